/*
 * Holds one quality variant of an on-demand video: a main URL, three backup URLs, frame size, gbr,
 * a vtype key and a definition label. fromJsonArray walks a fixed set of quality keys and hands
 * each usable entry to fromJson, which reads the nested "play_url" object. Video builds its vtype
 * map and resolves URLs from the resulting list. Parcel write and read keep the same field order.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MediaEntity implements Parcelable {
    private String backup_url_1;
    private String backup_url_2;
    private String backup_url_3;
    private int gbr;
    private String main_url;
    private String sharpness;
    private String storePath;
    private int vheight;
    private String vtype;
    private int vwidth;
    private String definition;

    /**
     * Takes the quality entry itself, not its "play_url" object, and reads every field from that
     * nested object. The entry must contain "play_url", because a missing one leaves json null and
     * the first read throws; fromJsonArray checks for this before calling. Missing keys inside
     * "play_url" become "" or 0.
     */
    public static MediaEntity fromJson(JSONObject jsonObject) {
        JSONObject json = jsonObject.optJSONObject("play_url");
        MediaEntity mMediaEntity = new MediaEntity();
        mMediaEntity.backup_url_1 = json.optString("backup_url_1");
        mMediaEntity.backup_url_2 = json.optString("backup_url_2");
        mMediaEntity.backup_url_3 = json.optString("backup_url_3");
        mMediaEntity.gbr = json.optInt("gbr");
        mMediaEntity.main_url = json.optString("main_url");
        mMediaEntity.sharpness = json.optString("sharpness");
        mMediaEntity.storePath = json.optString("storePath");
        mMediaEntity.vheight = json.optInt("vheight");
        mMediaEntity.vtype = json.optString("vtype");
        mMediaEntity.vwidth = json.optInt("vwidth");
        mMediaEntity.definition = json.optString("definition");
        return mMediaEntity;
    }

    /**
     * Collects entries in the fixed key order below, not in JSON order. Absent keys and entries
     * without a "play_url" object are skipped and unknown keys ignored, so an object with none of
     * these keys, or no object, gives an empty list. Example: keys "1080p" and "low" yield [low,
     * 1080p].
     */
    public static List<MediaEntity> fromJsonArray(JSONObject media) {
        List<MediaEntity> mediaEntities = new ArrayList<MediaEntity>();
        // This array also sets the entry order of Video.getVtypes, because that map is filled from
        // the returned list in order.
        String[] qualityKeys = new String[] { "low", "high", "super", "720p", "1080p",
                "yuanhua" };
        for (String key : qualityKeys) {
            JSONObject jsonObject = media == null ? null : media.optJSONObject(key);
            if (jsonObject != null && jsonObject.optJSONObject("play_url") != null) {
                mediaEntities.add(MediaEntity.fromJson(jsonObject));
            }
        }
        return mediaEntities;
    }

    public MediaEntity() {

    }

    public String getBackup_url_1() {
        return backup_url_1;
    }

    public String getBackup_url_2() {
        return backup_url_2;
    }

    public String getBackup_url_3() {
        return backup_url_3;
    }

    public int getGbr() {
        return gbr;
    }

    public String getMain_url() {
        return main_url;
    }

    public String getSharpness() {
        return sharpness;
    }

    public String getStorePath() {
        return storePath;
    }

    public int getVheight() {
        return vheight;
    }

    public String getVtype() {
        return vtype;
    }

    public int getVwidth() {
        return vwidth;
    }

    public String getDefinition() {
        return definition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backup_url_1);
        dest.writeString(this.backup_url_2);
        dest.writeString(this.backup_url_3);
        dest.writeInt(this.gbr);
        dest.writeString(this.main_url);
        dest.writeString(this.sharpness);
        dest.writeString(this.storePath);
        dest.writeInt(this.vheight);
        dest.writeString(this.vtype);
        dest.writeInt(this.vwidth);
        dest.writeString(this.definition);
    }

    protected MediaEntity(Parcel in) {
        this.backup_url_1 = in.readString();
        this.backup_url_2 = in.readString();
        this.backup_url_3 = in.readString();
        this.gbr = in.readInt();
        this.main_url = in.readString();
        this.sharpness = in.readString();
        this.storePath = in.readString();
        this.vheight = in.readInt();
        this.vtype = in.readString();
        this.vwidth = in.readInt();
        this.definition = in.readString();
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel source) {
            return new MediaEntity(source);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };
}
