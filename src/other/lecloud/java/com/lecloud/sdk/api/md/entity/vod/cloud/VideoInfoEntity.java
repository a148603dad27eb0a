/*
 * Describes one on-demand video. It holds fourteen strings copied from a JSON object, a list of
 * renditions that MediaEntity.fromJsonArray builds from the nested "media" object, and
 * default_vtype, the vtype of the rendition named by default_play. fromJson fills everything in
 * one pass. The Parcel constructor and writeToParcel copy the strings, then the list, then
 * default_vtype in one shared order.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import org.json.JSONObject;

/**
 * 将点播文件信息封装成实体
 */
public class VideoInfoEntity implements Parcelable {
	public VideoInfoEntity() {
	}

	protected VideoInfoEntity(Parcel in) {
		add_time = in.readString();
		default_play = in.readString();
		isdownload = in.readString();
		isdrm = in.readString();
		media_id = in.readString();
		pa = in.readString();
		pad = in.readString();
		play_url = in.readString();
		qrurl = in.readString();
		user_id = in.readString();
		userqrurl = in.readString();
		video_duration = in.readString();
		video_id = in.readString();
		video_name = in.readString();
		// The list is rebuilt element by element through MediaEntity.CREATOR, matching
		// writeTypedList. It sits between video_name and default_vtype on both sides.
		media = in.createTypedArrayList(MediaEntity.CREATOR);
		default_vtype = in.readString();
	}

	public static final Creator<VideoInfoEntity> CREATOR = new Creator<VideoInfoEntity>() {
		@Override
		public VideoInfoEntity createFromParcel(Parcel in) {
			return new VideoInfoEntity(in);
		}

		@Override
		public VideoInfoEntity[] newArray(int size) {
			return new VideoInfoEntity[size];
		}
	};

	/**
	 * default_vtype is read from media → default_play entry → play_url → vtype. When the "media"
	 * object, that entry or its "play_url" object is missing, default_vtype is left empty.
	 */
	public static VideoInfoEntity fromJson(JSONObject jsonObject) {
		VideoInfoEntity videoInfoEntity = new VideoInfoEntity();
		videoInfoEntity.add_time = jsonObject.optString("add_time");
		// default_play must be set before the lookup below, which reads it back through
		// getDefaultPlay.
		videoInfoEntity.default_play = jsonObject.optString("default_play");
		videoInfoEntity.isdownload = jsonObject.optString("isdownload");
		videoInfoEntity.isdrm = jsonObject.optString("isdrm");
		videoInfoEntity.media_id = jsonObject.optString("media_id");
		videoInfoEntity.pa = jsonObject.optString("pa");
		videoInfoEntity.pad = jsonObject.optString("pad");
		// At this level play_url is read as a plain string. Inside each media entry it is an
		// object, which MediaEntity reads.
		videoInfoEntity.play_url = jsonObject.optString("play_url");
		videoInfoEntity.qrurl = jsonObject.optString("qrurl");
		videoInfoEntity.user_id = jsonObject.optString("user_id");
		videoInfoEntity.userqrurl = jsonObject.optString("userqrurl");
		videoInfoEntity.video_duration = jsonObject.optString("video_duration");
		videoInfoEntity.video_id = jsonObject.optString("video_id");
		videoInfoEntity.video_name = jsonObject.optString("video_name");
		JSONObject media = jsonObject.optJSONObject("media");
		// The list follows quality order from low to yuanhua, not the JSON order, and holds only
		// the six keys that MediaEntity knows.
		videoInfoEntity.media = MediaEntity.fromJsonArray(media);
		// The lookup uses default_play directly, so it can reach a key that the media list
		// skipped. For example, default_play "high" with media {"high":{"play_url":{"vtype":"x"}}}
		// gives default_vtype "x". A missing default_play becomes "" and normally finds no entry.
		JSONObject defaultMedia = media != null ? media.optJSONObject(videoInfoEntity.getDefaultPlay()) : null;
		JSONObject playUrl = defaultMedia != null ? defaultMedia.optJSONObject("play_url") : null;
		videoInfoEntity.default_vtype = playUrl != null ? playUrl.optString("vtype") : "";
		return videoInfoEntity;
	}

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
	 * After fromJson this list is never null but may be empty; after the no-argument constructor
	 * it is null.
	 */
	private List<MediaEntity> media;
	private String default_vtype;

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

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(add_time);
		dest.writeString(default_play);
		dest.writeString(isdownload);
		dest.writeString(isdrm);
		dest.writeString(media_id);
		dest.writeString(pa);
		dest.writeString(pad);
		dest.writeString(play_url);
		dest.writeString(qrurl);
		dest.writeString(user_id);
		dest.writeString(userqrurl);
		dest.writeString(video_duration);
		dest.writeString(video_id);
		dest.writeString(video_name);
		// writeTypedList calls each MediaEntity's writeToParcel, so MediaEntity's field order also
		// shapes this Parcel.
		dest.writeTypedList(media);
		dest.writeString(default_vtype);
	}
}
