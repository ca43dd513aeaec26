/*
 * Checks the points screens: a customer's record list reached from the Me tab, records chosen by
 * customer number or manager code, and the manager hub's total with its breakdown by kind. Each
 * expected rows string holds one record per row as kind, amount and date, newest first. Unknown
 * owners give an empty list and a toast rather than an error.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.SalesmanHelper;
import com.jalnerix.appselfddbx.vo.AccountVO;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class IntegralTest extends AppTestBase {

    /** MyCustActivity as ManagerLoginActivity opens it for the manager. */
    static Activity managerHub(String userCode, String comCode, String userName) {
        // The user code is saved before the screen starts because the intent carries only the
        // company code and the name.
        SalesmanHelper.saveUserCode(userCode);
        Intent intent = intent(MyCustActivity.class);
        intent.putExtra("comCode", comCode);
        intent.putExtra("userName", userName);
        return start(intent);
    }

    /**
     * Waits for the points list to get its adapter, then reads it with the ListView overload of
     * rows.
     */
    static String rows(Activity screen) {
        ListView list = (ListView) screen.findViewById(R.id.integral_content_listview);
        waitUntil(() -> list.getAdapter() != null);
        return rows(list);
    }

    @Test
    public void customerTapsIntegralAndSeesTheirRecordsNewestFirst() {
        logIn("1000001");
        Activity main = start(intent(MainActivity.class));
        main.findViewById(R.id.main_tab_me).performClick();
        // The points entry may not exist or show until the Me tab's content is built, so both are
        // awaited before the click.
        waitUntil(() -> main.findViewById(R.id.frg_me_ll_integral) != null && main.findViewById(R.id.frg_me_ll_integral).isShown());
        main.findViewById(R.id.frg_me_ll_integral).performClick();
        Activity details = follow(main);
        assertEquals(IntegralContents.class, details.getClass());
        assertEquals("积分明细", text(details, R.id.top_title));
        // Newest first: the 2024-03-15 redemption of -30 heads the list, and the 2024-01-05
        // registration of 100 ends it.
        assertEquals("积分兑换  -30  2024-03-15 | \n关联保单  50  2024-02-10 | \n注册  100  2024-01-05 | \n", rows(details));
    }

    @Test
    public void recordsBelongToTheirOwner() {
        logIn("1000002");
        // flag 0 asks for a customer's records by custNo and code. Customer 1000002 has only a
        // registration record.
        Intent intent = intent(IntegralContents.class).putExtra("flag", 0)
                .putExtra("custNo", "1000002").putExtra("code", "13800000002");
        assertEquals("注册  100  2024-03-01 | \n", rows(start(intent)));

        // a guest (no customer number) has none
        AccountHelper.saveAccountInfo(new AccountVO());
        Activity guest = start(intent(IntegralContents.class).putExtra("flag", 0));
        assertEquals("", rows(guest));
        assertEquals("暂无积分记录", ShadowToast.getTextOfLatestToast());

        // an unknown manager code is refused
        start(intent(IntegralContents.class).putExtra("flag", 1).putExtra("usercode", "S9999"));
        waitUntil(() -> "未查询到客户经理信息".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void managerSeesTotalAndKindsAndOpensTheDetails() {
        Activity hub = managerHub("S0001", "31010000", "王强");
        TextView total = (TextView) hub.findViewById(R.id.total_integral);
        // The total of 30 is the sum of the two kinds listed below, 10 and 20.
        waitUntil(() -> "30".equals(total.getText().toString()));
        View panel = hub.findViewById(R.id.ll_integral);
        assertEquals(View.GONE, panel.getVisibility());
        ((View) total.getParent()).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ListView kinds = (ListView) hub.findViewById(R.id.integralListview);
        assertEquals(2, kinds.getAdapter().getCount());
        assertEquals("客户经理登录  10", kinds.getAdapter().getItem(0));
        assertEquals("推荐客户  20", kinds.getAdapter().getItem(1));

        // Tapping the second kind opens details that list every record of the manager. The two
        // 5-point logins make the 10, and the recommendation gives the 20.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        Activity details = follow(hub);
        assertEquals(IntegralContents.class, details.getClass());
        assertEquals("客户经理登录  5  2024-04-20 | \n客户经理登录  5  2024-04-02 | \n推荐客户  20  2024-04-02 | \n", rows(details));

        ((View) total.getParent()).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }
}
