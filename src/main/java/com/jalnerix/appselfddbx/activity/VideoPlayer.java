/*
 * Plays a downloaded video with standard MediaController controls. The file path is
 * DownloadService.DOWNLOAD_PATH joined to the "fileName" intent extra, and the back button closes
 * the screen.
 */
package com.jalnerix.appselfddbx.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.service.DownloadService;
import com.zenronix.myphone.R;

/**
 * @Description:视频播放activity
 */
public class VideoPlayer extends BaseActivity{
    private VideoView videoView;
    private Button back;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		initView();
		initData();

	}
	
	
	
	private void initView() {
		back=(Button) findViewById(R.id.back);
		videoView=(VideoView) findViewById(R.id.video_view);		
		videoView.setMediaController(new MediaController(this));
	}

	private void initData() {
		// The extra, for example "intro.mp4", is appended directly to DOWNLOAD_PATH with no
		// separator added.
		Uri videoUrl= Uri.parse(DownloadService.DOWNLOAD_PATH+getIntent().getStringExtra("fileName"));
		videoView.setVideoURI(videoUrl);
		videoView.start();
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				finish();
			}});
	}
}
