/*
 * Downloads an update APK on a worker thread, shows its progress in a dialog, and installs it only
 * if it is signed like the running app. The caller opens the dialog with showDownloadDialog and
 * starts the transfer with downloadApk. The worker writes mTotalSize and mCurProgress and posts
 * FLAG_ messages to mDownHandler, which reads those fields to refresh the views, installs on
 * finish, or offers a retry dialog on error. interceptFlag, set by the cancel button, is the only
 * thing that stops the worker's read loop besides end of stream. The Context must be an Activity,
 * because showDownloadDialog casts it to one.
 */
package com.jalnerix.appselfddbx.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalnerix.appselfddbx.utils.FilePathUtils;
import com.jalnerix.appselfddbx.view.CommonDialog;
import com.jalnerix.appselfddbx.vo.UpdateVO;
import com.zenronix.myphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * app 版本升级下载工具类
 */
public class ApkDownloadHelper {

    private static final String TAG = "DownloadHelper";

    // 更新进度
    private static final int FLAG_UPDATE_UPDATE = 1;
    // 下载完成
    private static final int FLAG_UPDATE_FINISH = 2;
    // 下载错误
    private static final int FLAG_UPDATE_ERROR = 3;

    private Context mContext;

    private UpdateVO mUpdateVO;

    /**
     * Caller's handler; it only receives FLAG_UPDATE_FINISH when the user cancels, and it may be
     * null.
     */
    private Handler mHandler;

    public ApkDownloadHelper(Context mContext, Handler mHandler, UpdateVO updateVO) {
        this.mContext = mContext;
        this.mHandler = mHandler;
        this.mUpdateVO = updateVO;
    }

    /**
     * UI
     */

    // 进度条
    private ProgressBar mProgress;
    // 显示ProgressBar的百分比
    private TextView mTvPercent;
    // 更新进度大小
    private TextView mTvSize;
    // 进度最大值
    private TextView mTvTotal;

    /**
     * Content length of the response in bytes; written by the worker and read by mDownHandler.
     */
    private long mTotalSize;
    /**
     * Percent of mTotalSize received so far, computed by the worker.
     */
    private int mCurProgress;

    // 用户取消下载
    private boolean interceptFlag = false;

    private CommonDialog mDownDialog;

    public void showDownloadDialog() {
        mDownDialog = new CommonDialog(mContext);
        mDownDialog.setTitle("软件版本更新");
        View mProgressView = LayoutInflater.from(mContext).inflate(R.layout.layout_progress, null);
        mProgress = mProgressView.findViewById(R.id.down_progress_bar);
        mTvPercent = mProgressView.findViewById(R.id.down_tv_percent);
        mTvSize = mProgressView.findViewById(R.id.down_tv_size);
        mTvTotal = mProgressView.findViewById(R.id.down_tv_total);

        mDownDialog.setContent(mProgressView, 0);
        // A cancel button is added only when the update type is not "1". Cancelling posts
        // FLAG_UPDATE_FINISH to the caller's handler and sets interceptFlag, so the worker stops
        // after its current chunk.
        if (!"1".equals(mUpdateVO.getType())) {
            mDownDialog.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (mHandler != null) {
                                mHandler.sendEmptyMessage(FLAG_UPDATE_FINISH);
                            }
                            interceptFlag = true;
                        }
                    });
        }
        mDownDialog.setCancelable(false);
        mDownDialog.show();
        // Asks for storage write access with request code 119 without waiting for the answer;
        // downloading begins only when the caller calls downloadApk.
        PermissionHelper.checkStoragePermission((Activity) mContext, 119);
    }

    public void downloadApk() {
        // Each call starts a new thread that runs the same runnable and shares the same fields.
        downLoadThread = new Thread(mdownApkRunnable);
        downLoadThread.start();
    }

    private Thread downLoadThread;

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that builds this helper. That thread must be the UI thread, since the messages update views.
     */
    private Handler mDownHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 更新进度
                case FLAG_UPDATE_UPDATE:
                    mProgress.setProgress(mCurProgress);
                    mTvPercent.setText(mCurProgress + "%");
                    DecimalFormat df = new DecimalFormat("0.00");
                    // mTotalSize is divided by 1024L in long arithmetic before 1024d. For
                    // 2,100,000 bytes that gives 2050 and then "2.00"M; at 25% the size is
                    // 25*0.01*2,100,000/1,048,576, shown as "0.50"M.
                    String total = df.format(mTotalSize / 1024L / 1024d);
                    mTvTotal.setText(total + "M");
                    String size = df.format(mCurProgress * 0.01 * mTotalSize / 1024d / 1024d);
                    mTvSize.setText(size + "M");
                    break;
                case FLAG_UPDATE_FINISH:
                    if (mDownDialog != null && mDownDialog.isShowing()) {
                        mDownDialog.dismiss();
                    }
                    // Runs on the handler's thread once the worker reports end of stream.
                    installApk();
                    break;
                case FLAG_UPDATE_ERROR:
                    if (mDownDialog != null && mDownDialog.isShowing()) {
                        mDownDialog.dismiss();
                    }
                    showErrorDialog();
                    break;
            }
        };
    };

    private Runnable mdownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                HttpClient client = new DefaultHttpClient();
                // Blocking HTTP GET to the URL from UpdateVO, made on the worker thread.
                HttpGet get = new HttpGet(mUpdateVO.getDownloadUrl());
                HttpResponse response = client.execute(get);
                int httpCode = response.getStatusLine().getStatusCode();
                final HttpEntity entity = response.getEntity();
                // Read before the status check; for a body of unknown length HttpEntity reports a
                // negative value.
                mTotalSize = entity.getContentLength();
                if (httpCode == 200) {
                    InputStream is = entity.getContent();
                    // Always the same file name, so each download overwrites the last, and
                    // installApk reads this same path.
                    String str = FilePathUtils.getDownloadFilePath("CusSelf-android.apk");
                    File saveApkPath = new File(str);
                    FileOutputStream fos = new FileOutputStream(saveApkPath);
                    int count = 0;
                    do {
                        byte[] buf = new byte[1024];
                        int numread = is.read(buf);
                        count += numread;
                        // 524,288 of 2,097,152 bytes gives (int)(0.25 * 100) = 25.
                        mCurProgress = (int) (((float) count / mTotalSize) * 100);
                        // 更新进度
                        mDownHandler.sendEmptyMessage(FLAG_UPDATE_UPDATE);
                        // read returns -1 at end of stream. That posts FLAG_UPDATE_FINISH and
                        // leaves the loop, and the streams are closed afterwards.
                        if (numread <= 0) {
                            // 下载完成通知安装
                            mDownHandler.sendEmptyMessage(FLAG_UPDATE_FINISH);
                            break;
                        }
                        fos.write(buf, 0, numread);
                    } while (!interceptFlag);// 点击取消就停止下载.
                    fos.close();
                    is.close();
                } else {
                    // Any status other than 200 reports an error without reading the body.
                    mDownHandler.sendEmptyMessage(FLAG_UPDATE_ERROR);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Network and file exceptions alike end in the retry dialog.
                mDownHandler.sendEmptyMessage(FLAG_UPDATE_ERROR);
            }
        }
    };

    private void showErrorDialog() {
        CommonDialog dialog = new CommonDialog(mContext);
        dialog.setTitle("提示");
        dialog.setMessage("版本升级发生错误,请点击确认重试");
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            dialog1.dismiss();
            // Retry only reopens the progress dialog; a new transfer starts only when downloadApk
            // is called again.
            showDownloadDialog();
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    // 安装apk
    private void installApk() {
        // The same fixed path the worker wrote to; if the file is absent, nothing happens.
        File apkfile = new File(FilePathUtils.getDownloadFilePath("CusSelf-android.apk"));
        if (!apkfile.exists()) {
            return;
        }
        // A file whose package or signatures differ from this app's is deleted and not installed.
        if (!isSignedAsInstalled(apkfile)) {
            apkfile.delete();
            return;
        }
        // 通过Intent安装APK文件
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        mContext.startActivity(i);

    }

    private boolean isSignedAsInstalled(File apkfile) {
        try {
            PackageManager pm = mContext.getPackageManager();
            // Reads the signatures of both the downloaded archive and the installed package.
            PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || installed == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            // True only when the archive names this app's package and its signature array equals
            // the installed one element by element, in the same order.
            return mContext.getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
