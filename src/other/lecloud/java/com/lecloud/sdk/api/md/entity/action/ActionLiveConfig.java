/*
 * Holds the display settings of a live activity, read from a JSON object or a Parcel: the loading
 * picture, logo and watermark, and the share and person-count switches. fromJson uses optInt and
 * optString, so a missing key gives 0 or an empty string. The Parcel constructor and writeToParcel
 * share one field order, which differs from the declaration order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class ActionLiveConfig implements Parcelable {
    public static final Creator<ActionLiveConfig> CREATOR = new Creator<ActionLiveConfig>() {
        @Override
        public ActionLiveConfig createFromParcel(Parcel parcel) {
            return new ActionLiveConfig(parcel);
        }

        @Override
        public ActionLiveConfig[] newArray(int size) {
            return new ActionLiveConfig[size];
        }
    };
    private int loadingPicStatus;
    private String loadingPicUrl;
    private String logoUrl;
    private int logoStatus;
    private int personNumStatus;
    private int shareStatus;
    private int watermarkPos;
    private int watermarkStatus;
    private String watermarkUrl;

    /**
     * Reads in the exact order writeToParcel writes. Ints and strings alternate, so one shifted
     * field makes every later field read the wrong bytes.
     */
    protected ActionLiveConfig(Parcel parcel) {
        this.watermarkStatus = parcel.readInt();
        this.watermarkUrl = parcel.readString();
        this.watermarkPos = parcel.readInt();
        this.logoUrl = parcel.readString();
        this.logoStatus = parcel.readInt();
        this.shareStatus = parcel.readInt();
        this.personNumStatus = parcel.readInt();
        this.loadingPicUrl = parcel.readString();
        this.loadingPicStatus = parcel.readInt();
    }

    /**
     * Leaves the strings null and the ints 0. fromJson assigns all nine fields.
     */
    public ActionLiveConfig() {
    }

    /**
     * optInt also converts numeric strings, so "1" yields 1, while a non-numeric value yields 0.
     * optString turns a missing key into an empty string, not null.
     */
    public static ActionLiveConfig fromJson(JSONObject jSONObject) {
        ActionLiveConfig actionLiveConfig = new ActionLiveConfig();
        actionLiveConfig.watermarkStatus = jSONObject.optInt("watermarkStatus");
        actionLiveConfig.watermarkUrl = jSONObject.optString("watermarkUrl");
        actionLiveConfig.watermarkPos = jSONObject.optInt("watermarkPos");
        actionLiveConfig.logoUrl = jSONObject.optString("logoUrl");
        actionLiveConfig.logoStatus = jSONObject.optInt("logoStatus");
        actionLiveConfig.shareStatus = jSONObject.optInt("shareStatus");
        actionLiveConfig.personNumStatus = jSONObject.optInt("personNumStatus");
        actionLiveConfig.loadingPicStatus = jSONObject.optInt("loadingPicStatus");
        actionLiveConfig.loadingPicUrl = jSONObject.optString("loadingPicUrl");
        return actionLiveConfig;
    }

    public int getWatermarkStatus() {
        return this.watermarkStatus;
    }

    public String getWatermarkUrl() {
        return this.watermarkUrl;
    }

    public int getWatermarkPos() {
        return this.watermarkPos;
    }

    public String getLogoUrl() {
        return this.logoUrl;
    }

    public int getLogoStatus() {
        return this.logoStatus;
    }

    public int getShareStatus() {
        return this.shareStatus;
    }

    public int getPersonNumStatus() {
        return this.personNumStatus;
    }

    public String getLoadingPicUrl() {
        return this.loadingPicUrl;
    }

    public int getLoadingPicStatus() {
        return this.loadingPicStatus;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Must stay in the same order as the Parcel constructor's reads.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.watermarkStatus);
        parcel.writeString(this.watermarkUrl);
        parcel.writeInt(this.watermarkPos);
        parcel.writeString(this.logoUrl);
        parcel.writeInt(this.logoStatus);
        parcel.writeInt(this.shareStatus);
        parcel.writeInt(this.personNumStatus);
        parcel.writeString(this.loadingPicUrl);
        parcel.writeInt(this.loadingPicStatus);
    }
}
