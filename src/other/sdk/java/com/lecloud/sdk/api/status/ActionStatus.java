/*
 * Value object for a live activity's state, built from a JSON status response. The constructor
 * reads the activity ID, status code, begin/end times and error fields. Live and stream IDs are
 * not in the JSON and must be filled in through the setters afterwards.
 */
package com.lecloud.sdk.api.status;

import org.json.JSONObject;

public class ActionStatus {
    private String activityId; // 活动ID
    private String liveId; // 直播ID
    private String streamId; // 码流ID

    /**
     * Starts at -1, but the constructor always overwrites it, so a parsed instance holds 0–3
     * unless setStatus is used.
     */
    private int status = -1;// 0 直播尚未开始 1 直播中 2 直播中断 3 直播结束
    private long beginTime; // 直播开始时间
    private long endTime;// 直播结束时间
    private String errCode; // 错误码
    private String errMsg; // 状态信息
    public static final int SATUS_NOT_START = 0; //直播尚未开始
    public static final int STATUS_LIVE_ING = 1; //直播进行中
    public static final int STATUS_INTERRUPTED = 2; //直播中断
    public static final int STATUS_END = 3; //直播结束

    public ActionStatus(JSONObject json) {
        this.activityId = json.optString("activityId");

        // Any missing or unrecognised status string, for example "5" or "", falls back to not
        // started (0).
        this.status = SATUS_NOT_START;
        // optString gives "" for an absent key, so the comparisons below never see null.
        String status = json.optString("status");
        if("0".equals(status))
            this.status = SATUS_NOT_START;
        else if("1".equals(status))
            this.status = STATUS_LIVE_ING;
        else if("2".equals(status))
            this.status = STATUS_INTERRUPTED;
        else if("3".equals(status))
            this.status = STATUS_END;

        // optLong returns 0 when the key is absent or not numeric, so 0 means "unknown time".
        this.beginTime = json.optLong("beginTime");
        this.endTime = json.optLong("endTime");

        // Absent error fields become empty strings rather than null.
        this.errCode = json.optString("errCode");
        this.errMsg = json.optString("errMsg");
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    @Override
    public String toString() {
        return "ActionStatus{" +
                "activityId='" + activityId + '\'' +
                ", liveId='" + liveId + '\'' +
                ", streamId='" + streamId + '\'' +
                ", status=" + status +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }
}
