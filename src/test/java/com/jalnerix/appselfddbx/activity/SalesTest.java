/*
 * Exercises the manager side of the app. loginManager lands on a screen whose entries are tapped
 * by label, and each test follows the next started screen from there. Assertions read list rows
 * through rows and check the server store for message read flags and pushed payment notices. One
 * test then logs in as the customer to see a pushed notice from their side, and another decodes
 * the drawn QR bitmap with ZXing.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Store;

public class SalesTest extends SalesTestBase {

    @Test
    public void eachCustomerTypeListsTheManagersCustomersOfThatType() {
        Activity cust = loginManager("S0001", "123456");
        // types and shown line up by index with the dialog items: item i of 我的客户 must open a list
        // titled types[i] whose rows contain shown[i], written with " | " between a row's texts.
        String[] types = {"安装客户", "准客户", "客户", "出单客户"};
        String[] shown = {"865372040020001 | 安装日期： | 2026-03-02", "865372040020002 | 客户姓名： | 孙丽 | 手机号： | 13800000003 | 车牌号： | 沪B66789",
                "1000001 | 客户姓名： | 张伟 | 手机号： | 13800000001 | 车牌号： | 沪A12345", "张伟 | 手机号： | 13800000001 | 保单尾号： | 000101,000202,000303"};
        for (int i = 0; i < types.length; i++) {
            // The menu entry is tapped on every pass, so each type is chosen from a new dialog.
            tap(cust, "我的客户");
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(i);
            Activity list = next();
            ListView lv = list.findViewById(R.id.cust_list_listView);
            waitUntil(() -> lv.getAdapter() != null);
            assertEquals(types[i], text(list, R.id.top_title));
            String rows = rows(lv);
            assertTrue(rows, rows.contains(shown[i]));
            // one row each: another manager's install and the customer without a manager stay out
            assertEquals(rows, 1, lv.getAdapter().getCount());
        }
    }

    @Test
    public void managerReadsReceivedAndSentMessages() {
        // A message from customer 1000001 to S0001 with read "0" is added so the received tab has
        // an entry; opening the messages must set read to "1".
        server.store().list("messages").add(JsonParser.parseString("{\"id\":\"9\",\"pushType\":\"7\",\"receiver\":\"S0001\","
                + "\"sender\":\"1000001\",\"senderType\":\"1\",\"pushTitle\":\"帮我处理事故\",\"pushContent\":\"张伟请您协助处理事故\","
                + "\"pushTime\":\"1796500000000\",\"read\":\"0\"}"));
        Activity cust = loginManager("S0001", "123456");
        tap(cust, "最新消息");
        Activity msg = next();
        assertEquals("我的消息", text(msg, R.id.top_title));
        List<ListView> tabs = lists(msg, R.id.frg_sales_news_lv_news);
        // tabs holds the two news lists in page order, and the wait ends only once both have rows:
        // index 0 has received messages like the added one, index 1 has sent ones such as 在线缴费通知.
        waitUntil(() -> tabs.size() == 2 && tabs.get(0).getCount() > 0 && tabs.get(1).getCount() > 0);
        assertTrue(rows(tabs.get(0)).contains("帮我处理事故"));
        assertTrue(rows(tabs.get(0)).contains("张伟请您协助处理事故"));
        assertFalse(rows(tabs.get(0)).contains("在线缴费通知"));
        assertTrue(rows(tabs.get(1)).contains("在线缴费通知"));
        assertFalse(rows(tabs.get(1)).contains("帮我处理事故"));
        assertEquals("1", Store.str(server.store().find("messages", "id", "9"), "read"));
    }

    @Test
    public void myQrCodeIsTheStaffCode() throws Exception {
        Activity cust = loginManager("S0001", "123456");
        tap(cust, "我的二维码");
        Activity qr = next();
        // The image view's bitmap pixels go to ZXing's QRCodeReader through a hybrid binarizer,
        // and the decoded text must equal the manager code S0001.
        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.build_qrcode_img)).getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels)));
        assertEquals("S0001", new QRCodeReader().decode(bits).getText());
    }

    @Test
    public void paymentRequestPushedToCustomerShowsInTheirPaymentNotices() {
        Activity cust = loginManager("S0001", "123456");
        tap(cust, "支付费用");
        Activity pay = next();
        // A search by application number opens an info list holding that number; 选择客户 then lists
        // the customers the notice can be pushed to.
        type(pay, R.id.pay_et_applicationNo, "TDZA202631010000000502");
        tap(pay, "查询");
        Activity info = next();
        assertTrue(rows(info.findViewById(R.id.pay_info_lv)).contains("TDZA202631010000000502"));
        tap(info, "选择客户");
        Activity custs = next();
        ListView lv = custs.findViewById(R.id.cus_list);
        waitUntil(() -> lv.getAdapter() != null);
        // Exactly one row is expected: customer 张伟, the phone number and the 推送 button label.
        assertEquals("张伟 | 13800000001 | 推送 | \n", rows(lv));
        // The adapter can be set before rows are laid out, and the push button is taken from the
        // first child view, so the children are awaited too.
        waitUntil(() -> lv.getChildCount() > 0);
        lv.getChildAt(0).findViewById(R.id.push).performClick();
        waitUntil(() -> "消息推送成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject notice = server.store().find("messages", "applicationNo", "TDZA202631010000000502");
        // The stored notice must have push type 16 and batch number B2026120300502, and it must go
        // to customer 1000001 from S0001; all four are checked in one joined string.
        assertEquals("16 1000001 S0001 B2026120300502", Store.str(notice, "pushType") + " " + Store.str(notice, "receiver") + " "
                + Store.str(notice, "sender") + " " + Store.str(notice, "batchNo"));

        // the customer's 在线缴费通知 tab
        logIn("1000001");
        // MyMsgActivity is opened with type 16, the notice's push type, and its second list must
        // reach more than one row, with the new 950元 notice among them.
        Activity news = start(intent(MyMsgActivity.class).putExtra("type", "16"));
        List<ListView> tabs = lists(news, R.id.frg_news_lv_news);
        waitUntil(() -> tabs.size() == 2 && tabs.get(1).getCount() > 1);
        assertTrue(rows(tabs.get(1)).contains("您的投保单TDZA202631010000000502待缴费950元，请点击完成支付。"));
    }

    @Test
    public void theChosenSearchWayShowsWhiteAndTheOtherBlue() {
        // No login is needed here; after the second segment child (index 1) is clicked, it must
        // show text colour 0xFFFFFFFF and the first child 0xFF1E88E5.
        ViewGroup segment = start(intent(PayActivity.class)).findViewById(R.id.pay_segment);
        segment.getChildAt(1).performClick();
        assertEquals(0xFF1E88E5, ((TextView) segment.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFFFFFFFF, ((TextView) segment.getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void paymentSearchByPaymentAndCheckNumber() {
        Activity cust = loginManager("S0001", "123456");
        tap(cust, "支付费用");
        Activity pay = next();
        ((ViewGroup) pay.findViewById(R.id.pay_segment)).getChildAt(1).performClick();
        // With the payment-number search chosen, the application-number field is hidden and an
        // empty query gives the 支付号不能为空 toast.
        assertFalse(pay.findViewById(R.id.pay_et_applicationNo).isShown());
        tap(pay, "查询");
        assertEquals("支付号不能为空", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.pay_et_paymentNo, "PAY20261201000501");
        type(pay, R.id.pay_et_checkNo, "000000");
        tap(pay, "查询");
        // The wrong check number 000000 gives only a toast and starts no screen; the check number
        // 501376 then opens the info list with application TDAA202631010000000501.
        waitUntil(() -> "未查询到支付信息".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        type(pay, R.id.pay_et_checkNo, "501376");
        tap(pay, "查询");
        assertTrue(rows(next().findViewById(R.id.pay_info_lv)).contains("TDAA202631010000000501"));
    }
}
