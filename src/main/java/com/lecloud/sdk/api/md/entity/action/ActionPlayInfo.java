/*
 * Parses the actionPlayInfo object into its flags and a list of LiveInfo cameras, and answers
 * three derived questions: is time shift on, is the first play type HLS, and which live has a
 * given id. Its fields are written to a Parcel in a fixed order that the parcel constructor
 * mirrors.
 */
package com.lecloud.sdk.api.md.entity.action;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * How an activity plays ("actionPlayInfo" of the activity reply): its ad key, panorama and
 * time-shift flags, protocols and lives (cameras).
 */
public class ActionPlayInfo implements Parcelable {
    private String ark;
    private String needFullView;
    private int needTimeShift;
    private String playTypes;
    private List<LiveInfo> lives;

    public ActionPlayInfo() {
    }

    protected ActionPlayInfo(Parcel in) {
        this.ark = in.readString();
        this.needFullView = in.readString();
        this.needTimeShift = in.readInt();
        this.playTypes = in.readString();
        // createTypedArrayList rebuilds each LiveInfo with its CREATOR, matching the
        // writeTypedList call in writeToParcel.
        this.lives = in.createTypedArrayList(LiveInfo.CREATOR);
    }

    /**
     * Server keys: ark, needFullView ("1" panorama), needTimeShift (1 on), playTypes ("1,2": the
     * first entry counts, 2 is HLS) and lives. lives is never null.
     */
    public static ActionPlayInfo fromJson(JSONObject json) {
        ActionPlayInfo playInfo = new ActionPlayInfo();
        playInfo.ark = json.optString("ark");
        playInfo.needFullView = json.optString("needFullView");
        playInfo.needTimeShift = json.optInt("needTimeShift");
        playInfo.playTypes = json.optString("playTypes");
        playInfo.lives = LiveInfo.fromJsonArray(json.optJSONArray("lives"));
        return playInfo;
    }

    public String getArk() {
        return ark;
    }

    public String getNeedFullView() {
        return needFullView;
    }

    public boolean enableTimeShift() {
        // Only exactly 1 turns time shift on; a missing key gives 0 and so false.
        return needTimeShift == 1;
    }

    /**
     * Only the first listed type counts, as for a single live: "2,1" gives true.
     */
    public boolean playTypeHls() {
        // "".split(",") yields [""], so a missing playTypes gives false; "2" alone gives true.
        return playTypes != null && "2".equals(playTypes.split(",")[0]);
    }

    public List<LiveInfo> getLiveInfos() {
        return lives;
    }

    /**
     * The first live with that id, or null.
     */
    public LiveInfo getLiveInfoById(String liveId) {
        // Walks lives in order and returns the first match; a null liveId argument matches no
        // live.
        for (LiveInfo live : lives) {
            if (live.getLiveId().equals(liveId)) {
                return live;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ark);
        dest.writeString(this.needFullView);
        dest.writeInt(this.needTimeShift);
        dest.writeString(this.playTypes);
        // writeTypedList writes each live through its own writeToParcel and leaves out class
        // names, which is why the reader names LiveInfo.CREATOR.
        dest.writeTypedList(this.lives);
    }

    public static final Creator<ActionPlayInfo> CREATOR = new Creator<ActionPlayInfo>() {
        @Override
        public ActionPlayInfo createFromParcel(Parcel source) {
            return new ActionPlayInfo(source);
        }

        @Override
        public ActionPlayInfo[] newArray(int size) {
            return new ActionPlayInfo[size];
        }
    };
}
