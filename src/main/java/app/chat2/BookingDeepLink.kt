/*
 * Holds a booking id that Gson fills from the "bookingId" JSON key. The private setter keeps other
 * code from assigning it, and equality and hashing depend on that id alone.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

class BookingDeepLink {

    @SerializedName("bookingId")
    var bookingId: String? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookingDeepLink) return false

        if (bookingId != other.bookingId) return false

        return true
    }

    override fun hashCode(): Int {
        return bookingId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CustomDataDeepLinkToLvs(bookingId=$bookingId)"
    }
}
