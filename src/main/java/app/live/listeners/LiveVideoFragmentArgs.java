/*
 * Holds two boolean navigation flags, useVideo and useAudio, in an untyped map. fromBundle fills
 * the map and defaults a missing flag to true. toBundle writes back only the keys that are
 * present. The getters, equals, hashCode and toString all read the same map.
 */
package app.live.listeners;

import android.os.Bundle;

import java.util.HashMap;

public class LiveVideoFragmentArgs {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public LiveVideoFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static LiveVideoFragmentArgs fromBundle(Bundle bundle) {
    LiveVideoFragmentArgs __result = new LiveVideoFragmentArgs();
    bundle.setClassLoader(LiveVideoFragmentArgs.class.getClassLoader());
    // Missing keys default to true, so an empty Bundle yields both video and audio enabled.
    if (bundle.containsKey("useVideo")) {
      boolean useVideo;
      useVideo = bundle.getBoolean("useVideo");
      __result.arguments.put("useVideo", useVideo);
    } else {
      __result.arguments.put("useVideo", true);
    }
    if (bundle.containsKey("useAudio")) {
      boolean useAudio;
      useAudio = bundle.getBoolean("useAudio");
      __result.arguments.put("useAudio", useAudio);
    } else {
      __result.arguments.put("useAudio", true);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getUseVideo() {
    // The cast unboxes, so it throws NullPointerException if the key is absent, as after the
    // no-argument constructor or an incomplete map.
    return (boolean) arguments.get("useVideo");
  }

  @SuppressWarnings("unchecked")
  public boolean getUseAudio() {
    return (boolean) arguments.get("useAudio");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || LiveVideoFragmentArgs.class != object.getClass()) {
        return false;
    }
    LiveVideoFragmentArgs that = (LiveVideoFragmentArgs) object;
    if (arguments.containsKey("useVideo") != that.arguments.containsKey("useVideo")) {
      return false;
    }
    if (getUseVideo() != that.getUseVideo()) {
      return false;
    }
    if (arguments.containsKey("useAudio") != that.arguments.containsKey("useAudio")) {
      return false;
    }
    if (getUseAudio() != that.getUseAudio()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Each boolean hashes as 1 or 0. For example, video true and audio false give 31*1+1 = 32,
    // then 31*32+0 = 992.
    result = 31 * result + (getUseVideo() ? 1 : 0);
    result = 31 * result + (getUseAudio() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "LiveVideoFragmentArgs{"
        + "useVideo=" + getUseVideo()
        + ", useAudio=" + getUseAudio()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public LiveVideoFragmentArgs(HashMap argumentsMap) {
    // Copies the given map's entries into this instance's own map, with no type or key checks.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Unlike fromBundle, no defaults are written here, so a key missing from the map is absent
    // from the Bundle; a later fromBundle then restores it as true.
    if (arguments.containsKey("useAudio")) {
      __result.putBoolean("useAudio", (boolean) arguments.get("useAudio"));
    }
    if (arguments.containsKey("useVideo")) {
      __result.putBoolean("useVideo", (boolean) arguments.get("useVideo"));
    }
    return __result;
  }
}
