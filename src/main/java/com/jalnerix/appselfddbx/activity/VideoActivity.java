/*
 * Shows a list of downloadable videos: a reply cached in SPUtils under "videocache" is shown
 * first, then a network request fetches a fresh reply, caches it and shows it. parseJson turns the
 * reply's "imageInfoList" array into VideoVO rows that back a VideoListAdapter. A broadcast
 * receiver, registered in initData and unregistered in onDestroy, listens for "ACTION_UPDATE" and
 * "ACTION_FINISH". It uses them to move a row's progress, save a finished video and drop its task
 * from DownloadService.mTasks. Storage permission is asked for with request code 100, a denial
 * closes the screen, and closing the screen also stops DownloadService.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.adapter.VideoListAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.ImageStorageVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.helper.PermissionHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.service.DownloadService;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.vo.VideoVO;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:视频列表activity
 */
public class VideoActivity extends BaseActivity {

    private static final String TAG = VideoActivity.class.getSimpleName();

    private TextView topTitle;

    private ListView lvFile;

    private VideoListAdapter adapter;

    private List<VideoVO> mList;

    private List<ImageStorageVO> imageInfoList;

    /** "1" once parseJson has read a whole list; only successful replies are kept in the cache. */
    private String responseCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video);
        // initView must come first, because initData sets the adapter on lvFile.
        initView();
        initData();

    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("我的视频");
        lvFile = (ListView) findViewById(R.id.video_lvFile);

    }

    private void initData() {
        // 先显示缓存的视频列表
        String dataJson = (String) SPUtils.getRecord(VideoActivity.this, "videocache", "");
        // The cached reply is parsed only when one was stored, and rows are shown only if
        // responseCode says the parse reached its end.
        if (!(TextUtils.isEmpty(dataJson))) {
            parseJson(dataJson);
            if ("1".equals(responseCode)) {
                Toast.makeText(VideoActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                if (mList != null) {
                    adapter = new VideoListAdapter(VideoActivity.this, mList);
                    lvFile.setAdapter(adapter);
                }
            }
        }

        // The fresh request runs even when the cached list is already on screen, and on success it
        // replaces the adapter with a new one.
        initVideoList();
        // 注册广播接收器
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_UPDATE");
        filter.addAction("ACTION_FINISH");
        // The same receiver object is unregistered in onDestroy, so both calls must use this
        // field.
        registerReceiver(receiver, filter);
        // Request code 100 links this request to the @PermissionYes(100) and @PermissionNo(100)
        // methods below.
        PermissionHelper.checkStoragePermission(this, 100);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission routes the result to the annotated method whose code matches requestCode.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @PermissionYes(100)
    private void getStorageYes(List<String> grantedPermissions) {

    }

    @PermissionNo(100)
    private void getStorageNo(List<String> deniedPermissions) {
        CommonUtil.showToast("请先允许相应的权限");
        // Finishing also runs onDestroy, which stops DownloadService.
        finish();

    }

    /**
     * 广播接受者
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("ACTION_UPDATE".equals(intent.getAction())) {
                // id is the row id that parseJson gives each VideoVO, its index in the reply
                // array; the finish branch passes 100 as the completed progress value.
                int id = intent.getIntExtra("id", 0);
                int finished = intent.getIntExtra("finished", 0);
                Log.e(TAG, "收到的更新进度:" + finished);
                //      更新进度
                adapter.updateProgress(finished, id);
            } else if ("ACTION_FINISH".equals(intent.getAction())) {
//                完成状态
                VideoVO fileInfo = (VideoVO) intent.getSerializableExtra("fileInfo");
                adapter.updateProgress(100, fileInfo.getId());
                Toast.makeText(VideoActivity.this, fileInfo.getFileName() + "下载完成", Toast.LENGTH_SHORT).show();
                // The finished VideoVO is stored under its file name, for example "intro.mp4".
                SPUtils.putSaveVideo(VideoActivity.this, fileInfo.getFileName(), fileInfo);
//                删除已完成的任务
                DownloadService.mTasks.remove(Integer.valueOf(fileInfo.getId()));
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        Intent mIntent = new Intent(this, DownloadService.class);
        // Leaving the list screen stops the download service as well.
        stopService(mIntent);

    }


    /**
     * 调用接口获取视频列表
     */
    private void initVideoList() {
        JsonVO vo = new JsonVO();
        HeadVO headVO = new HeadVO();
        // The function and method names in the header pick which server action answers this
        // request.
        headVO.setFunction("qAndroidImageStorageAction");
        headVO.setMethod("getImageStorageInfo");
        vo.setHead(headVO);
        RequestAsyncTask task = new RequestAsyncTask(this, vo, "正在获取视频列表", new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {

            }

            @Override
            public void taskOnPostSuccess(String result, String method) {
                CusSelfLog.e("result------------" + result);

                // The reply is cached before it is parsed, so the next visit shows it first.
                SPUtils.putRecord(VideoActivity.this, "videocache", result);
                parseJson(result);
                Toast.makeText(VideoActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                if (mList != null) {
                    adapter = new VideoListAdapter(VideoActivity.this, mList);
                    lvFile.setAdapter(adapter);
                }
            }

            @Override
            public void taskOnPostFail(String errorCode, String errorMessage) {

            }
        });
        task.execute();
    }

    /**
     * 解析json数据
     *
     * @param dataJson
     */
    private void parseJson(String dataJson) {
        // mList is replaced before parsing, so a failure partway keeps only the rows read so far;
        // for example, if the second of three entries lacks "url", one row remains.
        mList = new ArrayList<VideoVO>();
        try {
            JSONObject info = new JSONObject(dataJson);
            JSONArray imgs = info.getJSONArray("imageInfoList");
            imageInfoList = new ArrayList<ImageStorageVO>();
            for (int i = 0; i < imgs.length(); i++) {
                JSONObject object = imgs.getJSONObject(i);
                ImageStorageVO vo = new ImageStorageVO();
                // The row id is the array index i, and ".mp4" is appended to the file name, so
                // "intro" becomes "intro.mp4".
                VideoVO vedioVO = new VideoVO(i, object.getString("url"), object.getString("name"), object.getString("fileName") + ".mp4");
                vo.setFileName(object.getString("fileName") + ".mp4");
                vo.setName(object.getString("name"));
                vo.setUrl(object.getString("url"));
                imageInfoList.add(vo);
                mList.add(vedioVO);
            }
            // Reached only when every entry has parsed, and nothing here sets the value back.
            responseCode = "1";
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onTopBack(View view) {
        finish();
    }
}
