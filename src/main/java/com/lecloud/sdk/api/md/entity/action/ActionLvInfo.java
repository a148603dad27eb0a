/*
 * Maps the lvInfo object's server keys onto renamed fields, for example lvId to activityId. It
 * writes them to a Parcel in a fixed order that the parcel constructor reads back field for field.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The activity itself ("lvInfo" of the activity reply). State 1 means it is running.
 */
public class ActionLvInfo implements Parcelable {
    private String activityId;
    private String activityName;
    private int activityState;
    private String mActivityBeginTime;
    private String customerId;

    public ActionLvInfo() {
    }

    /**
     * Reads must match writeToParcel exactly: id, name, state, begin time, customer id. Reordering
     * one side without the other shifts every later field.
     */
    protected ActionLvInfo(Parcel in) {
        this.activityId = in.readString();
        this.activityName = in.readString();
        this.activityState = in.readInt();
        this.mActivityBeginTime = in.readString();
        this.customerId = in.readString();
    }

    /**
     * Server keys: lvId, lvName, lvState, beginTime (epoch time as text) and customerId.
     */
    public static ActionLvInfo fromJson(JSONObject json) {
        ActionLvInfo lvInfo = new ActionLvInfo();
        // Each string key falls back to an empty string when absent, so after fromJson none of the
        // string getters returns null.
        lvInfo.activityId = json.optString("lvId");
        lvInfo.activityName = json.optString("lvName");
        // optInt gives 0 for a missing or non-numeric lvState, which is not the running state 1.
        lvInfo.activityState = json.optInt("lvState");
        // The begin time stays text and is not parsed into a number here.
        lvInfo.mActivityBeginTime = json.optString("beginTime");
        lvInfo.customerId = json.optString("customerId");
        return lvInfo;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getActivityState() {
        return activityState;
    }

    public String getmActivityBeginTime() {
        return mActivityBeginTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.activityId);
        dest.writeString(this.activityName);
        dest.writeInt(this.activityState);
        dest.writeString(this.mActivityBeginTime);
        dest.writeString(this.customerId);
    }

    /**
     * Android finds CREATOR by name to rebuild this class from a Parcel.
     */
    public static final Creator<ActionLvInfo> CREATOR = new Creator<ActionLvInfo>() {
        @Override
        public ActionLvInfo createFromParcel(Parcel source) {
            return new ActionLvInfo(source);
        }

        @Override
        public ActionLvInfo[] newArray(int size) {
            return new ActionLvInfo[size];
        }
    };
}
