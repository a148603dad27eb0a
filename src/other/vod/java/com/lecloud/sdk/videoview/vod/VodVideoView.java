/*
 * Plays on-demand video: it builds a VodPlayer and, on VOD media data, keeps the VideoHolder and
 * loads the definition picked from that holder's types into the player. resetPlayer drops the
 * holder.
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
 * 用来播放视频点播video
 */
public class VodVideoView extends BaseMediaDataVideoView {

    public VodVideoView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onInterceptMediaDataSuccess(int eventCode, Bundle bundle) {
        super.onInterceptMediaDataSuccess(eventCode, bundle);
        // Only VOD media data leads to choosing a source; other event codes get just the base
        // handling.
        if (eventCode == PlayerEvent.MEDIADATA_VOD) {
            onInterceptVodMediaDataSuccess(eventCode, bundle);
        }
    }

    /**
     * Null until the first VOD media data arrives, and null again after resetPlayer.
     */
    VideoHolder videoHolder = null;
    protected void onInterceptVodMediaDataSuccess(int eventCode, Bundle bundle) {
        // The definition chosen from the holder's types and its default type becomes the player's
        // data source rate.
        videoHolder = bundle.getParcelable("data");
        ((IMediaDataPlayer) player).setDataSourceByRate(onInterceptSelectDefiniton(videoHolder.getVtypes(), videoHolder.getDefaultVtype()));
    }

    protected void initPlayer() {
        player = new VodPlayer(context);
    }

    @Override
    protected void notifyPlayerEvent(int eventCode, Bundle bundle) {
        super.notifyPlayerEvent(eventCode, bundle);
    }

    @Override
    public void resetPlayer() {
        super.resetPlayer();
        // Cleared after the base reset so later playback cannot reuse stale media data.
        videoHolder = null;
    }
}
