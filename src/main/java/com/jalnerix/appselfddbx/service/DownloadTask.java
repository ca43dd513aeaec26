/*
 * Downloads one remote file as several byte ranges in parallel and keeps per-range progress so a
 * paused or failed download can resume. doTask loads the saved ranges from the dao by file name,
 * or splits the file and saves new ranges when none exist, then queues one DownloadThread per
 * range on the shared static executor. Each thread requests its remaining bytes with an HTTP Range
 * header, writes them at their offset into one shared file, adds them to the task-wide finished
 * counter, and broadcasts a progress percentage about once a second. Setting paused stops every
 * thread after its current buffer and saves its progress. The thread that finishes last triggers
 * checkAllFinish, which clears the saved ranges and broadcasts completion.
 */
package com.jalnerix.appselfddbx.service;

import android.content.Context;
import android.content.Intent;

import com.jalnerix.appselfddbx.db.DownloadThreadDao;
import com.jalnerix.appselfddbx.db.DownloadThreadDaoImpl;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.vo.ThreadVO;
import com.jalnerix.appselfddbx.vo.VideoVO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTask {
	private static final String TAG = DownloadTask.class.getSimpleName();
	private Context mContext = null;//Activity访问文件的上下文
	private VideoVO mFileInfo = null;//文件信息
	private DownloadThreadDao dao;//数据管理
	
	/**
	 * Bytes written across all ranges, including bytes saved by earlier sessions, which each
	 * thread adds when it starts; it is always changed while holding the task's lock.
	 */
	private int finished = 0;//已下载的字节数
	private boolean isPaused = false;
	private int mThreadCount = 1;//线程数量
	private List<DownloadThread> mThreadList = null;//线程集合
	
	/**
	 * One pool shared by every DownloadTask, so at most four ranges download at once across the
	 * app and the rest wait in its queue.
	 */
	public static ExecutorService sExecutorService = Executors.newFixedThreadPool(4);	//应用程序里设置下载线程最大数
	/**
	 * If the shared pool has been shut down, a new one is made; the pool left in the field is a
	 * fixed pool of eight threads.
	 */
	public static ExecutorService getExecutorService(){
		//防止线程池释放掉
		if(sExecutorService.isTerminated() || sExecutorService.isShutdown()){
			CusSelfLog.e(TAG, "重新实例了线程池");
			sExecutorService = Executors.newCachedThreadPool();
			sExecutorService = Executors.newFixedThreadPool(8);
		}
		return sExecutorService;
	}
	
	/**
	 * 构造函数
	 * @param context 上下文
	 * @param fileInfo 文件信息
	 * @param threadCount 线程数量
	 */
	public DownloadTask(Context context,VideoVO fileInfo,int threadCount){
		mContext = context;
		mFileInfo = fileInfo;
		mThreadCount = threadCount;
		dao = new DownloadThreadDaoImpl(context);
	}
	
	//外界获取到下载暂停,改变当前线程状态
	public boolean isPaused() {
		return isPaused;
	}
	/**
	 * Each running range reads this flag after every buffer it writes, so after setPaused(true) a
	 * range stops after at most one more 4 KB chunk.
	 */
	public void setPaused(boolean isPaused) {
		this.isPaused = isPaused;
	}

	/**
	 * 开始执行任务。Synchronized like checkAllFinish, so a range that finishes early is only
	 * checked once every range thread is in mThreadList.
	 */	
	public synchronized void doTask(){
		//读取数据库的线程信息
		List<ThreadVO> threads = dao.getThreadInfo(mFileInfo.getFileName());
		
		
		//判断如果原来数据即没有就创建新的数据
		if(threads.size() == 0 ){
			//计算每个线程下载的数量长度
			int length = mFileInfo.getLength()/mThreadCount;
			for(int i=0;i<mThreadCount;i++){
				//创建新的线程信息
				ThreadVO thread = new ThreadVO();
				thread.setId(i);
				thread.setUrl(mFileInfo.getUrl());				
				thread.setFileName(mFileInfo.getFileName());
				//设置下载的位置
				thread.setStart(i*length);
				thread.setEnd((i+1)*length-1);				
				thread.setFinished(0);
				
				//下载的最后一个线程的长度可能是影响的,所以下载的结束位置设置为文件的长度
				if(i == mThreadCount-1){
					thread.setEnd(mFileInfo.getLength());
				}			
				threads.add(thread);
				CusSelfLog.e(TAG, "初始化多线程:"+i);
				//向数据库插入新的线程信息
				dao.insertThreadInfo(thread);
				CusSelfLog.e(TAG, "插入新的下载线程");
			}
		}
	
		//创建线程开始执行下载任务
		mThreadList = new ArrayList<DownloadThread>();
		for(ThreadVO thread: threads){
			DownloadThread downloadThread = new DownloadThread(thread);
			CusSelfLog.e(TAG, "启动线程下载");
			
			getExecutorService().execute(downloadThread);
			mThreadList.add(downloadThread);
		}
		
	}
	/**
	 * 下载的线程
	 *
	 */
	class DownloadThread extends Thread{
		//定义当前的下载文件信息
		private ThreadVO threadInfo = null;
		//标识线程是否下载完成
		public boolean isFinished = false;
		/**
		 * This thread is never started on its own; the executor calls its run method as a
		 * Runnable.
		 */
		public DownloadThread(ThreadVO threadInfo){
			this.threadInfo = threadInfo;
		}
	
		public void run(){
			HttpURLConnection conn = null;
			RandomAccessFile raf = null;
			InputStream is = null;
			try{
				//开始连接
				URL url = new URL(threadInfo.getUrl());
				conn = (HttpURLConnection)url.openConnection();
				conn.setConnectTimeout(15000);
				conn.setRequestMethod("GET");
				//设置下载的区间,多个线程下载同一个文件
				int start = threadInfo.getStart()+threadInfo.getFinished();
				conn.setRequestProperty("Range", "bytes="+start+"-"+threadInfo.getEnd());
				CusSelfLog.e(TAG, "当前的下载位置:"+start);
				File file = new File(DownloadService.DOWNLOAD_PATH,mFileInfo.getFileName());
				// Mode "rwd" writes file content to storage on each write; every range opens its
				// own handle to the same file and writes only at its own offsets.
				raf = new RandomAccessFile(file,"rwd");
				//下载的文件保存的从那个位置写入
				raf.seek(start);
				
				//这个广播使用来发送进度更新的
				Intent intent = new Intent(DownloadService.ACTION_UPDATE);
				// Adds this range's saved bytes to the shared total, so the percentage covers the
				// whole file and not just this session.
				synchronized (DownloadTask.this) { finished += threadInfo.getFinished(); }
				
				//得到当前的状态码,部分下载成功的时候回返回206状态码
				//http请求返回的状态码如果是206,说明服务器支持断点续传.
				int code = conn.getResponseCode();
				// The loop runs only for a 206 Partial Content reply; for any other status the
				// thread ends without setting isFinished, saving progress or sending a broadcast.
				if (HttpURLConnection.HTTP_PARTIAL == code) {
					CusSelfLog.e(TAG, "网络连接成功");
					is = conn.getInputStream();
					
					//定义每次读取的数据大小
					byte[] buffer = new byte[1024 * 4];
					int len = -1;
					long time = System.currentTimeMillis();
					CusSelfLog.e(TAG, "开始下载");
					
					//下载保存到文件中
					while ((len = is.read(buffer)) != -1) {
						//写入到文件
						raf.write(buffer,0,len);
						//把下载的进度发送出去
						synchronized (DownloadTask.this) { finished += len; }
						threadInfo.setFinished(threadInfo.getFinished()+len);						
						//每隔一秒发送一次进度广播
						if (System.currentTimeMillis() - time > 1000) {
							time = System.currentTimeMillis();
							intent.putExtra("id",mFileInfo.getId());
							// The cast to long keeps finished * 100 from overflowing int for files
							// over about 21 MB; 30,000,000 of 60,000,000 bytes gives 50.
							intent.putExtra("finished", (int) ((long) finished * 100 / mFileInfo.getLength()));
							mContext.sendBroadcast(intent);
							CusSelfLog.e(TAG, "发送进度广播");

						}
						//暂停时保存下载进度
						if(isPaused){
							CusSelfLog.e(TAG, "暂停下载,保存下载进度");
							dao.updateThreadInfo(threadInfo.getFileName(), threadInfo.getId(), threadInfo.getFinished());
							mFileInfo.setProgress((int) ((long) finished * 100 / mFileInfo.getLength()));
							SPUtils.putSaveVideo(mContext,mFileInfo.getFileName(), mFileInfo);
							return;
						}
					}				
					// The flag is set before the synchronized check, so the last range to finish
					// sees every flag true.
					isFinished = true;					
					checkAllFinish();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception removes this file's task from the service's map by id, broadcasts
				// finished = -1, and saves progress so a later doTask resumes from the saved
				// offset.
				DownloadService.mTasks.remove(Integer.valueOf(mFileInfo.getId()));
				//这个广播使用来发送进度更新的
				Intent intent = new Intent(DownloadService.ACTION_UPDATE);
				//增加判断这个文件的状态
				intent.putExtra("id",mFileInfo.getId());
				intent.putExtra("finished", -1);
				mContext.sendBroadcast(intent);
				
				CusSelfLog.e(TAG, "下载异常,保存下载进度");
				dao.updateThreadInfo(threadInfo.getFileName(), threadInfo.getId(), threadInfo.getFinished());
				mFileInfo.setProgress((int) ((long) finished * 100 / mFileInfo.getLength()));
				SPUtils.putSaveVideo(mContext,mFileInfo.getFileName(), mFileInfo);
				
			}finally{
				try{
					CusSelfLog.e(TAG, "关闭连接");
					if (conn != null)
						conn.disconnect();
					if (raf != null)
						raf.close();
					if (is != null)
						is.close();
				}catch(IOException e){
					e.printStackTrace();
				}				
			}
		}
	}
	
	/**
	 * 所有线程下载完成后删除线程信息并发送完成广播
	 */
	private synchronized  void checkAllFinish(){
		// Runs under the task's lock; each range that completes calls it, and only when all flags
		// are set are the saved ranges deleted, so the next download of this file name starts with
		// a fresh split.
		boolean allFinished = true;
		for(DownloadThread thread : mThreadList){
		  if(!thread.isFinished){
			  allFinished = false;
			  break;
		  }
		}
		if(allFinished){
			dao.deleteThreadInfo(mFileInfo.getFileName());
			CusSelfLog.e(TAG, "下载成功，删除线程信息");
			
			Intent intent = new Intent(DownloadService.ACTION_FINISH);
			intent.putExtra("fileInfo", mFileInfo);			
			mContext.sendBroadcast(intent);
			
			CusSelfLog.e(TAG, "发送，下载全部结束线程");
		}
	}
	
}
