/*
 * Fetches the user's service cards from the server and shows each one as a ViewPager page, with a
 * row of dots below. initData installs the adapter over an empty list, then getCardInfo replaces
 * the list with the server's cards, rebuilds the dots and refreshes the pager. Each page's
 * background and button depend on the card's status string, "1" to "5". A status "2" card can be
 * activated after confirmation: its serial number is sent and the returned card is copied back
 * into the same list slot. Page changes move the highlighted dot.
 */
package com.jalnerix.appselfddbx.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.api.CusselfApi;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.ServiceCardRespVO;
import com.jalnerix.appselfddbx.bean.ServiceCardVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DateUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

public class IACardInfoActivity extends BaseActivity {
    private static final String TAG = "IACardInfoActivity";

    private ViewPager mPager;
    /**
     * Read by the adapter, the button listeners and the network callbacks; it is replaced as a
     * whole when cards load and changed in place after an activation.
     */
    private List<ServiceCardVO> mCards;
    private MyPagerAdapter mAdapter;
    private LinearLayout mIndicator;
    private CusselfApi mCusselfApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_illegal_agent_card);
        initView();
        initData();
    }

    private void initView() {
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("违章代办卡详情");
        mPager = (ViewPager) findViewById(R.id.ia__pager);
        mIndicator = (LinearLayout) findViewById(R.id.ia_indicator);
    }

    private void initData() {
        // Starting from an empty list lets getCount return 0 before the server answers, so the
        // pager is simply blank.
        mCards = new ArrayList<>();
        mAdapter = new MyPagerAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(onPageChangeListener);
        mCusselfApi = new CusselfApi(this);
        // The load is asynchronous; pager and dots stay empty until taskOnPostSuccess runs, and a
        // failure leaves them empty with no message.
        getCardInfo();
    }

    private void getCardInfo() {
        mCusselfApi.getServiceCards(new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {
            }

            @Override
            public void taskOnPostSuccess(String result, String msg) {
                ServiceCardRespVO vo = new Gson().fromJson(result, ServiceCardRespVO.class);
                // The adapter reads mCards on every call, so it sees the replaced list without
                // being rebuilt.
                mCards = vo.getServiceCardList();
                // Dots are rebuilt before the pager refresh with the first one highlighted, e.g.
                // three cards give three dots with the leftmost selected to match page 0.
                addIndicator(mCards.size());
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void taskOnPostFail(String errorCode, String msg) {
            }
        });
    }

    private void addIndicator(int count) {
        // Clearing first keeps the dot count equal to the card count when this runs again.
        mIndicator.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in raw pixels, so adjacent dots sit 16 px apart at any screen density.
            params.leftMargin = 8;
            params.rightMargin = 8;
            imageView.setLayoutParams(params);
            if (i == 0) {
                imageView.setBackgroundResource(R.drawable.shape_induicator_pre);
            } else {
                imageView.setBackgroundResource(R.drawable.shape_induicator_nor);
            }
            mIndicator.addView(imageView);
        }
    }

    private void refreshIndicator(int pos) {
        // Only the dot at pos gets the selected shape, so exactly one is highlighted whenever pos
        // is a valid index.
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            if (pos == i) {
                mIndicator.getChildAt(i).setBackgroundResource(R.drawable.shape_induicator_pre);
            } else {
                mIndicator.getChildAt(i).setBackgroundResource(R.drawable.shape_induicator_nor);
            }
        }
    }


    private class MyPagerAdapter extends PagerAdapter{
        /**
         * These views are reassigned on every instantiateItem call and read only within that call,
         * so they always belong to the page being built.
         */
        private RelativeLayout rlBg;
        private TextView tvCar;
        private TextView tvNum;
        private TextView tvDate;
        private TextView tvStatus;
        private Button btnChange;

        @Override
        public int getCount() {
            return mCards.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes each notifyDataSetChanged destroy and re-create every
            // page, which is how a newly loaded list or an activated card's new status reaches the
            // screen.
            return POSITION_NONE; // 刷新
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without a parent and attached to the container at the end of this method.
            View view = LayoutInflater.from(IACardInfoActivity.this).inflate(R.layout.layout_ia_viewpager, null);
            rlBg = (RelativeLayout) view.findViewById(R.id.card_rl_bg);
            tvCar = (TextView) view.findViewById(R.id.card_tv_car);
            tvNum = (TextView) view.findViewById(R.id.card_tv_num);
            tvDate = (TextView) view.findViewById(R.id.card_tv_date);
            tvStatus = (TextView) view.findViewById(R.id.card_tv_status);
            btnChange = (Button) view.findViewById(R.id.card_btn_change);

            tvCar.setText(mCards.get(position).getLicenseNo());
            tvNum.setText("NO." + mCards.get(position).getIllegalCardNo());
            // The validity period shows as the formatted start date and end date joined by "-".
            tvDate.setText(DateUtils.formatDate(mCards.get(position).getStarDate()) + "-" + DateUtils.formatDate(mCards.get(position).getEndDate()));
            // Statuses "1", "4" and "5" get a gray disabled button, "2" and "3" a blue enabled
            // one; any other value keeps the inflated layout's defaults.
            if ("1".equals(mCards.get(position).getStatus())) {
                rlBg.setBackgroundResource(R.mipmap.bg_card_expired);
                tvStatus.setText("未发放");
                btnChange.setText("未发放");
                btnChange.setEnabled(false);
                btnChange.setBackgroundResource(R.drawable.shape_btn_gray);
                btnChange.setTextColor(getResources().getColor(R.color.card_gray));
            } else if ("2".equals(mCards.get(position).getStatus())) {
                rlBg.setBackgroundResource(R.mipmap.bg_card_inactive);
                tvStatus.setText("未激活");
                btnChange.setText("激活");
                btnChange.setEnabled(true);
                btnChange.setBackgroundResource(R.drawable.shape_btn_blue);
                btnChange.setTextColor(getResources().getColor(R.color.card_blue));
            } else if ("3".equals(mCards.get(position).getStatus())) {
                rlBg.setBackgroundResource(R.mipmap.bg_card_activated);
                tvStatus.setText("已激活");
                btnChange.setText("开始使用");
                btnChange.setEnabled(true);
                btnChange.setBackgroundResource(R.drawable.shape_btn_blue);
                btnChange.setTextColor(getResources().getColor(R.color.card_blue));
            } else if ("4".equals(mCards.get(position).getStatus())) {
                rlBg.setBackgroundResource(R.mipmap.bg_card_expired);
                tvStatus.setText("已失效");
                btnChange.setText("已失效");
                btnChange.setEnabled(false);
                btnChange.setBackgroundResource(R.drawable.shape_btn_gray);
                btnChange.setTextColor(getResources().getColor(R.color.card_gray));
            } else if ("5".equals(mCards.get(position).getStatus())) {
                rlBg.setBackgroundResource(R.mipmap.bg_card_expired);
                tvStatus.setText("已使用");
                btnChange.setText("已使用");
                btnChange.setEnabled(false);
                btnChange.setBackgroundResource(R.drawable.shape_btn_gray);
                btnChange.setTextColor(getResources().getColor(R.color.card_gray));
            }

            btnChange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The status is read at press time, not when the page was built, so a card
                    // activated in the meantime falls into the "3" branch.
                    if ("2".equals(mCards.get(position).getStatus())) { // 激活
                        // Activation runs only after the user confirms the dialog; cancelling does
                        // nothing.
                        ToastAndDialogUtil.showQuestionDialog(IACardInfoActivity.this, "提示", "是否确认要激活该卡？", "确定", "取消", new ToastAndDialogUtil.OnClickYesListener() {
                            @Override
                            public void onClickYes() {
                                activateCard(position);
                            }
                        }, null, null);
                    } else if ("3".equals(mCards.get(position).getStatus())) { // 开始使用
                        // Status "3" only shows a toast, and the disabled buttons of the other
                        // statuses never fire.
                        showShortToast("功能未开放");
                    }
                }
            });
            container.addView(view);
            return view;
        }

        /**
         * Sends the card's serial number and on success copies the first card of the reply into
         * the same slot, field by field; position must still point at that card when the reply
         * arrives.
         */
        private void activateCard(final int position) {
            // 激活卡
            mCusselfApi.changeServiceCards(mCards.get(position).getSerialNo(), new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {

                }

                @Override
                public void taskOnPostSuccess(String result, String msg) {
                    CusSelfLog.v(TAG, result);
                    ServiceCardRespVO vo = new Gson().fromJson(result, ServiceCardRespVO.class);
                    ServiceCardVO card = vo.getServiceCardList().get(0);
                    mCards.get(position).setSerialNo(card.getSerialNo());
                    mCards.get(position).setIllegalCardNo(card.getIllegalCardNo());
                    mCards.get(position).setStarDate(card.getStarDate());
                    mCards.get(position).setEndDate(card.getEndDate());
                    mCards.get(position).setLicenseNo(card.getLicenseNo());
                    mCards.get(position).setStatus(card.getStatus());
                    // Rebuilds the pages so that a status change, e.g. "2" to "3", shows the blue
                    // start-use button.
                    notifyDataSetChanged();
                    showShortToast("该卡已经成功激活！");
                }

                @Override
                public void taskOnPostFail(String errorCode, String msg) {

                }
            });
        }
    }

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only page selection matters here; scroll offsets and scroll-state changes are
            // ignored.
            refreshIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
