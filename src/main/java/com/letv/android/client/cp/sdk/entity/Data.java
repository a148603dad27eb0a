/*
 * Groups the video, player and user info blocks of one cp response, built either from JSON through
 * fromJson or from a Parcel. Both routes handle the three blocks in the fixed order videoinfo,
 * playerinfo, userinfo. The Parcel constructor must keep that order in step with writeToParcel.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * description：cp商提供
 */
public class Data implements Parcelable {



    private Videoinfo videoinfo;
    private Playerinfo playerinfo;
    private Userinfo userinfo;





    public Data() {
    }


    /**
     * Each block is read with its own class loader, in the order writeToParcel writes them.
     */
    protected Data(Parcel in) {
        videoinfo = in.readParcelable(Videoinfo.class.getClassLoader());
        playerinfo = in.readParcelable(Playerinfo.class.getClassLoader());
        userinfo = in.readParcelable(Userinfo.class.getClassLoader());
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel in) {
            return new Data(in);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };

    /**
     * A null object yields null rather than an empty Data. Each sub-object is passed to its own
     * parser as found under its key, and that value is null when the key is missing or does not
     * hold an object.
     */
    public static Data fromJson(JSONObject json) {
        if (json==null) {
            return null;
        }
        Data mData = new Data();
        mData.videoinfo = Videoinfo.fromJson(json.optJSONObject("videoinfo"));
        mData.playerinfo = Playerinfo.fromJson(json.optJSONObject("playerinfo"));
        mData.userinfo = Userinfo.fromJson(json.optJSONObject("userinfo"));
        return mData;
    }

    public Videoinfo getVideoInfo() {
        return videoinfo;
    }

    public Playerinfo getPlayerInfo() {
        return playerinfo;
    }

    public Userinfo getUserInfo() {
        return userinfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(videoinfo, flags);
        dest.writeParcelable(playerinfo, flags);
        dest.writeParcelable(userinfo, flags);

    }
}
