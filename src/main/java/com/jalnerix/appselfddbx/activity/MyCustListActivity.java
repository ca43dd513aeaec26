/*
 * Shows the salesman's customers of one type as a list. initData reads the type code from the
 * launching intent's "custType" extra and turns it into the screen title through getCustType.
 * getCustList then sends the request built by getCustListJson and fills the list from the reply.
 * The code is kept in custTypeCode before the request is built, because the request body and the
 * adapter both read it from that field. When the request fails or the reply holds no rows, the
 * text_empty view is shown in place of the list.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.CustListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.CustListResponseVO;
import com.jalnerix.appselfddbx.bean.CustListVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.PerCustNoSearchRequestVO;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCustListActivity extends BaseActivity {
    private TextView topTitle;
    CustListResponseVO responseVO;
    CustListAdapter adapter;
    private ListView listView;
    /**
     * Filled from the intent in initData, then read by the title, the request body and the
     * adapter.
     */
    private String custTypeCode = "";
    private TextView text_empty;

    private String userCode = "";
    private String resultCode = "";
    private String resultMsg = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cust_list);
        initView();
        initData();
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("我的客户");

        listView = (ListView) findViewById(R.id.cust_list_listView);
        text_empty = (TextView) findViewById(R.id.cust_list_text_empty);
    }

    private void initData() {
        // This must run before getCustList, since getCustListJson copies this field into the
        // request.
        custTypeCode = getIntent().getStringExtra("custType");
        topTitle.setText(getCustType(custTypeCode));
        getCustList();
    }

    private void getCustList() {
        RequestAsyncTask task = new RequestAsyncTask(MyCustListActivity.this,
                getCustListJson(), "正在获取客户列表", new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                // Gson maps the reply's data string onto the response bean. A null or empty string
                // yields null, and then no adapter is installed.
                responseVO = new Gson().fromJson(data, CustListResponseVO.class);
                if (responseVO != null) {
                    showShortToast("获取客户列表成功");
                    adapter = new CustListAdapter(MyCustListActivity.this, responseVO.getCustInfoList(), custTypeCode);
                    listView.setAdapter(adapter);
                    // Set after the adapter, so the empty text shows only when the returned
                    // customer list has no rows.
                    listView.setEmptyView(text_empty);
                }
            }

            @Override
            public void taskOnPostFail(String code, String message) {
                // No adapter is set on this path, and a ListView without an adapter shows its
                // empty view, so a failed request ends on the empty text.
                listView.setEmptyView(text_empty);
            }
        }, true);
        task.execute();
    }

    /**
     * Builds the request envelope. The head names the server function and method, and the data
     * part carries the logged-in salesman's user code and the customer type code.
     */
    public JsonVO getCustListJson() {
        JsonVO jsonVO = new JsonVO();
        HeadVO head = new HeadVO();
        head.setFunction("qAndroidCustList");
        head.setMethod("getCustList");
        PerCustNoSearchRequestVO perCustNoSearchRequestVO = new PerCustNoSearchRequestVO();
        // Read again on every call, so the request carries whatever user code SalesmanHelper holds
        // when it is sent.
        userCode = SalesmanHelper.getUserCode();
        perCustNoSearchRequestVO.setUsercode(userCode);
        perCustNoSearchRequestVO.setCustType(custTypeCode);
        jsonVO.setData(perCustNoSearchRequestVO);
        jsonVO.setHead(head);

        return jsonVO;
    }

    /**
     * Maps the numeric code to title text. Only 1, 2, 3 and 4 have labels, and any other number
     * returns an empty title. For example, a "custType" extra of "2" gives 准客户.
     */
    private String getCustType(String custTypeCode) {
        String custType = "";
        switch (Integer.parseInt(custTypeCode)) {
            case 1:
                custType = "安装客户";
                break;
            case 2:
                custType = "准客户";
                break;
            case 3:
                custType = "客户";
                break;
            case 4:
                custType = "出单客户";
                break;
        }
        return custType;
    }

    /**
     * Builds the response by hand instead of through Gson. It reads result.code and
     * result.message, then copies six string fields of each custInfoList entry into a CustListVO.
     * getString throws when a key is missing, and the exception is only printed. If that happens
     * inside the loop, responseVO is left without a customer list, because the list is attached
     * only after the loop ends.
     */
    public void parseJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject result = jsonObject.getJSONObject("result");
            resultCode = result.getString("code");
            resultMsg = result.getString("message");
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray custInfoList = data.getJSONArray("custInfoList");
            responseVO = new CustListResponseVO();
            List<CustListVO> custInfos = new ArrayList<CustListVO>();
            CustListVO custListVO = null;
            for (int i = 0; i < custInfoList.length(); i++) {
                JSONObject custObject = custInfoList.getJSONObject(i);
                custListVO = new CustListVO();

                custListVO.setCustCode(custObject.getString("custCode"));
                custListVO.setCustName(custObject.getString("custName"));

                custListVO.setInstalDate(custObject.getString("instalDate"));
                custListVO.setLicenceNo(custObject.getString("licenceNo"));
                custListVO.setMobile(custObject.getString("mobile"));
                custListVO.setPolicyTailNo(custObject.getString("policyTailNo"));

                custInfos.add(custListVO);

            }
            responseVO.setCustInfoList(custInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
