/*
 * Holds one on-demand video response parsed from a JSON object: the status code, message,
 * timestamp and nested data object, plus a cover config derived from the data's player info and
 * uu/vu values that the caller sets afterwards. fromJson fills the fields and then calls
 * parseCover, which reads the player info from data. The stream getters, such as getVtypes,
 * getUrl, getDefaultVtype and getVideoId, read the video info inside data, so they need a response
 * whose data was present. writeToParcel and the Parcel constructor move the seven fields in the
 * same order, so an instance can travel inside a Bundle.
 */
package com.lecloud.cp.sdk.api.md.entity.vod.cp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lecloud.cp.sdk.api.md.entity.vod.CPVideoHolder;
import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.WaterConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.lecloud.sdk.api.md.entity.vod.saas.Data;
import com.lecloud.sdk.api.md.entity.vod.saas.Medialist;
import com.lecloud.sdk.api.md.entity.vod.saas.Playerinfo;
import com.lecloud.sdk.api.md.entity.vod.saas.Watermark;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class CPVideo implements Parcelable, CPVideoHolder {

    protected int code;
    protected String message;
    protected Data data;
    protected int timestamp;
    private CoverConfig coverConfig;
    private String uu;
    private String vu;

    /**
     * Reads fields in the order writeToParcel writes them, so a change to either order needs the
     * same change in the other.
     */
    protected CPVideo(Parcel in) {
        code = in.readInt();
        message = in.readString();
        data = in.readParcelable(Data.class.getClassLoader());
        timestamp = in.readInt();
        coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        uu = in.readString();
        vu = in.readString();
    }

    public CPVideo() {
    }

    public static final Creator<CPVideo> CREATOR = new Creator<CPVideo>() {
        @Override
        public CPVideo createFromParcel(Parcel in) {
            return new CPVideo(in);
        }

        @Override
        public CPVideo[] newArray(int size) {
            return new CPVideo[size];
        }
    };

    public static CPVideo fromJson(JSONObject json) {
        CPVideo vod = new CPVideo();
        vod.code = json.optInt("code");
        vod.message = json.optString("message");
        // data stays null when the key is missing or is not an object. parseCover then returns
        // early, and getCoverConfig gives null.
        if (json.optJSONObject("data") != null) {
            vod.data = Data.fromJson(json.optJSONObject("data"));
        }
        vod.timestamp = json.optInt("timestamp");
        // Must come after data is assigned, because parseCover takes the player info from data.
        parseCover(vod);
        return vod;
    }

    protected static void parseCover(CPVideo video) {
        if (video.getData() == null) {
            return;
        }
        Playerinfo playerinfo = video.getData().getPlayerInfo();
        if (playerinfo == null) {
            return;
        }
        // A cover config is created whenever player info exists, even if no logo, loading picture
        // or watermark ends up in it.
        video.coverConfig = new CoverConfig();
        if (!TextUtils.isEmpty(playerinfo.getLogo().getPic())) {
            video.coverConfig.setLogoConfig(new WaterConfig(playerinfo.getLogo().getPic(), playerinfo.getLogo().getUrl(), playerinfo.getLogo().getPos()));
        }
        if (!TextUtils.isEmpty(playerinfo.getLoadingpic())) {
            video.coverConfig.setLoadingConfig(new WaterConfig(playerinfo.getLoadingpic(), "", ""));
        }
        // Only watermarks with a non-empty url are kept. For example, two watermarks, one of them
        // with an empty url, give a list of one. The list is set even when it is empty.
        List<WaterConfig> watermarks = new ArrayList<WaterConfig>();
        for (Watermark tmp : playerinfo.getWatermark()) {
            if (!TextUtils.isEmpty(tmp.getUrl())) {
                watermarks.add(new WaterConfig(tmp.getUrl(), "", tmp.getPosition()));
            }
        }
        video.coverConfig.setWaterMarks(watermarks);
    }

    public int getCode() {
        return code;
    }

    public Data getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Any nonzero code counts as an error, 10071 included. CPVodMediaData checks for 10071 before
     * it calls this.
     */
    public boolean isError() {
        if (code != 0) {
            return true;
        }
        return false;
    }

    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    @Override
    public LinkedHashMap<String, String> getVtypes() {
        // LinkedHashMap keeps the media list order. If two entries share a vtype, the later
        // definition replaces the earlier one, but the key keeps its first position.
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<String, String>();
        for (Medialist tmp : getData().getVideoInfo().getMedialist()) {
            vtypes.put(tmp.getVtype(), tmp.getDefinition());
        }
        return vtypes;
    }

    @Override
    public String getUrl(String vtype) {
        Medialist medialist = null;
        // Returns the first url of the first entry with this vtype that has a non-empty url list.
        // A matching entry without urls is passed over, and later entries are still checked.
        // Returns null when nothing qualifies.
        for (Medialist tmp : getData().getVideoInfo().getMedialist()) {
            if (tmp.getVtype().equals(vtype)) {
                medialist = tmp;
                if (medialist.getUrllist() != null && medialist.getUrllist().size() > 0) {
                    return medialist.getUrllist().get(0).getUrl();
                }
            }
        }
        return null;
    }

    @Override
    public boolean isDownload() {
        // Only the exact string "1" gives true; null, an empty string or any other value gives
        // false.
        return "1".equals(getData().getVideoInfo().getIsdownload());
    }

    @Override
    public boolean isPano() {
        return "1".equals(getData().getVideoInfo().getPa());
    }

    @Override
    public String getDefaultVtype() {
        return getData().getVideoInfo().getDefaultvtype();
    }

    @Override
    public String getTitle() {
        return data.getVideoInfo().getName();
    }

    /**
     * Returns null because this holder carries the saas response; getSaasVideo returns this object
     * instead.
     */
    @Override
    public Video getCloudVideo() {
        return null;
    }

    @Override
    public CPVideo getSaasVideo() {
        return this;
    }

    @Override
    public String getArk() {
        return getData().getVideoInfo().getArk();
    }

    @Override
    public String getVideoDuration() {
        return getData().getVideoInfo().getDuration();
    }

    @Override
    public String getVideoId() {
        return getData().getVideoInfo().getVid();
    }

    @Override
    public String getAutoPlay() {
        // Always returns "1", whatever the response contains.
        return "1";
    }

    @Override
    public String getUserId() {
        return getData().getUserInfo().getUserId();
    }

    @Override
    public String getCid() {
        return getData().getVideoInfo().getCid();
    }

    @Override
    public String getPid() {
        return getData().getVideoInfo().getPid();
    }

    public void setUu(String uu) {
        this.uu = uu;
    }

    @Override
    public String getUU() {
        return uu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    @Override
    public String getVU() {
        return vu;
    }

    @Override
    public String getBusinessline() {
        return getData().getVideoInfo().getBusinessline();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
        dest.writeInt(timestamp);
        dest.writeParcelable(coverConfig, flags);
        dest.writeString(uu);
        dest.writeString(vu);
    }
}
