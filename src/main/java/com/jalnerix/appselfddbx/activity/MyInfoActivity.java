/*
 * Shows the customer's profile and lets the customer fill in any fields that are still blank, then
 * send the changes to the server. initData loads every value from AccountHelper, takes a snapshot
 * of the shown texts with saveTempData and makes each non-empty field read-only with setNotModify.
 * The area is picked in AreaActivity and comes back through onActivityResult. The manager and
 * referee are picked through choice dialogs from ManagerApi and RefereeApi. Save compares the
 * screen with the snapshot and sends an update only when something differs. On success it writes
 * the new values back to AccountHelper, then takes a new snapshot and locks the fields again.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.api.ManagerApi;
import com.jalnerix.appselfddbx.api.RefereeApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.bean.DataVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.bean.UpdateCustVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.interfaces.IChoice;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.KeyBoardUtil;
import com.jalnerix.appselfddbx.view.CircleImageView;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

/**
 * 我的资料
 */

public class MyInfoActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvName, tvLevel;
    private LinearLayout mLinearStar;
    private CircleImageView imgPhoto;
    private EditText etName, etMobile, etLicence, etIdentify;
    private TextView tvArea, tvManager, tvReferee;
    private ImageView imgAreaArrow;
    private LinearLayout linearArea;
    private Button btnCancel, btnSave;

    /**
     * The chosen manager. It starts as the stored one, is replaced by a dialog pick, and may be
     * null, in which case save sends empty manager fields.
     */
    private UserInfoResponseVO mManager;
    /**
     * The chosen referee. It follows the same rules as mManager, with its own dialog and empty
     * referee fields when null.
     */
    private RecoUserVO mRecoUser;
    /**
     * Non-null only after an area was picked on this screen, so the update sends a comCode only in
     * that case.
     */
    private CustAreaVO mAreaVO;

    private CusselfApi mCusselfApi;
    private ManagerApi mManagerApi;
    private RefereeApi mRefereeApi;

    /**
     * The snapshot of the seven displayed texts that isModify compares against. It is reset after
     * each successful save.
     */
    private String mTempName, mTempMobile, mTempLicenceNo, mTempIdentify, mTempArea, mTempManager, mTempReferee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo);
        initView();
        initData();
    }

    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("我的资料");

        imgPhoto = (CircleImageView) findViewById(R.id.myinfo_img_photo);
        tvName = (TextView) findViewById(R.id.myinfo_tv_name);
        tvLevel = (TextView) findViewById(R.id.myinfo_tv_level);
        etName = (EditText) findViewById(R.id.myinfo_et_name);
        etMobile = (EditText) findViewById(R.id.myinfo_et_mobile);
        etLicence = (EditText) findViewById(R.id.myinfo_et_licence);
        etIdentify = (EditText) findViewById(R.id.myinfo_et_identify);
        tvArea = (TextView) findViewById(R.id.myinfo_tv_area);
        tvManager = (TextView) findViewById(R.id.myinfo_et_manager);
        tvReferee = (TextView) findViewById(R.id.myinfo_et_referee);
        btnCancel = (Button) findViewById(R.id.myinfo_btn_cancel);
        btnSave = (Button) findViewById(R.id.myinfo_btn_save);
        imgAreaArrow = (ImageView) findViewById(R.id.myinfo_img_arrow_area);
        linearArea = (LinearLayout) findViewById(R.id.myinfo_linear_area);
        mLinearStar = (LinearLayout) findViewById(R.id.myinfo_star_linear);
        linearArea.setOnClickListener(this);
        EtUtil.setCapital(etLicence);
        imgPhoto.setBorderWidth(0);
    }

    private void initData() {
        tvName.setText(AccountHelper.getCustName());
        tvLevel.setText(AccountHelper.getLevelName());
        etName.setText(AccountHelper.getCustName());
        etMobile.setText(AccountHelper.getCustMobile());
        etLicence.setText(AccountHelper.getLicenceNo());
        etIdentify.setText(AccountHelper.getIdentify());
        tvArea.setText(AccountHelper.getComName());
        try {
            mLinearStar.removeAllViews();
            // The level gives the number of bright stars, and the rest of five are gray. For
            // example, a level of 3 draws three bright and two gray stars. A level above 5 draws
            // only bright stars, and a level that cannot be parsed leaves the row empty, since it
            // was cleared first.
            int cl = Integer.parseInt(AccountHelper.getCustLevel());
            for (int i = 0; i < cl; i++) {// 亮星
                ImageView iv = new ImageView(this);
                // Each star is 12 dp square with a 2 dp gap on its left.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp2px(12), dp2px(12));
                lp.leftMargin = dp2px(2);
                iv.setLayoutParams(lp);
                iv.setImageResource(R.mipmap.bright_star);
                mLinearStar.addView(iv);
            }
            for (int i = 0; i < 5 - cl; i++) {// 灰色星星
                ImageView iv = new ImageView(this);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(dp2px(12), dp2px(12));
                lp.leftMargin = dp2px(2);
                iv.setLayoutParams(lp);
                iv.setImageResource(R.mipmap.gray_star);
                mLinearStar.addView(iv);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either stored value may be null, and then the matching text stays as laid out.
        mManager = AccountHelper.getManagerInfo();
        mRecoUser = AccountHelper.getRefereeInfo();
        if (mManager != null) {
            tvManager.setText(mManager.getUserName());
        }
        if (mRecoUser != null) {
            tvReferee.setText(mRecoUser.getFromUserName());
        }
        // setOnClickListener also marks a view clickable, so these calls have to come before
        // setNotModify, which turns clickability off for filled fields.
        tvManager.setOnClickListener(this);
        tvReferee.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        mCusselfApi = new CusselfApi(this);
        mManagerApi = new ManagerApi(this);
        mRefereeApi = new RefereeApi(this);
        // The snapshot is taken after every field is filled, so an untouched screen compares as
        // unchanged.
        saveTempData();
        setNotModify();
    }

    /**
     * Must run after any change to the displayed values. Otherwise isModify compares against stale
     * text.
     */
    private void saveTempData() {
        mTempName = EtUtil.getText(etName);
        mTempMobile = EtUtil.getText(etMobile);
        mTempLicenceNo = EtUtil.getText(etLicence);
        mTempIdentify = EtUtil.getText(etIdentify);
        mTempArea = EtUtil.getText(tvArea);
        mTempManager = EtUtil.getText(tvManager);
        mTempReferee = EtUtil.getText(tvReferee);
    }

    /**
     * Only fields that already hold text are locked. Empty ones stay editable or clickable so the
     * customer can still fill them in. The area arrow is hidden to show that the row no longer
     * opens the picker.
     */
    private void setNotModify() {
        checkTextView(etName);
        checkTextView(etMobile);
        checkTextView(etLicence);
        checkTextView(etIdentify);
        if (!TextUtils.isEmpty(EtUtil.getText(tvArea))) {
            linearArea.setClickable(false);
            imgAreaArrow.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(EtUtil.getText(tvManager))) {
            tvManager.setClickable(false);
        }
        if (!TextUtils.isEmpty(EtUtil.getText(tvReferee))) {
            tvReferee.setClickable(false);
        }
    }

    /**
     * Removing the key listener stops typing into a field that already has a value, while the text
     * stays visible.
     */
    private void checkTextView(EditText etView) {
        if (!TextUtils.isEmpty(EtUtil.getText(etView))) {
            etView.setKeyListener(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The keyboard is closed before leaving for the area picker. The choice comes back in
            // onActivityResult under REQUEST_CODE_AREA.
            case R.id.myinfo_linear_area:
                KeyBoardUtil.closeKeyBoard(this);
                Intent intent = new Intent(this, AreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            case R.id.myinfo_et_manager:
                searchManager();
                break;
            case R.id.myinfo_et_referee:
                searchReferee();
                break;
            // Leaves without saving. Changes that were not sent are dropped.
            case R.id.myinfo_btn_cancel:
                finish();
                break;
            case R.id.myinfo_btn_save:
                saveCustInfo();
                break;
        }
    }

    /**
     * Sends nothing when isModify finds the screen equal to the snapshot and shows a toast
     * instead. Otherwise it builds the update from the current field texts.
     */
    private void saveCustInfo() {
        if (isModify()) {
            UpdateCustVO dataVO = new UpdateCustVO();
            dataVO.setCustNo(AccountHelper.getLongCustNo());
            dataVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
            dataVO.setImei(AppUtil.getIMEI(this));
            dataVO.setCustName(EtUtil.getText(etName));
            dataVO.setIdentifyNumber(EtUtil.getText(etIdentify));
            dataVO.setCustMobile(EtUtil.getText(etMobile));
            dataVO.setLicenceNo(EtUtil.getText(etLicence));
            dataVO.setNewFlag("1");
            // Without a pick on this screen, no comCode is set on the update.
            if (mAreaVO != null) {
                dataVO.setComCode(mAreaVO.getComCode());
            }
            // A missing manager or referee is sent as empty strings rather than left out.
            if (mManager != null) {
                dataVO.setUsercode(mManager.getUsercode());
                dataVO.setUserName(mManager.getUserName());
                dataVO.setUserMobile(mManager.getMobile());
            } else {
                dataVO.setUsercode("");
                dataVO.setUserName("");
                dataVO.setUserMobile("");
            }
            if (mRecoUser != null) {
                dataVO.setFromUserCode(mRecoUser.getFromUserCode());
                dataVO.setFromUserName(mRecoUser.getFromUserName());
                dataVO.setFromUserIdentity(mRecoUser.getFromUserIdentity());
            } else {
                dataVO.setFromUserCode("");
                dataVO.setFromUserName("");
                dataVO.setFromUserIdentity("");
            }

            mCusselfApi.updateCustInfo(dataVO, new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {
                }

                @Override
                public void taskOnPostSuccess(String data, String msg) {
                    // The stored account is updated from the screen texts, not from the server
                    // reply.
                    AccountVO accountVO = AccountHelper.getAccountInfo();
                    accountVO.setCustName(EtUtil.getText(etName));
                    accountVO.setMobile(EtUtil.getText(etMobile));
                    accountVO.setIdentifyNumber(EtUtil.getText(etIdentify));
                    accountVO.setLicenseNo(EtUtil.getText(etLicence));
                    AccountHelper.saveAccountInfo(accountVO);
                    // The current picks are stored even when they are null.
                    AccountHelper.saveManagerInfo(mManager);
                    AccountHelper.saveRefereeInfo(mRecoUser);
                    // The area is stored only when a pick with a non-empty name exists, so the
                    // stored area survives a save that did not change it.
                    if (mAreaVO != null && !TextUtils.isEmpty(mAreaVO.getComName())) {
                        AccountHelper.saveComCode(mAreaVO.getComCode());
                        AccountHelper.saveComName(mAreaVO.getComName());
                    }
                    showShortToast("更新成功");
                    // Taking a new snapshot makes the next save compare against what was just
                    // stored, and the newly filled fields become read-only.
                    saveTempData();
                    setNotModify();
                }

                @Override
                public void taskOnPostFail(String code, String message) {
                }
            });
        } else {
            showShortToast("信息没有变动");
        }
    }

    /**
     * True as soon as any one of the seven texts differs from the snapshot. For example, picking
     * only a referee changes tvReferee's text, so this returns true.
     */
    private boolean isModify() {
        return !mTempName.equals(EtUtil.getText(etName))
                || !mTempMobile.equals(EtUtil.getText(etMobile))
                || !mTempLicenceNo.equals(EtUtil.getText(etLicence))
                || !mTempIdentify.equals(EtUtil.getText(etIdentify))
                || !mTempArea.equals(EtUtil.getText(tvArea))
                || !mTempManager.equals(EtUtil.getText(tvManager))
                || !mTempReferee.equals(EtUtil.getText(tvReferee));
    }

    private void searchManager() {
        mManagerApi.showEditChoice(new IChoice() {
            @Override
            public void choice(DataVO dataVO) {
                // The pick is kept even when its name is empty. In that case the displayed text
                // does not change, so isModify may still report no change.
                mManager = (UserInfoResponseVO) dataVO;
                showManagerInfo();
            }
        });
    }

    private void searchReferee() {
        mRefereeApi.showEditChoice(new IChoice() {
            @Override
            public void choice(DataVO dataVO) {
                mRecoUser = (RecoUserVO) dataVO;
                showRefereeInfo();
            }
        });
    }

    private void showManagerInfo() {
        // The name is shown only when it is non-empty, so a blank pick leaves the previous text in
        // place.
        if (mManager != null && !TextUtils.isEmpty(mManager.getUserName())) {
            tvManager.setText(mManager.getUserName());
        }
    }

    private void showRefereeInfo() {
        if (mRecoUser != null && !TextUtils.isEmpty(mRecoUser.getFromUserName())) {
            tvReferee.setText(mRecoUser.getFromUserName());
        }
    }

    /**
     * The request code that ties the AreaActivity result to this screen.
     */
    private static final int REQUEST_CODE_AREA = 1210;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_AREA:
                // A cancelled picker leaves the earlier area choice untouched.
                if (resultCode == Activity.RESULT_OK) {
                    mAreaVO = (CustAreaVO) data.getSerializableExtra("area");
                    // A result with no "area" extra clears the area text and leaves mAreaVO null.
                    tvArea.setText(mAreaVO != null ? mAreaVO.getComName() : "");
                }
                break;
        }
    }
}
