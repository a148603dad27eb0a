/*
 * Aggregates player configuration parsed from one JSON object: plain strings, a nested Logo, a
 * nested Onoff and a list of Watermark entries, and sends the whole tree through a Parcel.
 * fromJson hands the nested object and array to each child type's own parser, so the child classes
 * define how their keys are read. In the Parcel path, nested objects go through
 * writeParcelable/readParcelable and the list through writeList/readList, each at a fixed position
 * in the sequence.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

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

    protected Playerinfo(Parcel in) {
        bufferpic = in.readString();
        loadingpic = in.readString();
        // readParcelable needs a class loader that can see the nested type; it returns null when
        // the writer wrote a null object.
        logo = in.readParcelable(Logo.class.getClassLoader());
        nskin = in.readString();
        onoff = in.readParcelable(Onoff.class.getClassLoader());
        pet = in.readString();
        picstartscale = in.readString();
        picstarturl = in.readString();
        pu = in.readString();
        skinnable = in.readString();
        // readList fills a supplied list, so an empty one is created first; its entries come back
        // in the order they were written.
        watermark = new ArrayList<Watermark>();
        in.readList(watermark, Watermark.class.getClassLoader());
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
     * String fields read with optString end up empty rather than null when their key is missing,
     * while logo, onoff and watermark come from the child parsers.
     */
    public static Playerinfo fromJson(JSONObject source) {
        Playerinfo target = new Playerinfo();
        target.bufferpic = source.optString("bufferpic");
        target.loadingpic = source.optString("loadingpic");
        target.logo = Logo.fromJson(source.optJSONObject("logo"));
        target.nskin = source.optString("nskin");
        target.onoff = Onoff.fromJson(source.optJSONObject("onoff"));
        target.pet = source.optString("pet");
        target.picstartscale = source.optString("picstartscale");
        target.picstarturl = source.optString("picstarturl");
        target.pu = source.optString("pu");
        target.skinnable = source.optString("skinnable");
        target.watermark = Watermark.fromJsonArry(source.optJSONArray("watermark"));
        return target;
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
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(bufferpic);
        parcel.writeString(loadingpic);
        // flags is forwarded so nested objects see the same write flags as the container.
        parcel.writeParcelable(logo, flags);
        parcel.writeString(nskin);
        parcel.writeParcelable(onoff, flags);
        parcel.writeString(pet);
        parcel.writeString(picstartscale);
        parcel.writeString(picstarturl);
        parcel.writeString(pu);
        parcel.writeString(skinnable);
        // writeList writes each element with its class name, which is why the reader supplies the
        // Watermark class loader.
        parcel.writeList(watermark);
    }
}
