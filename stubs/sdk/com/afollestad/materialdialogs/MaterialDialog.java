// Stand-in for material-dialogs' MaterialDialog: a titled item list on android.app.AlertDialog.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.Collection;

/**
 * Unlike the library's MaterialDialog, which is itself a Dialog, this stub only wraps an
 * AlertDialog and offers none of Dialog's methods to callers.
 */
public class MaterialDialog {
    private final AlertDialog mDialog;

    private MaterialDialog(final Builder builder) {
        mDialog = new AlertDialog.Builder(builder.mContext)
                .setTitle(builder.mTitle)
                .setItems(builder.mItems, (dialog, which) -> {
                    ListView list = ((AlertDialog) dialog).getListView();
                    View view = list.getChildAt(which - list.getFirstVisiblePosition());
                    builder.mCallback.onSelection(this, view, which, builder.mItems[which]);
                })
                .create();
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text);
    }

    public static class Builder {
        private final Context mContext;
        private CharSequence mTitle;
        private CharSequence[] mItems;
        private ListCallback mCallback;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder title(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder items(CharSequence... items) {
            mItems = items;
            return this;
        }

        public Builder items(Collection<? extends CharSequence> items) {
            return items(items.toArray(new CharSequence[0]));
        }

        public Builder itemsCallback(ListCallback callback) {
            mCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.mDialog.show();
            return dialog;
        }
    }
}
