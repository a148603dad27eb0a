/*
 * Holds one ad slot's id and roll type, and turns a JSON array of slot objects into a list.
 * fromJsonArry calls fromJson for each element, and the Parcelable methods let these slots travel
 * inside an enclosing list.
 */
package com.lecloud.sdk.api.md.entity.sspad;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SlotsInfo implements Parcelable {

    private int slotid;
    private String adzoneType;

    public SlotsInfo() {
    }

    public String getAdzoneType() {
        return adzoneType;
    }

    public int getSlotid() {
        return slotid;
    }

    /**
     * Reads "slotId" into slotid and "rollType" into adzoneType, so the JSON keys differ from the
     * field names. The defaults are 0 and "".
     */
    public static SlotsInfo fromJson(JSONObject json) {
        SlotsInfo mSlots = new SlotsInfo();
        mSlots.slotid = json.optInt("slotId");
        mSlots.adzoneType = json.optString("rollType");
        return mSlots;

    }

    /**
     * Returns an empty list for a null array. An element that is not a JSON object makes
     * getJSONObject throw; the exception is printed and that element is skipped, so [{...}, 5,
     * {...}] gives two entries.
     */
    public static List<SlotsInfo> fromJsonArry(JSONArray jsonArry) {

        List<SlotsInfo> slotsInfos = new ArrayList<SlotsInfo>();
        if (jsonArry != null) {

            for (int i = 0; i < jsonArry.length(); i++) {
                try {
                    slotsInfos.add(fromJson(jsonArry.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return slotsInfos;
    }


    protected SlotsInfo(Parcel in) {

        slotid = in.readInt();
        adzoneType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Writes the int before the string, and the Parcel constructor reads them in this same
        // order.
        dest.writeInt(slotid);
        dest.writeString(adzoneType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SlotsInfo> CREATOR = new Creator<SlotsInfo>() {
        @Override
        public SlotsInfo createFromParcel(Parcel in) {

            return new SlotsInfo(in);
        }

        @Override
        public SlotsInfo[] newArray(int size) {

            return new SlotsInfo[size];
        }
    };
}
