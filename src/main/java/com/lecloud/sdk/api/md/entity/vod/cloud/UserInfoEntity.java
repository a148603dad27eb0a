/*
 * Holds account-level settings parsed from a JSON object as 36 string fields and moves them
 * between Android components as a Parcelable. fromJson copies each JSON key into the field of the
 * same name, and the getters return the stored text unchanged. writeToParcel and the Parcel
 * constructor serialise every field as a string in one fixed order. No value is parsed or checked
 * here, so callers decide how to read the flags and numbers.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserInfoEntity implements Parcelable {

    /**
     * Every field is a String, even the ones named like flags or numbers. A JSON number or boolean
     * is stored as its text, so 1 becomes "1" and true becomes "true", and a missing key becomes
     * "".
     */
    private String ark;
    private String ark2;
    private String client_wartermark_id;
    private String default_player_id;
    private String hasdrm;
    /**
     * The is_* fields, like hasdrm and isdrm, keep the server's raw text with no conversion to
     * boolean. A comparison against them must use the exact form the server sends.
     */
    private String is_autocheck;
    private String is_logo;
    private String is_show_end_pic;
    private String is_showsearch;
    private String is_use_loading;
    private String is_use_logo;
    private String is_use_watermark;
    private String is_watermark;
    private String isdrm;
    private String letv_wartermark_id;
    private String limit_space;
    private String limit_upload;
    private String loading_pic;
    private String logo_pic;
    private String logo_url;
    private String pad;
    private String pay_callback;
    /**
     * These are kept as text, while PlayerInfoEntity reads its keys of the same names with optInt.
     * A value like "3" must be parsed by the caller before it can be used as a number.
     */
    private String pw_position1;
    private String pw_position2;
    private String pw_url1;
    private String pw_url2;
    private String pw_visible;
    /**
     * Stored exactly as received, with no check of its format.
     */
    private String real_server_ip;
    private String splatid;
    private String status;
    private String transcodetype;
    private String use_space;
    private String user_id;
    private String video_callback;
    private String video_type_set;
    private String watermark_flag;


    /**
     * Creates a fresh instance and copies all 36 keys. optString never throws, so partial JSON
     * still yields a populated object with "" for each absent key, while a null json throws
     * NullPointerException at the first read. Every field gets a non-null string, so an instance
     * built here never writes null into a Parcel.
     */
    public static UserInfoEntity fromJson(JSONObject json) {

        UserInfoEntity mUserInfoEntity = new UserInfoEntity();
        mUserInfoEntity.ark = json.optString("ark");
        mUserInfoEntity.ark2 = json.optString("ark2");
        mUserInfoEntity.client_wartermark_id = json.optString("client_wartermark_id");
        mUserInfoEntity.default_player_id = json.optString("default_player_id");
        mUserInfoEntity.hasdrm = json.optString("hasdrm");
        mUserInfoEntity.is_autocheck = json.optString("is_autocheck");
        mUserInfoEntity.is_logo = json.optString("is_logo");
        mUserInfoEntity.is_show_end_pic = json.optString("is_show_end_pic");
        mUserInfoEntity.is_showsearch = json.optString("is_showsearch");
        mUserInfoEntity.is_use_loading = json.optString("is_use_loading");
        mUserInfoEntity.is_use_logo = json.optString("is_use_logo");
        mUserInfoEntity.is_use_watermark = json.optString("is_use_watermark");
        mUserInfoEntity.is_watermark = json.optString("is_watermark");
        mUserInfoEntity.isdrm = json.optString("isdrm");
        mUserInfoEntity.letv_wartermark_id = json.optString("letv_wartermark_id");
        mUserInfoEntity.limit_space = json.optString("limit_space");
        mUserInfoEntity.limit_upload = json.optString("limit_upload");
        mUserInfoEntity.loading_pic = json.optString("loading_pic");
        mUserInfoEntity.logo_pic = json.optString("logo_pic");
        mUserInfoEntity.logo_url = json.optString("logo_url");
        mUserInfoEntity.pad = json.optString("pad");
        mUserInfoEntity.pay_callback = json.optString("pay_callback");
        mUserInfoEntity.pw_position1 = json.optString("pw_position1");
        mUserInfoEntity.pw_position2 = json.optString("pw_position2");
        mUserInfoEntity.pw_url1 = json.optString("pw_url1");
        mUserInfoEntity.pw_url2 = json.optString("pw_url2");
        mUserInfoEntity.pw_visible = json.optString("pw_visible");
        mUserInfoEntity.real_server_ip = json.optString("real_server_ip");
        mUserInfoEntity.splatid = json.optString("splatid");
        mUserInfoEntity.status = json.optString("status");
        mUserInfoEntity.transcodetype = json.optString("transcodetype");
        mUserInfoEntity.use_space = json.optString("use_space");
        mUserInfoEntity.user_id = json.optString("user_id");
        mUserInfoEntity.video_callback = json.optString("video_callback");
        mUserInfoEntity.video_type_set = json.optString("video_type_set");
        mUserInfoEntity.watermark_flag = json.optString("watermark_flag");
        return mUserInfoEntity;

    }

    public String getArk() {
        return ark;
    }

    public String getArk2() {
        return ark2;
    }

    public String getClient_wartermark_id() {
        return client_wartermark_id;
    }

    public String getDefault_player_id() {
        return default_player_id;
    }

    public String getHasdrm() {
        return hasdrm;
    }

    public String getIs_autocheck() {
        return is_autocheck;
    }

    public String getIs_logo() {
        return is_logo;
    }

    public String getIs_show_end_pic() {
        return is_show_end_pic;
    }

    public String getIs_showsearch() {
        return is_showsearch;
    }

    public String getIs_use_loading() {
        return is_use_loading;
    }

    public String getIs_use_logo() {
        return is_use_logo;
    }

    public String getIs_use_watermark() {
        return is_use_watermark;
    }

    public String getIs_watermark() {
        return is_watermark;
    }

    public String getIsdrm() {
        return isdrm;
    }

    public String getLetv_wartermark_id() {
        return letv_wartermark_id;
    }

    public String getLimit_space() {
        return limit_space;
    }

    public String getLimit_upload() {
        return limit_upload;
    }

    public String getLoading_pic() {
        return loading_pic;
    }

    public String getLogo_pic() {
        return logo_pic;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public String getPad() {
        return pad;
    }

    public String getPay_callback() {
        return pay_callback;
    }

    public String getPw_position1() {
        return pw_position1;
    }

    public String getPw_position2() {
        return pw_position2;
    }

    public String getPw_url1() {
        return pw_url1;
    }

    public String getPw_url2() {
        return pw_url2;
    }

    public String getPw_visible() {
        return pw_visible;
    }

    public String getReal_server_ip() {
        return real_server_ip;
    }

    public String getSplatid() {
        return splatid;
    }

    public String getStatus() {
        return status;
    }

    public String getTranscodetype() {
        return transcodetype;
    }

    public String getUse_space() {
        return use_space;
    }

    /**
     * The name does not follow the underscore spelling of the other getters, but this getter still
     * returns the raw text read from the "user_id" key.
     */
    public String getUserId() {
        return user_id;
    }

    public String getVideo_callback() {
        return video_callback;
    }

    public String getVideo_type_set() {
        return video_type_set;
    }

    public String getWatermark_flag() {
        return watermark_flag;
    }

    /**
     * Leaves every field null, so every getter returns null. Those nulls survive a Parcel round
     * trip, because readString returns null for a null that writeString wrote.
     */
    public UserInfoEntity() {
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 36 strings in declaration order. The Parcel carries no names, so this sequence is
     * the format and must match the Parcel constructor line for line. Dropping or reordering one
     * write shifts every later field; for example, omitting ark2 would make the reader put
     * client_wartermark_id into ark2.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ark);
        dest.writeString(this.ark2);
        dest.writeString(this.client_wartermark_id);
        dest.writeString(this.default_player_id);
        dest.writeString(this.hasdrm);
        dest.writeString(this.is_autocheck);
        dest.writeString(this.is_logo);
        dest.writeString(this.is_show_end_pic);
        dest.writeString(this.is_showsearch);
        dest.writeString(this.is_use_loading);
        dest.writeString(this.is_use_logo);
        dest.writeString(this.is_use_watermark);
        dest.writeString(this.is_watermark);
        dest.writeString(this.isdrm);
        dest.writeString(this.letv_wartermark_id);
        dest.writeString(this.limit_space);
        dest.writeString(this.limit_upload);
        dest.writeString(this.loading_pic);
        dest.writeString(this.logo_pic);
        dest.writeString(this.logo_url);
        dest.writeString(this.pad);
        dest.writeString(this.pay_callback);
        dest.writeString(this.pw_position1);
        dest.writeString(this.pw_position2);
        dest.writeString(this.pw_url1);
        dest.writeString(this.pw_url2);
        dest.writeString(this.pw_visible);
        dest.writeString(this.real_server_ip);
        dest.writeString(this.splatid);
        dest.writeString(this.status);
        dest.writeString(this.transcodetype);
        dest.writeString(this.use_space);
        dest.writeString(this.user_id);
        dest.writeString(this.video_callback);
        dest.writeString(this.video_type_set);
        dest.writeString(this.watermark_flag);
    }

    /**
     * Reads back the 36 strings in the order writeToParcel wrote them. This constructor is
     * protected and is reached through CREATOR.
     */
    protected UserInfoEntity(Parcel in) {
        this.ark = in.readString();
        this.ark2 = in.readString();
        this.client_wartermark_id = in.readString();
        this.default_player_id = in.readString();
        this.hasdrm = in.readString();
        this.is_autocheck = in.readString();
        this.is_logo = in.readString();
        this.is_show_end_pic = in.readString();
        this.is_showsearch = in.readString();
        this.is_use_loading = in.readString();
        this.is_use_logo = in.readString();
        this.is_use_watermark = in.readString();
        this.is_watermark = in.readString();
        this.isdrm = in.readString();
        this.letv_wartermark_id = in.readString();
        this.limit_space = in.readString();
        this.limit_upload = in.readString();
        this.loading_pic = in.readString();
        this.logo_pic = in.readString();
        this.logo_url = in.readString();
        this.pad = in.readString();
        this.pay_callback = in.readString();
        this.pw_position1 = in.readString();
        this.pw_position2 = in.readString();
        this.pw_url1 = in.readString();
        this.pw_url2 = in.readString();
        this.pw_visible = in.readString();
        this.real_server_ip = in.readString();
        this.splatid = in.readString();
        this.status = in.readString();
        this.transcodetype = in.readString();
        this.use_space = in.readString();
        this.user_id = in.readString();
        this.video_callback = in.readString();
        this.video_type_set = in.readString();
        this.watermark_flag = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling. createFromParcel defers to the Parcel
     * constructor, and newArray returns an array of nulls of the requested length.
     */
    public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
        @Override
        public UserInfoEntity createFromParcel(Parcel source) {
            return new UserInfoEntity(source);
        }

        @Override
        public UserInfoEntity[] newArray(int size) {
            return new UserInfoEntity[size];
        }
    };
}
