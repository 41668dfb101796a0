/*
 * Reads the required integer roomId from a navigation argument Bundle into a map, then exposes it
 * through a getter along with value-based equals, hashCode and toString.
 */
package app.roommanagement;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.HashMap;

public class RoomManagementFragmentArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static RoomManagementFragmentArgs fromBundle(@NonNull Bundle bundle) {
        RoomManagementFragmentArgs __result = new RoomManagementFragmentArgs();
        // Makes the Bundle unparcel any stored classes with this class's loader before keys are
        // read.
        bundle.setClassLoader(RoomManagementFragmentArgs.class.getClassLoader());
        // roomId has no default, so a Bundle without it is rejected here rather than yielding 0.
        if (bundle.containsKey("roomId")) {
            int roomId;
            roomId = bundle.getInt("roomId");
            __result.arguments.put("roomId", roomId);
        } else {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public int getRoomId() {
        // Unboxes the stored Integer; if the map has no roomId, get returns null and the unboxing
        // throws NullPointerException.
        return (int) arguments.get("roomId");
    }

    @SuppressWarnings("unchecked")
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        RoomManagementFragmentArgs that = (RoomManagementFragmentArgs) object;
        // Both instances must agree on whether roomId is present before their values are compared.
        if (arguments.containsKey("roomId") != that.arguments.containsKey("roomId")) {
            return false;
        }
        if (getRoomId() != that.getRoomId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: roomId 5 gives 31 * 1 + 5 = 36, matching equals, which compares only roomId.
        result = 31 * result + getRoomId();
        return result;
    }

    @Override
    public String toString() {
        return "RoomManagementFragmentArgs{"
            + "roomId=" + getRoomId()
            + "}";
    }
}
