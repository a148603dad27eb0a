/*
 * Describes one stream source within an activity, with its status, its supported play types and
 * its list of rate-specific streams. fromJson and fromJsonArray build it from server JSON. The
 * rate helpers read the streams list in server order, and the playType checks look only at the
 * first entry of playTypes. The Parcel constructor and writeToParcel share one field order.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import android.text.TextUtils;

import com.lecloud.sdk.api.md.entity.live.Stream;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动下可拉取的流
 */
public class LiveInfo implements Parcelable {
    /**
     * These are the values of status. No constant exists for 2, so a status of 2 makes isOnUse,
     * isEnd and isOnNotUse all return false.
     */
    public static final int STATUS_NOT_USE = 0;
    public static final int STATUS_ON_USE = 1;
    public static final int STATUS_END = 3;

    private String liveId;
    private int machine;
    private String previewStreamId;
    private String previewStreamPlayUrl;
    private int status;
    private String playTypes;//服务器返回的使用支持的流类型字符串，格式为："1,2,3"， 1-rtmp, 2-hls, 3-httpflv
    private List<Stream> streams;

    public LiveInfo() {}

    /**
     * Reads in the order writeToParcel writes. The streams list is rebuilt through Stream.CREATOR,
     * so Stream's parcel format must match what writeTypedList sends.
     */
    protected LiveInfo(Parcel in) {
        this.liveId = in.readString();
        this.machine = in.readInt();
        this.previewStreamId = in.readString();
        this.previewStreamPlayUrl = in.readString();
        this.status = in.readInt();
        this.playTypes = in.readString();
        this.streams = in.createTypedArrayList(Stream.CREATOR);
    }

    public static LiveInfo fromJson(JSONObject object) {
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.liveId = object.optString("liveId");
        liveInfo.machine = object.optInt("machine");
        liveInfo.previewStreamId = object.optString("previewStreamId");
        liveInfo.previewStreamPlayUrl = object.optString("previewStreamPlayUrl");
        liveInfo.status = object.optInt("status");
        liveInfo.playTypes = object.optString("playTypes");
        liveInfo.streams = Stream.fromJsonArray(object.optJSONArray("streams"));
        return liveInfo;
    }

    /**
     * Returns an empty list, never null, for a null array. An element that is not a JSON object
     * makes getJSONObject throw, and that element is skipped after its stack trace is printed, so
     * the result can be shorter than the array.
     */
    public static List<LiveInfo> fromJsonArray(JSONArray array) {
        List<LiveInfo> liveInfos = new ArrayList<LiveInfo>();
        if (array == null) return liveInfos;
        for (int i = 0; i < array.length(); i++) {
            try {
                liveInfos.add(fromJson(array.getJSONObject(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return liveInfos;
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

    public List<Stream> getStreams() {
        return streams;
    }

    public void setStreams(List<Stream> streams) {
        this.streams = streams;
    }

    /**
     * Rate type to rate name, in stream order.
     */
    public LinkedHashMap<String, String> getVtypes() {
        // Keys keep stream order. A rate type that appears twice keeps its first position but
        // takes the later rate name, so streams (a,x), (b,y), (a,z) give a to z and b to y.
        LinkedHashMap<String, String> vtypes = new LinkedHashMap<String, String>();
        if (streams != null) {
            for (Stream stream : streams) {
                vtypes.put(stream.getRateType(), stream.getRateName());
            }
        }
        return vtypes;
    }

    /**
     * The first stream's rate type, or "" without streams.
     */
    public String getDefaultVtype() {
        return streams != null && streams.size() > 0 ? streams.get(0).getRateType() : "";
    }

    /**
     * The stream id of the first stream with that rate type, or null.
     */
    public String getStreamIdByVtype(String vtype) {
        // TextUtils.equals treats two nulls as equal, so a null vtype matches a stream whose rate
        // type is null.
        if (streams != null) {
            for (Stream stream : streams) {
                if (TextUtils.equals(vtype, stream.getRateType())) {
                    return stream.getStreamId();
                }
            }
        }
        return null;
    }

    public String getPlayTypes() {
        return playTypes;
    }

    /**
     * Only the first comma-separated entry decides. "2,1,3" counts as HLS, "1,2" does not, and a
     * single value must equal "2" exactly. A null playTypes gives false, but after fromJson it is
     * never null, because optString returns "".
     */
    public boolean playTypeHls() {
        if (playTypes != null) {
            //具备多种流类型，如"1,2,3"
            if (playTypes.indexOf(",") != -1)
                return "2".equals(playTypes.split(",")[0]);
            else return "2".equals(playTypes);
        }
        return false;
    }

    /**
     * This follows the same rule as playTypeHls with "1", so "1,2" counts as RTMP but "2,1" does
     * not.
     */
    public boolean playTypeRtmp() {
        if (playTypes != null) {
            if (playTypes.indexOf(",") != -1)
                return "1".equals(playTypes.split(",")[0]);
            else return "1".equals(playTypes);
        }
        return false;
    }

    /**
     * This follows the same rule with "3", so "3" or "3,2" counts as HTTP-FLV and "2,3" does not.
     */
    public boolean playTypeHttpFlv() {
        if (playTypes != null) {
            if (playTypes.indexOf(",") != -1)
                return "3".equals(playTypes.split(",")[0]);
            else return "3".equals(playTypes);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the Parcel constructor's order, and writeTypedList sends each Stream through its
     * own writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.liveId);
        dest.writeInt(this.machine);
        dest.writeString(this.previewStreamId);
        dest.writeString(this.previewStreamPlayUrl);
        dest.writeInt(this.status);
        dest.writeString(this.playTypes);
        dest.writeTypedList(this.streams);
    }

    public static final Parcelable.Creator<LiveInfo> CREATOR = new Parcelable.Creator<LiveInfo>() {
        @Override
        public LiveInfo createFromParcel(Parcel source) {
            return new LiveInfo(source);
        }

        @Override
        public LiveInfo[] newArray(int size) {
            return new LiveInfo[size];
        }
    };
}
