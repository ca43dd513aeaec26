/*
 * Tests paying a premium: the payment list reached from the home circle menu, the detail screen a
 * row opens, and the URL that its pay button hands to ShowWebActivity. The static helpers chain
 * together: choose calls paymentList and then taps a row, and pay takes the detail screen that
 * choose returns. The main test then requests the payment URL itself from the local server, after
 * which a freshly started list shows the premium as paid. Other tests cover a missing due date, a
 * second payment page chosen by the payment number, an already-paid premium and an empty answer.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.bean.PayInfoQueryRespVO;
import com.zenronix.myphone.R;

import org.junit.Test;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import standin.Store;

public class PaymentTest extends AppTestBase {

    /** PaymentActivity once its rows have loaded. */
    static ListView paymentList(Activity screen) {
        ListView list = screen.findViewById(R.id.payment_listview);
        // Waits for at least one row, so callers can index rows right away.
        waitUntil(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /** Taps the row and returns the PayInfoActivity it opens. */
    static Activity choose(Activity screen, int row) {
        ListView list = paymentList(screen);
        // performItemClick needs the row's view, so it is built from the adapter without a
        // recycled view; row is passed as both position and id.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        // follow returns the screen that the tap started, which must be the detail screen.
        Activity info = follow(screen);
        assertEquals(PayInfoActivity.class, info.getClass());
        return info;
    }

    /** Taps 支付 and returns the payment page's URL. */
    static String pay(Activity info) {
        info.findViewById(R.id.pay_info_btn_choose).performClick();
        Intent web = nextScreen();
        // The pay button opens ShowWebActivity, and the page address travels in its "url" extra.
        assertOpens(ShowWebActivity.class, web);
        return web.getStringExtra("url");
    }

    @Test
    public void customerPaysAnOutstandingPremiumFromHome() throws Exception {
        logInWithPolicies("1000001");
        Activity main = launch();
        ViewGroup circle = main.findViewById(R.id.fg_home_circleMenuView);
        // The fourth child of the circle menu (index 3) is the payments entry, and its image is
        // what takes the tap.
        circle.getChildAt(3).findViewById(R.id.img_circle_menu).performClick();
        Activity payments = follow(main);
        assertEquals(PaymentActivity.class, payments.getClass());
        paymentList(payments);
        String rows = visibleText(payments);
        assertTrue(rows, rows.contains("000501 | 未支付 | 金额： | 3860.5")
                && rows.contains("000502 | 未支付 | 金额： | 950.0") && rows.contains("000203 | 已支付 | 金额： | 4560.0"));

        Activity info = choose(payments, 0);
        String text = visibleText(info);
        // The detail shows policy, applicant, amount and coverage code, but not the source-system
        // field.
        assertTrue(text, text.contains("TDAA202631010000000501 | 投保人： | 张伟 | 金额： | 3860.5")
                && text.contains("险种代码： | DAA") && !text.contains("来源系统"));
        String url = pay(info);
        // deviceInfo starts with an encoded "{" and its value varies, so only the URL's prefix is
        // compared.
        assertTrue(url, url.startsWith(server.url()
                + "/report/payment/do_pay_ment.htm?payInfoId=B2026120100501&premium=3860.5&payNo=PAY20261201000501&deviceInfo=%7B"));

        // the page the web view opens takes the payment; the list then shows it paid
        URL u = new URL(url);
        // The query holds characters that are not allowed in a URL as they stand. The
        // multi-argument URI constructor quotes them, and toASCIIString encodes non-ASCII text,
        // before the request is opened.
        try (InputStream page = new URL(new URI(u.getProtocol(), u.getAuthority(), u.getPath(), u.getQuery(), null).toASCIIString()).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("支付成功"));
        }
        // A new list screen queries again, so it shows the status the server now holds.
        Activity again = start(intent(PaymentActivity.class));
        paymentList(again);
        assertTrue(visibleText(again).contains("000501 | 已支付"));
    }

    @Test
    public void aRecycledRowOfAPaymentWithoutDueDateShowsNoDate() {
        // The due date is removed from the store before logging in, so the list loads the premium
        // without it.
        server.store().find("premiums", "batchNo", "B2026120300502").remove("paymentEndTime");
        logInWithPolicies("1000001");
        ListView list = paymentList(start(intent(PaymentActivity.class)));
        // Row 1 is drawn into row 0's view, as a recycling list would. The date must then be blank
        // rather than left over from row 0.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertTrue(((TextView) row.findViewById(R.id.item_payment_list_policyNo)).getText().toString().endsWith("502"));
        assertEquals("", ((TextView) row.findViewById(R.id.item_payment_list_date)).getText().toString());
    }

    @Test
    public void aPaymentNumberOfTheOtherPrefixUsesTheOtherPageAndAPaidOneCannotBePaidAgain() {
        logInWithPolicies("1000001");
        Activity payments = start(intent(PaymentActivity.class));
        String url = pay(choose(payments, 1));
        // The expected payNo is read from the store, not written out, because its prefix is what
        // selects do_pay_confirm instead of do_pay_ment.
        String payNo = Store.str(server.store().find("premiums", "batchNo", "B2026120300502"), "paymentNo");
        assertTrue(url, url.startsWith(server.url() + "/report/payment/do_pay_confirm.htm?payInfoId=B2026120300502&premium=950.0&payNo=" + payNo + "&"));

        // Row 2 is the paid premium: its button reads 已支付 and takes no tap.
        Button paid = choose(payments, 2).findViewById(R.id.pay_info_btn_choose);
        assertEquals("已支付", paid.getText().toString());
        assertFalse(paid.isClickable());
    }

    /** A query answered with no application: both modes show the empty text, and the button takes no tap. */
    @Test
    public void anEmptyAnswerShowsAnEmptyScreen() {
        for (String flag : new String[]{PayInfoActivity.FLAG_PAY, PayInfoActivity.FLAG_SELECT}) {
            // An empty response object is passed with each flag in turn.
            Activity info = start(intent(PayInfoActivity.class).putExtra("payInfo", new PayInfoQueryRespVO()).putExtra("flag", flag));
            assertTrue(info.findViewById(R.id.pay_info_tv_empty).isShown());
            assertFalse(info.findViewById(R.id.pay_info_btn_choose).isClickable());
        }
    }
}
