/*
 * Declares the playback contract every player implements: choosing a data source, starting,
 * pausing, stopping and seeking, reading status and progress, tuning the cache and decoder, and
 * registering listeners. State changes are reported through OnPlayStateListener, and the cmf
 * MediaPlayer callback types carry rotation, size, render and soft-decoder events. Because the
 * interface extends Serializable, every implementation is Serializable by type.
 */
package com.lecloud.sdk.player;

import android.view.Surface;

import com.lecloud.sdk.listener.OnPlayStateListener;
import com.letvcloud.cmf.MediaPlayer;

import java.io.Serializable;

/**
 * 播放器接口
 */
public interface IPlayer extends Serializable {
    /**
     * Names of the player cores that can be selected; this contract defines only their string
     * values.
     */
    public static final String PLAYER_CORE_1 = "core_1";
    public static final String PLAYER_CORE_2 = "core_2";
    public static final String PLAYER_CORE_3 = "core_3";
    /**
     * Key names for a parameter bundle: PLAYER_PARAM, then a command key and nine argument keys,
     * arg1 through arg9.
     */
    public static final String PLAYER_PARAM = "player_param";
    public static final String PARAM_KEY_CMD = "cmd";
    public static final String PARAM_KEY_ARG1 = "arg1";
    public static final String PARAM_KEY_ARG2 = "arg2";
    public static final String PARAM_KEY_ARG3 = "arg3";
    public static final String PARAM_KEY_ARG4 = "arg4";
    public static final String PARAM_KEY_ARG5 = "arg5";
    public static final String PARAM_KEY_ARG6 = "arg6";
    public static final String PARAM_KEY_ARG7 = "arg7";
    public static final String PARAM_KEY_ARG8 = "arg8";
    public static final String PARAM_KEY_ARG9 = "arg9";

    /**
     * The status codes run from 0 to 6, each matching the state named in its trailing comment; 6
     * stands for error and has no description.
     */
    public static final int PLAYER_STATUS_INIT = 0;     //初始状态。        
    public static final int PLAYER_STATUS_PREPARED = 1; //！<初始化完成。设置好播放器配置，设置了surface。 
    public static final int PLAYER_STATUS_PLAYING = 2;  //！＜正在播放	
    public static final int PLAYER_STATUS_PAUSED = 3;   //！＜暂停Pause 
    public static final int PLAYER_STATUS_STOPED = 4;   //！＜停止
    public static final int PLAYER_STATUS_EOS = 5;      //！＜播放结束
    public static final int PLAYER_STATUS_ERROR = 6;
    
    public void setOnPlayStateListener(OnPlayStateListener l);

    public void setDisplay(Surface surface);

    /**
     * 停止播放
     */
    public void stop();

    /**
     * 开始播放
     */
    public void start();

    /**
     * 播放暂停
     */
    public void pause();

    /**
     * 获取视频宽高
     */
    public int getVideoWidth();

    public int getVideoHeight();

    public boolean isPlaying() ;

    /**
     * 播放seektime位置的视频
     *
     * @param seektime
     */
    public void seekTo(long seektime);

    public void seekToLastPostion(long position);
    /**
     * 获取当前播放时间
     */
    public long getCurrentPosition();

    public long getBufferPercentage();

    public long getDuration();

    public void release();

    public void reset();

    /**
     * 设置视频路径
     *
     * @param path
     */
    public void setDataSource(String path);

    public void setVolume(float a, float b);

    public Object getAttribute() ;

    /**
     * The PLAYER_STATUS_ constants above are the int states this contract defines for a player.
     */
    public int getStatus();
    
    /**
     * 挂起/停止播放，挂起后可通过regain
     * 恢复到之前的播放位置。挂起前后看不到画面
     */
    public boolean suspend();

    /**
     * Pairs with suspend, so suspend must be called before regain.
     */
    public void regain();

    /**
     * 若setDataSource失败，可调用retry重试
     */
    public boolean retry();
    public void setMaxDelayTime(int num)
    ;

    public void setCacheWatermark(int low, int high);

    public void setCacheMaxSize(int size);

    public void setCachePreSize(int size);

    public void setDecoder(int path);
    
    /**
     * Takes the cmf MediaPlayer listener type directly, not an SDK wrapper.
     */
    public void setOnVideoRotateListener(MediaPlayer.OnVideoRotateListener l);

	public void clearDataSource();

	public long getDownloadRate();

	public int getCachedDuration();

	/**
	 * An extra size listener, told besides event 210; null clears it. The three pano hooks below
	 * also reach every core created later.
	 */
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l);

	public void setVideoRenderCallback(MediaPlayer.VideoRenderCallback callback);

	public void setOnTrySoftDecoderListener(MediaPlayer.OnTrySoftDecoderListener l);

	/**
	 * Pairs with isAutoChangeDecode, which reads back the flag set here.
	 */
	public void setAutoChangeDecode(boolean autoChangeDecode);

	public boolean isAutoChangeDecode();

	public int getDecoderType();
}
