/*
 * Live-stream view that turns live media data into a data source chosen by definition. It keeps
 * buffer-tuning values that it hands to the player each time the player reports PLAY_PREPARED. The
 * setters only store values, and seekTimeShift replaces all five with larger figures before
 * seeking, so the next preparation applies those. Activity states other than 1 go to the
 * processActionStatus hook, which does nothing here.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.timeshift.ItimeShiftListener;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * 直播播放逻辑
 */
public class LiveVideoView extends BaseMediaDataVideoView{

    public LiveVideoView(Context context) {
        super(context);
    }

    /**
     * Defaults are high 500, low 100, pre-size 200, delay 1000 (the setter calls it millisec) and
     * max 10000. Any other units depend on the player.
     */
    private int mWaterMarkHigh = 500;
    private int mWaterMarkLow = 100;
    private int mCachePreSize = 200;
    private int mMaxDelayTime = 1000;
    private int mCacheMaxSize = 10000;
    @Override
    protected void initPlayer() {
        player = new LivePlayer(context);
    }


    @Override
    protected void onInterceptMediaDataSuccess(int eventType, Bundle bundle) {
        super.onInterceptMediaDataSuccess(eventType, bundle);
        if (eventType == PlayerEvent.MEDIADATA_LIVE) {
            onInterceptLiveMediaDataSuccess(eventType, bundle);
        }
    }

    /**
     * 直播
     */
    protected void onInterceptLiveMediaDataSuccess(int eventType, Bundle bundle) {
        LiveInfo data = bundle.getParcelable("data");
        // State 1 starts playback, using the vtype that onInterceptSelectDefiniton picks from the
        // vtype map and default as the rate.
        if (data.getActivityState() == 1) {
            ((IMediaDataPlayer)player).setDataSourceByRate(onInterceptSelectDefiniton(data.getVtypes(), data.getDefaultVtype()));
        } else {
            // 活动 没开始 已结束 已中断
            processActionStatus(data.getActivityState());
        }
    }

    @Override
    protected void notifyPlayerEvent(int eventType, Bundle bundle) {
        super.notifyPlayerEvent(eventType, bundle);
        if (eventType == PlayerEvent.PLAY_PREPARED) {
            // Applied at every preparation, so values changed since the last one take effect now.
            player.setCacheWatermark(mWaterMarkHigh, mWaterMarkLow);
            player.setCachePreSize(mCachePreSize);
            player.setMaxDelayTime(mMaxDelayTime);
            player.setCacheMaxSize(mCacheMaxSize);
        }
    }

    /**
     * Empty hook that subclasses override to react to activity states other than 1.
     */
    protected void processActionStatus(int activityState) {
    }
    @Override
    public void setCacheWatermark(int high, int low) {
        mWaterMarkHigh=high;
        mWaterMarkLow=low;
    }
    @Override
    public void setCachePreSize(int size) {
        mCachePreSize=size;
    }
    @Override
    public void setCacheMaxSize(int size) {
        mCacheMaxSize=size;
    }
    @Override
    public void setMaxDelayTime(int millisec) {
        mMaxDelayTime=millisec;
    }
    /**
     *  回拉timeShift
     * @param seektime  时间戳
     */
    @Override
    public void seekTimeShift(long seektime) {
        // Larger buffer values for time-shift playback, for example a delay that goes from 1000 to
        // 50000. They are only stored here and reach the player when it next reports
        // PLAY_PREPARED. They stay in place until the setters or another seek change them.
        mWaterMarkHigh=1000;
        mWaterMarkLow=100;
        mMaxDelayTime=50000;
        mCachePreSize=1000;
        mCacheMaxSize=40000;
        ((IMediaDataLivePlayer)player).seekTimeShift(seektime);
    }
    /**
     *  register timeShiftListener
     */
    @Override
    public void setTimeShiftListener(ItimeShiftListener listener) {
        ((IMediaDataLivePlayer)player).setTimeShiftListener(listener);
    }


}
