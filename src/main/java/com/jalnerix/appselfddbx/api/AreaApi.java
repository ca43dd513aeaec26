/*
 * Works out an area code from the first four characters of an organisation code and sends it to
 * the server through CusselfApi. On success, the server's area code and name are saved through
 * AccountHelper and an area-change broadcast is sent.
 */
package com.jalnerix.appselfddbx.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalnerix.appselfddbx.bean.CustAreaVO;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.BroadHelper;
import com.jalnerix.appselfddbx.http.RequestTaskListener;

public class AreaApi {
    public static void updateArea(final Context context, String orgCode) {
        if(!TextUtils.isEmpty(orgCode)){
            // orgCode must have at least four characters, or substring throws before any request
            // is made.
            String comCode = getAreaCode(orgCode.substring(0, 4));
            CusselfApi cusselfApi = new CusselfApi(context);
            cusselfApi.updateArea(comCode, new RequestTaskListener() {
                @Override
                public void taskOnPreExecute() {

                }

                @Override
                public void taskOnPostSuccess(String result, String message) {
                    CustAreaVO custAreaVO = new Gson().fromJson(result,CustAreaVO.class);
                    AccountHelper.saveComCode(custAreaVO.getComCode());
                    AccountHelper.saveComName(custAreaVO.getComName());
                    // The cast requires the context passed to updateArea to be an Activity.
                    BroadHelper.sendAreaChange((Activity) context);
                }

                @Override
                public void taskOnPostFail(String code, String message) {

                }
            });
        }

    }

    /**
     * Example: "3109" stays as it is and gives "31090000". Any other "31xx", such as "3105", gives
     * "31010000". A prefix such as "4401" is kept and gives "44010000".
     */
    public static String getAreaCode(String areaCode) {
        if (areaCode.equals("3109")) {
            areaCode = "3109";
        }else if(areaCode.startsWith("31")){
            areaCode = "3101";
        }

        return areaCode+"0000";
    }
}
