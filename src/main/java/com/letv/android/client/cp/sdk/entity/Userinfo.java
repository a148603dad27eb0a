/*
 * Wraps a single user id string parsed from JSON so it can travel in a Parcel, using one
 * writeString and one matching readString.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Userinfo implements Parcelable {
    private String userid;

    public Userinfo() {
    }

    protected Userinfo(Parcel in) {
        userid = in.readString();
    }

    public static final Creator<Userinfo> CREATOR = new Creator<Userinfo>() {
        @Override
        public Userinfo createFromParcel(Parcel in) {
            return new Userinfo(in);
        }

        @Override
        public Userinfo[] newArray(int size) {
            return new Userinfo[size];
        }
    };

    /**
     * Package-private, so only code in this package builds instances from JSON; a missing userid
     * key yields an empty string, and a number such as 42 becomes "42".
     */
    static Userinfo fromJson(JSONObject source) {
        final Userinfo target = new Userinfo();
        target.userid = source.optString("userid");
        return target;
    }

    public String getUserId() {
        return userid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(userid);
    }
}
