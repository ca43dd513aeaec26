/*
 * Shows a modal rating dialog for one report number. Three radio buttons pick an assessment code
 * of 0, 1 or 2, and an edit box takes a free-text remark. Confirming hides the soft keyboard
 * through AppUtil, passes the code and remark to the caller's IHandler, then dismisses. Cancelling
 * only dismisses, so the handler is not called on that path.
 */
package com.jalnerix.appselfddbx.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnerix.appselfddbx.utils.AppUtil;
import com.zenronix.myphone.R;

public class AssessDialog extends Dialog {
	
	private TextView text_reportNo;
	private RadioGroup radioGroup;
	private EditText edit_remark;
	private Button btn_ok,btn_cancel;
	
	/**
	 * Stays 0 until the listener sees another button checked, so confirming with nothing changed
	 * reports 0.
	 */
	private int assessCode = 0;//0、1、2 对应三个单选项
	
	public interface IHandler {
		void assess(int assessCode,String remark);
	}

	public AssessDialog(final Context context,String reportNo,final IHandler handler) {
		super(context, R.style.theme_dialog_alert_true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_assess);
		
		text_reportNo = (TextView)findViewById(R.id.dialog_assess_reportNo);
		radioGroup = (RadioGroup)findViewById(R.id.dialog_assess_radiogroup);
		edit_remark = (EditText)findViewById(R.id.dialog_assess_remark);
		btn_ok = (Button)findViewById(R.id.dialog_assess_btn_ok);
		btn_cancel = (Button)findViewById(R.id.dialog_assess_btn_cancel);
		
		text_reportNo.setText(reportNo);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// A checked id other than these three buttons leaves the previous code in place.
				if(checkedId==R.id.dialog_assess_radio1){
					assessCode = 0;
				}else if(checkedId==R.id.dialog_assess_radio2){
					assessCode = 1;
				}else if(checkedId==R.id.dialog_assess_radio3){
					assessCode = 2;
				}
			}
		});
		
		btn_ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppUtil.closeSoftKey(context, AssessDialog.this);
				// The handler runs before dismiss(). An empty remark arrives as an empty string,
				// not null.
				handler.assess(assessCode, edit_remark.getText().toString());
				dismiss();
			}
		});
		
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
		
	}


	
	

}
