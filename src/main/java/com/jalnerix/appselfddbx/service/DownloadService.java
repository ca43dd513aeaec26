/*
 * Downloads a video in the background. A start intent carries a VideoVO under the "fileInfo"
 * extra. An InitThread, run on DownloadTask's executor, reads the remote content length over HTTP
 * GET, and a Handler message brings the sized VideoVO back to the main thread. There a
 * single-thread DownloadTask is created and started. Tasks live in the static mTasks map keyed by
 * video id, which stops a second task for the same id. A pause intent stops the task and removes
 * it from the map, and onDestroy pauses every task and shuts the executor down.
 */
package com.jalnerix.appselfddbx.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.vo.VideoVO;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 后台下载视频的 Service
 */
public class DownloadService extends Service {
	private static final String TAG = DownloadService.class.getSimpleName();
	/**
	 * Built once at class load from the external storage root, with a trailing slash so a file
	 * name can be appended directly.
	 */
	public static final String DOWNLOAD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/CusSelfApp/";
	private static final int THREAD_COUNT = 1; // 同时下载的线程数

	public static final String ACTION_START = "ACTION_START";
	public static final String ACTION_PAUSE = "ACTION_PAUSE";
	public static final String ACTION_UPDATE = "ACTION_UPDATE";
	public static final String ACTION_FINISH = "ACTION_FINISH";
	public static final int MSG_INIT = 0;

	// 全局的任务集合
	public static Map<Integer, DownloadTask> mTasks = new LinkedHashMap<Integer, DownloadTask>();

	/**
	 * Only the latest InitThread is referenced; a second start overwrites it while the earlier one
	 * keeps running on the executor.
	 */
	private InitThread mInitThread = null;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A sticky service restarted by the system gets a null intent: there is nothing to start or pause then.
		if (intent != null && ACTION_START.equals(intent.getAction())) {
			// 获取从前台传过来的参数才能开始任务
			VideoVO fileInfo = (VideoVO) intent.getSerializableExtra("fileInfo");

			CusSelfLog.e(TAG, "点击开始" + fileInfo.toString());
			mInitThread = new InitThread(fileInfo);
			// Handed to the executor as a Runnable rather than started with start(), so run()
			// executes on a pool thread.
			DownloadTask.getExecutorService().execute(mInitThread);

		} else if (intent != null && ACTION_PAUSE.equals(intent.getAction())) {
			VideoVO fileInfo = (VideoVO) intent.getSerializableExtra("fileInfo");
			CusSelfLog.e(TAG, "点击暂停:" + fileInfo.toString());
			// Removing the entry lets a later start for the same id pass the handler's containsKey
			// check and get a fresh DownloadTask.
			DownloadTask task = mTasks.get(fileInfo.getId());
			if (task != null) {
				task.setPaused(true);
				// 给移除了。
				mTasks.remove(fileInfo.getId());
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 初始化线程：获取文件长度后通知开始下载
	 */
	class InitThread extends Thread {

		VideoVO fileInfo;

		public InitThread(VideoVO fileInfo) {
			this.fileInfo = fileInfo;
		}

		HttpURLConnection conn = null;
		RandomAccessFile rdf = null;

		@Override
		public void run() {
			try {
				/* 链接网络 */
				URL url = new URL(fileInfo.getUrl());
				conn = (HttpURLConnection) url.openConnection();
				// The timeout is in milliseconds, so 150000 allows 150 seconds to connect.
				conn.setConnectTimeout(150000);
				conn.setRequestMethod("GET");

				int length = -1;
				if (HttpURLConnection.HTTP_OK == conn.getResponseCode()) {
					length = conn.getContentLength();
					CusSelfLog.e(TAG, "网络连接成功");
				}

				// length stays -1 unless the reply is 200, and getContentLength is also -1 when
				// the size is unknown; either way nothing is posted and no download starts.
				if (length < 0) {
					return;
				}

				File dir = new File(DOWNLOAD_PATH);
				if (!dir.exists()) {
					// mkdir creates only the last path segment.
					dir.mkdir();
					CusSelfLog.e(TAG, "文件夹创建成功");
				}

				// 设置文件属性
				fileInfo.setLength(length);
				CusSelfLog.e(TAG, "设置文件长度成功");

				// Posting hands the map update and the task start to the handler's thread instead
				// of this pool thread.
				handler.obtainMessage(MSG_INIT, fileInfo).sendToTarget();

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					CusSelfLog.e(TAG, "关闭连接");
					// Runs on every path, including the early return when no length was found.
					if (conn != null)
						conn.disconnect();
					if (rdf != null)
						rdf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * The no-argument constructor binds the handler to the looper of the thread that constructs
	 * the service, which on Android is the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_INIT:
				VideoVO fileInfo = (VideoVO) msg.obj;
				CusSelfLog.e(TAG, "初始化文件:" + fileInfo.toString());
				// 启动下载
				DownloadTask task = new DownloadTask(DownloadService.this, fileInfo, THREAD_COUNT);
				if (!mTasks.containsKey(fileInfo.getId())) {
					mTasks.put(fileInfo.getId(), task);
					task.doTask();
				}
				CusSelfLog.e(TAG, "添加下载集合");
				break;
			}
		};
	};


	// 销毁组件的时候 ，释放所有资源
	@Override
	public void onDestroy() {
		super.onDestroy();

		for (DownloadTask task : mTasks.values()) {
			if (task != null)
				task.setPaused(true);
		}
		mTasks.clear();
		// shutdownNow interrupts running pool work and discards queued work, such as an InitThread
		// that has not begun.
		DownloadTask.sExecutorService.shutdownNow();
	}

}
