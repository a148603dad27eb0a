/*
 * Reports video play statistics to the IRVideo singleton. The constructor initialises that
 * singleton with the context and an app id; createPlayInfo builds one VideoPlayInfo record from
 * the stored video id; reportProgress updates that record's action, length and play time, then
 * signals play or end.
 */
package com.lecloud.sdk.api.tracking;

import android.content.Context;

import cn.com.iresearch.vvtracker.IRVideo;
import cn.com.iresearch.vvtracker.dao.VideoPlayInfo;

/**
 * Description: 处理与服务器交互
 */
public final class VideoStatsTracker {
    private final Context context;
    private VideoPlayInfo playInfo;
    private String videoId;

    public VideoStatsTracker(Context context) {
        this.context = context;
        IRVideo.getInstance().init(this.context, "YOUR_APP_ID");
    }

    /**
     * 设置影片ID
     */
    public final void setVideoId(String value) {
        videoId = value;
    }

    /**
     * 创建播放信息
     */
    public final VideoPlayInfo createPlayInfo() {
        playInfo = new VideoPlayInfo();
        // Uses the id set at this moment; a later setVideoId does not change this record until
        // createPlayInfo runs again.
        playInfo.setVideoID(videoId);
        playInfo.setCustomVal("examplevendor");
        playInfo.setAction("init");
        return playInfo;
    }

    /**
     * 报告播放进度
     *
     * @param type         play, end
     */
    public final void reportProgress(String type, long videoDuration, long playDuration) {
        // Reports before createPlayInfo are silently ignored.
        if (playInfo == null)
            return;
        try {
            playInfo.setAction(type);
            playInfo.setVideoLength(videoDuration);
            playInfo.setPlayTime(playDuration);
            // A type other than "play" or "end" still overwrites the record's fields but triggers
            // no IRVideo call.
            if(type.equals("play")) {
                IRVideo.getInstance().videoPlay(context);
            }else if(type.equals("end")) {
                IRVideo.getInstance().videoEnd(context);
            }else
            {
                return;
            }
        } catch (Exception e) {
        }
    }

}
