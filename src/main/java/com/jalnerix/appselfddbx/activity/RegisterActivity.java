/*
 * Registers a person or enterprise customer and links their policies in two steps that share state
 * through flags. While isConfirmStep is true, sure validates identity fields and sends
 * confirmInfo. After leaveConfirmStep, sure validates mobile and verification code and sends
 * pdaRegist, and the get-code button sends a request with isSendCode set. Every reply goes to
 * SubmitCallback, while parseResponse and onRequestSuccess read isSendCode and isConfirmStep as
 * they stand when the reply arrives, so these flags must not change while a request is pending.
 * The person/enterprise choice is stored in SPreferencesHelp and read back from there by every
 * step.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.BaseEditManager;
import com.jalnerix.appselfddbx.api.IntegralApi;
import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SPreferencesHelp;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册，关联我的保单
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {


    private TextView topTitle;
    TextView selectPersonText;
    TextView selectEnterpriseText;
    EditText mobileEdit;
    EditText customerNameEdit;
    EditText enterpriseNameEdit;
    EditText identifyEdit;
    private EditText enterpriseCodeEdit;
    EditText carNumberEdit;
    private EditText policyEdit;
    private EditText verificationEdit;
    EditText refereesEdit;
    private ImageView locationCheckImage;
    private ImageView customerCursorImage;
    private ImageView enterpriseCursorImage;
    Button getVerificationButton;
    private Button sureButton;
    LinearLayout sureLayout;
    LinearLayout registerLayout;
    private LinearLayout customerNameLayout;
    private LinearLayout enterpriseNameLayout;
    private LinearLayout customerIdentifyLayout;
    private LinearLayout enterpriseCodeLayout;
    private LinearLayout carNumberLayout;
    private LinearLayout policyLayout;
    /**
     * Toggled by the location checkbox and stored in preferences only when a request succeeds; it
     * starts true, matching the checked image.
     */
    boolean getLocation = true;
    /**
     * Set to true by the get-code button and to false by sure; it decides both which fields are
     * required and how the reply is handled.
     */
    boolean isSendCode = true;
    /**
     * True in the identity-confirmation step and false in the registration step; leaveConfirmStep
     * and resetOrFinish are the only places that change it.
     */
    boolean isConfirmStep = true;
    String resultMessage = "";
    String resultCode = "";
    /**
     * Filled by parseResponse from the first policy-customer entry and copied into the saved
     * account on successful registration.
     */
    String custNo = "";
    String custNoEncrypt = "";
    String policyNo = "";
    BaseEditManager managerHelper;
    /**
     * Set only when the referee field holds something other than an empty or 11-character entry;
     * sendRequest sends it as usercode, and it stays empty otherwise.
     */
    String refereeCode = "";

    /**
     * Created with the activity, so it must be cancelled on destroy and on going back a step to
     * stop it from touching a finished or reset screen.
     */
    CountDownTimer countDownTimer = new VerificationCountdown(RegisterActivity.this);
    ToastAndDialogUtil.OnClickYesListener registerSuccessCallback = new RegisterSuccessCallback(RegisterActivity.this);
    ToastAndDialogUtil.OnClickYesListener errorDialogCallback = new ErrorDialogCallback(RegisterActivity.this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resiger);

        topTitle = (TextView) findViewById(R.id.top_title);
        selectPersonText = (TextView) findViewById(R.id.register_select_person);
        selectEnterpriseText = (TextView) findViewById(R.id.register_select_enterprise);
        mobileEdit = (EditText) findViewById(R.id.register_edit_mobile);
        customerNameEdit = (EditText) findViewById(R.id.register_edit_customer);
        enterpriseNameEdit = (EditText) findViewById(R.id.register_edit_enterprise);
        enterpriseCodeEdit = (EditText) findViewById(R.id.register_edit_code);
        identifyEdit = (EditText) findViewById(R.id.register_edit_identify_num);
        carNumberEdit = (EditText) findViewById(R.id.register_edit_carnumber);
        policyEdit = (EditText) findViewById(R.id.register_edit_policy);
        verificationEdit = (EditText) findViewById(R.id.register_edit_verification);
        refereesEdit = (EditText) findViewById(R.id.register_edit_referees);
        getVerificationButton = (Button) findViewById(R.id.register_btn_get_verification);
        locationCheckImage = (ImageView) findViewById(R.id.register_check_get_location);
        sureButton = (Button) findViewById(R.id.register_btn_sure);
        customerCursorImage = (ImageView) findViewById(R.id.register_image_customer_cursor);
        enterpriseCursorImage = (ImageView) findViewById(R.id.register_image_enterprise_cursor);
        sureLayout = (LinearLayout) findViewById(R.id.register_layout_sure);
        registerLayout = (LinearLayout) findViewById(R.id.register_layout_register);
        customerNameLayout = (LinearLayout) findViewById(R.id.register_linear_customer_name);
        enterpriseNameLayout = (LinearLayout) findViewById(R.id.register_linear_enterprise_name);
        customerIdentifyLayout = (LinearLayout) findViewById(R.id.register_linear_customer_identify);
        enterpriseCodeLayout = (LinearLayout) findViewById(R.id.register_linear_enterprise_code);
        carNumberLayout = (LinearLayout) findViewById(R.id.register_linear_carnumber);
        policyLayout = (LinearLayout) findViewById(R.id.register_linear_policy);
        sureButton.setOnClickListener(this);
        locationCheckImage.setOnClickListener(this);
        getVerificationButton.setOnClickListener(this);
        selectPersonText.setOnClickListener(this);
        selectEnterpriseText.setOnClickListener(this);

        EtUtil.setCapital(carNumberEdit);
        EtUtil.setCapital(policyEdit);

        // Prefills the referee field with the stored manager code when manager info exists.
        if (AccountHelper.getManagerInfo() != null) {
            refereesEdit.setText(AccountHelper.getManagerCode());
        }
        this.topTitle.setText("关联我的保单");

        managerHelper = new BaseEditManager(RegisterActivity.this);
        // Restores the last chosen type from preferences; the call also writes the same value
        // back.
        switchRegisterType(!SPreferencesHelp.getInstance().isEnterprise());

        customerNameEdit.setText(AccountHelper.getCustName());
        identifyEdit.setText(AccountHelper.getIdentify());
        mobileEdit.setText(AccountHelper.getCustMobile());
        carNumberEdit.setText(AccountHelper.getLicenceNo());
        if (Constant.isDebug()) {
        }
    }

    @Override
    public void onTopBack(View v) {
        resetOrFinish();
    }

    /**
     * Call this method when you need to reset or finish the activity
     */
    private void resetOrFinish() {
        // Going back from the registration step returns to the confirmation layout instead of
        // leaving the screen, and it restores the exact button label that onClick uses to decide
        // whether a code may be requested.
        if (!isConfirmStep) {
            sureLayout.setVisibility(View.VISIBLE);
            registerLayout.setVisibility(View.GONE);

            selectEnterpriseText.setEnabled(true);
            selectPersonText.setEnabled(true);
            isConfirmStep = true;
            countDownTimer.cancel();
            getVerificationButton.setEnabled(true);
            getVerificationButton.setText("免费获取验证码");
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        resetOrFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_select_person:
                switchRegisterType(true);
                break;

            case R.id.register_select_enterprise:
                switchRegisterType(false);
                break;

            case R.id.register_check_get_location:
                // Flips the flag: true becomes false and false becomes true.
                getLocation = getLocation ? false : true;
                if (getLocation) {
                    locationCheckImage.setImageResource(R.drawable.checkbox_selectl);
                } else {
                    locationCheckImage.setImageResource(R.drawable.checkbox_normal);
                }
                break;

            case R.id.register_btn_sure:
                // Cleared before submitting so the reply is treated as confirmation or
                // registration, not as a code request.
                isSendCode = false;
                if (isConfirmStep) {
                    submit("正在验证信息，请稍候...", true);
                } else {
                    submit("正在注册中，请稍候...", false);
                }
                break;

            case R.id.register_btn_get_verification:
                KeyBoardUtil.closeKeyBoard(this);
                // A tap requests a code only when the button shows its idle label, so any other
                // text makes it do nothing except clear focusability.
                if ("免费获取验证码".equals(getVerificationButton.getText())) {
                    getVerificationButton.setFocusable(true);
                    verificationEdit.setText("");
                    // With this flag set, sendRequest in the registration step skips the
                    // verification-code check, because the code is what is being requested.
                    isSendCode = true;
                    sendRequest("正在获取验证码...", true);
                } else {
                    getVerificationButton.setFocusable(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * In the confirmation step, message and isShown are passed straight through; in the
     * registration step, this method picks its own message and hides the extra display.
     */
    private void submit(String message, boolean isShown) {
        KeyBoardUtil.closeKeyBoard(this);
        if (isConfirmStep) {
            sendRequest(message, isShown);
        } else {

            // The referee field is read three ways: empty means no referee, exactly 11 characters
            // is taken as a referee mobile and resolved through managerHelper with
            // VerifyQueryCallback, and any other length, for example 7 characters, is kept as a
            // referee code.
            if (TextUtils.isEmpty(refereesEdit.getText().toString())) {
                sendRequest("正在注册中，请稍候...", false);      // 没有推荐人
            } else if (11 == refereesEdit.getText().toString().length()) { // 是推荐人手机号
                managerHelper.updateManagerByTel(refereesEdit.getText().toString(), new VerifyQueryCallback(this), true);
            } else {
                refereeCode = refereesEdit.getText().toString();
                sendRequest("正在注册中，请稍候...", false);
            }
        }
    }

    /**
     * Call this method to switch the register type
     */
    private void switchRegisterType(boolean isPerson) {
        // Saved before the layouts change because sendRequest, onRequestSuccess and onCreate read
        // the type from preferences, not from this screen.
        SPreferencesHelp.getInstance().setEnterprise(!isPerson);
        if (isPerson) {
            customerCursorImage.setImageResource(R.drawable.line_blue);
            enterpriseCursorImage.setImageResource(R.drawable.line_gray);
            customerIdentifyLayout.setVisibility(View.VISIBLE); // 证件号
            customerNameLayout.setVisibility(View.VISIBLE); // 客户名称
            enterpriseNameLayout.setVisibility(View.GONE); // 企业名称
            enterpriseCodeLayout.setVisibility(View.GONE); // 企业代码
            policyLayout.setVisibility(View.GONE); // 保单号
            carNumberLayout.setVisibility(View.VISIBLE); // 车牌
        } else {
            enterpriseCursorImage.setImageResource(R.drawable.line_blue);
            customerCursorImage.setImageResource(R.drawable.line_gray);
            customerIdentifyLayout.setVisibility(View.GONE); // 证件号
            customerNameLayout.setVisibility(View.GONE); // 客户名称
            carNumberLayout.setVisibility(View.GONE); // 车牌
            enterpriseNameLayout.setVisibility(View.VISIBLE); // 企业名称
            enterpriseCodeLayout.setVisibility(View.VISIBLE); // 企业代码
            policyLayout.setVisibility(View.VISIBLE); // 保单号
        }
    }

    final void sendRequest(String message, boolean isShown) {
        JsonVO jsonVO = new JsonVO();
        HeadVO headVO = new HeadVO();
        // checkInput calls are chained with &&, so the first empty field stops the chain and no
        // request is sent.
        if (isConfirmStep) {
            if (!SPreferencesHelp.getInstance().isEnterprise()) {
                if (EtUtil.checkInput(this, customerNameEdit, "客户名称")
                        && EtUtil.checkInput(this, identifyEdit, "身份证号")
                        && EtUtil.checkInput(this, carNumberEdit, "车牌号与保单号请选填一项")
                        )// 验证客户名称、身份证号和车牌号
                {
                    headVO.setFunction("qAndroidConfirmInfo");
                    headVO.setMethod("confirmInfo");
                } else {
                    return;
                }
            } else {
                if (EtUtil.checkInput(this, enterpriseNameEdit, "企业名称")
                        && EtUtil.checkInput(this, enterpriseCodeEdit, "组织机构代码")
                        && EtUtil.checkInput(this, policyEdit, "保单号")) {  // 验证企业名称、企业代码和保单号
                    headVO.setFunction("qAndroidConfirmInfo");
                    headVO.setMethod("confirmInfo");
                } else {
                    return;
                }
            }
        } else {
            // Both steps fall through to build the same request body; only the head function and
            // method differ.
            if (EtUtil.checkInput(this, mobileEdit, "移动电话")) {
                if (!DataUtil.isPhoneNumberValid(mobileEdit.getText().toString())) {
                    showShortToast("手机号码格式不正确");
                    mobileEdit.setFocusable(true);
                    mobileEdit.requestFocus();
                    return;
                }
            } else {
                return;
            }
            // A code request needs only a valid mobile, while a registration also needs a
            // non-empty verification code.
            if (isSendCode || EtUtil.checkInput(this, verificationEdit, "验证码")) {
                headVO.setFunction("qAndroidRegist");
                headVO.setMethod("pdaRegist");
            } else {
                return;
            }
        }
        PerCustNoSearchRequestVO requestVO = new PerCustNoSearchRequestVO();

        // The car field accepts either a plate or a policy number, split by length: a 7-character
        // plate gives query type 2 with a licence number, and a 20-character entry gives type 3
        // and is sent as a policy number.
        if (carNumberEdit.getText().toString().length() < 10) {
            requestVO.setQueryType(2);   // 车牌类型
            requestVO.setPolicyNo("");
            requestVO.setLicenceNo(EtUtil.getText(carNumberEdit));
        } else {    // 保单类型
            requestVO.setQueryType(3);   //保单类型
            requestVO.setLicenceNo("");
            requestVO.setPolicyNo(EtUtil.getText(carNumberEdit));
        }
        requestVO.setIdentifyType("01");
        requestVO.setMobile(EtUtil.getText(mobileEdit));
        requestVO.setRole("1001");
        requestVO.setAuthNum(EtUtil.getText(verificationEdit));
        requestVO.setVersionCode("");
        requestVO.setUsercode(refereeCode);   // 推荐人
        requestVO.setImei(AppUtil.getIMEI(this));
        // The enterprise branch overrides the earlier choice with query type 6 and the policy
        // field, but the licence number still comes from the hidden car field.
        if (!SPreferencesHelp.getInstance().isEnterprise()) {
            requestVO.setCustName(EtUtil.getText(customerNameEdit));// 客户名称
            requestVO.setIdentifyNumber(EtUtil.getText(identifyEdit));// 证件号码
            requestVO.setRegistType("1");   // 客户类型：1、个人客户；2、企业客户
        } else {
            requestVO.setCustName(EtUtil.getText(enterpriseNameEdit)); // 企业名称
            requestVO.setIdentifyNumber(EtUtil.getText(enterpriseCodeEdit)); // 组织机构代码
            requestVO.setRegistType("2");   // 客户类型：1、个人客户；2、企业客户
            requestVO.setQueryType(6);      // 注册用保单类型
            requestVO.setPolicyNo(EtUtil.getText(policyEdit));
        }
        jsonVO.setData(requestVO);
        jsonVO.setHead(headVO);

        JsonRequestTask task = new JsonRequestTask(this, jsonVO, message,
                new SubmitCallback(this), isShown);
        task.execute();
    }

    // 请求成功后的处理：发送验证码或保存注册信息
    void onRequestSuccess(String response) {
        // The location choice is stored only once a request succeeds.
        SPreferencesHelp.getInstance().setGetLocation(getLocation);
        // A successful code request only starts the countdown; the account is saved only after a
        // registration reply.
        if (isSendCode) {
            showShortToast("验证码发送成功，请注意查收");
            countDownTimer.start();
        } else {
            // custNo, custNoEncrypt and policyNo come from parseResponse, so that must have run on
            // this reply first.
            AccountVO account = new AccountVO();
            account.setCustNo(custNo);
            account.setCustNoEncrypt(custNoEncrypt);
            account.setPolicyNo(policyNo);
            if (!SPreferencesHelp.getInstance().isEnterprise()) {
                account.setCustName(customerNameEdit.getText().toString());
                // For a person, comCode is read from the reply's data; a missing field only logs,
                // and the account is still saved.
                try {
                    String comCode = new JSONObject(response).getJSONObject("data").getString("comCode");
                    if (comCode != null && !"".equals(comCode)) {
                        AccountHelper.saveComCode(comCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                account.setCustName(enterpriseNameEdit.getText().toString());
            }
            account.setMobile(mobileEdit.getText().toString());
            account.setLicenseNo(carNumberEdit.getText().toString());
            account.setIdentifyNumber(identifyEdit.getText().toString());
            // An empty referee field clears any stored manager, so the earlier prefill or an old
            // referee is not kept.
            if (TextUtils.isEmpty(refereesEdit.getText().toString())) {
                AccountHelper.saveManagerInfo(null);
            }
            ToastAndDialogUtil.showNeutralDialog(RegisterActivity.this,
                    "提示", "注册成功,开始获取保单信息", "确定",
                    registerSuccessCallback, false);
            AccountHelper.saveAccountInfo(account);
            IntegralApi.recordCust(this, IntegralApi.FLAG_LOGIN);
            // An empty refereeCode, which includes the case where an 11-character mobile was
            // entered, makes ManagerApi fetch manager info and write its user code into the
            // referee field; otherwise the typed code is used.
            if (TextUtils.isEmpty(refereeCode)) {
                new ManagerApi(this).initManagerInfo(manager -> refereesEdit.setText(manager.getUsercode()));
            } else {
                managerHelper.updateManagerByCode(null, refereeCode);
            }
        }
    }

    /**
     * Moves to the registration step; sendRequest and resetOrFinish read the flag to decide fields
     * and back behaviour.
     */
    void leaveConfirmStep() {
        isConfirmStep = false;
    }

    public final void parseResponse(String responseText) {
        JSONObject json;
        try {
            json = new JSONObject(responseText);
            JSONObject result = json.getJSONObject("result");
            // The result code and message are stored first, so they stay set even if reading the
            // data part fails below.
            resultCode = result.getString("code");
            resultMessage = result.getString("message");

            // Code-request replies carry no customer data, so they are read only for code and
            // message.
            if (!isSendCode) {

                // Reads only the first list entry; an empty or missing list throws JSONException,
                // which is caught below and leaves custNo and the other fields with their earlier
                // values.
                JSONObject perCustNoInfoList = json.getJSONObject("data")
                        .getJSONArray("perCustNoInfoList").getJSONObject(0);
                custNo = perCustNoInfoList.getString("custNo");
                custNoEncrypt = perCustNoInfoList.getString("custNoEncrypt");
                policyNo = perCustNoInfoList.getString("policyNo");

                // Referee user info is saved as the manager only from the registration reply, not
                // from the confirmation reply.
                if (!isConfirmStep) {

                    JSONObject userInfo = json.getJSONObject("data").getJSONObject("userInfo");

                    if (null != userInfo && !TextUtils.isEmpty(userInfo.toString())) {
                        UserInfoResponseVO userInfoResponseVO = new UserInfoResponseVO();
                        userInfoResponseVO.setUsercode(userInfo.getString("usercode"));//推荐人代码
                        userInfoResponseVO.setUserName(userInfo.getString("userName"));//推荐人姓名
                        userInfoResponseVO.setComcode(userInfo.getString("comcode"));//推荐人所属机构代码
                        userInfoResponseVO.setComCName(userInfo.getString("comCName"));//推荐人所属机构
                        userInfoResponseVO.setMobile(userInfo.getString("mobile"));//推荐人手机号
                        userInfoResponseVO.setTelPhone(userInfo.getString("telPhone"));//电话
                        userInfoResponseVO.setMakeComcode(userInfo.getString("makeComcode"));//出单员所属机构代码
                        userInfoResponseVO.setMakeComCName(userInfo.getString("makeComCName"));//出单员所属机构
                        AccountHelper.saveManagerInfo(userInfoResponseVO);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
