/*
 * Declares the playback contract a video view offers: Activity-style lifecycle callbacks and
 * configuration changes, a URL data source, playback control and position queries, time-shift
 * seeking with its own listener, and cache and delay tuning handed to the player. Player events
 * reach the host through the VideoViewListener set here.
 */
package com.lecloud.sdk.videoview;

import android.content.res.Configuration;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

public interface IVideoView {

    public int getVideoWidth();

    public int getVideoHeight();

    public void onStart();

    public void onResume();

    public void onPause();

    public void onDestroy();

    public void stopAndRelease();

    public void setVideoViewListener(VideoViewListener videoViewListener);

    public void onConfigurationChanged(Configuration newConfig);

    public void setDataSource(String url);

    public boolean isPlaying();

    public void setVolume(float leftVolume, float rightVolume);

    public boolean retry();

    public void seekTo(long position);

    public long getCurrentPosition();

    public long getDuration();

    public void seekTimeShift(long position);

    public void setTimeShiftListener(ItimeShiftListener timeShiftListener);

    /**
     * The cache watermark is a pair of bounds given in seconds, minimum first.
     */
    public void setCacheWatermark(int minSecond, int maxSecond);

    public void setCachePreSize(int cacheSize);

    public void setCacheMaxSize(int cacheMaxSize);

    /**
     * transfer maxDelayTime to player
     *
     * @param maxDelayTime the time for max delay  stream
     */
    public void setMaxDelayTime(int maxDelayTime);

    void resetPlayer();
}
