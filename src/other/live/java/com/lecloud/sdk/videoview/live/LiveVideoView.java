/*
 * Live video view that gets stream addresses through media data and builds a LivePlayer. When live
 * data comes in with activity state 1, it starts playback at the last rate the user chose, or at
 * the first stream's rate. Any other state goes to the empty processActionStatus hook, and
 * seekTimeShift hands time-shift seeks to the player.
 */
package com.lecloud.sdk.videoview.live;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.live.LiveInfo;
import com.lecloud.sdk.api.md.entity.live.Stream;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataLivePlayer;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.live.LivePlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * 使用媒资获取地址,封装播放器创建,接口请求等等操作
 */
public class LiveVideoView extends BaseMediaDataVideoView {

    public LiveVideoView(Context context) {
        super(context);
    }


    protected void initPlayer() {
        // The player must implement IMediaDataPlayer and IMediaDataLivePlayer, because later
        // methods cast it to both.
        player = new LivePlayer(context);
    }

    @Override
    protected void onInterceptMediaDataSuccess(int eventId, Bundle bundle) {
        // 在父类拦截前做出相关事件
        switch (eventId) {
            // The live event is handled before super, so the data source is chosen before the base
            // class sees the event.
            case PlayerEvent.MEDIADATA_LIVE:
                onInterceptLiveMediaDataSuccess(eventId, bundle);
                break;
        }
        super.onInterceptMediaDataSuccess(eventId, bundle);
    }

    /**
     * jsondata请求接口成功时回调
     * 直播状态为直播时按上次的码率播放，没有则按第一个流的码率播放
     */
    protected void onInterceptLiveMediaDataSuccess(int eventId, Bundle bundle) {
        LiveInfo info = bundle.getParcelable("data");

        int actionState = info.getActivityState();
        // 正常播放
        if (1 == actionState) {
            // 用户上次切换的RateType
            String lastRate = ((IMediaDataPlayer) player).getLastRate();
            // A null or empty last rate falls through to the first stream's rate type.
            if (!TextUtils.isEmpty(lastRate)) {
                ((IMediaDataPlayer) player).setDataSourceByRate(lastRate);
                return;
            }
            // get(0) needs at least one stream; an empty list throws IndexOutOfBoundsException.
            String rateType = ((Stream) info.getStreams().get(0)).getRateType();
            ((IMediaDataPlayer) player).setDataSourceByRate(rateType);
            return;
        }

        // 直播未开始/结束
        processActionStatus(actionState);
    }

    /**
     * 直播未开始/结束
     */
    protected void processActionStatus(int actionState) {

    }

    /**
     * DVR功能也就是回退功能,seek到指定时间
     */
    protected void seekTimeShift(long time) {
        ((IMediaDataLivePlayer) player).seekTimeShift(time);
    }


}
