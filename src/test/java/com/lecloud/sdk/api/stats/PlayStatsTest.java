/*
 * Tests the play reports a view sends to the stats paths: env, init and play for VOD and live, er
 * and an error log on player errors, an API error when the media request fails, and CDN reports
 * for a direct URL. Each test plays a view to an event, reads the view's report uuid, and waits
 * until requests with that uuid arrive. The uuid is needed because the shared server also holds
 * other tests' requests. Reports go out on worker threads, so the tests poll instead of checking
 * right away.
 */
package com.lecloud.sdk.api.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.base.BaseVideoView;
import com.lecloud.sdk.videoview.live.LiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;
import stubs.server.ReplacementServer.Request;

@RunWith(RobolectricTestRunner.class)
public class PlayStatsTest {

    private ReplacementServer server;
    private Activity activity;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
    }

    private <T extends BaseVideoView> T show(T view) {
        return SdkTestSupport.show(activity, view, log);
    }

    private void playToFirstFrame(BaseVideoView view) throws Exception {
        SdkTestSupport.playToPrepared(view, log);
        // Returns only once event 206 is logged, and await fails the test after ten seconds if it
        // never comes.
        view.onStart();
        SdkTestSupport.await(log.has(206));
    }

    /** The requests on a path whose parameter has the value. */
    private List<Request> received(String path, String key, String value) {
        List<Request> found = new ArrayList<Request>();
        for (Request request : server.requests(path)) {
            // Requests without the key are skipped, since get returns null and equals(null) is
            // false.
            if (value.equals(request.params.get(key))) {
                found.add(request);
            }
        }
        return found;
    }

    private Callable<Boolean> arrived(String path, String key, String value, int count) {
        // Counts at least, not exactly, so extra copies of a report do not stop the wait.
        return () -> received(path, key, value).size() >= count;
    }

    @Test
    public void aVodPlayReportsItsEnvironmentThenInitAndPlay() throws Exception {
        VodVideoView view = show(new VodVideoView(activity));
        view.setDataSource(SdkTestSupport.vod("v001"));
        playToFirstFrame(view);
        // The uuid ties this view's reports together and separates them from those of other tests.
        String uuid = view.getReportParams().getString("uuid");
        // Two cloud_pl reports with this uuid are expected: init and play.
        SdkTestSupport.await(arrived("/cloud_pl/", "uuid", uuid, 2));

        // Exactly one env report per play, sent with src pl.
        assertEquals(1, received("/env/", "uuid", uuid).size());
        assertEquals("pl", received("/env/", "uuid", uuid).get(0).params.get("src"));
        // The reports go out on parallel workers, so they may arrive in either order.
        Request init = received("/cloud_pl/", "ac", "init").get(received("/cloud_pl/", "ac", "init").size() - 1);
        Request play = received("/cloud_pl/", "ac", "play").get(received("/cloud_pl/", "ac", "play").size() - 1);
        assertEquals(uuid, init.params.get("uuid"));
        assertEquals(uuid, play.params.get("uuid"));
        assertEquals("v001", play.params.get("vid"));
        assertEquals("21", play.params.get("vt"));
        assertEquals("bcloud_c100", play.params.get("ch"));
        // Only the mr= prefix of stc is fixed.
        assertTrue(play.params.get("stc").startsWith("mr="));
    }

    @Test
    public void aLivePlayReportsTheLiveAndStreamIdsThePlayerAdds() throws Exception {
        LiveVideoView view = show(new LiveVideoView(activity));
        Bundle live = new Bundle();
        live.putInt("playMode", 10001);
        live.putString("liveid", "l001");
        live.putString("customerId", "c200");
        view.setDataSource(live);
        playToFirstFrame(view);
        String uuid = view.getReportParams().getString("uuid");
        SdkTestSupport.await(arrived("/cloud_pl/", "uuid", uuid, 2));

        Request play = received("/cloud_pl/", "ac", "play").get(received("/cloud_pl/", "ac", "play").size() - 1);
        assertEquals(uuid, play.params.get("uuid"));
        assertEquals("l001", play.params.get("lid"));
        // sid was not in the data-source bundle, so its value s001hd comes from the play flow.
        assertEquals("s001hd", play.params.get("sid"));
        assertEquals("1", play.params.get("vtype"));
        assertEquals("1", play.params.get("ty"));
        assertEquals("c200", play.params.get("custid"));
    }

    @Test
    public void aPlayerErrorReportsErAndTheErrorLog() throws Exception {
        VodVideoView view = show(new VodVideoView(activity));
        view.setDataSource(SdkTestSupport.vod("v001"));
        playToFirstFrame(view);
        String uuid = view.getReportParams().getString("uuid");

        MediaPlayer.getLastCreated().error(202, "decode");
        SdkTestSupport.await(arrived("/er/", "uuid", uuid, 1));
        Request error = received("/er/", "uuid", uuid).get(0);
        assertEquals("500002", error.params.get("err"));
        assertEquals("v001", error.params.get("vid"));
        SdkTestSupport.await(arrived("/sdk/epl", "uuid", uuid, 1));
        Request report = received("/sdk/epl", "uuid", uuid).get(0);
        // The error log goes out as a POST, while the other reports are checked only by their
        // parameters.
        assertEquals("POST", report.method);
        assertEquals("0030000", report.params.get("ec"));
        // The core's code and message are joined with a dash: 202 and "decode" give 202-decode.
        assertEquals("202-decode", report.params.get("subcode"));
        assertEquals("v001", report.params.get("cvid"));
    }

    @Test
    public void anErrorWhileTheNextVideoLoadsIsReportedWithoutItsIds() throws Exception {
        VodVideoView view = show(new VodVideoView(activity));
        view.setDataSource(SdkTestSupport.vod("v001"));
        playToFirstFrame(view);
        // The first video's core is kept so it can fail after the view has moved on to v002.
        MediaPlayer core = MediaPlayer.getLastCreated();
        view.setDataSource(SdkTestSupport.vod("v002"));
        // Read after the switch, so this is the report id in force for v002.
        String uuid = view.getReportParams().getString("uuid");

        core.error(202, "decode");
        SdkTestSupport.await(arrived("/er/", "uuid", uuid, 1));
        assertEquals("500002", received("/er/", "uuid", uuid).get(0).params.get("err"));
        // No vid is sent, because the new video has not loaded yet.
        assertNull(received("/er/", "uuid", uuid).get(0).params.get("vid"));
    }

    @Test
    public void aFailedMediaRequestPostsAnApiError() throws Exception {
        VodVideoView view = show(new VodVideoView(activity));
        // v404 is expected to make the media request fail, which the view reports as event 6000.
        view.setDataSource(SdkTestSupport.vod("v404"));
        SdkTestSupport.await(log.has(6000));
        String uuid = view.getReportParams().getString("uuid");
        SdkTestSupport.await(arrived("/sdk/epl", "uuid", uuid, 1));

        Request report = received("/sdk/epl", "uuid", uuid).get(0);
        assertEquals("1", report.params.get("type"));
        assertEquals("0010000", report.params.get("ec"));
        // The request error code is sent as subcode, and errSectionName names the failing step.
        assertEquals("10003", report.params.get("subcode"));
        assertEquals("GPC", report.params.get("errSectionName"));
        assertEquals(activity.getPackageName(), report.params.get("packagename"));
    }

    @Test
    public void aThirdPartyUrlReportsToTheCdnStats() throws Exception {
        // nanoTime keeps the URL unique, so curl matches only this test's reports.
        String url = "http://cdn.partner.example/films/trailer-" + System.nanoTime() + ".mp4";
        BaseMediaDataVideoView view = show(new BaseMediaDataVideoView(activity));
        view.setDataSource(url);
        // Surfaces are faked at once here, without waiting for 8001, and preparation is then
        // awaited as event 208.
        SdkTestSupport.createSurfaces(view);
        SdkTestSupport.await(log.has(208));
        view.onStart();
        SdkTestSupport.await(arrived("/3/cdn/", "curl", url, 2));

        // Both reports go out on parallel workers, so they may arrive in either order.
        List<Request> cdn = received("/3/cdn/", "curl", url);
        // Picks whichever of the two is the play report, and the other must be init.
        Request play = cdn.get(0).params.get("act").equals("play") ? cdn.get(0) : cdn.get(1);
        assertEquals("play", play.params.get("act"));
        assertEquals("init", (play == cdn.get(0) ? cdn.get(1) : cdn.get(0)).params.get("act"));
        // domain is the host of the played URL.
        assertEquals("cdn.partner.example", play.params.get("domain"));
        assertEquals(activity.getPackageName(), play.params.get("url"));
        String uuid = view.getReportParams().getString("uuid");
        // A direct URL sends no env report, unlike a catalogue VOD.
        assertTrue(received("/env/", "uuid", uuid).isEmpty());
    }
}
