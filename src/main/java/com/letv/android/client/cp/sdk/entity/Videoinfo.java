/*
 * Holds the metadata of one video: ids, name, duration, ownership values, nested media, show and
 * skip lists, a picture and SSP ad data. fromJson reads each field from the JSON key of the same
 * name, except sspadInfo, which comes from "sspAd". Nested values are built by their own types'
 * parsers. writeToParcel and the Parcel constructor handle every field in one fixed order, which
 * acts as the Parcel format.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

public class Videoinfo implements Parcelable {


    /**
     * 录入日期
     */
    private String addtime;
    private String ark;
    private String businessline;
    /**
     * 分段播放集数
     */
    private String chapter;
    /**
     * 频道id
     */
    private String cid;
    /**
     * 默认码率标识
     */
    private String defaultvtype;
    /**
     * 视频时长
     */
    private String duration;
    private String frommid;
    private String isdownload;
    private String isdrm;
    /**
     * Filled by Medialist.fromJsonArry and parceled as a typed list through Medialist.CREATOR.
     */
    private List<Medialist> medialist;
    private String mmsid;

    /**
     * 栏目权限
     */
    private int mowner;
    private String name;
    private String p1;
    private String p2;
    private String p3;
    private String pa;
    /**
     * Built from the "pic" object. optJSONObject passes null to Pic.fromJson when the key is
     * missing or is not an object.
     */
    private Pic pic;
    /**
     * 栏目id
     */
    private String pid;
    /**
     * Show and skip lists come from their own fromJsonArry parsers and are parceled as typed
     * lists, like medialist.
     */
    private List<Show> show;
    private List<Skip> skip;
    private String url;

    /**
     * 视频id
     */
    private String vid;

    /**
     * 视频权限
     */
    private int vowner;

    /**
     * Null when the JSON has no "sspAd" object, because SspadInfo.fromJson returns null for null
     * input. writeParcelable and readParcelable carry that null through a Parcel.
     */
    private SspadInfo sspadInfo;

    public Videoinfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side only shifts every later read and corrupts the rest of the object.
     */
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
        // When the written list was null, writeTypedList stores a -1 length and
        // createTypedArrayList returns null, so a null list stays null after the round trip.
        medialist = in.createTypedArrayList(Medialist.CREATOR);
        mmsid = in.readString();
        mowner = in.readInt();
        name = in.readString();
        p1 = in.readString();
        p2 = in.readString();
        p3 = in.readString();
        pa = in.readString();
        // Pic's class loader lets readParcelable find Pic's CREATOR. The value comes back null if
        // pic was null when written.
        pic = in.readParcelable(Pic.class.getClassLoader());
        pid = in.readString();
        show = in.createTypedArrayList(Show.CREATOR);
        skip = in.createTypedArrayList(Skip.CREATOR);
        url = in.readString();
        vid = in.readString();
        vowner = in.readInt();
        sspadInfo = in.readParcelable(SspadInfo.class.getClassLoader());


    }

    /**
     * Never returns null, but json must be non-null. Missing string keys become "", missing int
     * keys become 0, and missing arrays or objects are passed as null to the nested parsers.
     */
    public static Videoinfo fromJson(JSONObject json) {
        Videoinfo mVideoinfo = new Videoinfo();
        mVideoinfo.addtime = json.optString("addtime");
        mVideoinfo.ark = json.optString("ark");
        mVideoinfo.businessline = json.optString("businessline");
        mVideoinfo.chapter = json.optString("chapter");
        mVideoinfo.cid = json.optString("cid");
        mVideoinfo.defaultvtype = json.optString("defaultvtype");
        mVideoinfo.duration = json.optString("duration");
        mVideoinfo.frommid = json.optString("frommid");
        mVideoinfo.isdownload = json.optString("isdownload");
        mVideoinfo.isdrm = json.optString("isdrm");
        mVideoinfo.medialist = Medialist.fromJsonArry(json.optJSONArray("medialist"));
        mVideoinfo.mmsid = json.optString("mmsid");
        // optInt also accepts numeric strings, so "mowner": "1" becomes 1; the same holds for
        // vowner.
        mVideoinfo.mowner = json.optInt("mowner");
        mVideoinfo.name = json.optString("name");
        mVideoinfo.p1 = json.optString("p1");
        mVideoinfo.p2 = json.optString("p2");
        mVideoinfo.p3 = json.optString("p3");
        mVideoinfo.pa = json.optString("pa");
        mVideoinfo.pic = Pic.fromJson(json.optJSONObject("pic"));
        mVideoinfo.pid = json.optString("pid");
        mVideoinfo.show = Show.fromJsonArry(json.optJSONArray("show"));
        mVideoinfo.skip = Skip.fromJsonArry(json.optJSONArray("skip"));
        mVideoinfo.url = json.optString("url");
        mVideoinfo.vid = json.optString("vid");
        mVideoinfo.vowner = json.optInt("vowner");
        // The key here is "sspAd", not the field name. The result is null when the key is missing
        // or its value is not an object.
        mVideoinfo.sspadInfo = SspadInfo.fromJson(json.optJSONObject("sspAd"));
        return mVideoinfo;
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

    public List<Skip> getSkip() {
        return skip;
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

    public SspadInfo getSspadInfo() {
        return sspadInfo;
    }

    public static final Creator<Videoinfo> CREATOR = new Creator<Videoinfo>() {
        @Override
        public Videoinfo createFromParcel(Parcel source) {
            return new Videoinfo(source);
        }

        @Override
        public Videoinfo[] newArray(int size) {
            return new Videoinfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the Parcel format read back by the Videoinfo(Parcel) constructor; a new field
     * must be added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(addtime);
        dest.writeString(ark);
        dest.writeString(businessline);
        dest.writeString(chapter);
        dest.writeString(cid);
        dest.writeString(defaultvtype);
        dest.writeString(duration);
        dest.writeString(frommid);
        dest.writeString(isdownload);
        dest.writeString(isdrm);
        dest.writeTypedList(medialist);
        dest.writeString(mmsid);
        dest.writeInt(mowner);
        dest.writeString(name);
        dest.writeString(p1);
        dest.writeString(p2);
        dest.writeString(p3);
        dest.writeString(pa);
        // The incoming flags are passed on so that pic and sspadInfo are written with the same
        // flags as this object.
        dest.writeParcelable(pic, flags);
        dest.writeString(pid);
        dest.writeTypedList(show);
        dest.writeTypedList(skip);
        dest.writeString(url);
        dest.writeString(vid);
        dest.writeInt(vowner);
        dest.writeParcelable(sspadInfo, flags);

    }
}
