/*
 * Extends the media-data view with two values read from the loaded video and a switch for starting
 * playback without a further call.
 */
package com.lecloud.sdk.videoview.vod;

import com.lecloud.sdk.videoview.IMediaDataVideoView;

/**
 * A VOD view: what the loaded video asks of the viewer, and whether it starts by itself.
 */
public interface IVodVideoView extends IMediaDataVideoView {

    /**
     * 0 until a video is loaded.
     */
    int getNeedbuy();

    /**
     * 0 until a video is loaded.
     */
    int getTryLookTime();

    void setVideoAutoPlay(boolean autoPlay);
}
