/*
 * Holds three strings (picUrl, targetUrl and pos) and carries them across Android Parcels.
 * writeToParcel writes them in the same order the Parcel constructor reads them back, and CREATOR
 * rebuilds instances through that constructor.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 水印图片配置
 */
public class WaterConfig implements Parcelable {

    private String picUrl;
    private String targetUrl;
    private String pos;

    public WaterConfig(String picUrl, String targetUrl, String pos) {
        this.picUrl = picUrl;
        this.targetUrl = targetUrl;
        this.pos = pos;
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, because Parcel data is
     * positional and a different order would swap the fields.
     */
    protected WaterConfig(Parcel in) {
        picUrl = in.readString();
        targetUrl = in.readString();
        pos = in.readString();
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
        // Keep this order in step with the Parcel constructor above.
        dest.writeString(picUrl);
        dest.writeString(targetUrl);
        dest.writeString(pos);
    }
}
