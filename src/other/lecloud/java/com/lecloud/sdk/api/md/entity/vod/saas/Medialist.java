/*
 * Parses one JSON object, or a JSON array of them, into entries that hold string attributes plus a
 * nested list of Urllist entries, and round-trips them through a Parcel. fromJson delegates the
 * urllist array to Urllist.fromJsonArry, and fromJsonArry applies fromJson to each array element.
 * The Parcel constructor must read fields in the same sequence writeToParcel writes them.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Medialist implements Parcelable {
    private String definition;
    private String gbr;
    private List<Urllist> urllist;
    private String vheight;
    private String vtype;
    private String vwidth;

    public Medialist() {
    }

    protected Medialist(Parcel in) {
        definition = in.readString();
        gbr = in.readString();
        // readList appends into an existing list, so a fresh ArrayList is created first; the
        // Urllist class loader lets the elements, which writeList records together with their
        // class names, be resolved.
        urllist = new ArrayList<Urllist>();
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

    public static Medialist fromJson(JSONObject source) {
        Medialist target = new Medialist();
        target.definition = source.optString("definition");
        target.gbr = source.optString("gbr");
        target.urllist = Urllist.fromJsonArry(source.optJSONArray("urllist"));
        target.vheight = source.optString("vheight");
        target.vtype = source.optString("vtype");
        target.vwidth = source.optString("vwidth");
        return target;
    }

    public static List<Medialist> fromJsonArry(JSONArray source) {
        final List<Medialist> target = new ArrayList<Medialist>();
        // An element that is not a JSON object makes getJSONObject throw; the exception is printed
        // and that element skipped, so [obj, "x", obj] yields a list of two.
        for (int i = 0; i < source.length(); i++) {
            try {
                target.add(fromJson(source.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return target;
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(definition);
        parcel.writeString(gbr);
        // Must stay between gbr and vheight to match the read order in the constructor.
        parcel.writeList(urllist);
        parcel.writeString(vheight);
        parcel.writeString(vtype);
        parcel.writeString(vwidth);
    }
}
