/*
 * Stand-in for the iResearch video tracker's play record (cn.com.iresearch.vvtracker.dao), an
 * analytics service that is not rebuilt here: it only holds what is set.
 */
package cn.com.iresearch.vvtracker.dao;

public class VideoPlayInfo {
    private String videoID;
    private String customVal;
    private String action;
    private long videoLength;
    private long playTime;

    public void setVideoID(String videoID) {
        this.videoID = videoID;
    }

    public void setCustomVal(String customVal) {
        this.customVal = customVal;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }
}
