/*
 * Holds one live entry of an action, such as its id, machine, preview stream and status, filled
 * from JSON or from a Parcel. fromJsonArray turns a JSON array into a list of these entries. The
 * status constants back the isX checks. playTypes is a comma-separated code string, and only its
 * first code decides which protocol check returns true. writeToParcel and the Parcel constructor
 * use the same field order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfo implements Parcelable {


    /**
     * 0未启流，1流在线，3已结束
     */

    public static final int STATUS_NOT_USE = 0;
    public static final int STATUS_ON_USE = 1;
    public static final int STATUS_END = 3;

    private String liveId;
    private int machine;
    private String previewStreamId;
    private String previewStreamPlayUrl;
    /**
     * Compared against the STATUS_ constants; any other value makes isOnUse, isEnd and isOnNotUse
     * all false.
     */
    private int status;
    /**
     * Comma-separated play type codes; only the first code is ever checked.
     */
    private String playTypes;

    public LiveInfo() {
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    protected LiveInfo(Parcel in) {
        liveId = in.readString();
        machine = in.readInt();
        previewStreamId = in.readString();
        previewStreamPlayUrl = in.readString();
        status = in.readInt();
        playTypes = in.readString();
    }

    /**
     * obj must be non-null. Missing keys give "" for strings and 0 for ints, so an absent status
     * reads as STATUS_NOT_USE.
     */
    public static LiveInfo fromJson(JSONObject obj) {
        LiveInfo info = new LiveInfo();
        info.liveId = obj.optString("liveId");
        info.machine = obj.optInt("machine");
        info.previewStreamId = obj.optString("previewStreamId");
        info.previewStreamPlayUrl = obj.optString("previewStreamPlayUrl");
        info.status = obj.optInt("status");
        info.playTypes = obj.optString("playTypes");
        return info;
    }

    /**
     * A null array gives an empty list. An element that is not a JSON object makes getJSONObject
     * throw; that exception is printed and the element is skipped, so the result can be shorter
     * than the array.
     */
    public static List<LiveInfo> fromJsonArray(JSONArray arr) {
        List<LiveInfo> infos = new ArrayList<LiveInfo>();
        if (arr != null) {
            for (int i = 0; i < arr.length(); i++) {
                try {
                    infos.add(LiveInfo.fromJson(arr.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return infos;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public int getMachine() {
        return machine;
    }

    public void setMachine(int machine) {
        this.machine = machine;
    }

    public String getPreviewStreamId() {
        return previewStreamId;
    }

    public void setPreviewStreamId(String previewStreamId) {
        this.previewStreamId = previewStreamId;
    }

    public String getPreviewStreamPlayUrl() {
        return previewStreamPlayUrl;
    }

    public void setPreviewStreamPlayUrl(String previewStreamPlayUrl) {
        this.previewStreamPlayUrl = previewStreamPlayUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnUse() {
        return status == STATUS_ON_USE;
    }

    public boolean isEnd() {
        return status == STATUS_END;
    }

    public boolean isOnNotUse() {
        return status == STATUS_NOT_USE;
    }

    public String getPlayTypes() {
        return playTypes;
    }

    /**
     * Uses the first code only: "2,1" gives true, "1,2" gives false, and "2" gives true. A null or
     * empty value gives false.
     */
    public boolean playTypeHls() {

        if (playTypes!=null){
            if (playTypes.indexOf(",")!=-1){
                String[] types = playTypes.split(",");
                return "2".equals(types[0]);
            }else{
                return "2".equals(playTypes);
            }
        }
        return false;
    }

    /**
     * Same rule for code "1": "1,3" gives true, and "3,1" gives false.
     */
    public boolean playTypeRtmp() {
        if (playTypes!=null){
            if (playTypes.indexOf(",")!=-1){
                String[] types = playTypes.split(",");
                return "1".equals(types[0]);
            }else{
                return "1".equals(playTypes);
            }
        }
        return false;
    }

    /**
     * Same rule for code "3": "3" or "3,2" gives true.
     */
    public boolean playTypeHttpFlv() {
        if (playTypes!=null){
            if (playTypes.indexOf(",")!=-1){
                String[] types = playTypes.split(",");
                return "3".equals(types[0]);
            }else{
                return "3".equals(playTypes);
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(liveId);
        dest.writeInt(machine);
        dest.writeString(previewStreamId);
        dest.writeString(previewStreamPlayUrl);
        dest.writeInt(status);
        dest.writeString(playTypes);
    }

    public static final Creator<LiveInfo> CREATOR = new Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel in) {
            return new LiveInfo(in);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
