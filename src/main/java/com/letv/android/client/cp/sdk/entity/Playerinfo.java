/*
 * Gathers the player settings of a cp response: a set of strings plus a nested Logo, an Onoff
 * switch block and a list of Watermark entries. fromJson hands each nested JSON object or array to
 * that type's own parser. The Parcel pair writes nested objects with writeParcelable and the list
 * with writeList, then reads them back in the same order. A new field must go at the same position
 * in both the constructor and writeToParcel.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * description：cp商提供
 */
public class Playerinfo implements Parcelable {



    private String bufferpic;
    private String loadingpic;
    private Logo logo;
    private String nskin;
    private Onoff onoff;
    private String pet;
    private String picstartscale;
    private String picstarturl;
    private String pu;
    private String skinnable;
    private List<Watermark> watermark;


    public Playerinfo() {
    }

    /**
     * Strings, nested objects and the list are read strictly in the order writeToParcel emits
     * them.
     */
    protected Playerinfo(Parcel in) {
        bufferpic = in.readString();
        loadingpic = in.readString();
        // Nested Parcelables are read with their own class loader so their CREATOR can be found.
        logo = in.readParcelable(Logo.class.getClassLoader());
        nskin = in.readString();
        onoff = in.readParcelable(Onoff.class.getClassLoader());
        pet = in.readString();
        picstartscale = in.readString();
        picstarturl = in.readString();
        pu = in.readString();
        skinnable = in.readString();
        // The list is created empty first because readList fills a given list, so watermark is
        // non-null after unparcelling.
        watermark = new ArrayList<>();
        in.readList(watermark,Watermark.class.getClassLoader());
    }

    public static final Creator<Playerinfo> CREATOR = new Creator<Playerinfo>() {
        @Override
        public Playerinfo createFromParcel(Parcel in) {
            return new Playerinfo(in);
        }

        @Override
        public Playerinfo[] newArray(int size) {
            return new Playerinfo[size];
        }
    };

    /**
     * Needs a non-null object; missing string keys become empty strings. logo and onoff are parsed
     * from optJSONObject results and watermark from an optJSONArray result. Each of these is null
     * when its key is missing or holds another type.
     */
    public static Playerinfo fromJson(JSONObject json) {
        Playerinfo mPlayerinfo = new Playerinfo();
        mPlayerinfo.bufferpic = json.optString("bufferpic");
        mPlayerinfo.loadingpic = json.optString("loadingpic");
        mPlayerinfo.logo = Logo.fromJson(json.optJSONObject("logo"));
        mPlayerinfo.nskin = json.optString("nskin");
        mPlayerinfo.onoff = Onoff.fromJson(json.optJSONObject("onoff"));
        mPlayerinfo.pet = json.optString("pet");
        mPlayerinfo.picstartscale = json.optString("picstartscale");
        mPlayerinfo.picstarturl = json.optString("picstarturl");
        mPlayerinfo.pu = json.optString("pu");
        mPlayerinfo.skinnable = json.optString("skinnable");
        mPlayerinfo.watermark = Watermark.fromJsonArry(json.optJSONArray("watermark"));
        return mPlayerinfo;
    }



    public String getBufferpic() {
        return bufferpic;
    }

    public String getLoadingpic() {
        return loadingpic;
    }

    public Logo getLogo() {
        return logo;
    }

    public String getNskin() {
        return nskin;
    }

    public Onoff getOnoff() {
        return onoff;
    }

    public String getPet() {
        return pet;
    }

    public String getPicstartscale() {
        return picstartscale;
    }

    public String getPicstarturl() {
        return picstarturl;
    }

    public String getPu() {
        return pu;
    }

    public String getSkinnable() {
        return skinnable;
    }

    public List<Watermark> getWatermark() {
        return watermark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bufferpic);
        dest.writeString(loadingpic);
        dest.writeParcelable(logo,flags);
        dest.writeString(nskin);
        dest.writeParcelable(onoff,flags);
        dest.writeString(pet);
        dest.writeString(picstartscale);
        dest.writeString(picstarturl);
        dest.writeString(pu);
        dest.writeString(skinnable);
        // writeList pairs with the readList call in the Parcel constructor and must stay last to
        // match it.
        dest.writeList(watermark);
    }
}
