/*
 * Tests DownloadCenter against the replacement server: a full download with its callback order,
 * file name and bytes, and the list surviving a simulated restart. It also covers stop and resume
 * with a Range request, retry after a restart, cancel with delete, and the failures for videos
 * without permission or without a media URL. restart() clears the download singletons so that the
 * next getInstances rebuilds them from stored data, and it registers a fresh Recorder each time.
 * Callbacks are awaited by polling the Recorder.
 */
package com.lecloud.sdk.download.control;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.ReplacementServer;
import stubs.server.ReplacementServer.Request;

@RunWith(RobolectricTestRunner.class)
public class DownloadCenterTest {

    /** Records each callback as "name vu". */
    static class Recorder implements LeDownloadObserver {
        /**
         * Synchronized, because callbacks may come from worker threads while the test thread reads
         * the list.
         */
        final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

        public void onDownloadStart(LeDownloadInfo info) { calls.add("start " + info.getVu()); }
        public void onDownloadProgress(LeDownloadInfo info) { calls.add("progress " + info.getVu()); }
        public void onDownloadStop(LeDownloadInfo info) { calls.add("stop " + info.getVu()); }
        public void onDownloadSuccess(LeDownloadInfo info) { calls.add("success " + info.getVu()); }
        public void onDownloadFailed(LeDownloadInfo info, String msg) { calls.add("failed " + info.getVu()); }
        public void onDownloadCancel(LeDownloadInfo info) { calls.add("cancel " + info.getVu()); }
        public void onDownloadInit(LeDownloadInfo info, String msg) { calls.add("init " + info.getVu()); }
        public void onDownloadWait(LeDownloadInfo info) { calls.add("wait " + info.getVu()); }
        /**
         * Records the rate list rather than the vu.
         */
        public void onGetVideoInfoRate(LeDownloadInfo info, List<String> rates) { calls.add("rates " + rates); }

        boolean heard(String call) {
            return calls.contains(call);
        }
    }

    private ReplacementServer server;
    private Application app;
    private File saveDir;
    private DownloadCenter center;
    private Recorder recorder;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        app = RuntimeEnvironment.getApplication();
        // Inits the SDK first, as an app would, and then builds the center through restart.
        SdkTestSupport.initSdk(app);
        saveDir = new File(app.getFilesDir(), "videos");
        restart();
    }

    /** What an app restart does to the download singletons: they are made anew from the database. */
    private void restart() throws Exception {
        for (Class<?> type : new Class<?>[] {DownloadCenter.class, LeDownloadService.class, LeDownloadManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                // Each static field not of type String is nulled, dropping held instances, while
                // String statics are kept.
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers()) && field.getType() != String.class) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        center = DownloadCenter.getInstances(app);
        // Set with a trailing slash, and the saved file then lands directly in saveDir, as the
        // first test checks.
        center.setDownloadSavePath(saveDir.getPath() + "/");
        recorder = new Recorder();
        center.registerDownloadObserver(recorder);
    }

    private Request lastMediaRequest(String name) {
        List<Request> requests = server.requests("/media/" + name);
        // The most recent request for the file, that is, the latest attempt. This throws if there
        // was none.
        return requests.get(requests.size() - 1);
    }

    @Test
    public void downloadsTheServersBytesAndKeepsTheListOverARestart() throws Exception {
        center.downloadVideo("key", "u100", "v001");
        SdkTestSupport.await(() -> recorder.heard("success v001"));

        // The center starts the download service with this action.
        assertEquals("Ledownload.service.action", shadowOf(app).getNextStartedService().getAction());
        assertEquals("init v001", recorder.calls.get(0));
        // The message shows the full call list if wait does not come before start.
        assertTrue(recorder.calls.toString(), recorder.calls.indexOf("wait v001") < recorder.calls.indexOf("start v001"));
        assertTrue(recorder.calls.indexOf("progress v001") < recorder.calls.indexOf("success v001"));
        File file = new File(center.getDownloadFilePath("v001"));
        // The file name is the server's title with spaces encoded, as in Harbour%20at%20dawn.
        assertEquals(new File(saveDir, "Harbour%20at%20dawn"), file);
        // With no rate set, rate 21 is downloaded, so the bytes must match v001/21.mp4.
        assertArrayEquals(server.mediaBytes("v001/21.mp4"), Files.readAllBytes(file.toPath()));

        restart();
        assertEquals(1, center.getDownloadInfoList().size());
        LeDownloadInfo info = center.findDownloadInfo("v001");
        assertEquals(LeDownloadObserver.DOWLOAD_STATE_SUCCESS, info.getDownloadState());
        assertEquals(file.getPath(), info.getFileSavePath());
        assertEquals(file.length(), info.getFileLength());
        // A completed entry has progress equal to the file length.
        assertEquals(info.getFileLength(), info.getProgress());
        assertTrue(center.isDownloadCompleted("v001"));
    }

    @Test
    public void aStoppedDownloadResumesWhereItStopped() throws Exception {
        // Asks for rate 22, so the file fetched is v002/22.mp4.
        center.setDownloadRateText("22");
        center.downloadVideo("key", "u100", "v002");
        SdkTestSupport.await(() -> recorder.heard("progress v002"));
        LeDownloadInfo info = center.findDownloadInfo("v002");
        center.stopDownload(info);
        SdkTestSupport.await(() -> recorder.heard("stop v002"));
        // A short pause lets writes still running after the stop callback settle before the length
        // is read.
        Thread.sleep(100);
        long stoppedAt = new File(info.getFileSavePath()).length();
        // Stopped part-way: some bytes were written, but not all.
        assertTrue(stoppedAt > 0 && stoppedAt < server.mediaBytes("v002/22.mp4").length);

        center.resumeDownload(info);
        SdkTestSupport.await(() -> recorder.heard("success v002"));
        // Resume asks for the rest from the stopped length. For example, 4096 bytes on disk gives
        // bytes=4096-.
        assertEquals("bytes=" + stoppedAt + "-", lastMediaRequest("v002/22.mp4").range);
        assertArrayEquals(server.mediaBytes("v002/22.mp4"),
                Files.readAllBytes(new File(center.getDownloadFilePath("v002")).toPath()));
    }

    @Test
    public void aRetryAfterARestartResumesAndCountsOnTheStoredEntry() throws Exception {
        center.downloadVideo("key", "u100", "v001");
        SdkTestSupport.await(() -> recorder.heard("progress v001"));
        LeDownloadInfo info = center.findDownloadInfo("v001");
        center.stopDownload(info);
        SdkTestSupport.await(() -> recorder.heard("stop v001"));
        Thread.sleep(100);
        long stoppedAt = new File(info.getFileSavePath()).length();

        // The info object from before the restart is what gets passed to retry.
        restart();
        center.retryDownload(info);
        SdkTestSupport.await(() -> recorder.heard("success v001"));
        assertEquals("bytes=" + stoppedAt + "-", lastMediaRequest("v001/21.mp4").range);
        // The retry is counted on the stored entry, so one retry gives 1.
        assertEquals(1, center.findDownloadInfo("v001").getRetryCount());
    }

    @Test
    public void cancelWithDeleteRemovesTheRowAndTheFile() throws Exception {
        center.downloadVideo("key", "u100", "v003");
        SdkTestSupport.await(() -> recorder.heard("success v003"));
        File file = new File(center.getDownloadFilePath("v003"));
        assertTrue(file.exists());

        // Passing true deletes the file too, and the cancel callback comes before the call
        // returns, with no await.
        center.cancelDownload(center.findDownloadInfo("v003"), true);
        assertTrue(recorder.heard("cancel v003"));
        assertFalse(file.exists());
        restart();
        // After a restart the row is gone from the stored list.
        assertNull(center.findDownloadInfo("v003"));
    }

    @Test
    public void aVideoThatMayNotOrCannotBeDownloadedFails() throws Exception {
        center.downloadVideo("key", "u100", "v004");
        SdkTestSupport.await(() -> recorder.heard("failed v004"));

        assertEquals(LeDownloadObserver.DOWLOAD_STATE_NO_PERMISSION, center.findDownloadInfo("v004").getDownloadState());
        // Without permission the media file is never requested.
        assertTrue(server.requests("/media/v004/21.mp4").isEmpty());

        center.downloadVideo("key", "u100", "v005");
        SdkTestSupport.await(() -> recorder.heard("failed v005"));
        // v005 fails at the URL request stage instead.
        assertEquals(LeDownloadObserver.DOWLOAD_STATE_URL_REQUEST_FAILED, center.findDownloadInfo("v005").getDownloadState());
    }
}
