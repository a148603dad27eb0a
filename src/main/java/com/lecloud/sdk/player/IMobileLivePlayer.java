/*
 * Adds stream recording to a media data player: start it with a save path and format, then stop
 * it.
 */
package com.lecloud.sdk.player;

/**
 * A mobile live player that can record the stream it plays. Both calls return the core's result,
 * or -1 without a core.
 */
public interface IMobileLivePlayer extends IMediaDataPlayer {

    int startRecordStreamer(String savePath, String format);

    int stopRecordStreamer();
}
