/*
 * Live player variant that adds nothing beyond the base media-data player's constructor.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

/**
 * 手机直播播放器
 */
public class MobileLivePlayer extends BaseMediaDataPlayer {

    public MobileLivePlayer(Context context) {
        super(context);
    }
}
