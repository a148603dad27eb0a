/*
 * Holds two picture strings taken from a JSON object and carries them between Android components
 * as a Parcelable. fromJson fills both fields. writeToParcel and the Parcel constructor move the
 * fields in the same order, and CREATOR rebuilds instances on the receiving side.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PlayInfoEntity implements Parcelable {

    private String init_pic;
    private String end_pic;


    /**
     * Reads the keys "init_pic" and "end_pic". A missing key yields "" rather than null, and a
     * null json throws NullPointerException at the first read.
     */
    public static PlayInfoEntity fromJson(JSONObject json) {

        PlayInfoEntity mPlayInfoEntity = new PlayInfoEntity();
        mPlayInfoEntity.init_pic = json.optString("init_pic");
        mPlayInfoEntity.end_pic = json.optString("end_pic");

        return mPlayInfoEntity;

    }


    public String getInit_pic() {
        return init_pic;
    }

    public String getEnd_pic() {
        return end_pic;
    }

    public PlayInfoEntity() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in the Parcel constructor, or the two strings come
        // back swapped.
        dest.writeString(this.init_pic);
        dest.writeString(this.end_pic);
    }

    protected PlayInfoEntity(Parcel in) {
        this.init_pic = in.readString();
        this.end_pic = in.readString();
    }

    public static final Creator<PlayInfoEntity> CREATOR = new Creator<PlayInfoEntity>() {
        @Override
        public PlayInfoEntity createFromParcel(Parcel source) {
            return new PlayInfoEntity(source);
        }

        @Override
        public PlayInfoEntity[] newArray(int size) {
            return new PlayInfoEntity[size];
        }
    };
}
