/*
 * On-demand video view that keeps the video holder when VOD media data arrives and sets the
 * player's source to the definition picked from the holder's vtypes. Purchase and trial queries
 * read from that holder and return 0 when none is held. resetPlayer clears the holder along with
 * the base reset.
 */
package com.lecloud.sdk.videoview.vod;

import android.content.Context;
import android.os.Bundle;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.vod.VodPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;

/**
 * 点播的视频播放View
 */
public class VodVideoView extends BaseMediaDataVideoView implements IVodVideoView{


    public VodVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onInterceptMediaDataSuccess(int eventType, Bundle bundle) {
        super.onInterceptMediaDataSuccess(eventType, bundle);
        if (eventType == PlayerEvent.MEDIADATA_VOD) {
            onInterceptVodMediaDataSuccess(eventType, bundle);
        }
    }

    /**
     * Null until VOD media data arrives, and null again after resetPlayer.
     */
    VideoHolder videoHolder=null;
    protected void onInterceptVodMediaDataSuccess(int eventType, Bundle bundle) {
        // The bundle's "data" entry is read as a VideoHolder, and its vtypes and default drive the
        // definition choice on the next line.
        videoHolder = bundle.getParcelable("data");
        ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(videoHolder.getVtypes(), videoHolder.getDefaultVtype()));
    }

    @Override
    protected void initPlayer() {
        player = new VodPlayer(context);
    }


    @Override
    protected void notifyPlayerEvent(int what, Bundle bundle) {
        super.notifyPlayerEvent(what, bundle);
    }

    @Override
    public void resetPlayer() {
        super.resetPlayer();
        videoHolder=null;
    }

    @Override
    public int getNeedbuy() {
        // Returns 0 while no media data has been received or after a reset.
        if(videoHolder != null){
            return videoHolder.getNeedbuy();
        }
        return 0;
    }

    @Override
    public int getTryLookTime() {
        if(videoHolder != null){
            return videoHolder.getTryLookTime();
        }
        return 0;
    }
}
