/*
 * Plays VOD sources through a subclass of VodVideoView against the stub server: in a picked rate,
 * switching rate, with an unknown video, without its default rate, and held until the app starts
 * it. Each test sets a source from SdkTestSupport.vod and waits either with playToPrepared or for
 * a single event. The server's gpc.php requests show which video was asked for. The held test
 * turns auto play off, so the view fetches the video's info but plays nothing until
 * AppVodVideoView.play calls requestAdData on the player.
 */
package com.lecloud.sdk.videoview.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.player.IVodPlayer;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class VodVideoViewTest {

    /** An app's view that starts a held video itself. */
    static class AppVodVideoView extends VodVideoView {
        AppVodVideoView(Context context) {
            super(context);
        }

        /**
         * Releases a video held by setVideoAutoPlay(false) by asking the player for ad data, with
         * null passed.
         */
        void play() {
            ((IVodPlayer) player).requestAdData(null);
        }
    }

    private ReplacementServer server;
    private Activity activity;
    private AppVodVideoView view;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
        view = SdkTestSupport.show(activity, new AppVodVideoView(activity), log);
    }

    private void startVideo() throws Exception {
        SdkTestSupport.playToPrepared(view, log);
    }

    @Test
    public void playsAVodInTheChosenRate() throws Exception {
        // Picks rate 13 instead of 21, the rate switchesRate sees played when nothing is picked.
        log.rateToPick = "13";
        view.setDataSource(SdkTestSupport.vod("v001"));
        startVideo();

        assertEquals("13", log.rates.keySet().iterator().next());
        // All three rates are offered, in this order.
        assertEquals(Arrays.asList("13", "21", "22"), Arrays.asList(log.rates.keySet().toArray()));
        assertEquals(600001, log.last(6000).getInt("status_code"));
        assertTrue(log.events.indexOf(6000) < log.events.indexOf(200));
        assertTrue(log.events.indexOf(200) < log.events.indexOf(208));
        String url = MediaPlayer.getLastCreated().getMediaSource().getSource();
        // The played URL is the rate 13 file for v001 with the user, video and customer parameters
        // appended.
        assertTrue(url, url.startsWith(server.base() + "/vod/v001/13.mp4?uu=u100&uuid="));
        assertTrue(url, url.contains("&vid=v001&ch=bcloud_c100&custid=c100"));
        assertEquals("v001", server.requests("/gpc.php").get(server.requests("/gpc.php").size() - 1).params.get("vu"));

        view.onStart();
        SdkTestSupport.idle();
        assertEquals(500006, log.last(206).getInt("status_code"));
        assertEquals(0, view.getNeedbuy());
    }

    @Test
    public void switchesRate() throws Exception {
        view.setDataSource(SdkTestSupport.vod("v001"));
        startVideo();
        assertTrue(MediaPlayer.getLastCreated().getMediaSource().getSource().contains("/vod/v001/21.mp4?"));

        log.events.clear();
        // A rate change builds a new core, so the surfaces are created again before waiting for
        // 208.
        view.setRate("22");
        SdkTestSupport.createSurfaces(view);
        SdkTestSupport.await(log.has(208));
        assertTrue(MediaPlayer.getLastCreated().getMediaSource().getSource().contains("/vod/v001/22.mp4?"));
    }

    @Test
    public void unknownVideoEndsInAnErrorAndPlaysNothing() throws Exception {
        MediaPlayer before = MediaPlayer.getLastCreated();
        view.setDataSource(SdkTestSupport.vod("missing"));
        SdkTestSupport.await(log.has(6000));

        assertEquals(Arrays.asList(6000), log.events);
        assertEquals(600003, log.last(6000).getInt("status_code"));
        assertEquals("10003", log.last(6000).getString("error_code"));
        assertEquals(153, view.getReportParams().getInt("ec"));
        assertTrue(before == MediaPlayer.getLastCreated());
    }

    @Test
    public void videoWithoutItsDefaultRateIsStillRead() throws Exception {
        view.setDataSource(SdkTestSupport.vod("v005"));
        SdkTestSupport.await(log.has(6000));

        assertEquals(600001, log.last(6000).getInt("status_code"));
        // v005 lacks its default rate, yet the info request still succeeds and no rates are
        // offered.
        assertTrue(log.rates.isEmpty());
    }

    @Test
    public void heldVideoWaitsForTheAppAndKeepsItsPurchaseTerms() throws Exception {
        view.setVideoAutoPlay(false);
        view.setDataSource(SdkTestSupport.vod("v004"));
        SdkTestSupport.await(() -> !server.requests("/gpc.php").isEmpty()
                && "v004".equals(server.requests("/gpc.php").get(server.requests("/gpc.php").size() - 1).params.get("vu")));
        // The real-time pause followed by idle gives any background reply time to post an event,
        // so the missing 6000 below shows the video is held.
        Thread.sleep(200);
        SdkTestSupport.idle();
        assertFalse(log.events.contains(6000));
        // Purchase terms stay unset while the video is held.
        assertEquals(0, view.getNeedbuy());

        view.play();
        startVideo();
        // Once started, v004's purchase terms apply: needbuy 1 and a try-look time of 180.
        assertEquals(1, view.getNeedbuy());
        assertEquals(180, view.getTryLookTime());
        assertTrue(MediaPlayer.getLastCreated().getMediaSource().getSource().contains("/vod/v004/21.mp4?"));
    }
}
