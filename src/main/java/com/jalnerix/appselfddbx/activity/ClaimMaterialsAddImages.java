/*
 * Lets the user add photos of one claim material type to a reported case, showing the existing
 * photos in a three-column grid whose last cell is an add icon. Intent extras supply the material
 * VO, the AccidentVO and an image type code. getImageList reads the stored image rows for the case
 * and type through ImageAndSQLiteUtil, decodes each file as a small thumbnail and appends the add
 * icon. Each grid tap first inserts a database row under a fresh photo name; the add icon then
 * offers camera or gallery, while any other cell opens EnlargeImage. A returned photo is rotated
 * by its EXIF orientation, saved under that name, uploaded and the grid rebuilt, and returning
 * from EnlargeImage also rebuilds the grid.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.ClaimMaterialsTakePhotoAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimMaterialsImageVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.SubmitImageVO;
import com.jalnerix.appselfddbx.db.ImageDao;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.ExifHelper;
import com.jalnerix.appselfddbx.utils.FileHelper;
import com.jalnerix.appselfddbx.utils.FilesUtils;
import com.jalnerix.appselfddbx.utils.ImageAndSQLiteUtil;
import com.zenronix.myphone.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 理赔材料补传界面
 */
public class ClaimMaterialsAddImages extends BaseActivity implements AdapterView.OnItemClickListener {

	private GridView gridView;// 照片存放视图

	private ImageDao dao;// 数据库操作

	/**
	 * Source of the image processResultFromCamera reads: the capture file for the camera, or the
	 * Uri returned by the gallery.
	 */
	private Uri mImageUri = null; // 保存uri的

	public final static int SELECT_PHOTO = 333; // 主动调用相册

	public final static int TAKE_PHOTO = 222; // 主动调取拍照

	/**
	 * On return from EnlargeImage the grid is reloaded from the database.
	 */
	public final static int ENLARGE_IMAGE = 555; // 放大图片的requestCode

	private ImageView addImageView;// 点击添加图标时用到

	/**
	 * Always the last entry of mList, so the last grid position identifies the add cell.
	 */
	private Bitmap addBitmap;

	/**
	 * Created once in initData and reused as the camera output file for every capture.
	 */
	private File photo;

	/**
	 * Refreshed by getImageList; processResultFromCamera joins it with photoName to build the save
	 * target.
	 */
	private String path;// 图片路径

	/**
	 * Parallel to fileList: thumbnail i belongs to file i, and mList has one extra entry for the
	 * add icon.
	 */
	private List<Bitmap> mList; // 用于显示的List

	private List<File> fileList;

	/**
	 * Set on every grid tap; it names both the database row inserted then and the file
	 * processResultFromCamera writes.
	 */
	private String photoName; // 当前照片的名字

	private AlertDialog dialog = null; // 对话框

	private LinearLayout container;// 视图容器

	/**
	 * Taken from the material VO and used for the local database rows, while imageTypeCode from
	 * the extra is what the upload sends.
	 */
	private String imageType;// 图片类型

	private ClaimMaterialsImageVO imageVO;

	private TextView top_title;

	private String imageTypeCode;

	private String registNo;

	private String licenceNo;

	private String registNoEncrypt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimmaterials_addimages);
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// The "vo" and "accident" extras are dereferenced directly, so this screen must be started
		// with both present.
		ClaimMaterialsImageVO vo = (ClaimMaterialsImageVO) getIntent().getSerializableExtra("vo");
		imageVO = vo;
		AccidentVO accident = (AccidentVO) getIntent().getSerializableExtra("accident");
		imageTypeCode=getIntent().getStringExtra("imageType");
		registNo=accident.getRegistNo();
		registNoEncrypt=accident.getRegistNoEncrypt();
		licenceNo=accident.getLicenceNo();
		imageType = vo.getImageType();
		dao = new ImageDao(ClaimMaterialsAddImages.this);
		addImageView = new ImageView(ClaimMaterialsAddImages.this);
		addImageView.setImageResource(R.mipmap.ic_add_image);
		// The add icon is turned into a Bitmap so it can share the grid's Bitmap list with the
		// thumbnails.
		addBitmap = ((BitmapDrawable) addImageView.getDrawable()).getBitmap();
		container = (LinearLayout) findViewById(R.id.ll_claimAddImages);
		top_title = (TextView) findViewById(R.id.top_title);
		gridView = new GridView(ClaimMaterialsAddImages.this);
		top_title.setText("索赔材料补全");

	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		gridView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.FILL_PARENT));
		container.addView(gridView);
		gridView.setNumColumns(3); // 设置列数
		// The capture file exists before any tap, so takePhoto can hand it to the camera at once.
		photo = ImageAndSQLiteUtil.createCaptureFile(this); // 此时创建临时拍照文件
		// 设置图片数据源
		mList = new ArrayList<Bitmap>();
		fileList = new ArrayList<File>();
		gridView.setAdapter(new ClaimMaterialsTakePhotoAdapter(getImageList(false), this));
		gridView.setOnItemClickListener(this);
	}

	/**
	 * 获取照片数据源,用于gridView的显示
	 * 
	 * @param isDelete
	 *            是否刷新数据源
	 */
	public List<Bitmap> getImageList(boolean isDelete) {
		path = FilesUtils.getPicPath(this);
		// The case, "0", the material type and isDelete are passed straight to ImageAndSQLiteUtil,
		// which returns the rows whose "imageName" values are read below.
		List<Map<String, Object>> list = ImageAndSQLiteUtil.getNewList(this, registNo, "0", imageType, isDelete);
		for (int i = 0; i < list.size(); i++) {
			String imageName = (String) list.get(i).get("imageName");
			File file = new File(path, imageName);
			// 保存原图文件，用于放大查看
			fileList.add(file);
			// 用于显示图片
			Bitmap bitmap = decodeSampledBitmap(file, 100, 100);
			mList.add(bitmap);
		}
		// 添加用于添加图标的bitmap在集合之后
		mList.add(addBitmap);
		return mList;
	}

	/**
	 * (图片缩放)
	 * 
	 * @param file
	 *            文件
	 * @param reqWidth
	 *            宽度
	 * @param reqHeight
	 *            高度
	 */
	public static Bitmap decodeSampledBitmap(File file, int reqWidth, int reqHeight) {
		// Two passes: the first decodes only the bounds to learn the size, and the second decodes
		// pixels using the computed sample size. RGB_565 uses 2 bytes per pixel instead of 4.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * (图片缩放)
	 * 
	 * @param options
	 *            配置
	 * @param reqWidth
	 *            宽度
	 * @param reqHeight
	 *            高度
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// For example, a 1000 tall by 800 wide image with a 100x100 request gives height ratio 10
		// and width ratio 8; the smaller, 8, is returned, so neither side shrinks below about the
		// requested size.
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// If neither side exceeds the request, the image is decoded at full size with sample size
		// 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 拍摄照片之前给数据库添加这条信息
		photoName = ImageAndSQLiteUtil.getPicName(registNo);
		CusSelfLog.v("拍照前插入到数据库的名字:", photoName);
		// 注意：插入数据库时需要图片的绝对路径
		dao.addImageInfo(registNo, photoName, FilesUtils.getPicPath(this) + File.separator + photoName, imageType, "0");
		// 当点击最后一个添加图标时
		if (position == mList.size() - 1) {
			showDialog();
		}
		// 当点击的是图片时则会放大图片
		if (position != mList.size() - 1) {
			// Opens the original file, not the thumbnail, for the enlarged view.
			String filePath = fileList.get(position).getPath();
			Intent intent = new Intent();
			intent.putExtra("filePath", filePath);
			intent.setClass(ClaimMaterialsAddImages.this, EnlargeImage.class);
			startActivityForResult(intent, ENLARGE_IMAGE);
		}
	}

	/** 显示拍照或从相册选择的dialog **/
	private void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ClaimMaterialsAddImages.this);
		View view = LayoutInflater.from(ClaimMaterialsAddImages.this).inflate(R.layout.photo_item, null);
		RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Choosing either button starts its action and closes the dialog at once; the
				// dialog field is set by show before any choice can be made.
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
		builder.setTitle("选择照片").setView(view).setCancelable(false)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				}).create();
		// Kept in a field so the radio listener can cancel it.
		dialog = builder.show();
	}

	/**
	 * 拍照
	 */
	private void takePhoto() {
		Intent intent = new Intent();
		intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image into the capture file; mImageUri records it so
		// processResultFromCamera can find it.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		mImageUri = Uri.fromFile(photo);
		CusSelfLog.v("========调用拍照前的uri========" + mImageUri);
		startActivityForResult(intent, TAKE_PHOTO);
	}

	/**
	 * 从相册选择
	 */
	private void selectPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SELECT_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PHOTO:
			if (resultCode == RESULT_OK) {
				// The photo is written to mImageUri, whether or not the camera also returns data.
				try {
					processResultFromCamera();
				} catch (IOException e) {
					showShortToast("拍照异常，请重试");
					e.printStackTrace();
				}
			} else {
				// 调取拍照没成功
				showShortToast("拍照未成功");
			}
			break;
		case SELECT_PHOTO:
			if (resultCode != RESULT_CANCELED) {
				// The gallery's chosen image replaces the capture Uri as the source;
				// processResultFromCamera copies it into the file for the current photoName.
				mImageUri = data.getData();
				try {
					processResultFromCamera();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case ENLARGE_IMAGE:
			// getImageList appends rather than replaces, so both lists are emptied first to avoid
			// duplicate cells.
			mList.removeAll(mList);
			fileList.removeAll(fileList);
			mList = getImageList(true);
			gridView.setAdapter(new ClaimMaterialsTakePhotoAdapter(mList, this));
			break;
		}
	}

	/** 对获取的图片进行处理 **/
	private void processResultFromCamera() throws IOException {
		final Uri thumbUri;
		final Bitmap sourceBitmap;

		// Falls back to a new empty capture file when no Uri is known.
		if (mImageUri == null) {
			// uri丢了,重新创建一个
			mImageUri = Uri.fromFile(ImageAndSQLiteUtil.createCaptureFile(this));
			CusSelfLog.v("uri丢失了...");
		}

		int imageAngle = 0;

		ExifHelper exif = new ExifHelper();
		try {
			// Orientation comes from the image at mImageUri. If reading fails, for example for a
			// content:// Uri, the angle stays 0 and the image is not rotated.
			exif.createInFile(FileHelper.stripFileProtocol(mImageUri.toString()));

			exif.readExifData();
			imageAngle = exif.getOrientation();
		} catch (IOException e) {
			e.printStackTrace();
		}

		thumbUri = null;
		CusSelfLog.v("===========打印出================" + mImageUri);
		// 图片的解码操作，获取缩放后的图片
		sourceBitmap = ImageAndSQLiteUtil.getScaledBitmap(FileHelper.stripFileProtocol(mImageUri.toString()),
				ClaimMaterialsAddImages.this); // 根据mImageUri再去获取图片

		Bitmap rotatedBm = null;
		// Rotation is applied only for a non-zero EXIF angle; otherwise the scaled bitmap is used
		// as is.
		if (imageAngle != 0) {
			rotatedBm = ImageAndSQLiteUtil.getRotatedBitmap(imageAngle, sourceBitmap, exif);
		} else {
			rotatedBm = sourceBitmap;
		}
		if (dao == null) {
			dao = new ImageDao(this);
		}
		String file = null;
		// 当前的file
		if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(photoName)) {
			file = path + File.separator + photoName;
		} else {
			file = (String) dao.getLastImage().get("imageFile");
			CusSelfLog.v("当前图片的file" + file);
		}
		CusSelfLog.v("图片信息：", "当前的名字:" + photoName + "当前的bitmap:" + rotatedBm.toString());
		// 注意存储时名字需要已经添加，名字需要一致，不然不能保证名字和数据库中的对应
		ImageAndSQLiteUtil.saveFile(rotatedBm, file);
		upLoadPic();
		mList.removeAll(mList);
		fileList.removeAll(fileList);
		mList = getImageList(true);
		gridView.setAdapter(new ClaimMaterialsTakePhotoAdapter(mList, this));
		// thumbUri is always null here; cleanup runs after the grid has been rebuilt from the
		// saved files.
		ImageAndSQLiteUtil.cleanup(mImageUri, thumbUri, rotatedBm);
	}

	/**
	 * 上传图片到服务器
	 */
	private void upLoadPic() {
		// Wraps the photo in a JsonVO whose head names the upload function and method and whose
		// data is a SubmitImageVO.
		JsonVO jsonVO = new JsonVO();
		// 请求头实体类
		HeadVO head = new HeadVO();
		head.setDeviceType("");
		// 请求功能名称
		head.setFunction("qAndroiduploadPic");
		// 请求方法名称
		head.setMethod("pdaUploadPic");
		// 请求数据实体类
		SubmitImageVO submitImage = new SubmitImageVO();
		Log.v("11111111", dao.getLastImage().toString());
		Map<String, Object> map = dao.getLastImage();
		// The full-size saved file is decoded, Base64-encoded, then recycled to free its memory.
		Bitmap bitmap=BitmapFactory.decodeFile((String) map.get("imageFile"));
		submitImage.setImageByte(ImageAndSQLiteUtil.bitmap2StrByBase64(bitmap,30));
		if(bitmap!=null){
			bitmap.recycle();
		}
		
		// 案件照片的名字

		submitImage.setImageName((String) map.get("imageName"));
		submitImage.setLicenceNo(licenceNo);
		
		submitImage.setImageType(imageTypeCode);
		submitImage.setRegistNo(registNo);
		submitImage.setRegistNoEncrypt(registNoEncrypt);
		submitImage.setUploadType("1");
		jsonVO.setHead(head);
		jsonVO.setData(submitImage);
		RequestAsyncTask task = new RequestAsyncTask(ClaimMaterialsAddImages.this, jsonVO, "正在上传照片...",
				new RequestTaskListener() {

					@Override
					public void taskOnPreExecute() {
					}

					@Override
					public void taskOnPostSuccess(String data, String msg) {
						// 提示上传成功
						showShortToast("上传成功");
					}

					@Override
					public void taskOnPostFail(String code, String message) {
					}
				});
		// The upload runs asynchronously; success shows a toast, and the fail callback does
		// nothing.
		task.execute();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
}
