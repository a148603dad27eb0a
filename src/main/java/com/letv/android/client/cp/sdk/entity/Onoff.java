/*
 * Holds the thirteen string switches found under a player's onoff object, each copied from the
 * JSON key of the same name. Values are kept as raw strings, and nothing here parses or checks
 * them. Instances travel as Parcels, and the Parcel constructor reads the thirteen strings in the
 * same order writeToParcel writes them.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * description：cp商提供
 */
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
     * Each readString takes the next string written by writeToParcel. Inserting a field in only
     * one of the two methods makes every later field take its neighbour's value.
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
     * Needs a non-null object. An absent key becomes an empty string through optString, and a
     * non-string value such as true or 1 is stored as its text, "true" or "1".
     */
    public static Onoff fromJson(JSONObject json) {
        Onoff mOnoff = new Onoff();
        mOnoff.autohide = json.optString("autohide");
        mOnoff.autoute = json.optString("autoute");
        mOnoff.definition = json.optString("definition");
        mOnoff.extend = json.optString("extend");
        mOnoff.feedback = json.optString("feedback");
        mOnoff.infotip = json.optString("infotip");
        mOnoff.listbtn = json.optString("listbtn");
        mOnoff.nextbtn = json.optString("nextbtn");
        mOnoff.rotation = json.optString("rotation");
        mOnoff.setbtn = json.optString("setbtn");
        mOnoff.share = json.optString("share");
        mOnoff.skipad = json.optString("skipad");
        mOnoff.testspeed = json.optString("testspeed");
        return mOnoff;
    }



    /**
     * Every getter returns the raw stored string, which is empty when the JSON key was missing.
     */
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
        return 0;
    }

    /**
     * Keep this order identical to the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(autohide);
        dest.writeString(autoute);
        dest.writeString(definition);
        dest.writeString(extend);
        dest.writeString(feedback);
        dest.writeString(infotip);
        dest.writeString(listbtn);
        dest.writeString(nextbtn);
        dest.writeString(rotation);
        dest.writeString(setbtn);
        dest.writeString(share);
        dest.writeString(skipad);
        dest.writeString(testspeed);

    }
}
