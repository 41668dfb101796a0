/*
 * Carries the single required int argument roomId for the starring list screen in a HashMap keyed
 * by name. An instance comes from a Bundle that must hold roomId, or from Builder. toBundle writes
 * it back out, and equality, hash and string form all read roomId.
 */
package app.starring2;

import android.os.Bundle;

import java.util.HashMap;

public class StarringListFragmentArgs {
    public final HashMap arguments;

    public static StarringListFragmentArgs fromBundle(Bundle bundle) {
        StarringListFragmentArgs starringListFragmentArgs = new StarringListFragmentArgs();
        // The class loader is set before any values are read from the bundle.
        bundle.setClassLoader(StarringListFragmentArgs.class.getClassLoader());
        // A missing key fails at once instead of defaulting to 0.
        if (!bundle.containsKey("roomId")) {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        starringListFragmentArgs.arguments.put("roomId", Integer.valueOf(bundle.getInt("roomId")));
        return starringListFragmentArgs;
    }

    public int getRoomId() {
        // Requires roomId to be in the map. The no-arg constructor leaves the map empty.
        return ((Integer) this.arguments.get("roomId")).intValue();
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StarringListFragmentArgs starringListFragmentArgs = (StarringListFragmentArgs) obj;
        // Both objects must agree on whether roomId is present and on its value.
        return this.arguments.containsKey("roomId") == starringListFragmentArgs.arguments.containsKey("roomId") && getRoomId() == starringListFragmentArgs.getRoomId();
    }

    public int hashCode() {
        // For example, roomId 5 gives a hash of 36.
        return getRoomId() + 31;
    }

    public String toString() {
        return new StringBuilder("StarringListFragmentArgs{roomId=").append(getRoomId()).append("}").toString();
    }

    public StarringListFragmentArgs() {
        this.arguments = new HashMap();
    }

    public StarringListFragmentArgs(HashMap argumentsMap) {
        // The map is copied, so later changes to the source map do not reach this instance.
        HashMap hashMap = new HashMap();
        this.arguments = hashMap;
        hashMap.putAll(argumentsMap);
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // roomId is written only when present, so an empty map gives an empty Bundle.
        if (this.arguments.containsKey("roomId")) {
            bundle.putInt("roomId", getRoomId());
        }
        return bundle;
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        public Builder(int roomId) {
            // The constructor requires roomId, so build always yields args that hold it.
            this.arguments.put("roomId", Integer.valueOf(roomId));
        }

        public StarringListFragmentArgs build() {
            return new StarringListFragmentArgs(this.arguments);
        }
    }
}
