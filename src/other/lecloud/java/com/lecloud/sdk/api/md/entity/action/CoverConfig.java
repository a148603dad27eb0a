/*
 * Builds the set of cover images for a live action: a logo, a loading picture and a list of
 * watermarks, each held as a WaterConfig. fromActionLiveConfig fills an entry only when its status
 * flag in the ActionLiveConfig is 1 and its URL is non-empty, so any entry left out stays null.
 * writeToParcel writes the logo, then the loading picture, then the watermark list, and the Parcel
 * constructor reads them back in that same order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class CoverConfig implements Parcelable {

    private WaterConfig logoConfig;
    private WaterConfig loadingConfig;
    private List<WaterConfig> waterMarks;

    public CoverConfig() {
    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, so the two must change
     * together. waterMarks is always a new list here, which readList then fills.
     */
    protected CoverConfig(Parcel in) {
        logoConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        loadingConfig = in.readParcelable(WaterConfig.class.getClassLoader());
        waterMarks = new ArrayList<WaterConfig>();
        in.readList(waterMarks, WaterConfig.class.getClassLoader());
    }

    /**
     * Returns null for a null config. A watermark is added only when its status is 1, its position
     * is nonzero and its URL is non-empty. For example, status 1, position 3 and a set URL give
     * one WaterConfig with position "3" and an empty target URL. Position 0 drops the watermark
     * even when it is enabled.
     */
    public static CoverConfig fromActionLiveConfig(ActionLiveConfig actionLiveConfig) {
        if (actionLiveConfig != null) {
            CoverConfig coverConfig = new CoverConfig();
            String waterMarkUrl = actionLiveConfig.getWatermarkUrl();
            int waterMarkPos = actionLiveConfig.getWatermarkPos();
            if (1 == actionLiveConfig.getWatermarkStatus() && waterMarkPos != 0 && !TextUtils.isEmpty(waterMarkUrl)) {
                List<WaterConfig> waterConfigs = new ArrayList<>();
                waterConfigs.add(new WaterConfig(waterMarkUrl, "", String.valueOf(waterMarkPos)));
                coverConfig.setWaterMarks(waterConfigs);
            }

            // Logo and loading entries carry an empty target URL and an empty position.
            if (1 == actionLiveConfig.getLogoStatus() && !TextUtils.isEmpty(actionLiveConfig.getLogoUrl())) {
                coverConfig.setLogoConfig(new WaterConfig(actionLiveConfig.getLogoUrl(), "", ""));
            }
            if (1 == actionLiveConfig.getLoadingPicStatus() && !TextUtils.isEmpty(actionLiveConfig.getLoadingPicUrl())) {
                coverConfig.setLoadingConfig(new WaterConfig(actionLiveConfig.getLoadingPicUrl(), "", ""));
            }

            return coverConfig;
        }
        return null;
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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(logoConfig, flags);
        dest.writeParcelable(loadingConfig, flags);
        // writeList writes each element through the generic Parcel value writer, which the
        // constructor's readList reads with WaterConfig's class loader.
        dest.writeList(waterMarks);
    }

    public static final Creator<CoverConfig> CREATOR = new Creator<CoverConfig>() {
        @Override
        public CoverConfig createFromParcel(Parcel in) {
            return new CoverConfig(in);
        }

        @Override
        public CoverConfig[] newArray(int size) {
            return new CoverConfig[size];
        }
    };
}
