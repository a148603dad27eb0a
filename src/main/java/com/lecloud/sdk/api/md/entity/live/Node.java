/*
 * Holds one node record parsed from JSON by fromJson, with fromJsonArray mapping each array
 * element through it. Fields are set only by parsing or by the Parcel constructor, and are read
 * through getters with no setters. To pass between Android components, writeToParcel writes the
 * ten fields in a fixed order, and CREATOR rebuilds a Node by reading them back in that same
 * order.
 */
package com.lecloud.sdk.api.md.entity.live;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parsed node record. Every field is copied straight from JSON, with the org.json defaults (0 or
 * empty string) for missing keys.
 */
public class Node implements Parcelable{
    private int gone;
    private String name;
    private int pid;
    private int aid;
    private int isp;
    private String detail;
    private int playlevel;
    private int slicetime;
    private int leavetime;
    private String location;

    /**
     * json must be non-null. optString returns an empty string for a missing key, so name, detail
     * and location come out non-null here.
     */
    public static Node fromJson(JSONObject json) {
        Node mNode = new Node();
        mNode.gone = json.optInt("gone");
        mNode.name = json.optString("name");
        mNode.pid = json.optInt("pid");
        mNode.aid = json.optInt("aid");
        mNode.isp = json.optInt("isp");
        mNode.detail = json.optString("detail");
        mNode.playlevel = json.optInt("playlevel");
        mNode.slicetime = json.optInt("slicetime");
        mNode.leavetime = json.optInt("leavetime");
        mNode.location = json.optString("location");
        return mNode;
    }

    /**
     * A null array gives an empty list. Every element is kept; unlike Stream.fromJsonArray, there
     * is no state filter.
     */
    public static List<Node> fromJsonArray(JSONArray json) {
        List<Node> nodes = new ArrayList<Node>();
        if (json != null) {
            for (int i = 0; i < json.length(); i++) {
                // Each element should be a JSON object, because optJSONObject gives null otherwise
                // and fromJson reads from its argument directly.
                nodes.add(fromJson(json.optJSONObject(i)));
            }
            return nodes;
        } else {
            return nodes;
        }
    }
    /**
     * Leaves every int at 0 and every string null until fromJson or the Parcel constructor fills
     * them.
     */
    public Node(){}
    public int getGone() {
        return gone;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getAid() {
        return aid;
    }

    public int getIsp() {
        return isp;
    }

    public String getDetail() {
        return detail;
    }

    public int getPlaylevel() {
        return playlevel;
    }

    public int getSlicetime() {
        return slicetime;
    }

    public int getLeavetime() {
        return leavetime;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        // Returning 0 declares no special contents, such as file descriptors, in the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Node(Parcel) exactly, so a new field goes
        // at the same position in both.
        dest.writeInt(this.gone);
        dest.writeString(this.name);
        dest.writeInt(this.pid);
        dest.writeInt(this.aid);
        dest.writeInt(this.isp);
        dest.writeString(this.detail);
        dest.writeInt(this.playlevel);
        dest.writeInt(this.slicetime);
        dest.writeInt(this.leavetime);
        dest.writeString(this.location);
    }

    /**
     * Reads in writeToParcel's order; any mismatch would shift values into the wrong fields.
     */
    protected Node(Parcel in) {
        this.gone = in.readInt();
        this.name = in.readString();
        this.pid = in.readInt();
        this.aid = in.readInt();
        this.isp = in.readInt();
        this.detail = in.readString();
        this.playlevel = in.readInt();
        this.slicetime = in.readInt();
        this.leavetime = in.readInt();
        this.location = in.readString();
    }

    /**
     * Android uses this to rebuild a Node from a Parcel, and newArray returns a null-filled array
     * of the given size.
     */
    public static final Parcelable.Creator<Node> CREATOR = new Parcelable.Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel source) {
            return new Node(source);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };
}
