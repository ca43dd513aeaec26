/*
 * Runs a dialog for choosing a referee. showEditChoice opens an EditChoiceDialog, and each text
 * the user searches is sent through CusselfApi.searchReferee. A successful JSON reply becomes a
 * RecoUserSearchResVO, and its user names fill the dialog list. mReferees keeps the last result
 * list and mCurReferee keeps the entry last tapped. The list's button then passes mCurReferee to
 * the IChoice given to showEditChoice, so an item must be tapped before the choice is meaningful.
 */
package com.jalnerix.appselfddbx.api;

import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.RecoUserSearchResVO;
import com.jalnerix.appselfddbx.bean.RecoUserVO;
import com.jalnerix.appselfddbx.http.RequestTaskListener;
import com.jalnerix.appselfddbx.interfaces.IChoice;
import com.jalnerix.appselfddbx.view.EditChoiceDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择推荐人
 */
public class RefereeApi {

    public static final String HINT_REFEREE = "输推荐人手机号或工号或识别码";
    private IChoice mChoice;
    private Context mContext;
    private CusselfApi cusselfApi;
    private List<RecoUserVO> mReferees;
    private RecoUserVO mCurReferee;

    public RefereeApi(Context context){
        this.mContext = context;
        cusselfApi = new CusselfApi(mContext);
        mReferees = new ArrayList<>();
    }

    public void showEditChoice(IChoice choice){
        this.mChoice = choice;
        final EditChoiceDialog dialog = new EditChoiceDialog(mContext);
        dialog.setTitle("选择推荐人");
        dialog.showEditChoice(HINT_REFEREE, new EditChoiceDialog.IEditRequestListener() {
            @Override
            public void request(String etSearch) {
                searchReferee(etSearch, dialog);
            }

            @Override
            public void itemClick(int position) {
                // position indexes mReferees, which onPostSuccess replaced with the same list the
                // names were built from, so list rows and referees line up.
                mCurReferee = mReferees.get(position);
            }

        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    private void searchReferee(String searchInfo, final EditChoiceDialog dialog){
        cusselfApi.searchReferee(searchInfo, "", new RequestTaskListener() {
            @Override
            public void taskOnPreExecute() {

            }

            @Override
            public void taskOnPostSuccess(String data, String msg) {
                onPostSuccess(data, dialog);
            }

            @Override
            public void taskOnPostFail(String code, String message) {
                dialog.showError(message);
            }
        });
    }

    /**
     * Runs for every successful search, so each new result replaces the previous list. mCurReferee
     * is not reset here and can still point to an entry from an earlier search.
     */
    private void onPostSuccess(String data, EditChoiceDialog dialog){
        mReferees.clear();
        List<String> userNames = new ArrayList<>();
        RecoUserSearchResVO response = new Gson().fromJson(data, RecoUserSearchResVO.class);
        for (RecoUserVO vo : response.getRecoUserList()) {
            userNames.add(vo.getFromUserName());
        }
        // The field now points at the response's own list, so later itemClick positions resolve
        // against this search.
        mReferees = response.getRecoUserList();
        // An empty result list gives the no-data view instead of an empty list.
        if (userNames.size() <= 0) {//没有数据
            dialog.showNoData();
        } else {//显示数据
            dialog.showListData(userNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {//选择推荐人
                    // Passes the last tapped referee. If no item was tapped since showEditChoice,
                    // this is whatever mCurReferee already held.
                    mChoice.choice(mCurReferee);
                    dialog.dismiss();
                }
            });
        }
    }

}
