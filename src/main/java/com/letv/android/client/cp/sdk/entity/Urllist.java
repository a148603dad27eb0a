/*
 * Holds one URL entry with its CDN type and video type, built from a JSON object, a JSON array of
 * such objects, or a Parcel. The three strings go into the Parcel as cdntype, url and videotype.
 * The Parcel constructor must read them in that same order, or values land in the wrong fields.
 */
package com.letv.android.client.cp.sdk.entity;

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

    public Urllist(){}
    /**
     * Mirrors writeToParcel string for string; adding a field means adding it at the same position
     * in both places.
     */
    protected Urllist(Parcel in) {
        cdntype = in.readString();
        url = in.readString();
        videotype = in.readString();
    }

    /**
     * The json argument must be non-null. Absent keys become "" through optString, so getters on a
     * JSON-built entry return empty strings rather than null.
     */
    public static Urllist fromJson(JSONObject json){
        Urllist mUrllist = new Urllist();
        mUrllist.cdntype = json.optString("cdntype");
        mUrllist.url = json.optString("url");
        mUrllist.videotype = json.optString("videotype");
        return mUrllist;
    }

    /**
     * Returns an empty list for a null array, never null. Entries that getJSONObject cannot read
     * as objects are logged and dropped, so the result keeps only readable entries in their
     * original order.
     */
    public static List<Urllist> fromJsonArry(JSONArray jsonArray){
        List<Urllist> list = new ArrayList<Urllist>();
        if (jsonArray!=null){
            for (int i=0;i<jsonArray.length();i++){
                try {
                    list.add(fromJson(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return list;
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

    public static final Creator<Urllist> CREATOR = new Creator<Urllist>() {
        @Override
        public Urllist createFromParcel(Parcel source) {
            return new Urllist(source);
        }

        @Override
        public Urllist[] newArray(int size) {
            return new Urllist[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cdntype);
        dest.writeString(url);
        dest.writeString(videotype);
    }
}
