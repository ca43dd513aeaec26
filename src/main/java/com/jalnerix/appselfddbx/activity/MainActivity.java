/*
 * Runs the app's main screen: four bottom tab views switch among four fragments that are created
 * on first use and share one content container, and a promotion fragment can be laid over them in
 * a second container. Startup waits on the phone permission request made in onCreate; only when it
 * is granted does initData run, which checks for updates, shows the home tab, writes the customer
 * type, registers the broadcast receiver and refreshes manager info. The receiver reacts to login,
 * exit, area and auto-login broadcasts by refreshing the fragments it keeps or dropping the ones
 * that must be rebuilt. isGetPermission records whether initData ran, and onDestroy and
 * onWindowFocusChanged depend on it.
 */
package com.jalnerix.appselfddbx.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.CustTypeApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.fragment.HomeFragment;
import com.jalnerix.appselfddbx.fragment.InsureFragment;
import com.jalnerix.appselfddbx.fragment.MeFragment;
import com.jalnerix.appselfddbx.fragment.PromotFragment;
import com.jalnerix.appselfddbx.fragment.ServiceFragment;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.helper.PermissionHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.helper.UpdateHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DeviceUtil;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.view.CommonDialog;
import com.jalnerix.appselfddbx.view.TabIndicatorView;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "MainActivity";

    /**
     * switchTab keeps exactly one of these checked, matching the fragment it shows, except when it
     * gets an id outside the four tab constants.
     */
    private TabIndicatorView mTabHome, mTabInsure, mTabService, mTabMe;

    /**
     * Each fragment field stays null until its tab is first selected; the receiver sets the insure
     * and service fields back to null so the next switch builds a new instance.
     */
    private HomeFragment mHomeFragment;
    private InsureFragment mInsureFragment;
    private ServiceFragment mServiceFragment;
    private MeFragment mMeFragment;
    /**
     * These values only select a branch in switchTab; onClick maps view ids to them.
     */
    private final int TAB_HOME = 0, TAB_INSURE = 1, TAB_SERVICE = 2, TAB_ME = 3;
    /**
     * Time of the last back press in milliseconds. Starting at 0 makes the first press always show
     * the hint, since the current time minus 0 is far above 2000.
     */
    private long exitTime = 0;
    /**
     * Set to true only by getPhoneYes, just before initData runs, so it tells whether the receiver
     * was registered and whether the promotion may be shown.
     */
    private boolean isGetPermission = false;

    /**
     * Null until initData (when no promotion is pending), hidePromotFragment or setUpdateHelper
     * assigns it; getStorageYes uses it without a null check.
     */
    private UpdateHelper updateHelper;

    private CusselfApi mCusselfApi;
    private CustTypeApi mCustTypeApi;

    /**
     * hidePromotFragment removes this fragment but keeps the reference, so the null check in
     * onWindowFocusChanged stops it from being added a second time.
     */
    private PromotFragment mPromotFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView; requesting one after the
        // content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);

        // The tab views are looked up before the permission request so they already exist when
        // initData calls switchTab.
        initView();
        // Request code 130 matches the @PermissionYes(130) and @PermissionNo(130) methods; the
        // rest of startup waits for one of them.
        PermissionHelper.checkPhonePermission(this, 130);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls the annotated method whose code
        // matches; without this neither the granted nor the denied callback would run.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @PermissionYes(130)
    private void getPhoneYes(List<String> grantedPermissions) {
        // Successfully.
        isGetPermission = true;
        initData();
    }

    /**
     * Request code 119 granted: the download goes through the stored updateHelper, so it has to be
     * set by then.
     */
    @PermissionYes(119)
    private void getStorageYes(List<String> grantedPermissions) {
        // Successfully.
        updateHelper.download();
    }

    /**
     * Both buttons end the activity, so the app does not carry on without this permission; the
     * positive button first opens the system's app management settings.
     */
    @PermissionNo(119)
    private void getStorageNo(List<String> deniedPermissions) {
        // Failure.
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("权限管理");
        dialog.setMessage("大地通保应用使用需要允许手机读取设备信息，请到手机设置中权限管理开启对应的权限");
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        // With back and outside touches disabled, the user has to pick one of the two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Same blocking dialog as getStorageNo. initData never runs on this path, so no receiver is
     * registered and the false flag keeps onDestroy from unregistering one.
     */
    @PermissionNo(130)
    private void getPhoneNo(List<String> deniedPermissions) {
        isGetPermission = false;
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("权限管理");
        dialog.setMessage("大地通保应用使用需要允许手机读取设备信息，请到手机设置中权限管理开启对应的权限");
        dialog.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
                startActivity(intent);
                finish();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Only finds the tab views and sends their clicks to onClick; no fragment is shown until
     * initData calls switchTab.
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {
        // 底部导航栏
        mTabHome = (TabIndicatorView) findViewById(R.id.main_tab_home);
        mTabInsure = (TabIndicatorView) findViewById(R.id.main_tab_insurance);
        mTabService = (TabIndicatorView) findViewById(R.id.main_tab_service);
        mTabMe = (TabIndicatorView) findViewById(R.id.main_tab_me);

        mTabHome.setOnClickListener(this);
        mTabInsure.setOnClickListener(this);
        mTabService.setOnClickListener(this);
        mTabMe.setOnClickListener(this);

        //设置渐变状态栏
        DeviceUtil.translucentStatus(this);
    }

    /**
     * Runs once per activity, from getPhoneYes. The update check is skipped while the promotion is
     * pending, because hidePromotFragment runs it after the promotion is closed.
     */
    private void initData() {
        if (!SystemHelper.isShowPromot()) {
            updateHelper = new UpdateHelper(this, false);
            updateHelper.checkUpdate();
        }

        switchTab(TAB_HOME);
        //初始化api
        mCustTypeApi = new CustTypeApi(this);
        //写入客户类型
        if (!SystemHelper.isInstallCustType()) {
            // The first check depends on an install flag and the second on a logged-in customer
            // with no stored type; both send the manager code.
            mCustTypeApi.writeCustTypeTask(this, AccountHelper.getManagerCode());
        }
        //判断是否已写入客户类型
        if (!AccountHelper.isCustType() && AccountHelper.isCustNo()) {
            mCustTypeApi.writeCustTypeTask(this, AccountHelper.getManagerCode());
        }

        //注册广播
        IntentFilter filter = new IntentFilter(BroadHelper.INTENT_ACTION_USER_LOGIN);
        filter.addAction(BroadHelper.INTENT_ACTION_AREA_CHANGE);
        filter.addAction(BroadHelper.INTENT_ACTION_AUTO_LOGIN);
        filter.addAction(BroadHelper.INTENT_ACTION_USER_EXIT);
        // This is the only place the receiver is registered, so onDestroy unregisters it only when
        // isGetPermission is true.
        registerReceiver(mReceiver, filter);

        //检测并更新推送id
        if (!SystemHelper.isInstallBind()) {
            PushApi.sendRegisterCid(this, "");
        }
        // updateManagerInfo uses mCusselfApi, so it has to be created first. The receiver
        // registered above is called on the main thread, so it cannot run before initData returns.
        mCusselfApi = new CusselfApi(this);

        //更新客户经理信息
        updateManagerInfo();

        //显示用户失效信息
        if (!TextUtils.isEmpty(AccountHelper.getOldCustNO())) {
            // A stored old customer number means the login has expired; this dialog cannot be
            // dismissed and its only button clears the session.
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitle("提示");
            dialog.setMessage("用户登录信息失效，请重新登录，谢谢!");
            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    //注销推送id
                    if (AccountHelper.isCustNo()) {
                        // This runs before the local cache is cleared on the next step, so the
                        // customer number can still be read.
                        PushApi.sendRemoveCid(MainActivity.this, AccountHelper.getCustNo());
                    }
                    //清空本地缓存
                    SPUtils.clear(MainActivity.this);
                    //清空客户列表数据库
                    PolicyDao dao = new PolicyDao(MainActivity.this);
                    dao.insertCustList("");
                    //清空保单列表数据库
                    PolicyHelper.insertPolicy(MainActivity.this, "");
                    //通知客户退出登录
                    BroadHelper.sendUserExit(MainActivity.this);
                    //登入界面
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    // MainActivity is not finished here, so it stays under the login screen; the
                    // exit broadcast sent just before has already sent it back to the home tab.
                    startActivity(intent);
                }
            });
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        // Any view id other than the four tabs does nothing.
        switch (v.getId()) {
            case R.id.main_tab_home:
                switchTab(TAB_HOME);
                break;
            case R.id.main_tab_insurance:
                switchTab(TAB_INSURE);
                break;
            case R.id.main_tab_service:
                switchTab(TAB_SERVICE);
                break;
            case R.id.main_tab_me:
                switchTab(TAB_ME);
                break;
        }
    }

    /**
     * Unchecks every tab and hides every existing fragment in one transaction, then adds the
     * chosen fragment on first use or shows the kept one. For example, after Home the first switch
     * to Me adds a new MeFragment and hides Home; switching back to Home shows the same
     * HomeFragment with its state intact. An unknown id leaves every tab unchecked and every
     * fragment hidden.
     */
    public void switchTab(int id) {
        mTabHome.setTabChecked(false);
        mTabInsure.setTabChecked(false);
        mTabService.setTabChecked(false);
        mTabMe.setTabChecked(false);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (id) {
            case TAB_HOME:
                mTabHome.setTabChecked(true);
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                    transaction.add(R.id.main_content, mHomeFragment);
                } else {
                    transaction.show(mHomeFragment);
                }
                break;

            case TAB_INSURE:
                mTabInsure.setTabChecked(true);
                if (mInsureFragment == null) {
                    mInsureFragment = new InsureFragment();
                    transaction.add(R.id.main_content, mInsureFragment);
                } else {
                    transaction.show(mInsureFragment);
                }
                break;

            case TAB_SERVICE:
                mTabService.setTabChecked(true);
                if (mServiceFragment == null) {
                    mServiceFragment = new ServiceFragment();
                    transaction.add(R.id.main_content, mServiceFragment);
                } else {
                    transaction.show(mServiceFragment);
                }
                break;

            case TAB_ME:
                mTabMe.setTabChecked(true);
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment();
                    transaction.add(R.id.main_content, mMeFragment);
                } else {
                    // Me is refreshed only when an existing instance is shown again; a newly added
                    // one gets none of these calls here.
                    mMeFragment.showPolicyCount();
                    mMeFragment.getCountCaseMess();
                    mMeFragment.getCustLevel();
                    transaction.show(mMeFragment);
                }
                break;
        }
        // commitAllowingStateLoss does not throw if the activity's state was already saved, for
        // example when a broadcast arrives in the background; the cost is that the change may be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that have been created are hidden; null fields are skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (mHomeFragment != null) {
            transaction.hide(mHomeFragment);
        }
        if (mInsureFragment != null) {
            transaction.hide(mInsureFragment);
        }
        if (mServiceFragment != null) {
            transaction.hide(mServiceFragment);
        }
        if (mMeFragment != null) {
            transaction.hide(mMeFragment);
        }
    }

    /**
     * Removing mInsureFragment or mServiceFragment and setting it to null makes the next switch to that tab build a
     * new instance. Calling changeLogin or changeExit keeps the existing Home and Me instances.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        // Login and exit both drop insure and service, call changeLogin on Me and return to Home;
        // they differ in Home's changeLogin or changeExit, and only login refreshes manager info.
        // Auto-login keeps the insure fragment and reloads its page instead, and area change only
        // updates Home.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BroadHelper.INTENT_ACTION_USER_LOGIN.equals(intent.getAction())) {
                CusSelfLog.v(TAG, "收到用户信息改变的广播");
                if (mHomeFragment != null) {
                    mHomeFragment.changeLogin();
                }
                if (mInsureFragment != null) {
                    // The removal is committed asynchronously, but the field is cleared at once so
                    // the later switchTab neither hides nor shows the removed instance.
                    getSupportFragmentManager().beginTransaction().remove(mInsureFragment).commitAllowingStateLoss();
                    mInsureFragment = null;
                }
                if (mServiceFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(mServiceFragment).commitAllowingStateLoss();
                    mServiceFragment = null;
                }
                if (mMeFragment != null) {
                    mMeFragment.changeLogin();
                }
                //更新客户经理信息
                updateManagerInfo();
                //切换回主页
                switchTab(TAB_HOME);
            } else if (BroadHelper.INTENT_ACTION_USER_EXIT.equals(intent.getAction())) {
                if (mHomeFragment != null) {
                    mHomeFragment.changeExit();
                }
                if (mInsureFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(mInsureFragment).commitAllowingStateLoss();
                    mInsureFragment = null;
                }
                if (mServiceFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(mServiceFragment).commitAllowingStateLoss();
                    mServiceFragment = null;
                }
                if (mMeFragment != null) {
                    mMeFragment.changeLogin();
                }
                //切换回主页
                switchTab(TAB_HOME);
            } else if (BroadHelper.INTENT_ACTION_AREA_CHANGE.equals(intent.getAction())) {
                CusSelfLog.v(TAG, "收到用户所属地区信息改变的广播");
                if (mHomeFragment != null) {
                    mHomeFragment.changeArea();
                }
            } else if (BroadHelper.INTENT_ACTION_AUTO_LOGIN.equals(intent.getAction())) {
                CusSelfLog.v(TAG, "收到自动注册登录的广播");
                if (mHomeFragment != null) {
                    mHomeFragment.changeLogin();
                }
                if (mInsureFragment != null) {
                    mInsureFragment.reloadUrl();
                }
                if (mServiceFragment != null) {
                    getSupportFragmentManager().beginTransaction().remove(mServiceFragment).commitAllowingStateLoss();
                    mServiceFragment = null;
                }
                // the shown service tab gets its new page at once
                if (mTabService.isTabChecked()) {
                    switchTab(TAB_SERVICE);
                }
                if (mMeFragment != null) {
                    mMeFragment.changeLogin();
                }
                //更新客户经理信息
                updateManagerInfo();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // the flag guard follows whether initData ran.
        if (mReceiver != null && isGetPermission) {
            unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The promotion is added only once the window has focus and startup has passed the
        // permission check; plain commit is used here, not commitAllowingStateLoss.
        if (hasFocus && isGetPermission) {
            if (SystemHelper.isShowPromot() && mPromotFragment == null) {
                mPromotFragment = new PromotFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.main_container, mPromotFragment)
                        .commit();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: exitTime is 0 and the first press at 10000 ms gives 10000 > 2000, so a hint
        // appears and exitTime becomes 10000; a press at 11500 gives 1500 and finishes; a press at
        // 12500 instead gives 2500, shows the hint again and restarts the window. Returning true
        // keeps the default back action from closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                showShortToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes the overlay, clears the promotion flag so a later initData runs the update check
     * itself, then runs the update check that initData skipped.
     */
    public void hidePromotFragment() {
        if (mPromotFragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .remove(mPromotFragment)
                    .commit();
        }
        //启动更新程序
        SystemHelper.saveShowPromot(false);
        updateHelper = new UpdateHelper(this, false);
        updateHelper.checkUpdate();
    }

    /**
     * Replaces the helper that getStorageYes later uses for the download.
     */
    public void setUpdateHelper(UpdateHelper updateHelper) {
        this.updateHelper = updateHelper;
    }

    /**
     * The request is asynchronous. On success the JSON is parsed: validstatus "1" stores the
     * manager info, any other value stores null, and a null parse result, as Gson returns for
     * empty input, leaves the stored info unchanged. Failures are ignored.
     */
    private void updateManagerInfo() {
        mCusselfApi.updateManagerInfo(new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {

            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                UserInfoResponseVO mUserInfoResponseVO = new Gson().fromJson(data, UserInfoResponseVO.class);
                if (mUserInfoResponseVO != null) {
                    //先判断返回的用户信息是否有效
                    if ("1".equals(mUserInfoResponseVO.getValidstatus())) {
                        AccountHelper.saveManagerInfo(mUserInfoResponseVO);
                    } else {
                        AccountHelper.saveManagerInfo(null);
                    }
                }
            }

            @Override
            public void taskOnPostFail(String errorcode, String errorMessage) {

            }
        });
    }
}
