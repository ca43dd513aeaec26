/*
 * Builds one of five fill-in-the-blank request forms in a CommonDialog, picked by a flag, from one
 * inflated layout whose EditTexts and TextViews are relabelled or hidden for each mode. Call
 * setMsgDialog before showing the dialog: it prefills the fields from the caller's user data,
 * installs the confirm and cancel buttons, and sets the view as content. On confirm, the entered
 * values are first checked for being non-empty and then by DataUtil's plate and phone checks. Only
 * when all of them pass is a sentence built from the fields sent through PushApi.pushInfo and the
 * dialog cancelled; otherwise a short toast is shown and nothing is sent.
 */
package com.jalnerix.appselfddbx.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.api.PushApi;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.zenronix.myphone.R;

/**
 * Every confirm handler casts mContext to Activity for PushApi.pushInfo, so the context given to
 * any constructor must be an Activity for sending to work.
 */
public class ManagerMsgDialog extends CommonDialog {
    private Context mContext;
    /**
     * The same three inputs mean different things per mode: in XUBAO and CHECK et01 is name, et02
     * plate and et03 phone; in HANDLE et01 is plate and et03 phone; in SELECT et01 is name and
     * et03 phone; in SEND et01 is name, et02 phone and et03 the free-text need.
     */
    private EditText et01, et02, et03;
    /**
     * Fixed text pieces that sit between the inputs so the form reads as one sentence; each mode
     * rewrites or hides only the ones it binds, and the rest keep whatever the layout defines.
     */
    private TextView tv01, tv02, tv03, tv04, tv05, tv06, tv07;

    /**
     * Accepted values for the flag argument of setMsgDialog; any other value falls to the default
     * case, where no title, field text or buttons are set.
     */
    public static final int XUBAO = 1;
    public static final int HANDLE = 2;
    public static final int CHECK = 3;
    public static final int SELECT = 4;
    public static final int SEND = 5;

    public ManagerMsgDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
    }

    public ManagerMsgDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    public ManagerMsgDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Same as the full overload with a null listener, which is forwarded as-is to
     * PushApi.pushInfo.
     */
    public void setMsgDialog(int flag,
                             final String userCode,
                             String userName,
                             String userLicence,
                             String userMobile) {
        setMsgDialog(flag, userCode, userName, userLicence, userMobile, null);
    }

    /**
     * userName, userLicence and userMobile only prefill the inputs; what is sent is whatever the
     * inputs hold at confirm time, while userCode is passed unchanged to pushInfo.
     */
    public void setMsgDialog(int flag,
                             final String userCode,
                             String userName,
                             String userLicence,
                             String userMobile,
                             final ToastAndDialogUtil.OnClickYesListener listener) {
        // A fresh view is inflated on every call and the fields are re-bound to it, so calling
        // this again replaces the earlier form rather than updating it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_manager_msg, null);
        switch (flag) {
            //帮我续保
            case XUBAO:
                setTitle("录入信息");
                et01 = (EditText) view.findViewById(R.id.et01);
                et02 = (EditText) view.findViewById(R.id.et02);
                et03 = (EditText) view.findViewById(R.id.et03);
                // DigitsKeyListener(false, true) allows digits and a decimal point but no sign,
                // and the 11-character LengthFilter matches the length of a mainland mobile
                // number.
                et03.setKeyListener(new DigitsKeyListener(false, true));
                et03.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et01.setText(userName);
                et02.setText(userLicence);
                et03.setText(userMobile);

                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The fields are read and both format checks and the message are computed
                        // before validation. For example, name 张三, plate 京A12345 and phone
                        // 13800000000 give
                        // "我是【张三】，我的车辆【京A12345】需要续保，我的手机号码为【13800000000】，请联系为我办理续保。".
                        String etname = et01.getText().toString();
                        String carnumber = et02.getText().toString();
                        String etmobilenum = et03.getText().toString();
                        boolean phonenum = DataUtil.isPhoneNumberValid(etmobilenum);
                        boolean cars = DataUtil.isCarNo(carnumber);
                        String varContent1 = "我是【" + etname + "】，我的车辆【" + carnumber + "】需要续保，我的手机号码为【" + etmobilenum
                                + "】，请联系为我办理续保。";
                        // The checks run in a fixed order: all fields filled, then plate format,
                        // then phone format, so only the first failure's toast appears and nothing
                        // is sent.
                        if (!etname.equals("") && etname != null && !carnumber.equals("") && carnumber != null && !etmobilenum.equals("") && etmobilenum != null) {
                            if (!cars) {
                                showShortToast("车牌号格式不正确");
                            } else if (!phonenum) {
                                showShortToast("手机号格式不正确");
                            } else {
                                // The soft keyboard is hidden before the push and the cancel, so
                                // it is not left open over the activity once the dialog closes.
                                AppUtil.closeSoftKey(mContext, ManagerMsgDialog.this);
                                // Arguments are the activity, the user code, the built sentence, a
                                // per-mode label and a per-mode code string ("6" here, "7" to "10"
                                // in the other modes), plus the optional listener.
                                PushApi.pushInfo((Activity)mContext, userCode, varContent1, "帮我续保", "6", listener);
                                cancel();
                            }
                        } else {
                            showShortToast("请输入完整信息");
                        }
                    }
                });
                // Closes the form without validating or sending anything.
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });
                break;
            //帮我处理事故
            case HANDLE:
                // The layout is reshaped to read "我的车辆【plate】需要处理保险事故，… 请联系为我办理。": the name label
                // tv04 and et02 are hidden, and et01 takes the plate, prefilled from userLicence.
                setTitle("录入信息");
                et01 = (EditText) view.findViewById(R.id.et01);
                et02 = (EditText) view.findViewById(R.id.et02);
                et03 = (EditText) view.findViewById(R.id.et03);
                tv01 = (TextView) view.findViewById(R.id.tv01);
                tv02 = (TextView) view.findViewById(R.id.tv02);
                tv03 = (TextView) view.findViewById(R.id.tv03);
                tv04 = (TextView) view.findViewById(R.id.tv04);
                tv07 = (TextView) view.findViewById(R.id.tv07);

                tv01.setText("我的车辆【");
                tv02.setText("】");
                tv03.setText("需要处理保险事故，");
                tv04.setVisibility(View.GONE);
                tv07.setText("请联系为我办理。");
                et01.setHint("输入车牌号");
                et02.setVisibility(View.GONE);
                et03.setKeyListener(new DigitsKeyListener(false, true));
                et03.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et01.setText(userLicence);
                et03.setText(userMobile);

                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In this mode the plate comes from et01, because et02 is hidden and
                        // unused.
                        String carnumber = et01.getText().toString();
                        String etmobilenum = et03.getText().toString();
                        boolean cars = DataUtil.isCarNo(carnumber);
                        boolean phonenum = DataUtil.isPhoneNumberValid(etmobilenum);
                        String varContent2 = "我的车辆【" + carnumber + "】需要处理保险事故，我的手机号码为【" + etmobilenum + "】，请联系为我办理。";
                        // There is no name field here, so only plate and phone must be non-empty,
                        // and both formats are then checked in the same order as the other modes.
                        if (!carnumber.equals("") && carnumber != null && !etmobilenum.equals("") && etmobilenum != null) {
                            if (!cars) {
                                showShortToast("车牌号格式不正确");
                            } else if (!phonenum) {
                                showShortToast("手机号格式不正确");
                            } else {
                                AppUtil.closeSoftKey(mContext, ManagerMsgDialog.this);
                                PushApi.pushInfo((Activity)mContext, userCode, varContent2, "帮我处理事故", "7", listener);
                                cancel();
                            }
                        } else {
                            showShortToast("请输入完整信息");
                        }
                    }
                });
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });
                break;
            // Binds the same three inputs as XUBAO and changes only the wording in tv04 and tv07,
            // so the other labels keep their layout defaults.
            case CHECK:
                setTitle("录入信息");
                et01 = (EditText) view.findViewById(R.id.et01);
                et02 = (EditText) view.findViewById(R.id.et02);
                et03 = (EditText) view.findViewById(R.id.et03);
                et03.setKeyListener(new DigitsKeyListener(false, true));
                et03.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                tv04 = (TextView) view.findViewById(R.id.tv04);
                tv07 = (TextView) view.findViewById(R.id.tv07);

                // Replaces the closing bracket after the plate with a phrase asking about claim
                // progress, so the on-screen sentence matches varContent3.
                tv04.setText("】需查询理赔进度");
                tv07.setText("请联系为我办理。");

                et01.setText(userName);
                et02.setText(userLicence);
                et03.setText(userMobile);

                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String etname = et01.getText().toString();
                        String carnumber = et02.getText().toString();
                        String etmobilenum = et03.getText().toString();
                        boolean phonenum = DataUtil.isPhoneNumberValid(etmobilenum);
                        boolean cars = DataUtil.isCarNo(carnumber);
                        String varContent3 = "我是【" + etname + "】，我的车辆【" + carnumber + "】需要查询理赔进度，我的手机号码为【" + etmobilenum
                                + "】，请联系为我办理。";
                        if (!etname.equals("") && etname != null && !carnumber.equals("") && carnumber != null && !etmobilenum.equals("") && etmobilenum != null) {
                            if (!cars) {
                                showShortToast("车牌号格式不正确");
                            } else if (!phonenum) {
                                showShortToast("手机号格式不正确");
                            } else {
                                AppUtil.closeSoftKey(mContext, ManagerMsgDialog.this);
                                PushApi.pushInfo((Activity)mContext, userCode, varContent3, "帮我查进度", "8", listener);
                                cancel();
                            }
                        } else {
                            showShortToast("请输入完整信息");
                        }
                    }
                });
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });
                break;
            // Name and phone only: et02, the plate label tv04 and the trailing tv07 are hidden,
            // and tv05/tv06 now wrap the phone in 【】 to end the sentence.
            case SELECT:
                setTitle("录入信息");
                et01 = (EditText) view.findViewById(R.id.et01);
                et02 = (EditText) view.findViewById(R.id.et02);
                et03 = (EditText) view.findViewById(R.id.et03);
                tv02 = (TextView) view.findViewById(R.id.tv02);
                tv03 = (TextView) view.findViewById(R.id.tv03);
                tv04 = (TextView) view.findViewById(R.id.tv04);
                tv05 = (TextView) view.findViewById(R.id.tv05);
                tv06 = (TextView) view.findViewById(R.id.tv06);
                tv07 = (TextView) view.findViewById(R.id.tv07);

                tv02.setText("】，");
                tv03.setText("请帮我购选保险产品，");
                tv04.setVisibility(View.GONE);
                et02.setVisibility(View.GONE);
                et03.setKeyListener(new DigitsKeyListener(false, true));
                et03.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                tv07.setVisibility(View.GONE);
                tv05.setText("我的手机号码为【");
                tv06.setText("】。");

                et01.setText(userName);
                et03.setText(userMobile);

                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String etname = et01.getText().toString();
                        String etmobilenum = et03.getText().toString();
                        boolean phonenum = DataUtil.isPhoneNumberValid(etmobilenum);
                        String varContent4 = "我是【" + etname + "】，我的手机号码为【" + etmobilenum + "】，请帮我购选保险产品。";

                        // No plate exists in this mode, so after the emptiness check only the
                        // phone format can reject the input.
                        if (!etname.equals("") && etname != null && !etmobilenum.equals("") && etmobilenum != null) {
                            if (!phonenum) {
                                showShortToast("手机号格式不正确");
                            } else {
                                AppUtil.closeSoftKey(mContext, ManagerMsgDialog.this);
                                PushApi.pushInfo((Activity)mContext, userCode, varContent4, "帮我选产品", "9", listener);
                                cancel();
                            }
                        } else {
                            showShortToast("请输入完整信息");
                        }

                    }
                });
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancel();
                    }
                });
                break;
            // The phone moves to et02, and et03 becomes a free-text "need" field with a hint.
            case SEND:
                setTitle("录入信息");
                tv02 = (TextView) view.findViewById(R.id.tv02);
                tv03 = (TextView) view.findViewById(R.id.tv03);
                tv04 = (TextView) view.findViewById(R.id.tv04);
                tv05 = (TextView) view.findViewById(R.id.tv05);
                tv06 = (TextView) view.findViewById(R.id.tv06);
                tv07 = (TextView) view.findViewById(R.id.tv07);
                et01 = (EditText) view.findViewById(R.id.et01);
                et02 = (EditText) view.findViewById(R.id.et02);
                et03 = (EditText) view.findViewById(R.id.et03);

                tv02.setText("】，我的");
                tv03.setText("手机号码为【");
                tv04.setText("】，");
                tv05.setText("我需要【");
                tv06.setText("】，");
                tv07.setText("请为我办理。");
                et02.setHint("输手机号");
                // The digit listener and 11-character limit go on et02 here, because it holds the
                // phone; et03 gets no listener or filter in this mode.
                et02.setKeyListener(new DigitsKeyListener(false, true));
                et02.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                et03.setHint("输入您的需求");

                et01.setText(userName);
                et02.setText(userMobile);

                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String etname = et01.getText().toString();
                        String etmobilenum = et02.getText().toString();
                        String etcontent = et03.getText().toString();
                        String varContent5 = "我是【" + etname + "】，我的手机号码为【" + etmobilenum + "】，我需要【" + etcontent + "】，请为我办理。";

                        boolean phonenum = DataUtil.isPhoneNumberValid(etmobilenum);
                        // All three fields are required, but only the phone is format-checked; the
                        // need text goes verbatim into the message between 【】.
                        if (!etname.equals("") && etname != null && !etmobilenum.equals("") && etmobilenum != null && !etcontent.equals("") && etcontent != null) {
                            if (!phonenum) {
                                showShortToast("手机号格式不正确");
                            } else {
                                AppUtil.closeSoftKey(mContext, ManagerMsgDialog.this);
                                PushApi.pushInfo((Activity)mContext, userCode, varContent5, "给客户经理发消息", "10", listener);
                                cancel();
                            }
                        } else {
                            showShortToast("请输入完整信息");
                        }
                    }
                });
                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the other modes' cancel buttons, this one closes the dialog with
                        // dismiss() instead of cancel().
                        dismiss();
                    }
                });
                break;
            default:
                break;
        }
        // These run after the switch for every flag, including the default case, so the dialog is
        // always set non-cancelable with the inflated view as content.
        setTitleDividerVisible(true);
        setContent(view, 0);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Shared by all confirm handlers to show validation messages as short toasts through
     * ToastAndDialogUtil.showOneToast.
     */
    private void showShortToast(String msg) {
        ToastAndDialogUtil.showOneToast(mContext, msg, Toast.LENGTH_SHORT);
    }

}
