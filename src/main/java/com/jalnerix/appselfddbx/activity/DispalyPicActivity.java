/*
 * Pages through the local photos stored for one report and photo type with status "1", showing the
 * current position and the total, and lets the user delete the photo on screen. It can also switch
 * to listing the files in the car picture directory, which hides deletion. picList is shared with
 * the inner pager adapter, whose getCount and instantiateItem read it directly, so every change to
 * the list is followed by notifyDataSetChanged. Because getItemPosition returns POSITION_NONE,
 * each notify makes the pager recreate all pages.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.db.ImageDao;
import com.jalnerix.appselfddbx.utils.BitmapFileUtils;
import com.jalnerix.appselfddbx.utils.FilesUtils;
import com.jalnerix.appselfddbx.utils.ImageAndSQLiteUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenronix.myphone.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ViewPagerImage的展示图片界面
 * 
 */
public class DispalyPicActivity extends BaseActivity implements View.OnClickListener {
	private TextView top_title, text_curpic, text_allpic;
	private ImageView btn_del;
	private ViewPager viewpager;
	private ViewpagerAdapter mViewpagerAdapter;
	private String registNo; // 报案号
	private String photoType; // 图片类别

	private List<Map<String, Object>> picList; // 当前图片集合
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ImageDao imageDao;
	/**
	 * Set once by showUploaded and never reset, so the uploaded view can be opened only once per
	 * screen.
	 */
	private boolean isUploaded = false; // 是否显示已上传
	private TextView top_uploaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display_pic);
		// initView must run first because initData writes to the counter text views.
		initView();
		initData();
	}

	private void initData() {
		imageDao = new ImageDao(this);
		picList = new ArrayList<Map<String, Object>>();
		Intent intent = getIntent();
		if (intent != null) {
			registNo = intent.getStringExtra("registNo");
			photoType = intent.getStringExtra("photoType");
			// 获取图片集合
			picList = ImageAndSQLiteUtil.getNewList(this, registNo, "1", photoType, true);
			if (picList.size() > 0) {
				text_allpic.setText("" + picList.size());
				text_curpic.setText("" + 1);
			}
			if ("4".equals(photoType)) {
			}
		}
		mViewpagerAdapter = new ViewpagerAdapter(this);
		viewpager.setAdapter(mViewpagerAdapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Pager positions start at 0, while the counter shows 1-based numbers.
				text_curpic.setText("" + (position + 1));
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int scrollState) {

			}
		});

	}

	private void initView() {
		viewpager = (ViewPager) findViewById(R.id.display_img_pic);
		top_title = (TextView) findViewById(R.id.top_title);
		text_curpic = (TextView) findViewById(R.id.display_text_curpic);
		text_allpic = (TextView) findViewById(R.id.display_text_allpic);
		btn_del = (ImageView) findViewById(R.id.display_btn_del);
		top_title.setText("自助查勘");

		top_uploaded = (TextView) findViewById(R.id.top_info_uploaded);
		// 设置点击事件
		btn_del.setOnClickListener(this);
		top_uploaded.setOnClickListener(this);
	}

	ToastAndDialogUtil.OnClickYesListener yesListener = new ToastAndDialogUtil.OnClickYesListener() {

		@Override
		public void onClickYes() {
			// Both the file path and the database key are read from the current page before the
			// list is reloaded, so they refer to the same photo.
			BitmapFileUtils.deleteBitmapFile((String)picList.get(viewpager.getCurrentItem()).get("imageFile"));
			// 更新数据库
			imageDao.deleteImageInfo((String) (picList.get(viewpager.getCurrentItem())).get("imageName"));
			// 更新本地集合
			picList = ImageAndSQLiteUtil.getNewList(DispalyPicActivity.this, registNo, "1", photoType, true);
			// 更新UI
			if (picList.size() == 0) {
				finish();
			} else {
				text_allpic.setText("" + picList.size());
				mViewpagerAdapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.display_btn_del:
			// 删除图片
			ToastAndDialogUtil.showQuestionDialog(this, "提示", "是否删除图片", "确定", "取消", yesListener, null, null);
			break;
		case R.id.top_info_uploaded:
			// 显示上传图片
			if (!isUploaded) {
				showUploaded();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 显示已上传图片
	 */
	private void showUploaded() {
		isUploaded = true;
		// Cleared in place because the adapter reads this same list object.
		picList.clear();
		File[] fs = FilesUtils.getSortPhoto(FilesUtils.getCarPicPath(this));

		// 添加到picList集合中
		for (int i = 0; i < fs.length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			// Entries carry only "imageFile" and no "imageName", which is why the delete button is
			// hidden: the delete handler needs the image name for the database.
			map.put("imageFile", fs[i].getPath());
			picList.add(map);
		}
		if (picList.size() > 0) {
			text_allpic.setText("" + picList.size());
			text_curpic.setText("" + 1);
			mViewpagerAdapter.notifyDataSetChanged();
			viewpager.setCurrentItem(0);
			btn_del.setVisibility(View.GONE);
		} else {
			// The list was emptied above: the pager shows no page and nothing is left to delete.
			mViewpagerAdapter.notifyDataSetChanged();
			btn_del.setVisibility(View.GONE);
			showShortToast("本地不存在已上传图片");
		}
	}

	/**
	 * 内部类Adapter
	 * 
	 */
	class ViewpagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		/**
		 * Keeps each page's view by position so destroyItem can remove it; recreating a page at
		 * the same position replaces the stored view.
		 */
		private Map<Integer, View> views = new HashMap<Integer, View>();

		public ViewpagerAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public void notifyDataSetChanged() {

			super.notifyDataSetChanged();
		}

		@Override
		public int getItemPosition(Object object) {

			// Deleting a photo shifts the remaining items, so every page is reported as changed
			// and rebuilt rather than reused at a stale position.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return picList.size();
		}

		@Override
		public void destroyItem(View view, int position, Object arg2) {
			((ViewPager) view).removeView(views.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity comparison matches the key
			// to its view.
			return arg0 == arg1;
		}



		@Override
		public Object instantiateItem(View container, int position) {
			View layout = inflater.inflate(R.layout.viewpager_display, null);
			ImageView display = (ImageView) layout.findViewById(R.id.imageView_display);
			if (picList.size() > 0) {
				imageLoader.displayImage("file://"+picList.get(position).get("imageFile"), display);
			}
			((ViewPager) container).addView(layout);

			views.put(position, layout);
			return views.get(position);
		}

	}

}
