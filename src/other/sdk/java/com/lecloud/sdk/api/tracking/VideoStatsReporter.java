/*
 * Public facade over VideoStatsTracker. startVideo must run before onPlay or onEnd, because
 * without a play info record the tracker returns without reporting.
 */
package com.lecloud.sdk.api.tracking;

import android.content.Context;

/**
 * Description: 供外部API调用
 */
public final class VideoStatsReporter {

    private VideoStatsTracker tracker;

    public VideoStatsReporter(Context context) {
        tracker = new VideoStatsTracker(context);
    }

    /**
     * 当视频载入时调用
     */
    public final void startVideo(String videoId) {
        // The id is copied into the record only when createPlayInfo runs next, so the order of
        // these two calls matters.
        tracker.setVideoId(videoId);
        tracker.createPlayInfo();
    }

    /**
     * 播放进度发生变化时调用
     */
    public final void onPlay(long videoDuration, long playDuration) {
        tracker.reportProgress("play", videoDuration, playDuration);
    }

    /**
     * 视频播放完毕调用
     */
    public final void onEnd(long videoDuration, long playDuration) {
        tracker.reportProgress("end", videoDuration, playDuration);
    }
}
