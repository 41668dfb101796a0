/*
 * Holds one Integer per weekday, read from JSON keys that use capitalised day names. The fields
 * are private with getters only, so values arrive through Gson's field reflection and cannot be
 * changed through this class afterward. equals, hashCode and toString all cover the same seven
 * days, so two instances are equal exactly when every day matches, with null matching only null.
 */
package app.therapist;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class BusinessDays {

    @SerializedName("Sunday")
    private Integer sunday;

    @SerializedName("Monday")
    private Integer monday;

    @SerializedName("Tuesday")
    private Integer tuesday;

    @SerializedName("Wednesday")
    private Integer wednesday;

    @SerializedName("Thursday")
    private Integer thursday;

    @SerializedName("Friday")
    private Integer friday;

    @SerializedName("Saturday")
    private Integer saturday;

    public Integer getFriday() {
        return friday;
    }

    public Integer getMonday() {
        return monday;
    }

    public Integer getSaturday() {
        return saturday;
    }

    public Integer getSunday() {
        return sunday;
    }

    public Integer getThursday() {
        return thursday;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        // A null day equals only another null day. A present 0 therefore differs from an absent
        // value.
        BusinessDays days = (BusinessDays) o;

        return Objects.equals(sunday, days.sunday)
                && Objects.equals(monday, days.monday)
                && Objects.equals(tuesday, days.tuesday)
                && Objects.equals(wednesday, days.wednesday)
                && Objects.equals(thursday, days.thursday)
                && Objects.equals(friday, days.friday)
                && Objects.equals(saturday, days.saturday);
    }

    public Integer getTuesday() {
        return tuesday;
    }

    public Integer getWednesday() {
        return wednesday;
    }

    @Override
    public int hashCode() {
        // Objects.hash uses the same seven fields as equals, which keeps equal objects' hashes
        // equal. It boxes them into an array and gives 0 for each null element.
        return Objects.hash(sunday, monday, tuesday, wednesday, thursday, friday, saturday);
    }

    @Override
    public String toString() {
        // The labels reuse the capitalised JSON key names rather than the field names.
        return "BusinessDays{" +
                "Sunday=" + sunday +
                ", Monday=" + monday +
                ", Tuesday=" + tuesday +
                ", Wednesday=" + wednesday +
                ", Thursday=" + thursday +
                ", Friday=" + friday +
                ", Saturday=" + saturday +
                '}';
    }
}
