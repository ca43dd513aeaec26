/*
 * Application subclass that stores itself in a static field during onCreate, so other classes such
 * as UpdateApi can reach it through getInstance(). onCreate then installs a crash handler, creates
 * and registers the WeChat API, computes the signing-certificate MD5 (the result is not kept),
 * configures Umeng analytics and ZXing, and opens the greenDAO session. Setting app comes first
 * because getWxApi, initUmeng and getSignatureMd5 all read it. Before onCreate runs, getInstance()
 * and getDaoSession() return null.
 */
package com.jalnerix.appselfddbx.app;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalnerix.appselfddbx.db.DaoMaster;
import com.jalnerix.appselfddbx.db.DaoSession;
import com.jalnerix.appselfddbx.helper.MyCrashHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import org.apache.commons.codec.digest.DigestUtils;
import org.greenrobot.greendao.database.Database;

/***
 * desc:自助车险app
 */
public class CusSelfApp extends Application {

    /**
     * Set once in onCreate, and read through getInstance() from anywhere in the process.
     */
    private static CusSelfApp app;
    private IWXAPI api;
    private DaoSession daoSession;   // 数据库操作的句柄

    public static synchronized CusSelfApp getInstance() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;

        //崩溃处理
        Thread.setDefaultUncaughtExceptionHandler(MyCrashHandler.getInstance());

        // createWXAPI receives the static app field, so this call must come after app is assigned.
        getWxApi();//微信

        //获取MD5签名
        getSignatureMd5();

        initUmeng();//友盟统计

        //扫描
        ZXingLibrary.initDisplayOpinion(this);

        //数据库
        initGreenDao();
    }

    /**
     * 友盟统计配置
     */
    private void initUmeng() {
        // Umeng debug logging stays off here regardless of Constant.isDebug().
        MobclickAgent.setDebugMode(false);
        // 统计本地化信息错误日志
        MobclickAgent.setCatchUncaughtExceptions(true);
        // 关闭自动统计页面
        MobclickAgent.openActivityDurationTrack(false);
        // 统计模式
        MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    /**
     * Returns "" if the package lookup fails.
     */
    public String getVersionName() {
        String versionName = "";
        try {
            PackageManager manager = this.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    private void initGreenDao() {
        // greenDAO's DevOpenHelper drops and recreates every table when the schema version
        // changes, so stored rows in "selfddbx-db" do not survive a schema upgrade.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "selfddbx-db");
        // This opens or creates the database file synchronously on the main thread during startup.
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Returns 0 if the lookup fails. UpdateApi sends this number as the version parameter.
     */
    public int getVersionCode() {
        int versionCode = 0;
        try {
            PackageManager manager = this.getApplicationContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取api
    public IWXAPI getWxApi() {
        // The API is created lazily and reused. registerApp runs only on the first call, which
        // happens in onCreate.
        if (api == null) {
            api = WXAPIFactory.createWXAPI(app, Constant.APP_ID, true);
            api.registerApp(Constant.APP_ID);
        }
        return api;
    }

    /**
     * Hashes the first signing certificate with MD5 into 32 lowercase hex characters. It needs
     * getInstance() to be set already, because it reads the package manager through it.
     */
    public String getSignatureMd5() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = CusSelfApp.getInstance().getPackageManager().getPackageInfo(CusSelfApp.getInstance().getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        byte[] cert = packageInfo.signatures[0].toByteArray();
        String md5Hex = DigestUtils.md5Hex(cert).toLowerCase();
        return md5Hex;
    }
}
