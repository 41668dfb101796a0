/*
 * Holds a date string with its timezone fields as read from JSON, and keeps Object's identity
 * equals and hashCode.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

public class UtcDatetime {

    @SerializedName("date")
    public String date;

    @SerializedName("timezone_type")
    public Integer timezoneType;

    @SerializedName("timezone")
    public String timezone;
}
