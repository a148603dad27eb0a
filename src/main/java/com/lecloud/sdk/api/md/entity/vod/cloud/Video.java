/*
 * Parses a cloud on-demand playback response (code, message, total, timestamp and a nested data
 * object) and serves it through VideoHolder. fromJson builds the data object only when one is
 * present, then derives the cover settings (logo, loading image, watermarks) from its player info.
 * Most VideoHolder getters reach into the video, user or player info inside data, so they need a
 * response that carried "data"; several other getters return fixed values. uu and vu are never
 * read from JSON and stay null until their setters run. All instance fields are written to and
 * read from a Parcel in the same order.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Base64;

import com.lecloud.sdk.api.md.entity.action.CoverConfig;
import com.lecloud.sdk.api.md.entity.action.WaterConfig;
import com.lecloud.sdk.api.md.entity.vod.VideoHolder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class Video implements Parcelable, VideoHolder {
    private int code;
    private DataEntity data;
    private String message;
    private String timestamp;
    private int total;
    private CoverConfig coverConfig;
    private String uu;
    private String vu;

    public static Video fromJson(JSONObject json) {
        Video mVideo = new Video();
        mVideo.code = json.optInt("code");
        mVideo.message = json.optString("message");
        mVideo.total = json.optInt("total");
        // When "data" is absent, data stays null and parseCoverConfig leaves coverConfig null.
        // Callers are expected to check isError or getData first.
        if (json.optJSONObject("data") != null) {
            mVideo.data = DataEntity.fromJson(json.optJSONObject("data"));
        }
        mVideo.timestamp = json.optString("timestamp");
        // Must run after data is parsed, because it reads the player info from data.
        parseCoverConfig(mVideo);

        return mVideo;
    }
    /**
     * Once data exists, a CoverConfig is always created, even if none of the three branches below
     * sets anything in it.
     */
    private static void parseCoverConfig(Video video) {
        if (video.data == null)
            return;
        PlayerInfoEntity playerInfo = video.data.getPlayerInfo();
        video.coverConfig = new CoverConfig();

        // A logo needs both the picture and the position to be non-empty, while the logo link may
        // be empty.
        if (!TextUtils.isEmpty(playerInfo.getLogo_pic())
                && !TextUtils.isEmpty(playerInfo.getLogo_pos())) {
            WaterConfig waterConfig = new WaterConfig(playerInfo.getLogo_pic(),
                    playerInfo.getLogo_url(), playerInfo.getLogo_pos());
            video.coverConfig.setLogoConfig(waterConfig);
        }

        if (!TextUtils.isEmpty(playerInfo.getLoading_url())) {
            WaterConfig waterConfig = new WaterConfig(
                    playerInfo.getLoading_url(), "", "");
            video.coverConfig.setLoadingConfig(waterConfig);
        }

        // Each of the two watermark slots is added only when its URL is non-empty, and its numeric
        // position is passed as text. The list is set even when it is empty. Example: pw_url1 set
        // and pw_url2 empty give a one-element list.
        if (playerInfo.is_use_water()) {
            List<WaterConfig> waterMarks = new ArrayList<WaterConfig>();
            if (!TextUtils.isEmpty(playerInfo.getPw_url1())) {
                waterMarks
                        .add(new WaterConfig(playerInfo.getPw_url1(), "",
                                String.valueOf(playerInfo.getPw_position1())));
            }
            if (!TextUtils.isEmpty(playerInfo.getPw_url2())) {
                waterMarks
                        .add(new WaterConfig(playerInfo.getPw_url2(), "",
                                String.valueOf(playerInfo.getPw_position2())));
            }
            video.coverConfig.setWaterMarks(waterMarks);
        }
    }
    /**
     * Any non-zero code counts as an error, negative values included.
     */
    public boolean isError() {
        return code != 0;
    }
    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    @Override
    public LinkedHashMap<String, String> getVtypes() {
        LinkedHashMap<String, String> rateMap = new LinkedHashMap<String, String>();
        List<MediaEntity> media = getData().getVideoInfo().getMedia();
        for (MediaEntity mediaEntity : media) {
            rateMap.put(mediaEntity.getVtype(), mediaEntity.getDefinition());
        }
        return rateMap;
    }

    @Override
    public String getUrl(String vtype) {
        List<MediaEntity> media = getData().getVideoInfo().getMedia();
        for (MediaEntity mediaEntity : media) {
            if (mediaEntity.getVtype().equals(vtype)) {
                // main_url holds Base64 text, and the decoded bytes are read as UTF-8. The first
                // entry matching vtype wins.
                return new String(Base64.decode(mediaEntity.getMain_url(), Base64.DEFAULT),
                        Charset.forName("UTF-8"));
            }
        }
        return null;
    }

    @Override
    public boolean isDownload() {
        // Only the exact string "1" counts, so "0", "" or null give false; isPano follows the same
        // rule.
        return "1".equals(getData().getVideoInfo().getIsdownload());
    }

    @Override
    public boolean isPano() {
        return "1".equals(getData().getVideoInfo().getPa());
    }

    @Override
    public String getPa() {
        return getData().getVideoInfo().getPa();
    }

    @Override
    public String getDefaultVtype() {
        return getData().getVideoInfo().getDefaultvtype();
    }

    @Override
    public String getTitle() {
        return data.getVideoInfo().getVideoName();
    }

    @Override
    public CoverConfig getCoverConfig() {
        return coverConfig;
    }

    @Override
    public Video getCloudVideo() {
        return this;
    }

    public Video() {

    }

    /**
     * @return UserInfoEntity#ark
     */
    @Override
    public String getArk() {
        return getData().getUserInfo().getArk();
    }

    @Override
    public String getVideoDuration() {
        return getData().getVideoInfo().getVideoDuration();
    }

    @Override
    public String getVideoId() {
        return getData().getVideoInfo().getVideoId();
    }

    @Override
    public String getAutoPlay() {
        return getData().getPlayerInfo().getAuto_play();

    }

    @Override
    public String getUserId() {
        return getData().getUserInfo().getUserId();
    }

    /**
     * This is a fixed value, not read from the response.
     */
    @Override
    public String getCid() {
        return "100";
    }

    @Override
    public String getPid() {
        return null;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    /**
     * uu and vu are not part of the response and must be set after parsing if callers need them;
     * both travel through the Parcel.
     */
    public void setUu(String u) {
        this.uu = u;
    }

    @Override
    public String getUU() {
        return uu;
    }

    public void setVu(String v) {
        this.vu = v;
    }

    @Override
    public String getVU() {
        return vu;
    }

    @Override
    public String getBusinessline() {
        return null;
    }

    @Override
    public int getNeedbuy() {
        return data.getVideoInfo().getNeedbuy();
    }

    @Override
    public int getTryLookTime() {
        return data.getVideoInfo().getTryLookTime();
    }

    /**
     * This slot number and the ones below are fixed at 0 here and do not come from data.
     */
    @Override
    public int getSspid() {
        return 0;
    }

    @Override
    public int getPreSlotid() {
        return 0;
    }

    @Override
    public int getPauseSlotid() {
        return 0;
    }

    @Override
    public int getMowner() {
        return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.message);
        dest.writeString(this.timestamp);
        dest.writeInt(this.total);
        dest.writeParcelable(this.coverConfig, flags);
        dest.writeString(this.uu);
        dest.writeString(this.vu);
    }

    protected Video(Parcel in) {
        this.code = in.readInt();
        // The nested Parcelables are rebuilt with their own classes' loaders.
        this.data = in.readParcelable(DataEntity.class.getClassLoader());
        this.message = in.readString();
        this.timestamp = in.readString();
        this.total = in.readInt();
        this.coverConfig = in.readParcelable(CoverConfig.class.getClassLoader());
        this.uu = in.readString();
        this.vu = in.readString();
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
