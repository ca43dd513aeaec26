/*
 * Sends a JsonVO to the main server URL as an AES-encrypted, URL-encoded POST body and returns the
 * server's reply, decrypted and URL-decoded when decryption yields a result. The three public
 * entry points differ only in the read timeout they pass, and each delegates to sendHttpDataItem.
 * That method serializes with Gson, encrypts with the request key, opens a connection through the
 * system default proxy when one is set, adds the token and user headers, writes the body and reads
 * the reply. Errors are logged and rethrown, so callers such as RequestAsyncTask must catch them.
 */
package com.jalnerix.appselfddbx.http;

import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.utils.AESOperator;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.EncrypUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * 请求处理类
 */

public class AndroidHttpServer {

    private static final String TAG = "AndroidHttpServer";

    /**
     * Connect timeout in milliseconds, applied to every request: 60 * 1000 = 60000.
     */
    private static final int CONNECT_TIMEOUT = 60 * 1000;

    private static final int DATA_TIMEOUT = 60 * 1000;

    /**
     * Longer read timeout used by sendHttpImageData: 80000 ms against 60000 for the data requests.
     */
    private static final int IMAGE_TIMEOUT = 80 * 1000;

    public String sendHttpData(JsonVO dvo, Context context) throws Exception {
        String urlStr = Constant.getMainUrl();
        return sendHttpDataItem(dvo, context, urlStr, DATA_TIMEOUT);
    }

    public String sendHttpLoginData(JsonVO dvo, Context context) throws Exception {
        String urlStr = Constant.getMainUrl();
        return sendHttpDataItem(dvo, context, urlStr, DATA_TIMEOUT);
    }

    public String sendHttpImageData(JsonVO dvo, Context context) throws Exception {
        String urlStr = Constant.getMainUrl();
        return sendHttpDataItem(dvo, context, urlStr, IMAGE_TIMEOUT);
    }

    /**
     * timeOut is the read timeout in milliseconds; the connect timeout stays fixed at
     * CONNECT_TIMEOUT.
     */
    public String sendHttpDataItem(JsonVO dvo, Context context, String urlStr, int timeOut) throws Exception{
        HttpURLConnection urlConn = null;
        DataOutputStream dos = null;
        InputStreamReader isr = null;
        String response = null;
        try {
            //数据预处理
            String encryJson = "";
            Gson gson = new Gson();
            String sendJson = gson.toJson(dvo);
            CusSelfLog.i(TAG,"加密前的请求参数:" + sendJson);
            try {
                // If URL encoding fails, the exception is only logged and encryJson stays empty,
                // so an empty body is still posted.
                encryJson = URLEncoder.encode(AESOperator.encrypt(sendJson, EncrypUtil.getRequetKey()), "utf-8");
                CusSelfLog.i(TAG,"加密后的请求参数：" + encryJson);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //发送请求
            URL url = new URL(urlStr);
            String host = android.net.Proxy.getDefaultHost();
            int port = android.net.Proxy.getDefaultPort();
            // getDefaultPort returns -1 when no proxy is configured; only with both host and port
            // is the connection routed through the proxy, whose type is the URL scheme in upper
            // case, e.g. http becomes HTTP.
            if (host!=null && port!=-1) {
                InetSocketAddress sa = new InetSocketAddress(host,port);
                java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.valueOf(url.getProtocol().toUpperCase()), sa);
                urlConn = (HttpURLConnection) url.openConnection(proxy);
            } else {
                urlConn = (HttpURLConnection) url.openConnection();
            }

            //设置请求头
            urlConn.setRequestProperty("Content-Type", "text/xml; charset=GB2312");// 请求内容类型
            urlConn.setDoOutput(true);//允许输出
            urlConn.setDoInput(true);// 设置是否从HttpURLConnection读入，默认情况下是true
            urlConn.setConnectTimeout(CONNECT_TIMEOUT);//设置连接超时
            urlConn.setReadTimeout(timeOut);//设置读数据超时
            urlConn.setRequestMethod("POST");// 所使用的 http method
            urlConn.setUseCaches(false);//不使用缓存
            urlConn.setInstanceFollowRedirects(true);

            // Every request carries header t with the login token and header u with the customer
            // number, falling back to the device IMEI when no customer number is stored.
            urlConn.addRequestProperty("t", AccountHelper.getLoginToken());
            String custNo = AccountHelper.getCustNo();
            if(TextUtils.isEmpty(custNo)){
            	urlConn.addRequestProperty("u", AppUtil.getIMEI(context));
            }else {
                urlConn.addRequestProperty("u", custNo);
            }
            // Only header names are logged, not the token value.
            CusSelfLog.i(TAG, "请求头:" + urlConn.getRequestProperties().keySet());
            urlConn.connect();

            dos = new DataOutputStream(urlConn.getOutputStream());//输出流对象
            // URL encoding leaves only ASCII characters, so writeBytes, which keeps just the low
            // byte of each char, sends the text unchanged.
            dos.writeBytes(encryJson);//将dout中的字节写入到基础流中
            dos.flush();
            dos.close();
            // 获取服务器端返回的数据
            response = "";
            isr = new InputStreamReader(urlConn.getInputStream(), "UTF-8");
            BufferedReader in = new BufferedReader(isr);
            String inputLine = "";
            // readLine drops line breaks, so a multi-line reply is joined into one string before
            // decryption.
            while ((inputLine = in.readLine()) != null) { // 然后把每行读出来 +=
                response += inputLine;
            }
            in.close();
            //数据后处理
            if (AESOperator.decrypt(response, EncrypUtil.getRequetKey()) != null) {
                response = AESOperator.decrypt(response, EncrypUtil.getRequetKey());
                response = URLDecoder.decode(response, "utf-8");
            }
            CusSelfLog.i(TAG, "服务器返回数据解密:" + response);
            urlConn.disconnect();
            return response;
        } catch (Exception ex) {
            ex.printStackTrace();
            CusSelfLog.e("=====" + ex);
            // Rethrown after logging so the caller decides how to report the failure; the finally
            // block still releases the stream and connection.
            throw ex;
        } finally {
            // On the success path this closes and disconnects a second time, which has no further
            // effect; on failure it is the only cleanup.
            try {
                if (dos != null)
                    dos.close();
                if (urlConn != null)
                    urlConn.disconnect();
                if (isr != null)
                    isr.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                CusSelfLog.e("=====" + ex);
            }
        }
    }
}
