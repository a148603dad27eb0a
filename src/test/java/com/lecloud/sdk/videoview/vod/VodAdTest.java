/*
 * Plays a VOD whose ad comes first through VodVideoView against the stub server and the shared
 * AdSDKManagerProxy. It checks the ad request, the ad stream, tracking, clicks, the handover to
 * the video and stopping on destroy. The proxy keeps its requests, events and clicks across tests,
 * so each test records their sizes first and looks only at entries added after that. startAd sets
 * the source, waits for 8002, creates the surfaces and waits for 7005, then returns the core that
 * plays the ad. Once that core completes, the held video plays on a new core after the surfaces
 * are created again.
 */
package com.lecloud.sdk.videoview.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.letv.ads.AdSDKManagerProxy;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VodAdTest {

    private ReplacementServer server;
    private VodVideoView view;
    private EventLog log;
    /**
     * One instance shared by all tests, so its lists already hold entries from earlier ones.
     */
    private final AdSDKManagerProxy ads = AdSDKManagerProxy.getInstance();

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        Activity activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
        view = SdkTestSupport.show(activity, new VodVideoView(activity), log);
    }

    private MediaPlayer startAd(String vu) throws Exception {
        view.setDataSource(SdkTestSupport.vod(vu));
        SdkTestSupport.await(log.has(8002));
        SdkTestSupport.createSurfaces(view);
        SdkTestSupport.await(log.has(7005));
        return MediaPlayer.getLastCreated();
    }

    @Test
    public void playsTheAdFirstAndTracksIt() throws Exception {
        int adRequests = ads.getRequests().size();
        int tracked = ads.getEvents().size();
        MediaPlayer adCore = startAd("v003");

        assertEquals(server.base() + "/ad/combined.m3u8?ads=1", adCore.getMediaSource().getSource());
        Map<String, String> adRequest = ads.getRequests().get(adRequests);
        assertEquals("2", adRequest.get("adZoneType"));
        assertEquals("v003", adRequest.get("vid"));
        String ahl = server.requests("/m3u8api/").get(server.requests("/m3u8api/").size() - 1).params.get("ahl");
        // The ahl parameter of the latest m3u8api request points at the ad media host and ends
        // with the fixed m3v and tss pair.
        assertTrue(ahl, ahl.startsWith("http://" + AdSDKManagerProxy.AD_MEDIA_HOST + "/ad/") && ahl.endsWith("&m3v=1&tss=ios"));
        assertFalse(log.events.contains(6000));

        SdkTestSupport.awaitTicking(() -> ads.getEvents().subList(tracked, ads.getEvents().size()).contains(217));
        int left = log.last(7007).getInt("AdTime");
        // AdTime is compared in seconds: more than 0 and no more than the stub duration in
        // milliseconds divided by 1000.
        assertTrue(left > 0 && left <= MediaPlayer.DURATION / 1000);
        adCore.complete();
        SdkTestSupport.await(log.has(8001));
        // The ad core's end (202) replays the held video before the view hears 7006.
        int adEnd = log.events.indexOf(202);
        assertTrue(log.events.toString(), adEnd >= 0 && adEnd < log.events.indexOf(6000));
        assertTrue(log.events.contains(7006));
        // The video gets a fresh core, so the surfaces must be created again before it can reach
        // 208.
        SdkTestSupport.createSurfaces(view);
        // Only a 208 after the ad's end counts, since the ad core's own 208 came earlier.
        SdkTestSupport.await(() -> log.events.lastIndexOf(208) > adEnd);
        assertTrue(MediaPlayer.getLastCreated().getMediaSource().getSource().contains("/vod/v003/21.mp4?"));

        List<Integer> events = new ArrayList<Integer>(ads.getEvents().subList(tracked, ads.getEvents().size()));
        assertEquals(104, (int) events.get(0));
        assertEquals(107, (int) events.get(events.size() - 1));
    }

    @Test
    public void aVideoWithoutArkSkipsTheAd() throws Exception {
        int adRequests = ads.getRequests().size();
        view.setDataSource(SdkTestSupport.vod("v001"));
        SdkTestSupport.await(log.has(8001));

        // v001 has no ark, so the ad step never runs and no ad request is made.
        assertFalse(log.events.contains(8002));
        assertEquals(adRequests, ads.getRequests().size());
    }

    @Test
    public void aClickDuringTheAdReachesTheAdService() throws Exception {
        int clicks = ads.getClicks().size();
        startAd("v003");
        SdkTestSupport.awaitTicking(log.has(7007));

        assertTrue(view.performClick());
        assertEquals(clicks + 1, ads.getClicks().size());
    }

    @Test
    public void destroyDuringTheAdStopsIt() throws Exception {
        MediaPlayer adCore = startAd("v003");
        view.onDestroy();
        SdkTestSupport.awaitTicking(() -> true);

        // Destroying during the ad ends the ad core, and the video is never handed over or
        // started.
        assertEquals(MediaPlayer.STATE_END, adCore.getPlayerState());
        assertFalse(log.events.contains(7006));
        assertFalse(log.events.contains(6000));
    }
}
