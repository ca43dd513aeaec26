/*
 * Runs a questionnaire screen whose question list and server state come from two separate paths.
 * On create, a background thread fetches the question JSON with a plain HTTP GET, and a Handler
 * passes control back to the main thread to parse it into QuestionVO items and bind them to the
 * ListView. On each resume, a progress dialog is shown and an init request goes through
 * QuestionApi; its response is stored in the shared responseJson field, its sign is turned into
 * key, and handlerResponse reshapes the UI by response code. Submit validates the answers and
 * inputs, signs the request with key and sends it through the same API, reusing handlerResponse.
 * The redeem button and codes 7 and 8 open ExchangeResultActivity with extras.
 */
package com.jalnerix.appselfddbx.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.jalnerix.appselfddbx.adapter.QuestionnaireAdapter;
import com.jalnerix.appselfddbx.api.QuestionApi;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.base.BaseActivity;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.DataUtil;
import com.jalnerix.appselfddbx.utils.EncrypUtil;
import com.jalnerix.appselfddbx.utils.EtUtil;
import com.jalnerix.appselfddbx.utils.ViewUtils;
import com.jalnerix.appselfddbx.vo.AnswerVO;
import com.jalnerix.appselfddbx.vo.ParamsReqVO;
import com.jalnerix.appselfddbx.vo.QuestionResponseJson;
import com.jalnerix.appselfddbx.vo.QuestionVO;
import com.jalnerix.appselfddbx.vo.WinningInfoVO;
import com.zenronix.myphone.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问卷调查
 */
public class QuestionMainActivity extends BaseActivity implements OnClickListener {


    private static final String TAG = "QuestionMainActivity";

    private EditText et_text, et_customerName, et_customerPhone;
    private Button bt_submit, bt_gocash;
    private ScrollView question_scrollview;
    private TextView mTvTitle, tv_selectTitle, tv_winningName;
    private TextView mTvRespect;
    private TextView mTvIntroduce;
    private RelativeLayout relativeLayout_gocash;
    private LinearLayout mLinearContent;

    // 拿到数据实体类从加载数据
    QuestionnaireAdapter questionnaireAdapter;
    private ListView listview_content;
    private ProgressDialog progressDialog;
    /**
     * Written by the worker thread in getDataList and read on the main thread once message 1
     * arrives. If the GET fails or returns a non-200 status it stays empty, and parsing it fails
     * into the catch block of showListByResult.
     */
    private String result = "";
    /**
     * Filled once by showListByResult. Submit reads getAnswer() from these same objects, so
     * answers must be stored on them for a submission to count.
     */
    private List<QuestionVO> questionItems = new ArrayList<QuestionVO>();
    AnswerVO answerItem;

    /**
     * The most recent server reply, overwritten by both the init and the submit callbacks;
     * handlerResponse and showDialog read it.
     */
    QuestionResponseJson responseJson;
    WinningInfoVO winningInfoVO;
    private String rchageMobileNo;
    private String mes;
    private String code;
    /**
     * Derived from the init response's sign. It is used to sign the submit request and is passed
     * as an extra when redeeming.
     */
    private String key = "";
    private String size;
    /**
     * Set only in the code 6 branch when winning info exists, and sent as the "size" extra by the
     * redeem button.
     */
    private String mWinningDesc;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        setContentView(R.layout.activity_question);

        // 初始化view
        initView();

        // Runs after initView because the Handler callback uses listview_content and
        // tv_selectTitle.
        showList();

        // Prefills the contact fields from the stored account so the user only needs to confirm
        // them.
        et_customerName.setText(AccountHelper.getCustName());
        et_customerPhone.setText(AccountHelper.getCustMobile());
    }

    /**
     * 初始化控件
     */
    private void initView() {

        question_scrollview = (ScrollView) findViewById(R.id.question_scrollview);
        mTopTitle = (TextView) findViewById(R.id.top_title);
        mTopTitle.setText("问卷调查");
        mTvTitle = (TextView) findViewById(R.id.question_tv_title);
        mTvRespect = (TextView) findViewById(R.id.question_tv_respect);
        mTvIntroduce = (TextView) findViewById(R.id.question_tv_introduce);
        relativeLayout_gocash = (RelativeLayout) findViewById(R.id.relativeLayout_gocash);
        mLinearContent = (LinearLayout) findViewById(R.id.question_linear_content);
        tv_selectTitle = (TextView) findViewById(R.id.tv_selectTitle);
        et_text = (EditText) findViewById(R.id.et_text);
        tv_winningName = (TextView) findViewById(R.id.tv_winningName);
        listview_content = (ListView) findViewById(R.id.listview_content);
        et_customerName = (EditText) findViewById(R.id.et_customerName);
        et_customerPhone = (EditText) findViewById(R.id.et_customerPhone);
        bt_submit = (Button) findViewById(R.id.bt_submit);
        bt_gocash = (Button) findViewById(R.id.bt_gocash);
        bt_submit.setOnClickListener(this);
        bt_gocash.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CusSelfLog.i(TAG, "onResume");
        // Runs on every resume, so returning from ExchangeResultActivity re-queries the server and
        // refreshes the button states.
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Either callback of initQuestionInfo dismisses this dialog.
        progressDialog = ProgressDialog.show(this, "", "正在检查信息，请稍候...");
        initQuestionInfo();
    }

    /**
     * 问卷请求
     */
    private void initQuestionInfo() {
        String requestJson = QuestionApi.initQuestRequestJson(this);
        QuestionApi.question(this, requestJson, new QuestionApi.IQuestRequestListener() {
            @Override
            public void onResponse(String response) {
                CusSelfLog.i(TAG, "question init:" + response);

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                responseJson = new Gson().fromJson(response, QuestionResponseJson.class);
                // The key must be computed before handlerResponse, because a later submit signs
                // with it and the redeem button forwards it.
                key = EncrypUtil.getEncodeKey(QuestionMainActivity.this, responseJson.getResponseBody().getSign());

                handlerResponse();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                showShortToast("检查信息失败，请检查网络状态");
            }
        });

    }

    @Override
    public void onClick(View vi) {
        switch (vi.getId()) {
            case R.id.bt_submit:
                //提交问卷
                String submitJson;
                boolean isAnswerFinish = true;
                ParamsReqVO paramsReqVO = new ParamsReqVO();

                // Only questions of type "1" are required. For example, with three questions where
                // the second is of another type and unanswered, the loop still puts key "2" with a
                // null answer and submission is allowed. Keys are 1-based question positions as
                // strings.
                for (int i = 0; i < questionItems.size(); i++) {
                    if (null == questionItems.get(i).getAnswer() && "1".equals(questionItems.get(i).getType())) {
                        isAnswerFinish = false;
                    } else {
                        paramsReqVO.put("" + (i + 1), questionItems.get(i).getAnswer());
                    }
                }
                Gson gson = new Gson();
                // The answers JSON is built before validation and is simply discarded if any of
                // the checks below breaks out.
                submitJson = gson.toJson(paramsReqVO);

                if (!isAnswerFinish) {
                    showShortToast("题目未答完，请继续答题");
                    break;
                }

                // Checks run in a fixed order: answers, suggestion text of at least 10 trimmed
                // characters, name of at least 2 trimmed characters, then phone number. The first
                // failure shows a toast and leaves the switch without sending anything.
                if (!EtUtil.checkInput(this, et_text, "意见和建议")) {
                    break;
                } else if (et_text.getText().toString().trim().length() < 10) {
                    showShortToast("您的意见和建议至少需要10个字哦");
                    break;
                }

                if (!EtUtil.checkInput(this, et_customerName, "姓名")) {
                    break;
                } else if (et_customerName.getText().toString().trim().length() < 2) {
                    showShortToast("姓名有误，请再次填写");
                    break;
                }

                if (!DataUtil.isPhoneNumberValid(et_customerPhone.getText().toString())) {
                    showShortToast("手机号有误，请再次填写");
                    break;
                }

                progressDialog = ProgressDialog.show(this, "", "正在提交问卷，请稍候...");
                String submitRequest = QuestionApi.submitQuestRequestJson(this,
                        et_customerName.getText().toString(), et_customerPhone.getText().toString(),
                        submitJson, et_text.getText().toString(), EncrypUtil.getSign(this, key));

                // Unlike the init request, the error path here only dismisses the dialog and shows
                // no message.
                QuestionApi.question(this, submitRequest, new QuestionApi.IQuestRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Key is not recomputed from the submit reply, so the value from the init
                        // response stays in use.
                        responseJson = new Gson().fromJson(response, QuestionResponseJson.class);
                        handlerResponse();
                    }

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
                break;
            case R.id.bt_gocash:
                //兑换奖励
                Intent intent = new Intent(this, ExchangeResultActivity.class);
                // Uses the phone number as currently typed, not the one from the account, as the
                // recharge number.
                rchageMobileNo = et_customerPhone.getText().toString();

                intent.putExtra("key", key);
                intent.putExtra("rchageMobileNo", rchageMobileNo);
                intent.putExtra("size", mWinningDesc);
                intent.putExtra("isWinning", true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void handlerResponse() {
        // The server code drives the UI. Code 0 shows a notice and disables submit, 3 disables
        // submit, 6 replaces the form with the result panel, 7 and 8 open ExchangeResultActivity,
        // and any other code changes nothing.
        switch (Integer.valueOf(responseJson.getResponseBody().getCode())) {
            case 0:
                //答题前信息
                showDialog();

                //提交按钮不可点击
                bt_submit.setBackgroundResource(R.mipmap.initsubmit);
                // Disabling both focus and click, along with swapping the background, keeps the
                // button inert while its OnClickListener stays registered.
                bt_submit.setFocusable(false);
                bt_submit.setClickable(false);
                break;
            case 3:
                //已完成答题
                //提交按钮不可点击
                bt_submit.setBackgroundResource(R.mipmap.initsubmit);
                bt_submit.setFocusable(false);
                bt_submit.setClickable(false);
                break;
            case 6:
                //提交后内容展示
                mTvTitle.setVisibility(View.GONE);
                mTvRespect.setVisibility(View.GONE);
                mLinearContent.setVisibility(View.GONE);
                mTvIntroduce.setText(R.string.question_text_introduce2);
                relativeLayout_gocash.setVisibility(View.VISIBLE);

                winningInfoVO = responseJson.getResponseBody().getWinningInfo();

                if (winningInfoVO == null) {
                    tv_winningName.setText("未中奖");
                    bt_gocash.setVisibility(View.GONE);
                } else {
                    bt_gocash.setVisibility(View.VISIBLE);
                    tv_winningName.setText(responseJson.getResponseBody()
                            .getWinningInfo().getWinningName());
                    mWinningDesc = winningInfoVO.getWinningDesc();
                    // State "1" means already redeemed and "2" means expired; both lock the
                    // button. Any other state leaves it as "go redeem".
                    if ("1".equals(winningInfoVO.getWinningState())) {
                        bt_gocash.setText("已兑换");
                        // Works because the listener was attached in initView, before this call;
                        // setOnClickListener would make the view clickable again.
                        bt_gocash.setClickable(false);
                    } else if ("2".equals(winningInfoVO.getWinningState())) {
                        bt_gocash.setText("已失效");
                        bt_gocash.setClickable(false);
                    } else {
                        bt_gocash.setText("去兑换");
                    }
                }
                break;
            case 7:
                //领取失败
                Intent intent = new Intent(this, ExchangeResultActivity.class);
                // The failure message from the server is forwarded with isWinning false so the
                // result screen shows the failure case.
                mes = responseJson.getResponseBody().getMes().toString();
                intent.putExtra("mes", mes);
                intent.putExtra("isWinning", false);
                startActivity(intent);
                break;
            case 8:
                //已领取
                Intent intent2 = new Intent(this, ExchangeResultActivity.class);
                size = responseJson.getResponseBody().getSize();
                rchageMobileNo = et_customerPhone.getText().toString();

                intent2.putExtra("size", size);
                intent2.putExtra("rchageMobileNo", rchageMobileNo);
                intent2.putExtra("isWinning", true);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }


    /**
     * 系统提示框
     */
    private void showDialog() {

        String msg;
        // For code "0" the server's own message is shown; otherwise a fixed end-of-activity notice
        // is used.
        if ("0".equals(responseJson.getResponseBody().getCode())) {
            msg = responseJson.getResponseBody().getMes().toString();
        } else {
            msg = "“锦囊妙计”活动圆满结束！更多活动敬请关注";
        }

        Dialog alertDialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(msg).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).create();
        alertDialog.show();
    }

    private void showList() {

        // Created on the main thread in onCreate, so the no-argument Handler binds to its Looper
        // and handleMessage runs where views may be touched.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    showListByResult(result);
                }
            }
        };

        new Thread() {
            public void run() {
                // The message is sent even when the download fails, so parsing always runs and a
                // failure reaches the user as a toast.
                getDataList();
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }.start();

    }

    public void getDataList() {
        HttpURLConnection conn = null;
        try {
            URL url = new URL(Constant.getQuestionnaireUrl());
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // Two-second connect and read timeouts keep a slow server from stalling the list load
            // for long.
            conn.setConnectTimeout(2000);
            conn.setReadTimeout(2000);

            if (conn.getResponseCode() == 200) {
                InputStreamReader in = new InputStreamReader(conn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String line = null;
                StringBuffer strBuffer = new StringBuffer();
                while ((line = buffer.readLine()) != null) {
                    // Lines are joined without separators, which is harmless for JSON.
                    strBuffer.append(line);
                }
                result = strBuffer.toString();
                in.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Expects a "data" array. Missing title or type default to empty strings, but a missing
     * "options" key throws and aborts the whole parse into the toast. Items parsed before the
     * failure stay in questionItems but are never bound to the list. Items are appended without
     * clearing, which holds because showList runs only from onCreate.
     */
    public List<QuestionVO> showListByResult(String json) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("data");
            for (int i = 0; i < array.length(); i++) {
                List<AnswerVO> answerItems = new ArrayList<AnswerVO>();
                JSONObject item = array.getJSONObject(i);
                QuestionVO questionItem = new QuestionVO();
                String title = item.has("title") ? item.getString("title") : "";
                String type = item.has("type") ? item.getString("type") : "";
                String options = item.getString("options");
                // The literal string "null" marks a question without options, such as free text,
                // whose options stay unset.
                if (!options.equals("null")) {
                    JSONArray jsonArray = new JSONArray(options);
                    for (int j = 0; j < jsonArray.length(); j++) {
                        AnswerVO answerItem = new AnswerVO();
                        JSONObject item_answer = jsonArray.getJSONObject(j);
                        String string = item_answer.has("text") ? item_answer.getString("text") : "";
                        answerItem.setText(string);
                        answerItems.add(answerItem);
                        // This sets the same list object on every pass, so the question ends up
                        // holding all of its parsed options.
                        questionItem.setOptions(answerItems);
                    }
                }
                questionItem.setType(type);
                questionItem.setTitle(title);
                questionItems.add(questionItem);
            }
            // The adapter also receives tv_selectTitle. The list height is recomputed only after
            // the adapter is set, so the measurement covers the bound rows.
            questionnaireAdapter = new QuestionnaireAdapter(this, questionItems, tv_selectTitle);
            listview_content.setAdapter(questionnaireAdapter);
            questionnaireAdapter.notifyDataSetChanged();
            ViewUtils.setListViewHeight(listview_content);
        } catch (Exception e) {
            e.printStackTrace();
            showShortToast("问卷获取失败，请检查网络状态");
        }
        return questionItems;
    }
}
