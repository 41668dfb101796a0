/*
 * Holds a bottom sheet's three navigation arguments (roomId, videoCallId, modality) in an untyped
 * map. fromBundle reads them from a Bundle and toBundle writes them back. roomId and videoCallId
 * are required and throw when absent, while modality falls back to "video". The typed getters,
 * equals, hashCode and toString all read that same map, so they expect it to hold every key, as it
 * does after fromBundle.
 */
package app.live.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class JoinLiveAudioOrVideoBottomSheetArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public JoinLiveAudioOrVideoBottomSheetArgs() {
  }

  @SuppressWarnings("unchecked")
  public static JoinLiveAudioOrVideoBottomSheetArgs fromBundle(Bundle bundle) {
    JoinLiveAudioOrVideoBottomSheetArgs __result = new JoinLiveAudioOrVideoBottomSheetArgs();
    // Sets the Bundle's class loader before any value is read, so values are unmarshalled with the
    // loader that loaded this class.
    bundle.setClassLoader(JoinLiveAudioOrVideoBottomSheetArgs.class.getClassLoader());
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
    if (bundle.containsKey("modality")) {
      String modality;
      modality = bundle.getString("modality");
      // A key that is present but holds null is rejected here, unlike a missing key, which takes
      // the "video" default.
      if (modality == null) {
        throw new IllegalArgumentException("Argument \"modality\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("modality", modality);
    } else {
      __result.arguments.put("modality", "video");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getRoomId() {
    // The cast unboxes, so it throws NullPointerException when roomId was never put, for example
    // after the no-argument constructor.
    return (int) arguments.get("roomId");
  }

  @SuppressWarnings("unchecked")
  public int getVideoCallId() {
    return (int) arguments.get("videoCallId");
  }

  @SuppressWarnings("unchecked")
  public String getModality() {
    return (String) arguments.get("modality");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("roomId")) {
      int roomId = (int) arguments.get("roomId");
      __result.putInt("roomId", roomId);
    }
    if (arguments.containsKey("videoCallId")) {
      int videoCallId = (int) arguments.get("videoCallId");
      __result.putInt("videoCallId", videoCallId);
    }
    // Writes modality even when the map lacks it, using the same "video" default as fromBundle, so
    // a round trip always carries a modality.
    if (arguments.containsKey("modality")) {
      String modality = (String) arguments.get("modality");
      __result.putString("modality", modality);
    } else {
      __result.putString("modality", "video");
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || JoinLiveAudioOrVideoBottomSheetArgs.class != object.getClass()) {
        return false;
    }
    JoinLiveAudioOrVideoBottomSheetArgs that = (JoinLiveAudioOrVideoBottomSheetArgs) object;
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
    if (arguments.containsKey("modality") != that.arguments.containsKey("modality")) {
      return false;
    }
    // Null-safe string comparison: two null modalities count as equal, and one null against a
    // non-null does not.
    if (getModality() != null ? !getModality().equals(that.getModality()) : that.getModality() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // This is a 31-multiplier hash over the fields that equals compares. For example, roomId 2,
    // videoCallId 5 and a null modality give 31*1+2 = 33, then 31*33+5 = 1028, then 31*1028+0 =
    // 31868.
    result = 31 * result + getRoomId();
    result = 31 * result + getVideoCallId();
    result = 31 * result + (getModality() != null ? getModality().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "JoinLiveAudioOrVideoBottomSheetArgs{"
        + "roomId=" + getRoomId()
        + ", videoCallId=" + getVideoCallId()
        + ", modality=" + getModality()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public JoinLiveAudioOrVideoBottomSheetArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

}
