/*
 * Serves a ViewPager with nine pages: eight photo categories, each showing a sample image and the
 * newest stored photo of its type, and a last page with only the layout. Each category page
 * queries ImageAndSQLiteUtil for the report and type position+1, then records in status[] whether
 * that type has no photos (0) or has photos still to upload (1). getItemPosition returns
 * POSITION_NONE, so notifyDataSetChanged rebuilds every page and runs these queries again. Callers
 * read and override the per-category status through getStatus and setStatus.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.DispalyPicActivity;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ImageAndSQLiteUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenronix.myphone.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SurveyPageAdapter extends PagerAdapter{

	private int[ ] instances = new int[] {R.mipmap.accident_photos_1, R.mipmap.accident_photos_2
			, R.mipmap.accident_photos_3, R.mipmap.accident_photos_4, R.mipmap.accident_photos_5
			, R.mipmap.accident_photos_6, R.mipmap.accident_photos_7, R.mipmap.accident_photos_8} ;

	private Context mContext;
	private LayoutInflater mInflater;
	private Map<Integer, View> views = new HashMap<>();
	/**
	 * instantiateItem only ever writes 0 or 1 here, so a slot goes back to 2 only through
	 * setStatus.
	 */
	private int[] status = new int[] {2,2,2,2,2,2,2,2};	// 0为没有照片，1为有未上传的照片，其余为2
	private String mRegistNo;
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	public SurveyPageAdapter(Context context, String registNo) {
		mContext = context;
		mRegistNo = registNo;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		// Eight categories plus one extra page, for nine pages in all.
		return instances.length+1;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * Removes the view that instantiateItem stored for this position, which is the same object it
	 * returned.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = mInflater.inflate(R.layout.viewpager_view, null);
		ImageView imgInstance = (ImageView)view.findViewById(R.id.imageView_instance);
		ImageView imgShow = (ImageView)view.findViewById(R.id.takepic_imageView_show) ;
		TextView tvAll = (TextView) view.findViewById(R.id.takepic_text_all);
		// Position 8 is the extra page beyond the eight sample images and gets no photo lookup.
		if (8 != position) {
			imgInstance.setImageResource(instances[position]);
			// 判断照片上传状态
			List<Map<String, Object>> imageList = ImageAndSQLiteUtil.getNewList(mContext, mRegistNo, "1",
					String.valueOf(position+1), true);
			for (Map<String, Object> map : imageList) {
				// 前7张只要有一张是未上传的，则都当作未上传处理
				if (position != 7) {
					// For types 1 to 7, one photo marked isUpload "0" is enough to flag the whole
					// type.
					if ("0".equals(map.get("isUpload"))) {
						status[position]=1;
						break;
					}
				} else {
					// 第8张，只要有一张未上传或只有一张，则当做未上传
					if ("0".equals(map.get("isUpload")) || imageList.size()==1) {
						// Type 8 is also flagged when it holds exactly one photo, even if that
						// photo is uploaded.
						status[position]=1;
						break;
					}
				}
			}
			// 加载图片
			if (imageList.size() > 0) {
				// 显示数量和最后一张图片
				CusSelfLog.e("======info=======", "当前的图片数量" + imageList.size());
				tvAll.setVisibility(View.VISIBLE);
				tvAll.setText("共"+ imageList.size() +"张");
				String filePath = (String) imageList.get(imageList.size()-1).get("imageFile");
				imageLoader.displayImage("file://"+filePath, imgShow);
			} else {
				// 没有照片，隐藏数量
				status[position]=0;
				// The count text is hidden and status is set to 0, which makes the photo tap below
				// do nothing.
				tvAll.setVisibility(View.GONE);
			}
			// 设置图片的点击事件
			imgShow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tapping opens DispalyPicActivity for this report and type position+1 unless
					// the type has no photos.
					if (status[position] != 0 ) {
						Intent intent = new Intent(mContext, DispalyPicActivity.class);
						intent.putExtra("registNo", mRegistNo);
						intent.putExtra("photoType", String.valueOf(position+1));
						mContext.startActivity(intent);
					}
				}
			});
		} else {
			tvAll.setVisibility(View.GONE);
		}
		container.addView(view);
		// Keeps each page's view by position so destroyItem can remove it.
		views.put(position, view);
		return view;
	}

	public int getStatus(int position) {
		return status[position];
	}

	public void setStatus(int index, int pageStatus) {
		status[index] = pageStatus;
	}

	/**
	 * Returns 8, the number of categories, one less than getCount.
	 */
	public int getPagerSize() {
		return status.length;
	}

}
