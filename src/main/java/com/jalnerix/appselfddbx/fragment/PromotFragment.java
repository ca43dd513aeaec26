/*
 * Draws a step-by-step guide over the home screen on a dimmed background, highlighting the login
 * button, then the circle menu, then the find-manager area. Each step looks up its target view in
 * the host activity and reads its on-screen position and current size, so those views must already
 * be laid out. The images are then placed with margins derived from that rectangle. Each tap on
 * the dimmed background moves to the next step, tracked by index. After the last step the fragment
 * asks MainActivity to hide it.
 */
package com.jalnerix.appselfddbx.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.utils.DeviceUtil;
import com.jalnerix.appselfddbx.view.CircleMenuView_v1;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.zenronix.myphone.R;

public class PromotFragment extends Fragment implements View.OnClickListener {
    /**
     * Holds the inflated root so onCreateView can look up the step frames inside it.
     */
    private View mView;
    /**
     * Each step adds its images to its own frame. Later steps set earlier frames to GONE so only
     * the current step stays visible.
     */
    private FrameLayout mFrameLogin, mFrameMenu, mFrameManager, mFrameView;
    /**
     * Current step: 0 is login, 1 is menu, 2 is manager. onClick reads it to pick the next step,
     * and each show method sets it on entry.
     */
    private int index = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frg_promot, null);
        mFrameView = (FrameLayout) mView.findViewById(R.id.frg_promot_bg);
        mFrameLogin = (FrameLayout) mView.findViewById(R.id.frg_promot_frame_login);
        mFrameMenu = (FrameLayout) mView.findViewById(R.id.frg_promot_frame_nemu);
        mFrameManager = (FrameLayout) mView.findViewById(R.id.frg_promot_frame_manager);
        // Black at alpha 153 of 255 gives roughly a 60% dim over the home screen.
        mFrameView.setBackgroundColor(Color.BLACK);
        mFrameView.getBackground().setAlpha(153);
        mFrameView.setOnClickListener(this);
        // When AccountHelper.isCustName() is true, the login step is skipped and the guide starts
        // at the menu step.
        if (AccountHelper.isCustName()) {
            index = 1;
            showMenuPromot();
        } else {
            index = 0;
            showLoginPromot();
        }
        return mView;
    }


    /**
     * Frames the login button with a box grown by 10dp. The status bar height is subtracted
     * because getLocationOnScreen measures from the top of the screen, while the overlay margins
     * are measured from its own frame.
     */
    public void showLoginPromot() {
        index = 0;
        TextView btnLogin = (TextView) getActivity().findViewById(R.id.frg_home_btn_login);
        int[] loginLocation = new int[2];
        btnLogin.getLocationOnScreen(loginLocation);
        int[] loginArray = new int[]{loginLocation[0], loginLocation[1], btnLogin.getWidth(), btnLogin.getHeight()};
        // Example: with the button at (100, 500) and 200x80 px, 10dp = 20 px and a 50 px status
        // bar, the box has left=80, top=430, width=220 and height=100. Its right and bottom edges
        // meet the button's edges, so the 10dp padding shows only on the left and top.
        int left = loginArray[0] - dipTopx(10), top = loginArray[1] - dipTopx(10) - getStatusBar(),
                width = loginArray[2] + dipTopx(10), height = loginArray[3] + dipTopx(10);
        //画红框
        ImageView imgLogin = new ImageView(getActivity());
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        imgParams.leftMargin = left;
        imgParams.topMargin = top;
        imgLogin.setLayoutParams(imgParams);
        imgLogin.setImageResource(R.mipmap.ic_promot_login);
        mFrameLogin.addView(imgLogin);
        //画箭头
        ImageView arrowLogin = new ImageView(getActivity());
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow starts 80dp left of the box and overlaps the box bottom by 10dp.
        arrowParams.leftMargin = left - dipTopx(80);
        arrowParams.topMargin = top + height - dipTopx(10);
        arrowLogin.setLayoutParams(arrowParams);
        arrowLogin.setImageResource(R.mipmap.ic_promot_login_arrow);
        mFrameLogin.addView(arrowLogin);
        //画描述
        ImageView msgLogin = new ImageView(getActivity());
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description sits 30dp under the box, centred horizontally with 20dp side margins.
        msgParams.topMargin = top + height + dipTopx(30);
        msgParams.leftMargin = dipTopx(20);
        msgParams.rightMargin = dipTopx(20);
        msgParams.gravity = Gravity.CENTER_HORIZONTAL;
        msgLogin.setLayoutParams(msgParams);
        msgLogin.setImageResource(R.mipmap.ic_promot_login_msg);
        mFrameLogin.addView(msgLogin);
        // Only the red box pulses. The arrow and description stay still.
        setXYAnimator(imgLogin);
    }

    /**
     * Highlights the circle menu. The images are twice the menu's height, so top starts one menu
     * height above the menu, then moves 30dp down. Example: with the menu at y=900 and height 300
     * px, a 50 px status bar and 30dp = 60 px, top = 900-300-50+60 = 610.
     */
    public void showMenuPromot() {
        index = 1;
        // Hides the login layer, which is empty anyway when the guide starts at this step.
        mFrameLogin.setVisibility(View.GONE);
        CircleMenuView_v1 circleMenu = (CircleMenuView_v1) getActivity().findViewById(R.id.fg_home_circleMenuView);
        int[] menuLocation = new int[2];
        circleMenu.getLocationOnScreen(menuLocation);
        int[] menuArray = new int[]{menuLocation[0], menuLocation[1], circleMenu.getWidth(), circleMenu.getHeight()};
        int left = menuArray[0], top = menuArray[1] - menuArray[3] - getStatusBar() + dipTopx(30),
                width = menuArray[2], height = menuArray[3];

        //转圆圈
        ImageView imgTurn = new ImageView(getActivity());
        // The turning image is 40dp wider than the menu and centred horizontally, so it is not
        // aligned to the menu's left edge.
        FrameLayout.LayoutParams turnParams = new FrameLayout.LayoutParams(width + dipTopx(40), height * 2 - dipTopx(20));
        turnParams.topMargin = top;
        turnParams.gravity = Gravity.CENTER_HORIZONTAL;
        imgTurn.setLayoutParams(turnParams);
        imgTurn.setImageResource(R.mipmap.ic_menu_turn);
        mFrameMenu.addView(imgTurn);

        //画圆圈
        ImageView imgCircle = new ImageView(getActivity());
        // The circle image shares the menu's left edge and the same top, and is 30dp shorter than
        // twice the menu height.
        FrameLayout.LayoutParams circleParams = new FrameLayout.LayoutParams(width, height * 2 - dipTopx(30));
        circleParams.leftMargin = left;
        circleParams.topMargin = top;
        imgCircle.setLayoutParams(circleParams);
        imgCircle.setImageResource(R.mipmap.ic_menu_circle);
        mFrameMenu.addView(imgCircle);

        //画描述
        ImageView msgCircle = new ImageView(getActivity());
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The description goes 30dp below the doubled-height region, and the confirm image goes
        // 80dp below it.
        msgParams.topMargin = height * 2 + top + dipTopx(30);
        msgParams.leftMargin = dipTopx(50);
        msgParams.rightMargin = dipTopx(50);
        msgParams.gravity = Gravity.CENTER_HORIZONTAL;
        msgCircle.setLayoutParams(msgParams);
        msgCircle.setImageResource(R.mipmap.ic_menu_msg);
        mFrameMenu.addView(msgCircle);

        //点击
        ImageView sureCircle = new ImageView(getActivity());
        FrameLayout.LayoutParams sureParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        sureParams.topMargin = height * 2 + top + dipTopx(80);
        sureParams.gravity = Gravity.CENTER_HORIZONTAL;
        sureCircle.setLayoutParams(sureParams);
        sureCircle.setImageResource(R.mipmap.ic_menu_sure);
        mFrameMenu.addView(sureCircle);
        // Only the outer turning image rocks. The circle stays still.
        setRotationAnimator(imgTurn);
    }

    /**
     * Highlights the find-manager area at its exact bounds with no padding, after hiding both
     * earlier layers.
     */
    public void showManagerPromot() {
        index = 2;
        mFrameLogin.setVisibility(View.GONE);
        mFrameMenu.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        // The new DisplayMetrics is replaced at once by the resources' metrics, which give the
        // screen size in pixels.
        dm = getActivity().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        LinearLayout linearManager = (LinearLayout) getActivity().findViewById(R.id.frg_home_linear_find_manager);
        int[] managerLocation = new int[2];
        linearManager.getLocationOnScreen(managerLocation);
        int[] managerArray = new int[]{managerLocation[0], managerLocation[1], linearManager.getWidth(), linearManager.getHeight()};
        int left = managerArray[0], top = managerArray[1] - getStatusBar(),
                width = managerArray[2], height = managerArray[3];
        //画红圈
        ImageView imgManager = new ImageView(getActivity());
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(width, height);
        imgParams.leftMargin = left;
        imgParams.topMargin = top;
        imgManager.setLayoutParams(imgParams);
        imgManager.setImageResource(R.mipmap.ic_promot_manager);
        mFrameManager.addView(imgManager);
        //画箭头
        ImageView arrowManager = new ImageView(getActivity());
        FrameLayout.LayoutParams arrowParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The arrow sits 40dp right of the area's left edge and 17dp below its bottom. The
        // description starts a further 50dp to the right.
        arrowParams.leftMargin = left + dipTopx(40);
        arrowParams.topMargin = top + height + dipTopx(17);
        arrowManager.setLayoutParams(arrowParams);
        arrowManager.setImageResource(R.mipmap.ic_manager_arrow);
        mFrameManager.addView(arrowManager);
        //画描述
        ImageView msgManager = new ImageView(getActivity());
        FrameLayout.LayoutParams msgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        msgParams.leftMargin = left + dipTopx(40) + dipTopx(50);
        msgParams.topMargin = top + height + dipTopx(20);
        msgParams.rightMargin = dipTopx(10);
        msgManager.setLayoutParams(msgParams);
        msgManager.setImageResource(R.mipmap.ic_promot_manager_msg);
        mFrameManager.addView(msgManager);
        //点击
        ImageView sureCircle = new ImageView(getActivity());
        FrameLayout.LayoutParams sureParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Compares raw pixels. If fewer than 200 px remain between the description top and the
        // screen bottom, the confirm image is lifted to 100dp above the area's bottom. Otherwise
        // it is pinned 40dp above the frame's bottom. Example: screen height 1920 with the
        // description at 1750 leaves 170, so the image is lifted.
        if ((screenHeight - msgParams.topMargin) < 200) {
            sureParams.topMargin = top + height - dipTopx(100);
            sureParams.gravity = Gravity.CENTER_HORIZONTAL;
        } else {
            sureParams.bottomMargin = dipTopx(40);
            sureParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        }
        sureCircle.setLayoutParams(sureParams);
        sureCircle.setImageResource(R.mipmap.ic_menu_sure);
        mFrameManager.addView(sureCircle);
        setXYAnimator(imgManager);
    }

    @Override
    public void onClick(View v) {
        // Only taps on the dimmed background advance the guide.
        switch (v.getId()) {
            case R.id.frg_promot_bg:
                // Steps go login, then menu, then manager. Each show call sets index itself, so
                // the next tap continues from there.
                if (index == 0) {
                    showMenuPromot();
                } else if (index == 1) {
                    showManagerPromot();
                } else if (index == 2) {
                    ((MainActivity) getActivity()).hidePromotFragment();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Converts dp to pixels for this activity's screen density, using DeviceUtil.
     */
    private int dipTopx(int dpValue) {
        return DeviceUtil.dip2px(getActivity(), dpValue);
    }

    /**
     * Status bar height in pixels, used to shift screen coordinates into the overlay's
     * coordinates.
     */
    private int getStatusBar() {
        return DeviceUtil.getStatusBar(getActivity());
    }

    /**
     * Pulses the view by scaling both axes 1 to 1.1 to 1, together over 1 second, restarting
     * forever.
     */
    private void setXYAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.1f, 1f);
        animatorY.setRepeatCount(ValueAnimator.INFINITE);
        animatorY.setRepeatMode(ValueAnimator.RESTART);
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.1f, 1f);
        animatorX.setRepeatCount(ValueAnimator.INFINITE);
        animatorX.setRepeatMode(ValueAnimator.RESTART);
        animatorSet.playTogether(animatorY, animatorX);
        animatorSet.setDuration(1000);
        animatorSet.start();
    }


    /**
     * Rocks the view from 0 to -15 degrees (counter-clockwise) and back over 2 seconds, restarting
     * forever.
     */
    private void setRotationAnimator(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ObjectAnimator rotation = ObjectAnimator.ofFloat(view, "rotation", 0f, -15f, 0f);
        rotation.setRepeatCount(ValueAnimator.INFINITE);
        rotation.setRepeatMode(ValueAnimator.RESTART);
        animatorSet.playTogether(rotation);
        animatorSet.setDuration(2000);
        animatorSet.start();
    }
}
