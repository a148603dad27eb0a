/*
 * Holds three strings parsed from a JSON object and carries them across Android Parcels. fromJson
 * fills the fields, and the Parcel constructor reads them back in exactly the order writeToParcel
 * writes them.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Logo implements Parcelable {
    private String pic;
    private String pos;
    private String url;

    public Logo() {
    }

    /**
     * Reads pic, pos, url in write order; reordering either side silently swaps values between
     * fields.
     */
    protected Logo(Parcel in) {
        pic = in.readString();
        pos = in.readString();
        url = in.readString();
    }

    public static final Creator<Logo> CREATOR = new Creator<Logo>() {
        @Override
        public Logo createFromParcel(Parcel in) {
            return new Logo(in);
        }

        @Override
        public Logo[] newArray(int size) {
            return new Logo[size];
        }
    };

    /**
     * Absent keys yield empty strings through optString, and a numeric value such as 3 becomes
     * "3".
     */
    public static Logo fromJson(JSONObject source) {
        Logo target = new Logo();
        target.pic = source.optString("pic");
        target.pos = source.optString("pos");
        target.url = source.optString("url");
        return target;
    }

    public String getPic() {
        return pic;
    }

    public String getPos() {
        return pos;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(pic);
        parcel.writeString(pos);
        parcel.writeString(url);
    }
}
