/*
 * Loads and lists one user's messages, received or sent depending on the flag argument. onCreate
 * reads the flag and user code from the arguments. Each onCreateView then inflates the layout,
 * builds an empty list and adapter, and requests page 1 of the matching message kind. The shared
 * listener parses the reply with Gson and appends its items. The ListView shows the empty text
 * whenever the list has no items.
 */
package com.jalnerix.appselfddbx.sales.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseFragment;
import com.jalnerix.appselfddbx.bean.DeviceInfoCdVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.sales.adapter.SalesNewsListAdapter;
import com.jalnerix.appselfddbx.vo.GetMessRespVO;
import com.jalnerix.appselfddbx.vo.GetMessVO;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/* 功能描述:我的消息页
 */
public class SalesNewsFragment extends BaseFragment {


    /**
     * SalesMsgActivity builds its tab bundles with these same keys, so renaming one affects both
     * classes.
     */
    public static final String PARAM_FLAG = "flag", PARAM_USERCODE = "userCode";
    public static final String FLAG_RECEIVER = "flag_receiver";
    public static final String FLAG_SEND = "flag_send";
    private CusselfApi mCusselfApi;
    private ListView mLvNews;
    private TextView mTvEmpty;
    private List<GetMessVO> mNewsList;
    private SalesNewsListAdapter mAdapter;
    private String mCurFlag;
    private String mCurUserCode;

    public static SalesNewsFragment newInstance(String flag, String userCode) {
        SalesNewsFragment fragment = new SalesNewsFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_FLAG, flag);
        args.putString(PARAM_USERCODE, userCode);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null. initData then matches neither flag, makes no
        // request and leaves the empty view showing.
        if (getArguments() != null) {
            mCurFlag = getArguments().getString(PARAM_FLAG);
            mCurUserCode = getArguments().getString(PARAM_USERCODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sales_news, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View pParent) {
        mLvNews = (ListView) pParent.findViewById(R.id.frg_sales_news_lv_news);
        mTvEmpty = (TextView) pParent.findViewById(R.id.frg_sales_news_tv_empty);
    }

    private void initData() {
        // Recreated on every onCreateView, so a recreated view starts from an empty list instead
        // of keeping earlier items.
        mNewsList = new ArrayList<>();
        mAdapter = new SalesNewsListAdapter(getActivity(), mNewsList);
        mLvNews.setAdapter(mAdapter);
        mLvNews.setEmptyView(mTvEmpty);
        mCusselfApi = new CusselfApi(getActivity());
        if (FLAG_RECEIVER.equals(mCurFlag)) {   //收消息
            getReceiverMsg();
        } else if (FLAG_SEND.equals(mCurFlag)) {    //发消息
            getSendMsg();
        }
    }

    private void getReceiverMsg() {
        DeviceInfoCdVO reqData = new DeviceInfoCdVO();
        reqData.setPageIndex("1");
        reqData.setUserNo(mCurUserCode);
        // Received messages are filtered to this comma-separated list of push types, and the sent
        // list adds 16 and 17. Only page 1 is ever requested.
        reqData.setPushType("1,2,3,4,6,7,8,9,10,12");
        // Only the receive request passes the loading text.
        mCusselfApi.getPushMsg(reqData, MSG_LOADING, listener);
    }

    private void getSendMsg() {
        DeviceInfoCdVO reqData = new DeviceInfoCdVO();
        reqData.setPageIndex("1");
        reqData.setSender(mCurUserCode);
        reqData.setPushType("1,2,3,4,6,7,8,9,10,12,16,17");
        mCusselfApi.getSendMsg(reqData, listener);
    }

    private static final String MSG_LOADING = "正在获取消息列表,请稍候...";

    RequestTaskListener listener = new RequestTaskListener() {
        @Override
        public void taskOnPreExecute() {
        }

        @Override
        public void taskOnPostSuccess(String data, String msg) {
            // Parses the first callback argument as the JSON reply. A null reply or a missing list
            // leaves the list unchanged. Otherwise the items are appended and the adapter
            // refreshed.
            GetMessRespVO respData = new Gson().fromJson(data, GetMessRespVO.class);
            if (respData != null && respData.getGetMessVOList() != null) {
                mNewsList.addAll(respData.getGetMessVOList());
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void taskOnPostFail(String interfaceCode, String result) {
        }
    };


}
