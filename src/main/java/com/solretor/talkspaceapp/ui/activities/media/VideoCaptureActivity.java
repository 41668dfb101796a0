/*
 * Records a short video with the device camera and returns the video file path, its length in
 * seconds and a JPEG thumbnail path to the caller. onCreate builds the views and opens the front
 * camera. onPause releases the camera, and onResume reopens one, preferring the back camera.
 * configureCamera fits the preview size and rotation to the screen. Tapping capture prepares a
 * MediaRecorder on the unlocked camera and hands the start to RecordingStarter. A second tap, or
 * onPause, runs finishRecording, which stops the recorder, relocks the camera, writes the
 * thumbnail and shows the retake and send buttons. An inner orientation listener keeps the shared
 * orientation field current for the recorder's hint.
 */
package com.solretor.talkspaceapp.ui.activities.media;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;

import android.os.SystemClock;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.SolreTorApplication;

import app.compose.host.AppUtils;

import camera.CameraPreview;
import camera.RecorderInfoListener;
import camera.RecordingStarter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

@Instrumented
public class VideoCaptureActivity extends Activity implements View.OnClickListener, com.newrelic.agent.android.api.v2.TraceFieldInterface {

    public Camera camera;
    public CameraPreview preview;
    public FrameLayout previewContainer;
    public ImageView capture, thumbView;
    public Context context;
    /**
     * cameraId is the index passed to Camera.open and reused for Camera.getCameraInfo. orientation
     * is the rotation in degrees last computed by OrientationListener, and it becomes the
     * recorder's orientation hint.
     */
    public int cameraId, orientation;
    public String thumbUri;
    /**
     * frontCamera is changed as a side effect of findFrontCamera and findBackCamera, and it
     * decides which way openCamera switches. recording is true from the capture tap until
     * finishRecording.
     */
    public boolean frontCamera = false, recording = false;
    public MediaRecorder mediaRecorder;
    public Chronometer chronometer;
    public TextView retakeButton, sendButton;
    /**
     * One output path per activity instance, so a retake records over the same file.
     */
    public File videoFile;
    /**
     * Whole seconds of the last finished take, reset to 0 by retake.
     */
    public int durationSeconds;
    public static final int DEFAULT_FLAG = 0;
    private OrientationListener orientationListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("VideoCaptureActivity");
        TraceMachine.enterMethod(null, "VideoCaptureActivity#onCreate", null);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_capture);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        context = this;

        File mediaDirectory = getDir(AppUtils.getMediaDirectory(), MODE_PRIVATE);
        // Named by the current time in milliseconds, inside the private media directory.
        videoFile = new File(mediaDirectory, System.currentTimeMillis() + "azi.m4a");
        orientationListener = new OrientationListener(getApplicationContext());
        // Enabled here and disabled only in onDestroy.
        orientationListener.enable();
        previewContainer = findViewById(R.id.camera_preview);
        // camera is still null at this point. configureCamera later attaches the opened camera to
        // this preview through setCamera.
        preview = new CameraPreview(context, camera);
        previewContainer.addView(preview);
        chronometer = findViewById(R.id.chronometer_duration);
        retakeButton = findViewById(R.id.textView_retake_video);
        retakeButton.setOnClickListener(this);
        sendButton = findViewById(R.id.textView_send_video);
        sendButton.setOnClickListener(this);
        retakeButton.setVisibility(View.INVISIBLE);
        sendButton.setVisibility(View.INVISIBLE);
        thumbView = findViewById(R.id.imageView_video_thumb);
        thumbView.setVisibility(View.GONE);
        capture = findViewById(R.id.imageView_capture);
        capture.setOnClickListener(this);

        ImageView btnRight = findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        ImageView btnLeft = findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);

        // With frontCamera still false, openCamera tries the front camera. If there is none,
        // camera stays null and onResume opens the back camera instead.
        if(Camera.getNumberOfCameras() >= 1){
            releaseCamera();
            openCamera();
        }
        TraceMachine.exitMethod();
    }

    /**
     * Switches facing: when frontCamera is true it opens the back camera, and when false it opens
     * the front camera. The find call flips frontCamera to match what it found. The caller must
     * release the current camera first, because Camera.open throws for a camera that is still
     * held. If no camera faces the wanted way, camera stays null.
     */
    public void openCamera() {
        int index;
        if (frontCamera) {
            index = findBackCamera();
            if (index >= 0) {
                camera = Camera.open(index);
                cameraId = index;
                configureCamera();
            }
        } else {
            index = findFrontCamera();
            if (index >= 0) {
                camera = Camera.open(index);
                cameraId = index;
                configureCamera();
            }
        }
    }

    /**
     * Returns the index of the first back-facing camera, or -1 if there is none. On a match it
     * also sets frontCamera to false.
     */
    public final int findBackCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                cameraId = i;
                frontCamera = false;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Returns the index of the first front-facing camera, or -1 if there is none. On a match it
     * also sets frontCamera to true.
     */
    public final int findFrontCamera() {
        int cameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                frontCamera = true;
                break;
            }
        }
        return cameraId;
    }

    /**
     * Any failure below is printed, leaving the camera open with its previous parameters and
     * attached to the preview.
     */
    public final void configureCamera() {
        // get camera info
        int rotation;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            int rot = info.orientation;
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFocusMode("infinity");
            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
            float ratio, wallpaperRatio = Float.MAX_VALUE;
            Camera.Size size = null;

            // Long side over short side of the container (the display before layout), e.g.
            // 1080x1920 gives 1920/1080 ≈ 1.78.
            int width = previewContainer.getWidth(), height = previewContainer.getHeight();
            // Before layout the container's size is 0, so the display size stands in for it.
            if (width == 0 || height == 0) {
                width = getResources().getDisplayMetrics().widthPixels;
                height = getResources().getDisplayMetrics().heightPixels;
            }
            ratio = (float) (isLandscape() ? width : height)
                    / (isLandscape() ? height : width);
            // Picks the supported preview size whose width/height ratio is closest to ratio. For a
            // ratio of 1.78, 640x480 (1.33) and 1280x720 (1.78) give 1280x720. The test is strict,
            // so among equally close sizes the first one listed is kept.
            for (Camera.Size previewSize : sizes) {
                float screenRatio = (float) previewSize.width / previewSize.height;
                if (size == null || (Math.abs(ratio - screenRatio) < Math.abs(ratio - wallpaperRatio))) {
                    wallpaperRatio = screenRatio;
                    size = previewSize;
                }
            }

            rotation = getWindowManager().getDefaultDisplay()
                    .getRotation();
            int degrees = 0;
            // Turns the Surface rotation constant into degrees.
            switch (rotation) {
                case Surface.ROTATION_0:
                    degrees = 0;
                    break;
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
            }

            // The front camera's preview is mirrored, so its sum is inverted. For example, sensor
            // 270 at ROTATION_0 gives (270+0)%360=270, then (360-270)%360=90. A back sensor of 90
            // at ROTATION_90 gives (90-90+360)%360=0.
            int result;
            if (frontCamera) {
                result = (rot + degrees) % 360;
                result = (360 - result) % 360;
            } else {
                result = (rot - degrees + 360) % 360;
            }
            camera.setDisplayOrientation(result);

            rotation = getWindowManager().getDefaultDisplay().getRotation();
            rotation = (rotation + 45) / 90 * 90;
            if (frontCamera) {
                rotation = (info.orientation - rotation + 360) % 360;
            } else {
                rotation = (info.orientation + rotation) % 360;
            }

            // Nothing is applied to the camera until this single setParameters call, and that
            // includes the focus mode set above.
            parameters.setPreviewSize(size.width, size.height);
            parameters.setRotation(rotation);
            camera.setParameters(parameters);
            preview.setCamera(camera);
        } catch (Exception e) {
            e.printStackTrace();
            preview.setCamera(camera);
        }
    }

    /**
     * Returns true for ROTATION_90 and ROTATION_270, and false for ROTATION_0 and ROTATION_180.
     */
    public boolean isLandscape() {
        // Find out the orientation of the device.
        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();

        return !(rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A take in progress is finished first, because finishRecording releases the recorder and
        // relocks the camera, and both must happen before the camera itself is released.
        if (recording) {
            finishRecording();
        }
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // finish() only schedules closing the screen, so the code below still runs after it.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(context, "Sorry, your phone does not have a camera!",
                    Toast.LENGTH_LONG).show();
            finish();
        }
        // camera is null after onPause or a failed open. The front-camera check only warns. A back
        // camera is then preferred, with the front camera as fallback. Both find calls set
        // frontCamera, so when a camera opens, the flag matches its facing, and the next switch
        // goes to the other side.
        if (camera == null) {
            if (findFrontCamera() < 0) {
                Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
            }
            int index = findBackCamera();
            if (index < 0) {
                index = findFrontCamera();
            }
            if (index >= 0) {
                camera = Camera.open(index);
                cameraId = index;
                configureCamera();
            }
        }
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
            // Cleared so that onResume knows it must reopen a camera.
            camera = null;
        }
    }

    /**
     * The recorder is reset and released first, and then camera.lock takes the camera back from
     * the recorder, since the capture setup had unlocked it.
     */
    public final void releaseMediaRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
            camera.lock();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_CANCELED with no data.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Retake restores the pre-recording screen, sets the duration back to 0 and reattaches the
        // capture listener that finishRecording removed.
        if (v.getId() == R.id.textView_retake_video) {
            thumbView.setImageURI(null);
            thumbView.setVisibility(View.GONE);
            previewContainer.setVisibility(View.VISIBLE);
            chronometer.setVisibility(View.VISIBLE);
            chronometer.setBase(SystemClock.elapsedRealtime());
            durationSeconds = 0;
            capture.setImageResource(R.drawable.ic_record_default);
            capture.setOnClickListener(this);
            retakeButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.INVISIBLE);
        } else if (v.getId() == R.id.textView_send_video) {
            // The result carries the absolute video path, the duration in whole seconds and the
            // thumbnail path written by finishRecording.
            Intent data = new Intent();
            data.putExtra("EXTRA_MEDIA_URL", videoFile.getAbsolutePath());
            data.putExtra("EXTRA_MEDIA_DURATION", durationSeconds);
            data.putExtra("EXTRA_MEDIA_THUMB_URI", thumbUri);
            setResult(RESULT_OK, data);
            finish();
        } else if (v.getId() == R.id.imageView_capture) {
            if (recording) {
                finishRecording();
            } else {
                // Set up the media recorder
                mediaRecorder = new MediaRecorder();
                // The camera must be unlocked before MediaRecorder.setCamera so the recorder can
                // use it, and releaseMediaRecorder locks it again.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                // MediaRecorder needs this order: sources first, then the output format, then
                // size, rate, file and encoders, and prepare last.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.DEFAULT);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setVideoSize(640, 480);
                mediaRecorder.setVideoFrameRate(15);
                mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
                // 120000 ms is two minutes, and 1048576 bits per second is 1 Mbit/s. Reaching the
                // duration or size limit is reported to the RecorderInfoListener set below.
                mediaRecorder.setMaxDuration(120000); // in milliseconds
                mediaRecorder.setMaxFileSize(20000000); // Approximately 20 megabytes
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                mediaRecorder.setVideoEncodingBitRate(1048576);
                // Uses the orientation current at this tap, so later turns of the device do not
                // change the file.
                mediaRecorder.setOrientationHint(orientation);

                mediaRecorder.setOnInfoListener(new RecorderInfoListener(this));

                // Prepare the MediaRecorder.
                boolean readyAlready = false;
                try {
                    mediaRecorder.prepare();
                    readyAlready = true;
                } catch (IllegalStateException e) {
                    releaseMediaRecorder();
                } catch (IOException e) {
                    releaseMediaRecorder();
                }
                if (!readyAlready) {
                    Toast.makeText(this, "Fail in prepareMediaRecorder()!\n - Ended -", Toast.LENGTH_LONG).show();
                    finish();
                    return;
                }

                // onClick already runs on the UI thread, so RecordingStarter runs at once, before
                // recording is set. A second capture tap then goes to finishRecording.
                runOnUiThread(new RecordingStarter(this));

                recording = true;
            }
        } else if (v.getId() == R.id.btn_right) {
            // Switching is ignored while recording, because the recorder holds the unlocked
            // camera, and with only one camera a toast is shown instead.
            if (!recording) {
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    openCamera();
                } else {
                    Toast.makeText(context, "Sorry, your phone has only one camera!", Toast.LENGTH_LONG).show();
                }
            }
        } else if (v.getId() == R.id.btn_left) {
            this.finish();
        }
    }

    public final void finishRecording() {
        capture.setImageResource(R.drawable.ic_record_default);
        try {
            // stop throws a RuntimeException when no valid data was recorded, as with a stop right
            // after start. The take is then dropped: the recorder is released, and no duration or
            // thumbnail is produced, so the screen stays ready to record.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            chronometer.stop();
            releaseMediaRecorder();
            recording = false;
            return;
        }
        chronometer.stop();
        // Whole seconds since the chronometer's base, truncated. For example, a base of 10000 ms
        // and a current time of 55500 ms give 45500/1000 = 45.
        durationSeconds = (int) ((SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
        releaseMediaRecorder();
        recording = false;

        // Generate thumbnail from video file
        Bitmap thumbNail = null;
        String filePath = videoFile.getAbsolutePath();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // A URL is read through a header map, and a local file through its file descriptor.
            // The stream is closed once the retriever has its data source.
            if (AppUtils.isUrl(filePath)) {
                retriever.setDataSource(filePath, new HashMap<String, String>());
            } else {
                FileInputStream inputStream = new FileInputStream(filePath);
                retriever.setDataSource(inputStream.getFD());
                inputStream.close();
            }
            // Takes the sync frame nearest 100000 µs (0.1 s) into the video. Any failure is only
            // printed and leaves thumbNail null.
            thumbNail = retriever.getFrameAtTime(100000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // Ignore failures while cleaning up.
            }
        }
        // Save the thumbnail under a timestamp name in the app's Thumb directory
        Context mContext = SolreTorApplication.instance.getApplicationContext();
        File mediaStorageDir = new File("Thumb");
        if (!mediaStorageDir.exists())
            mediaStorageDir.mkdirs();
        // getDir returns a private app directory named Thumb, creating it if needed. The JPEG
        // inside it is named by the current time in milliseconds.
        mediaStorageDir = mContext.getDir(mediaStorageDir.getPath(), MODE_PRIVATE);
        File file = new File(mediaStorageDir, System.currentTimeMillis() + ".jpg");
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(file);
            // If no frame was extracted, the file is still created, left empty, and its path still
            // becomes thumbUri.
            if (thumbNail != null) {
                thumbNail.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            }
            fOut.flush();
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The thumbnail replaces the preview, and removing capture's listener blocks a new take
        // until retake restores it.
        thumbUri = file.getAbsolutePath();
        thumbView.setImageURI(Uri.parse("file://" + thumbUri));
        thumbView.setVisibility(View.VISIBLE);
        previewContainer.setVisibility(View.INVISIBLE);
        chronometer.setVisibility(View.GONE);
        capture.setImageResource(R.drawable.ic_play_system);
        capture.setOnClickListener(null);
        retakeButton.setVisibility(View.VISIBLE);
        sendButton.setVisibility(View.VISIBLE);
    }

    /**
     * Turns device tilt into the camera rotation. It stores that rotation in the activity's
     * orientation field and in the camera parameters.
     */
    public class OrientationListener extends OrientationEventListener {

        public OrientationListener(Context context) {
            super(context, SensorManager.SENSOR_DELAY_NORMAL);
            // Starts disabled. onCreate enables it and onDestroy disables it.
            super.disable();
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // Skips updates while no camera is open, as between onPause and onResume, and while
            // the device lies flat.
            if (camera == null || orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            Camera.CameraInfo info =
                    new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            // Rounds to the nearest multiple of 90. For example, 100 becomes 145/90*90 = 90, and
            // 350 becomes 395/90*90 = 360, which the % 360 below treats like 0.
            orientation = (orientation + 45) / 90 * 90;
            int rotation = 0;
            // The front camera subtracts because its image is mirrored. For example, a front
            // sensor of 270 with the device at 90 gives (270-90+360)%360 = 180, and a back sensor
            // of 90 at 90 gives (90+90)%360 = 180.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                rotation = (info.orientation - orientation + 360) % 360;
            } else { // back-facing camera
                rotation = (info.orientation + orientation) % 360;
            }
            // Only a changed value is written. If setParameters fails, the field keeps the new
            // value while the camera keeps its old one.
            if (rotation != VideoCaptureActivity.this.orientation) {
                VideoCaptureActivity.this.orientation = rotation;
                int currentOrientation = VideoCaptureActivity.this.orientation;
                Camera.Parameters parameters = camera.getParameters();
                parameters.setRotation(VideoCaptureActivity.this.orientation);
                try {
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    // The rotation update is best effort.
                }
            }
        }

        @Override
        public void disable() {
            super.disable();
        }

        @Override
        public void enable() {
            super.enable();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The monitor is told after super.onStart here, and after super.onStop in onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    @Override
    public void onDestroy() {
        // Stops sensor updates so the listener no longer fires for this finished screen.
        orientationListener.disable();
        super.onDestroy();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // No trace object is kept; onCreate starts its own trace.
    }
}
