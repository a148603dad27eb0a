/*
 * Show carries no data, so every instance parcels to nothing and parsing only counts the object
 * elements of a JSON array.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * description：cp商提供; one entry of a video's "show" list, of which nothing is read.
 */
public class Show implements Parcelable {

    public Show() {
    }

    /**
     * Reads nothing from the parcel, which matches writeToParcel writing nothing.
     */
    protected Show(Parcel in) {
    }

    /**
     * Lets Android rebuild Show objects and arrays of them from a Parcel, as Parcelable requires.
     */
    public static final Creator<Show> CREATOR = new Creator<Show>() {
        @Override
        public Show createFromParcel(Parcel in) {
            return new Show(in);
        }

        @Override
        public Show[] newArray(int size) {
            return new Show[size];
        }
    };

    /**
     * Never returns null: a null array gives an empty list, and each object element one entry.
     */
    public static List<Show> fromJsonArry(JSONArray jsonArray) {
        List<Show> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Non-object elements such as numbers, strings or nulls are skipped, so [{}, 1,
                // {}] gives two entries.
                if (jsonArray.optJSONObject(i) != null) {
                    list.add(new Show());
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
