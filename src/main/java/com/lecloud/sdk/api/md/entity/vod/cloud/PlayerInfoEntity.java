/*
 * Holds player display settings parsed from one JSON object and passes them between Android
 * components as a Parcelable. fromJson is the normal way to fill it; the no-argument constructor
 * leaves strings null and numbers zero or false. writeToParcel and the Parcel constructor must
 * list the thirteen fields in the same order and with matching types. A Parcel carries no field
 * names, so any mismatch shifts every later read.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PlayerInfoEntity implements Parcelable {

    private String auto_play;
    private boolean is_use_water;
    private String loading_url;
    private String logo_pic;
    private String logo_pos;
    private String logo_url;
    private String player_unique;
    /**
     * These positions are ints, unlike the String pw_position fields in UserInfoEntity. optInt
     * gives 0 when the key is absent or not numeric.
     */
    private int pw_position1;
    private int pw_position2;
    private String pw_url1;
    private String pw_url2;
    private String skin_style;
    private String skin_url;


    /**
     * Each key is read with an opt* call, so missing keys never throw: strings become "",
     * is_use_water becomes false and both positions become 0. A JSON string such as "true" or "12"
     * is coerced by optBoolean and optInt, and any other value falls back to the default. A null
     * json throws NullPointerException.
     */
    public static PlayerInfoEntity fromJson(JSONObject json) {
        PlayerInfoEntity mPlayerInfoEntity = new PlayerInfoEntity();
        mPlayerInfoEntity.auto_play = json.optString("auto_play");
        mPlayerInfoEntity.is_use_water = json.optBoolean("is_use_water");
        mPlayerInfoEntity.loading_url = json.optString("loading_url");
        mPlayerInfoEntity.logo_pic = json.optString("logo_pic");
        mPlayerInfoEntity.logo_pos = json.optString("logo_pos");
        mPlayerInfoEntity.logo_url = json.optString("logo_url");
        mPlayerInfoEntity.player_unique = json.optString("player_unique");
        mPlayerInfoEntity.pw_position1 = json.optInt("pw_position1");
        mPlayerInfoEntity.pw_position2 = json.optInt("pw_position2");
        mPlayerInfoEntity.pw_url1 = json.optString("pw_url1");
        mPlayerInfoEntity.pw_url2 = json.optString("pw_url2");
        mPlayerInfoEntity.skin_style = json.optString("skin_style");
        mPlayerInfoEntity.skin_url = json.optString("skin_url");
        return mPlayerInfoEntity;
    }

    public String getAuto_play() {
        return auto_play;
    }

    public boolean is_use_water() {
        return is_use_water;
    }

    public String getLoading_url() {
        return loading_url;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getLogo_pos() {
        return logo_pos;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getPlayer_unique() {
        return player_unique;
    }

    public int getPw_position1() {
        return pw_position1;
    }

    public int getPw_position2() {
        return pw_position2;
    }

    public String getPw_url1() {
        return pw_url1;
    }

    public String getPw_url2() {
        return pw_url2;
    }

    public String getSkin_style() {
        return skin_style;
    }

    public String getSkin_url() {
        return skin_url;
    }

    public PlayerInfoEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.auto_play);
        // The flag travels as a single byte, 1 for true and 0 for false. The Parcel constructor
        // turns any non-zero byte back into true.
        dest.writeByte(this.is_use_water ? (byte) 1 : (byte) 0);
        dest.writeString(this.loading_url);
        dest.writeString(this.logo_pic);
        dest.writeString(this.logo_pos);
        dest.writeString(this.logo_url);
        dest.writeString(this.player_unique);
        dest.writeInt(this.pw_position1);
        dest.writeInt(this.pw_position2);
        dest.writeString(this.pw_url1);
        dest.writeString(this.pw_url2);
        dest.writeString(this.skin_style);
        dest.writeString(this.skin_url);
    }

    /**
     * Reads the fields in exactly the order and with the types that writeToParcel used. Adding a
     * field means adding it at the same position in both methods.
     */
    protected PlayerInfoEntity(Parcel in) {
        this.auto_play = in.readString();
        this.is_use_water = in.readByte() != 0;
        this.loading_url = in.readString();
        this.logo_pic = in.readString();
        this.logo_pos = in.readString();
        this.logo_url = in.readString();
        this.player_unique = in.readString();
        this.pw_position1 = in.readInt();
        this.pw_position2 = in.readInt();
        this.pw_url1 = in.readString();
        this.pw_url2 = in.readString();
        this.skin_style = in.readString();
        this.skin_url = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<PlayerInfoEntity> CREATOR = new Creator<PlayerInfoEntity>() {
        @Override
        public PlayerInfoEntity createFromParcel(Parcel source) {
            return new PlayerInfoEntity(source);
        }

        @Override
        public PlayerInfoEntity[] newArray(int size) {
            return new PlayerInfoEntity[size];
        }
    };
}
