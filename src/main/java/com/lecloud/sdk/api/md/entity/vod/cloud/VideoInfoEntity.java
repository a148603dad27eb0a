/*
 * Holds one video's metadata parsed from a JSON reply and carries it across Android parcels.
 * fromJson fills every field from the matching key, builds the media list from the "media" object
 * through MediaEntity, and derives default_vtype from that same object; the getters only return
 * stored values. writeToParcel and the Parcel constructor must handle fields in the same order, so
 * a new field has to go at the same position in both, or every later read shifts.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

public class VideoInfoEntity implements Parcelable {

	private String add_time;
	private String default_play;
	private String isdownload;
	private String isdrm;
	private String media_id;
	private String pa;
	private String pad;
	private String play_url;
	private String qrurl;
	private String user_id;
	private String userqrurl;
	private String video_duration;
	private String video_id;
	private String video_name;

	/**
	 * Built from the "media" JSON object by MediaEntity.fromJsonArray, or rebuilt with
	 * createTypedArrayList when read from a parcel.
	 */
	private List<MediaEntity> media;

	/**
	 * Read with optInt in fromJson, so a missing or unparsable key leaves 0.
	 */
	private int needbuy;
	private int tryLookTime;
	
	public int getNeedbuy() {
		return needbuy;
	}
	
	public int getTryLookTime() {
		return tryLookTime;
	}





	public VideoInfoEntity() {
		super();
	}

	/**
	 * Uses only opt getters, so a missing string key becomes an empty string rather than null and
	 * a missing int key becomes 0; a null json argument fails on the first call.
	 */
	public static VideoInfoEntity fromJson(JSONObject json) {
		VideoInfoEntity mVideoInfoEntity = new VideoInfoEntity();
		mVideoInfoEntity.needbuy = json.optInt("needbuy");
		mVideoInfoEntity.tryLookTime = json.optInt("tryLookTime");
		mVideoInfoEntity.add_time = json.optString("add_time");
		mVideoInfoEntity.default_play = json.optString("default_play");
		mVideoInfoEntity.isdownload = json.optString("isdownload");
		mVideoInfoEntity.isdrm = json.optString("isdrm");
		mVideoInfoEntity.media_id = json.optString("media_id");
		mVideoInfoEntity.pa = json.optString("pa");
		mVideoInfoEntity.pad = json.optString("pad");
		mVideoInfoEntity.play_url = json.optString("play_url");
		mVideoInfoEntity.qrurl = json.optString("qrurl");
		mVideoInfoEntity.user_id = json.optString("user_id");
		mVideoInfoEntity.userqrurl = json.optString("userqrurl");
		mVideoInfoEntity.video_duration = json.optString("video_duration");
		mVideoInfoEntity.video_id = json.optString("video_id");
		mVideoInfoEntity.video_name = json.optString("video_name");
		// The raw JSON object is kept because it is needed twice: once for the list and once for
		// the default vtype lookup below.
		JSONObject mediaJson = json.optJSONObject("media");
		mVideoInfoEntity.media = MediaEntity.fromJsonArray(mediaJson);
		// The default vtype is found by using default_play as a key into "media", then reading
		// play_url.vtype from that entry, so default_play must be parsed first. It stays empty when
		// a link of that chain is missing.
		JSONObject defaultMedia = mediaJson == null ? null : mediaJson.optJSONObject(mVideoInfoEntity.getDefaultPlay());
		JSONObject defaultPlayUrl = defaultMedia == null ? null : defaultMedia.optJSONObject("play_url");
		// Example: default_play "k" with media {"k":{"play_url":{"vtype":"v"}}} gives "v"; with no
		// "k" entry, or an entry without play_url, it gives "".
		mVideoInfoEntity.default_vtype = defaultPlayUrl == null ? "" : defaultPlayUrl.optString("vtype");
		return mVideoInfoEntity;
	}

	public String getAddTime() {
		return add_time;
	}

	public String getDefaultPlay() {
		return default_play;
	}

	public String getIsdownload() {
		return isdownload;
	}

	public String getIsdrm() {
		return isdrm;
	}

	public String getMediaId() {
		return media_id;
	}

	public String getPa() {
		return pa;
	}

	public String getPad() {
		return pad;
	}

	public String getPlayUrl() {
		return play_url;
	}

	public String getQrurl() {
		return qrurl;
	}

	public String getUserId() {
		return user_id;
	}

	public String getUserqrurl() {
		return userqrurl;
	}

	public String getVideoDuration() {
		return video_duration;
	}

	public String getVideoId() {
		return video_id;
	}

	public String getVideoName() {
		return video_name;
	}

	public List<MediaEntity> getMedia() {
		return media;
	}

	public String getDefaultvtype() {
		return default_vtype;
	}

	/**
	 * Set only by fromJson or the Parcel constructor; an object made with the no-argument
	 * constructor keeps it null, like every other field.
	 */
	private String default_vtype;

	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.add_time);
		dest.writeString(this.default_play);
		dest.writeString(this.isdownload);
		dest.writeString(this.isdrm);
		dest.writeString(this.media_id);
		dest.writeString(this.pa);
		dest.writeString(this.pad);
		dest.writeString(this.play_url);
		dest.writeString(this.qrurl);
		dest.writeString(this.user_id);
		dest.writeString(this.userqrurl);
		dest.writeString(this.video_duration);
		dest.writeString(this.video_id);
		dest.writeString(this.video_name);
		dest.writeTypedList(media);
		dest.writeString(this.default_vtype);
		dest.writeInt(this.needbuy);
		dest.writeInt(this.tryLookTime);
	}

	/**
	 * Reads back in exactly the order writeToParcel writes: fourteen strings, the media list,
	 * default_vtype, then needbuy and tryLookTime.
	 */
	protected VideoInfoEntity(Parcel in) {
		this.add_time = in.readString();
		this.default_play = in.readString();
		this.isdownload = in.readString();
		this.isdrm = in.readString();
		this.media_id = in.readString();
		this.pa = in.readString();
		this.pad = in.readString();
		this.play_url = in.readString();
		this.qrurl = in.readString();
		this.user_id = in.readString();
		this.userqrurl = in.readString();
		this.video_duration = in.readString();
		this.video_id = in.readString();
		this.video_name = in.readString();
		this.media = in.createTypedArrayList(MediaEntity.CREATOR);
		this.default_vtype = in.readString();
		this.needbuy = in.readInt();
		this.tryLookTime = in.readInt();
	}

	/**
	 * Used by Parcel readers to rebuild instances; newArray only allocates an array of nulls.
	 */
	public static final Parcelable.Creator<VideoInfoEntity> CREATOR = new Parcelable.Creator<VideoInfoEntity>() {
		@Override
		public VideoInfoEntity createFromParcel(Parcel source) {
			return new VideoInfoEntity(source);
		}

		@Override
		public VideoInfoEntity[] newArray(int size) {
			return new VideoInfoEntity[size];
		}
	};
}
