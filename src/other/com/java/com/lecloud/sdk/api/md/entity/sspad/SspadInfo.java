/*
 * Holds a media id and its list of ad slots parsed from JSON, and passes slot parsing on to
 * SlotsInfo.fromJsonArry. When parcelled, each slot in the list is rebuilt by SlotsInfo's own
 * CREATOR.
 */
package com.lecloud.sdk.api.md.entity.sspad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SspadInfo implements Parcelable{

    private int sspid;
    private List<SlotsInfo> mSlotsList;


    public List<SlotsInfo> getmSlotsList() {
        return mSlotsList;
    }

    public int getSspid() {
        return sspid;
    }

    public SspadInfo() {
    }

    /**
     * Returns null for null input. Otherwise the slot list is never null, because a missing or
     * non-array "slots" key gives an empty list.
     */
    public static SspadInfo fromJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        SspadInfo sspadInfo = new SspadInfo();
        sspadInfo.sspid = object.optInt("sspMediaId");
        sspadInfo.mSlotsList = SlotsInfo.fromJsonArry(object.optJSONArray("slots"));
        return sspadInfo;
    }


    public static final Creator<SspadInfo> CREATOR = new Creator<SspadInfo>() {
        @Override
        public SspadInfo createFromParcel(Parcel source) {
            return new SspadInfo(source);
        }

        @Override
        public SspadInfo[] newArray(int size) {
            return new SspadInfo[size];
        }
    };

    protected SspadInfo(Parcel in) {
        sspid = in.readInt();
        // readList fills a fresh list, and SlotsInfo's class loader lets it find the slot type for
        // each element, so a parcelled instance always comes back with a non-null list.
        mSlotsList = new ArrayList<>();
        in.readList(mSlotsList, SlotsInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sspid);
        dest.writeList(mSlotsList);
    }
}
