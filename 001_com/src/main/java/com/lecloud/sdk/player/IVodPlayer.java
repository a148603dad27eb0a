package com.lecloud.sdk.player;

/**
 * A media data player that can also be asked to request ad data.
 */
public interface IVodPlayer extends IMediaDataPlayer {

    public void requestAdData(String ext);
}
