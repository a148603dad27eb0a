/*
 * Starts the replacement server and launches VodExampleActivity through Robolectric, with uu and
 * vu taken from system properties (defaults u100 and v001). For a number of real seconds (property
 * "seconds", default 5) it repeats three steps: advance the main looper by 100 ms, fire
 * surfaceCreated on any surface view not seen before, then sleep. Finally it takes the activity
 * through pause, stop and destroy and stops the server. The created set carries over between
 * rounds, so each surface gets its callbacks only once.
 */
package com.example.vodplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import stubs.server.ReplacementServer;

/**
 * Hosts VodExampleActivity on Robolectric against the replacement server, for a few seconds of
 * playback: mvn -B test -Dtest=VodExample [-Dvu=v003]
 */
@RunWith(RobolectricTestRunner.class)
public class VodExample {

    /**
     * Compares by identity, so each SurfaceView instance counts once whatever its equals does; add
     * returns false for a view already handled.
     */
    private final Set<SurfaceView> created = Collections.newSetFromMap(new IdentityHashMap<SurfaceView, Boolean>());

    @Test
    public void run() throws Exception {
        ReplacementServer server = ReplacementServer.start();
        Intent intent = new Intent()
                .putExtra("uu", System.getProperty("uu", "u100"))
                .putExtra("vu", System.getProperty("vu", "v001"));
        ActivityController<VodExampleActivity> controller =
                Robolectric.buildActivity(VodExampleActivity.class, intent).setup();
        // The deadline is wall-clock time; with the default of 5 the loop runs for 5 * 1000 = 5000
        // ms of real time.
        long end = System.currentTimeMillis() + Long.getLong("seconds", 5) * 1000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the main looper's clock by 100 ms and runs the messages that fall
            // due in that span.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            // The tree is rescanned every round because surface views can appear after later
            // layouts.
            createSurfaces(controller.get().getWindow().getDecorView());
            // The real sleep gives background threads time to post their results to the main
            // looper.
            Thread.sleep(100);
        }
        // This order reaches the activity's onPause and onDestroy, which pass them on to the view
        // before the server stops.
        controller.pause().stop().destroy();
        server.stop();
    }

    /** What the device does once a new surface view is laid out. */
    private void createSurfaces(View view) {
        // A surface view is handled at most once and is never descended into; any other view group
        // is walked child by child.
        if (view instanceof SurfaceView && created.add((SurfaceView) view)) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            // The callbacks are copied first, because a callback may add or remove callbacks
            // inside surfaceCreated, which would break iteration over the live list.
            for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
