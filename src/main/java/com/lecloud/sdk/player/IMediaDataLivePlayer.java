/*
 * Extends the media-data player with time-shift control for live streams. It can seek back to a
 * timestamp, start and stop time-shift playback, and register an ItimeShiftListener for time-shift
 * state.
 */
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.timeshift.ItimeShiftListener;

public interface IMediaDataLivePlayer extends IMediaDataPlayer {

    /**
     * 回退到时移seekTime的位置进行播放(直播、轮播预约专用)
     * 
     * @param seekTime
     *            时间戳
     */
    public void seekTimeShift(long seekTime);

    /**
     * 时移结束
     */
    public void stopTimeShift();

    /**
     * 开始时移播放
     */
    public void startTimeShift();

    /**
     * 设置时移状态监听
     * 
     * @param timeShiftListener
     *            监听
     */
    public void setTimeShiftListener(ItimeShiftListener timeShiftListener);

}
