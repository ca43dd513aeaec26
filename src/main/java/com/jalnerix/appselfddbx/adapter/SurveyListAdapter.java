/*
 * Shows accident reports as list rows: the report number, the formatted report date and the
 * licence plate, in one of three row styles chosen by the flag given to the constructor. "blp"
 * gives rows with survey and claim buttons that open other screens, "assess" gives rows with an
 * evaluation button, and any other value gives a plain row. In assess mode the button opens an
 * AssessDialog, whose choice goes to sendAssess; that builds a ReportEvaluationRequestVO and posts
 * it through CusselfApi. showResult then shows the outcome in a dialog and, on success only,
 * passes the row position to the IAssessResult callback once the dialog is confirmed.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.ClaimActivity;
import com.jalnerix.appselfddbx.activity.ClaimMaterialsAdded;
import com.jalnerix.appselfddbx.activity.TakePhotoActivity;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ReportEvaluationRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.SpinnerUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.AssessDialog;
import com.zenronix.myphone.R;

import java.io.Serializable;
import java.util.List;

public class SurveyListAdapter extends BaseAdapter {
	private List<AccidentVO> list;
    private LayoutInflater inflate;
    /**
     * Picks the row style for every position at once, so all rows in one adapter share a single
     * layout type.
     */
    private String flag;
    /**
     * Set only by the second constructor and read only when the claim button passes it on to
     * ClaimMaterialsAdded.
     */
    private String comCde;
    private Context context;
    private SpinnerUtil spinnerUtil;
    private IAssessResult assessResult;
    /**
     * Created on the first evaluation sent and then reused for later ones.
     */
    private CusselfApi mCusselfApi;

    /**
     * Caches the child views of one row in the view's tag; each mode looks up only the views its
     * layout needs, so the others stay null.
     */
    class Holder{
        private TextView rNoText;
        private TextView rTimeText;
        private TextView rCarText;
        private TextView btn_survey;
        private TextView btn_claim;
        private TextView btn_empty;
        private LinearLayout btn_linear;
        private Button btn_assess;
        private TextView text_assess;
    }

    /**
     * Leaves spinnerUtil and assessResult unset, so it suits the "blp" and plain modes, which
     * never read them.
     */
    public SurveyListAdapter(Context context,List<AccidentVO> list,String flag) {
        super();
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.inflate = LayoutInflater.from(context);
    }

    /**
     * Like the three-argument form, but also stores the company code that the claim button sends
     * with its intent.
     */
    public SurveyListAdapter(Context context,List<AccidentVO> list,String comCde, String flag) {
        super();
        this.context = context;
        this.list = list;
        this.comCde = comCde;
        this.flag = flag;
        this.inflate = LayoutInflater.from(context);
    }

    /**
     * The only constructor that sets assessResult and creates spinnerUtil, both of which assess
     * mode reads.
     */
    public SurveyListAdapter(Context context,List<AccidentVO> list,String flag,IAssessResult assessResult) {
        super();
        this.context = context;
        this.list = list;
        this.flag = flag;
        this.assessResult = assessResult;
        this.inflate = LayoutInflater.from(context);
        this.spinnerUtil = new SpinnerUtil(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Three matches the three values getItemViewType can return (0, 1, 2), so the ListView keeps
     * recycled rows apart by layout.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * For example, flag "blp" gives 0, "assess" gives 2, and "history" or any other value gives 1.
     */
    public int getItemViewType(int position) {
        return flag.equals("blp") ? 0 : "assess".equals(flag) ? 2 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder vh = null ;
        // A recycled convertView always comes from the same type, so its tag holds a Holder filled
        // for the layout this case binds.
        int type = getItemViewType(position) ;
        switch (type) {
            case 0:
                if (convertView == null) {
                    vh = new Holder();
                    convertView = inflate.inflate(R.layout.item_survey_list, null);
                    vh.rNoText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_no);
                    vh.rTimeText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_time);
                    vh.rCarText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_car);
                    vh.btn_survey = (TextView)convertView.findViewById(R.id.item_survey_list_btn_survey);
                    vh.btn_claim = (TextView)convertView.findViewById(R.id.item_survey_list_btn_claim);
                    vh.btn_empty = (TextView)convertView.findViewById(R.id.item_survey_list_btn_empty);
                    vh.btn_linear = (LinearLayout)convertView.findViewById(R.id.item_survey_btn_linear);
                    convertView.setTag(vh);
                }
                else {
                    vh = (Holder) convertView.getTag();
                }
                vh.rNoText.setText(list.get(position).getRegistNo());
                // The stored report date is parsed first and then formatted for display.
                vh.rTimeText.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getReportDate())));
                vh.rCarText.setText(list.get(position).getLicenceNo());
                // The button bar appears only when the list is hosted by ClaimActivity and is
                // hidden in any other context.
                if (context instanceof ClaimActivity) {
                    vh.btn_linear.setVisibility(View.VISIBLE);
                }
                else {
                    vh.btn_linear.setVisibility(View.GONE);
                }
                // The survey button shows only when selfCheck is "1" and rptStatus is "07"; the
                // claim button is INVISIBLE there, so it keeps its space without showing.
                if ("1".equals(list.get(position).getSelfCheck()) && "07".equals(list.get(position).getRptStatus())) {
                    vh.btn_survey.setVisibility(View.VISIBLE);
                    vh.btn_empty.setVisibility(View.GONE);
                    vh.btn_claim.setVisibility(View.INVISIBLE);
                }
                else {
                    vh.btn_survey.setVisibility(View.GONE);
                    vh.btn_empty.setVisibility(View.VISIBLE);
                    vh.btn_claim.setVisibility(View.GONE);
                    vh.btn_empty.setVisibility(View.GONE);
                }
                // Listeners are set on every bind, so a recycled row opens the report at its
                // current position rather than the one it showed before.
                vh.btn_survey.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, TakePhotoActivity.class);
                        intent.putExtra("accidentVO", (Serializable) list.get(position));
                        context.startActivity(intent);
                    }
                });
                vh.btn_claim.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // The claim screen gets the report under the key "accident", while the
                        // survey screen above receives it under "accidentVO".
                        intent.putExtra("accident", (Serializable) list.get(position));
                        intent.putExtra("comCde",comCde);
                        intent.setClass(context, ClaimMaterialsAdded.class);
                        context.startActivity(intent);
                    }
                });
                break;
            case 1:
                if (convertView == null) {
                    vh = new Holder();
                    convertView = inflate.inflate(R.layout.item_survey_list, null);
                    vh.rNoText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_no);
                    vh.rTimeText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_time);
                    vh.rCarText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_car);
                    vh.btn_linear = (LinearLayout)convertView.findViewById(R.id.item_survey_btn_linear);
                    convertView.setTag(vh);
                }
                else {
                    vh = (Holder) convertView.getTag();
                }
                vh.btn_linear.setVisibility(View.GONE);
                // Rows whose rptStatus is not "07" are cleared, so a recycled row does not keep
                // the previous report's text.
                if ("07".equals(list.get(position).getRptStatus())) {
                    vh.rNoText.setText(list.get(position).getRegistNo());
                    vh.rTimeText.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getReportDate())));
                    vh.rCarText.setText(list.get(position).getLicenceNo());
                } else {
                    vh.rNoText.setText("");
                    vh.rTimeText.setText("");
                    vh.rCarText.setText("");
                }
                break ;
            case 2:
                if (convertView == null) {
                    vh = new Holder();
                    convertView = inflate.inflate(R.layout.item_assess_list, null);
                    vh.rNoText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_no);
                    vh.rTimeText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_time);
                    vh.rCarText = (TextView) convertView
                            .findViewById(R.id.item_survey_list_report_car);
                    vh.btn_assess = (Button) convertView.findViewById(R.id.item_assess_btn_assess) ;
                    vh.text_assess = (TextView) convertView.findViewById(R.id.item_assess_text_assess) ;
                    convertView.setTag(vh);
                } else {
                    vh = (Holder) convertView.getTag();
                }
                vh.rNoText.setText(list.get(position).getRegistNo());
                vh.rTimeText.setText(DateUtils.formatDate(DateUtils.parseDateVO(list.get(position).getReportDate())));
                vh.rCarText.setText(list.get(position).getLicenceNo());
                // Status "0" shows the evaluation button; any other status hides it and shows the
                // text spinnerUtil returns for that code from the assess_value and assess_code
                // arrays.
                if ("0".equals(list.get(position).getStatus())) {
                    vh.btn_assess.setVisibility(View.VISIBLE);
                    vh.text_assess.setVisibility(View.GONE);
                }
                else {
                    vh.btn_assess.setVisibility(View.GONE);
                    vh.text_assess.setVisibility(View.VISIBLE);
                    vh.text_assess.setText(spinnerUtil.getSpinnerValueByCode(R.array.assess_value, R.array.assess_code,
                            list.get(position).getStatus()));
                }
                vh.btn_assess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AssessDialog dialog = new AssessDialog(context, list.get(position).getRegistNo(), new AssessDialog.IHandler() {
                            @Override
                            public void assess(int code, String remark) {
                                // The dialog's code is shifted by one to form the status, so
                                // choice 0 is sent as "1"; that same string is used to look up the
                                // description.
                                sendAssess(list.get(position).getRegistNo(), list.get(position).getRegistNoEncrypt(),
                                        String.valueOf(code+1), spinnerUtil.getSpinnerValueByCode(R.array.assess_value,
                                                R.array.assess_code, String.valueOf(code+1)), remark, position);
                            }
                        });
                        dialog.show();
                    }
                });
                break ;
        }
        return convertView;
    }

    public interface IAssessResult {
        void assessSuccess(int position) ;
    }

    /**
     * Sends one evaluation; the customer fields are filled only when AccountHelper reports a
     * customer number, which must parse as a long.
     */
    private void sendAssess(String no, String noEncrypt, String code, String describe, String remark, final int position) {
        if (mCusselfApi == null) {
            mCusselfApi = new CusselfApi(context);
        }
        ReportEvaluationRequestVO dataVO = new ReportEvaluationRequestVO();
        if (AccountHelper.isCustNo()) {
            dataVO.setCustNo(Long.parseLong(AccountHelper.getCustNo()));
            dataVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        }
        dataVO.setDescribe(describe);
        dataVO.setRemark(remark);
        dataVO.setStatus(code);
        dataVO.setRegistNo(no);
        dataVO.setRegistNoEncrypt(noEncrypt);
        // Every request carries the manager code as its user code, whether or not customer fields
        // are set.
        dataVO.setUserCode(AccountHelper.getManagerCode());
        mCusselfApi.sendAssess(dataVO, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                // Success passes the row position on, so confirming the dialog tells the host
                // which row was evaluated.
                showResult("评价成功", position);
            }

            @Override
            public void taskOnPostFail(String code, String message) {
                // Failure passes -1, so the server message is shown but the callback is never
                // called.
                showResult(message, -1);
            }
        });
    }

    /**
     * 结果显示
     * @param resultMsg
     */
    private void showResult(String resultMsg, final int position) {
        ToastAndDialogUtil.showNeutralDialog(context, "提示",
                resultMsg, "确定", new ToastAndDialogUtil.OnClickYesListener() {
                    @Override
                    public void onClickYes() {
                        // Only a real position reaches assessSuccess; -1 marks a failed request.
                        if (-1 != position) {
                            assessResult.assessSuccess(position);
                        }
                    }
                }, false);
    }
}
