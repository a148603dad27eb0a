/*
 * Extends the live data player with a second-screen live event selected by id. It adds status and
 * online-count listeners, checks for availability and a full room, a switch that hands live start
 * and stop to the player, and a way to pick a live entry from authorization info.
 */
package com.lecloud.sdk.player;

import com.lecloud.sdk.api.linepeople.OnlinePeopleChangeListener;
import com.lecloud.sdk.api.md.entity.action.ActionLiveAuthInfo;
import com.lecloud.sdk.api.md.entity.action.LiveInfo;
import com.lecloud.sdk.api.status.ActionStatusListener;

public interface IMediaDataActionPlayer extends IMediaDataLivePlayer {

    /**
     * 设置第二屏要播放的直播的id
     * @param actionId
     */
    public void setDataSourceByLiveId(String actionId);

    /**
     * 设置第二屏的状态监听
     * @param listener
     */
    public void setActionStatusListener(ActionStatusListener listener);

    /**
     * 设置第二屏在线人数监听
     * @param listener
     */
    public void setOnlinePeopleListener(OnlinePeopleChangeListener listener);

    public void prepareVideoPlay();

    /**
     * 设置是否由播放器控制直播开始和结束
     * @param autoPlay true false
     */
    public void videoAutoPlay(boolean autoPlay);

    /**
     * 当前直播是否可用
     */
    public boolean actionAvailable();

    /**
     * 当前直播间是否已经占用满
     * @return
     */
    public boolean machineInUse();

    /**
     * Returns one LiveInfo chosen from the given authorization info; which one is chosen is left
     * to the implementation.
     */
    public LiveInfo getFirstEnableLive(ActionLiveAuthInfo info);

    public void resetLiveId();


}
