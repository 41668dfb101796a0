/*
 * Carries one required long argument, roomId, and moves it between a Bundle key named "roomId" and
 * an in-memory arguments map. The long constructor, the Builder, the map constructor and
 * fromBundle each write the map. getRoomId, toBundle, equals, hashCode and toString read it back.
 */
package app.tortarex;

import android.os.Bundle;

import java.util.HashMap;

public class DralaLioFragmentArgs {
    /**
     * A raw map keyed by argument name; getRoomId casts and unboxes its "roomId" entry, so reading
     * from an empty map throws NullPointerException.
     */
    @SuppressWarnings("unused")
	public final HashMap arguments = new HashMap<>();

    public DralaLioFragmentArgs() {
    }

    /**
     * The boxed roomId is stored as a Long, which is what getRoomId and toBundle cast back to
     * long.
     */
    @SuppressWarnings("unchecked")
    public DralaLioFragmentArgs(long roomId) {
        this.arguments.put("roomId", roomId);
    }

    /**
     * Takes over a copy of the entries, so the caller's map can change afterwards without
     * affecting these args.
     */
    public DralaLioFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("all")
    public static DralaLioFragmentArgs fromBundle(Bundle bundle) {
        DralaLioFragmentArgs __result = new DralaLioFragmentArgs();
        // The class loader is set before the Bundle is read.
        bundle.setClassLoader(DralaLioFragmentArgs.class.getClassLoader());
        // The key is required: a Bundle without "roomId" throws IllegalArgumentException rather
        // than falling back to a default.
        if (bundle.containsKey("roomId")) {
            long roomId;
            roomId = bundle.getLong("roomId");
            __result.arguments.put("roomId", roomId);
        } else {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }
    @SuppressWarnings("unused")
	public long getRoomId() {
        return (long) arguments.get("roomId");
    }

    @SuppressWarnings("all")
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        // When roomId is absent the Bundle is returned empty, and passing it back to fromBundle
        // throws.
        if (arguments.containsKey("roomId")) {
            long roomId = (long) arguments.get("roomId");
            __result.putLong("roomId", roomId);
        }
        return __result;
    }

    @SuppressWarnings("unused")
	@Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        DralaLioFragmentArgs that = (DralaLioFragmentArgs) object;
        // A pair where only one side holds roomId is unequal; otherwise the roomId values decide.
        if (arguments.containsKey("roomId") != that.arguments.containsKey("roomId")) {
            return false;
        }
        if (getRoomId() != that.getRoomId()) {
            return false;
        }
        return true;
    }
    @SuppressWarnings("unused")
	@Override
    public int hashCode() {
        int result = 1;
        // XORs the upper 32 bits into the lower ones before narrowing to int; roomId 7 gives 31 *
        // 1 + 7 = 38.
        result = 31 * result + (int) (getRoomId() ^ (getRoomId() >>> 32));
        return result;
    }
    @SuppressWarnings("unused")
	@Override
    public String toString() {
        return "DralaLioFragmentArgs{" +
             "roomId=" + getRoomId() +
        "}";
    }

    /** Builds the arguments from the room id. */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * The Builder requires roomId up front, so build() never returns args missing the key.
         */
        @SuppressWarnings("unchecked")
        public Builder(long roomId) {
            arguments.put("roomId", roomId);
        }

        public DralaLioFragmentArgs build() {
            return new DralaLioFragmentArgs(arguments);
        }
    }
}
