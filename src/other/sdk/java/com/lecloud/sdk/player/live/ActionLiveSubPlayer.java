/*
 * A BaseMediaPlayer that only stores the given context and adds nothing else.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaPlayer;

public class ActionLiveSubPlayer extends BaseMediaPlayer {
    public ActionLiveSubPlayer(Context context) {
        setContext(context);
    }

}
