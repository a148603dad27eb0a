/*
 * On-demand video view that plays either on the base surface or on a panoramic surface, depending
 * on a flag taken from the loaded VOD media data. initPlayer creates the VodPlayer and a pano
 * event processor that shares it. When MEDIADATA_VOD arrives, the view stores the VideoHolder,
 * records its pano flag and asks the player to load a chosen definition. Surface preparation and
 * the pause, resume and destroy callbacks reach the pano processor only while that flag is "1" and
 * the processor exists.
 */
package com.lecloud.sdk.videoview.vod;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.lecloud.sdk.api.md.entity.vod.VideoHolder;
import com.lecloud.sdk.constant.PlayerEvent;
import com.lecloud.sdk.pano.base.BasePanoSurfaceView;
import com.lecloud.sdk.pano.impl.PanoEventProcessImp;
import com.lecloud.sdk.player.IMediaDataPlayer;
import com.lecloud.sdk.player.IVodPlayer;
import com.lecloud.sdk.player.vod.VodPlayer;
import com.lecloud.sdk.videoview.base.BaseMediaDataVideoView;
import com.letv.pano.IPanoListener;

/**
 * 点播播放view(对外)
 */
public class VodVideoView extends BaseMediaDataVideoView implements
        IVodVideoView, IPanoListener {

    protected PanoEventProcessImp mPanoEvent;
    /**
     * Starts as not panoramic; only the exact string "1" from the media data switches to pano
     * handling.
     */
    protected String mIsPanoView = "0";
    protected boolean mVideoAutoPlay = true;

    public VodVideoView(Context context) {
        super(context);
    }

    @Override
    protected void prepareVideoSurface() {
        // Falls back to the base surface while not panoramic or before initPlayer has created the
        // processor.
        if (!hasPanoView() || mPanoEvent == null) {
            super.prepareVideoSurface();
        } else {
            surfaceView = mPanoEvent.getPanoVideoView();
            mPanoEvent.setPlayerPropertyListener();
            setVideoView(surfaceView);
            mPanoEvent.init();
            // Every touch is forwarded to the pano surface and consumed by returning true.
            setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ((BasePanoSurfaceView) surfaceView).onPanoTouch(v, event);
                    return true;
                }
            });
        }
    }

    /**
     * A null flag from the media data yields false here, because "1".equals(null) is false.
     */
    public boolean hasPanoView() {
        return "1".equals(mIsPanoView) ? true : false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onInterceptMediaDataSuccess(int event, Bundle bundle) {
        super.onInterceptMediaDataSuccess(event, bundle);
        switch (event) {
            // VOD media data loaded
            case PlayerEvent.MEDIADATA_VOD:
                onInterceptVodMediaDataSuccess(event, bundle);
                break;
        }
    }

    /**
     * Last loaded VOD data; null before MEDIADATA_VOD and after resetPlayer, so the getters below
     * return 0 then.
     */
    VideoHolder videoHolder = null;

    protected void onInterceptVodMediaDataSuccess(int event, Bundle bundle) {
        videoHolder = bundle.getParcelable("data");
        // The definition passed to the player comes from onInterceptSelectDefiniton, given the
        // available types and the default type.
        mIsPanoView = videoHolder.getPa();
        ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(
                videoHolder.getVtypes(), videoHolder.getDefaultVtype()));
    }

    protected void initPlayer() {
        player = new VodPlayer(context);
        // The processor receives the same player instance so its surface and property listener act
        // on it.
        mPanoEvent = new PanoEventProcessImp(context, this, player);
    }

    @Override
    public void onSingleTapUp(MotionEvent motionEvent) {

    }

    @Override
    public void onNotSupport(int reason) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (hasPanoView() && mPanoEvent != null)
            mPanoEvent.onPanoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasPanoView() && mPanoEvent != null)
            mPanoEvent.onPanoResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (hasPanoView() && mPanoEvent != null)
            mPanoEvent.onPanoDestroy();
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        super.notifyPlayerEvent(event, bundle);
    }

    @Override
    public void resetPlayer() {
        super.resetPlayer();
        videoHolder = null;
    }

    @Override
    public int getNeedbuy() {
        if (videoHolder != null)
            return videoHolder.getNeedbuy();
        else return 0;
    }

    @Override
    public int getTryLookTime() {
        if (videoHolder != null)
            return videoHolder.getTryLookTime();
        else return 0;
    }

    @Override
    public void setVideoAutoPlay(boolean autoPlay) {
        this.mVideoAutoPlay = autoPlay;
        // Only players implementing IVodPlayer receive the flag; otherwise it is just stored.
        if (player instanceof IVodPlayer) {
            ((IVodPlayer) player).videoAutoPlay(mVideoAutoPlay);
        }
    }

    @Override
    public void setSurface(Surface surface) {
        // Ignored until a player exists.
        if (player != null)
            player.setDisplay(surface);
    }
}
