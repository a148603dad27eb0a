/*
 * Stand-in for one ad element of the ad service SDK (com.letv.ads.bean): its media URL and length
 * in seconds. It travels both as a Parcelable and as a Serializable.
 */
package com.letv.ads.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AdElementMime implements Parcelable, Serializable {
    public int duration;
    public String mediaFileUrl;

    public AdElementMime() {
    }

    protected AdElementMime(Parcel in) {
        duration = in.readInt();
        mediaFileUrl = in.readString();
    }

    public String getShortPath() {
        return mediaFileUrl == null ? null : Uri.parse(mediaFileUrl).getPath();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(duration);
        dest.writeString(mediaFileUrl);
    }

    public static final Creator<AdElementMime> CREATOR = new Creator<AdElementMime>() {
        @Override
        public AdElementMime createFromParcel(Parcel in) {
            return new AdElementMime(in);
        }

        @Override
        public AdElementMime[] newArray(int size) {
            return new AdElementMime[size];
        }
    };
}
