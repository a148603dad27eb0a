package com.lecloud.sdk.player.live;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.lecloud.sdk.player.IMobileLivePlayer;
import com.lecloud.sdk.player.base.BaseMediaDataPlayer;

/**
 * Mobile live variant: the player type is fixed to mobile live at construction, and the core it
 * creates can record the stream.
 */
public class MobileLivePlayer extends BaseMediaDataPlayer implements IMobileLivePlayer {
    public MobileLivePlayer(Context context) {
        super(context);
        setPlayerType(PlayerTypeMobileLive);
    }

    /**
     * With createStreamer, the cores made from now on are streamers, which can record.
     */
    public MobileLivePlayer(Context context, boolean createStreamer) {
        this(context);
        mCreateStreamer = createStreamer;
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
        uriBuilder.appendQueryParameter("cu", getCustId());
        super.setDataSource(uriBuilder.toString());
    }

    @Override
    public int startRecordStreamer(String savePath, String format) {
        return getMediaPlayer() != null ? getMediaPlayer().startRecord(savePath, format) : -1;
    }

    @Override
    public int stopRecordStreamer() {
        return getMediaPlayer() != null ? getMediaPlayer().stopRecord() : -1;
    }
}
