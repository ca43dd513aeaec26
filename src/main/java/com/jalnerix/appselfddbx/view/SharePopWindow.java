/*
 * Shows a full-screen popup with two share targets and reports the user's pick through
 * ISelectType. Tapping either target calls the matching callback and then dismisses the popup.
 * Tapping anywhere else on the root view only dismisses it.
 */
package com.jalnerix.appselfddbx.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenronix.myphone.R;

public class SharePopWindow extends PopupWindow {

    private Context mContext;
    private ISelectType mSelectType;
    private TextView mTvTimeline;
    private TextView mTvSession;

    public SharePopWindow(Context context,ISelectType iSelectType) {
        this.mContext = context;
        this.mSelectType = iSelectType;
        init();
    }

    private void init() {
        // Inflated without a parent, so the popup's own width and height set below decide its
        // size.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_share,null);
        mTvTimeline = (TextView) view.findViewById(R.id.pop_share_tv_timeline);
        mTvSession = (TextView) view.findViewById(R.id.pop_share_tv_session);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable lets the popup take input focus, so keys such as back go to it while it is
        // showing.
        setFocusable(true);
        setAnimationStyle(R.style.shapePopAnim);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mTvTimeline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectType.selectWXTimeline();
                dismiss();
            }
        });

        mTvSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectType.selectWXSession();
                dismiss();
            }
        });

    }


    /**
     * The caller implements this and passes it to the constructor; it must be non-null, because
     * each target's click calls it without a check.
     */
    public interface ISelectType {
        void selectWXTimeline();
        void selectWXSession();
    }
}
