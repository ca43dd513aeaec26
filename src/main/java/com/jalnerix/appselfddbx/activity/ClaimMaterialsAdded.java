/*
 * Fetches the list of claim-material photo types required for one report, shows each type with its
 * count of local photos, opens a photo screen per type, and on commit sends a mail request once at
 * least one photo exists. initData reads the accident from the intent and requests the claim info;
 * parseJson fills claList with one entry per imageType. getPicNum recounts each type's photos from
 * local storage, and the list adapter is rebuilt from it after the first response and again each
 * time the photo screen opened with request code 333 returns. The commit handler recounts and sums
 * first, and only builds and sends the sendPicMail request when the total is above zero.
 */
package com.jalnerix.appselfddbx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.jalnerix.appselfddbx.adapter.ClaimMaterialsAddedImageAdapter;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimMaterialsImageVO;
import com.jalnerix.appselfddbx.bean.HeadVO;
import com.jalnerix.appselfddbx.bean.JsonVO;
import com.jalnerix.appselfddbx.bean.RptRequestVO;
import com.jalnerix.appselfddbx.bean.SendMailRequestVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestAsyncTask;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.utils.ImageAndSQLiteUtil;
import com.jalnerix.appselfddbx.utils.SpinnerUtil;
import com.jalnerix.appselfddbx.utils.ToastAndDialogUtil;
import com.jalnerix.appselfddbx.view.ScrollListView;
import com.zenronix.myphone.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 索赔材料补全
 */
public class ClaimMaterialsAdded extends BaseActivity implements AdapterView.OnItemClickListener {

	private Button btn_commit;
	private TextView top_title;
	private ScrollListView imageListView; // 图片列表
	private String comCde; // 保险人代码
	private String registNo; // 报案号
	private String registNoEncrypt; // 加密报案号
	private String selfCheck; // 自助团险的险种类型
	/**
	 * Shared by parseJson (which appends entries), getPicNum (which overwrites counts) and
	 * onItemClick (which reads by row position), so row order and list order must stay the same.
	 */
	private List<ClaimMaterialsImageVO> claList; // 各类型图片
	private String mobile; // 手机号
	private AccidentVO accident;
	private String resultCode;
	private String custName; // 客户/车主姓名
	private SpinnerUtil spinnerUtil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.claimmaterials_added_layout);
		initView();
		initData();
	}

	private void initView() {

		btn_commit = (Button) findViewById(R.id.btn_claim_commit);
		top_title = (TextView) findViewById(R.id.top_title);
		imageListView = (ScrollListView) findViewById(R.id.claimmaterialsLv);
		imageListView.setOnItemClickListener(this);
		top_title.setText("索赔材料补全");

		// 确认提交
		btn_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断图片有没有拍照
				List<ClaimMaterialsImageVO> claList = getPicNum();
				// getPicNum has just refreshed every count, so the sum reflects photos taken on
				// the child screen; e.g. counts "2", "0", "1" give 3, while an empty claList gives
				// 0 and shows the prompt.
				int pic = 0;
				for (int i = 0; i < claList.size(); i++) {
					ClaimMaterialsImageVO vo = claList.get(i);
					pic += Integer.parseInt(vo.getImageNum());
				}
				if (pic == 0) {
					// 提示
					ToastAndDialogUtil.showNeutralDialog(ClaimMaterialsAdded.this, "温馨提示", "请先拍照",
							"确定", null, true);
				} else {
					// The request carries the insurer code, customer name, mobile, report numbers
					// and selfCheck; the other text fields are sent as empty strings.
					JsonVO vo = getUpLoadPicJsonVO();
					RequestAsyncTask task = new RequestAsyncTask(ClaimMaterialsAdded.this, vo,
							"正在上传索赔材料...", new RequestTaskListener() {

								@Override
								public void taskOnPreExecute() {

								}

								@Override
								public void taskOnPostSuccess(String resultData, String message) {
									// 显示上传成功提示
									ToastAndDialogUtil.showNeutralDialog(ClaimMaterialsAdded.this, "温馨提示",
											"尊敬的客户，您的单证材料已上传成功，稍后我们将告知您审核结果，谢谢！", "确定", null, true);
								}

								@Override
								public void taskOnPostFail(String resultCode, String resultMessage) {

								}
							});
					task.execute();
				}

			}
		});

	}

	private void initData() {

		spinnerUtil = new SpinnerUtil(this);
		Intent intent = getIntent();
		comCde = intent.getStringExtra("comCde");// 保险人代码
		// The caller must pass an AccidentVO under "accident"; without it the extra is null and
		// the next line throws a NullPointerException.
		accident = (AccidentVO) intent.getSerializableExtra("accident");
		registNo = accident.getRegistNo();
		registNoEncrypt = accident.getRegistNoEncrypt();
		selfCheck = accident.getSelfCheck();
		custName = AccountHelper.getCustName();
		mobile = AccountHelper.getCustMobile();
		// Created before the request starts so that getPicNum and the list callbacks never see a
		// null list.
		claList = new ArrayList<ClaimMaterialsImageVO>();
		// 请求接口
		JsonVO vo = getReport();
		if(vo != null){
			RequestAsyncTask task = new RequestAsyncTask(ClaimMaterialsAdded.this, vo, "正在获取索赔材料案件信息...",
					new RequestTaskListener() {

						@Override
						public void taskOnPreExecute() {

						}

						@Override
						public void taskOnPostSuccess(String resultData, String message) {
							// 解析json串
							parseJson(resultData);
							// Runs only after parseJson has filled claList, so the adapter
							// receives one row per parsed type with fresh counts.
							imageListView.setAdapter(new ClaimMaterialsAddedImageAdapter(ClaimMaterialsAdded.this,
									getPicNum()));
						}

						@Override
						public void taskOnPostFail(String resultCode, String resultMessage) {

						}
					});
			task.execute();
		}
	}

	private JsonVO getReport() {
		JsonVO jsonVO = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidGetClaimInfo");
		head.setMethod("getClaimInfo");
		RptRequestVO request = new RptRequestVO();
		request.setFlag(1);
		request.setRegistNo(registNo);
		request.setRegistNoEncrypt(registNoEncrypt);
		jsonVO.setHead(head);
		jsonVO.setData(request);
		return jsonVO;
	}

	/**
	 * 准备上传图片数据
	 * 
	 * @return
	 */
	private JsonVO getUpLoadPicJsonVO() {
		JsonVO jvo = new JsonVO();
		HeadVO head = new HeadVO();
		head.setFunction("qAndroidSendPicMail");
		head.setMethod("sendPicMail");
		head.setDeviceType("");
		SendMailRequestVO sVo = new SendMailRequestVO();
		sVo.setComCde(comCde);
		sVo.setCustName(custName);
		sVo.setMobile(mobile);
		sVo.setRptNo(registNo);
		sVo.setRegistNoEncrypt(registNoEncrypt);
		sVo.setAgreementNo("");
		sVo.setCompanyName("");
		sVo.setEmail("");
		sVo.setType("");
		sVo.setGender("");
		sVo.setSelfCheck(selfCheck);
		jvo.setHead(head);
		jvo.setData(sVo);
		return jvo;
	}

	/**
	 * 解析json串
	 * 
	 * @param jdata
	 */
	public void parseJson(String jdata) {
		JSONObject jobj;
		JSONObject resultObj;
		try {
			// Expects top-level "result" and "data" objects, with data.certificationList holding
			// objects that each have "imageType"; any missing key throws JSONException, which is
			// only printed, leaving whatever entries were added before the failure.
			jobj = new JSONObject(jdata);
			resultObj = jobj.getJSONObject("result");
			JSONObject dataObj = jobj.getJSONObject("data");
			JSONArray imageList = dataObj.getJSONArray("certificationList");
			resultCode = resultObj.getString("code");

			for (int i = 0; i < imageList.length(); i++) {
				JSONObject obj = imageList.getJSONObject(i);
				ClaimMaterialsImageVO certificationVo = new ClaimMaterialsImageVO();
				certificationVo.setImageType(obj.getString("imageType"));
				// Entries are appended without clearing claList, so each call adds to the rows
				// already present.
				claList.add(certificationVo);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 333 is the request code used in onItemClick; the result code and data are ignored, so
		// counts are recomputed however the photo screen was closed.
		if (requestCode == 333) {
			// 更新图片数量拍照数量
			imageListView.setAdapter(new ClaimMaterialsAddedImageAdapter(ClaimMaterialsAdded.this,
					getPicNum()));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter was built from this same list, so the clicked position indexes claList
		// directly.
		ClaimMaterialsImageVO vo = claList.get(position);
		Intent intent = new Intent();
		intent.putExtra("vo", vo);// 图片
		intent.putExtra("accident", accident);
		String imageType = vo.getImageType();
		// The raw imageType stays inside vo, while this extra carries the result of
		// getSpinnerCodeByValue over the photo_type_value and photo_type_code arrays.
		intent.putExtra("imageType", spinnerUtil.getSpinnerCodeByValue(R.array.photo_type_value,
				R.array.photo_type_code, imageType));
		intent.setClass(this, ClaimMaterialsAddImages.class);
		startActivityForResult(intent, 333);
	}

	/**
	 * 获取各类型图片拍照数量
	 * 
	 * @return
	 */
	public List<ClaimMaterialsImageVO> getPicNum() {
		// For each type, counts the local images stored for this report with status "0" and that
		// type, and stores the count as a decimal string, which the commit handler later parses
		// back.
		for (int i = 0; i < claList.size(); i++) {
			List<Map<String, Object>> pic = ImageAndSQLiteUtil.getNewList(ClaimMaterialsAdded.this, registNo, "0",
					claList.get(i).getImageType(), true);
			claList.get(i).setImageNum("" + pic.size());
		}
		// Returns the same list object it updated, so the adapter and claList share their entries.
		return claList;
	}

}
