/*
 * Holds the room identifier that Gson maps from a JSON "roomID" field, and bases equality, hashing
 * and the text form on that single long value.
 */
package app.chat.media;

import com.google.gson.annotations.SerializedName;

public final class RoomCreatedEvent {

    @SerializedName("roomID")
    private long roomIdLong;

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (!(o instanceof RoomCreatedEvent)) return false;
        final RoomCreatedEvent that = (RoomCreatedEvent) o;
        return roomIdLong == that.roomIdLong;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its high and low 32-bit halves, so both halves
        // affect the hash.
        return (int) (roomIdLong ^ (roomIdLong >>> 32));
    }

    @Override
    public String toString() {
        return "RoomCreatedEvent" +
                        "(" +
                        "roomIdLong=" + roomIdLong +
                        ")";
    }
}
