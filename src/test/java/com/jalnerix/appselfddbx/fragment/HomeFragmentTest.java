/*
 * Covers the home and me tabs of the main screen: the first-start coach marks and the update check
 * after them, the ad slider, notice and product list with their tracked links, the marquee, the
 * company and about pages, violation lookup, the area taken from policies, and the gifts page.
 * Server data is edited before a screen starts, or between steps, to pick each case. Two tests
 * build SliderShowView and MyMarqueeView on their own and advance the main looper's clock to check
 * timed movement. firstAd finds the ad page the pager is showing once layout has happened.
 */
package com.jalnerix.appselfddbx.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.AppTestBase;
import com.jalnerix.appselfddbx.activity.AboutActivity;
import com.jalnerix.appselfddbx.activity.IllegalActivity;
import com.jalnerix.appselfddbx.activity.MainActivity;
import com.jalnerix.appselfddbx.activity.ShowWebActivity;
import com.jalnerix.appselfddbx.app.Constant;
import com.jalnerix.appselfddbx.helper.AccountHelper;
import com.jalnerix.appselfddbx.helper.PolicyHelper;
import com.jalnerix.appselfddbx.helper.SystemHelper;
import com.jalnerix.appselfddbx.view.MyMarqueeView;
import com.jalnerix.appselfddbx.view.SliderShowView;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

import standin.Store;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void firstStartShowsTheCoachMarksThenChecksForUpdatesAndLaterStartsDoNot() {
        // A newer server version makes an update prompt due; the test checks that it only appears
        // once the coach marks are done.
        server.store().object("version").addProperty("versionCode", 372);
        Activity main = launch();
        View overlay = main.findViewById(R.id.frg_promot_bg);
        assertTrue(overlay.isShown());
        // while the marks show, no update is offered
        assertFalse(visibleText(main).contains("更新提示"));
        // Each overlay click advances one mark: the login frame hides and the menu frame fills,
        // then the manager frame fills, then the overlay is removed.
        overlay.performClick();
        step();
        assertFalse(main.findViewById(R.id.frg_promot_frame_login).isShown());
        assertTrue(((ViewGroup) main.findViewById(R.id.frg_promot_frame_nemu)).getChildCount() > 0);
        overlay.performClick();
        step();
        assertTrue(((ViewGroup) main.findViewById(R.id.frg_promot_frame_manager)).getChildCount() > 0);
        overlay.performClick();
        waitUntil(() -> visibleText(main).contains("更新提示"));
        assertNull(main.findViewById(R.id.frg_promot_bg));
        // The marks show once: the flag is cleared, and the next start goes straight to the update
        // prompt.
        assertFalse(SystemHelper.isShowPromot());
        main.finish();

        Activity again = start(intent(MainActivity.class));
        waitUntil(() -> visibleText(again).contains("更新提示"));
        assertNull(again.findViewById(R.id.frg_promot_bg));
    }

    @Test
    public void homeShowsAdsNoticeAndProductsAndEachOpensItsPage() {
        Activity main = mainScreen();
        waitUntil(() -> visibleText(main).contains("车险续保季：续保享积分"));
        ListView products = main.findViewById(R.id.frg_home_lv_re_product);
        waitUntil(() -> products.getAdapter() != null);
        // a guest without area sees the products for every area only
        assertEquals(1, products.getAdapter().getCount());

        ViewPager ads = main.findViewById(R.id.frg_home_slider_ad).findViewById(R.id.slider_pager);
        // Four pages, of which page 0 is a copy of the last ad and page 1 shows the first, as
        // firstAd and the next test rely on.
        assertEquals(4, ads.getAdapter().getCount());
        // the user swipes to the second ad and back, then taps the first
        ads.setCurrentItem(2, false);
        ads.setCurrentItem(1, false);
        waitUntil(() -> firstAd(ads) != null);
        firstAd(ads).performClick();
        Intent ad = nextScreen();
        assertOpens(ShowWebActivity.class, ad);
        String url = ad.getStringExtra("url");
        // The ad URL gains a deviceInfo parameter whose value starts with %7B, a URL-encoded {,
        // and contains the device IMEI.
        assertTrue(url, url.startsWith(server.url() + "/report/html/ad_renewal.html?ad=1&deviceInfo=%7B"));
        assertTrue(url, url.contains(IMEI));

        tap(main, "车险续保季：续保享积分");
        assertTrue(nextScreen().getStringExtra("url").startsWith(server.url() + "/report/html/notice_renewal.html?notice=1&deviceInfo=%7B"));

        // Clicking the only product row opens its page with the same deviceInfo parameter.
        products.performItemClick(products.getAdapter().getView(0, null, products), 0, 0);
        assertTrue(nextScreen().getStringExtra("url").startsWith(server.url() + "/report/html/product_car.html?product=1&deviceInfo=%7B"));
    }

    @Test
    public void theCopyOfTheLastAdInFrontOpensTheLastAd() {
        Activity main = mainScreen();
        ViewPager ads = main.findViewById(R.id.frg_home_slider_ad).findViewById(R.id.slider_pager);
        waitUntil(() -> ads.getAdapter().getCount() == 4);
        ((View) ads.getAdapter().instantiateItem(ads, 0)).performClick();
        assertTrue(nextScreen().getStringExtra("url").startsWith(server.url() + "/report/html/ad_claim.html?ad=2&deviceInfo=%7B"));
    }

    @Test
    public void adsGoOnTurningAfterATouch() {
        SliderShowView slider = new SliderShowView(RuntimeEnvironment.getApplication());
        // Two images; the touch down and up go through the pager's own touch listener, as a user's
        // tap would.
        slider.setImageList(Arrays.asList("init", "init"));
        ViewPager pager = slider.findViewById(R.id.slider_pager);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(0, 0, action, 10, 10, 0));
        }
        // Six seconds of main-looper time pass after the touch, and the pager is expected on item
        // 3, so the automatic turning has resumed rather than stopped at the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void withoutAdsHomeStillShowsItsNotice() {
        // With an empty ad list the pager adapter exists but has no pages, while the notice still
        // loads.
        server.store().object("ads").add("carProductUrlList", new JsonArray());
        Activity main = mainScreen();
        waitUntil(() -> visibleText(main).contains("车险续保季：续保享积分"));
        ListView products = main.findViewById(R.id.frg_home_lv_re_product);
        waitUntil(() -> products.getAdapter() != null);
        assertEquals(0, ((ViewPager) main.findViewById(R.id.slider_pager)).getAdapter().getCount());
    }

    @Test
    public void everyViewQueuedInTheMarqueeMoves() {
        MyMarqueeView marquee = new MyMarqueeView(RuntimeEnvironment.getApplication());
        TextView first = new TextView(marquee.getContext());
        TextView second = new TextView(marquee.getContext());
        marquee.addViewInQueue(first);
        marquee.addViewInQueue(second);
        // After run and two seconds, the second queued view has moved left by the same amount as
        // the first, within half a pixel.
        marquee.run();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(second.getTranslationX() < 0);
        assertEquals(first.getTranslationX(), second.getTranslationX(), 0.5f);
    }

    @Test
    public void companyIntroAndAboutPageOpenFromHome() {
        Activity main = mainScreen();
        main.findViewById(R.id.frg_home_ll_introduct).performClick();
        Intent intro = nextScreen();
        assertOpens(ShowWebActivity.class, intro);
        assertEquals(Constant.getIntroductUrl(), shownUrl(start(intro)));

        main.findViewById(R.id.frg_home_linear_weixin).performClick();
        Intent about = nextScreen();
        assertOpens(AboutActivity.class, about);
        Activity page = start(about);
        assertEquals(Constant.getUpdateUrl(), shownUrl(page));
        assertTrue(visibleText(page).contains(((AboutActivity) page).getWebShowTitle()));
    }

    @Test
    public void violationLookupLoadsTheAddressTheServerGivesAndRetries() {
        Activity main = mainScreen();
        ViewGroup menu = main.findViewById(R.id.fg_home_circleMenuView);
        waitUntil(() -> menu.getChildCount() > 0);
        JsonObject illegal = server.store().object("illegal");
        // Keeps the lookup address, with {host} replaced by the server URL, then blanks it so the
        // first load fails.
        String address = Store.str(illegal, "illegalUrl").replace("{host}", server.url());
        illegal.addProperty("illegalUrl", "");
        menu.getChildAt(0).findViewById(R.id.img_circle_menu).performClick();
        Intent intent = nextScreen();
        assertOpens(IllegalActivity.class, intent);
        Activity page = start(intent);
        // With no address the error layout shows and nothing is loaded.
        waitUntil(() -> page.findViewById(R.id.illegal_layout_error).isShown());
        assertEquals("", shownUrl(page));

        illegal.addProperty("illegalUrl", address);
        // Restoring the address and tapping 刷新 loads it and hides the error layout.
        tap(page, "刷新");
        waitUntil(() -> address.equals(shownUrl(page)));
        assertFalse(page.findViewById(R.id.illegal_layout_error).isShown());
    }

    @Test
    public void areaIsSetFromTheNewestPolicyOnlyWhenNoneIsSaved() {
        // the newest car policy is written in Guangzhou, the older one in Shanghai
        server.store().find("policies", "policyNo", "PDAA202631010000000101").addProperty("comCde", "44010100");
        logIn("1000001");
        // A saved area wins: with 北京 stored, loading the policies leaves the area text alone.
        AccountHelper.saveComName("北京");
        Activity first = mainScreen();
        waitUntil(() -> !PolicyHelper.getCachePolicyStr(first).isEmpty());
        step();
        assertEquals("北京", text(first, R.id.frg_home_tv_area));
        first.finish();

        // Clearing the saved name and the policy cache makes the next start derive the area from
        // the newest policy.
        AccountHelper.saveComName("");
        PolicyHelper.insertPolicy(first, "");
        Activity main = mainScreen();
        TextView area = main.findViewById(R.id.frg_home_tv_area);
        waitUntil(() -> "广州".contentEquals(area.getText()));
        assertEquals("44010000", AccountHelper.getComCode());
        assertEquals("44010000", Store.str(server.store().find("customers", "custNo", "1000001"), "comCode"));
    }

    @Test
    public void myGiftsPageOpensFromMe() {
        Activity main = mainScreen();
        main.findViewById(R.id.main_tab_me).performClick();
        // The me fragment's view exists only after the tab is shown, so the lookup is
        // null-checked.
        waitUntil(() -> main.findViewById(R.id.frg_me_ll_gift) != null && main.findViewById(R.id.frg_me_ll_gift).isShown());
        main.findViewById(R.id.frg_me_ll_gift).performClick();
        Intent gifts = nextScreen();
        assertOpens(ShowWebActivity.class, gifts);
        String url = shownUrl(start(gifts));
        // The gifts page URL is the base web URL with PID=mygift and the deviceInfo parameter.
        assertTrue(url, url.startsWith(Constant.getBaseWebUrl() + "PID=mygift&deviceInfo=%7B"));
    }

    /** The page of the first ad (the second page, after the copy of the last) once it is laid out and shown. */
    private static View firstAd(ViewPager pager) {
        // Looks for the child whose left edge is one pager width in while the pager is scrolled by
        // exactly one width, which is page 1 fully in view; requiring a positive width keeps an
        // unlaid-out pager, where every value is 0, from matching.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (pager.getWidth() > 0 && page.getLeft() == pager.getWidth() && pager.getScrollX() == pager.getWidth()) {
                return page;
            }
        }
        return null;
    }
}
