/*
 * Posts a URL-encoded text body to a given URL and returns the reply as one string, and separately
 * copies a file from a network URL to a local path. sendHttpData goes through the system default
 * proxy when one is set and derives both timeouts from one value in seconds. It catches every
 * exception itself, so the caller gets whatever was read before a failure, often an empty string.
 * doDownloadTheFile does nothing unless the address is a network URL and external storage is
 * mounted.
 */
package com.jalnerix.appselfddbx.http;

import android.net.Proxy;
import android.os.Environment;
import android.webkit.URLUtil;

import com.jalnerix.appselfddbx.utils.CusSelfLog;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 请求处理类
 */

public class HttpHeader {

    private final static String TAG = "HttpHeader";

    public HttpHeader() {
    }

    String className = "com.estar.app.appatw.common.DataVO";

    public String sendHttpData(String uri, String sendXml, int responseTime) throws Exception {
        URL url;
        HttpURLConnection urlConn = null;
        DataOutputStream dos = null;
        InputStreamReader isr = null;
        // Starts empty and is returned even after an exception, so a failure yields the lines read
        // so far or an empty string.
        String response = "";
        try {
            CusSelfLog.e("发送的URL==", uri + "");
            url = new URL(uri);
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            if (host != null && port != -1) {
                CusSelfLog.i("AndroidHttpServer", "代理上网");
                InetSocketAddress sa = new InetSocketAddress(host, port);
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.valueOf(url.getProtocol().toUpperCase()), sa);
                urlConn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                urlConn = (HttpURLConnection) url.openConnection();
            }

            // 请求内容类型
            urlConn.setRequestProperty("Content-Type",
                    "text/xml; charset=gb2312");
            // 允许输出
            urlConn.setDoOutput(true);
            // 设置是否从HttpURLConnection读入，默认情况下是true
            urlConn.setDoInput(true);
            // responseTime is in seconds and must exceed 20, since the connect timeout is that
            // value minus 20: with 40 the connect timeout is 20000 ms and the read timeout 40000
            // ms.
            urlConn.setConnectTimeout((responseTime - 20) * 1000);// 设置连接超时;单位毫秒
            // 设置读取数据超时
            urlConn.setReadTimeout(responseTime * 1000);// 设置读取数据超时;单位毫秒
            // 所使用的http方法
            urlConn.setRequestMethod("POST");
            // 配置该连接是否可以被缓存
            urlConn.setUseCaches(false);
            // 配置该连接是否要跟随服务器端的重定向自动重新定位连接的目的地
            urlConn.setInstanceFollowRedirects(true);
            // 连接
            urlConn.connect();

            dos = new DataOutputStream(urlConn.getOutputStream());
            CusSelfLog.e(TAG, "push request : " + sendXml);
            // Encoded after logging, so the log shows the readable text; the encoded form is
            // ASCII, which writeBytes sends byte for byte.
            sendXml = URLEncoder.encode(sendXml, "utf-8");
            dos.writeBytes(sendXml);
            dos.flush();
            dos.close();
            // 获取服务器端返回的数据
            isr = new InputStreamReader(urlConn.getInputStream(), "utf-8");
            BufferedReader in = new BufferedReader(isr);
            String inputLine = "";
            // Lines are joined without separators.
            while ((inputLine = in.readLine()) != null) { // 然后把每行读出来 +=
                response += inputLine;
            }
            in.close();
            isr.close();
        } catch (SocketTimeoutException ste) {
            ste.printStackTrace();
            CusSelfLog.i("httpHeader", "网络连接超时，请检查网络");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also after a failure: disconnecting closes the connection's streams.
            if (urlConn != null) {
                urlConn.disconnect();
            }
        }
        CusSelfLog.e("返回的数据", response + "");
        return response;
    }

    /**
     * 实现文件下载
     */
    public void doDownloadTheFile(String strPath, String sdPath) {
        // URLUtil.isNetworkUrl accepts only http and https addresses, so anything else is rejected
        // before any I/O.
        if (!URLUtil.isNetworkUrl(strPath)) {
            CusSelfLog.e("错误地址:" + strPath);
            return;
        }
        // Without mounted external storage the method returns silently.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                URL myURL = new URL(strPath);
                CusSelfLog.e("下载图片 ", strPath);
                CusSelfLog.e("下载图片地址" + strPath);
                URLConnection conn = myURL.openConnection();
                conn.connect();
                InputStream is = conn.getInputStream();
                if (is == null) {
                    CusSelfLog.e("InputStream ==null");
                }
                File myFile = new File(sdPath);
                FileOutputStream fos = new FileOutputStream(myFile);
                // Copies in 128-byte chunks until read returns -1 at end of stream; a read of 0
                // bytes also ends the copy.
                byte buf[] = new byte[128];
                do {
                    int numread = is.read(buf);
                    if (numread <= 0) {
                        break;
                    }
                    fos.write(buf, 0, numread);
                } while (true);
                is.close();
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                CusSelfLog.e("异常了" + ex.toString());
            }
        }
    }

}
