/*
 * Keeps five picture strings, each read from the JSON key that matches its field name, and carries
 * them through Parcels. The Parcel constructor reads them in the same order writeToParcel writes
 * them.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * description：cp商提供
 */
public class Pic implements Parcelable {


    private String pic316x506;
    private String pic112x63;
    private String pic224x126;
    private String pic224x398;
    private String pic485x303;





    public Pic() {
    }


    /**
     * Each readString takes the next written string, so this order must stay aligned with
     * writeToParcel.
     */
    protected Pic(Parcel in) {
        pic316x506 = in.readString();
        pic112x63 = in.readString();
        pic224x126 = in.readString();
        pic224x398 = in.readString();
        pic485x303 = in.readString();
    }

    public static final Creator<Pic> CREATOR = new Creator<Pic>() {
        @Override
        public Pic createFromParcel(Parcel in) {
            return new Pic(in);
        }

        @Override
        public Pic[] newArray(int size) {
            return new Pic[size];
        }
    };

    /**
     * Needs a non-null object. A missing key leaves the matching field as an empty string, so an
     * absent picture shows up as empty rather than null.
     */
    public static Pic fromJson(JSONObject json) {
        Pic mPic= new Pic();
        mPic.pic316x506 = json.optString("pic316x506");
        mPic.pic112x63 = json.optString("pic112x63");
        mPic.pic224x126 = json.optString("pic224x126");
        mPic.pic224x398 = json.optString("pic224x398");
        mPic.pic485x303 = json.optString("pic485x303");
        return mPic;
    }

    public String getPic316x506() {
        return pic316x506;
    }

    public String getPic112x63() {
        return pic112x63;
    }

    public String getPic224x126() {
        return pic224x126;
    }

    public String getPic224x398() {
        return pic224x398;
    }

    public String getPic485x303() {
        return pic485x303;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pic316x506);
        dest.writeString(pic112x63);
        dest.writeString(pic224x126);
        dest.writeString(pic224x398);
        dest.writeString(pic485x303);

    }
}
