/*
 * Parses navigation arguments from a Bundle into a string-keyed map and exposes them through typed
 * getters. fromBundle requires userId, roomId, therapistId and a non-null roomType. It checks them
 * in that order and throws IllegalArgumentException at the first one missing. The getters unbox
 * the stored values, so they assume fromBundle filled the map. equals, hashCode and toString are
 * built from the same four values.
 */
package app.dialog;

import android.os.Bundle;

import java.util.HashMap;

public class VideoCreditsAvailabilityFragmentArgs {
    /**
     * Holds boxed Integers for the three ids and a String for roomType, keyed by argument name.
     */
    public final HashMap values = new HashMap();

    public static VideoCreditsAvailabilityFragmentArgs fromBundle(Bundle bundle) {
        VideoCreditsAvailabilityFragmentArgs __result = new VideoCreditsAvailabilityFragmentArgs();
        // Makes the bundle unparcel its values with this class's loader.
        bundle.setClassLoader(VideoCreditsAvailabilityFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            int userId = bundle.getInt("userId");
            __result.values.put("userId", Integer.valueOf(userId));
            // Each nested check runs only after the previous key was found, so a bundle missing
            // both userId and roomId reports userId.
            if (bundle.containsKey("roomId")) {
                int roomId = bundle.getInt("roomId");
                __result.values.put("roomId", Integer.valueOf(roomId));
                if (bundle.containsKey("therapistId")) {
                    int therapistId = bundle.getInt("therapistId");
                    __result.values.put("therapistId", Integer.valueOf(therapistId));
                    if (bundle.containsKey("roomType")) {
                        String roomType = bundle.getString("roomType");
                        // A present key holding null is rejected with a different message than a
                        // missing key.
                        if (roomType != null) {
                            __result.values.put("roomType", roomType);
                            return __result;
                        }
                        throw new IllegalArgumentException("Argument \"roomType\" is marked as non-null but was passed a null value.");
                    }
                    throw new IllegalArgumentException("Required argument \"roomType\" is missing and does not have an android:defaultValue");
                }
                throw new IllegalArgumentException("Required argument \"therapistId\" is missing and does not have an android:defaultValue");
            }
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }

    public int getUserId() {
        // Unboxing throws NullPointerException if userId was never put in the map.
        return ((Integer) this.values.get("userId")).intValue();
    }

    public int getRoomId() {
        return ((Integer) this.values.get("roomId")).intValue();
    }

    public int getTherapistId() {
        return ((Integer) this.values.get("therapistId")).intValue();
    }

    public String getRoomType() {
        return (String) this.values.get("roomType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || VideoCreditsAvailabilityFragmentArgs.class != object.getClass()) {
            return false;
        }
        VideoCreditsAvailabilityFragmentArgs that = (VideoCreditsAvailabilityFragmentArgs) object;
        // Each int argument must match in both presence and value; any difference returns false.
        if (this.values.containsKey("userId") != that.values.containsKey("userId") || getUserId() != that.getUserId() || this.values.containsKey("roomId") != that.values.containsKey("roomId") || getRoomId() != that.getRoomId() || this.values.containsKey("therapistId") != that.values.containsKey("therapistId") || getTherapistId() != that.getTherapistId() || this.values.containsKey("roomType") != that.values.containsKey("roomType")) {
            return false;
        }
        // roomType is compared null-safely, and two nulls count as equal.
        if (getRoomType() != null) {
            if (!getRoomType().equals(that.getRoomType())) {
                return false;
            }
        } else if (that.getRoomType() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = getUserId();
        // Starts from 31 + userId, then folds in roomId, therapistId and roomType with multiplier
        // 31. For example, ids 1, 2, 3 and a null roomType give ((32*31+2)*31+3)*31 = 955327.
        int result = i + 31;
        int result2 = ((((result * 31) + getRoomId()) * 31) + getTherapistId()) * 31;
        int result3 = getRoomType() != null ? getRoomType().hashCode() : 0;
        return result2 + result3;
    }

    @Override
    public String toString() {
        return new StringBuilder("VideoCreditsAvailabilityFragmentArgs{userId=").append(getUserId())
                .append(", roomId=").append(getRoomId()).append(", therapistId=").append(getTherapistId()).append(", roomType=").append(getRoomType())
                .append("}").toString();
    }
}
