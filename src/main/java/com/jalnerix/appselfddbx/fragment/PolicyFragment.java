package com.jalnerix.appselfddbx.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.NoInsuranceInfoActivity;
import com.jalnerix.appselfddbx.activity.PolicyInfoActivity;
import com.jalnerix.appselfddbx.adapter.NoInsuranceListAdapter;
import com.jalnerix.appselfddbx.adapter.PolicyListAdapter;
import com.jalnerix.appselfddbx.base.BaseFragment;
import com.jalnerix.appselfddbx.bean.CustInfoVO;
import com.jalnerix.appselfddbx.bean.CustVO;
import com.jalnerix.appselfddbx.bean.PolicyInfoVO;
import com.jalnerix.appselfddbx.db.PolicyDao;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows either the car-insurance policy list or the non-car-insurance list, both read from
 * PolicyHelper's cached customer info. The "flag" argument picks the list.
 */
public class PolicyFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = "PolicyFragment";
    private String mFlag;
    private ListView mLvPolicy;
    private LinearLayout mHeadInsurance, mHeadNoInsurance;
    public static final String FLAG_INSURANCE = "flag_insurance";
    public static final String FLAG_NO_INSURANCE = "flag_no_insurance";
    private PolicyListAdapter mInsuranceAdapter;
    private NoInsuranceListAdapter mNoInsuranceAdapter;
    private List<CustVO> mInsurances;
    private List<PolicyInfoVO> mNoInsurances;
    private PolicyDao mPolicyDao;
    private TextView mTvEmpty;
    private CustInfoVO mCustInfoVO;

    /**
     * Called to do initial creation of a fragment.  This is called after
     * {@link #onAttach(Activity)} and before
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * <p>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see {@link #onActivityCreated(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mFlag stays null. initData then takes the non-insurance branch
        // because it only tests for FLAG_INSURANCE.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mFlag = bundle.getString("flag");
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     * <p>
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_policy, null);
        // initView must run before initData, since initData uses the header, empty-text and list
        // views it looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mLvPolicy = (ListView) view.findViewById(R.id.frg_policy_lv_policy);
        mHeadInsurance = (LinearLayout) view.findViewById(R.id.frg_policy_head_insurance);
        mHeadNoInsurance = (LinearLayout) view.findViewById(R.id.frg_policy_head_no_insurance);
        mTvEmpty = (TextView) view.findViewById(R.id.frg_policy_tv_empty);
        mLvPolicy.setOnItemClickListener(this);
    }

    private void initData() {
        // Any flag other than FLAG_INSURANCE, including null, shows the non-insurance header and
        // empty-list text.
        if (FLAG_INSURANCE.equals(mFlag)) {
            mHeadInsurance.setVisibility(View.VISIBLE);
            mHeadNoInsurance.setVisibility(View.GONE);
            mTvEmpty.setText("暂无车险保单信息");
            // The ListView shows this empty view when its adapter is empty or was never set. That
            // covers a missing cache as well as an empty list.
            mLvPolicy.setEmptyView(mTvEmpty);
        } else {
            mHeadInsurance.setVisibility(View.GONE);
            mHeadNoInsurance.setVisibility(View.VISIBLE);
            mTvEmpty.setText("暂无非车险保单信息");
            mLvPolicy.setEmptyView(mTvEmpty);
        }

        // Start with empty lists so that a missing cache still leaves non-null lists. The cached
        // getters can replace them with null, which is why the branches below check again.
        mInsurances = new ArrayList<CustVO>();
        mNoInsurances = new ArrayList<PolicyInfoVO>();
        mCustInfoVO = PolicyHelper.getCachePolicy(getActivity());
        if (mCustInfoVO != null) {
            mInsurances = mCustInfoVO.getCustList();
            mNoInsurances = mCustInfoVO.getNoInsuranceList();
        }
        if (FLAG_INSURANCE.equals(mFlag)) {
            // A null list leaves the ListView without an adapter, so only the empty text is shown.
            if (mInsurances != null) {
                mInsuranceAdapter = new PolicyListAdapter(getActivity(), mInsurances);
                mLvPolicy.setAdapter(mInsuranceAdapter);
            }
        } else {
            if (mNoInsurances != null) {
                mNoInsuranceAdapter = new NoInsuranceListAdapter(getActivity(), mNoInsurances);
                mLvPolicy.setAdapter(mNoInsuranceAdapter);
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the list the adapter was built from. Each detail activity reads the
        // item back under the extra key used here, so the key names must match on both sides.
        if (!FLAG_INSURANCE.equals(mFlag)) {
            Intent intent = new Intent(getActivity(), NoInsuranceInfoActivity.class);
            intent.putExtra("nosurance", mNoInsurances.get(position));
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), PolicyInfoActivity.class);
            intent.putExtra("custVO", mInsurances.get(position));
            getActivity().startActivity(intent);
        }
    }
}
