/*
 * Builds a themed dialog that lists strings for a single choice, with OK and cancel buttons.
 * Builder collects the context, list, title and handler, and create() inflates the layout and
 * wires the listeners, so the setters must be called before create(). Tapping an item records its
 * position in the Builder, marks it checked in both the ListView and the adapter, and restyles the
 * OK button. OK calls the handler with that position only after some item has been tapped, while
 * cancel cancels the dialog.
 */
package com.jalnerix.appselfddbx.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.DialogListAdapter;
import com.zenronix.myphone.R;

import java.util.List;

public class SingleSelectDialog extends Dialog {
    public SingleSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public SingleSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    public SingleSelectDialog(Context context) {
        super(context);
    }

    public interface IClickHandler{
        void click(int which);
    }

    public static class Builder {
        private Context context;
        private List<String> list;
        /**
         * Becomes true on the first item tap and is never reset, so it gates the OK button on a
         * choice having been made.
         */
        private boolean flag = false;
        /**
         * -1 means nothing is chosen yet; it is also the row the list is marked with in create()
         * before any tap.
         */
        private int mClickedDialogEntryIndex = -1;
        private CharSequence title;
        private IClickHandler handler;

        public Builder(Context context) {
            this.context = context;
        }

        public List<String> getItems() {
            return list;
        }

        /**
         * setTitle and setHandler return void, so unlike setList they cannot be chained.
         */
        public void setTitle(CharSequence title){
            this.title = title;
        }

        public Builder setList(List<String> list) {
            this.list = list;
            return this;
        }

        public void setHandler(IClickHandler handler){
            this.handler = handler;
        }

        public SingleSelectDialog create() {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final SingleSelectDialog dialog = new SingleSelectDialog(context, R.style.theme_dialog_selection);
            View layout=inflater.inflate(R.layout.dialog_single, null);
            dialog.setContentView(layout);
            TextView text_title = (TextView) layout.findViewById(R.id.single_dialog_title);
            // An empty or null title leaves the layout's own title text in place.
            if(!TextUtils.isEmpty(title)){
                text_title.setText(title);
            }
            final Button buttonYes=(Button) layout.findViewById(R.id.single_dialog_btn_ok);
            Button btnCancel=(Button) layout.findViewById(R.id.single_dialog_btn_cancle);
            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // OK only forwards the index; nothing here dismisses the dialog, so it stays open
            // unless the handler closes it.
            buttonYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (flag){
                        handler.click(mClickedDialogEntryIndex);
                    }

                }
            });
            final ListView lvListItem = (ListView) layout.findViewById(R.id.single_dialog_listview);
            final DialogListAdapter adapter = new DialogListAdapter(context, list);
            lvListItem.setAdapter(adapter);

            lvListItem.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // This state lives in the Builder, so a dialog created again from the same
                    // Builder shares the earlier flag and choice.
                    flag = true;
                    buttonYes.setBackgroundResource(R.drawable.selector_btn_blue);
                    mClickedDialogEntryIndex = position;
                    lvListItem.setItemChecked(position, true);
                    lvListItem.setSelection(position);
                    // The adapter tracks the selection separately from the ListView's checked
                    // state, so both are updated and the list is redrawn.
                    adapter.setSelect(position);
                    adapter.notifyDataSetChanged();
                }
            });
            // Single choice mode keeps at most one row checked through setItemChecked.
            lvListItem.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvListItem.setItemChecked(mClickedDialogEntryIndex, true);
            lvListItem.setSelection(mClickedDialogEntryIndex);
            adapter.notifyDataSetChanged();
            return dialog;
        }

    }
}
