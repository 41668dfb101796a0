/*
 * Holds a therapist's current availability, its next available time in seconds, and a UTC datetime
 * object, all filled from JSON by the SerializedName keys. equals and hashCode combine all three
 * fields null-safely. UtcDatetime keeps Object's identity equality, so two instances are equal on
 * that field only when they share the same UtcDatetime object or both have null there.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class Availability {

    @SerializedName("availableNow")
    public Boolean availableNow;

    @SerializedName("nextAvailableDatetimeInSeconds")
    public Integer nextAvailableDatetimeInSeconds;

    @SerializedName("nextAvailableDatetimeUTC")
    public UtcDatetime nextAvailableDatetimeUTC;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Availability that = (Availability) o;

        return Objects.equals(availableNow, that.availableNow)
                && Objects.equals(nextAvailableDatetimeInSeconds, that.nextAvailableDatetimeInSeconds)
                && Objects.equals(nextAvailableDatetimeUTC, that.nextAvailableDatetimeUTC);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode is the value itself. With availableNow true (1231), seconds 5 and a
        // null datetime, the result is (31*1231+5)*31 = 1183146.
        int result = availableNow != null ? availableNow.hashCode() : 0;
        result = 31 * result + (nextAvailableDatetimeInSeconds != null ? nextAvailableDatetimeInSeconds.hashCode() : 0);
        result = 31 * result + (nextAvailableDatetimeUTC != null ? nextAvailableDatetimeUTC.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Availability{" +
                "availableNow=" + availableNow +
                ", nextAvailableDatetimeInSeconds=" + nextAvailableDatetimeInSeconds +
                ", nextAvailableDatetimeUTC=" + nextAvailableDatetimeUTC +
                '}';
    }
}
