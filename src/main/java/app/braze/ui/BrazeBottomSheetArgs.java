/*
 * Moves the Braze sheet's single string argument between a Bundle and typed access. fromBundle
 * checks the value and copies it out of a Bundle. Builder checks a caller's value, and build
 * copies it into a new instance. toBundle writes the value back under the same key, so
 * fromBundle(args.toBundle()) gives an equal argument back.
 */
package app.braze.ui;

import android.os.Bundle;

import java.util.HashMap;

/**
 * The Braze sheet's navigation arguments: "data", the action's JSON, required.
 */
public class BrazeBottomSheetArgs {
    private final HashMap arguments = new HashMap();

    private BrazeBottomSheetArgs() {
    }

    @SuppressWarnings("unchecked")
    private BrazeBottomSheetArgs(HashMap argumentsMap) {
        this.arguments.putAll(argumentsMap);
    }

    @SuppressWarnings("unchecked")
    public static BrazeBottomSheetArgs fromBundle(Bundle bundle) {
        BrazeBottomSheetArgs result = new BrazeBottomSheetArgs();
        // Sets the class loader before reading, so parcelled values in the bundle unpack with this
        // app's classes.
        bundle.setClassLoader(BrazeBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("data")) {
            String data = bundle.getString("data");
            if (data == null) {
                // A missing key and a null value both throw IllegalArgumentException. Builder
                // rejects null the same way, so getData on any instance that is built never
                // returns null.
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            result.arguments.put("data", data);
        } else {
            throw new IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue");
        }
        return result;
    }

    public String getData() {
        return (String) arguments.get("data");
    }

    public Bundle toBundle() {
        Bundle result = new Bundle();
        if (arguments.containsKey("data")) {
            result.putString("data", (String) arguments.get("data"));
        }
        return result;
    }

    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(String data) {
            if (data == null) {
                throw new IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("data", data);
        }

        public BrazeBottomSheetArgs build() {
            return new BrazeBottomSheetArgs(arguments);
        }
    }
}
