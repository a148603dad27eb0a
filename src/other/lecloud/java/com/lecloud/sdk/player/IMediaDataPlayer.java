/*
 * Adds media-data playback to the ad player contract: choose a stream by rate or by a parameter
 * Bundle, and read back the last rate and the report values.
 */
package com.lecloud.sdk.player;

import android.os.Bundle;

import com.lecloud.sdk.listener.MediaDataPlayerListener;

public interface IMediaDataPlayer extends IAdPlayer {
    void setOnMediaDataPlayerListener(MediaDataPlayerListener mediaDataPlayerListener);

    void setDataSourceByRate(String rate);

    void setDataSourceByMediaData(Bundle b);

    String getLastRate();

    Bundle getReportParams();
}
