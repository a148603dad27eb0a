/*
 * Holds a watermark's image URL and position string, built from JSON by fromJson or fromJsonArry
 * and passed between Android components as a Parcelable. The parcel constructor reads the two
 * strings in the same order that writeToParcel writes them, url then position.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Watermark implements Parcelable {
    private String url;
    private String position;

    public Watermark() {
    }

    protected Watermark(Parcel in) {
        url = in.readString();
        position = in.readString();
    }

    public static final Creator<Watermark> CREATOR = new Creator<Watermark>() {
        @Override
        public Watermark createFromParcel(Parcel in) {
            return new Watermark(in);
        }

        @Override
        public Watermark[] newArray(int size) {
            return new Watermark[size];
        }
    };

    public static Watermark fromJson(JSONObject jsonObject) {
        Watermark watermark = new Watermark();
        // optString returns an empty string rather than null for a missing key, so both fields are
        // non-null on JSON-built instances.
        watermark.url = jsonObject.optString("url");
        watermark.position = jsonObject.optString("position");
        return watermark;
    }

    public static List<Watermark> fromJsonArry(JSONArray array) {
        List<Watermark> watermarks = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject watermarkJsonObject = array.getJSONObject(i);
                Watermark watermark = Watermark.fromJson(watermarkJsonObject);
                watermarks.add(watermark);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return watermarks;
    }

    public String getUrl() {
        return url;
    }

    public String getPosition() {
        return position;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(position);
    }
}
