/*
 * Describes one media entry of a cp response: definition, gbr, size and type strings, plus a list
 * of Urllist entries. fromJsonArry turns a JSON array into a list by calling fromJson on each
 * element. The Parcel constructor reads the fields back in the order writeToParcel writes them.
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
public class Medialist implements Parcelable {




    private String definition;
    private String gbr;
    private List<Urllist> urllist;
    private String vheight;
    private String vtype;
    private String vwidth;




    public Medialist() {
    }


    /**
     * The list is created before readList because readList fills an existing list instead of
     * returning one, so urllist is never null after unparcelling.
     */
    protected Medialist(Parcel in) {
        definition = in.readString();
        gbr = in.readString();
        urllist = new ArrayList<>();
        in.readList(urllist, Urllist.class.getClassLoader());
        vheight = in.readString();
        vtype = in.readString();
        vwidth = in.readString();
    }

    public static final Creator<Medialist> CREATOR = new Creator<Medialist>() {
        @Override
        public Medialist createFromParcel(Parcel in) {
            return new Medialist(in);
        }

        @Override
        public Medialist[] newArray(int size) {
            return new Medialist[size];
        }
    };

    /**
     * Expects a non-null object; missing string keys become empty strings.
     */
    public static Medialist fromJson(JSONObject json) {
        Medialist mMedialist = new Medialist();
        mMedialist.definition = json.optString("definition");
        mMedialist.gbr = json.optString("gbr");
        mMedialist.urllist = Urllist.fromJsonArry(json.optJSONArray("urllist"));
        mMedialist.vheight = json.optString("vheight");
        mMedialist.vtype = json.optString("vtype");
        mMedialist.vwidth = json.optString("vwidth");
        return mMedialist;
    }

    /**
     * Never returns null: a null array gives an empty list. An element that is not a JSON object
     * makes getJSONObject throw; its stack trace is printed and the loop moves on, so [{...}, 5,
     * {...}] yields two entries.
     */
    public static List<Medialist> fromJsonArry(JSONArray jsonArray) {
        List<Medialist> list = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(Medialist.fromJson(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return list;
    }



    public String getDefinition() {
        return definition;
    }

    public String getGbr() {
        return gbr;
    }

    public List<Urllist> getUrllist() {
        return urllist;
    }

    public String getVheight() {
        return vheight;
    }

    public String getVtype() {
        return vtype;
    }

    public String getVwidth() {
        return vwidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(definition);
        dest.writeString(gbr);
        dest.writeList(urllist);
        dest.writeString(vheight);
        dest.writeString(vtype);
        dest.writeString(vwidth);

    }
}
