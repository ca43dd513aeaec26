/*
 * Lets the user pick a customer manager in an EditChoiceDialog, and loads the manager bound to the
 * current account. showEditChoice stores the IChoice callback and opens the dialog. Each
 * successful search replaces mManagers, an item click sets mCurManager from that list, and the
 * list listener hands mCurManager to the callback and dismisses the dialog. initManagerInfo
 * requests the manager for the stored customer number or the device, saves the parsed result
 * through AccountHelper and reports it when a user name is present.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.UserInfoRequestVO;
import com.jalnerix.appselfddbx.bean.UserInfoResponseVO;
import com.jalnerix.appselfddbx.bean.UserManagerResponseVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.interfaces.IChoice;
import com.jalnerix.appselfddbx.utils.AppUtil;
import com.jalnerix.appselfddbx.view.EditChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作：客户经理
 *
 */
public class ManagerApi {

    private Context mContext;
    private CusselfApi mCusselfApi;
    /**
     * Latest search results, in the same order as the names shown in the dialog, and replaced on
     * every successful search.
     */
    private List<UserInfoResponseVO> mManagers;
    /**
     * Set from mManagers by the dialog's itemClick; this is the value handed to the IChoice.
     */
    private UserInfoResponseVO mCurManager;

    private IChoice mChoice;
    public ManagerApi(Context context){

        mContext = context;
        mCusselfApi = new CusselfApi(context);
        mManagers = new ArrayList<>();
    }

    /**
     * 显示选择客户经理
     *
     * @param choice
     */
    public void showEditChoice(IChoice choice){

        mChoice = choice;

        final EditChoiceDialog dialog = new EditChoiceDialog(mContext);

        dialog.setTitle("选择客户经理");

        dialog.showEditChoice(HINT_MANAGER, new EditChoiceDialog.IEditRequestListener() {

                    @Override
                    public void request(String searchContent) {

                        //当搜索的内容位数==11的时候，表示为手机号；否则，即为用户账号
                        if(11 == searchContent.length()){

                            searchManagerByTel(searchContent, dialog);

                        }else{

                            searchManagerByCode(searchContent, dialog);
                        }

                    }

                    @Override
                    public void itemClick(int pos) {

                        mCurManager = mManagers.get(pos);
                    }
                });

        dialog.setNegativeButton("取消", null);

        dialog.show();
    }

    private void searchManagerByTel(String tel, final EditChoiceDialog dialog){


        mCusselfApi.searchManagerByTel(tel, "", new RequestTaskListener() {

            @Override
            public void taskOnPreExecute() {

            }

            @Override  public void taskOnPostSuccess(String response, String message) {

                // Flag 1 makes onPostSuccess parse a manager list.
                onPostSuccess(response, dialog, 1);
            }

            @Override  public void taskOnPostFail(String response, String message) {

                dialog.showError(message);
            }
        });
    }

    public static final String HINT_MANAGER = "请输入手机号或工号";
    private void searchManagerByCode(String userCode, final EditChoiceDialog dialog){

        mCusselfApi.searchManagerByCode(userCode, "", new RequestTaskListener() {

            @Override
            public void taskOnPreExecute() {

            }

            @Override  public void taskOnPostSuccess(String response, String message) {

                // Flag 0 makes onPostSuccess parse a single manager.
                onPostSuccess(response,  dialog, 0);
            }

            @Override  public void taskOnPostFail(String response, String message) {

                dialog.showError(message);
            }
        });
    }


    /**
     * Clears earlier results, then fills mManagers and the name list in the same order, so a
     * dialog position maps to the matching manager. Flag 0 parses one UserInfoResponseVO; any
     * other flag parses a UserManagerResponseVO and uses its list. An empty name list shows the
     * no-data view instead of a list.
     */
    private void onPostSuccess(String response, EditChoiceDialog dialog, int flag){


        mManagers.clear();
        List<String> userNameList = new ArrayList<>();

        if(flag == 0){

            UserInfoResponseVO responseVO = new Gson().fromJson(response, UserInfoResponseVO.class);

            userNameList.add(responseVO.getUserName());

            mManagers.add(responseVO);

        }else{

            UserManagerResponseVO responseVO = new Gson().fromJson(response, UserManagerResponseVO.class);

            for(UserInfoResponseVO bean :  responseVO.getUserManagerList()){

                userNameList.add(bean.getUserName());
            }

            // The parsed list itself becomes mManagers, replacing the one cleared above.
            mManagers = responseVO.getUserManagerList();
        }

        if(userNameList.size() <= 0){

            dialog.showNoData();

        }else{

            dialog.showListData(userNameList, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int position) {

                    mChoice.choice(mCurManager);
                    dialogInterface.dismiss();
                }
            });
        }
    }

    public void initManagerInfo(final IInitInfoCallback callback){

        UserInfoRequestVO userInfoRequestVO = new UserInfoRequestVO();

        // Customer-number fields are sent only when a number exists; the IMEI is always sent.
        if (AccountHelper.isCustNo() ){

            userInfoRequestVO.setCustNo(Long.parseLong(AccountHelper.getCustNo()));
            userInfoRequestVO.setCustNoEncrypt(AccountHelper.getCustNoEncrypt());
        }
        userInfoRequestVO.setImei(AppUtil.getIMEI(mContext));

        mCusselfApi.initManagerInfo(userInfoRequestVO, "正在初始化客户经理信息...", new RequestTaskListener() {

            @Override
            public void taskOnPreExecute() {

            }

            @Override  public void taskOnPostSuccess(String response, String message) {

                Gson gson = new Gson();
                UserInfoResponseVO responseVO = gson.fromJson(response, UserInfoResponseVO.class);
                // Any parsed response is saved, even with an empty user name, but the callback
                // fires only when a name is present. Failure does nothing.
                if (responseVO != null) {
                    AccountHelper.saveManagerInfo(responseVO);
                    if(!TextUtils.isEmpty(responseVO.getUserName())) {
                        callback.initSuccess(responseVO);
                    }
                }

            }

            @Override   public void taskOnPostFail(String response, String message) {

            }
        });

    }


    public interface IInitInfoCallback {

        void initSuccess(UserInfoResponseVO responseVO);
    }




}
