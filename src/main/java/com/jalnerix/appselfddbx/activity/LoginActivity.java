/*
 * Runs the login screen: it fills the form from another page's JSON parameter or from a
 * device-info lookup, lets the user pick an area, a manager and a referee, links a policy,
 * requests an SMS code and logs in. Form fields plus the mAreaVO, mManager, mRecoUser and mFlag
 * fields form shared state that getRequestVO turns into the request sent by both correlation() and
 * loginRequest(). A successful correlation sets mFlag to "1" and locks the identity fields, which
 * changes how login() branches and which dialog text follows login. After login, handlerUserInfo
 * persists the account, manager, referee and token through AccountHelper, and the success dialog
 * broadcasts the login and closes the screen.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.api.RefereeApi;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.bean.DataVO;
import com.jalnerix.appselfddbx.bean.PerCustNoInfoVO;
import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.bean.PerCustNoSearchResponseVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.bean.UpdateCustRespVO;
import com.jalnerix.appselfddbx.bean.UpdateCustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.interfaces.IChoice;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";
    /**
     * Request code for AreaActivity; onActivityResult matches on it to read the chosen area.
     */
    private final static int REQUEST_CODE_AREA = 1210;//选择所在地区
    /**
     * Label restored on the code button when the countdown ends; while counting, the button shows
     * the remaining seconds instead.
     */
    private static final String TEXT_ENABLE = "获取验证码";

    private CusselfApi mCusselfApi;
    private ManagerApi mManagerApi;
    private RefereeApi mRefereeApi;

    private UserInfoResponseVO mManager;
    private RecoUserVO mRecoUser;

    private EditText etName;
    private TextView tvArea;
    private EditText etIdentify;
    private EditText etCarInfo;
    private EditText etMobile;
    private EditText etVerCode;
    private TextView tvManager;
    private TextView tvReferee;
    private TextView tvManagerTel;
    private Button btnCorrelation;
    private Button btnGetVerCode;
    private Button btnLogin;
    private LinearLayout loginll;
    private LinearLayout lineManager;
    private LinearLayout lineReferee;

    /**
     * 60-second countdown ticking each second, started only after a code request succeeds, so the
     * code button stays locked for a minute.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns milliseconds into whole seconds, e.g. 42800 ms shows "42".
            btnGetVerCode.setText(millisUntilFinished / 1000 + "");
        }

        @Override
        public void onFinish() {
            // Undoes makeUnableBtn: it only cleared clickable, so restoring clickable, the label,
            // background and text colour is needed for the button to work again.
            btnGetVerCode.setEnabled(true);
            btnGetVerCode.setClickable(true);
            btnGetVerCode.setText(TEXT_ENABLE);
            //修改颜色
            btnGetVerCode.setBackgroundResource(R.drawable.shape_corner_orange);
            btnGetVerCode.setTextColor(getResources().getColor(R.color.text_vercode));
        }
    };

    /**
     * 标识是否进行过关联保单；1:是，0:否（默认）
     */
    private String mFlag = "0";
    /**
     * 选择的地区
     */
    private CustAreaVO mAreaVO;
    /**
     * h5页面跳来的参数
     */
    private String mFromH5Param;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because both the JSON branch and the device-info
        // callback write into the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        // mTopTitle is not declared here, so it comes from BaseActivity.
        mTopTitle.setText("登录");

        // 输入框
        etName = (EditText) findViewById(R.id.login_et_name);
        etCarInfo = (EditText) findViewById(R.id.login_et_carInfo);
        etIdentify = (EditText) findViewById(R.id.login_et_identify);
        etMobile = (EditText) findViewById(R.id.login_et_mobile);
        etVerCode = (EditText) findViewById(R.id.login_et_verCode);

        // 选择框
        tvArea = (TextView) findViewById(R.id.login_tv_area);
        tvManager = (TextView) findViewById(R.id.login_tv_manager);
        tvReferee = (TextView) findViewById(R.id.login_tv_referee);
        tvManagerTel = (TextView) findViewById(R.id.login_tv_manager_tel);

        // 按钮
        btnCorrelation = (Button) findViewById(R.id.login_btn_correlation);
        btnGetVerCode = (Button) findViewById(R.id.login_btn_getVerCode);
        btnLogin = (Button) findViewById(R.id.login_btn_login);

        loginll = (LinearLayout) findViewById(R.id.login_title_ll);
        lineManager = (LinearLayout) findViewById(R.id.login_line_manager);
        lineReferee = (LinearLayout) findViewById(R.id.login_line_referee);

        //监听
        tvArea.setOnClickListener(this);
        // Each listener routes to onClick, which dispatches on the view id.
        btnCorrelation.setOnClickListener(this);
        lineManager.setOnClickListener(this);
        lineReferee.setOnClickListener(this);
        btnGetVerCode.setOnClickListener(this);
        btnLogin.setOnClickListener(this);

        // 车牌号或保单号
        EtUtil.setCapital(etCarInfo);
    }

    /**
     * The three API helpers are created first because every later click or callback uses them.
     */
    private void initData() {
        mCusselfApi = new CusselfApi(this);
        mManagerApi = new ManagerApi(this);
        mRefereeApi = new RefereeApi(this);

        //获取h5页面跳来的参数
        mFromH5Param = getIntent().getStringExtra("param");
        // Without a "param" extra the form is prefilled from the server by device IMEI; with one,
        // the JSON values are used and no device lookup is made.
        if (TextUtils.isEmpty(mFromH5Param)) {
            initDeviceInfo();
        } else {
            try {
                //解析参数
                JSONObject json = new JSONObject(mFromH5Param);
                // All three keys are read before any view is set, so if one is missing the
                // JSONException is caught and no field is filled.
                String name = json.getString("name");
                String idCard = json.getString("idCard");
                String policyNo = json.getString("policyNo");
                //赋值
                etName.setText(name);
                etIdentify.setText(idCard);
                etCarInfo.setText(policyNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_tv_area:
                //隐藏键盘
                KeyBoardUtil.closeKeyBoard(this);
                // Keyboard is closed first so it does not stay over the area picker; the result
                // comes back through onActivityResult.
                Intent intent = new Intent(this, AreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.login_btn_correlation:
                //关联保单
                correlation();
                break;
            case R.id.login_line_manager:
                //查询客户经理
                searchManager();
                // The manager row is left clickable after a manual search, unlike the rows locked
                // after server data fills them, so the user can search again.
                lineManager.setClickable(true);
                break;
            case R.id.login_line_referee:
                //查询微从
                searchReferee();
                // Keeping the referee row clickable marks the referee as user-chosen;
                // correlation() checks isClickable() and may then replace it with the referee the
                // server returns.
                lineReferee.setClickable(true);
                break;
            case R.id.login_btn_getVerCode:
                //获取验证码
                getVerCode();
                break;
            case R.id.login_btn_login:
                //登录
                login();
                break;
        }
    }

    private void initDeviceInfo() {
        CusSelfLog.v(TAG, "初始化设备信息");

        // Only the IMEI is set on the request; the response carries the stored customer, area,
        // manager and referee data.
        UpdateCustVO dataVO = new UpdateCustVO();
        dataVO.setImei(AppUtil.getIMEI(LoginActivity.this));
        mCusselfApi.initUserInfo(dataVO, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                // Rebuilds area, manager and referee objects from the single custInfo block, so
                // later requests carry these values even if the user changes nothing.
                UpdateCustRespVO respVO = new Gson().fromJson(data, UpdateCustRespVO.class);
                UpdateCustVO deviceInfo = respVO.getCustInfo();
                // 显示数据
                etName.setText(deviceInfo.getCustName());
                etIdentify.setText(deviceInfo.getIdentifyNumber());
                etCarInfo.setText(deviceInfo.getLicenceNo());
                tvArea.setText(deviceInfo.getComName());

                mAreaVO = new CustAreaVO();
                mRecoUser = new RecoUserVO();
                mManager = new UserInfoResponseVO();

                mAreaVO.setComCode(deviceInfo.getComCode());
                mAreaVO.setComName(deviceInfo.getComName());

                mManager.setUsercode(deviceInfo.getUsercode());
                mManager.setUserName(deviceInfo.getUserName());
                mManager.setMobile(deviceInfo.getUserMobile());

                mRecoUser.setFromUserCode(deviceInfo.getFromUserCode());
                mRecoUser.setFromUserName(deviceInfo.getFromUserName());
                mRecoUser.setFromUserIdentity(deviceInfo.getFromUserIdentity());

                // 客户经理信息不为null、不为""——都保存过
                if (mManager != null && !TextUtils.isEmpty(mManager.getUserName())) {
                    showManagerInfo();
                    // 设置不可点击
                    lineManager.setClickable(false);
                }
                // Same rule as for the manager: a stored referee name fills the row and locks it
                // against manual searching.
                if (mRecoUser != null && !TextUtils.isEmpty(mRecoUser.getFromUserName())) {
                    showRefereeInfo();
                    // 设置不可点击
                    lineReferee.setClickable(false);
                }
            }

            @Override
            public void taskOnPostFail(String code, String message) {
            }
        });
    }

    /**
     * 查询客户经理
     */
    private void searchManager() {
        // The dialog's choice callback hands back a DataVO that is cast to UserInfoResponseVO; the
        // cast assumes ManagerApi only returns that type.
        mManagerApi.showEditChoice(new IChoice() {
            @Override
            public void choice(DataVO dataVO) {
                mManager = (UserInfoResponseVO) dataVO;
                // 显示客户经理信息
                showManagerInfo();
            }
        });
    }

    /**
     * 查询微从
     */
    private void searchReferee() {
        // Result is cast to RecoUserVO and replaces any earlier referee, then shown.
        mRefereeApi.showEditChoice(new IChoice() {
            @Override
            public void choice(DataVO dataVO) {
                mRecoUser = (RecoUserVO) dataVO;
                // 显示微从信息
                showRefereeInfo();
            }
        });
    }

    /**
     * 关联保单
     */
    private void correlation() {
        // 校验必输项（姓名，所在地区，身份证，车牌号/保单号）
        if (EtUtil.checkInput(LoginActivity.this, etName, "姓名")
                && EtUtil.checkInput(LoginActivity.this, tvArea, "所属地区")
                && EtUtil.checkInput(LoginActivity.this, etIdentify, "身份证")
                && EtUtil.checkInput(LoginActivity.this, etCarInfo, "车牌号或保单号")) {
            //请求后台关联保单
            PerCustNoSearchRequestVO requestVO = getRequestVO();
            mCusselfApi.correlation(requestVO, new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {
                }

                @Override
                public void taskOnPostSuccess(String data, String msg) {
                    // After success the name, ID and plate/policy fields are disabled so the data
                    // later sent at login matches what was linked; mFlag "1" also makes login skip
                    // its prompt.
                    PerCustNoSearchResponseVO response = new Gson().fromJson(data, PerCustNoSearchResponseVO.class);
                    mFlag = "1";//修改进行过关联保单操作
                    //不可编辑
                    etName.setEnabled(false);
                    etIdentify.setEnabled(false);
                    etCarInfo.setEnabled(false);
                    makeUnableBtn(btnCorrelation, "已关联");
                    // 客户经理
                    if (response.getUserInfo() != null) {
                        mManager = response.getUserInfo();
                        // 客户经理信息不为null、不为""——都保存过
                        if (mManager != null && !TextUtils.isEmpty(mManager.getUserName())) {
                            showManagerInfo();
                            // 设置不可点击
                            lineManager.setClickable(false);
                        }
                    }
                    // 微从
                    // 微从为null、为""、被设置可点击的三种情况
                    if (mRecoUser == null || TextUtils.isEmpty(mRecoUser.getFromUserName()) || lineReferee.isClickable()) {
                        RecoUserVO recoUser = response.getRecoUserInfo();
                        // 返回的微从为空时保留用户所选
                        if (recoUser != null && !TextUtils.isEmpty(recoUser.getFromUserName())) {
                            mRecoUser = recoUser;
                            showRefereeInfo();
                            lineReferee.setClickable(false);
                        }
                    }
                    showShortToast("关联成功");
                }

                @Override
                public void taskOnPostFail(String code, String message) {
                }
            });

        }
    }

    /**
     * 获取验证码
     */
    private void getVerCode() {
        // 姓名、地区、手机号、获取验证码
        if (EtUtil.checkInput(this, etName, "姓名") && EtUtil.checkInput(this, tvArea, "所属地区") && EtUtil.checkInput(this, etMobile, "手机号")) {
            // Mobile is checked for format only after the empty-field checks pass, so an empty
            // number gets the required-field message instead.
            if (!DataUtil.isPhoneNumberValid(etMobile.getText().toString())) {
                showShortToast("手机号码格式不正确");
            } else {
                //清空验证码控件内容
                etVerCode.setText("");
                mCusselfApi.getVerCode(EtUtil.getText(etMobile), new RequestTaskListener() {
                    @Override
                    public void taskOnPreExecute() {
                    }

                    @Override
                    public void taskOnPostSuccess(String data, String msg) {
                        showShortToast("获取验证码成功");
                        // Timer starts only on success; a failed request leaves the button usable
                        // for a retry.
                        timer.start();
                        //置灰按钮
                        makeUnableBtn(btnGetVerCode, "");
                    }

                    @Override
                    public void taskOnPostFail(String code, String message) {
                    }
                });

            }
        }
    }

    /**
     * 登录
     */
    private void login() {
        // Login needs name, area, mobile and code; ID and plate/policy are optional.
        if (EtUtil.checkInput(this, etName, "姓名") && EtUtil.checkInput(this, tvArea, "所属地区") && EtUtil.checkInput(this, etMobile, "手机号") && EtUtil.checkInput(this, etVerCode, "验证码")) {
            if ("1".equals(mFlag)) {
                //点了关联，直接调登陆
                loginRequest();
            } else if (TextUtils.isEmpty(EtUtil.getText(etIdentify)) || TextUtils.isEmpty(EtUtil.getText(etCarInfo))) {
                //没有填写身份证、车牌号，默认未投保，直接登陆
                loginRequest();
            } else {
                // With both ID and plate/policy filled but no linking done, the user chooses
                // between linking first (correlation) and logging in directly.
                ToastAndDialogUtil.showQuestionDialog(this, "", "如果您是大地保险客户，请先点击关联保单按钮，验证保单信息", "关联保单", "直接登录",
                        new ToastAndDialogUtil.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                //去关联保单
                                correlation();
                            }
                        }, new ToastAndDialogUtil.OnClickNoListener() {
                            @Override
                            public void onClickNo() {
                                loginRequest();
                            }
                        }, null);
            }
        }
    }

    /**
     * 调后台登陆
     */
    private void loginRequest() {
        // 请求后台
        PerCustNoSearchRequestVO requestVO = getRequestVO();
        mCusselfApi.login(requestVO, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                PerCustNoSearchResponseVO response = new Gson().fromJson(data, PerCustNoSearchResponseVO.class);
                // User data is saved before the dialog appears, so it is stored even if the dialog
                // is never confirmed.
                handlerUserInfo(response);
                // Message text depends on whether a policy was linked; both dialogs share
                // successOnClickYes.
                if ("1".equals(mFlag)) {
                    ToastAndDialogUtil.showNeutralDialog(LoginActivity.this, "提示", "登录成功,开始获取保单信息", "确定", successOnClickYes, false);
                } else {
                    ToastAndDialogUtil.showNeutralDialog(LoginActivity.this, "提示", "登录成功", "确定", successOnClickYes, false);
                }
            }

            @Override
            public void taskOnPostFail(String code, String message) {
            }
        });
    }

    /**
     * 处理登录信息（保存用户信息）
     *
     * @param response 登录返回的数据
     */
    private void handlerUserInfo(PerCustNoSearchResponseVO response) {
        // 保存用户信息
        if (response.getPerCustNoInfoList() != null) {
            PerCustNoInfoVO custVO = null;
            AccountVO accountVO = new AccountVO();
            String custNO = "";
            // Only the first entry is kept when the list has several.
            if (response.getPerCustNoInfoList().size() > 0) {
                // 只记录第一个用户信息
                custVO = response.getPerCustNoInfoList().get(0);
            }
            if (custVO != null) {
                // custNO stays "" when the list is empty, which later skips push registration.
                custNO = String.valueOf(custVO.getCustNo());
                accountVO.setCustNo(custNO);
                accountVO.setCustNoEncrypt(custVO.getCustNoEncrypt());
                accountVO.setPolicyNo(custVO.getPolicyNo());
            }
            AccountHelper.saveComCode(response.getComCode());
            AccountHelper.saveComName(response.getComName());
            accountVO.setCustName(EtUtil.getText(etName));
            accountVO.setMobile(EtUtil.getText(etMobile));
            accountVO.setIdentifyNumber(EtUtil.getText(etIdentify));
            //根据车牌号长度判断是车牌号还是保单号
            if (etCarInfo.getText().toString().length() <= 10) {
                accountVO.setLicenseNo(EtUtil.getText(etCarInfo));
            } else {
                accountVO.setRegisterPolicyNo(EtUtil.getText(etCarInfo));
            }
            AccountHelper.saveAccountInfo(accountVO);
            // Manager and referee may still be null if neither the device info nor the user set
            // them.
            AccountHelper.saveManagerInfo(mManager);
            AccountHelper.saveRefereeInfo(mRecoUser);
            AccountHelper.saveLoginToken(response.getLoginToken());

            //注册推送
            if (!TextUtils.isEmpty(custNO)) {
                // Push registration is tied to the customer number, so customers without one are
                // not registered.
                PushApi.sendRegisterCid(LoginActivity.this, custNO);
            }
        }
    }

    /**
     * 获取请求参数
     *
     * @return PerCustNoSearchRequestVO
     */
    private PerCustNoSearchRequestVO getRequestVO() {
        PerCustNoSearchRequestVO request = new PerCustNoSearchRequestVO();
        // 根据车牌号长度区分是车牌号还是保单号
        if (etCarInfo.getText().toString().length() > 10) {
            request.setQueryType(3);
            request.setLicenceNo("");
            request.setPolicyNo(EtUtil.getText(etCarInfo));
        } else if (etCarInfo.getText().toString().length() > 0) {
            request.setQueryType(2);
            request.setPolicyNo("");
            request.setLicenceNo(EtUtil.getText(etCarInfo));
        } else {
            request.setQueryType(0);
            request.setPolicyNo("");
            request.setLicenceNo("");
        }
        request.setIdentifyType("01");
        request.setMobile(EtUtil.getText(etMobile));
        request.setRole("1001");
        request.setVersionCode(CusSelfApp.getInstance().getVersionName());
        request.setImei(AppUtil.getIMEI(LoginActivity.this));
        request.setCustName(EtUtil.getText(etName));
        request.setIdentifyNumber(EtUtil.getText(etIdentify));
        request.setRegistType("1");
        request.setCheckNo(EtUtil.getText(etVerCode));
        // Area code is "" when no area was chosen or loaded.
        request.setComCode(mAreaVO != null ? mAreaVO.getComCode() : "");
        // Sends "1" only after a successful correlation, otherwise the default "0".
        request.setFlag(mFlag);
        // Manager and referee fields are left unset on the request when those objects are null.
        if (mManager != null) {
            request.setUserMobile(mManager.getMobile());
            request.setUsercode(mManager.getUsercode());
        }
        if (mRecoUser != null) {
            request.setFromUserCode(mRecoUser.getFromUserCode());
            request.setFromUserName(mRecoUser.getFromUserName());
            request.setFromUserIdentity(mRecoUser.getFromUserIdentity());
        }
        return request;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area request is handled; a cancelled pick keeps the previous area.
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                // 选择地区
                if (resultCode == RESULT_OK) {
                    // The "area" extra is cast to CustAreaVO; when it is missing the area text is
                    // cleared.
                    mAreaVO = (CustAreaVO) data.getSerializableExtra("area");
                    tvArea.setText(mAreaVO != null ? mAreaVO.getComName() : "");
                }
                break;
        }
    }

    /**
     * 显示客户经理信息
     */
    private void showManagerInfo() {
        if (mManager != null) {
            tvManager.setText(mManager.getUserName());
            // Phone row is hidden when the manager has no mobile, so no blank number shows.
            if (!TextUtils.isEmpty(mManager.getMobile())) {
                tvManagerTel.setText(mManager.getMobile());
                tvManagerTel.setVisibility(View.VISIBLE);
            } else {
                tvManagerTel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示微从信息
     */
    private void showRefereeInfo() {
        // Only the name is shown; code and identity travel with the request alone.
        if (mRecoUser != null) {
            tvReferee.setText(mRecoUser.getFromUserName());
        }
    }

    /**
     * 置灰按钮并设为不可点击
     *
     * @param btn  要置灰的按钮
     * @param text 按钮文字，为空时不修改
     */
    private void makeUnableBtn(Button btn, String text) {
        // Empty text keeps the current label; correlation passes "已关联" to relabel its button.
        if (!TextUtils.isEmpty(text)) {
            btn.setText(text);
        }
        // Only clickability is cleared, not enabled state, so the timer's onFinish restores it
        // with setClickable(true).
        btn.setClickable(false);
        btn.setTextColor(getResources().getColor(R.color.text_gray));
        btn.setBackgroundResource(R.drawable.shape_corner_gray);
    }

    /**
     * Shared by both login success dialogs: it broadcasts the login through BroadHelper, then
     * closes this screen.
     */
    ToastAndDialogUtil.OnClickYesListener successOnClickYes = new ToastAndDialogUtil.OnClickYesListener() {
        @Override
        public void onClickYes() {
            BroadHelper.sendUserLogin(LoginActivity.this);
            LoginActivity.this.finish();
        }
    };
}
