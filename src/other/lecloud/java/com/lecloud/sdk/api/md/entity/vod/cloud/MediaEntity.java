/*
 * Holds one playback rendition of a video: a main URL, three backup URLs, width, height, an
 * integer gbr and text fields such as sharpness, vtype and definition. fromJson fills one instance
 * from an entry whose nested "play_url" object carries these keys. fromJsonArray walks a map of
 * quality keys and calls fromJson once for each usable entry. The Parcel constructor and
 * writeToParcel copy the eleven fields out and back in one shared order, so an instance can be
 * flattened into a Parcel and rebuilt. After construction the fields are only read, through
 * getters.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 将点播文件信息（媒体）封装成实体
 */
public class MediaEntity implements Parcelable {

    /**
     * These stay null after the no-argument constructor. fromJson sets every one of them, so a
     * missing key gives "" for the strings and 0 for the ints.
     */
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

    public MediaEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Parcel carries no field
     * names, so moving, adding or removing a field on only one side shifts every later value into
     * the wrong field.
     */
    protected MediaEntity(Parcel in) {
        backup_url_1 = in.readString();
        backup_url_2 = in.readString();
        backup_url_3 = in.readString();
        gbr = in.readInt();
        main_url = in.readString();
        sharpness = in.readString();
        storePath = in.readString();
        vheight = in.readInt();
        vtype = in.readString();
        vwidth = in.readInt();
        definition = in.readString();
    }

    public static final Creator<MediaEntity> CREATOR = new Creator<MediaEntity>() {
        @Override
        public MediaEntity createFromParcel(Parcel in) {
            return new MediaEntity(in);
        }

        @Override
        public MediaEntity[] newArray(int size) {
            return new MediaEntity[size];
        }
    };

    /**
     * Keys are read from the nested "play_url" object, not from jsonObject itself, so the argument
     * must be a quality entry such as {"play_url":{"main_url":…}}. fromJsonArray checks that the
     * nested object exists before calling. optInt also turns a numeric string such as "720" into
     * 720.
     */
    public static MediaEntity fromJson(JSONObject jsonObject) {
        MediaEntity mediaEntity = new MediaEntity();
        JSONObject playUrl = jsonObject.optJSONObject("play_url");

        mediaEntity.backup_url_1 = playUrl.optString("backup_url_1");
        mediaEntity.backup_url_2 = playUrl.optString("backup_url_2");
        mediaEntity.backup_url_3 = playUrl.optString("backup_url_3");
        mediaEntity.gbr = playUrl.optInt("gbr");
        mediaEntity.main_url = playUrl.optString("main_url");
        mediaEntity.sharpness = playUrl.optString("sharpness");
        mediaEntity.storePath = playUrl.optString("storePath");
        mediaEntity.vheight = playUrl.optInt("vheight");
        mediaEntity.vtype = playUrl.optString("vtype");
        mediaEntity.vwidth = playUrl.optInt("vwidth");
        mediaEntity.definition = playUrl.optString("definition");

        return mediaEntity;
    }

    /**
     * Collects entries for the six known quality keys in a fixed order, low first and yuanhua
     * last. Other keys are ignored, and absent ones or ones without a "play_url" object are
     * skipped, so {"1080p":…, "high":…} gives [high, 1080p] and a null object or one with none of
     * them gives an empty list.
     */
    public static List<MediaEntity> fromJsonArray(JSONObject jsonObject) {
        List<MediaEntity> listMediaEntity = new ArrayList<>();
        String[] playtypes = new String[]{"low", "high", "super", "720p", "1080p", "yuanhua"};
        MediaEntity mediaEntity = null;
        for (String playtype : playtypes) {
            // The null check on jsonObject is what lets a missing "media" object yield an empty
            // list rather than a failure.
            JSONObject entry = jsonObject != null ? jsonObject.optJSONObject(playtype) : null;
            if (entry != null && entry.optJSONObject("play_url") != null) {
                mediaEntity = MediaEntity.fromJson(entry);
                listMediaEntity.add(mediaEntity);
            }
        }
        return listMediaEntity;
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

    /**
     * 0 tells Android that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Must keep the field order that the Parcel constructor reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backup_url_1);
        dest.writeString(backup_url_2);
        dest.writeString(backup_url_3);
        dest.writeInt(gbr);
        dest.writeString(main_url);
        dest.writeString(sharpness);
        dest.writeString(storePath);
        dest.writeInt(vheight);
        dest.writeString(vtype);
        dest.writeInt(vwidth);
        dest.writeString(definition);
    }
}
