package com.lecloud.sdk.player.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

/**
 * Live variant: the player type is fixed to live at construction.
 */
public class MobileLivePlayer extends BaseMediaDataPlayer {
    public MobileLivePlayer(Context context) {
        super(context);
        setPlayerType(PlayerTypeLive);
    }

    @Override
    public Bundle getReportParams() {
        Bundle bundle = super.getReportParams();
        // cvid is put explicitly as null in live reports.
        bundle.putString("cvid", null);
        return bundle;
    }

    @Override
    public void setDataSource(String path) {
        // Appends a "cu" query parameter taken from the stats customer id before the URL reaches
        // the base player.
        Uri.Builder uriBuilder = Uri.parse(path).buildUpon();
        uriBuilder.appendQueryParameter("cu", statsData.getCustomerId2());
        super.setDataSource(uriBuilder.toString());
    }
}
