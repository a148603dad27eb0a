package com.lecloud.sdk.videoview;

import android.content.res.Configuration;

/**
 * Video view contract driven by the host's lifecycle calls; queries report a fallback value rather
 * than failing when no player exists.
 */
public interface IVideoView {
    int getVideoWidth();
    int getVideoHeight();

    void onStart();
    void onResume();
    void onPause();
    void onDestroy();
    /**
     * Stops, resets and releases the player in that order.
     */
    void stopAndRelease();
    void setVideoViewListener(VideoViewListener listener);

    /**
     * 横竖屏切换方法，必须由activity在onConfigurationChanged中回调
     * @param newConfig
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 根据播放地址播放直播视频
     * @param url
     */
    void setDataSource(String url);

    /**
     * 判断视频是否正在播放
     *
     * @return true：正在播放；false：未播放
     */
    boolean isPlaying();

    /**
     * 视频播放器将从点播视频的指定位置开始播放
     * @param time 毫秒
     */
    void seekTo(long time);

    /**
     * 获取当前播放进度
     *
     * @return ms,如果小于0出错
     */
    long getCurrentPosition();

    /**
     * 获取缓存状态
     *
     * @return 0~100
     */
    long getBufferPercentage();

    /**
     * 获取直播流时长
     * @return
     */
    long getDuration();

    void setVolume(float leftVolume, float rightVolume);

    /**
     * Returns false when nothing could be retried, including when there is no player.
     */
    boolean retry();

    /**
     * 设置缓冲区水位 单位:byte
     */
    void setCacheWatermark(int low, int high);

    /**
     * 设置指定时间缓存 单位:cs
     */
    void setCachePreSize(int preSize);

    /**
     * 设置缓存区大小 单位:byte
     */
    void setCacheMaxSize(int maxSize);

    /**
     * 设置最大起播延迟 单位:s
     */
    void setMaxDelayTime(int maxDelay);
}
