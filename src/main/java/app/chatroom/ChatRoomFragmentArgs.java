package app.chatroom;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Navigation arguments for the chat room screen. They are kept in a map so each key can be checked
 * for presence, compared and written back.
 */
public class ChatRoomFragmentArgs {
    public final HashMap arguments;

    public ChatRoomFragmentArgs() {
        this.arguments = new HashMap();
    }

    public static ChatRoomFragmentArgs fromBundle(Bundle bundle) {
        ChatRoomFragmentArgs args = new ChatRoomFragmentArgs();
        // The class loader is set before any read so the bundle can unparcel its contents.
        bundle.setClassLoader(ChatRoomFragmentArgs.class.getClassLoader());
        // roomId, therapistUrl, therapistAvailability, therapistType and roomType are required. A
        // missing key throws IllegalArgumentException.
        if (!bundle.containsKey("roomId")) {
            throw new IllegalArgumentException("Required argument \"roomId\" is missing and does not have an android:defaultValue");
        }
        int roomId = bundle.getInt("roomId");
        args.arguments.put("roomId", Integer.valueOf(roomId));

        // therapistName is the only optional key. If it is present but null, it still throws.
        if (bundle.containsKey("therapistName")) {
            String therapistName = bundle.getString("therapistName");
            if (therapistName == null) {
                throw new IllegalArgumentException("Argument \"therapistName\" is marked as non-null but was passed a null value.");
            }
            args.arguments.put("therapistName", therapistName);
        } else {
            // The default is stored in the map, so afterwards it cannot be told apart from an
            // explicit value.
            args.arguments.put("therapistName", "Your Therapist");
        }

        if (!bundle.containsKey("therapistUrl")) {
            throw new IllegalArgumentException("Required argument \"therapistUrl\" is missing and does not have an android:defaultValue");
        }
        // therapistUrl must be present, but unlike the other strings it may be null.
        String therapistUrl = bundle.getString("therapistUrl");
        args.arguments.put("therapistUrl", therapistUrl);

        if (!bundle.containsKey("therapistAvailability")) {
            throw new IllegalArgumentException("Required argument \"therapistAvailability\" is missing and does not have an android:defaultValue");
        }
        String therapistAvailability = bundle.getString("therapistAvailability");
        if (therapistAvailability == null) {
            throw new IllegalArgumentException("Argument \"therapistAvailability\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("therapistAvailability", therapistAvailability);

        if (!bundle.containsKey("therapistType")) {
            throw new IllegalArgumentException("Required argument \"therapistType\" is missing and does not have an android:defaultValue");
        }
        String therapistType = bundle.getString("therapistType");
        if (therapistType == null) {
            throw new IllegalArgumentException("Argument \"therapistType\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("therapistType", therapistType);

        if (!bundle.containsKey("roomType")) {
            throw new IllegalArgumentException("Required argument \"roomType\" is missing and does not have an android:defaultValue");
        }
        String roomType = bundle.getString("roomType");
        if (roomType == null) {
            throw new IllegalArgumentException("Argument \"roomType\" is marked as non-null but was passed a null value.");
        }
        args.arguments.put("roomType", roomType);

        return args;
    }

    /**
     * Unboxing throws NullPointerException if roomId is absent, which can happen with maps passed
     * to the map constructor.
     */
    public int getRoomId() {
        return (Integer) this.arguments.get("roomId");
    }

    public String getRoomType() {
        return (String) this.arguments.get("roomType");
    }

    public String getTherapistAvailability() {
        return (String) this.arguments.get("therapistAvailability");
    }

    public String getTherapistName() {
        return (String) this.arguments.get("therapistName");
    }

    public String getTherapistType() {
        return (String) this.arguments.get("therapistType");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        // Classes must match exactly, so a subclass instance is never equal to this.
        if (object == null || ChatRoomFragmentArgs.class != object.getClass()) {
            return false;
        }

        ChatRoomFragmentArgs args = (ChatRoomFragmentArgs) object;

        // Each key is compared first for presence, then by value. String values are compared
        // null-safely, so two nulls are equal.
        if (this.arguments.containsKey("roomId") != args.arguments.containsKey("roomId")) {
            return false;
        }
        if (getRoomId() != args.getRoomId()) {
            return false;
        }
        if (this.arguments.containsKey("therapistName") != args.arguments.containsKey("therapistName")) {
            return false;
        }
        if (getTherapistName() != null ? !getTherapistName().equals(args.getTherapistName()) : args.getTherapistName() != null) {
            return false;
        }
        if (this.arguments.containsKey("therapistUrl") != args.arguments.containsKey("therapistUrl")) {
            return false;
        }
        if (getTherapistUrl() != null ? !getTherapistUrl().equals(args.getTherapistUrl()) : args.getTherapistUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("therapistAvailability") != args.arguments.containsKey("therapistAvailability")) {
            return false;
        }
        if (getTherapistAvailability() != null ? !getTherapistAvailability().equals(args.getTherapistAvailability()) : args.getTherapistAvailability() != null) {
            return false;
        }
        if (this.arguments.containsKey("therapistType") != args.arguments.containsKey("therapistType")) {
            return false;
        }
        if (getTherapistType() != null ? !getTherapistType().equals(args.getTherapistType()) : args.getTherapistType() != null) {
            return false;
        }
        if (this.arguments.containsKey("roomType") != args.arguments.containsKey("roomType")) {
            return false;
        }
        if (getRoomType() != null ? getRoomType().equals(args.getRoomType()) : args.getRoomType() == null) {
            return true;
        }
        return false;
    }

    public String getTherapistUrl() {
        return (String) this.arguments.get("therapistUrl");
    }

    /**
     * Writes only the keys that are present, except therapistName, which falls back to the
     * default. Args built by fromBundle survive the round trip unchanged.
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("roomId")) {
            bundle.putInt("roomId", (Integer) this.arguments.get("roomId"));
        }
        if (this.arguments.containsKey("therapistName")) {
            bundle.putString("therapistName", (String) this.arguments.get("therapistName"));
        } else {
            bundle.putString("therapistName", "Your Therapist");
        }
        if (this.arguments.containsKey("therapistUrl")) {
            bundle.putString("therapistUrl", (String) this.arguments.get("therapistUrl"));
        }
        if (this.arguments.containsKey("therapistAvailability")) {
            bundle.putString("therapistAvailability", (String) this.arguments.get("therapistAvailability"));
        }
        if (this.arguments.containsKey("therapistType")) {
            bundle.putString("therapistType", (String) this.arguments.get("therapistType"));
        }
        if (this.arguments.containsKey("roomType")) {
            bundle.putString("roomType", (String) this.arguments.get("roomType"));
        }
        return bundle;
    }

    @Override
    public int hashCode() {
        // Uses a 31-multiplier hash over the same fields that equals compares. Example: roomId 0
        // with all strings null gives 31^6 = 887503681. Overflow wraps silently.
        int hashCode = ((((((((((getRoomId() + 31) * 31) + (getTherapistName() != null ? getTherapistName().hashCode() : 0)) * 31) + (getTherapistUrl() != null ? getTherapistUrl().hashCode() : 0)) * 31) + (getTherapistAvailability() != null ? getTherapistAvailability().hashCode() : 0)) * 31) + (getTherapistType() != null ? getTherapistType().hashCode() : 0)) * 31) + (getRoomType() != null ? getRoomType().hashCode() : 0);
        return hashCode;
    }

    @Override
    public String toString() {
        return android.support.v4.media.e_2.a("ChatRoomFragmentArgs{roomId=").append(getRoomId()).append(", therapistName=").append(getTherapistName()).append(", therapistUrl=").append(getTherapistUrl()).append(", therapistAvailability=").append(getTherapistAvailability()).append(", therapistType=").append(getTherapistType()).append(", roomType=").append(getRoomType()).append("}").toString();
    }

    /** The chat room's arguments from the room's values, as the Builder takes them. */
    public ChatRoomFragmentArgs(int roomId, String therapistUrl, String therapistAvailability, String therapistType,
            String roomType, String therapistName) {
        this(new Builder(roomId, therapistUrl, therapistAvailability, therapistType, roomType, therapistName).build().arguments);
    }

    /**
     * Copies the entries of the given map, so later changes to that map do not affect these args.
     * Keys are not validated here.
     */
    public ChatRoomFragmentArgs(HashMap hashMap) {
        this.arguments = new HashMap();
        this.arguments.putAll(hashMap);
    }

    /** Builds the arguments from the room's values, in the order the chat room's route lists them. */
    public static class Builder {
        private final HashMap arguments = new HashMap();

        @SuppressWarnings("unchecked")
        public Builder(int roomId, String therapistUrl, String therapistAvailability, String therapistType,
                String roomType, String therapistName) {
            arguments.put("roomId", roomId);
            arguments.put("therapistUrl", therapistUrl);
            arguments.put("therapistAvailability", therapistAvailability);
            arguments.put("therapistType", therapistType);
            arguments.put("roomType", roomType);
            arguments.put("therapistName", therapistName);
        }

        public ChatRoomFragmentArgs build() {
            return new ChatRoomFragmentArgs(arguments);
        }
    }
}
