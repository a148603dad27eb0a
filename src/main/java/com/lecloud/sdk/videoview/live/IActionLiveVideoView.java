/*
 * Extends the media data video view with a panorama check and control over whether playback starts
 * automatically.
 */
package com.lecloud.sdk.videoview.live;

import com.lecloud.sdk.videoview.IMediaDataVideoView;

/**
 * An activity live view: whether the activity plays as a panorama, and whether it starts by
 * itself.
 */
public interface IActionLiveVideoView extends IMediaDataVideoView {

    boolean hasPanoView();

    void setVideoAutoPlay(boolean autoPlay);
}
