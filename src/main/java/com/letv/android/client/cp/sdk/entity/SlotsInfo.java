/*
 * Maps one ad slot, read from JSON keys "slotId" and "rollType" or from a Parcel, into a read-only
 * pair of slot id and ad-zone type. fromJsonArry builds a list of slots from a JSON array. The
 * Parcel constructor must read the int and then the string, the same order writeToParcel writes
 * them.
 */
package com.letv.android.client.cp.sdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * slot信息
 */
public class SlotsInfo implements Parcelable {

    /**
     * slotId信息
     */
    private int slotid;
    /**
     * 广告位类型（rollType）
     */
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
     * Missing keys do not fail: optInt gives 0 for an absent "slotId", and optString gives "" for
     * an absent "rollType".
     */
    public static SlotsInfo fromJson(JSONObject json) {
        SlotsInfo mSlots = new SlotsInfo();
        mSlots.slotid = json.optInt("slotId");
        mSlots.adzoneType = json.optString("rollType");
        return mSlots;
    }

    /**
     * A null array gives an empty list, never null. An element that is not a JSON object makes
     * getJSONObject throw; that element is logged and skipped, so [ {…}, 5, {…} ] yields two
     * slots.
     */
    public static List<SlotsInfo> fromJsonArry(JSONArray jsonArray) {
        List<SlotsInfo> list = new ArrayList<SlotsInfo>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(fromJson(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return list;
        }
        return list;

    }

    protected SlotsInfo(Parcel in) {
        slotid = in.readInt();
        adzoneType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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
