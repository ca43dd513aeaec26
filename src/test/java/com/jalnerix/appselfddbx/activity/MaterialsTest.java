/*
 * Tests the claim-material screens. It checks that photo-grid adapters share a thread pool, and
 * follows a claim from its info page through adding document photos, uploading and submitting
 * them. It also checks how camera and gallery results are saved. tap clicks a grid or list item
 * and returns the for-result request, which shoot from ClaimTestBase answers. Each upload is
 * awaited by watching the claim's images array in the store grow by one.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalnerix.appselfddbx.adapter.ClaimMaterialsTakePhotoAdapter;
import com.jalnerix.appselfddbx.bean.AccidentVO;
import com.jalnerix.appselfddbx.bean.ClaimMaterialsImageVO;
import com.jalnerix.appselfddbx.db.ImageDao;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

public class MaterialsTest extends ClaimTestBase {

    /**
     * The claim used throughout; it starts unsurveyed, with its materials not yet submitted.
     */
    private static final String REGIST_NO = "RDAA202631010000000012";

    /** Taps the item and returns the screen started for a result, with the request to answer it. */
    private static ShadowActivity.IntentForResult tap(Activity screen, AdapterView<?> list, int position) {
        // getChildAt only returns views that are currently laid out, so positions must be on
        // screen. The position also serves as the item id.
        list.performItemClick(list.getChildAt(position), position, position);
        // The returned request lets the caller answer it later with receiveResult.
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** The screen makes a new grid adapter after each photo; binding their new photos keeps to one small pool of threads. */
    @Test
    public void photoGridsShareOnePoolOfThreads() {
        // A bare GridView only serves as the parent for getView.
        GridView grid = new GridView(RuntimeEnvironment.getApplication());
        // Counts the live threads whose names start with pool-, as Executors' default thread
        // factory names them, before any adapter exists.
        long before = pooled();
        // Three adapters of four photos each, with every position bound, as after the screen
        // remakes its adapter three times.
        for (int g = 0; g < 3; g++) {
            List<Bitmap> photos = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                photos.add(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
            }
            ClaimMaterialsTakePhotoAdapter adapter = new ClaimMaterialsTakePhotoAdapter(photos, RuntimeEnvironment.getApplication());
            for (int i = 0; i < photos.size(); i++) {
                adapter.getView(i, null, grid);
            }
        }
        // Twelve bindings may add at most five pool threads, so the adapters must share threads
        // rather than each starting its own.
        assertTrue(pooled() - before <= 5);
    }

    private static long pooled() {
        // Thread.getAllStackTraces covers every live thread, so threads from earlier tests in the
        // same JVM count as well; hence the before and after difference.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }

    @Test
    public void twoPhotosOfAnUnsurveyedClaimAreUploadedCountedAndSubmitted() throws IOException {
        Activity claims = open(home("1000001").findViewById(R.id.frg_home_linear_claim));
        Activity info = ClaimTest.pick(claims, R.id.claim_list_report, REGIST_NO);
        waitUntil(() -> visibleText(info).contains("索赔材料未提交"));
        assertTrue(visibleText(info).contains("车辆损失： | 未定损"));
        Activity sheet = open(info.findViewById(R.id.top_info_assesse));
        // An unsurveyed claim has no loss sheet: the sheet screen shows this message and finishes.
        confirm("没有查询到定损单");
        assertTrue(sheet.isFinishing());

        TextView remark = info.findViewById(R.id.case_info_text_remark);
        Spanned link = (Spanned) remark.getText();
        // The remark holds a clickable span, and its first span is invoked directly, as a tap on
        // the link would.
        link.getSpans(0, link.length(), ClickableSpan.class)[0].onClick(remark);
        Activity added = next();
        // Each of the three document types starts at 0 photos.
        waitUntil(() -> visibleText(added).contains("驾驶证 | 0 | 张 | 行驶证 | 0 | 张 | 银行卡 | 0 | 张"));
        added.findViewById(R.id.btn_claim_commit).performClick();
        // Committing with no photos is refused with this message.
        confirm("请先拍照");

        // Position 0 is the driving-licence row. Its request is kept so it can be answered when
        // the image screen closes.
        ShadowActivity.IntentForResult document = tap(added, added.findViewById(R.id.claimmaterialsLv), 0);
        Activity images = next();
        GridView grid = (GridView) ((ViewGroup) images.findViewById(R.id.ll_claimAddImages)).getChildAt(0);
        JsonObject claim = server.store().find("claims", "registNo", REGIST_NO);
        // First a camera shot, then a gallery pick. before is read again on each pass (0 while the
        // claim has no images array), so the waits expect 1 and then 2.
        for (boolean camera : new boolean[]{true, false}) {
            int before = claim.has("images") ? claim.getAsJsonArray("images").size() : 0;
            // The grid's last cell is the add cell; tapping it asks for a photo.
            tap(images, grid, grid.getAdapter().getCount() - 1);
            shoot(images, camera);
            waitUntil(() -> claim.has("images") && claim.getAsJsonArray("images").size() == before + 1);
        }
        // Two photos plus the add cell give 3.
        assertEquals(3, grid.getAdapter().getCount());

        // Tapping a photo cell opens the enlarged view.
        ShadowActivity.IntentForResult enlarge = tap(images, grid, 1);
        Activity big = next();
        assertNotNull(((ImageView) big.findViewById(R.id.bigImage)).getDrawable());
        // A tap on the big image closes it.
        big.findViewById(R.id.bigImage).performClick();
        assertTrue(big.isFinishing());
        // Cancelling the enlarge request leaves the grid unchanged at 3.
        shadowOf(images).receiveResult(enlarge.intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, grid.getAdapter().getCount());
        images.finish();
        // Answering the document request brings the list back, where the driving-licence count
        // becomes 2.
        shadowOf(added).receiveResult(document.intent, Activity.RESULT_CANCELED, null);
        waitUntil(() -> visibleText(added).contains("驾驶证 | 2 | 张"));

        added.findViewById(R.id.btn_claim_commit).performClick();
        confirm("单证材料已上传成功");
        // After submission the claim's certifyStatus is 08, and every image carries imageType 3
        // and uploadType 1.
        assertEquals("08", Store.str(claim, "certifyStatus"));
        for (JsonElement e : claim.getAsJsonArray("images")) {
            assertEquals("3", Store.str(e.getAsJsonObject(), "imageType"));
            assertEquals("1", Store.str(e.getAsJsonObject(), "uploadType"));
        }
    }

    /** A camera that hands back an intent has its photo kept; a gallery picture is turned upright as its EXIF says. */
    @Test
    public void everyCamerasPhotoIsKeptAndGalleryPicturesAreTurnedUpright() throws IOException {
        logIn("1000001");
        ClaimMaterialsImageVO vo = new ClaimMaterialsImageVO();
        vo.setImageType("驾驶证");
        JsonObject claim = server.store().find("claims", "registNo", REGIST_NO);
        // Starts the image screen directly, with the claim's store JSON parsed into an AccidentVO.
        Activity images = start(intent(ClaimMaterialsAddImages.class).putExtra("vo", vo).putExtra("imageType", "3")
                .putExtra("accident", new Gson().fromJson(claim, AccidentVO.class)));
        GridView grid = (GridView) ((ViewGroup) images.findViewById(R.id.ll_claimAddImages)).getChildAt(0);
        tap(images, grid, 0);
        // A camera that returns an empty Intent instead of null must still have its photo saved.
        shoot(images, true, new Intent(), ExifInterface.ORIENTATION_NORMAL);
        waitUntil(() -> claim.has("images") && claim.getAsJsonArray("images").size() == 1);
        tap(images, grid, 1);
        // A gallery pick with no result Intent and an EXIF orientation of a 90-degree turn.
        shoot(images, false, null, ExifInterface.ORIENTATION_ROTATE_90);
        waitUntil(() -> claim.getAsJsonArray("images").size() == 2);
        BitmapFactory.Options saved = new BitmapFactory.Options();
        saved.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size of the newest saved file, without decoding its
        // pixels.
        BitmapFactory.decodeFile((String) new ImageDao(images).getLastImage().get("imageFile"), saved);
        // The expected size is the saved picture's width by height after the turn its EXIF asked
        // for.
        assertEquals("30x40", saved.outWidth + "x" + saved.outHeight);
    }
}
