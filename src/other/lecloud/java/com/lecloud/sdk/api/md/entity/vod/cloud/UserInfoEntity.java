/*
 * Holds an account's settings as 36 strings copied one-to-one from a JSON object: DRM markers,
 * logo, loading, watermark and pw display values, space and upload limits, callbacks, an id, a
 * status and type fields. fromJson is the only place values come from, and each field keeps the
 * text form of its key even when the JSON value is a number or boolean. The Parcel constructor and
 * writeToParcel move all 36 fields in one identical order. Getters return the stored text
 * unchanged, leaving any parsing into numbers or flags to the caller.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class UserInfoEntity implements Parcelable {
	public UserInfoEntity() {
	}

	/**
	 * The read order here must match writeToParcel line for line. With 36 strings of the same
	 * type, a swap compiles and runs, but it silently exchanges values between fields.
	 */
	protected UserInfoEntity(Parcel in) {
		ark = in.readString();
		ark2 = in.readString();
		client_wartermark_id = in.readString();
		default_player_id = in.readString();
		hasdrm = in.readString();
		is_autocheck = in.readString();
		is_logo = in.readString();
		is_show_end_pic = in.readString();
		is_showsearch = in.readString();
		is_use_loading = in.readString();
		is_use_logo = in.readString();
		is_use_watermark = in.readString();
		is_watermark = in.readString();
		isdrm = in.readString();
		letv_wartermark_id = in.readString();
		limit_space = in.readString();
		limit_upload = in.readString();
		loading_pic = in.readString();
		logo_pic = in.readString();
		logo_url = in.readString();
		pad = in.readString();
		pay_callback = in.readString();
		pw_position1 = in.readString();
		pw_position2 = in.readString();
		pw_url1 = in.readString();
		pw_url2 = in.readString();
		pw_visible = in.readString();
		real_server_ip = in.readString();
		splatid = in.readString();
		status = in.readString();
		transcodetype = in.readString();
		use_space = in.readString();
		user_id = in.readString();
		video_callback = in.readString();
		video_type_set = in.readString();
		watermark_flag = in.readString();
	}

	public static final Creator<UserInfoEntity> CREATOR = new Creator<UserInfoEntity>() {
		@Override
		public UserInfoEntity createFromParcel(Parcel in) {
			return new UserInfoEntity(in);
		}

		@Override
		public UserInfoEntity[] newArray(int size) {
			return new UserInfoEntity[size];
		}
	};

	/**
	 * Each call uses optString, so a missing key becomes "" and a present value is kept as text.
	 * For example, {"status":1,"isdrm":true} gives status "1", isdrm "true", and "" for the other
	 * 34 fields. The object is read flat; no nested objects are read.
	 */
	public static UserInfoEntity fromJson(JSONObject jsonObject) {
		UserInfoEntity userInfoEntity = new UserInfoEntity();
		
		userInfoEntity.ark = jsonObject.optString("ark");
		userInfoEntity.ark2 = jsonObject.optString("ark2");
		// The key strings must match the server's JSON exactly as written, including the
		// "wartermark" spelling used here and for letv_wartermark_id. Correcting the spelling in
		// the key alone would make the field always "".
		userInfoEntity.client_wartermark_id = jsonObject.optString("client_wartermark_id");
		userInfoEntity.default_player_id = jsonObject.optString("default_player_id");
		// hasdrm and isdrm are separate keys, each copied on its own; neither value is derived
		// from the other.
		userInfoEntity.hasdrm = jsonObject.optString("hasdrm");
		userInfoEntity.is_autocheck = jsonObject.optString("is_autocheck");
		userInfoEntity.is_logo = jsonObject.optString("is_logo");
		userInfoEntity.is_show_end_pic = jsonObject.optString("is_show_end_pic");
		userInfoEntity.is_showsearch = jsonObject.optString("is_showsearch");
		userInfoEntity.is_use_loading = jsonObject.optString("is_use_loading");
		userInfoEntity.is_use_logo = jsonObject.optString("is_use_logo");
		userInfoEntity.is_use_watermark = jsonObject.optString("is_use_watermark");
		userInfoEntity.is_watermark = jsonObject.optString("is_watermark");
		userInfoEntity.isdrm = jsonObject.optString("isdrm");
		userInfoEntity.letv_wartermark_id = jsonObject.optString("letv_wartermark_id");
		userInfoEntity.limit_space = jsonObject.optString("limit_space");
		userInfoEntity.limit_upload = jsonObject.optString("limit_upload");
		userInfoEntity.loading_pic = jsonObject.optString("loading_pic");
		userInfoEntity.logo_pic = jsonObject.optString("logo_pic");
		userInfoEntity.logo_url = jsonObject.optString("logo_url");
		userInfoEntity.pad = jsonObject.optString("pad");
		userInfoEntity.pay_callback = jsonObject.optString("pay_callback");
		// Unlike PlayerInfoEntity, which reads pw_position1 and pw_position2 with optInt, this
		// class keeps them as strings, so a value of 10 is returned as "10".
		userInfoEntity.pw_position1 = jsonObject.optString("pw_position1");
		userInfoEntity.pw_position2 = jsonObject.optString("pw_position2");
		userInfoEntity.pw_url1 = jsonObject.optString("pw_url1");
		userInfoEntity.pw_url2 = jsonObject.optString("pw_url2");
		userInfoEntity.pw_visible = jsonObject.optString("pw_visible");
		userInfoEntity.real_server_ip = jsonObject.optString("real_server_ip");
		userInfoEntity.splatid = jsonObject.optString("splatid");
		userInfoEntity.status = jsonObject.optString("status");
		userInfoEntity.transcodetype = jsonObject.optString("transcodetype");
		userInfoEntity.use_space = jsonObject.optString("use_space");
		userInfoEntity.user_id = jsonObject.optString("user_id");
		userInfoEntity.video_callback = jsonObject.optString("video_callback");
		userInfoEntity.video_type_set = jsonObject.optString("video_type_set");
		userInfoEntity.watermark_flag = jsonObject.optString("watermark_flag");
		return userInfoEntity;

	}

	/**
	 * Declared after the methods that use them. Only fromJson and the Parcel constructor ever
	 * assign these fields.
	 */
	private String ark;
	private String ark2;
	private String client_wartermark_id;
	private String default_player_id;
	private String hasdrm;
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
	private String pw_position1;
	private String pw_position2;
	private String pw_url1;
	private String pw_url2;
	private String pw_visible;
	private String real_server_ip;
	private String splatid;
	/**
	 * Kept as whatever text the JSON holds; nothing in this class checks or interprets the value.
	 */
	private String status;
	private String transcodetype;
	private String use_space;
	private String user_id;
	private String video_callback;
	private String video_type_set;
	private String watermark_flag;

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
	 * The getter for user_id is named getUserId rather than following the underscore pattern of
	 * the other getters.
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
	 * 0 means the flattened form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes the 36 fields in the same order as the Parcel constructor reads them. writeString
	 * also accepts null, so an instance built with the no-argument constructor can be written and
	 * read back with null fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(ark);
		dest.writeString(ark2);
		dest.writeString(client_wartermark_id);
		dest.writeString(default_player_id);
		dest.writeString(hasdrm);
		dest.writeString(is_autocheck);
		dest.writeString(is_logo);
		dest.writeString(is_show_end_pic);
		dest.writeString(is_showsearch);
		dest.writeString(is_use_loading);
		dest.writeString(is_use_logo);
		dest.writeString(is_use_watermark);
		dest.writeString(is_watermark);
		dest.writeString(isdrm);
		dest.writeString(letv_wartermark_id);
		dest.writeString(limit_space);
		dest.writeString(limit_upload);
		dest.writeString(loading_pic);
		dest.writeString(logo_pic);
		dest.writeString(logo_url);
		dest.writeString(pad);
		dest.writeString(pay_callback);
		dest.writeString(pw_position1);
		dest.writeString(pw_position2);
		dest.writeString(pw_url1);
		dest.writeString(pw_url2);
		dest.writeString(pw_visible);
		dest.writeString(real_server_ip);
		dest.writeString(splatid);
		dest.writeString(status);
		dest.writeString(transcodetype);
		dest.writeString(use_space);
		dest.writeString(user_id);
		dest.writeString(video_callback);
		dest.writeString(video_type_set);
		dest.writeString(watermark_flag);
	}
}
