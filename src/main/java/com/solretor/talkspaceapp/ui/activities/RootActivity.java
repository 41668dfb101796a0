/*
 * Base screen that registers a receiver for the incoming push broadcast at near-top priority when
 * it is created and unregisters it in onDestroy. When the feature flag is on, it sets the
 * secure-window flag at creation and again on each resume. It locks the screen to portrait when
 * the portrait_only resource is true, and it reports start and stop to the app-state monitor.
 * Permission results for request codes 100 to 104 are checked, and a denial shows exactly one
 * toast.
 */
package com.solretor.talkspaceapp.ui.activities;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.communication.push.InterceptorBroadcastReceiver;

import app.flags.FeatureFlags;

@Instrumented
public class RootActivity extends AppCompatActivity implements TraceFieldInterface {
    /** Swallows incoming push broadcasts while this screen is alive. */
    private InterceptorBroadcastReceiver interceptorReceiver;
    /**
     * Built once per process and shared by every instance.
     */
    private static final IntentFilter PUSH_FILTER = pushFilter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("RootActivity");
        TraceMachine.enterMethod(null, "RootActivity#onCreate", null);
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window out of screenshots and the recent-apps preview. It is only
        // ever set here, never cleared.
        if(FeatureFlags.getInstance().isSecureScreenEnabled()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The receiver is kept in the field so that onDestroy unregisters the same instance.
        // RECEIVER_EXPORTED lets broadcasts sent from outside the app, such as the push delivery,
        // reach it.
        ContextCompat.registerReceiver(this, interceptorReceiver = new InterceptorBroadcastReceiver(), PUSH_FILTER, ContextCompat.RECEIVER_EXPORTED);
        TraceMachine.exitMethod();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(interceptorReceiver);
    }

    /** The ordered push broadcast, ahead of the default receivers. */
    private static IntentFilter pushFilter() {
        IntentFilter filter = new IntentFilter("com.google.android.c2dm.intent.RECEIVE");
        // SYSTEM_HIGH_PRIORITY is 1000, so this filter's priority is 999. Ordered broadcasts reach
        // higher priorities first.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);
        return filter;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // quiz stays -1 unless the request code is known and its first result is granted. An empty
        // grantResults, as when the request is cancelled, counts as denied.
        int quiz = -1;
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    quiz = 1;
                }else {
                    Toast.makeText(RootActivity.this, getString(R.string.permission_not_granted), Toast.LENGTH_LONG).show();
                }
                break;
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    quiz = 2;
                }
                break;
            case 102:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    quiz = 3;
                }
                break;
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    quiz = 4;
                }
                break;
            case 104:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    quiz = 5;
                }
                break;

        }
        if (quiz != -1) {
            // No handler is set for a granted permission.
            return;
        }
        else if (requestCode != 100) {
            // Code 100 already showed its toast inside the switch, so it is excluded here. Any
            // other denied code, or an unknown one such as 7, gets its toast at this point.
            Toast.makeText(RootActivity.this, getString(R.string.permission_not_granted),
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so a flag switched on while the screen was away takes effect
        // when it returns.
        if(FeatureFlags.getInstance().isSecureScreenEnabled()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onStart() {
        // The monitor is told before super.onStart here, and before super.onStop in onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
        super.onStart();
    }

    @Override
    public void onStop() {
        ApplicationStateMonitor.getInstance().activityStopped();
        super.onStop();
    }

    @Override
    public void _nr_setTrace(Trace trace) {
        // No trace object is kept; onCreate starts its own trace.
    }
}
