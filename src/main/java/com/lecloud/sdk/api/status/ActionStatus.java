/*
 * Holds one activity's status reply, built from a JSON object returned by the status endpoint. The
 * constructor maps the textual status "0" to "3" onto the four status constants and copies the
 * begin and end times and the error fields. liveId and streamId are not read from the JSON; the
 * caller fills them in afterwards through their setters. toString renders every field, including
 * those two.
 */
package com.lecloud.sdk.api.status;

import org.json.JSONObject;

public class ActionStatus {
    /**
     * 状态-未开始
     */
    public static final int SATUS_NOT_START = 0;
    /**
     * 状态-直播中
     */
    public static final int STATUS_LIVE_ING = 1;
    /**
     * 状态-暂停中
     */
    public static final int STATUS_INTERRUPTED = 2;
    /**
     * 状态-已结束
     */
    public static final int STATUS_END = 3;
    
    /**
     * 活动ID
     */
    private String activityId;
    /**
     * 直播流ID
     */
    private String liveId;
    /**
     * 流ID
     */
    private String streamId;
    /**
     * 0、未开始，1、直播中，2、暂停中，3、已结束
     */
    private int status = -1;

    /**
     * 活动开始时间
     */    
    private long beginTime;
    
    /**
     * 活动结束时间
     */    
    private long endTime;
    
    /**
     * 错误代码
     */    
    private String errCode;
    
    /**
     * 错误描述
     */    
    private String errMsg;

    /**
     * Missing keys never throw here: optString gives "" and optLong gives 0 for an absent key.
     */
    public ActionStatus(JSONObject activeJson) {
        activityId = activeJson.optString("activityId");
        // Preset so that any status text outside "0" to "3" still leaves a defined value. For
        // example, a missing "status" reads as "" and {"status":"5"} matches no branch, and both
        // end as SATUS_NOT_START (0).
        status = ActionStatus.SATUS_NOT_START;
        String statusText = activeJson.optString("status");
        if ("0".equals(statusText)){
            status = ActionStatus.SATUS_NOT_START;
        }else if ("1".equals(statusText)){
            status = ActionStatus.STATUS_LIVE_ING;
        }else if ("2".equals(statusText)){
            status = ActionStatus.STATUS_INTERRUPTED;
        }else if ("3".equals(statusText)){
            status = ActionStatus.STATUS_END;
        }
        beginTime = activeJson.optLong("beginTime");
        endTime = activeJson.optLong("endTime");
        // errCode is "" when the reply has none. ActionStatusWatcher treats any non-empty errCode
        // as a failure and stops polling.
        errCode = activeJson.optString("errCode");
        errMsg = activeJson.optString("errMsg");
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

    /**
     * Accepts any int; it is not checked against the four constants.
     */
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
        final StringBuilder sb = new StringBuilder("ActionStatus{");
        sb.append("activityId='").append(activityId).append('\'');
        sb.append(", liveId='").append(liveId).append('\'');
        sb.append(", streamId='").append(streamId).append('\'');
        sb.append(", status=").append(status);
        sb.append(", beginTime=").append(beginTime);
        sb.append(", endTime=").append(endTime);
        sb.append(", errCode='").append(errCode).append('\'');
        sb.append(", errMsg='").append(errMsg).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
