/*
 * Carries two picture strings, init_pic and end_pic. fromJson copies them from a JSON object, and
 * writeToParcel and the Parcel constructor pass them through a Parcel in the same order.
 */
package com.lecloud.sdk.api.md.entity.vod.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class PlayInfoEntity implements Parcelable {

	public PlayInfoEntity() {
	}

	/**
	 * init_pic is read before end_pic, as writeToParcel writes them; swapping one side swaps the
	 * two values.
	 */
	protected PlayInfoEntity(Parcel in) {
		init_pic = in.readString();
		end_pic = in.readString();
	}

	public static final Parcelable.Creator<PlayInfoEntity> CREATOR = new Parcelable.Creator<PlayInfoEntity>() {
		@Override
		public PlayInfoEntity createFromParcel(Parcel in) {
			return new PlayInfoEntity(in);
		}

		@Override
		public PlayInfoEntity[] newArray(int size) {
			return new PlayInfoEntity[size];
		}
	};

	public static PlayInfoEntity fromJson(JSONObject jsonObject) {
		PlayInfoEntity playInfoEntity = new PlayInfoEntity();

		// A missing key gives "" rather than null. The getters can return null only on an instance
		// built with the no-argument constructor.
		playInfoEntity.init_pic = jsonObject.optString("init_pic");
		playInfoEntity.end_pic = jsonObject.optString("end_pic");

		return playInfoEntity;
	}

	private String init_pic;
	private String end_pic;

	public String getInit_pic() {
		return init_pic;
	}

	public String getEnd_pic() {
		return end_pic;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(init_pic);
		dest.writeString(end_pic);
	}
}
