/*
 * Holds two strings, f and t, read from JSON keys of the same names, and passes them through
 * Parcels with f written and read before t. fromJsonArry builds a list of them from a JSON array.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：cp商提供
 */
public class Skip implements Parcelable {

    private String f;
    private String t;





    public Skip() {
    }


    /**
     * Reads f then t, matching writeToParcel.
     */
    protected Skip(Parcel in) {
        f = in.readString();
        t = in.readString();
    }

    public static final Creator<Skip> CREATOR = new Creator<Skip>() {
        @Override
        public Skip createFromParcel(Parcel in) {
            return new Skip(in);
        }

        @Override
        public Skip[] newArray(int size) {
            return new Skip[size];
        }
    };

    /**
     * Needs a non-null object; a missing key becomes an empty string.
     */
    public static Skip fromJson(JSONObject json) {
        Skip skip = new Skip();
        skip.f = json.optString("f");
        skip.t = json.optString("t");
        return skip;
    }

    /**
     * Returns an empty list for a null array. An element that is not an object is logged with its
     * stack trace and left out, so the rest of the array is still parsed.
     */
    public static List<Skip> fromJsonArry(JSONArray jsonArray) {
        List<Skip> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(Skip.fromJson(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return list;
    }



    public String getF() {
        return f;
    }

    public String getT() {
        return t;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(f);
        dest.writeString(t);

    }
}
