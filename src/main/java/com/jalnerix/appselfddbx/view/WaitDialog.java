/*
 * Shows a modal wait dialog with no title bar whose only changeable part is a message text view.
 * All three constructors run init, so messageTv is set before any setMessage call.
 */
package com.jalnerix.appselfddbx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.zenronix.myphone.R;

public class WaitDialog extends Dialog {

    private TextView messageTv;

    public WaitDialog(Context context) {
        super(context);
        init(context);
    }

    public WaitDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public WaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        // Taps outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        // This must come before setContentView, because Android rejects window features requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wait, null);
        messageTv = (TextView) view.findViewById(R.id.waiting_tv);
        setContentView(view);
    }

    public void setMessage(String text) {
        messageTv.setText(text);
    }

    public void setMessage(int resid) {
        messageTv.setText(resid);
    }

    /**
     * Nothing here makes the message visible again, so a later setMessage changes only hidden
     * text.
     */
    public void hideMessage() {
        messageTv.setVisibility(View.GONE);
    }
}
