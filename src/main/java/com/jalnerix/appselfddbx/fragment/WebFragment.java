package com.jalnerix.appselfddbx.fragment;

import android.os.Bundle;

import com.jalnerix.appselfddbx.base.BaseWebFragment;

/**
 * A generic web page whose URL, title and status-bar choice come only from its arguments.
 */
public class WebFragment extends BaseWebFragment {
    private static final String ARG_URL = "param_url";
    private static final String ARG_TITLE = "param_title";
    private static final String ARG_STATUS_BAR = "param_status_bar";
    private String mUrl;
    private String mTitle;
    private boolean isShowStatusBar;


    /**
     * The platform re-creates fragments through this no-argument constructor. State must therefore
     * travel in the arguments, not in constructor parameters.
     */
    public WebFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param url A url for web.
     * @return A new instance of fragment WebFragment.
     */
    public static WebFragment newInstance(String url, String title, boolean isShowStatusBar) {
        // Use this factory. Arguments stored in the Bundle survive re-creation.
        WebFragment fragment = new WebFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putBoolean(ARG_STATUS_BAR, isShowStatusBar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, the URL and title stay null and the status bar is not shown.
        if (getArguments() != null) {
            mUrl = getArguments().getString(ARG_URL);
            mTitle = getArguments().getString(ARG_TITLE);
            isShowStatusBar = getArguments().getBoolean(ARG_STATUS_BAR);
        }

    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getShowTitle() {
        return mTitle;
    }

    @Override
    public boolean getStatusBar() {
        return isShowStatusBar;
    }
}
