/*
 * Declares the recording calls that a mobile live view adds to the media-data view it extends.
 */
package com.lecloud.sdk.videoview.mobile;

import com.lecloud.sdk.videoview.IMediaDataVideoView;

/**
 * A mobile live view that records the stream it plays. Both calls return -1 without a player.
 */
public interface IMobileLiveVideoView extends IMediaDataVideoView {

    int startStreamer(String savePath, String format);

    int stopStreamer();
}
