/*
 * Holds one required long argument, roomId, and converts it to and from a Bundle under the key
 * "roomId". fromBundle, the Builder and the map constructor fill the arguments map. getRoomId,
 * toBundle, equals, hashCode and toString read from that map.
 */
package app.tortarex;

import android.os.Bundle;

import java.util.HashMap;

public class DralaLioAssessmentReadyFragmentArgs {
    /**
     * A raw map keyed by argument name. getRoomId unboxes its "roomId" entry, so an instance built
     * with the empty constructor and never filled throws NullPointerException there.
     */
    @SuppressWarnings("unused")
	public final HashMap arguments = new HashMap<>();

    public DralaLioAssessmentReadyFragmentArgs() {
    }

    /**
     * putAll copies the entries into this object's own map, so later changes to argumentsMap do
     * not reach this instance.
     */
    public DralaLioAssessmentReadyFragmentArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("all")
    public static DralaLioAssessmentReadyFragmentArgs fromBundle(Bundle bundle) {
        DralaLioAssessmentReadyFragmentArgs __result = new DralaLioAssessmentReadyFragmentArgs();
        // The class loader is set on the Bundle before any value is read from it.
        bundle.setClassLoader(DralaLioAssessmentReadyFragmentArgs.class.getClassLoader());
        // roomId has no default, so a Bundle without the key throws IllegalArgumentException; one
        // holding 42L yields args whose getRoomId() is 42.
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
        // An absent roomId is left out of the Bundle, and fromBundle would then reject that
        // Bundle.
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
        DralaLioAssessmentReadyFragmentArgs that = (DralaLioAssessmentReadyFragmentArgs) object;
        // Equal only when both hold a roomId and the two values match.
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
        // Folds the long into an int by XORing its high and low halves; roomId 5 gives 31 + 5 =
        // 36, and 1L << 32 folds to 1, giving 32.
        result = 31 * result + (int) (getRoomId() ^ (getRoomId() >>> 32));
        return result;
    }
    @SuppressWarnings("unused")
	@Override
    public String toString() {
        return "DralaLioAssessmentReadyFragmentArgs{" +
             "roomId=" + getRoomId() +
        "}";
    }
    /** Builds the arguments from the room id. */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        /**
         * The only way to build through this class is with a roomId, so args made by build()
         * always carry the key.
         */
        @SuppressWarnings("unchecked")
        public Builder(long roomId) {
            arguments.put("roomId", roomId);
        }

        /**
         * Each call returns a new instance with its own copy of the builder's entries.
         */
        public DralaLioAssessmentReadyFragmentArgs build() {
            return new DralaLioAssessmentReadyFragmentArgs(arguments);
        }
    }
}
