/*
 * Lists the customer's accidents that are waiting for self-survey, and tapping one opens the photo
 * screen for it. Using the cached policies, it sends one status query that covers every policy and
 * then keeps only the accidents whose selfCheck is "1" and whose rptStatus is "07". The filtered
 * list feeds both the adapter and the click handler, so list positions and list indexes match.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.ReportListAdapter;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimSearchByPolicyResponseVO;
import com.jalnerix.appselfddbx.bean.ClaimStatusRequestVO;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.StatusSearchVO;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照列表查询
 */
public class SurveyListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private TextView mTvEmpty;
    private ListView mLvReport;
    private ReportListAdapter mAdapter;

    private CustInfoVO mCustInfo;
    private CusselfApi mCusselfApi;
    private List<AccidentVO> mReports;
    private List<AccidentVO> mSurveys;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_claim);
        initView();
        initData();
    }

    //初始化View
    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("自助查勘");
        mLvReport = (ListView) findViewById(R.id.claim_list_report);
        mTvEmpty =(TextView)findViewById(R.id.claim_tv_empty);
        // AdapterView shows the empty view while the adapter is null or empty, so it stays visible
        // until the filtered list has items.
        mLvReport.setEmptyView(mTvEmpty);
    }

    //初始化数据
    private void initData() {
        mCustInfo = PolicyHelper.getCachePolicy(this);
        // Without cached policies only a toast is shown, and no request or adapter is set up.
        if (mCustInfo == null) {
            showShortToast("请先获取保单信息");
        } else if (mCustInfo.getCustList() != null) {
            mCusselfApi = new CusselfApi(this);
            // An empty message string is passed to the API call with the request.
            getReports("");
        }
    }

    private void getReports(String msg) {
        mCusselfApi.getReports(getRequestVO(), msg, new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                ClaimSearchByPolicyResponseVO responseVO = new Gson().fromJson(data, ClaimSearchByPolicyResponseVO.class);
                if (responseVO != null) {
                    // mReports keeps its old value when the parsed response is null.
                    mReports = responseVO.getAccidentList();
                }
                if (mReports != null) {
                    mSurveys = new ArrayList<>();
                    for (AccidentVO accidentVO : mReports) {
                        // For example, an accident with selfCheck "1" and rptStatus "07" is
                        // listed, while one with selfCheck "1" and any other status is left out.
                        if ("1".equals(accidentVO.getSelfCheck()) && "07".equals(accidentVO.getRptStatus())) {
                            mSurveys.add(accidentVO);
                        }
                    }
                    // The adapter is built over mSurveys, the same list onItemClick reads, so the
                    // position of a row is its index in mSurveys.
                    mAdapter = new ReportListAdapter(SurveyListActivity.this, mSurveys);
                    mLvReport.setAdapter(mAdapter);
                    mLvReport.setOnItemClickListener(SurveyListActivity.this);
                }
            }

            @Override
            public void taskOnPostFail(String code, String message) {
            }
        });
    }

    private ClaimStatusRequestVO getRequestVO() {
        ClaimStatusRequestVO dataVO = new ClaimStatusRequestVO();
        // Returns null when there is no policy list; otherwise policyNum holds the policy count
        // and statusSearchList holds one entry for each policy.
        if (mCustInfo.getCustList() == null) {
            dataVO = null;
        } else {
            dataVO.setPolicyNum(mCustInfo.getCustList().size());
            List<StatusSearchVO> list = new ArrayList<StatusSearchVO>();
            for (int i = 0; i < mCustInfo.getCustList().size(); i++) {
                StatusSearchVO statusSearchVO = new StatusSearchVO();
                // Every per-policy entry is sent with isEndCase "0".
                statusSearchVO.setIsEndCase("0");
                statusSearchVO.setPolicyNo(mCustInfo.getCustList().get(i).getPolicyNo());
                statusSearchVO.setPolicyNoEncrypt(mCustInfo.getCustList().get(i).getPolicyNoEncrypt());
                list.add(statusSearchVO);
            }
            dataVO.setStatusSearchList(list);
        }
        return dataVO;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = new Intent();
        intent.setClass(this, TakePhotoActivity.class);
        // The accident tapped in the filtered list is passed to TakePhotoActivity under the
        // "accidentVO" key.
        intent.putExtra("accidentVO", mSurveys.get(position));
        startActivity(intent);
    }

}
