/*
 * Declares the common player contract: transport controls, position, size and buffer queries, data
 * source and volume, tuning for buffering, cache and decoder, and listener hooks for play state
 * and video rotation. Its constants name the player cores, the key under which player parameters
 * travel, the cmd and arg1 to arg9 Bundle keys, and seven integer statuses numbered 0 to 6.
 */
package com.lecloud.sdk.player;

import android.view.Surface;

import com.lecloud.sdk.listener.OnPlayStateListener;
import com.letvcloud.cmf.MediaPlayer;

import java.io.Serializable;

public interface IPlayer extends Serializable {
    String PLAYER_CORE_1 = "core_1";
    String PLAYER_CORE_2 = "core_2";
    String PLAYER_CORE_3 = "core_3";
    String PLAYER_PARAM = "player_param";


    /**
     * Keys for a command Bundle: one cmd entry plus up to nine positional arguments.
     */
    String PARAM_KEY_CMD = "cmd";
    String PARAM_KEY_ARG1 = "arg1";
    String PARAM_KEY_ARG2 = "arg2";
    String PARAM_KEY_ARG3 = "arg3";
    String PARAM_KEY_ARG4 = "arg4";
    String PARAM_KEY_ARG5 = "arg5";
    String PARAM_KEY_ARG6 = "arg6";
    String PARAM_KEY_ARG7 = "arg7";
    String PARAM_KEY_ARG8 = "arg8";
    String PARAM_KEY_ARG9 = "arg9";


    /**
     * The statuses form one sequence from 0 to 6, and code that compares raw status ints relies on
     * these exact values.
     */
    int PLAYER_STATUS_INIT = 0;
    int PLAYER_STATUS_PREPARED = 1;
    int PLAYER_STATUS_PLAYING = 2;
    int PLAYER_STATUS_PAUSED = 3;
    int PLAYER_STATUS_STOPED = 4;
    int PLAYER_STATUS_EOS = 5;
    int PLAYER_STATUS_ERROR = 6;


    void setOnPlayStateListener(OnPlayStateListener onPlayStateListener);


    void setDisplay(Surface surface);


    void stop();

    void start();

    void pause();

    int getVideoWidth();

    int getVideoHeight();

    boolean isPlaying();

    /**
     * Seek targets are given in milliseconds, as the msec parameter name states.
     */
    void seekTo(long msec);

    long getCurrentPosition();

    long getBufferPercentage();

    long getDuration();

    void release();

    void reset();

    void setDataSource(String dataSource);

    void setVolume(float leftVolume, float rightVolume);


    /**
     * Returns a plain Object, so callers must cast it to whatever the implementing player
     * supplies.
     */
    Object getAttribute();

    int getStatus();

    boolean suspend();

    void regain();

    boolean retry();

    void setMaxDelayTime(int millisecond);

    void setCacheWatermark(int cacheWatermarkmindelayMs, int cacheWatermarkmaxdealyMs);

    void setCacheMaxSize(int maxSize);

    void setCachePreSize(int millisecond);


    void setDecoder(int decoder);


    void setOnVideoRotateListener(MediaPlayer.OnVideoRotateListener onVideoRotateListener);
}
