/*
 * Collects a consultation or complaint message and sends it as a JSON request. onCreate fills the
 * name and mobile fields from AccountHelper, reads policy numbers and company codes from the
 * intent, and sets up the type, company and policy spinners. On submit, onClick builds a
 * SendMailRequestVO from the form and from the agreementNo, gender and comCde fields. It sends the
 * request through JsonRequestTask with a ComplaintSubmitCallback. parseResult reads result.code
 * and result.message from a reply into resultCode and resultMessage.
 */
package com.jalnerix.appselfddbx.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.SendMailRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.task.JsonRequestTask;
import com.jalnerix.appselfddbx.util.SpinnerHelper;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private TextView nameView;
	private TextView telView;
	private TextView emailView;
	private Spinner policyNoSpinner;
	private RadioGroup sexGroup;
	private Spinner typeSpinner;
	Spinner companySpinner;
	private Button submitButton;
	private Button cancelButton;
	private EditText messageEdit;
	SpinnerHelper spinnerHelper;
	
	ArrayList<String> policyNoList=new ArrayList<String>();
	ArrayList<String> comCdeList=new ArrayList<String>();
	/**
	 * Parallel arrays: companyNames[i] is paired with companyCodes[i], and onClick walks only up
	 * to the shorter length.
	 */
	String[] companyCodes=new String[]{"31000000",""};
	String[] companyNames=new String[]{"总公司",""};
	/**
	 * These are the values a request carries unless something changes them: empty agreementNo and
	 * comCde, and gender "1".
	 */
	String agreementNo = "";
	String gender = "1";
	String comCde = "" ;
	String resultMessage="";
	String resultCode="";
	
	/**
	 * Both listeners are built with this in field initializers, before onCreate runs, and are
	 * attached to their views in onCreate.
	 */
	AdapterView.OnItemSelectedListener policyNoSelectedListener = new ComplaintPolicySelectListener(this);	
	RadioGroup.OnCheckedChangeListener  sexCheckedListener  = new ComplaintSexCheckListener(this);

	/**
	 * Expects {"result":{"code":...,"message":...}}. A JSONException is printed and leaves
	 * already-read values in place, so a reply without message updates resultCode but keeps the
	 * old resultMessage.
	 */
	public final void parseResult(String str){
		try {
			JSONObject json = new JSONObject(str);
			JSONObject resultObject = json.getJSONObject("result");
			resultCode = resultObject.getString("code");
			resultMessage = resultObject.getString("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//提交
			case R.id.complaint_btn_submit:
				// Stays null unless EtUtil.checkInput accepts the message field, and only a
				// non-null jsonVO is sent.
				JsonVO jsonVO = null;
				//校验投诉内容
				if(EtUtil.checkInput(ComplaintActivity.this,
						messageEdit, "留言内容")){
					// 创建发送对象
					
					jsonVO = new JsonVO();
					HeadVO head = new HeadVO();
					// 设置功能编码(终端自己的编码,以"q"开头)
					head.setFunction("qAndroidSendMail");
					// 设置方法编码
					head.setMethod("sendMail");
					// 设置body
					SendMailRequestVO sendMailRequestVO = new SendMailRequestVO();
					sendMailRequestVO.setRptNo("");
					// SpinnerHelper converts the selected type label from complaint_type_value
					// into its counterpart in complaint_type_code.
					sendMailRequestVO.setType(
							spinnerHelper.getKeyForValue(R.array.complaint_type_value,R.array.complaint_type_code,SpinnerHelper.getSelectedText(typeSpinner)));
					sendMailRequestVO.setCustName(nameView.getText().toString());
					sendMailRequestVO.setGender(gender);
					sendMailRequestVO.setMobile(telView.getText().toString());
					sendMailRequestVO.setEmail(emailView.getText().toString());
					sendMailRequestVO.setAgreementNo(agreementNo);
					//calc company name code
					String companyName = SpinnerHelper.getSelectedText(companySpinner);
					String companyCode = "";
					// count is the smaller array length, so index stays in range for both arrays.
					// With the two 2-element arrays it is 2.
					int count = companyNames.length < companyCodes.length ? companyNames.length : companyCodes.length;
					for (int index = 0; index < count; index++) {
						// Each match overwrites companyCode, so the last matching name wins.
						// Selecting 总公司 matches index 0 and yields 31000000, and a name with no
						// match leaves "".
						if (companyNames != null && !companyNames.equals("") && companyName.equals(companyNames[index])) {
							companyCode = companyCodes[index];
						}
					}
			        // The code, not the displayed name, goes into the request's companyName.
			        sendMailRequestVO.setCompanyName(companyCode);
					sendMailRequestVO.setMessage(messageEdit.getText().toString());
					sendMailRequestVO.setComCde(comCde);
					sendMailRequestVO.setSelfCheck("");

					jsonVO.setData(sendMailRequestVO);
					jsonVO.setHead(head);									
				}
				if(jsonVO != null){
					// The third argument is the progress text shown for this request, and the
					// outcome goes to ComplaintSubmitCallback.
					new JsonRequestTask(ComplaintActivity.this, jsonVO, "正在提交留言...",new ComplaintSubmitCallback(ComplaintActivity.this)).execute();
				}
				
				break;
			// 取消
			case R.id.complaint_btn_cancle:
				finish();
				break;
			default:
				break;
		}
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_complaint);

		titleView=(TextView)findViewById(R.id.top_title);
		nameView=(TextView)findViewById(R.id.complaint_text_name);
		telView=(TextView)findViewById(R.id.complaint_text_tel);
		emailView=(TextView)findViewById(R.id.complaint_text_email);
		policyNoSpinner=(Spinner)findViewById(R.id.complaint_spinner_policyNo);
		sexGroup=(RadioGroup)findViewById(R.id.complaint_radio_group_sex);
		typeSpinner=(Spinner)findViewById(R.id.complaint_spinner_type);
		companySpinner=(Spinner)findViewById(R.id.complaint_spinner_company);
		submitButton=(Button)findViewById(R.id.complaint_btn_submit);
		cancelButton=(Button)findViewById(R.id.complaint_btn_cancle);
		messageEdit=(EditText)findViewById(R.id.complaint_edit_msg);
		
		titleView.setText("咨询投诉");
		telView.setText(AccountHelper.getCustMobile());
		nameView.setText(AccountHelper.getCustName());
		// These replace the empty lists from the field initializers. The policy spinner's adapter
		// below is built over whatever list the intent carries.
		policyNoList=this.getIntent().getStringArrayListExtra("policyNoList");
		comCdeList=this.getIntent().getStringArrayListExtra("comCdeList");

		//类型
		spinnerHelper=new SpinnerHelper(this);
		spinnerHelper.initSpinner(typeSpinner, R.array.complaint_type_value, "咨询");
		
		spinnerHelper.initSpinner(companySpinner, R.array.complaint_companyName_value, "总公司");
		ArrayAdapter adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,policyNoList);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		policyNoSpinner.setAdapter(adapter);
		policyNoSpinner.setOnItemSelectedListener(policyNoSelectedListener);
		sexGroup.setOnCheckedChangeListener(sexCheckedListener);
		
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		
	}

}
