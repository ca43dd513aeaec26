/*
 * Walks the self-survey photo flow for claim REGIST_NO, opened from the fifth item of the home
 * circle menu. Photos are taken page by page in a pager, a page moves on only once its photos are
 * uploaded, and the last upload ends the screen. Checks span the UI, the local ImageDao counts,
 * the files under FilesUtils.getCarPicPath, and the claim's images and rptStatus in the server
 * store. One test puts a local HttpServer in front of the server that forwards only the first
 * request, to show that a failed upload keeps the page.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.db.ImageDao;
import com.jalnerix.appselfddbx.utils.FilesUtils;
import com.sun.net.httpserver.HttpServer;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import standin.Store;

public class SurveyTest extends ClaimTestBase {

    /**
     * The claim every test surveys; it is used to pick the row in the list and to find the claim
     * in the server store.
     */
    private static final String REGIST_NO = "RDAA202631010000000012";

    /** Home 自助查勘 → the self-survey claim → its photo pages. */
    private static Activity surveyList(Activity main) {
        ViewGroup menu = main.findViewById(R.id.fg_home_circleMenuView);
        // Child 4 of the circle menu is the 自助查勘 entry; the same list is reopened after the survey
        // to check that it is empty.
        return open(menu.getChildAt(4).findViewById(R.id.img_circle_menu));
    }

    private static Activity survey(Activity main) {
        return ClaimTest.pick(surveyList(main), R.id.claim_list_report, REGIST_NO);
    }

    /** Takes a photo on the current page, granting camera and storage the first time. */
    private static void take(Activity photos, boolean camera) throws IOException {
        photos.findViewById(R.id.survey_btn_take_pic).performClick();
        // Permission is granted only while the camera is not yet granted, so later calls go
        // straight to shoot; the camera flag is passed on unchanged.
        if (photos.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            grant(photos, 100, shadowOf(photos).getLastRequestedPermission().requestedPermissions);
        }
        shoot(photos, camera);
    }

    /** The shown page holding photos. */
    private static View page(Activity photos) {
        ViewGroup pager = photos.findViewById(R.id.survey_viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager holds more than one child page; the one whose takepic_text_all counter is
            // visible counts as the shown page, and if none is visible the test fails.
            if (pager.getChildAt(i).findViewById(R.id.takepic_text_all).getVisibility() == View.VISIBLE) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page with photos");
    }

    @Test
    public void everyPageIsShotAndUploadedAndTheClaimLeavesTheSurveyList() throws IOException {
        Activity main = home("1000001");
        Activity photos = survey(main);
        ViewPager pager = photos.findViewById(R.id.survey_viewpager);
        photos.findViewById(R.id.survey_btn_next_page).performClick();
        // Next with no photo gives 请先拍照 and stays on page 0.
        assertEquals("请先拍照", ShadowToast.getTextOfLatestToast());
        assertEquals(0, pager.getCurrentItem());
        // Eight pages are walked: pages 0–5 get one photo each, page 6 none, and page 7 two,
        // giving the 8 survey images checked later; p % 2 == 0 alternates the camera flag.
        for (int p = 0; p < 8; p++) {
            if (p != 6) {
                take(photos, p % 2 == 0);
            }
            // On the last page the first photo must count as 共1张, and one next tap must store it
            // under type 8 in ImageDao before the second photo is taken.
            if (p == 7) {
                assertEquals("共1张", ((TextView) page(photos).findViewById(R.id.takepic_text_all)).getText().toString());
                photos.findViewById(R.id.survey_btn_next_page).performClick();
                assertEquals(1, new ImageDao(photos).getCountInfoByType(REGIST_NO, "1", "8"));
                take(photos, true);
            }
            int page = p;
            photos.findViewById(R.id.survey_btn_next_page).performClick();
            // The wait ends on reaching page p + 1, or after page 7 once the 查勘照片已上传 notice shows.
            waitUntil(() -> pager.getCurrentItem() == page + 1 || page == 7 && visibleText(photos).contains("查勘照片已上传"));
        }
        confirm("查勘照片已上传");
        assertTrue(photos.isFinishing());

        JsonObject claim = server.store().find("claims", "registNo", REGIST_NO);
        // After completion the claim's rptStatus is 08, and only images with uploadType "0" are
        // counted as survey photos.
        assertEquals("08", Store.str(claim, "rptStatus"));
        int survey = 0;
        for (JsonElement e : claim.getAsJsonArray("images")) {
            survey += "0".equals(Store.str(e.getAsJsonObject(), "uploadType")) ? 1 : 0;
        }
        assertEquals(8, survey);
        ListView list = surveyList(main).findViewById(R.id.claim_list_report);
        waitUntil(() -> list.getAdapter() != null);
        // The finished claim no longer shows in the survey list, so the adapter count is 0.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void photosAreReviewedAndDeletedAndUploadedOnesShown() throws IOException {
        Activity photos = survey(home("1000001"));
        take(photos, true);
        take(photos, false);
        Activity display = open(page(photos).findViewById(R.id.takepic_imageView_show));
        // Two photos were taken, so the display counts 2; deleting one after confirming leaves 1
        // on screen and in ImageDao for page type 1.
        assertEquals("2", text(display, R.id.display_text_allpic));
        display.findViewById(R.id.display_btn_del).performClick();
        confirm("是否删除图片");
        assertEquals("1", text(display, R.id.display_text_allpic));
        assertEquals(1, new ImageDao(display).getCountInfoByType(REGIST_NO, "1", "1"));
        display.finish();

        photos.findViewById(R.id.survey_btn_next_page).performClick();
        ViewPager pager = photos.findViewById(R.id.survey_viewpager);
        waitUntil(() -> pager.getCurrentItem() == 1);
        // Moving to page 1 uploads the one photo left, so the server claim holds one image.
        assertEquals(1, server.store().find("claims", "registNo", REGIST_NO).getAsJsonArray("images").size());
        pager.setCurrentItem(0);
        // After the pager jumps back to page 0, step lets it settle before page looks for the
        // shown page.
        step();
        display = open(page(photos).findViewById(R.id.takepic_imageView_show));
        display.findViewById(R.id.top_info_uploaded).performClick();
        // In 已上传 mode the count equals the number of files in the car picture directory, and
        // deletion is hidden.
        assertEquals(String.valueOf(new File(FilesUtils.getCarPicPath(display)).list().length),
                text(display, R.id.display_text_allpic));
        assertFalse(display.findViewById(R.id.display_btn_del).isShown());
    }

    /** The photos' files are gone when 已上传 is tapped: the pager drops the old page, and nothing is left to delete. */
    @Test
    public void uploadedViewWithoutFilesLeavesNothingToDelete() throws IOException {
        Activity photos = survey(home("1000001"));
        take(photos, true);
        Activity display = open(page(photos).findViewById(R.id.takepic_imageView_show));
        // Every local photo file is removed first, so 已上传 finds nothing, shows 本地不存在已上传图片 and
        // leaves the picture container empty.
        for (File file : new File(FilesUtils.getCarPicPath(display)).listFiles()) {
            file.delete();
        }
        display.findViewById(R.id.top_info_uploaded).performClick();
        assertEquals("本地不存在已上传图片", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ViewGroup) display.findViewById(R.id.display_img_pic)).getChildCount());
        assertFalse(display.findViewById(R.id.display_btn_del).isShown());
    }

    /** The line drops during the page's second photo: the page is not passed as uploaded. */
    @Test
    public void aPhotoLostOnTheLineHoldsThePage() throws IOException {
        Activity photos = survey(home("1000001"));
        take(photos, true);
        take(photos, true);
        LoginTest.settle();
        // a line in front of the stand-in that carries one call, then drops the next ones
        AtomicInteger calls = new AtomicInteger();
        HttpServer line = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        line.createContext("/", ex -> {
            // Only the first request is forwarded, with its body and u and t headers, and its
            // response is copied back; every later request is closed without an answer.
            if (calls.incrementAndGet() == 1) {
                HttpURLConnection to = (HttpURLConnection) new URL(server.url() + ex.getRequestURI()).openConnection();
                to.setDoOutput(true);
                to.setRequestProperty("u", ex.getRequestHeaders().getFirst("u"));
                to.setRequestProperty("t", ex.getRequestHeaders().getFirst("t"));
                to.getOutputStream().write(ex.getRequestBody().readAllBytes());
                byte[] body = to.getInputStream().readAllBytes();
                ex.sendResponseHeaders(200, body.length);
                ex.getResponseBody().write(body);
            }
            ex.close();
        });
        line.start();
        String host = System.getProperty("insurer.host");
        // insurer.host is pointed at the proxy's chosen port; the finally block restores it and
        // stops the proxy.
        System.setProperty("insurer.host", "http://127.0.0.1:" + line.getAddress().getPort());
        try {
            photos.findViewById(R.id.survey_btn_next_page).performClick();
            ViewPager pager = photos.findViewById(R.id.survey_viewpager);
            // The wait ends on page 1 or on the 服务器开小差了 toast; the pager must still be on 0, with
            // only the first photo stored on the claim.
            waitUntil(() -> pager.getCurrentItem() == 1 || "服务器开小差了，请重试吧.".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(0, pager.getCurrentItem());
            assertEquals(1, server.store().find("claims", "registNo", REGIST_NO).getAsJsonArray("images").size());
        } finally {
            System.setProperty("insurer.host", host);
            line.stop(0);
        }
    }
}
