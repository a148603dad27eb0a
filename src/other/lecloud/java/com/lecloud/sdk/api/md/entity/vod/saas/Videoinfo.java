/*
 * Models one video record parsed from a JSON object: mostly strings, two int fields read with
 * optInt, a nested Pic, and lists of Medialist and Show entries. fromJson dispatches nested parts
 * to Medialist.fromJsonArry, Pic.fromJson and Show.fromJsonArry, and each getter returns the
 * stored value or list reference itself. For transport, writeToParcel and the protected
 * constructor walk the fields in one fixed sequence; the lists use typed-list calls bound to each
 * element type's CREATOR, and the Pic goes through writeParcelable.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

public class Videoinfo implements Parcelable {
    private String addtime;
    private String ark;
    private String businessline;
    private String chapter;
    private String cid;
    private String defaultvtype;
    private String duration;
    private String frommid;
    private String isdownload;
    private String isdrm;
    private List<Medialist> medialist;
    private String mmsid;
    private int mowner;
    private String name;
    private String p1;
    private String p2;
    private String p3;
    private String pa;
    private Pic pic;
    private String pid;
    private List<Show> show;
    private String url;
    private String vid;
    private int vowner;

    public Videoinfo() {
    }

    protected Videoinfo(Parcel in) {
        addtime = in.readString();
        ark = in.readString();
        businessline = in.readString();
        chapter = in.readString();
        cid = in.readString();
        defaultvtype = in.readString();
        duration = in.readString();
        frommid = in.readString();
        isdownload = in.readString();
        isdrm = in.readString();
        // createTypedArrayList builds the list through Medialist.CREATOR without reading class
        // names, so it only matches data written by writeTypedList with the same element type; a
        // list written as null reads back as null.
        medialist = in.createTypedArrayList(Medialist.CREATOR);
        mmsid = in.readString();
        // mowner sits between mmsid and name in both sequences; reading an int slot as a string
        // would misalign every later field.
        mowner = in.readInt();
        name = in.readString();
        p1 = in.readString();
        p2 = in.readString();
        p3 = in.readString();
        pa = in.readString();
        // readParcelable resolves the Pic class through its loader and yields null if null was
        // written.
        pic = in.readParcelable(Pic.class.getClassLoader());
        pid = in.readString();
        show = in.createTypedArrayList(Show.CREATOR);
        url = in.readString();
        vid = in.readString();
        vowner = in.readInt();
    }

    public static final Creator<Videoinfo> CREATOR = new Creator<Videoinfo>() {
        @Override
        public Videoinfo createFromParcel(Parcel in) {
            return new Videoinfo(in);
        }

        @Override
        public Videoinfo[] newArray(int size) {
            return new Videoinfo[size];
        }
    };

    public static Videoinfo fromJson(JSONObject source) {
        Videoinfo target = new Videoinfo();
        // String fields keep their JSON text, so a numeric duration such as 125 is stored as "125"
        // and callers must parse it themselves.
        target.addtime = source.optString("addtime");
        target.ark = source.optString("ark");
        target.businessline = source.optString("businessline");
        target.chapter = source.optString("chapter");
        target.cid = source.optString("cid");
        target.defaultvtype = source.optString("defaultvtype");
        target.duration = source.optString("duration");
        target.frommid = source.optString("frommid");
        target.isdownload = source.optString("isdownload");
        target.isdrm = source.optString("isdrm");
        // The medialist array is parsed into Medialist entries, each carrying its own urllist;
        // fromJsonArry drops any element that is not an object.
        target.medialist = Medialist.fromJsonArry(source.optJSONArray("medialist"));
        target.mmsid = source.optString("mmsid");
        // optInt returns 0 for a missing key or a non-numeric value and converts numeric text, so
        // "mowner": "12" stores 12 and "mowner": "abc" stores 0.
        target.mowner = source.optInt("mowner");
        target.name = source.optString("name");
        target.p1 = source.optString("p1");
        target.p2 = source.optString("p2");
        target.p3 = source.optString("p3");
        target.pa = source.optString("pa");
        // The nested pic object is parsed into Pic, whose missing keys become empty strings.
        target.pic = Pic.fromJson(source.optJSONObject("pic"));
        target.pid = source.optString("pid");
        target.show = Show.fromJsonArry(source.optJSONArray("show"));
        target.url = source.optString("url");
        target.vid = source.optString("vid");
        target.vowner = source.optInt("vowner");
        return target;
    }

    public List<Medialist> getMedialist() {
        return medialist;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getArk() {
        return ark;
    }

    public String getBusinessline() {
        return businessline;
    }

    public String getChapter() {
        return chapter;
    }

    public String getCid() {
        return cid;
    }

    public String getDefaultvtype() {
        return defaultvtype;
    }

    public String getDuration() {
        return duration;
    }

    public String getFrommid() {
        return frommid;
    }

    public String getIsdownload() {
        return isdownload;
    }

    public String getIsdrm() {
        return isdrm;
    }

    public String getMmsid() {
        return mmsid;
    }

    public int getMowner() {
        return mowner;
    }

    public String getName() {
        return name;
    }

    public String getP1() {
        return p1;
    }

    public String getP2() {
        return p2;
    }

    public String getP3() {
        return p3;
    }

    public String getPa() {
        return pa;
    }

    public Pic getPic() {
        return pic;
    }

    public String getPid() {
        return pid;
    }

    public List<Show> getShow() {
        return show;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public int getVowner() {
        return vowner;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(addtime);
        parcel.writeString(ark);
        parcel.writeString(businessline);
        parcel.writeString(chapter);
        parcel.writeString(cid);
        parcel.writeString(defaultvtype);
        parcel.writeString(duration);
        parcel.writeString(frommid);
        parcel.writeString(isdownload);
        parcel.writeString(isdrm);
        // writeTypedList writes the element count, then each element's contents without class
        // names, pairing with createTypedArrayList in the constructor.
        parcel.writeTypedList(medialist);
        parcel.writeString(mmsid);
        parcel.writeInt(mowner);
        parcel.writeString(name);
        parcel.writeString(p1);
        parcel.writeString(p2);
        parcel.writeString(p3);
        parcel.writeString(pa);
        // Passing flags on lets the nested Pic see the same write context as this object.
        parcel.writeParcelable(pic, flags);
        parcel.writeString(pid);
        parcel.writeTypedList(show);
        parcel.writeString(url);
        parcel.writeString(vid);
        // vowner is last on both sides; new fields added after it on both sides leave every
        // earlier position unchanged.
        parcel.writeInt(vowner);
    }
}
