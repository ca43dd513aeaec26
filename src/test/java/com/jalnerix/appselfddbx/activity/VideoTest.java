/*
 * Drives the video screen and DownloadService under Robolectric: a paused download resumed with an
 * HTTP Range request, a sticky restart with a null intent, a recycled list row, and the cached
 * list shown before the fresh one. The resume test puts a local HttpServer proxy between the app
 * and the test server, so it can hold back part of one response and record every Range header it
 * forwards. Service start intents queued by the app only run when runServices hands them over. The
 * service field keeps one DownloadService instance across those calls within a test.
 */
package com.jalnerix.appselfddbx.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalnerix.appselfddbx.db.DownloadThreadDaoImpl;
import com.jalnerix.appselfddbx.service.DownloadService;
import com.jalnerix.appselfddbx.utils.SPUtils;
import com.jalnerix.appselfddbx.vo.VideoVO;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.zenronix.myphone.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VideoTest extends SalesTestBase {

    /**
     * Built lazily by runServices from the first start intent and reused after that, so pause and
     * resume commands reach the same service instance that began the download.
     */
    private ServiceController<DownloadService> service;

    @Test
    public void pausedDownloadResumesWhereItStoppedAndThePlayerOpensTheWholeFile() throws Exception {
        // a slow line in front of the stand-in: the first ranged answer holds after 4 KB until the gate opens
        CountDownLatch gate = new CountDownLatch(1);
        // Range headers in arrival order; written on the HttpServer's handler thread and read by
        // the test thread, hence a concurrent list.
        List<String> ranges = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, read back below to build the video URL.
        HttpServer line = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        line.createContext("/", ex -> {
            // Forwards each request to the test server with its path and query kept.
            HttpURLConnection to = (HttpURLConnection) new URL(server.url() + ex.getRequestURI()).openConnection();
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null) {
                to.setRequestProperty("Range", range);
                ranges.add(range);
            }
            // The whole upstream body is read first so its exact length can be sent as a fixed
            // Content-Length before any byte goes out; the upstream status code is copied as well.
            byte[] body = to.getInputStream().readAllBytes();
            ex.sendResponseHeaders(to.getResponseCode(), body.length);
            try (OutputStream out = ex.getResponseBody()) {
                // Only the first ranged request is held: with ranges.size() == 1 it gets 4096
                // bytes now and the rest only once the gate opens. Unranged requests and the later
                // resume request get the whole body at once.
                int held = range != null && ranges.size() == 1 ? 4096 : body.length;
                out.write(body, 0, held);
                out.flush();
                // If the gate stays shut for 15 seconds, await returns false and the remaining
                // bytes are not written.
                if (held < body.length && gate.await(15, TimeUnit.SECONDS)) {
                    out.write(body, held, body.length - held);
                }
            } catch (InterruptedException e) {
                // The handler may throw only IOException, so the interrupt is wrapped.
                throw new IOException(e);
            }
        });
        line.start();
        // Points the first video at the proxy instead of at the test server directly.
        server.store().list("videos").get(0).getAsJsonObject()
                .addProperty("url", "http://127.0.0.1:" + line.getAddress().getPort() + "/files/service_intro.mp4");
        try {
            Activity cust = loginManager("S0001", "123456");
            tap(cust, "视频讲解");
            Activity videos = next();
            // Answers the screen's permission request, code 100, with the permissions it asked
            // for.
            grant(videos, 100, shadowOf(videos).getLastRequestedPermission().requestedPermissions);
            ListView list = videos.findViewById(R.id.video_lvFile);
            waitUntil(() -> list.getChildCount() == 1);
            Button button = list.getChildAt(0).findViewById(R.id.item_video_btnswitch);
            File file = new File(DownloadService.DOWNLOAD_PATH, "service_intro.mp4");
            // Reads the per-thread progress rows the service stores for a file; the finished field
            // is the byte offset reached.
            DownloadThreadDaoImpl threads = new DownloadThreadDaoImpl(videos);

            button.performClick();
            runServices();
            // Waits for the first 4096 bytes to land on disk and the button to show 暂停, so the
            // download is mid-way and blocked by the proxy.
            waitUntil(() -> file.length() >= 4096 && "暂停".equals(button.getText().toString()));
            // Pause is clicked before the gate opens, so the download stops while the proxy still
            // holds the rest; opening the gate first would let the whole file arrive and leave
            // nothing to resume.
            button.performClick();
            runServices();
            gate.countDown();
            // The paused thread's saved offset must be past zero and short of the 10240-byte file.
            waitUntil(() -> threads.getThreadInfo("service_intro.mp4").get(0).getFinished() > 0);
            int stopped = threads.getThreadInfo("service_intro.mp4").get(0).getFinished();
            assertTrue(stopped < 10240);
            assertEquals("下载", button.getText().toString());

            button.performClick();
            runServices();
            waitUntil(() -> "播放".equals(button.getText().toString()));
            // The resume request starts at the saved offset: if the pause stopped at 4096, the
            // second Range header is bytes=4096-10240.
            assertEquals("bytes=" + stopped + "-10240", ranges.get(1));
            // A finished download leaves no thread rows behind.
            assertTrue(threads.getThreadInfo("service_intro.mp4").isEmpty());

            button.performClick();
            Activity player = next();
            // The player is started with the downloaded file's path; its bytes must equal the
            // served source file, so the two pieces were joined without gap or overlap.
            String opened = shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoURIString();
            assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/files/service_intro.mp4").toPath()),
                    Files.readAllBytes(new File(opened).toPath()));
        } finally {
            // Opened again here in case an assertion failed before the earlier countDown, so the
            // handler thread is not left waiting; stop(0) shuts the proxy without delay.
            gate.countDown();
            line.stop(0);
        }
    }

    @Test
    public void downloadServiceRestartedByTheSystemWithoutAnIntentKeepsRunning() {
        // after the process was killed, Android restarts the sticky service with a null intent
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        // The test passes as long as onStartCommand returns without throwing on the null intent.
        restarted.onStartCommand(null, android.app.Service.START_FLAG_RETRY, 1);
    }

    /** A row recycled for the second video, already downloaded, shows its name and plays it. */
    @Test
    public void aRecycledRowShowsAndPlaysItsOwnVideo() {
        // A deep copy, so renaming it leaves the first video unchanged; the copy becomes the
        // second row.
        JsonObject second = server.store().list("videos").get(0).getAsJsonObject().deepCopy();
        second.addProperty("name", "报案理赔流程");
        second.addProperty("fileName", "claim_flow");
        server.store().list("videos").add(second);
        // Progress 100 saved under the file name marks claim_flow.mp4 as already downloaded, which
        // is why the row offers 播放 rather than a download.
        VideoVO saved = new VideoVO(1, "", "报案理赔流程", "claim_flow.mp4");
        saved.setProgress(100);
        SPUtils.putSaveVideo(RuntimeEnvironment.getApplication(), "claim_flow.mp4", saved);
        Activity cust = loginManager("S0001", "123456");
        tap(cust, "视频讲解");
        ListView list = next().findViewById(R.id.video_lvFile);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Row 0's view is passed as the convertView for position 1, as a ListView does when it
        // recycles a row; the name and button must then reflect the second video, not the first.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("报案理赔流程", ((TextView) row.findViewById(R.id.item_video_name)).getText().toString());
        Button button = row.findViewById(R.id.item_video_btnswitch);
        assertEquals("播放", button.getText().toString());
        button.performClick();
        // Playing hands the file name, with its extension, to the next screen.
        assertEquals("claim_flow.mp4", nextScreen().getStringExtra("fileName"));
    }

    /** Hands the started service its commands, as Android would. */
    private void runServices() {
        // Drains every service start the app has queued on the application, delivering each intent
        // in order to the one controller.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (service == null) {
                service = Robolectric.buildService(DownloadService.class, i).create();
            }
            service.withIntent(i).startCommand(0, 1);
        }
        step();
    }

    /** The list kept from an earlier visit shows at once, then the fresh one replaces it. */
    @Test
    public void theKeptListShowsAtOnce() {
        // Seeds the cache kept under videocache with one video, as an earlier visit would leave
        // it.
        SPUtils.putRecord(RuntimeEnvironment.getApplication(), "videocache",
                "{\"imageInfoList\":[{\"url\":\"u\",\"name\":\"理赔流程讲解\",\"fileName\":\"claim_intro\"}]}");
        // Only create() runs, so what the adapter holds at once comes from the cache, not the
        // network.
        ListView list = Robolectric.buildActivity(VideoActivity.class).create().get().findViewById(R.id.video_lvFile);
        assertEquals("理赔流程讲解", ((VideoVO) list.getAdapter().getItem(0)).getName());
        // Then the server's list replaces it, its first entry named 车险自助服务介绍.
        waitUntil(() -> "车险自助服务介绍".equals(((VideoVO) list.getAdapter().getItem(0)).getName()));
    }
}
