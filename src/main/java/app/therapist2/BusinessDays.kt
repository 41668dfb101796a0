/*
 * Stores one Int flag per weekday, each defaulting to 1, which Gson fills by day name; a day
 * counts as open only when its flag is exactly 1. A secondary constructor copies the flags from
 * the app.therapist BusinessDays, and isDayOpen maps day numbers 0 (Sunday) through 6 (Saturday)
 * onto those flags. equals, hashCode and toString are written by hand over the same seven fields,
 * so all three must change together when a day field changes.
 */
package app.therapist2

import app.therapist.BusinessDays as OldBusinessDays
import com.google.gson.annotations.SerializedName
import java.util.Objects

/**
 * Represents the days a therapist works.
 */
data class BusinessDays(
    @SerializedName("Sunday") private val sunday: Int = 1,
    @SerializedName("Monday") private val monday: Int = 1,
    @SerializedName("Tuesday") private val tuesday: Int = 1,
    @SerializedName("Wednesday") private val wednesday: Int = 1,
    @SerializedName("Thursday") private val thursday: Int = 1,
    @SerializedName("Friday") private val friday: Int = 1,
    @SerializedName("Saturday") private val saturday: Int = 1
) {
    /**
     * Named arguments bind each old field to its own day even though they are listed in a
     * different order.
     */
    constructor(oldBusinessDays: OldBusinessDays) : this(
        friday = oldBusinessDays.friday.toInt(),
        monday = oldBusinessDays.monday.toInt(),
        saturday = oldBusinessDays.saturday.toInt(),
        sunday = oldBusinessDays.sunday.toInt(),
        thursday = oldBusinessDays.thursday.toInt(),
        tuesday = oldBusinessDays.tuesday.toInt(),
        wednesday = oldBusinessDays.wednesday.toInt()
    )

    /**
     * Returns true iff the therapist was working that day.
     */
    fun isDayOpen(dayNumber: Int?): Boolean {
        // A missing day number is treated as closed rather than as an error.
        if (dayNumber == null) {
            return false
        }

        // Any flag other than 1, such as 0 or 2, reads as closed, and a number outside 0..6, such
        // as 7 or -1, returns false.
        return when (dayNumber) {
            0 -> sunday == 1
            1 -> monday == 1
            2 -> tuesday == 1
            3 -> wednesday == 1
            4 -> thursday == 1
            5 -> friday == 1
            6 -> saturday == 1
            else -> false
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val otherDays = other as BusinessDays
        if (this.sunday != otherDays.sunday) return false
        if (this.monday != otherDays.monday) return false
        if (this.tuesday != otherDays.tuesday) return false
        if (this.wednesday != otherDays.wednesday) return false
        if (this.thursday != otherDays.thursday) return false
        if (this.friday != otherDays.friday) return false
        if (this.saturday != otherDays.saturday) return false
        return true
    }

    override fun hashCode(): Int {
        // Hashes the same seven fields that equals compares, so equal objects get equal hashes.
        return Objects.hash(this.sunday, this.monday, this.tuesday, this.wednesday, this.thursday, this.friday, this.saturday)
    }

    override fun toString(): String {
        return "BusinessDays{" +
                "Sunday=" + sunday +
                ", Monday=" + monday +
                ", Tuesday=" + tuesday +
                ", Wednesday=" + wednesday +
                ", Thursday=" + thursday +
                ", Friday=" + friday +
                ", Saturday=" + saturday +
                '}'
    }
}
