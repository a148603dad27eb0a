/*
 * Carries one overlay image: a picture URL, a target URL and a position string, all set in the
 * constructor and read through getters only. writeToParcel and the Parcel constructor handle the
 * three strings in the same order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterConfig implements Parcelable {
    private String picUrl;
    private String targetUrl;
    /**
     * Kept as text. CoverConfig stores a watermark's numeric position here as a string, and an
     * empty string for logo and loading images.
     */
    private String pos;

    public WaterConfig(String picUrl, String targetUrl, String pos) {
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
        this.pos = pos;
    }

    protected WaterConfig(Parcel in) {
        picUrl = in.readString();
        targetUrl = in.readString();
        pos = in.readString();
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public String getPos() {
        return pos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(picUrl);
        dest.writeString(targetUrl);
        dest.writeString(pos);
    }

    public static final Creator<WaterConfig> CREATOR = new Creator<WaterConfig>() {
        @Override
        public WaterConfig createFromParcel(Parcel in) {
            return new WaterConfig(in);
        }

        @Override
        public WaterConfig[] newArray(int size) {
            return new WaterConfig[size];
        }
    };
}
