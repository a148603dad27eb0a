package com.lecloud.sdk.videoview;

import android.content.res.Configuration;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

/**
 * Playback view driven by its hosting activity: forward the activity lifecycle and configuration
 * callbacks here. All times in this interface are milliseconds.
 */
public interface IVideoView {

	int getVideoWidth();

	int getVideoHeight();

	void onStart();

	/**
	 * When the activity comes to foreground, should call this method
	 */
	void onResume();

	/**
	 * When the activity move to background, should call this method
	 */
	void onPause();

	/**
	 * When the activity exit, should call this method
	 */
	void onDestroy();

	/**
	 * When the activity exit or stop playing, should call
	 * this method immediately
	 */
	void stopAndRelease();

	/**
	 * When the activity configuration changes should call
	 * this method
	 *
	 * @param newConfig
	 */
	void onConfigurationChanged(Configuration newConfig);

	/**
	 * Set the listener that receives the video view state events.
	 *
	 * @param listener
	 */
	void setVideoViewListener(VideoViewListener listener);

	/**
	 * Plays from a single URL, as opposed to a media-data bundle.
	 */
	void setDataSource(String playUrl);

	/**
	 * Return if the player is playing
	 *
	 * @return Return true if we are playing
	 */
	boolean isPlaying();

	/**
	 * 设置音量
	 *
	 * @param leftVolume
	 * @param rightVolume
	 */
	void setVolume(float leftVolume, float rightVolume);

	/**
	 * 重试播放
	 *
	 * @return 是否执行了重试
	 */
	boolean retry();

	/**
	 * 所以的时间都是毫秒
	 *
	 * @param msec 时间
	 */
	void seekTo(long msec);

	/**
	 * Get the media file current time if the player is start playing
	 *
	 * @return the time in milliseconds
	 */
	long getCurrentPosition();

	/**
	 * Get the media file duration
	 *
	 * @return the time in milliseconds
	 */
	long getDuration();

	/**
	 * 时移到指定时间点
	 *
	 * @param date 时间点，毫秒值
	 */
	void seekTimeShift(long date);

	/**
	 * 设置时移监听
	 */
	void setTimeShiftListener(ItimeShiftListener listener);

	/**
	 * 设置 高水位  低水位
	 */
	void setCacheWatermark(int hight, int low);

	/**
	 * 预加载大小
	 */
	void setCachePreSize(int pre);

	/**
	 * 缓存最大大小
	 */
	void setCacheMaxSize(int max);

	/**
	 * 最大延迟时间
	 */
	void setMaxDelayTime(int max);

	/**
	 * Stops and releases the player and drops the stored data source, so a new source must be set
	 * before playing again.
	 */
	void resetPlayer();

	/**
	 * 下载速度
	 * @return
	 */
	long getDownloadRate();
}
