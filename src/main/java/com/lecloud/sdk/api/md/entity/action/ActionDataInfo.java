/*
 * Parses the data object of an activity reply into three nested entities plus a timestamp; each
 * nested part is built by its own fromJson. The object can be carried across a Parcel. The parcel
 * constructor reads lvInfo, actionPlayInfo, actionLiveConfig and timestamp in exactly the order
 * writeToParcel writes them, so the two must change together.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "data" object of an activity reply: the activity, how it plays, its player settings and the
 * server time. A missing object leaves its part null.
 */
public class ActionDataInfo implements Parcelable {
    private ActionLvInfo lvInfo;
    private ActionPlayInfo actionPlayInfo;
    private ActionPlayConfig actionLiveConfig;
    private long timestamp;

    public ActionDataInfo() {
    }

    protected ActionDataInfo(Parcel in) {
        // A null that writeParcelable wrote comes back as null from readParcelable, so parts
        // missing from the JSON stay missing after a round trip.
        this.lvInfo = in.readParcelable(ActionLvInfo.class.getClassLoader());
        this.actionPlayInfo = in.readParcelable(ActionPlayInfo.class.getClassLoader());
        this.actionLiveConfig = in.readParcelable(ActionPlayConfig.class.getClassLoader());
        this.timestamp = in.readLong();
    }

    public static ActionDataInfo fromJson(JSONObject json) {
        ActionDataInfo data = new ActionDataInfo();
        // optJSONObject returns null for a missing key or a non-object value, so such a part is
        // skipped instead of throwing.
        if (json.optJSONObject("lvInfo") != null) {
            data.lvInfo = ActionLvInfo.fromJson(json.optJSONObject("lvInfo"));
        }
        if (json.optJSONObject("actionPlayInfo") != null) {
            data.actionPlayInfo = ActionPlayInfo.fromJson(json.optJSONObject("actionPlayInfo"));
        }
        if (json.optJSONObject("actionLiveConfig") != null) {
            data.actionLiveConfig = ActionPlayConfig.fromJson(json.optJSONObject("actionLiveConfig"));
        }
        // optLong gives 0 when timestamp is absent or cannot be read as a number.
        data.timestamp = json.optLong("timestamp");
        return data;
    }

    public ActionLvInfo getLvInfo() {
        return lvInfo;
    }

    public ActionPlayInfo getActionPlayInfo() {
        return actionPlayInfo;
    }

    public ActionPlayConfig getActionLiveConfig() {
        return actionLiveConfig;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.lvInfo, flags);
        dest.writeParcelable(this.actionPlayInfo, flags);
        dest.writeParcelable(this.actionLiveConfig, flags);
        dest.writeLong(this.timestamp);
    }

    /**
     * Android finds CREATOR by name to rebuild this class from a Parcel.
     */
    public static final Creator<ActionDataInfo> CREATOR = new Creator<ActionDataInfo>() {
        @Override
        public ActionDataInfo createFromParcel(Parcel source) {
            return new ActionDataInfo(source);
        }

        @Override
        public ActionDataInfo[] newArray(int size) {
            return new ActionDataInfo[size];
        }
    };
}
