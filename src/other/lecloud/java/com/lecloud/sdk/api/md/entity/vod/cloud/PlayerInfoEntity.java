/*
 * Holds player display settings read from one JSON object by fromJson: an auto_play value, a
 * loading URL, logo fields, two pw URL and position pairs, and skin fields. The Parcel constructor
 * and writeToParcel mirror each other field by field, so their order must stay identical for the
 * thirteen values to land back in the right fields. is_use_water, the one boolean, travels through
 * the Parcel as a single byte. The fields are only read after construction.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PlayerInfoEntity implements Parcelable {

    /**
     * auto_play is kept as text. If the JSON holds a boolean here, optString stores it as "true"
     * or "false".
     */
    private String auto_play;
    private boolean is_use_water;
    private String loading_url;
    private String logo_pic;
    private String logo_pos;
    private String logo_url;
    private String player_unique;
    private int pw_position1;
    private int pw_position2;
    private String pw_url1;
    private String pw_url2;
    private String skin_style;
    private String skin_url;

    public PlayerInfoEntity() {
    }

    protected PlayerInfoEntity(Parcel in) {
        auto_play = in.readString();
        // The byte that writeToParcel writes as 1 or 0 is turned back into true for any nonzero
        // value.
        is_use_water = in.readByte() != 0;
        loading_url = in.readString();
        logo_pic = in.readString();
        logo_pos = in.readString();
        logo_url = in.readString();
        player_unique = in.readString();
        pw_position1 = in.readInt();
        pw_position2 = in.readInt();
        pw_url1 = in.readString();
        pw_url2 = in.readString();
        skin_style = in.readString();
        skin_url = in.readString();
    }

    public static final Creator<PlayerInfoEntity> CREATOR = new Creator<PlayerInfoEntity>() {
        @Override
        public PlayerInfoEntity createFromParcel(Parcel in) {
            return new PlayerInfoEntity(in);
        }

        @Override
        public PlayerInfoEntity[] newArray(int size) {
            return new PlayerInfoEntity[size];
        }
    };

    /**
     * optBoolean gives false for a missing is_use_water and also accepts the strings "true" and
     * "false". optInt gives 0 for a missing pw position, so a stored 0 cannot be told apart from
     * an absent key. Every other key falls back to "".
     */
    public static PlayerInfoEntity fromJson(JSONObject jsonObject) {
        PlayerInfoEntity playerInfoEntity = new PlayerInfoEntity();
        playerInfoEntity.auto_play = jsonObject.optString("auto_play");
        playerInfoEntity.is_use_water = jsonObject.optBoolean("is_use_water");
        playerInfoEntity.loading_url = jsonObject.optString("loading_url");
        playerInfoEntity.logo_pic = jsonObject.optString("logo_pic");
        playerInfoEntity.logo_pos = jsonObject.optString("logo_pos");
        playerInfoEntity.logo_url = jsonObject.optString("logo_url");
        playerInfoEntity.player_unique = jsonObject.optString("player_unique");
        playerInfoEntity.pw_position1 = jsonObject.optInt("pw_position1");
        playerInfoEntity.pw_position2 = jsonObject.optInt("pw_position2");
        playerInfoEntity.pw_url1 = jsonObject.optString("pw_url1");
        playerInfoEntity.pw_url2 = jsonObject.optString("pw_url2");
        playerInfoEntity.skin_style = jsonObject.optString("skin_style");
        playerInfoEntity.skin_url = jsonObject.optString("skin_url");
        return playerInfoEntity;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(auto_play);
        // Written as exactly one byte because the constructor reads it with readByte; a wider
        // write would shift every later field.
        dest.writeByte((byte) (is_use_water ? 1 : 0));
        dest.writeString(loading_url);
        dest.writeString(logo_pic);
        dest.writeString(logo_pos);
        dest.writeString(logo_url);
        dest.writeString(player_unique);
        dest.writeInt(pw_position1);
        dest.writeInt(pw_position2);
        dest.writeString(pw_url1);
        dest.writeString(pw_url2);
        dest.writeString(skin_style);
        dest.writeString(skin_url);
    }
}
