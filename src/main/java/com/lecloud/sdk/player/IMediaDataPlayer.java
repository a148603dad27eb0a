/*
 * Adds calls that restart playback from media data to the ad-capable player: switch to another
 * rate, or to a source described by a request Bundle. It also takes a listener for media-data
 * events and has getters for the last rate and for a report-parameter Bundle.
 */
package com.lecloud.sdk.player;

import android.os.Bundle;

import com.lecloud.sdk.listener.MediaDataPlayerListener;

public interface IMediaDataPlayer extends IAdPlayer {
    /**
     * 设置监听器
     * 
     * @param listener
     *            监听
     */
    public void setOnMediaDataPlayerListener(MediaDataPlayerListener listener);

    /**
     * 播放器内根据码率的继续播放
     * 
     * @param rate
     *            码率
     */
    public void setDataSourceByRate(String rate);

    /**
     * 播放器内根据播放地址的继续播放
     * 
     * @param request
     *            播放bundle
     */
    public void setDataSourceByMediaData(Bundle request);
    
    public void setCustomId(String customId);
    
    public String getLastRate();

    Bundle getReportParams();

}
