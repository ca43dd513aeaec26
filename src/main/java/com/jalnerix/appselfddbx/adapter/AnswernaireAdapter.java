/*
 * Shows one question's answer options as rows, each marked as selected or unselected, and keeps
 * the choice single. A click on a row sets that option's flag to 1 and clears the flag of the
 * option remembered in mSelectedPosition. It also records a letter answer on the question, then
 * asks the list to redraw so getView repaints the marks from the flags. The adapter reads and
 * writes the option objects taken from the question, so flag changes show in that question's
 * options list.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.vo.AnswerVO;
import com.jalnerix.appselfddbx.vo.QuestionVO;
import com.zenronix.myphone.R;

import java.util.List;

public class AnswernaireAdapter extends BaseAdapter {
    /**
     * Position of the option chosen through this adapter, or -1 before any click; it is used to
     * clear the previous choice.
     */
    public int mSelectedPosition = -1;
    /**
     * Shared field overwritten on every getView call; it only holds the holder of the row being
     * bound at that moment.
     */
    Holder holder = null;
    private Context context;
    private List<AnswerVO> answerItemList;
    QuestionVO questionItem;

    public AnswernaireAdapter(Context context, QuestionVO questionItem) {
        this.context = context;
        this.questionItem = questionItem;
        this.answerItemList = questionItem.getOptions();
    }

    public int getCount() {
        return answerItemList.size();
    }

    public Object getItem(int position) {
        return answerItemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_listview_answer_item, null);
            holder.tv_select = (TextView) convertView.findViewById(R.id.tv_select);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final AnswerVO answerItem = answerItemList.get(position);
        holder.tv_select.setText(answerItem.getText());
        // The mark comes only from the option's flag: 0 draws the unselected image and any other
        // value draws the selected one.
        if (answerItemList.get(position).getFlag() == 0) {
            holder.iv_select.setBackgroundResource(R.mipmap.unselect);
        } else {
            holder.iv_select.setBackgroundResource(R.mipmap.select);
        }
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String answer = null;
                // Positions 0 to 4 map to the letters A to E. For position 5 or more, answer stays
                // null and the question's answer is left unchanged, though the flag is still set.
                switch (position) {
                    case 0:
                        answer = "A";
                        break;
                    case 1:
                        answer = "B";
                        break;
                    case 2:
                        answer = "C";
                        break;
                    case 3:
                        answer = "D";
                        break;
                    case 4:
                        answer = "E";
                        break;
                }
                answerItemList.get(position).setFlag(1);
                if (answer != null) {
                    questionItem.setAnswer(answer);
                }
                // Clicking the row that is already selected skips this step, so its flag stays 1
                // rather than being toggled off.
                if (mSelectedPosition != -1 && mSelectedPosition != position) {
                    answerItemList.get(mSelectedPosition).setFlag(0);
                }
                mSelectedPosition = position;

                // A redraw is needed because only the clicked row's view is at hand; the
                // previously selected row repaints from its cleared flag.
                notifyDataSetChanged();
            }

        });
        return convertView;
    }

    // 内部类，优化listview
    class Holder {
        private TextView tv_select;
        private ImageView iv_select;
    }

}
