package com.jalnerix.appselfddbx.helper;

import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 崩溃处理
 */
public class MyCrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * Created eagerly, so getInstance() always returns this same handler. It is made before it is
	 * installed, so mDefaultHandler keeps the handler it replaces.
	 */
	private static MyCrashHandler myCrashHandler = new MyCrashHandler();
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private SimpleDateFormat dataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
	Throwable throwable;

	private MyCrashHandler() {
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	public static synchronized MyCrashHandler getInstance() {
		return myCrashHandler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		// Reports the IMEI plus the full stack trace, then hands the throwable on to the handler
		// it replaced, which ends the process.
		System.out.println("错误信息" + AppUtil.getIMEI(CusSelfApp.getInstance()) + getErrorInfo(throwable));
		MobclickAgent.reportError(CusSelfApp.getInstance(), AppUtil.getIMEI(CusSelfApp.getInstance()) + getErrorInfo(throwable));
		// Lets the analytics SDK save its data, since the process is expected to end after this.
		MobclickAgent.onKillProcess(CusSelfApp.getInstance());
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, throwable);
		}
	}

	private String getErrorInfo(Throwable throwable) {
		Writer writer = new StringWriter();
		PrintWriter pw = new PrintWriter(writer);
		// printStackTrace writes the cause chain as well as the top trace.
		throwable.printStackTrace(pw);
		pw.close();
		return writer.toString();
	}

}
