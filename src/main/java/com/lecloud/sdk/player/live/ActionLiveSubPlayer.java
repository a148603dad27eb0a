/*
 * A plain BaseMediaPlayer with two constructors: one stores the application context, the other
 * passes the decoder type on.
 */
package com.lecloud.sdk.player.live;

import android.content.Context;

import com.lecloud.sdk.player.base.BaseMediaPlayer;

public class ActionLiveSubPlayer  extends BaseMediaPlayer {

    public ActionLiveSubPlayer(Context context) {
        setContext(context.getApplicationContext());
    }

    public ActionLiveSubPlayer(Context context,int decoderType) {
        super(context, decoderType);
    }
}
