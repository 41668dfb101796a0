/*
 * Holds a time-off range as two raw date strings from JSON, with value equality and a hash over
 * both dates.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class TimeOff {

    @SerializedName("dateStart")
    public String dateStart;

    @SerializedName("dateEnd")
    public String dateEnd;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TimeOff timeOff = (TimeOff) o;

        return Objects.equals(dateStart, timeOff.dateStart)
                && Objects.equals(dateEnd, timeOff.dateEnd);
    }

    @Override
    public int hashCode() {
        int result = dateStart != null ? dateStart.hashCode() : 0;
        // Combines the two string hashes as 31*start+end. A missing date contributes 0, so a null
        // start with end "x" hashes the same as "x".hashCode().
        result = 31 * result + (dateEnd != null ? dateEnd.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TimeOff{" +
                "dateStart='" + dateStart + '\'' +
                ", dateEnd='" + dateEnd + '\'' +
                '}';
    }
}
