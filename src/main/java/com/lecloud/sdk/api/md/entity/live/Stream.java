/*
 * Turns one JSON stream entry into a Stream and carries it across a Parcel. fromJsonArray calls
 * fromJson for each array element and keeps only the entries whose state is playing. LiveInfo and
 * LiveMediaData read these lists to map rate types to rate names and to find stream ids and URLs.
 * writeToParcel and the Parcel constructor move the nine fields in one shared order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One bitrate variant of a live broadcast. LiveInfo uses rateType as the lookup key and rateName
 * as the value in its vtype map.
 */
public class Stream implements Parcelable{
    /**
     * 直播正在为开始
     */
    public static int STATE_LIVE_NOT_BEGINING = 0;
    /**
     * 直播正在直播
     */
    public static int STATE_LIVE_PlAYING = 1;
    /**
     * 直播中断
     */
    public static int STATE_LIVE_IDIE = 2;
    /**
     * 直播结束
     */
    public static int STATE_LIVE_END = 3;

    private String startTime;
    private String endTime;
    private int width;
    private int height;
    private String rateName;
    /**
     * LiveMediaData.findUrlByRate calls equals on this value and LiveInfo matches it with
     * TextUtils.equals, so the first stream in list order with a matching rate type wins.
     */
    private String rateType;
    private String streamId;
    /**
     * Holds one of the STATE_LIVE_* values. Only STATE_LIVE_PlAYING passes fromJsonArray.
     */
    private int streamState;
    /**
     * LiveMediaData.findUrlByRate returns this value with a query fragment appended to it, and
     * that fragment begins with "&".
     */
    private String streamUrl;

    /**
     * Every field is read with optString or optInt, so a missing key leaves "" or 0 rather than
     * null.
     */
    public static Stream fromJson(JSONObject json) {
        Stream stream = new Stream();
        stream.startTime = json.optString("startTime");
        stream.endTime = json.optString("endTime");
        stream.width = json.optInt("width");
        stream.height = json.optInt("height");
        stream.rateName = json.optString("rateName");
        stream.rateType = json.optString("rateType");
        stream.streamId = json.optString("streamId");
        stream.streamState = json.optInt("streamState");
        stream.streamUrl = json.optString("streamUrl");
        return stream;
    }

    /**
     * Keeps only streams whose streamState equals STATE_LIVE_PlAYING, in their array order. A null
     * array, or one with no playing stream, gives an empty list.
     */
    public static List<Stream> fromJsonArray(JSONArray jsonArray) {
        List<Stream> streams = new ArrayList<Stream>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                Stream stream = Stream.fromJson(jsonArray.optJSONObject(i));
                // A missing streamState parses as 0, which is STATE_LIVE_NOT_BEGINING, so such
                // entries are dropped.
                if (stream.getStreamState() == STATE_LIVE_PlAYING) {
                    streams.add(stream);
                }
            }
            return streams;
        }
        return streams;
    }
    public Stream(){}
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getRateName() {
        return rateName;
    }

    public String getRateType() {
        return rateType;
    }

    public String getStreamId() {
        return streamId;
    }

    public int getStreamState() {
        return streamState;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the read order in Stream(Parcel) exactly, because a Parcel
     * has no field names. Moving one int or string on only one side shifts every field that comes
     * after it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.rateName);
        dest.writeString(this.rateType);
        dest.writeString(this.streamId);
        dest.writeInt(this.streamState);
        dest.writeString(this.streamUrl);
    }

    /**
     * The fields are read back in the same order that writeToParcel wrote them.
     */
    protected Stream(Parcel in) {
        this.startTime = in.readString();
        this.endTime = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.rateName = in.readString();
        this.rateType = in.readString();
        this.streamId = in.readString();
        this.streamState = in.readInt();
        this.streamUrl = in.readString();
    }

    /**
     * LiveInfo passes this creator to createTypedArrayList to rebuild its stream list from a
     * Parcel.
     */
    public static final Parcelable.Creator<Stream> CREATOR = new Parcelable.Creator<Stream>() {
        @Override
        public Stream createFromParcel(Parcel source) {
            return new Stream(source);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };
}
