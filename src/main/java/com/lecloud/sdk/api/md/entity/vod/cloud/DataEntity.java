/*
 * Parses a video response's data object into video, user and player entities, each built by its
 * own fromJson, and carries the three through a Parcel. writeToParcel and the parcel constructor
 * both use the order videoInfo, userInfo, playerInfo, which must stay in step.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "data" object of a video response: video, user and player info under "video_info",
 * "user_info" and "player_info". A missing object leaves its entity null.
 */
public class DataEntity implements Parcelable {
    private VideoInfoEntity videoInfo;
    private UserInfoEntity userInfo;
    private PlayerInfoEntity playerInfo;

    public static DataEntity fromJson(JSONObject json) {
        DataEntity mDataEntity = new DataEntity();
        // Each key is checked with optJSONObject, so a missing key, or one holding a string or an
        // array, is skipped instead of throwing.
        if (json.optJSONObject("video_info") != null) {
            mDataEntity.videoInfo = VideoInfoEntity.fromJson(json.optJSONObject("video_info"));
        }
        if (json.optJSONObject("user_info") != null) {
            mDataEntity.userInfo = UserInfoEntity.fromJson(json.optJSONObject("user_info"));
        }
        if (json.optJSONObject("player_info") != null) {
            mDataEntity.playerInfo = PlayerInfoEntity.fromJson(json.optJSONObject("player_info"));
        }
        return mDataEntity;
    }

    public VideoInfoEntity getVideoInfo() {
        return videoInfo;
    }

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    public PlayerInfoEntity getPlayerInfo() {
        return playerInfo;
    }

    public DataEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name with each entity and writes null for a missing
        // one, so the reader needs no separate presence flag.
        dest.writeParcelable(this.videoInfo, flags);
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.playerInfo, flags);
    }

    protected DataEntity(Parcel in) {
        // Each read resolves the recorded class name through that entity class's own loader.
        this.videoInfo = in.readParcelable(VideoInfoEntity.class.getClassLoader());
        this.userInfo = in.readParcelable(UserInfoEntity.class.getClassLoader());
        this.playerInfo = in.readParcelable(PlayerInfoEntity.class.getClassLoader());
    }

    public static final Creator<DataEntity> CREATOR = new Creator<DataEntity>() {
        @Override
        public DataEntity createFromParcel(Parcel source) {
            return new DataEntity(source);
        }

        @Override
        public DataEntity[] newArray(int size) {
            return new DataEntity[size];
        }
    };
}
