/*
 * Holds five strings, each parsed from the JSON key of the same name, and moves them across a
 * Parcel; the protected constructor reads them in the order writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Pic implements Parcelable {
    private String pic316x506;
    private String pic112x63;
    private String pic224x126;
    private String pic224x398;
    private String pic485x303;

    public Pic() {
    }

    /**
     * Reading out of sequence would not fail but would assign each string to a neighbouring field,
     * since Parcel records no keys.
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
     * A missing key stores an empty string rather than null, so getters on a JSON-built instance
     * return non-null; an instance made with the no-argument constructor keeps null fields, as
     * there are no setters.
     */
    public static Pic fromJson(JSONObject source) {
        Pic target = new Pic();
        target.pic316x506 = source.optString("pic316x506");
        target.pic112x63 = source.optString("pic112x63");
        target.pic224x126 = source.optString("pic224x126");
        target.pic224x398 = source.optString("pic224x398");
        target.pic485x303 = source.optString("pic485x303");
        return target;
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
    public void writeToParcel(Parcel parcel, int flags) {
        // Null fields are written as null markers, which readString returns as null on the other
        // side.
        parcel.writeString(pic316x506);
        parcel.writeString(pic112x63);
        parcel.writeString(pic224x126);
        parcel.writeString(pic224x398);
        parcel.writeString(pic485x303);
    }
}
