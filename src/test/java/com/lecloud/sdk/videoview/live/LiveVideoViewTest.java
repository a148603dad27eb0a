/*
 * Plays live sources through LiveVideoView against the stub server: by live id, by one of the
 * live's stream ids, with an unknown id, and in time-shift. Each test builds a bundle with live(),
 * sets it and waits for the prepared MediaSource. For a live id, the server's /live endpoint is
 * queried before the rtmp stream URL is played. The time-shift test advances the main looper to
 * collect the view's ticks, then seeks back, which replaces the stream with an HLS request that
 * carries the offset.
 */
package com.lecloud.sdk.videoview.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class LiveVideoViewTest {

    private ReplacementServer server;
    private Activity activity;
    private LiveVideoView view;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
        view = SdkTestSupport.show(activity, new LiveVideoView(activity), log);
    }

    /**
     * Live source bundle: playMode 10001 plus the id under the given key, liveid or streamid.
     */
    static Bundle live(String key, String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", 10001);
        bundle.putString(key, id);
        return bundle;
    }

    private MediaSource play() throws Exception {
        return SdkTestSupport.playToPrepared(view, log);
    }

    @Test
    public void playsALiveByItsIdThroughGslb() throws Exception {
        view.setDataSource(live("liveid", "l001"));
        MediaSource source = play();

        assertEquals(600001, log.last(6001).getInt("status_code"));
        assertEquals(600001, log.last(6002).getInt("status_code"));
        assertEquals(server.base() + "/rtmp/s001hd.m3u8?liveid=l001", source.getSource());
        // The GSLB step asks for stream s001hd and passes the live id as a parameter.
        assertEquals("l001", server.requests("/live/s001hd").get(0).params.get("liveid"));
        view.onStart();
        SdkTestSupport.idle();
        assertEquals(500006, log.last(206).getInt("status_code"));
    }

    @Test
    public void playsALiveByOneOfItsStreams() throws Exception {
        // Set before setDataSource so the rate choice is in place; the played URL is for s001sd
        // and still carries the live id l001.
        log.rateToPick = "350";
        view.setDataSource(live("streamid", "s001sd"));
        assertEquals(server.base() + "/rtmp/s001sd.m3u8?liveid=l001", play().getSource());
    }

    @Test
    public void unknownLiveEndsInAnErrorAndPlaysNothing() throws Exception {
        MediaPlayer before = MediaPlayer.getLastCreated();
        view.setDataSource(live("liveid", "missing"));
        SdkTestSupport.await(log.has(6001));

        assertEquals(Arrays.asList(6001), log.events);
        assertEquals(600003, log.last(6001).getInt("status_code"));
        assertEquals("404", log.last(6001).getString("error_code"));
        assertTrue(before == MediaPlayer.getLastCreated());
    }

    @Test
    public void timeShiftTicksAndASeekBackPlaysHlsFromThatTime() throws Exception {
        final List<long[]> ticks = new ArrayList<long[]>();
        view.setTimeShiftListener(new ItimeShiftListener() {
            @Override
            public void onChange(long server, long current, long begin) {
                ticks.add(new long[] {server, current});
            }
        });
        view.setDataSource(live("liveid", "l001"));
        play();
        view.onStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ticks.size() >= 2);
        long server = ticks.get(ticks.size() - 1)[0];
        // Consecutive ticks are 1000 ms apart in server time.
        assertEquals(1000, server - ticks.get(ticks.size() - 2)[0]);

        log.events.clear();
        // Target is the last server time + 1000 − 60000, that is 60 s behind the time one tick
        // later; the resulting URL carries timeshift=-60, the offset in seconds.
        view.seekTimeShift(server + 1000 - 60000);
        MediaSource source = play();
        assertTrue(source.getSource(), source.getSource().startsWith(this.server.base() + "/live/s001hd?stream=s001hd&"));
        assertTrue(source.getSource(), source.getSource().contains("scheme=hls"));
        assertTrue(source.getSource(), source.getSource().contains("&timeshift=-60&"));
        assertEquals("direct=0&ext=m3u8&openTimeout=10000", source.getOther());
        // The latest playInfo request, made after the seek, uses playType 2.
        assertEquals("2", this.server.requests("/v3/rtmp/rtmplive/playInfo").get(
                this.server.requests("/v3/rtmp/rtmplive/playInfo").size() - 1).params.get("playType"));
    }
}
