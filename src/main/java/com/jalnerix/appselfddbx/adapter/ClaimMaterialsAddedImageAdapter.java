/*
 * Lists claim-material image groups, one row per entry, showing the image type and image count.
 * Rows are reused through a Holder stored in the view tag.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnerix.appselfddbx.bean.ClaimMaterialsImageVO;
import com.zenronix.myphone.R;

import java.util.List;

public class ClaimMaterialsAddedImageAdapter extends BaseAdapter {
	private Context context;
	private List<ClaimMaterialsImageVO> claList;
	
	public ClaimMaterialsAddedImageAdapter(Context context, List<ClaimMaterialsImageVO> claList){
		this.context = context;
		this.claList = claList;
	}

	@Override
	public int getCount() {
		return claList.size();
	}

	@Override
	public Object getItem(int position) {
		return claList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entry is fetched before the view is set up, so an out-of-range position throws here.
		ClaimMaterialsImageVO image=claList.get(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.claimmaterials_added_item, null);
			holder.imageType = (TextView) convertView.findViewById(R.id.imageType);
			holder.imageNum = (TextView) convertView.findViewById(R.id.imageNum);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.imageNum.setText(image.getImageNum());
		holder.imageType.setText(image.getImageType());
		// An empty count is shown as "0" rather than as a blank cell.
		if(holder.imageNum.getText().equals("")||holder.imageNum.getText()==null){
			holder.imageNum.setText("0");
		}
		return convertView;
	}
	
	/**
	 * Holds the two text views found once when the row is inflated.
	 */
	class Holder {
		TextView imageNum;
		TextView imageType;
	}
}
