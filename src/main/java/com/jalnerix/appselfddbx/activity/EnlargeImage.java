/*
 * Shows the image at the path given in the "filePath" extra at full size and closes on a tap. A
 * missing extra or a missing file shows a short failure message and finishes the screen.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.utils.FilesUtils;
import com.zenronix.myphone.R;

/**
 * 点击放大缩略图
 * 
 */
public class EnlargeImage extends BaseActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bigimage);
		ImageView image = (ImageView) findViewById(R.id.bigImage);
		
		Intent filePIntent = getIntent();
		String imagePath = filePIntent.getStringExtra("filePath");
		if (null != imagePath) {
			boolean fileIsExists = FilesUtils.fileIsExist(imagePath);
			if (fileIsExists) {
				// Decodes the full file without downsampling; if decoding fails the bitmap is null
				// and the view is left empty.
				Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
				image.setImageBitmap(bitmap);
			} else {
				showShortToast("加载照片失败");
				finish();
			}
		}else {
			// 显示出错提示并关闭当前界面
			showShortToast("加载照片失败");
			finish();
		}

		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				EnlargeImage.this.finish();
			}
		});
	}

}
