/*
 * Carries two required int navigation arguments, therapistId and roomId, in a string-keyed map.
 * The map can be filled from a Bundle or through Builder, and it can be written back out to a
 * Bundle. fromBundle throws if either key is missing, Builder always puts both, and toBundle
 * writes only the keys the map holds. The getters, equals, hashCode and toString unbox the stored
 * values, so they expect both keys to be present.
 */
package app.liveChat.errorSheet;

import android.os.Bundle;

import java.util.HashMap;

public class TherapistProfileFragmentArgs {
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public TherapistProfileFragmentArgs() {
    }

    /**
     * Copies the given map's entries into this object's own map, so later puts to the source map
     * do not reach it.
     */
    @SuppressWarnings("unchecked")
    public TherapistProfileFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    /**
     * Checks therapistId before roomId, so a bundle missing both reports therapistId.
     */
    public static TherapistProfileFragmentArgs fromBundle(Bundle bundle) {
        TherapistProfileFragmentArgs __result = new TherapistProfileFragmentArgs();
        bundle.setClassLoader(TherapistProfileFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("therapistId")) {
            int therapistId;
            therapistId = bundle.getInt("therapistId");
            __result.arguments.put("therapistId", therapistId);
        } else {
            throw new IllegalArgumentException("Required argument \"therapistId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("roomId")) {
            int roomId;
            roomId = bundle.getInt("roomId");
            __result.arguments.put("roomId", roomId);
        } else {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getTherapistId() {
        return (int) arguments.get("therapistId");
    }

    @SuppressWarnings("unchecked")
    public int getRoomId() {
        return (int) arguments.get("roomId");
    }

    /**
     * Round-trips with fromBundle: therapistId=12 and roomId=5 become a Bundle holding those two
     * ints, which fromBundle reads back into an equal object.
     */
    @SuppressWarnings("unchecked")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("therapistId")) {
            int therapistId = (int) arguments.get("therapistId");
            __result.putInt("therapistId", therapistId);
        }
        if (arguments.containsKey("roomId")) {
            int roomId = (int) arguments.get("roomId");
            __result.putInt("roomId", roomId);
        }
        return __result;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || TherapistProfileFragmentArgs.class != object.getClass()) {
            return false;
        }
        TherapistProfileFragmentArgs that = (TherapistProfileFragmentArgs) object;
        if (arguments.containsKey("therapistId") != that.arguments.containsKey("therapistId")) {
            return false;
        }
        if (getTherapistId() != that.getTherapistId()) {
            return false;
        }
        if (arguments.containsKey("roomId") != that.arguments.containsKey("roomId")) {
            return false;
        }
        if (getRoomId() != that.getRoomId()) {
            return false;
        }
        return true;
    }

    /**
     * Worked example for therapistId=2 and roomId=3: 31*1+2 gives 33, then 31*33+3 gives 1026.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getTherapistId();
        result = 31 * result + getRoomId();
        return result;
    }

    @Override
    public String toString() {
        return "TherapistProfileFragmentArgs{"
                + "therapistId=" + getTherapistId()
                + ", roomId=" + getRoomId()
                + "}";
    }

    /**
     * Takes both required values in its constructor, so each build yields an object holding both
     * keys, with its own copy of the builder's map.
     */
    public static final class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int therapistId, int roomId) {
            this.arguments.put("therapistId", therapistId);
            this.arguments.put("roomId", roomId);
        }

        public TherapistProfileFragmentArgs build() {
            return new TherapistProfileFragmentArgs(arguments);
        }
    }
}
