/*
 * Plays a panorama VOD, a panorama activity and a plain VOD through real video views against the
 * stub server, and checks which surface ends up in the view tree. A panorama source must get a
 * BasePanoSurfaceView whose surface is the one the stub MediaPlayer core renders to and whose size
 * matches the core's video size. A plain source keeps the BaseSurfaceView and gets no pano view.
 * setUp starts the stub server before building the activity, and every test goes through play,
 * which attaches the view and its event log before setting the source.
 */
package com.lecloud.sdk.pano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.surfaceview.impl.BaseSurfaceView;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.lecloud.sdk.videoview.live.ActionLiveVideoView;
import com.lecloud.sdk.videoview.vod.VodVideoView;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanoPlaybackTest {

    private Activity activity;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.server();
        activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
    }

    /**
     * Depth-first search in child order: returns the view itself if it matches, otherwise the
     * first match among its descendants, or null when nothing in the tree has that type.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void play(BaseMediaDataVideoView view, Bundle source) throws Exception {
        SdkTestSupport.show(activity, view, log);
        view.setDataSource(source);
        SdkTestSupport.playToPrepared(view, log);
    }

    @Test
    public void aPanoramaVodPlaysThroughThePanoView() throws Exception {
        VodVideoView view = new VodVideoView(activity);
        play(view, SdkTestSupport.vod("v002"));

        BasePanoSurfaceView pano = find(view, BasePanoSurfaceView.class);
        assertNotNull(pano);
        assertTrue(view.hasPanoView());
        assertNotNull(pano.getVideoSurface());
        // Same object, not merely equal: the surface held by the pano view is the one the last
        // created core renders to.
        assertTrue(pano.getVideoSurface() == MediaPlayer.getLastCreated().getSurface());
        assertEquals(MediaPlayer.VIDEO_WIDTH, pano.getVideoWidth());
        assertEquals(MediaPlayer.VIDEO_HEIGHT, pano.getVideoHeight());
        // The panorama surface replaces the plain one rather than sitting beside it.
        assertFalse(find(view, BaseSurfaceView.class) != null);
    }

    @Test
    public void aPanoramaActivityPlaysThroughThePanoView() throws Exception {
        ActionLiveVideoView view = new ActionLiveVideoView(activity);
        Bundle source = new Bundle();
        // Same bundle shape ActionLiveVideoViewTest builds for activities; here activity A003 must
        // end up on a pano surface.
        source.putInt("playMode", 10002);
        source.putString("actionId", "A003");
        play(view, source);

        BasePanoSurfaceView pano = find(view, BasePanoSurfaceView.class);
        assertNotNull(pano);
        assertTrue(pano.getVideoSurface() == MediaPlayer.getLastCreated().getSurface());
    }

    @Test
    public void aPlainVodKeepsThePlainSurface() throws Exception {
        VodVideoView view = new VodVideoView(activity);
        play(view, SdkTestSupport.vod("v001"));

        assertFalse(view.hasPanoView());
        assertTrue(find(view, BasePanoSurfaceView.class) == null);
        assertNotNull(find(view, BaseSurfaceView.class));
    }
}
