package com.lecloud.sdk.player;

/**
 * A media data player that can also be asked to request ad data.
 */
public interface IVodPlayer extends IMediaDataPlayer {

    public void requestAdData(String ext);

    /**
     * With false, a loaded video is held back until requestAdData is called.
     */
    public void videoAutoPlay(boolean autoPlay);
}
