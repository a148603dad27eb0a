/*
 * Carries a set of string-valued settings parsed from one JSON object and passes them between
 * components as a Parcelable. Every field is read with optString, so an absent key becomes an
 * empty string and a boolean true becomes "true"; nothing is converted to a typed value. The
 * Parcel constructor and writeToParcel list the same thirteen fields in the same sequence, which
 * Parcel requires because it stores values positionally without field names.
 */
package com.lecloud.sdk.api.md.entity.vod.saas;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Onoff implements Parcelable {
    private String autohide;
    private String autoute;
    private String definition;
    private String extend;
    private String feedback;
    private String infotip;
    private String listbtn;
    private String nextbtn;
    private String rotation;
    private String setbtn;
    private String share;
    private String skipad;
    private String testspeed;

    public Onoff() {
    }

    /**
     * Each readString consumes the next value written, so a new field must be added at the same
     * position here and in writeToParcel; a mismatch shifts every later value into the wrong
     * field.
     */
    protected Onoff(Parcel in) {
        autohide = in.readString();
        autoute = in.readString();
        definition = in.readString();
        extend = in.readString();
        feedback = in.readString();
        infotip = in.readString();
        listbtn = in.readString();
        nextbtn = in.readString();
        rotation = in.readString();
        setbtn = in.readString();
        share = in.readString();
        skipad = in.readString();
        testspeed = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances, for example when
     * a containing class calls readParcelable.
     */
    public static final Creator<Onoff> CREATOR = new Creator<Onoff>() {
        @Override
        public Onoff createFromParcel(Parcel in) {
            return new Onoff(in);
        }

        @Override
        public Onoff[] newArray(int size) {
            return new Onoff[size];
        }
    };

    /**
     * Values keep their JSON text form, so a number 1 and a string "1" both become "1" and cannot
     * be told apart afterwards.
     */
    public static Onoff fromJson(JSONObject source) {
        Onoff target = new Onoff();
        target.autohide = source.optString("autohide");
        target.autoute = source.optString("autoute");
        target.definition = source.optString("definition");
        target.extend = source.optString("extend");
        target.feedback = source.optString("feedback");
        target.infotip = source.optString("infotip");
        target.listbtn = source.optString("listbtn");
        target.nextbtn = source.optString("nextbtn");
        target.rotation = source.optString("rotation");
        target.setbtn = source.optString("setbtn");
        target.share = source.optString("share");
        target.skipad = source.optString("skipad");
        target.testspeed = source.optString("testspeed");
        return target;
    }

    public String getAutohide() {
        return autohide;
    }

    public String getAutoute() {
        return autoute;
    }

    public String getDefinition() {
        return definition;
    }

    public String getExtend() {
        return extend;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getInfotip() {
        return infotip;
    }

    public String getListbtn() {
        return listbtn;
    }

    public String getNextbtn() {
        return nextbtn;
    }

    public String getRotation() {
        return rotation;
    }

    public String getSetbtn() {
        return setbtn;
    }

    public String getShare() {
        return share;
    }

    public String getSkipad() {
        return skipad;
    }

    public String getTestspeed() {
        return testspeed;
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here defines the layout that the protected constructor reads.
        parcel.writeString(autohide);
        parcel.writeString(autoute);
        parcel.writeString(definition);
        parcel.writeString(extend);
        parcel.writeString(feedback);
        parcel.writeString(infotip);
        parcel.writeString(listbtn);
        parcel.writeString(nextbtn);
        parcel.writeString(rotation);
        parcel.writeString(setbtn);
        parcel.writeString(share);
        parcel.writeString(skipad);
        parcel.writeString(testspeed);
    }
}
