/*
 * Lists the user's claim cases so each can be rated. The policies passed in the "custInfo" extra
 * become one request with an entry per policy, sent through RequestAsyncTask. The JSON reply is
 * parsed with Gson, and its accident list goes into a SurveyListAdapter in "assess" mode. When the
 * adapter reports that a rating succeeded, the whole list is requested again and the view returns
 * to the rated row.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.SurveyListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimSearchByPolicyResponseVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 理赔评价
 */
public class ReportAssessActivity extends BaseActivity{
    private ListView list_report;
    private TextView topTitle, empty_text;
    private CustInfoVO custInfoVO;
    private SurveyListAdapter listAdapter;
    /**
     * Starts as an empty list so the adapter always gets a list, even before any reply arrives.
     */
    private List<AccidentVO> list = new ArrayList<>();
    private ClaimSearchByPolicyResponseVO responseVo;
    private String resultCode = "", resultMsg = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initView();
        initData();
    }

    private void initView() {
        list_report = (ListView) this.findViewById(R.id.survey_list_report);
        empty_text = (TextView) this.findViewById(R.id.survey_empty_text);
        topTitle = (TextView) this.findViewById(R.id.top_title);
        empty_text.setText(getResources().getString(R.string.text_assess_empty));
        // Until the reply fills the adapter, the list shows the text_assess_empty message.
        list_report.setEmptyView(empty_text);

    }

    private void initData(){
        topTitle.setText("赔案评价");
        custInfoVO = (CustInfoVO) getIntent().getSerializableExtra("custInfo");
        // Without the extra, only a toast is shown and no request is sent.
        if (custInfoVO == null) {
            showShortToast("请先获取保单信息");
        } else {
            getAssessList("正在获取案件信息...", 0);
        }
    }

    /**
     * position is the row to select once the new data is shown: 0 on first load, or the row just
     * rated on refresh.
     */
    private void getAssessList(String msg, final int position) {
        JsonVO dvo = getAssessJsonVO();
        if (dvo != null) {
            RequestAsyncTask task = new RequestAsyncTask(this, dvo, msg, new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {

                }

                @Override
                public void taskOnPostSuccess(String data, String msg) {
                    // If Gson yields null, list keeps its previous contents and the adapter is
                    // rebuilt from them.
                    responseVo = new Gson().fromJson(data, ClaimSearchByPolicyResponseVO.class);
                    if (responseVo != null) {
                        list = responseVo.getAccidentList();
                    }
                    // A new adapter is built on each reply and gets assessResult, so a successful
                    // rating calls back into this activity.
                    listAdapter = new SurveyListAdapter(ReportAssessActivity.this, list, "assess", assessResult);
                    list_report.setAdapter(listAdapter);
                    list_report.setSelection(position);
                    if (!TextUtils.isEmpty(resultMsg)) {
                        empty_text.setText(resultMsg);
                        list_report.setEmptyView(empty_text);
                    }

                }

                @Override
                public void taskOnPostFail(String code, String message) {

                }
            });
            task.execute();
        }
    }

    /**
     * Builds the getReportList request under function qAndroidPolicyClaim. policyNum equals the
     * number of policies, and each policy adds an entry with isEndCase "2". For example, two
     * cached policies give policyNum 2 and two entries in the same order.
     */
    private JsonVO getAssessJsonVO() {
        JsonVO jsonVO = new JsonVO();
        HeadVO head = new HeadVO();
        head.setFunction("qAndroidPolicyClaim");
        head.setMethod("getReportList");

        ClaimStatusRequestVO claimStatusRequestVO = new ClaimStatusRequestVO();
        claimStatusRequestVO.setPolicyNum(custInfoVO.getCustList().size());

        List<StatusSearchVO> list = new ArrayList<>();
        for (int i = 0; i < custInfoVO.getCustList().size(); i++) {
            StatusSearchVO statusSearchVO = new StatusSearchVO();
            statusSearchVO.setIsEndCase("2");
            statusSearchVO.setPolicyNo(custInfoVO.getCustList().get(i).getPolicyNo());
            list.add(statusSearchVO);
        }
        claimStatusRequestVO.setStatusSearchList(list);
        jsonVO.setHead(head);
        jsonVO.setData(claimStatusRequestVO);
        return jsonVO;
    }

    ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {
        @Override
        public void onClickYes() {
            ReportAssessActivity.this.finish();
        }
    };

    //理赔评价结果处理
    SurveyListAdapter.IAssessResult assessResult = new SurveyListAdapter.IAssessResult() {
        @Override
        public void assessSuccess(int position) {
            // Reloads from the server instead of editing the row in place, then selects the rated
            // position again.
            getAssessList("正在刷新案件信息...", position);
        }
    };
}
