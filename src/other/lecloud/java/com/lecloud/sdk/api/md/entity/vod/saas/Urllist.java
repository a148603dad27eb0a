/*
 * Parses JSON objects holding three string keys into Parcelable entries; fromJsonArry turns a
 * whole JSON array into a list by calling fromJson on each element, and Medialist uses it to fill
 * its urllist. Parcel reads and writes the three strings in one shared sequence.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Urllist implements Parcelable {
    private String cdntype;
    private String url;
    private String videotype;

    public Urllist() {
    }

    /**
     * Reads in the same order writeToParcel writes: cdntype, url, videotype.
     */
    protected Urllist(Parcel in) {
        cdntype = in.readString();
        url = in.readString();
        videotype = in.readString();
    }

    public static final Creator<Urllist> CREATOR = new Creator<Urllist>() {
        @Override
        public Urllist createFromParcel(Parcel in) {
            return new Urllist(in);
        }

        @Override
        public Urllist[] newArray(int size) {
            return new Urllist[size];
        }
    };

    public static Urllist fromJson(JSONObject source) {
        Urllist target = new Urllist();
        target.cdntype = source.optString("cdntype");
        target.url = source.optString("url");
        target.videotype = source.optString("videotype");
        return target;
    }

    public static List<Urllist> fromJsonArry(JSONArray source) {
        final List<Urllist> target = new ArrayList<Urllist>();
        // Non-object elements throw JSONException from getJSONObject; the trace is printed and the
        // loop goes on, so an empty array, or one with no objects, yields an empty list rather
        // than null.
        for (int i = 0; i < source.length(); i++) {
            try {
                target.add(fromJson(source.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return target;
    }

    public String getCdntype() {
        return cdntype;
    }

    public String getUrl() {
        return url;
    }

    public String getVideotype() {
        return videotype;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(cdntype);
        parcel.writeString(url);
        parcel.writeString(videotype);
    }
}
