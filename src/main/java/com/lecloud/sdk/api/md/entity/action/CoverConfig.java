/*
 * Gathers the logo, loading picture and watermark images that are drawn over the player, each
 * stored as a WaterConfig. fromActionLiveConfig builds it from the flat ActionLiveConfig and keeps
 * only the parts that are switched on and have a non-empty URL. It is a Parcelable, and its
 * constructor and writeToParcel share one field order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 角标、加载图和水印配置
 */
public class CoverConfig implements Parcelable{
    private WaterConfig logoConfig;
    private WaterConfig loadingConfig;
    private List<WaterConfig> waterMarks;

    public CoverConfig() {
    }

    /**
     * This constructor always starts the watermark list as a new ArrayList, so a null list written
     * by writeList comes back empty rather than null.
     */
    protected CoverConfig(Parcel in) {
        this.logoConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        this.loadingConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        this.waterMarks = new ArrayList<WaterConfig>();
        in.readList(this.waterMarks, WaterConfig.class.getClassLoader());
    }

    /**
     * Returns null for null input. Each part is set only when its status is exactly 1 and its URL
     * is not empty, and the watermark also needs a position other than 0, passed as a string in
     * the third WaterConfig argument. For example, status 1, position 2 and a URL give one
     * watermark with position "2", while position 0 leaves getWaterMarks null. Any part left out
     * stays null.
     */
    public static CoverConfig fromActionLiveConfig(ActionLiveConfig actionLiveConfig) {
        if (actionLiveConfig == null) return null;
        CoverConfig coverConfig = new CoverConfig();
        String waterMarkUrl = actionLiveConfig.getWatermarkUrl();
        int position = actionLiveConfig.getWatermarkPos();
        if (1 == actionLiveConfig.getWatermarkStatus()
                && position != 0
                && !TextUtils.isEmpty(waterMarkUrl)) {
            List<WaterConfig> waterConfigs = new ArrayList<WaterConfig>();
            WaterConfig waterConfig = new WaterConfig(waterMarkUrl, "", String.valueOf(position));
            waterConfigs.add(waterConfig);
            coverConfig.setWaterMarks(waterConfigs);
        }
        if (1 == actionLiveConfig.getLogoStatus()
                && !TextUtils.isEmpty(actionLiveConfig.getLogoUrl())) {
            coverConfig.setLogoConfig(new WaterConfig(actionLiveConfig.getLogoUrl(), "", ""));
        }
        if (1 == actionLiveConfig.getLoadingPicStatus()
                && !TextUtils.isEmpty(actionLiveConfig.getLoadingPicUrl())) {
            coverConfig.setLoadingConfig(new WaterConfig(actionLiveConfig.getLoadingPicUrl(), "", ""));
        }
        return coverConfig;
    }

    public WaterConfig getLogoConfig() {
        return logoConfig;
    }

    public void setLogoConfig(WaterConfig logoConfig) {
        this.logoConfig = logoConfig;
    }

    public WaterConfig getLoadingConfig() {
        return loadingConfig;
    }

    public void setLoadingConfig(WaterConfig loadingConfig) {
        this.loadingConfig = loadingConfig;
    }

    public List<WaterConfig> getWaterMarks() {
        return waterMarks;
    }

    public void setWaterMarks(List<WaterConfig> waterMarks) {
        this.waterMarks = waterMarks;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must stay logo, loading, then watermarks to match the Parcel constructor, and
     * writeList writes each WaterConfig together with its class.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.logoConfig, flags);
        dest.writeParcelable(this.loadingConfig, flags);
        dest.writeList(this.waterMarks);
    }

    public static final Parcelable.Creator<CoverConfig> CREATOR = new Parcelable.Creator<CoverConfig>() {
        @Override
        public CoverConfig createFromParcel(Parcel source) {
            return new CoverConfig(source);
        }

        @Override
        public CoverConfig[] newArray(int size) {
            return new CoverConfig[size];
        }
    };
}
