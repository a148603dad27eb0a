/*
 * Holds the display switches and image URLs for an activity's watermark, logo, sharing, viewer
 * count and loading picture. fromJson parses them from JSON, and the object moves between
 * components as a Parcelable. The status fields are ints, and CoverConfig.fromActionLiveConfig
 * treats 1 as on for the watermark, logo and loading picture. The Parcel constructor and
 * writeToParcel share one field order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * 活动配置信息 json:
 *  "watermarkStatus":1,
 *  "watermarkUrl" : "watermarkUrl",
 *  "watermarkPos" : 1,
 *  "logoUrl" : "watermarkUrl",
 *  "logoStatus" : 1,
 *  "shareStatus" : 1,
 *  "personNumStatus" : 1,
 *  "loadingPicUrl" : "watermarkUrl",
 *  "loadingPicStatus" : 1
 */
public class ActionLiveConfig implements Parcelable {
    private int watermarkStatus;
    private String watermarkUrl;
    /**
     * Stored as a number. CoverConfig keeps a watermark only when this value is not 0, and it
     * passes the value on as a string.
     */
    private int watermarkPos;
    private String logoUrl;
    private int logoStatus; // 标识：1、开启角标
    private int shareStatus;
    private int personNumStatus;
    private String loadingPicUrl;
    private int loadingPicStatus;

    public ActionLiveConfig() {
    }

    /**
     * Reads in the same order writeToParcel writes: int, string, int, string, three ints, a
     * string, then an int. Any change must be made on both sides.
     */
    protected ActionLiveConfig(Parcel in) {
        this.watermarkStatus = in.readInt();
        this.watermarkUrl = in.readString();
        this.watermarkPos = in.readInt();
        this.logoUrl = in.readString();
        this.logoStatus = in.readInt();
        this.shareStatus = in.readInt();
        this.personNumStatus = in.readInt();
        this.loadingPicUrl = in.readString();
        this.loadingPicStatus = in.readInt();
    }

    /**
     * Copies another config's values, for subclasses built from a parsed config.
     */
    protected ActionLiveConfig(ActionLiveConfig config) {
        // The copy is made field by field, and a null config throws NullPointerException at the
        // first read.
        this.watermarkStatus = config.watermarkStatus;
        this.watermarkUrl = config.watermarkUrl;
        this.watermarkPos = config.watermarkPos;
        this.logoUrl = config.logoUrl;
        this.logoStatus = config.logoStatus;
        this.shareStatus = config.shareStatus;
        this.personNumStatus = config.personNumStatus;
        this.loadingPicUrl = config.loadingPicUrl;
        this.loadingPicStatus = config.loadingPicStatus;
    }

    /**
     * Every key is optional: optInt returns 0 and optString returns "" when a key is missing, so a
     * missing status is not 1 and counts as off in CoverConfig. A null json argument throws.
     * Reading order does not matter, because each key is looked up by name.
     */
    public static ActionLiveConfig fromJson(JSONObject json) {
        ActionLiveConfig actionLiveConfig = new ActionLiveConfig();
        actionLiveConfig.watermarkStatus = json.optInt("watermarkStatus");
        actionLiveConfig.watermarkUrl = json.optString("watermarkUrl");
        actionLiveConfig.watermarkPos = json.optInt("watermarkPos");
        actionLiveConfig.logoUrl = json.optString("logoUrl");
        actionLiveConfig.logoStatus = json.optInt("logoStatus");
        actionLiveConfig.shareStatus = json.optInt("shareStatus");
        actionLiveConfig.personNumStatus = json.optInt("personNumStatus");
        actionLiveConfig.loadingPicStatus = json.optInt("loadingPicStatus");
        actionLiveConfig.loadingPicUrl = json.optString("loadingPicUrl");
        return actionLiveConfig;
    }

    public int getWatermarkStatus() {
        return watermarkStatus;
    }

    public String getWatermarkUrl() {
        return watermarkUrl;
    }

    public int getWatermarkPos() {
        return watermarkPos;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public int getLogoStatus() {
        return logoStatus;
    }

    public int getShareStatus() {
        return shareStatus;
    }

    public int getPersonNumStatus() {
        return personNumStatus;
    }

    public String getLoadingPicUrl() {
        return loadingPicUrl;
    }

    public int getLoadingPicStatus() {
        return loadingPicStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them. flags are not used, because
     * every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.watermarkStatus);
        dest.writeString(this.watermarkUrl);
        dest.writeInt(this.watermarkPos);
        dest.writeString(this.logoUrl);
        dest.writeInt(this.logoStatus);
        dest.writeInt(this.shareStatus);
        dest.writeInt(this.personNumStatus);
        dest.writeString(this.loadingPicUrl);
        dest.writeInt(this.loadingPicStatus);
    }

    /**
     * Lets Android rebuild ActionLiveConfig objects and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ActionLiveConfig> CREATOR = new Parcelable.Creator<ActionLiveConfig>() {
        @Override
        public ActionLiveConfig createFromParcel(Parcel source) {
            return new ActionLiveConfig(source);
        }

        @Override
        public ActionLiveConfig[] newArray(int size) {
            return new ActionLiveConfig[size];
        }
    };
}
