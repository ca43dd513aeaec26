/*
 * Lists downloadable videos, each row with a progress bar and one button that starts, pauses or
 * plays the video. The button sends ACTION_START or ACTION_PAUSE intents with the VideoVO to
 * DownloadService, or opens VideoPlayer once the download is complete. Each VideoVO's status picks
 * the button label: 0 download, 1 pause, 2 play, -1 retry. Its progress is a percentage, where -1
 * marks a failure and -2 marks a failure already handled. updateProgress writes new progress into
 * the list, and getView turns 100 into the play state and saves it through SPUtils; progress saved
 * earlier is read back when an item has no state yet.
 */
package com.jalnerix.appselfddbx.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnerix.appselfddbx.activity.VideoPlayer;
import com.jalnerix.appselfddbx.service.DownloadService;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.utils.NetWorkUtil;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.vo.VideoVO;
import com.zenronix.myphone.R;

import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	private Context mContext;
	private List<VideoVO> mFiles;
	private int status = 0;
	ViewHolder holder = null;

	public VideoListAdapter(Context mContext, List<VideoVO> files) {
		super();
		this.mContext = mContext;
		this.mFiles = files;
	}

	@Override
	public int getCount() {
		return mFiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mFiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final VideoVO videoVO = mFiles.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_video, null);
			holder.name = (TextView) convertView.findViewById(R.id.item_video_name);
			holder.btnSwitch = (Button) convertView.findViewById(R.id.item_video_btnswitch);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.progress_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mFiles.get(position).getName());
		// The bar width is the screen width times the saved percentage; for a 1080 px screen and
		// 40 saved, the bar is 432 px wide.
		holder.layout.setLayoutParams(new FrameLayout.LayoutParams((int) (AppUtil.getScreenWidth(mContext)
						* ((SPUtils.getSaveVideo(mContext, videoVO.getFileName(), "").getProgress() / 100.0))),
						FrameLayout.LayoutParams.FILL_PARENT));
		holder.layout.setBackgroundColor(0xffDFEDFD);
		// The saved state is read while the item has no state of its own yet (not started, no
		// progress), whichever row shows it; later binds keep the download's own state.
		if (videoVO.getStatus() == 0 && videoVO.getProgress() == 0) {
			// 应该去SharedPreferences获取的状态
			VideoVO voInfo = SPUtils.getSaveVideo(mContext, videoVO.getFileName(), "");
			// An empty or null saved file name means nothing was stored for this video, so it
			// starts idle.
			if ("".equals(voInfo.getFileName()) || voInfo.getFileName() == null) {
				// 初始状态
				videoVO.setProgress(0);
				videoVO.setStatus(0);
			} else {
				// A saved 100 means finished, so play is offered; any other saved value restores
				// the progress and leaves status 0, so the button offers download again.
				if (voInfo.getProgress() == 100) {
					videoVO.setStatus(2);
				} else {
					videoVO.setProgress(voInfo.getProgress());
				}
			}
		}
		holder.btnSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Idle and failed items both start a download, but only after a network check
				// whose dialog can open the Wi-Fi settings.
				if (videoVO.getStatus()==0 || -1 == videoVO.getStatus()) {
					// 下载
					if (!NetWorkUtil.isOpenNetwork(mContext)) {
						ToastAndDialogUtil.showQuestionDialog(mContext,
								"提示",
								"网络连接失败，请您检查手机网络",
								"Wlan设置", "取消",
								new ToastAndDialogUtil.OnClickYesListener() {

									@Override
									public void onClickYes() {
										Intent wifiSettingsIntent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
										mContext.startActivity(wifiSettingsIntent);
									}
								}, null, null);
					} else {
						// Status is set to 1 before the intent is built, so the service receives
						// it and the rebind shows pause.
						videoVO.setStatus(1);
						if (videoVO.getStatus()==1) {
							Intent intent = new Intent("ACTION_START");
							intent.putExtra("fileInfo", videoVO);
							intent.setClass(mContext, DownloadService.class);
							mContext.startService(intent);
							notifyDataSetChanged();
						}
					}
				} else if (1 == videoVO.getStatus()) {
					// 暂停
					videoVO.setStatus(0);
					// Pausing sets status back to 0, so the rebind shows the download label and a
					// later tap resumes.
					if (videoVO.getStatus()==0) {
						Intent intent = new Intent("ACTION_PAUSE");
						intent.putExtra("fileInfo", videoVO);
						intent.setClass(mContext, DownloadService.class);
						mContext.startService(intent);
						notifyDataSetChanged();
					}
				} else if (2 == videoVO.getStatus()) {
					// 播放
					Intent intent = new Intent();
					intent.setClass(mContext, VideoPlayer.class);
					intent.putExtra("fileName", videoVO.getFileName());
					mContext.startActivity(intent);
				}

			}
		});
		// The -1 and -2 markers are not percentages, so the bar keeps the saved width set above.
		if (videoVO.getProgress() != -1 && videoVO.getProgress() != -2) {
			holder.layout.setLayoutParams(new FrameLayout.LayoutParams((int) (AppUtil.getScreenWidth(mContext)
					* (videoVO.getProgress() / 100.0)),
					FrameLayout.LayoutParams.FILL_PARENT));
			holder.layout.setBackgroundColor(0xffDFEDFD);
		}
		if (videoVO.getStatus() == 0) {
			holder.btnSwitch.setText("下载");
		} else if (1==videoVO.getStatus()){
			holder.btnSwitch.setText("暂停");
		} else if (2==videoVO.getStatus()){
			holder.btnSwitch.setText("播放");
		} else if (-1==videoVO.getStatus()) {
			holder.btnSwitch.setText("重试");
		}
		// A progress of -1 becomes status -1 and progress -2, so the failure is handled once and
		// the next tap retries.
		if (-1 == videoVO.getProgress()) {
			holder.btnSwitch.setText("重试");
			videoVO.setStatus(-1);
			videoVO.setProgress(-2);
		} else if (100 == videoVO.getProgress()) {
			// At 100 the row turns white, offers play and is saved through SPUtils, so later binds
			// restore the finished state.
			holder.btnSwitch.setText("播放");
			holder.layout.setBackgroundColor(0xffffffff);
			videoVO.setStatus(2);
			SPUtils.putSaveVideo(mContext, videoVO.getFileName(), videoVO);
		}
		return convertView;
	}

	/**
	 * 更新下载进度
	 *
	 * @param progress
	 * @param id
	 */
	public void updateProgress(int progress, int id) {
		// Every item with a matching id gets the new progress; the list is rebound even when no id
		// matches.
		for (VideoVO vo : mFiles) {
			if (id == vo.getId()) {
				vo.setProgress(progress);
			}
		}
		notifyDataSetChanged();
	}

	static class ViewHolder {
		private TextView name;
		private Button btnSwitch;
		private LinearLayout layout;
	}
}
