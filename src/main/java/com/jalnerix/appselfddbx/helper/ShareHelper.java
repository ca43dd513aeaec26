/*
 * Sends webpage shares to WeChat through the app's shared IWXAPI. shareWX sends a fixed-URL page
 * to the Moments timeline right away, using the bundled logo as its thumbnail. shareToWX first
 * fetches the thumbnail on a background task and builds and sends the request only in that task's
 * callback, so sending happens after the image is loaded. It also records actionID in the static
 * sActivityID before loading starts, so other code can tell which activity was shared.
 */
package com.jalnerix.appselfddbx.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.app.CusSelfApp;
import com.jalnerix.appselfddbx.http.RequestImageAsyncTask;
import com.jalnerix.appselfddbx.http.RequestImageListener;
import com.jalnerix.appselfddbx.utils.CommonUtil;
import com.jalnerix.appselfddbx.utils.CusSelfLog;
import com.jalnerix.appselfddbx.utils.WXUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.zenronix.myphone.R;

public class ShareHelper {
    public static final String OPENID_520 = "OPENID_520";

    /**
     * Process-wide and overwritten by each shareToWX call, so it holds only the most recent
     * activity id.
     */
    public static String sActivityID="";
    public static void shareWX(final Context context) {
        CommonUtil.showToast("即将进入微信分享");
        /*
        如果有图片可参考shareToWX()处理，分享的是个连接到网页，原理一样
         */
        final IWXAPI api = CusSelfApp.getInstance().getWxApi();
        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Constant.getWXShareUrl();
        CusSelfLog.i("网址:", webpage.webpageUrl);
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "大地通保移动客户自助服务";

        // The bitmap is converted into the message's thumbData bytes before sending.
        final Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_logo);
        msg.thumbData = WXUtil.bmpToByteArray(thumb, true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage"); // 透传字段类型

        req.message = msg;
        // This entry point always targets the timeline; only shareToWX can choose a chat session.
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        api.sendReq(req);
        CusSelfLog.i("微信发送内容", "title" + req.message.title + "\n网址:" + req.message.mediaObject.toString());

    }

    /**
     * 构造一个用于请求的唯一标示
     *
     * @param type 分享的类型, 图片、文字、网页、音乐、视频
     * @return 唯一标示
     */
    private static String buildTransaction(final String type) {
        // The current time in milliseconds makes the id distinct per call, for example "webpage"
        // plus 1234 gives "webpage1234", and a null type gives just "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 带网页/图片分享
     *
     * @param context 上下文
     * @param title   标题
     * @param url     网页地址
     * @param imgUrl  缩略图地址
     * @param actionID 用于区分是哪个活动被分享
     * @param type    1-分享到朋友圈 其他-分享到会话
     */
    public static void shareToWX(final Context context, final String title, final String url, String imgUrl, final String actionID, final int type) {
        CommonUtil.showToast("即将进入微信分享");
        // Set before the asynchronous image load, so it is already updated when the request is
        // sent.
        sActivityID = actionID;
        final IWXAPI api = CusSelfApp.getInstance().getWxApi();

        final WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;

        // msg, api, actionID and type are final so this callback can capture them; the request is
        // built only after the image arrives.
        new RequestImageAsyncTask(imgUrl, new RequestImageListener() {
            @Override
            public void onImageLoaded(final Bitmap bm) {
                msg.thumbData = WXUtil.bmpToByteArray(bm, true);
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                // With actionID "A1" and a time of 1234 this gives "OPENID_520-A1-1234".
                req.transaction = buildTransaction(OPENID_520 + "-" + actionID + "-");// 透传字段类型

                req.message = msg;
                req.openId = OPENID_520;
                // Only 1 selects the timeline; 0, 2 or any other value shares to a chat session.
                if (1 == type) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                } else {
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                }
                api.sendReq(req);
                CusSelfLog.i("微信发送内容", "title" + req.message.title + "\n网址:" + req.message.mediaObject.toString());
            }
        }).execute();

    }



}
