/*
 * Lets a video view start playback from a media-data Bundle, not a URL.
 */
package com.lecloud.sdk.videoview;

import android.os.Bundle;

public interface IMediaDataVideoView extends IVideoView{
    /**
     * 根据播放地址播放点播视频
     * @param mediaDataBundle
     */
    void setDataSource(Bundle mediaDataBundle);
}
