/*
 * Carries a single lookup date string. Gson serialises it, and it is passed as a Parcelable with
 * the BasePojo part written first. Equality, the hash and the string form all depend only on that
 * date.
 */
package com.solretor.talkspaceapp.common.pojo;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class UpdateNotificationCounter extends BasePojo {
    @SerializedName("lookupDate")
    private final String mLookupDate;

    public UpdateNotificationCounter(String lookupDate) {
        mLookupDate = lookupDate;
    }

    /**
     * Two instances are equal when their lookup dates are equal strings or both are null.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UpdateNotificationCounter that = (UpdateNotificationCounter) o;

        return mLookupDate != null ? mLookupDate.equals(that.mLookupDate) : that.mLookupDate == null;
    }

    /**
     * A null date hashes to 0, which matches the equality rule that two null dates count as equal.
     */
    public int hashCode() {
        return mLookupDate != null ? mLookupDate.hashCode() : 0;
    }

    public String toString() {
        return "UpdateNotificationCounter{" +
                "mLookupDate='" + mLookupDate + '\'' +
                '}';
    }

    public static final Creator<UpdateNotificationCounter> CREATOR = new Creator() {
        public UpdateNotificationCounter createFromParcel(Parcel in) {
            return new UpdateNotificationCounter(in);
        }

        public UpdateNotificationCounter[] newArray(int size) {
            return new UpdateNotificationCounter[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Base data goes first, and the Parcel constructor reads it back through super(in) before the
     * date, so the two orders must stay matched.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mLookupDate);
    }

    public UpdateNotificationCounter(Parcel in) {
        super(in);
        this.mLookupDate = in.readString();

    }
}
