/*
 * Parses the navigation arguments for a join-live-chat sheet from an Android Bundle into a
 * string-keyed map, and reads them back through typed getters. fromBundle requires roomId and
 * videoCallId, and it defaults success to false and therapistFirstName to "The Provider". equals,
 * hashCode and toString all go through the getters, so they expect all four keys to be present, as
 * fromBundle leaves them.
 */
package app.liveChat.dialogs;

import android.os.Bundle;

import java.util.HashMap;

public class JoinLiveChatBottomSheetArgs {
    /**
     * Keys are argument names and values are boxed Integer, Boolean or String. Built with the
     * no-arg constructor the map is empty, and the int and boolean getters then throw
     * NullPointerException when unboxing.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public JoinLiveChatBottomSheetArgs() {
    }

    /**
     * Reads keys in a fixed order and fails fast: a missing roomId throws before videoCallId is
     * checked. For example, a bundle holding only roomId=7 and videoCallId=3 yields success=false
     * and therapistFirstName "The Provider".
     */
    public static JoinLiveChatBottomSheetArgs fromBundle(Bundle bundle) {
        JoinLiveChatBottomSheetArgs __result = new JoinLiveChatBottomSheetArgs();
        // Gives the bundle this class's loader for any values it has to unmarshal before reading.
        bundle.setClassLoader(JoinLiveChatBottomSheetArgs.class.getClassLoader());
        if (bundle.containsKey("roomId")) {
            int roomId;
            roomId = bundle.getInt("roomId");
            __result.arguments.put("roomId", roomId);
        } else {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("videoCallId")) {
            int videoCallId;
            videoCallId = bundle.getInt("videoCallId");
            __result.arguments.put("videoCallId", videoCallId);
        } else {
            throw new IllegalArgumentException("Required argument \"videoCallId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("success")) {
            boolean success;
            success = bundle.getBoolean("success");
            __result.arguments.put("success", success);
        } else {
            __result.arguments.put("success", false);
        }
        if (bundle.containsKey("therapistFirstName")) {
            String therapistFirstName;
            therapistFirstName = bundle.getString("therapistFirstName");
            // A key that is present but holds null is rejected; only an absent key falls back to
            // the default.
            if (therapistFirstName == null) {
                throw new IllegalArgumentException("Argument \"therapistFirstName\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("therapistFirstName", therapistFirstName);
        } else {
            __result.arguments.put("therapistFirstName", "The Provider");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getRoomId() {
        // Unboxes the stored Integer, so the key must have been put first.
        return (int) arguments.get("roomId");
    }

    @SuppressWarnings("unchecked")
    public int getVideoCallId() {
        return (int) arguments.get("videoCallId");
    }

    @SuppressWarnings("unchecked")
    public boolean getSuccess() {
        return (boolean) arguments.get("success");
    }

    @SuppressWarnings("unchecked")
    public String getTherapistFirstName() {
        return (String) arguments.get("therapistFirstName");
    }

    /**
     * Equal only for the same class with matching presence and value for every key. The int and
     * boolean getters run even when both maps lack a key, so both sides must hold the required
     * ones.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || JoinLiveChatBottomSheetArgs.class != object.getClass()) {
            return false;
        }
        JoinLiveChatBottomSheetArgs that = (JoinLiveChatBottomSheetArgs) object;
        if (arguments.containsKey("roomId") != that.arguments.containsKey("roomId")) {
            return false;
        }
        if (getRoomId() != that.getRoomId()) {
            return false;
        }
        if (arguments.containsKey("videoCallId") != that.arguments.containsKey("videoCallId")) {
            return false;
        }
        if (getVideoCallId() != that.getVideoCallId()) {
            return false;
        }
        if (arguments.containsKey("success") != that.arguments.containsKey("success")) {
            return false;
        }
        if (getSuccess() != that.getSuccess()) {
            return false;
        }
        if (arguments.containsKey("therapistFirstName") != that.arguments.containsKey("therapistFirstName")) {
            return false;
        }
        // Null-safe string comparison in which two nulls count as equal.
        if (getTherapistFirstName() != null ? !getTherapistFirstName().equals(that.getTherapistFirstName()) : that.getTherapistFirstName() != null) {
            return false;
        }
        return true;
    }

    /**
     * Folds the four values with the usual 31 multiplier in declaration order, counting true as 1
     * and a null name as 0, so equal objects hash alike.
     */
    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + getRoomId();
        result = 31 * result + getVideoCallId();
        result = 31 * result + (getSuccess() ? 1 : 0);
        result = 31 * result + (getTherapistFirstName() != null ? getTherapistFirstName().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "JoinLiveChatBottomSheetArgs{"
                + "roomId=" + getRoomId()
                + ", videoCallId=" + getVideoCallId()
                + ", success=" + getSuccess()
                + ", therapistFirstName=" + getTherapistFirstName()
                + "}";
    }
}
