/*
 * Plays activity sources through a subclass of ActionLiveVideoView that records what an app would
 * see. The stub server supplies each activity's live streams, status and online count. A test sets
 * an activity bundle and waits for the prepared source. The polling tests then start playback and
 * use awaitTicking so the view's periodic status and count requests run. Tests change the server's
 * A001 status and count, so restoreActivity puts them back to status 1 and count 120, the values
 * the playing tests rely on.
 */
package com.lecloud.sdk.videoview.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.SdkTestSupport;
import com.lecloud.sdk.SdkTestSupport.EventLog;
import com.lecloud.sdk.api.linepeople.OnlinePeopleChangeListener;
import com.lecloud.sdk.player.IMediaDataActionPlayer;
import com.letvcloud.cmf.MediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class ActionLiveVideoViewTest {

    /** An app's view: it switches cameras, hears the online count and the activity state. */
    static class AppActionLiveVideoView extends ActionLiveVideoView {
        /**
         * Every online count the listener receives, in arrival order; one test checks it gets one
         * entry per distinct count.
         */
        final List<String> counts = new ArrayList<String>();
        /**
         * Codes handed to processActionStatus; the override does not call super, so the base
         * handling of these codes is skipped.
         */
        final List<Integer> actionStates = new ArrayList<Integer>();

        AppActionLiveVideoView(Context context) {
            super(context);
            ((IMediaDataActionPlayer) player).setOnlinePeopleListener(new OnlinePeopleChangeListener() {
                @Override
                public void onChange(String count) {
                    counts.add(count);
                }
            });
        }

        /**
         * Exposes the protected setDataSourceByLiveId so a test can move to another live within
         * the same activity.
         */
        void switchCamera(String liveId) {
            setDataSourceByLiveId(liveId);
        }

        @Override
        protected void processActionStatus(int actionStatusCode) {
            actionStates.add(actionStatusCode);
        }
    }

    private ReplacementServer server;
    private AppActionLiveVideoView view;
    private EventLog log;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.server();
        Activity activity = SdkTestSupport.sdkActivity();
        log = new EventLog();
        view = SdkTestSupport.show(activity, new AppActionLiveVideoView(activity), log);
    }

    @After
    public void restoreActivity() {
        server.setActivityStatus("A001", 1);
        server.setOnlineCount("A001", 120);
    }

    /**
     * Builds an activity source: playMode 10002 with the activity id under actionId.
     */
    static Bundle activity(String id) {
        Bundle bundle = new Bundle();
        bundle.putInt("playMode", 10002);
        bundle.putString("actionId", id);
        return bundle;
    }

    /**
     * Waits until the view reaches prepared and returns the URL the core was given.
     */
    private String play() throws Exception {
        return SdkTestSupport.playToPrepared(view, log).getSource();
    }

    @Test
    public void playsTheFirstLiveInUseAndSwitchesCamera() throws Exception {
        view.setDataSource(activity("A001"));
        // For A001 the first live in use is l101, so its stream s101 plays.
        assertEquals(server.base() + "/rtmp/s101.m3u8?liveid=l101", play());
        assertEquals(600001, log.last(6003).getInt("status_code"));

        log.events.clear();
        view.switchCamera("l102");
        assertEquals(server.base() + "/rtmp/s102.m3u8?liveid=l102", play());
        assertEquals(600001, log.last(6001).getInt("status_code"));
    }

    @Test
    public void stopsWhenTheActivityEnds() throws Exception {
        view.setDataSource(activity("A001"));
        play();
        view.onStart();
        final MediaPlayer core = MediaPlayer.getLastCreated();
        // Waits until the view has polled the activity status at least once, so the change below
        // is picked up by a later poll.
        SdkTestSupport.awaitTicking(() -> !server.requests("/rtmp/getActivityStatus").isEmpty());
        assertTrue(core.isPlaying());

        server.setActivityStatus("A001", 3);
        SdkTestSupport.awaitTicking(() -> core.getPlayerState() == MediaPlayer.STATE_STOPPED);
        // The status poll names the live being played.
        assertEquals("l101", server.requests("/rtmp/getActivityStatus").get(0).params.get("liveId"));
    }

    @Test
    public void reportsTheOnlineCountWhenItChanges() throws Exception {
        view.setDataSource(activity("A001"));
        play();
        view.onStart();
        SdkTestSupport.awaitTicking(() -> view.counts.contains("120"));
        server.setOnlineCount("A001", 150);
        SdkTestSupport.awaitTicking(() -> view.counts.contains("150"));
        // Two entries for two distinct values: repeated polls of an unchanged count add nothing.
        assertEquals(2, view.counts.size());
    }

    @Test
    public void anActivityNotRunningDoesNotPlay() throws Exception {
        MediaPlayer before = MediaPlayer.getLastCreated();
        view.setDataSource(activity("A002"));
        SdkTestSupport.await(log.has(6003));

        assertEquals(600001, log.last(6003).getInt("status_code"));
        // A002 passes status 0 to processActionStatus, and no core is created or prepared.
        assertEquals(0, (int) view.actionStates.get(0));
        assertFalse(log.events.contains(8001));
        assertTrue(before == MediaPlayer.getLastCreated());
    }

    @Test
    public void anActivityWithoutPlayInfoIsReportedAndDoesNotPlay() throws Exception {
        view.setDataSource(activity("A005"));
        SdkTestSupport.await(log.has(6003));

        assertEquals(600001, log.last(6003).getInt("status_code"));
        assertFalse(log.events.contains(8001));
    }
}
