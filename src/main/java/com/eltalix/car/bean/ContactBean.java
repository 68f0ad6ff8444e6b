package com.eltalix.car.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable base of MeetingUserBean; it has no fields of its own to write.
 */
public class ContactBean implements Parcelable {

    public ContactBean() {
    }

    protected ContactBean(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
