/*
 * Helpers that the Robolectric tests share: one replacement server, data-source bundles and app
 * params, SDK init on an activity, and ways to run the main looper until a condition holds. A test
 * usually inits the SDK, shows a view with an EventLog as its listener, sets a data source, then
 * calls playToPrepared to feed the view a surface and wait for the player. await and awaitTicking
 * poll the log or the server, and fail after ten seconds of wall time.
 */
package com.lecloud.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.lecloud.sdk.api.stats.IAppStats;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.base.BaseVideoView;
import com.letvcloud.cmf.MediaPlayer;
import com.letvcloud.cmf.MediaSource;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.server.ReplacementServer;

/** Shared steps of the tests: the app's SDK init, waiting on the main looper, an event log. */
public final class SdkTestSupport {

    /**
     * Made lazily and never stopped or reset here, so every test class in the run shares the one
     * instance.
     */
    private static ReplacementServer server;

    private SdkTestSupport() {
    }

    /** The replacement server, started once for all tests; the SDK's requests go through it. */
    public static synchronized ReplacementServer server() throws Exception {
        // The synchronized check makes sure start runs only once, even when called from several
        // threads.
        if (server == null) {
            server = ReplacementServer.start();
        }
        return server;
    }

    /** A catalogue VOD's media-data bundle. */
    public static Bundle vod(String vu) {
        Bundle bundle = new Bundle();
        // Tests pass 10000 for a catalogue VOD, and the live test passes 10001.
        bundle.putInt("playMode", 10000);
        bundle.putString("uuid", "u100");
        bundle.putString("vuid", vu);
        return bundle;
    }

    /**
     * Once the view asks for its video surface (8001), the surface comes as on a device; then the
     * player prepares (208). Returns what the player core was given.
     */
    public static MediaSource playToPrepared(View view, EventLog log) throws Exception {
        // Order matters: createSurfaces only calls callbacks already registered on the holders, so
        // it runs only after the view has logged 8001.
        await(log.has(8001));
        createSurfaces(view);
        await(log.has(208));
        // getLastCreated gives the newest player core, so this is the one the view just made,
        // provided no other player was created meanwhile.
        return MediaPlayer.getLastCreated().getMediaSource();
    }

    /** What the device does once a surface view is laid out: its holder calls surfaceCreated. */
    public static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // The callbacks are copied first, so a callback that adds or removes callbacks during
            // surfaceCreated does not disturb the loop.
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    public static LinkedHashMap<String, String> appParams() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put(IAppStats.APP_NAME, "demo");
        params.put(IAppStats.APP_PACKAGE_NAME, "com.lecloud.demo");
        params.put(IAppStats.APP_VERSION_CODE, "1");
        params.put(IAppStats.APP_VERSION_NAME, "1.0");
        params.put(IAppStats.APP_CHANNEL, "test");
        params.put(IAppStats.APP_CATEGORY, "video");
        return params;
    }

    public static void initSdk(Context context) throws Exception {
        // The host type is reset before init, so a host chosen by an earlier test does not carry
        // over.
        LeCloudPlayerConfig.setHostType(LeCloudPlayerConfig.HOST_DEFAULT);
        LeCloudPlayerConfig.init(context, appParams());
        // Runs the main-thread work that init posted before returning.
        idle();
    }

    /** An Activity, with the SDK inited on it as an app does first. */
    public static Activity sdkActivity() throws Exception {
        // setup() takes the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        initSdk(activity);
        return activity;
    }

    /** Shows the view as the activity's content, with the log as its listener. */
    public static <T extends BaseVideoView> T show(Activity activity, T view, EventLog log) {
        activity.setContentView(view);
        view.setVideoViewListener(log);
        return view;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting worker threads (requests) finish. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // The limit is ten seconds of wall time. The looper's clock is not advanced, so only work
        // already due runs.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.call()) {
                return;
            }
            // The sleep gives request threads time to post results back before the next idle.
            Thread.sleep(5);
        }
        // fail throws an AssertionError, ending the test.
        fail("condition not met in time");
    }

    /** Like await, but lets the main looper's clock run, so delayed work (polls, ticks) happens. */
    public static void awaitTicking(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Each pass moves the looper clock forward 500 ms, so work delayed by 1 s runs on the
            // second pass.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in time");
    }

    /** A view listener that records each event and picks the rate it is told to. */
    public static class EventLog implements VideoViewListener {
        /**
         * Parallel lists: entry i of events is the type and entry i of bundles is its result.
         */
        public final List<Integer> events = new ArrayList<Integer>();
        public final List<Bundle> bundles = new ArrayList<Bundle>();
        public LinkedHashMap<String, String> rates;
        public String rateToPick;

        @Override
        public void onStateResult(int type, Bundle result) {
            events.add(type);
            bundles.add(result);
        }

        @Override
        public String onGetVideoRateList(LinkedHashMap<String, String> videoRateList) {
            rates = videoRateList;
            // Returns whatever the test set in rateToPick, which is null by default.
            return rateToPick;
        }

        public Bundle last(int event) {
            // Scans from the end so the newest bundle for the event wins, and returns null if the
            // event never came.
            for (int i = events.size() - 1; i >= 0; i--) {
                if (events.get(i) == event) {
                    return bundles.get(i);
                }
            }
            return null;
        }

        public Callable<Boolean> has(final int event) {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Checked each time it is called, so await can poll the same Callable
                    // repeatedly.
                    return events.contains(event);
                }
            };
        }
    }
}
