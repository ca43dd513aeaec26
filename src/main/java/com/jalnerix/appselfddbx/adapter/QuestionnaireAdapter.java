/*
 * Shows a list of QuestionVO questions. Each row has a title and a nested ListView of answer
 * options backed by a new AnswernaireAdapter. A question with a null options list writes its title
 * into an outside TextView passed to the constructor instead of into the row. After each bind,
 * ViewUtils.setListViewHeight is applied to the nested list. Every AnswernaireAdapter that getView
 * creates is also appended to listAdapter.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.utils.ViewUtils;
import com.jalnerix.appselfddbx.vo.AnswerVO;
import com.jalnerix.appselfddbx.vo.QuestionVO;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Public and held by reference, so outside code sees and changes the same list the adapter
	 * displays.
	 */
	public List<QuestionVO> questionItemList;
	/**
	 * Gains one entry each time a row with options is bound, including every rebind of the same
	 * question while scrolling.
	 */
	List<AnswernaireAdapter> listAdapter;
	
	/**
	 * Holds the holder of the row bound most recently; each getView call overwrites it.
	 */
	Holder holder = null;
	TextView tv_selectTitle;
	public QuestionnaireAdapter(Context context, List<QuestionVO> questionItemList, TextView tv_selectTitle) {
		this.context = context;
		this.questionItemList = questionItemList;
		listAdapter = new ArrayList<AnswernaireAdapter>();
		this.tv_selectTitle = tv_selectTitle;
	}

	@Override
	public int getCount() {
		return questionItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return questionItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {		
		// The row type is the question's type parsed as an integer; a non-numeric type throws
		// NumberFormatException.
		return Integer.valueOf(questionItemList.get(position).getType());
	}
	

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		if (view == null) {
			holder = new Holder();
			view = LayoutInflater.from(context).inflate(R.layout.question_listview_content_item, null);
			holder.tv_selectTitle = (TextView) view.findViewById(R.id.tv_selectTitle);
			holder.answer_listview = (ListView) view.findViewById(R.id.answer_listview);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}

		final QuestionVO questionItem = questionItemList.get(position);
		List<AnswerVO> data = questionItem.getOptions();
		
		// Only a null options list takes the else branch; an empty, non-null list still gets a new
		// answer adapter and a title.
		if (data != null) {
			holder.tv_selectTitle.setText(String.valueOf(questionItem.getTitle()));
			// A new adapter is built on every bind from the whole question rather than being
			// reused from listAdapter.
			AnswernaireAdapter answernaireAdapter = new AnswernaireAdapter(context, questionItem);
			
			holder.answer_listview.setAdapter(answernaireAdapter);
			listAdapter.add(answernaireAdapter);
		} else {
			// A question with no options puts its title in the TextView given to the constructor,
			// not in the row's own title, which stays empty like its answer list.
			tv_selectTitle.setText(String.valueOf(questionItem.getTitle()));
			holder.tv_selectTitle.setText("");
			holder.answer_listview.setAdapter(null);
		}
		
		// Runs in both branches, so the nested list's height is recomputed even after its adapter
		// is cleared.
		ViewUtils.setListViewHeight(holder.answer_listview);
		return view;
	}
	

	class Holder {
		private TextView tv_selectTitle;
		
		private ListView answer_listview;

	}
}
