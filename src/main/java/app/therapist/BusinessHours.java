/*
 * Pairs the business-hours availability structure with a timezone string, both read from JSON.
 * Equality and hash cascade into BusinessHoursAvailability and from there into its weekly blocks
 * and time off.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BusinessHours {

    @SerializedName("businessHoursAvailability")
    public BusinessHoursAvailability businessHoursAvailability;

    @SerializedName("therapistTimezone")
    public String therapistTimezone;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        BusinessHours that = (BusinessHours) o;

        // Failing fast on the nested availability skips the string comparison. Either order yields
        // the same answer.
        if (!Objects.equals(businessHoursAvailability, that.businessHoursAvailability)) {
            return false;
        }
        return Objects.equals(therapistTimezone, that.therapistTimezone);
    }

    @Override
    public int hashCode() {
        // Starts with the nested object's hash, so any change inside its blocks or time off
        // changes this hash too.
        int result = businessHoursAvailability != null ? businessHoursAvailability.hashCode() : 0;
        result = 31 * result + (therapistTimezone != null ? therapistTimezone.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BusinessHours{" +
                "businessHoursAvailability=" + businessHoursAvailability +
                ", therapistTimezone='" + therapistTimezone + '\'' +
                '}';
    }
}
