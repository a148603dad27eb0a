/*
 * Drives a BaseVideoView with a plain URL through prepare, start, seek, completion and release. It
 * also checks that the view plays nothing when there is no active network, and checks the measured
 * size of a surface in the smart display mode. The view is shown with an EventLog attached before
 * any source is set, so every event code and its bundle is recorded in order. SdkTestSupport.idle
 * runs pending main-thread work between each step and its checks.
 */
package com.lecloud.sdk.videoview.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View.MeasureSpec;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {

    private static final String URL = "http://cdn.streamhost.example/demo/clip.mp4";

    private Activity activity;
    private BaseVideoView view;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
        view = SdkTestSupport.show(activity, new BaseVideoView(activity), log);
    }

    @Test
    public void playsAPlainUrl() throws Exception {
        view.setDataSource(URL);
        SdkTestSupport.idle();
        MediaPlayer core = MediaPlayer.getLastCreated();
        assertEquals(URL, core.getMediaSource().getSource());
        assertEquals(200, (int) log.events.get(0));
        assertTrue(log.events.contains(208));
        // Preparing alone must not produce 206; that event comes only after onStart below.
        assertFalse(log.events.contains(206));

        view.onStart();
        SdkTestSupport.idle();
        assertEquals(500006, log.last(206).getInt("status_code"));
        assertTrue(view.isPlaying());
        assertEquals(MediaPlayer.DURATION, view.getDuration());

        view.seekTo(30000);
        SdkTestSupport.idle();
        assertTrue(log.events.contains(209));
        assertTrue(view.getCurrentPosition() >= 30000);

        core.complete();
        assertEquals(202, (int) log.events.get(log.events.size() - 1));

        view.stopAndRelease();
        assertEquals(MediaPlayer.STATE_END, core.getPlayerState());
        // After release the view reports a zero duration rather than the released core's.
        assertEquals(0, view.getDuration());
    }

    @Test
    public void refusesToPlayWithoutNetwork() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the view refuses the source before any core is built.
        shadowOf(cm).setActiveNetworkInfo(null);
        MediaPlayer before = MediaPlayer.getLastCreated();

        view.setDataSource(URL);
        SdkTestSupport.idle();

        assertEquals(Arrays.asList(205), log.events);
        assertEquals(500008, log.bundles.get(0).getInt("status_code"));
        // Identity with the core seen before the call shows no new core was created.
        assertTrue(before == MediaPlayer.getLastCreated());
        assertFalse(view.isPlaying());
    }

    @Test
    public void smartModeFitsTheVideoInAnExactParent() {
        BaseSurfaceView surface = new BaseSurfaceView(activity);
        surface.setDisplayMode(BaseSurfaceView.DISPLAY_MODE_SMART_PARENT);
        surface.onVideoSizeChanged(854, 480);
        int spec = MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY);
        surface.measure(spec, spec);
        // The width fills the exact 1080 parent, and the height keeps the video's aspect ratio:
        // 480 × 1080 / 854 = 607.02, truncated to 607.
        assertEquals(1080, surface.getMeasuredWidth());
        assertEquals(607, surface.getMeasuredHeight());
    }
}
