/*
 * Holds a parsed video-info response: a result code, message, nested data and timestamp, plus a
 * cover config derived from the data and two identifiers set after construction. fromJson fills
 * the fields from a JSONObject and then derives the cover config. The Parcel constructor and
 * writeToParcel move the same seven fields in the same order, so the two must change together.
 * Most getters reach into the data's video info and so need data to be parsed. Ad slot lookups
 * read the nested ad info and fall back to 0.
 */
package com.letv.android.client.cp.sdk.api.md.entity.vod.cp;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.WaterConfig;
import com.lecloud.sdk.api.md.entity.vod.cloud.Video;
import com.letv.android.client.cp.sdk.api.md.entity.vod.CPVideoHolder;
import com.letv.android.client.cp.sdk.entity.Data;
import com.letv.android.client.cp.sdk.entity.Medialist;
import com.letv.android.client.cp.sdk.entity.Playerinfo;
import com.letv.android.client.cp.sdk.entity.SlotsInfo;
import com.letv.android.client.cp.sdk.entity.SspadInfo;
import com.letv.android.client.cp.sdk.entity.Watermark;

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

    public CPVideo() {
    }

    /**
     * Read order must match writeToParcel exactly: code, message, data, timestamp, coverConfig,
     * uu, vu.
     */
    protected CPVideo(Parcel in) {
        this.code = in.readInt();
        this.message = in.readString();
        this.data = in.readParcelable(Data.class.getClassLoader());
        this.timestamp = in.readInt();
        this.coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        this.uu = in.readString();
        this.vu = in.readString();
    }

    public static final Creator<CPVideo> CREATOR = new Creator<CPVideo>() {

        @Override
        public CPVideo createFromParcel(Parcel source) {
            return new CPVideo(source);
        }

        @Override
        public CPVideo[] newArray(int size) {
            return new CPVideo[size];
        }
    };

    /**
     * The opt accessors return defaults for missing keys, so a missing "code" gives 0, which
     * isError treats as success. Data is parsed only when "data" is an object; otherwise it stays
     * null and parseCover leaves coverConfig null.
     */
    public static CPVideo fromJson(JSONObject json) {
        CPVideo mVideo = new CPVideo();

        mVideo.code = json.optInt("code");
        mVideo.message = json.optString("message");
        if (json.optJSONObject("data") != null)
            mVideo.data = Data.fromJson(json.optJSONObject("data"));
        mVideo.timestamp = json.optInt("timestamp");
        parseCover(mVideo);
        return mVideo;
    }

    /**
     * Builds coverConfig only when both data and player info exist. The logo and loading picture
     * are set only when their picture strings are non-empty, and the loading entry gets an empty
     * link and position.
     */
    protected static void parseCover(CPVideo video) {
        if (video.getData() == null) {
            return;
        }
        Playerinfo playerinfo = video.getData().getPlayerInfo();
        if (playerinfo == null) {
            return;
        }
        video.coverConfig = new CoverConfig();
        if (!TextUtils.isEmpty(playerinfo.getLogo().getPic())) {
            video.coverConfig.setLogoConfig(new WaterConfig(playerinfo.getLogo().getPic(), playerinfo.getLogo().getUrl(), playerinfo.getLogo().getPos()));
        }
        if (!TextUtils.isEmpty(playerinfo.getLoadingpic())) {
            video.coverConfig.setLoadingConfig(new WaterConfig(playerinfo.getLoadingpic(), "", ""));
        }
        // Watermarks with an empty URL are dropped, but the list is set even when empty.
        List<WaterConfig> waterConfigs = new ArrayList<>();
        for (Watermark w : playerinfo.getWatermark()) {
            if (!TextUtils.isEmpty(w.getUrl()))
                waterConfigs.add(new WaterConfig(w.getUrl(), "", w.getPosition()));
        }
        video.coverConfig.setWaterMarks(waterConfigs);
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
     * Any non-zero code counts as an error, negative codes included.
     */
    public boolean isError() {
        if (this.code != 0) {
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
        // LinkedHashMap keeps the media list order. A repeated vtype keeps its first position but
        // takes the last definition seen.
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<>();
        List<Medialist> medialists = this.getData().getVideoInfo().getMedialist();
        for (Medialist entity : medialists) {
            vtypes.put(entity.getVtype(), entity.getDefinition());
        }
        return vtypes;
    }

    @Override
    public String getUrl(String vtype) {
        // Returns the first URL of the first entry whose vtype matches and whose URL list is
        // non-empty. A matching entry with no URLs is skipped, and null comes back when nothing
        // qualifies.
        List<Medialist> medialists = this.getData().getVideoInfo().getMedialist();
        for (Medialist entity : medialists) {
            if(entity.getVtype().equals(vtype)){
                if(entity.getUrllist() != null && entity.getUrllist().size()>0){
                    return entity.getUrllist().get(0).getUrl();
                }
            }
        }
        return null;
    }

    @Override
    public boolean isDownload() {
        // Writing the comparison as "1".equals makes a null flag read as false.
        return "1".equals(this.getData().getVideoInfo().getIsdownload());
    }

    @Override
    public boolean isPano() {
        return "1".equals(this.getData().getVideoInfo().getPa());
    }

    @Override
    public String getPa() {
        return this.getData().getVideoInfo().getPa();
    }

    @Override
    public String getDefaultVtype() {
        return this.getData().getVideoInfo().getDefaultvtype();
    }

    @Override
    public String getTitle() {
        return data.getVideoInfo().getName();
    }

    /**
     * Returns null; getSaasVideo returns this object instead.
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
    public int describeContents() {
        return 0;
    }


    @Override
    public String getArk() {
        return this.getData().getVideoInfo().getArk();
    }

    @Override
    public String getVideoDuration() {
        return this.getData().getVideoInfo().getDuration();
    }

    @Override
    public String getVideoId() {
        return this.getData().getVideoInfo().getVid();
    }

    @Override
    public String getAutoPlay() {
        // Fixed at "1" whatever the response contains.
        return "1";
    }

    @Override
    public String getUserId() {
        return this.getData().getUserInfo().getUserId();
    }

    @Override
    public String getCid() {
        return this.getData().getVideoInfo().getCid();
    }

    @Override
    public String getPid() {
        return this.getData().getVideoInfo().getPid();
    }

    /**
     * fromJson does not fill these two fields; they are set only through the setters and are
     * carried through the parcel.
     */
    private String uu;
    private String vu;

    public void setUu(String uu) {
        this.uu = uu;
    }

    @Override
    public String getUU() {
        return this.uu;
    }

    public void setVu(String vu) {
        this.vu = vu;
    }

    @Override
    public String getVU() {
        return this.vu;
    }

    @Override
    public String getBusinessline() {
        return this.getData().getVideoInfo().getBusinessline();
    }

    /**
     * Purchase and trial values are fixed at 0 here and are not read from the response.
     */
    @Override
    public int getNeedbuy(){return 0;}
    @Override
    public int getTryLookTime(){return 0;}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeString(this.message);
        // writeParcelable records a null marker for null data or coverConfig, and readParcelable
        // turns that marker back into null.
        dest.writeParcelable(this.data, flags);
        dest.writeInt(this.timestamp);
        dest.writeParcelable(this.coverConfig, flags);
        dest.writeString(this.uu);
        dest.writeString(this.vu);
    }

    @Override
    public int getSspid() {
        // 0 means the video info carries no ad info.
        SspadInfo sspadinfo = this.getData().getVideoInfo().getSspadInfo();
        if (sspadinfo != null) {
            return sspadinfo.getSspid();
        }
        return 0;
    }

    @Override
    public int getPreSlotid() {
        return getSlotidByType("PRE");
    }

    @Override
    public int getPauseSlotid() {
        return getSlotidByType("PAUSE");
    }

    @Override
    public int getMowner() {
        return this.getData().getVideoInfo().getMowner();
    }

    /**
     * Returns the slot id of the first slot whose adzone type equals the given name, for example
     * "PRE" from getPreSlotid. Comparing from the argument side means a null adzone type never
     * matches. Returns 0 when there is no ad info or no match.
     */
    private int getSlotidByType(String adzoneType) {
        SspadInfo sspadinfo = this.getData().getVideoInfo().getSspadInfo();
        if (sspadinfo != null) {
            List<SlotsInfo> slotlist = sspadinfo.getmSlotsList();
            for (SlotsInfo info : slotlist) {
                if (adzoneType.equals(info.getAdzoneType())) {
                    return info.getSlotid();
                }
            }
        }
        return 0;
    }
}
