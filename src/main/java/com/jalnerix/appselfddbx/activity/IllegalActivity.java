/*
 * Shows a traffic-violation web page inside the base web activity, taking its address from the
 * server rather than using a fixed one. onCreate asks CusselfApi for the address. On success the
 * error panel is hidden and the address is loaded into the web fragment. On failure the panel is
 * shown, and its refresh button repeats the same request.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseWebActivity;
import com.jalnerix.appselfddbx.bean.IllegalUrlRespVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

public class IllegalActivity extends BaseWebActivity implements View.OnClickListener {
    private LinearLayout mErrorLayout;
    private Button mBtnRefresh;

    private CusselfApi mCusselfApi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        mErrorLayout = (LinearLayout) findViewById(R.id.illegal_layout_error);
        mBtnRefresh = (Button) findViewById(R.id.illegal_error_btn_refresh);
        mBtnRefresh.setOnClickListener(this);
    }

    private void initData() {
        isTranslucent = false;
        mCusselfApi = new CusselfApi(this);
        getIllegalUrl();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.illegal_error_btn_refresh: // 刷新
                getIllegalUrl();
                break;
        }
    }

    private void getIllegalUrl() {
        mCusselfApi.getIllegalUrl(new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {

            }

            @Override
            public void taskOnPostSuccess(String result, String msg) {
                // The panel is hidden before parsing, so a retry that succeeds clears the earlier
                // failure.
                mErrorLayout.setVisibility(View.GONE);
                IllegalUrlRespVO vo = new Gson().fromJson(result, IllegalUrlRespVO.class);
                // If the reply parses to null, nothing is loaded and the web view keeps its
                // current page.
                if (vo != null) {
                    String url = vo.getIllegalUrl();
                    loadUrl(url);
                }
            }

            @Override
            public void taskOnPostFail(String errorCode, String msg) {
                mErrorLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadUrl(String url){
        // Hands the address to the web fragment held by the base activity, which switches to it.
        mFragment.reSelectUrl(url);
    }

    @Override
    public String getWebUrl() {
        // No start address is given here; the page appears only once getIllegalUrl succeeds.
        return "";
    }

    @Override
    public String getWebShowTitle() {
        return null;
    }

    @Override
    public boolean getWebShowStatusBar() {
        return true;
    }
}
