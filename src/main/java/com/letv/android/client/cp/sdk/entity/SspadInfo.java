/*
 * Holds an SSP media id and its list of ad slots, built from a JSON object with keys "sspMediaId"
 * and "slots" or rebuilt from a Parcel. Slot parsing is handed to SlotsInfo.fromJsonArry.
 * writeToParcel writes the id and then the list, and the Parcel constructor reads them back in
 * that order.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SspadInfo implements Parcelable {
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
     * A null object gives null rather than an empty instance, so a caller such as
     * Videoinfo.fromJson can hold null. An absent "slots" array gives an empty list.
     */
    public static SspadInfo fromJson(JSONObject object) {
        if (object == null)
            return null;
        SspadInfo sspadInfo = new SspadInfo();
        sspadInfo.sspid = object.optInt("sspMediaId");
        sspadInfo.mSlotsList = SlotsInfo.fromJsonArry(object.optJSONArray("slots"));
        return sspadInfo;
    }

    protected SspadInfo(Parcel in) {
        sspid = in.readInt();
        mSlotsList = new ArrayList<SlotsInfo>();
        // readList uses SlotsInfo's class loader to find the class needed to rebuild each list
        // element.
        in.readList(mSlotsList, SlotsInfo.class.getClassLoader());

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
