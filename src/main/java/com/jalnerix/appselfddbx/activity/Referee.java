/*
 * Runs the screen for looking up and binding a referee, with three requests that share the same
 * head method and function and differ by flag. onCreate sends flag "1" with the device IMEI and
 * the logged-in customer number, and LoadCallback handles the reply. The select button opens a
 * phone-entry dialog, and EditConfirmListener is handed the input field. queryRecoUser sends flag
 * "2" to search by mobile, and showRecoUserDialog lists the matches. bindReferee sends flag "3"
 * with fromUserCode and fromUserName, and readResponse is the shared way to check a reply's result
 * code.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.RecoUserSearchReqVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.SingleSelectDialog;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Referee
        extends BaseActivity implements View.OnClickListener {
    private TextView topTitle;
    TextView refereeText;
    Button selectButton;
    String imei;
    String custNo;
    /**
     * bindReferee sends these two values as they stand when it runs, and this class never assigns
     * them itself, so they must hold the chosen referee before bindReferee is called.
     */
    String fromUserCode;
    String fromUserName;
    List<RecoUserVO> recoUsers;
    /**
     * Holds the phone-entry dialog opened in onClick; it is assigned before the cancel listener is
     * built so that listener gets the live dialog.
     */
    AlertDialog dialog;
    JSONObject requestJson;
    JSONObject responseJson;
    String errorMessage;
    String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this call comes before
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referee);
        topTitle = (TextView) findViewById(R.id.top_title);
        refereeText = (TextView) findViewById(R.id.referee);
        selectButton = (Button) findViewById(R.id.select);
        selectButton.setOnClickListener(this);
        topTitle.setText("推荐人");

        imei = getIntent().getStringExtra("imei");
        custNo = AccountHelper.getCustNo();
        // 首次查询
        JsonVO jsonVO = new JsonVO();
        RecoUserSearchReqVO reqVO = new RecoUserSearchReqVO();
        reqVO.setImei(imei);
        reqVO.setFlag("1");
        // A null or empty customer number leaves the field unset, but any other non-numeric text
        // would make Long.parseLong throw NumberFormatException.
        if (custNo != null && !"".equals(custNo)) {
            reqVO.setCustNo(Long.parseLong(custNo));
        }
        reqVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        HeadVO headVO = new HeadVO();
        headVO.setMethod("recoUserSearch");
        headVO.setFunction("qAndroidRecoUserSearch");
        jsonVO.setData(reqVO);
        jsonVO.setHead(headVO);
        JsonRequestTask task = new JsonRequestTask(Referee.this, jsonVO,
                "正在加载数据...", new LoadCallback(this));
        task.execute();
    }

    /** 应答记入 responseJson；失败时记下原因并提示（确定后关闭本页），返回是否成功 */
    boolean readResponse(String json) throws JSONException {
        // The whole reply is kept in responseJson so callbacks can read its data part after this
        // returns true; a reply without "result" or "code", or a failure without "message", throws
        // JSONException to the caller.
        responseJson = new JSONObject(json);
        JSONObject result = responseJson.getJSONObject("result");
        if ("1".equals(result.getString("code"))) {
            return true;
        }
        errorMessage = result.getString("message");
        showMessage(errorMessage);
        return false;
    }

    public final void showSelectButton() {
        selectButton.setVisibility(View.VISIBLE);
    }

    /**
     * The confirm button carries CloseScreenListener, so this dialog serves only for errors that
     * should end the screen.
     */
    public final void showMessage(String msg) {
        ToastAndDialogUtil.showNeutralDialog(Referee.this,
                "提示",
                msg,
                "确定",
                new CloseScreenListener(Referee.this), false);
    }

    public final void showRecoUserDialog(List<RecoUserVO> data) {
        // Only names are displayed, and the list keeps the order of data, so position i in the
        // dialog maps back to data.get(i) for the selection listener.
        List<String> recoUsers = new ArrayList<String>();
        for (int i = 0; i < data.size(); ++i) {
            recoUsers.add(data.get(i).getFromUserName());
        }
        SingleSelectDialog.Builder builder = new SingleSelectDialog.Builder(Referee.this);
        builder.setList(recoUsers);
        // The dialog is created before the handler is attached because RefereeSelectListener needs
        // that dialog instance.
        SingleSelectDialog dialog = builder.create();
        builder.setHandler(new RefereeSelectListener(Referee.this, data, dialog));
        dialog.show();
    }

    public final void queryRecoUser(String mobile) {
        JsonVO jsonVO = new JsonVO();
        RecoUserSearchReqVO reqVO = new RecoUserSearchReqVO();
        reqVO.setImei(imei);
        // Flag "2" searches by the typed mobile and sends IMEI only, with no customer number.
        reqVO.setFlag("2");
        reqVO.setMobile(mobile);
        HeadVO headVO = new HeadVO();
        headVO.setFunction("qAndroidRecoUserSearch");
        headVO.setMethod("recoUserSearch");
        jsonVO.setData(reqVO);
        jsonVO.setHead(headVO);
        JsonRequestTask task = new JsonRequestTask(Referee.this, jsonVO,
                "正在查询...", new QueryCallback(this));
        task.execute();
    }

    // 绑定推荐人
    void bindReferee() {
        JsonVO jsonVO = new JsonVO();
        RecoUserSearchReqVO reqVO = new RecoUserSearchReqVO();
        // Flag "3" binds the referee and, like the first query, carries both the plain and
        // encrypted customer numbers.
        reqVO.setFlag("3");
        if (custNo != null && !"".equals(custNo)) {
            reqVO.setCustNo(Long.parseLong(custNo));
        }
        reqVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        reqVO.setFromUserCode(fromUserCode);
        reqVO.setFromUserName(fromUserName);
        reqVO.setImei(imei);
        HeadVO headVO = new HeadVO();
        headVO.setFunction("qAndroidRecoUserSearch");
        headVO.setMethod("recoUserSearch");
        jsonVO.setData(reqVO);
        jsonVO.setHead(headVO);
        JsonRequestTask task = new JsonRequestTask(Referee.this, jsonVO,
                "正在绑定...", new BindCallback(this));
        task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select:
                final AlertDialog.Builder builder = new AlertDialog.Builder(
                        Referee.this);
                View view = LayoutInflater.from(Referee.this).inflate(
                        R.layout.dialog_custom_edit, null);
                builder.setView(view);
                TextView title = (TextView) view
                        .findViewById(R.id.dialog_edit_title);
                title.setText("录入信息");

                final EditText recoUser = (EditText) view
                        .findViewById(R.id.dialog_edit_reference);
                 final Button cancelButton = (Button) view
                 .findViewById(R.id.dialog_button_cancel);
                 final Button okButton = (Button) view
                 .findViewById(R.id.dialog_button_ok);
                 cancelButton.setText("取消");
                 recoUser.setHint("输推荐人手机号");
                 // The listener allows digits and a decimal point but no sign, and the length
                 // filter below caps entry at 11 characters, the length of a mobile number.
                 recoUser.setKeyListener(new DigitsKeyListener(false, true));
                 recoUser.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                 11) });
                // builder.show() both creates and shows the dialog; the returned instance is
                // needed for the cancel listener and the cancel settings.
                dialog = builder.show();
                okButton.setOnClickListener(new EditConfirmListener(
                        Referee.this, recoUser));
                 cancelButton.setOnClickListener(new InputCancelListener(
                 dialog));
                // With back-key and outside-touch cancelling off, the dialog closes only through
                // its own two buttons.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                break;
            default:
                break;
        }
    }
}
