/*
 * Extends ContactBean with a selection result and a reason, and makes the combined object
 * Parcelable so it can be passed between Android components in an Intent or Bundle.
 */
package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetingUserBean extends ContactBean implements Parcelable {
	private String selResult;
	private String reason;
	
	
	public String getSelResult() {
		return selResult;
	}

	public void setSelResult(String selResult) {
		this.selResult = selResult;
	}

	
	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}


	public MeetingUserBean() {
		super();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The parent's fields go first, then selResult and reason. The Parcel constructor below
		// reads in the same order, so reordering one side without the other misaligns the values.
		super.writeToParcel(dest,flags);
		dest.writeString(this.selResult);
		dest.writeString(this.reason);
	}

	protected MeetingUserBean(Parcel in) {
		super(in);
		this.selResult = in.readString();
		this.reason = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<MeetingUserBean> CREATOR = new Creator<MeetingUserBean>() {
		@Override
		public MeetingUserBean createFromParcel(Parcel source) {
			return new MeetingUserBean(source);
		}

		@Override
		public MeetingUserBean[] newArray(int size) {
			return new MeetingUserBean[size];
		}
	};
}
