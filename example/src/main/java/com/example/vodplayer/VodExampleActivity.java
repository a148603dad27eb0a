/*
 * Initialises the player SDK with fixed app stats, then makes a VodVideoView the whole content
 * view, prints each event it reports and gives it a data source built from the intent's "uu" and
 * "vu" extras. The lifecycle callbacks pass resume, pause and destroy on to the view. Each of them
 * checks for null, because onCreate returns before creating the view when SDK init throws.
 */
package com.example.vodplayer;

import android.app.Activity;
import android.os.Bundle;

import com.lecloud.sdk.api.stats.IAppStats;
import com.lecloud.sdk.config.LeCloudPlayerConfig;
import com.lecloud.sdk.videoview.VideoViewListener;
import com.lecloud.sdk.videoview.vod.VodVideoView;

import java.util.LinkedHashMap;

/**
 * An app screen that plays one cloud VOD: it inits the SDK, adds a VodVideoView and prints every
 * event the view reports. The video's ids come with the intent ("uu", "vu").
 */
public class VodExampleActivity extends Activity {

    private VodVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stats go in a LinkedHashMap, so they keep the order in which they are put.
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put(IAppStats.APP_NAME, "vod example");
        params.put(IAppStats.APP_PACKAGE_NAME, getPackageName());
        params.put(IAppStats.APP_VERSION_NAME, "1.0");
        params.put(IAppStats.APP_VERSION_CODE, "1");
        try {
            LeCloudPlayerConfig.init(getApplicationContext(), params);
        } catch (Exception e) {
            System.out.println("SDK init failed: " + e.getMessage());
            // Returning here leaves videoView null, which the lifecycle methods below check for,
            // and the screen gets no content view.
            return;
        }

        videoView = new VodVideoView(this);
        setContentView(videoView);
        videoView.setVideoViewListener(new VideoViewListener() {
            @Override
            public void onStateResult(int event, Bundle bundle) {
                // Each event is printed with its bundle rendered by describe.
                System.out.println("event " + event + " " + describe(bundle));
                // Only event 208 makes the listener act, by calling onStart on the view; every
                // other event is only printed.
                if (event == 208) {
                    videoView.onStart();
                }
            }

            @Override
            public String onGetVideoRateList(LinkedHashMap<String, String> rates) {
                System.out.println("rates " + rates);
                // The offered rates are only printed, and the method returns null.
                return null;
            }
        });

        // The listener is already attached here, so events reported once the source is set reach
        // it.
        Bundle video = new Bundle();
        video.putInt("playMode", 10000);
        // getStringExtra returns null for a missing extra, so without "uu" or "vu" the bundle
        // holds null ids.
        video.putString("uuid", getIntent().getStringExtra("uu"));
        video.putString("vuid", getIntent().getStringExtra("vu"));
        videoView.setDataSource(video);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.onDestroy();
        }
    }

    /**
     * Renders a bundle as "{key=value, ...}" in key set order, or as an empty string for null; for
     * example, keys a=1 and b=2 give "{a=1, b=2}".
     */
    private static String describe(Bundle bundle) {
        if (bundle == null) {
            return "";
        }
        StringBuilder text = new StringBuilder("{");
        for (String key : bundle.keySet()) {
            // text holds only "{" until the first pair is added, so a length above 1 means a
            // separator is due.
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(key).append('=').append(bundle.get(key));
        }
        return text.append('}').toString();
    }
}
