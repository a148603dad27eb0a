/*
 * Plays a pushed mobile stream through a MobileLiveVideoView built with customer id c500 and the
 * record flag set. It checks that the view appends the customer id as cu to the URL and that
 * recording starts only once the stream is playing. startStreamer returns -1 before playback and 0
 * after event 208. stopStreamer returns 0 once and a negative value when called again.
 */
package com.lecloud.sdk.videoview.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileLiveVideoViewTest {

    @Test
    public void playsThePushedStreamAsItsCustomerAndRecordsIt() throws Exception {
        Activity activity = SdkTestSupport.sdkActivity();
        EventLog log = new EventLog();
        MobileLiveVideoView view = SdkTestSupport.show(activity, new MobileLiveVideoView(activity, "c500", true), log);
        assertEquals(-1, view.startStreamer("/sdcard/rec", "mp4"));

        view.setDataSource("http://push.streamhost.example/mobile/m42?token=t1");
        SdkTestSupport.createSurfaces(view);
        SdkTestSupport.await(log.has(208));

        assertEquals("http://push.streamhost.example/mobile/m42?token=t1&cu=c500",
                MediaPlayer.getLastCreated().getMediaSource().getSource());
        assertEquals(0, view.startStreamer("/sdcard/rec", "mp4"));
        assertEquals(0, view.stopStreamer());
        assertTrue(view.stopStreamer() < 0);
    }
}
