package com.lecloud.sdk.player;

import android.view.Surface;

import com.lecloud.sdk.listener.OnPlayStateListener;
import com.letvcloud.cmf.MediaPlayer;

import java.io.Serializable;

/**
 * Extends Serializable, so serializing an implementation fails unless its fields are serializable
 * or transient.
 */
public interface IPlayer extends Serializable {

	final static String PLAYER_CORE_3 = "core_3";
	final static String PLAYER_CORE_2 = "core_2";
	final static String PLAYER_CORE_1 = "core_1";

	/**
	 * Keys for a parameter bundle: a command under PARAM_KEY_CMD and up to nine arguments under
	 * arg1 to arg9.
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
	 * 初始化状态
	 */
	public static final int PLAYER_STATUS_INIT = 0;
	/**
	 * 当前播放器已经进入Prepared状态，可以调用 getDuration 方法获取当前视频的长度
	 */
	public static final int PLAYER_STATUS_PREPARED = 1;
	/**
	 * 当前播放器处于播放状态
	 */
	public static final int PLAYER_STATUS_PLAYING = 2;
	/**
	 * 当前播放器已经暂停
	 */
	public static final int PLAYER_STATUS_PAUSED = 3;
	/**
	 * 视频已播放完毕，已经到达了末尾
	 */
	public static final int PLAYER_STATUS_STOPED = 4;
	/**
	 * 当前视频已结束 这时我们应该对 MediaPlayer 对象调用 stop() 或 reset()
	 */
	public static final int PLAYER_STATUS_EOS = 5;
	/**
	 * 播放发生了错误
	 */
	public static final int PLAYER_STATUS_ERROR = 6;

	/**
	 * 设置播放状态监听
	 * 
	 * @param listener
	 *            获取监听
	 */
	public void setOnPlayStateListener(OnPlayStateListener listener);

	/**
	 * 设置画面显示surface
	 * 
	 * @param holder
	 *            画面显示surface
	 */
	public void setDisplay(Surface holder);

	/**
	 * 停止播放视频
	 */
	public void stop();

	/**
	 * 开始或者恢复停止的播放
	 */
	public void start();

	/**
	 * 暂停播放
	 */
	public void pause();

	/**
	 * 获取当前视频宽度
	 * 
	 * @return视频宽度
	 */
	public int getVideoWidth();

	/**
	 * 获取当前视频高度
	 * 
	 * @return视频高度
	 */
	public int getVideoHeight();

	/**
	 * 获取当前播放器播放状态
	 * 
	 * @return true 正在播放
	 */
	public boolean isPlaying();

	/**
	 * 重新播放位置
	 * 
	 * @param msec
	 *            位置
	 */
	public void seekTo(long msec);

	/**
	 * 回退到当前状态上一次播放的位置进行播放
	 * 
	 * @param lastTime
	 *            最近一次播放位置
	 */
	void seekToLastPostion(long lastTime);

	/**
	 * 获取当前播放的位置
	 * 
	 * @return 播放位置
	 */
	public long getCurrentPosition();

	/**
	 *Reture Buff当前缓冲百分比, 或者0-100
	 * 
	 * @return The percentage, or -1 if this method cannot be called
	 */
	public long getBufferPercentage();

	/**
	 * 获取视频总时长
	 * 
	 * @return 时长
	 */
	public long getDuration();

	/**
	 * 销毁
	 */
	public void release();

	/**
	 * 重置播放器
	 */
	public void reset();

	/**
	 * 设置播放路径
	 * 
	 * @param path
	 *            播放路径
	 */
	public void setDataSource(String path);

	/**
	 * 设置播放音量
	 * 
	 * @param leftVolume
	 *            左音量
	 * @param rightVolume
	 *            右音量
	 */
	public void setVolume(float leftVolume, float rightVolume);

	/**
	 * Returns a plain Object, so callers must cast it to whatever the implementation provides.
	 */
	public Object getAttribute();

	/**
	 * 获取播放器状态.
	 * 
	 * @return status value in IPlayer.
	 */
	public int getStatus();

	/**
	 * 保存播放数据,暂停播放器
	 * 
	 * @return true if success
	 */
	public boolean suspend();

	/**
	 * 恢复播放状态
	 */
	public void regain();

	/**
	 * 暂停之后重现播放
	 */
	public boolean retry();

	/**
	 * 设置AV最大延迟
	 * 
	 * @param msec
	 */
	public void setMaxDelayTime(int msec);

	/**
	 * 设置CMF缓存水位
	 * 
	 * @param bufferingStartOffset
	 * @param bufferingStopOffset
	 */
	public void setCacheWatermark(int bufferingStartOffset,
			int bufferingStopOffset);

	/**
	 * 设置缓冲区最大值
	 * 
	 * @param cacheSize
	 */
	public void setCacheMaxSize(int cacheSize);

	/**
	 * 设置预缓存大小
	 * 
	 * @param preSize
	 */
	public void setCachePreSize(int preSize);

	/**
	 * 设置数据源之后，播放之前 设置使用软解码还是硬解码
	 * 
	 * @param decode
	 *            1:软解码 0:硬解码 其他:自动识别,优先使用硬解码
	 */
	void setDecoder(int decode);

	/**
	 * 设置视频旋转回调接口
	 */
	void setOnVideoRotateListener (com.letvcloud.cmf.MediaPlayer.OnVideoRotateListener onVideoRotateListener);

	/**
	 * AdPlayer's override also tears down its ad core and resets the ad start time, adJoin and
	 * isAdComplete.
	 */
	void clearDataSource();

}
