/*
 * Plays multi-rate live streams: it creates a LivePlayer, and when the live media-data request
 * succeeds it picks a rate from the returned vtypes and default vtype and sets it as the data
 * source. The buffer settings are kept in fields and are pushed into the player only on PLAY_INIT.
 * Setters therefore take effect at the next initialisation, not immediately. seekTimeShift swaps
 * in larger time-shift buffer values before it seeks.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveAuthInfo;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * <pre>
 * 多码流直播 视频容器
 * </pre>
 */
public class LiveVideoView extends BaseMediaDataVideoView {

    protected LiveAuthInfo liveAuthInfo;

    /**
     * Defaults in milliseconds, going by the setter parameter names; all five are sent to the
     * player in notifyPlayerEvent on PLAY_INIT.
     */
    private int mWaterMarkHigh = 500;
    private int mWaterMarkLow = 100;
    private int mCachePreSize = 200;
    private int mMaxDelayTime = 1000;
    private int mCacheMaxSize = 10000;

    public LiveVideoView(Context context) {
        super(context);
    }

    @Override
    protected void initPlayer() {
        player = new LivePlayer(context);
    }

    /**
     * 处理接口拦截数据成功
     *
     * @param type     请求类型
     * @param dataInfo
     */
    @Override
    protected void onInterceptMediaDataSuccess(int type, Bundle dataInfo) {
        super.onInterceptMediaDataSuccess(type, dataInfo);
        // Only MEDIADATA_LIVE is handled here; ActionLiveVideoView handles MEDIADATA_ACTION in its
        // override.
        if (type == PlayerEvent.MEDIADATA_LIVE) {
            onInterceptLiveMediaDataSuccess(type, dataInfo);
        }
    }

    /**
     * 处理接口拦截 直播数据成功
     *
     * @param type     请求类型
     * @param dataInfo
     */
    protected void onInterceptLiveMediaDataSuccess(int type, Bundle dataInfo) {
        liveAuthInfo = dataInfo.getParcelable("data");
        // If the bundle has no "data" parcelable, no data source is set and nothing plays.
        if (liveAuthInfo != null) {
            ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(liveAuthInfo.getVtypes(), liveAuthInfo.getDefaultVtype()));
        }
    }


    @Override
    protected void notifyPlayerEvent(int event, Bundle data) {
        // The parent handles the event first; the cache settings are applied afterwards.
        super.notifyPlayerEvent(event, data);
        switch (event) {

            case PlayerEvent.PLAY_INIT:
                player.setCacheWatermark(mWaterMarkHigh, mWaterMarkLow);
                player.setCachePreSize(mCachePreSize);
                player.setMaxDelayTime(mMaxDelayTime);
                player.setCacheMaxSize(mCacheMaxSize);
                break;
        }
    }

    /**
     * An empty hook here; ActionLiveVideoView calls it with the activity state when the action is
     * unavailable.
     */
    protected void processActionStatus(int actionStatusCode) {
    }

    /**
     * 设置直播缓冲水位上下限  默认 高 500 低 100
     *
     * @param waterMarkHighMs
     * @param waterMarkLowMs
     */
    public void setCacheWatermark(int waterMarkHighMs, int waterMarkLowMs) {
        // These values are only stored; the player receives them at the next PLAY_INIT.
        this.mWaterMarkHigh = waterMarkHighMs;
        this.mWaterMarkLow = waterMarkLowMs;
    }

    /**
     * 设置直播播放器允许的预缓冲最大缓存时长
     * 默认预缓冲 200
     *
     * @param cachePreSizeMs
     */
    public void setCachePreSize(int cachePreSizeMs) {
        this.mCachePreSize = cachePreSizeMs;
    }

    /**
     * 设置直播播放器允许的缓冲最大缓存时长
     * 默认缓冲 10000
     *
     * @param cacheMaxSizeMs
     */
    public void setCacheMaxSize(int cacheMaxSizeMs) {
        this.mCacheMaxSize = cacheMaxSizeMs;
    }

    /**
     * 设置直播秒开的最大阈值
     *
     * @param maxDelayTimeMs
     */
    public void setMaxDelayTime(int maxDelayTimeMs) {
        // Like the other setters, this takes effect at the next PLAY_INIT.
        mMaxDelayTime = maxDelayTimeMs;
    }

    /**
     * 时移跳转 指定时间
     *
     * @param seekTime 时间轴
     */
    public void seekTimeShift(long seekTime) {
        // Overwrites any custom values, for example max delay 1000 → 50000 and cache max 10000 →
        // 40000; the new values reach the player only at the next PLAY_INIT and nothing here
        // restores the live defaults.
        mWaterMarkHigh = 1000;
        mWaterMarkLow = 100;
        mMaxDelayTime = 50000;
        mCachePreSize = 1000;
        mCacheMaxSize = 40000;
        ((IMediaDataLivePlayer) player).seekTimeShift(seekTime);

    }

    /**
     * 时移监听
     *
     * @param itimeShiftListener
     */
    public void setTimeShiftListener(ItimeShiftListener itimeShiftListener) {
        ((IMediaDataLivePlayer) player).setTimeShiftListener(itimeShiftListener);
    }
}
