/*
 * Abstract holder of camera capability sets and state flags that answers whether a given option
 * value is supported. isSupported chooses a collection by the value's exact runtime class. Some
 * option types count every enum constant as supported, others are checked against this object's
 * public mutable sets, and any other class is unsupported. Because the sets are shared and
 * mutable, the answer reflects whatever was added to them before the call.
 */
package camera;

import app.camera.config.AudioChannelMode;
import app.camera.config.AudioEncoder;
import app.camera.config.CameraApi;
import app.camera.config.CameraFacing;
import app.camera.config.CaptureMode;
import config.ConfigValue;
import config.ControlMode;
import app.camera.config.FlashMode;
import app.camera.config.GridOverlayMode;
import app.camera.config.ImageFormat;
import app.camera.config.PreviewSurfaceType;
import app.camera.config.ToggleState;
import app.camera.config.VideoEncoder;
import pool.PoolOption;
import pool.PoolParams;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class CameraSettings {

    /**
     * The numbers passed to HashSet are only initial capacity hints; the sets grow as values are
     * added.
     */
    public Set<ControlMode> controlModes = new HashSet<>(5);
    public boolean recording;
    public Set<FlashMode> flashModes = new HashSet<>(4);
    public Set<CameraFacing> gestureModes = new HashSet<>(2);
    public boolean capturing;
    public boolean frozen;
    public Set<ToggleState> gridModes = new HashSet<>(2);
    public Set<ImageFormat> videoTypes = new HashSet<>(2);
    public Set<Integer> integerValues = new HashSet<>(2);
    public float lastX;
    public float lastY;
    public float scaleX;
    public float scaleY;
    public Set<PoolParams> focusFlags = new HashSet<>(15);
    public Set<PoolParams> zoomFlags = new HashSet<>(5);
    public Set<PoolOption> engineTypes = new HashSet<>(4);
    public Set<PoolOption> audioTypes = new HashSet<>(3);

    public final boolean isSupported(ConfigValue value) {
        // Matching uses the exact class, so a null value throws NullPointerException here. A
        // subclass of a listed type, or an enum constant with its own body (whose class is an
        // anonymous subclass), falls through to the empty default and is reported unsupported.
        Class<? extends ConfigValue> klass = value.getClass();
        Collection<? extends ConfigValue> options;
        if (klass.equals(AudioChannelMode.class)) {
            // Types answered with values() accept every constant, so contains is true for any
            // value of that type.
            options = Arrays.asList(AudioChannelMode.values());
        } else if (klass.equals(CameraFacing.class)) {
            // The mapping is by field rather than by name: CameraFacing is checked against
            // gestureModes, ToggleState against gridModes and ImageFormat against videoTypes.
            // unmodifiableSet returns a read-only view, so contains sees the set's current
            // contents.
            options = Collections.unmodifiableSet(gestureModes);
        } else if (klass.equals(FlashMode.class)) {
            options = Collections.unmodifiableSet(flashModes);
        } else if (klass.equals(GridOverlayMode.class)) {
            options = Arrays.asList(GridOverlayMode.values());
        } else if (klass.equals(ToggleState.class)) {
            options = Collections.unmodifiableSet(gridModes);
        } else if (klass.equals(CaptureMode.class)) {
            options = Arrays.asList(CaptureMode.values());
        } else if (klass.equals(VideoEncoder.class)) {
            options = Arrays.asList(VideoEncoder.values());
        } else if (klass.equals(AudioEncoder.class)) {
            options = Arrays.asList(AudioEncoder.values());
        } else if (klass.equals(ControlMode.class)) {
            options = Collections.unmodifiableSet(controlModes);
        } else if (klass.equals(CameraApi.class)) {
            options = Arrays.asList(CameraApi.values());
        } else if (klass.equals(PreviewSurfaceType.class)) {
            options = Arrays.asList(PreviewSurfaceType.values());
        } else if (klass.equals(ImageFormat.class)) {
            options = Collections.unmodifiableSet(videoTypes);
        } else {
            // Any other ConfigValue class gets an empty list, so isSupported returns false.
            options = Collections.emptyList();
        }
        return options.contains(value);
    }
}
