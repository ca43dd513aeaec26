/*
 * Runs a self-service survey as a sequence of photo pages in a ViewPager, one photo category per
 * page. For each page, the user takes a picture or picks one from the gallery. Before capture, the
 * image is recorded in ImageDao keyed by the registration number, flag "1" and type page+1, and
 * the processed bitmap is later saved to that recorded path. MultiImageTask uploads the page's
 * unsent images and marks the page status 2 on success. The adapter's per-page status (0, 1 or 2)
 * gates both swiping and the Next button.
 */
package com.jalnerix.appselfddbx.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnerix.appselfddbx.adapter.SurveyPageAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.SubmitImageVO;
import com.jalnerix.appselfddbx.db.ImageDao;
import com.jalnerix.appselfddbx.helper.PermissionHelper;
import com.jalnerix.appselfddbx.http.AndroidHttpServer;
import com.jalnerix.appselfddbx.utils.BitmapUtil;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.FileHelper;
import com.jalnerix.appselfddbx.utils.FilesUtils;
import com.jalnerix.appselfddbx.utils.ImageAndSQLiteUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.CustomViewPager;
import com.zenronix.myphone.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自助查勘
 *
 */
public class TakePhotoActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * Request codes that onActivityResult uses to tell a camera result from a gallery pick; both
	 * paths end in processResultFromCamera.
	 */
	public final static int SELECT_PIC_BY_TAKE_PHOTO = 10400;
	public final static int SELECT_PIC_BY_PHOTOS = 10401;
	
	private CustomViewPager pager;
	private SurveyPageAdapter pagerAdapter;
	private ImageView btnTake, btnNext;
	private AccidentVO accidentVO;
	
	private String mRegistNo;
	
	/**最大拍照数量*/
	private String[] maxArray;
	/**
	 * Set by takePhoto to the capture file, or by the gallery result to the picked content;
	 * processResultFromCamera reads it and falls back to a new capture file when it is null.
	 */
	private Uri mImageUri = null;
	/**当前保存的图片类型-第N个*/
	private int curPhotoNum = 0;
	private String photoName = "";
	/**
	 * Path recorded in the database before capture; processResultFromCamera writes the rotated
	 * bitmap here, so the row and the file share one path.
	 */
	private String curPhotoFile = "";
	
	private ImageDao imageDao;
	
	private AlertDialog dialog;
	/**
	 * Kept so uploadPhoto can refuse to start a second upload while one is still running.
	 */
	private MultiImageTask task;
	
	private TextView top_title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_takepic);
		// initView must run first, because setViewPager in initData uses the pager found there.
		initView();
		initData();
	}
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("自助查勘");
		
		pager = (CustomViewPager) findViewById(R.id.survey_viewpager);
		btnTake = (ImageView) findViewById(R.id.survey_btn_take_pic);
		btnNext = (ImageView) findViewById(R.id.survey_btn_next_page);
		
		btnTake.setOnClickListener(this);
		btnNext.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// pagerAdapter is created in initData during onCreate, which always precedes onResume.
		// Refreshing here redraws pages after returning from the camera or gallery.
		pagerAdapter.notifyDataSetChanged();
	}
	
	private void initData() {
		// The intent must carry a Serializable "accidentVO" extra. Its registration number keys
		// every database query and every upload request.
		accidentVO = (AccidentVO) getIntent().getSerializableExtra("accidentVO");
		mRegistNo = accidentVO.getRegistNo();
		maxArray = this.getResources().getStringArray(R.array.photo_num_max);
		imageDao = new ImageDao(this);
		setViewPager();
	}
	
	private void test() {
		mRegistNo = "123456789";
		accidentVO = new AccidentVO();
		accidentVO.setLicenceNo("蒙AT2879");
		accidentVO.setRegistNoEncrypt("987654321");
	}
	
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.survey_btn_take_pic:
				// Request code 100 matches the @PermissionYes(100) and @PermissionNo(100) methods
				// below, which AndPermission calls from onRequestPermissionsResult.
				PermissionHelper.checkTakephotoPermission(this, 100);
				break;
			
			case R.id.survey_btn_next_page:
				handlerNext();
				break;
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
	}
	
	@PermissionYes(100)
	private void getCameraYes(List<String> grantedPermissions) {
		btnTakePhotoClick();
	}
	
	@PermissionNo(100)
	private void getCameraNo(List<String> deniedPermissions) {
		CommonUtil.showToast("请先允许相应的权限");
	}
	
	private void setViewPager() {
		pager.setOffscreenPageLimit(1);
		pagerAdapter = new SurveyPageAdapter(TakePhotoActivity.this, mRegistNo);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(changeListener);
		pager.setCurrentItem(0);
	}
	
	/**
	 * 滑动监听
	 */
	ViewPager.OnPageChangeListener changeListener = new ViewPager.OnPageChangeListener() {
		
		// Guards a swipe by looking at the page being left (position - 1). Example: swiping from
		// page 2 to 3 while page 2 has status 1 snaps back to page 2. It then uploads page 2's
		// images, because the upload reads pager.getCurrentItem(), which is 2 again, and so uses
		// type "3". Page index 6 is exempt from the "take a photo first" check, and position 8 is
		// always pushed back to 7.
		public void onPageSelected(int position) {
			//锁定上传图片–页码
			if (8 == position) {
				pager.setCurrentItem(position - 1);
			}
			if (0 == position) {
			
			} else if (position < 8) {
				if (pagerAdapter.getStatus(position - 1) == 0 && position - 1 != 6) {
					pager.setCurrentItem(position - 1);
					ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "请先拍照", Toast.LENGTH_SHORT);
				} else if (1 == pagerAdapter.getStatus(position - 1)) {
					pager.setCurrentItem(position - 1);
					uploadPhoto();
				}
			}
			// Runs when leaving page 7, which only happens from position 8 after the snap back.
			// The current item is then 7, so the count uses type "8". Status 1 needs exactly two
			// images (front and back) before uploading, and status 2 finishes the activity.
			if ((position - 1) == 7 && pagerAdapter.getStatus(position - 1) == 1) {
				int imageCount = imageDao.getCountInfoByType(mRegistNo, "1", String.valueOf(pager.getCurrentItem() + 1));
				if (imageCount != 2) {
					ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "证件照需要正反两面", Toast.LENGTH_SHORT);
				} else {
					uploadPhoto();
				}
			} else if ((position - 1) == 7 && pagerAdapter.getStatus(position - 1) == 0) {
				ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "请先拍照", Toast.LENGTH_SHORT);
			} else if ((position - 1) == 7 && pagerAdapter.getStatus(position - 1) == 2) {
				finish();
			}
			
		}
		
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}
		
		public void onPageScrollStateChanged(int arg0) {
		}
	};
	
	/**
	 * 处理下一步
	 */
	private void handlerNext() {
		// Applies the same rules as swiping, but to the current page. Status 0 is blocked except
		// on page 6. Status 1 uploads, and page 7 first needs exactly two images. Any other case,
		// such as status 2 or page 6 with status 0, just advances one page.
		if (pagerAdapter.getStatus(pager.getCurrentItem()) == 0 && pager.getCurrentItem() != 6) {
			ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "请先拍照", Toast.LENGTH_SHORT);
		} else if (pagerAdapter.getStatus(pager.getCurrentItem()) == 1) {
			if (pager.getCurrentItem() != 7) {
				uploadPhoto();
			} else {
				int imageCount = imageDao.getCountInfoByType(mRegistNo, "1", String.valueOf(pager.getCurrentItem() + 1));
				if (imageCount != 2) {
					ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "证件照需正反面两张", Toast.LENGTH_SHORT);
				} else {
					uploadPhoto();
				}
			}
		} else {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		}
	}
	
	
	/**
	 * 拍照按钮事件
	 */
	private void btnTakePhotoClick() {
		// Counts images already recorded for this page. Example: if the page's max is "3" and
		// three rows exist, 3 + 1 > 3, so the photo is refused.
		curPhotoNum = imageDao.getCountInfoByType(mRegistNo, "1", String.valueOf(pager.getCurrentItem() + 1));
		if ((curPhotoNum + 1) > Integer.parseInt(maxArray[pager.getCurrentItem()])) {
			ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "图片数量已超过最大值，请删除后再拍照", Toast.LENGTH_SHORT);
		} else {
			photoName = ImageAndSQLiteUtil.getPicName(mRegistNo);
			File file = new File(FilesUtils.getPicPath(TakePhotoActivity.this), photoName);
			curPhotoFile = file.getPath();
			CusSelfLog.v("照片的完整路径:" + curPhotoFile);
			// The row is inserted before the user picks a source, so a new row already counts
			// toward the page limit while the camera or gallery is open.
			imageDao.addImageInfo(mRegistNo, photoName, curPhotoFile, String.valueOf(pager.getCurrentItem() + 1), "1");
			showPhotoSelect();
		}
	}
	
	/**
	 * 显示拍照弹窗
	 */
	@SuppressLint("InflateParams")
	private void showPhotoSelect() {
		AlertDialog.Builder builder = new AlertDialog.Builder(TakePhotoActivity.this);
		View view = LayoutInflater.from(TakePhotoActivity.this)
				.inflate(R.layout.photo_item, null);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Launches the chosen source first and then cancels the dialog through the field
				// assigned in showPhotoSelect.
				switch (group.getCheckedRadioButtonId()) {
					
					case R.id.radioButton01:
						takePhoto();
						dialog.cancel();
						break;
					case R.id.radioButton02:
						selectPhoto();
						dialog.cancel();
						break;
				}
			}
		});
		builder.setTitle("选择照片").setView(view).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				// Cancelling re-reads the page's image list through getNewList, with the same
				// arguments the upload uses; the returned list is not kept.
				ImageAndSQLiteUtil.getNewList(TakePhotoActivity.this, mRegistNo, "1", String.valueOf(pager.getCurrentItem() + 1), true);
			}
		}).create();
		// Stored in the field so the radio listener can close this same dialog.
		dialog = builder.show();
	}
	
	/**
	 * 选择照片
	 */
	private void selectPhoto() {
		
		Intent i = new Intent();
		i.setType("image/*");
		i.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(i, SELECT_PIC_BY_PHOTOS);
	}
	
	/**
	 * 照片采集
	 */
	private void takePhoto() {
		
		// EXTRA_OUTPUT makes the camera write the full image to the capture file. The Uri is
		// stored because the result Intent is not read for camera results.
		if (FilesUtils.isSDCard()) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			File photo = ImageAndSQLiteUtil.createCaptureFile(TakePhotoActivity.this);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			mImageUri = Uri.fromFile(photo);
			CusSelfLog.v("拍照前的uri" + mImageUri);
			startActivityForResult(intent, SELECT_PIC_BY_TAKE_PHOTO);
		} else {
			showShortToast("内存卡不存在");
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A camera result is processed only on RESULT_OK. For gallery results, only
		// RESULT_CANCELED returns early.
		if (requestCode == SELECT_PIC_BY_TAKE_PHOTO) {
			if (resultCode == RESULT_OK) {
				try {
					processResultFromCamera();
				} catch (IOException e) {
					ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "拍照异常，请重试", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
		} else if ((requestCode == SELECT_PIC_BY_PHOTOS)) {
			// Returning here keeps data.getData() from running when no picture was chosen.
			if (resultCode == RESULT_CANCELED) {
				return;
			}
			// The picked content Uri replaces the capture Uri, so the shared processing below
			// reads the gallery image instead.
			mImageUri = data.getData();
			try {
				processResultFromCamera();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressWarnings({"deprecation"})
	private void processResultFromCamera() throws IOException {
		// mImageUri can be null when the field was not restored, for example after the activity
		// was recreated. In that case a fresh capture file Uri is used.
		if (mImageUri == null) {
			mImageUri = Uri.fromFile(ImageAndSQLiteUtil.createCaptureFile(TakePhotoActivity.this));
			CusSelfLog.v("uri丢失了...");
		}
		
		CusSelfLog.v("拍照返回的Uri" + mImageUri);
		Bitmap bitmap = null;
		// The path is derived by removing the file protocol from the Uri string; the same path
		// then drives the rotation lookup.
		bitmap = ImageAndSQLiteUtil.getScaledBitmap(FileHelper.stripFileProtocol(mImageUri.toString()), this);
		String path = FileHelper.stripFileProtocol(mImageUri.toString());
		// The rotation angle read for the image at that path is applied so the saved bitmap is
		// upright.
		int degree = BitmapUtil.readPictureDegree(path);
		
		Bitmap bm = BitmapUtil.rotateBitmap(bitmap, degree);
		path = null;
		if (imageDao == null) {
			imageDao = new ImageDao(this);
		}
		// If the destination path was lost, the imageFile of the last database row is used, which
		// is normally the row inserted in btnTakePhotoClick.
		if (TextUtils.isEmpty(curPhotoFile)) {
			curPhotoFile = (String) imageDao.getLastImage().get("imageFile");
			CusSelfLog.v("当前图片的file" + curPhotoFile);
		}
		// Writes the rotated bitmap to the path already stored in ImageDao; the pager refresh then
		// shows it.
		ImageAndSQLiteUtil.saveFile(bm, curPhotoFile);
		if (pagerAdapter != null) {
			pagerAdapter.notifyDataSetChanged();
		}
		
		// Receives the source Uri and the unrotated bitmap; the rotated bitmap bm is not passed.
		ImageAndSQLiteUtil.cleanup(mImageUri, null, bitmap);
		
	}
	
	
	public void uploadPhoto() {
		// An AsyncTask can run only once, so a finished task is replaced with a new instance,
		// while a running one blocks the call.
		if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
			task = new MultiImageTask(TakePhotoActivity.this);
			task.execute();
		}
	}
	
	/**
	 * Shows a progress dialog, then uploads the current page's unsent images off the UI thread.
	 * onPostExecute parses the last response on the UI thread.
	 */
	class MultiImageTask extends AsyncTask<Void, Integer, String> {
		private Context context;
		
		private ProgressDialog mProgressDialog;
		
		
		public MultiImageTask(Context context) {
			super();
			this.context = context;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = ProgressDialog.show(context, "", "正在上传图片");
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
			
			// Code "1" marks the page status 2 and moves to the next page; on the last page it
			// shows a notice whose button finishes the activity. Any other code shows the server
			// message, and an empty result shows the retry toast.
			if (!TextUtils.isEmpty(result)) {
				try {
					JSONObject obj = new JSONObject(result);
					JSONObject uploadResult = obj.getJSONObject("result");
					String code = uploadResult.optString("code");
					String message = uploadResult.optString("message");
					if ("1".equals(code)) {
						ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "查勘图片上传成功", Toast.LENGTH_SHORT);
						pagerAdapter.setStatus(pager.getCurrentItem(), 2);
						if (pager.getCurrentItem() != pagerAdapter.getPagerSize() - 1) {
							pager.setCurrentItem(pager.getCurrentItem() + 1);
						} else {
							if (pager.getCurrentItem() == (pagerAdapter.getPagerSize() - 1)) {
								ToastAndDialogUtil.showNeutralDialog(TakePhotoActivity.this, "提示", "尊敬的客户，您好！您拍摄的查勘照片已上传，稍后我们将告知您审核结果，请耐心等待。如有问题，请与查勘人员联系，谢谢！", "确定", new ToastAndDialogUtil.OnClickYesListener() {
									
									@Override
									public void onClickYes() {
										finish();
									}
								}, true);
							}
						}
					} else {
						ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, message, Toast.LENGTH_SHORT);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				ToastAndDialogUtil.showOneToast(TakePhotoActivity.this, "服务器开小差了，请重试吧.", Toast.LENGTH_SHORT);
			}
		}
		

		
		@Override
		protected String doInBackground(Void... params) {
			String result = "";
			// Reads the rows for this page (type = current page + 1). Only rows whose isUpload is
			// "0" are sent, one request per image.
			List<Map<String, Object>> list = ImageAndSQLiteUtil.getNewList(TakePhotoActivity.this, mRegistNo, "1", String.valueOf(pager.getCurrentItem() + 1), true);
			for (Map<String, Object> map : list) {
				CusSelfLog.v("countUpload", "图片信息:" + map.toString());
				if ("0".equals((String) map.get("isUpload"))) {
					CusSelfLog.v("countUpload", "上传的图片:" + map.toString());
					try {
						AndroidHttpServer androidHttp = new AndroidHttpServer();
						
						//手机与服务器交互
						result = androidHttp.sendHttpLoginData(getSubmitImageVO((String) map.get("imageName"), (String) map.get("imageFile")), context);
						JSONObject obj = new JSONObject(result);
						JSONObject uploadResult = obj.optJSONObject("result");
						CusSelfLog.e("========uploadResult====" + uploadResult);
						// Code "1" marks the image as uploaded so it is not sent again. Any other
						// code stops the loop. An exception also stops it, with result cleared so
						// the page is not passed. The last response body goes to onPostExecute. If
						// nothing needed uploading, result stays "" and the server-error toast is
						// shown.
						if (uploadResult.optString("code").equals("1")) {
							imageDao.updateImageState((String) map.get("imageName"), "1");
							pager.getCurrentItem();
						} else {
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						result = "";
						break;
					}
				}
			}
			return result;
		}
	}
	
	/**
	 * 组装上传图片的请求数据
	 */
	public JsonVO getSubmitImageVO(String image_name, String imagePath) throws Exception {
		JsonVO jsonVO = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroiduploadPic");
		head.setMethod("pdaUploadPic");
		//拼装SubmitImageVO
		SubmitImageVO submitImageVO = new SubmitImageVO();
		submitImageVO.setImageByte(ImageAndSQLiteUtil.bitmap2StrByBase64(BitmapFactory.decodeFile(imagePath), 30));
		submitImageVO.setImageName(image_name);
		submitImageVO.setImageType(String.valueOf(pager.getCurrentItem() + 1));
		submitImageVO.setLicenceNo(accidentVO.getLicenceNo());
		submitImageVO.setRegistNo(mRegistNo);
		submitImageVO.setRegistNoEncrypt(accidentVO.getRegistNoEncrypt());
		submitImageVO.setUploadType("0");
		jsonVO.setData(submitImageVO);
		jsonVO.setHead(head);
		return jsonVO;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
