/*
 * Builds ordered frame arrays for three spinner animations (failed, checkmark and unavailable) and
 * opens the matching overlay screen. Each load method reads numbered drawables through the given
 * context's resources, and array index i holds the resource whose name ends in i, zero-padded to
 * four digits. The methods keep no state and are independent, so callers may load any set, in any
 * order, as often as needed. openOverlay is separate from the frame loading: it launches the
 * overlay activity and can finish the caller.
 */
package app.matching.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity;

@Instrumented
public class SpinnerFrames {

    /**
     * Returns 32 frames, with the failed0000 frame at index 0 and the failed0031 frame at index
     * 31. Every slot is assigned, so the result has no null gaps. Each call does 32 resource
     * lookups, so a caller that plays the animation repeatedly should keep the array instead of
     * reloading it.
     */
    public static Drawable[] loadFailedFrames(Context context) {
        // The size must equal the highest index used below plus one. Adding a frame without
        // growing this array throws ArrayIndexOutOfBoundsException, and growing it without an
        // assignment leaves a null frame at the end.
        Drawable[] spinnerFrames = new Drawable[32];
        // The index matches the numeric suffix of the resource name. A reordered or skipped line
        // would play the frames out of sequence.
        spinnerFrames[0] = context.getResources().getDrawable(R.drawable.spinner_failed_0000);
        spinnerFrames[1] = context.getResources().getDrawable(R.drawable.spinner_failed_0001);
        spinnerFrames[2] = context.getResources().getDrawable(R.drawable.spinner_failed_0002);
        spinnerFrames[3] = context.getResources().getDrawable(R.drawable.spinner_failed_0003);
        spinnerFrames[4] = context.getResources().getDrawable(R.drawable.spinner_failed_0004);
        spinnerFrames[5] = context.getResources().getDrawable(R.drawable.spinner_failed_0005);
        spinnerFrames[6] = context.getResources().getDrawable(R.drawable.spinner_failed_0006);
        spinnerFrames[7] = context.getResources().getDrawable(R.drawable.spinner_failed_0007);
        spinnerFrames[8] = context.getResources().getDrawable(R.drawable.spinner_failed_0008);
        spinnerFrames[9] = context.getResources().getDrawable(R.drawable.spinner_failed_0009);
        spinnerFrames[10] = context.getResources().getDrawable(R.drawable.spinner_failed_0010);
        spinnerFrames[11] = context.getResources().getDrawable(R.drawable.spinner_failed_0011);
        spinnerFrames[12] = context.getResources().getDrawable(R.drawable.spinner_failed_0012);
        spinnerFrames[13] = context.getResources().getDrawable(R.drawable.spinner_failed_0013);
        spinnerFrames[14] = context.getResources().getDrawable(R.drawable.spinner_failed_0014);
        spinnerFrames[15] = context.getResources().getDrawable(R.drawable.spinner_failed_0015);
        spinnerFrames[16] = context.getResources().getDrawable(R.drawable.spinner_failed_0016);
        spinnerFrames[17] = context.getResources().getDrawable(R.drawable.spinner_failed_0017);
        spinnerFrames[18] = context.getResources().getDrawable(R.drawable.spinner_failed_0018);
        spinnerFrames[19] = context.getResources().getDrawable(R.drawable.spinner_failed_0019);
        spinnerFrames[20] = context.getResources().getDrawable(R.drawable.spinner_failed_0020);
        spinnerFrames[21] = context.getResources().getDrawable(R.drawable.spinner_failed_0021);
        spinnerFrames[22] = context.getResources().getDrawable(R.drawable.spinner_failed_0022);
        spinnerFrames[23] = context.getResources().getDrawable(R.drawable.spinner_failed_0023);
        spinnerFrames[24] = context.getResources().getDrawable(R.drawable.spinner_failed_0024);
        spinnerFrames[25] = context.getResources().getDrawable(R.drawable.spinner_failed_0025);
        spinnerFrames[26] = context.getResources().getDrawable(R.drawable.spinner_failed_0026);
        spinnerFrames[27] = context.getResources().getDrawable(R.drawable.spinner_failed_0027);
        spinnerFrames[28] = context.getResources().getDrawable(R.drawable.spinner_failed_0028);
        spinnerFrames[29] = context.getResources().getDrawable(R.drawable.spinner_failed_0029);
        spinnerFrames[30] = context.getResources().getDrawable(R.drawable.spinner_failed_0030);
        spinnerFrames[31] = context.getResources().getDrawable(R.drawable.spinner_failed_0031);
        // The caller gets the array itself; nothing here keeps a reference to it.
        return spinnerFrames;
    }

    /**
     * Returns 25 checkmark frames, from index 0 (checkmark0000) to index 24 (checkmark0024). It is
     * filled the same way as the failed frames, but the count is different, so callers must not
     * assume that all the spinner arrays have the same length.
     */
    public static Drawable[] loadCheckmarkFrames(Context context) {
        // The size is 25 because the highest index below is 24.
        Drawable[] spinnerFrames = new Drawable[25];
        spinnerFrames[0] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0000);
        spinnerFrames[1] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0001);
        spinnerFrames[2] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0002);
        spinnerFrames[3] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0003);
        spinnerFrames[4] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0004);
        spinnerFrames[5] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0005);
        spinnerFrames[6] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0006);
        spinnerFrames[7] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0007);
        spinnerFrames[8] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0008);
        spinnerFrames[9] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0009);
        spinnerFrames[10] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0010);
        spinnerFrames[11] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0011);
        spinnerFrames[12] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0012);
        spinnerFrames[13] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0013);
        spinnerFrames[14] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0014);
        spinnerFrames[15] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0015);
        spinnerFrames[16] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0016);
        spinnerFrames[17] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0017);
        spinnerFrames[18] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0018);
        spinnerFrames[19] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0019);
        spinnerFrames[20] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0020);
        spinnerFrames[21] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0021);
        spinnerFrames[22] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0022);
        spinnerFrames[23] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0023);
        spinnerFrames[24] = context.getResources().getDrawable(R.drawable.spinner_checkmark_0024);
        // The returned array is full, so each of its 25 slots holds a drawable.
        return spinnerFrames;
    }

    /**
     * Returns 33 unavailable frames, from index 0 to index 32. This is the longest of the three
     * sequences, one frame more than the failed set, so code that steps through frames should use
     * the array length instead of a fixed count.
     */
    public static Drawable[] loadUnavailableFrames(Context context) {
        // The size is 33 because the highest index below is 32.
        Drawable[] spinnerFrames = new Drawable[33];
        spinnerFrames[0] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0000);
        spinnerFrames[1] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0001);
        spinnerFrames[2] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0002);
        spinnerFrames[3] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0003);
        spinnerFrames[4] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0004);
        spinnerFrames[5] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0005);
        spinnerFrames[6] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0006);
        spinnerFrames[7] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0007);
        spinnerFrames[8] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0008);
        spinnerFrames[9] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0009);
        spinnerFrames[10] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0010);
        spinnerFrames[11] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0011);
        spinnerFrames[12] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0012);
        spinnerFrames[13] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0013);
        spinnerFrames[14] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0014);
        spinnerFrames[15] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0015);
        spinnerFrames[16] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0016);
        spinnerFrames[17] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0017);
        spinnerFrames[18] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0018);
        spinnerFrames[19] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0019);
        spinnerFrames[20] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0020);
        spinnerFrames[21] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0021);
        spinnerFrames[22] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0022);
        spinnerFrames[23] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0023);
        spinnerFrames[24] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0024);
        spinnerFrames[25] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0025);
        spinnerFrames[26] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0026);
        spinnerFrames[27] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0027);
        spinnerFrames[28] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0028);
        spinnerFrames[29] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0029);
        spinnerFrames[30] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0030);
        spinnerFrames[31] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0031);
        spinnerFrames[32] = context.getResources().getDrawable(R.drawable.spinner_unavailable_0032);
        // The returned array is full, so each of its 33 slots holds a drawable.
        return spinnerFrames;
    }

    /**
     * Starts InPlatformMatchingOverlayActivity from the given activity and finishes that activity
     * when isFinishedActivity is true. With false, the caller stays in the back stack under the
     * overlay.
     */
    public static void openOverlay(Activity activity, boolean isFinishedActivity) {
        // The explicit intent names the overlay class directly, so no intent filter is involved.
        Intent intent = new Intent(activity, InPlatformMatchingOverlayActivity.class);
        // The integer 303 goes under the key "action". The key string and the value have to stay
        // in step with whatever the overlay reads from its intent.
        intent.putExtra("action", 303);
        // The start request is issued before any finish call, so the overlay launch is already
        // requested while the caller is still alive.
        activity.startActivity(intent);
        // The caller is finished only on request. Without this call, pressing back from the
        // overlay returns to the calling activity.
        if (isFinishedActivity)
            activity.finish();
    }
}
