/*
 * Shows a checkmark animation after quick-match registration and, once the animation ends or is
 * cancelled, sends the user to the login screen with sign-up hidden. The email from the "qm_email"
 * extra is read into a field in onCreate and forwarded to login only when it is non-empty. The
 * animation listener puts LoginActivity on top of the parent chain declared for
 * FirstTimeExperienceActivity. The lifecycle methods report start and stop to the New Relic
 * application state monitor.
 */
package com.solretor.talkspaceapp.nativeQuickMatch;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.TaskStackBuilder;

import com.airbnb.lottie.LottieAnimationView;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity;
import com.solretor.talkspaceapp.login.LoginActivity;

@Instrumented
public class QuickMatchProgressActivity extends AppCompatActivity implements TraceFieldInterface {

    public LottieAnimationView checkmarkView;
    public String email  = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        TraceMachine.startTracing("QuickMatchProgressActivity");
        // The body runs once and returns; a NoSuchFieldError from enterMethod is ignored.
        while (true) {
            try{TraceMachine.enterMethod(null, "QuickMatchProgressActivity#onCreate", null);
            }catch(NoSuchFieldError e) {
            }
            super.onCreate(savedInstanceState);
            setContentView(R.layout.quick_match_progress);
            checkmarkView = findViewById(R.id.qm_checkmark);

            // May be null when the starting intent has no such extra. WebViewRegistrationActivity
            // adds it only after it has captured an email, so both listener methods check for null
            // and empty before forwarding it.
            email = getIntent().getStringExtra("qm_email");
            checkmarkView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    loginIntent.putExtra("hide_sign_up",true);
                    if (email != null && !email.isEmpty()) {
                        loginIntent.putExtra("qm_email", email);
                    }
                    // With CLEAR_TOP and SINGLE_TOP, an existing LoginActivity in the task is
                    // brought forward and receives this intent, and the activities above it are
                    // removed, instead of a second login screen being created.
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The parent chain declared in the manifest for FirstTimeExperienceActivity is
                    // placed beneath the login intent, so Back from login walks up that chain.
                    TaskStackBuilder.create(getApplicationContext())
                            .addParentStack(FirstTimeExperienceActivity.class)
                            .addNextIntent(loginIntent)
                            .startActivities();
                    // Removes the progress screen so Back cannot return to it.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                    // Builds the same login navigation as onAnimationEnd but does not call finish.
                    Intent loginIntent = new Intent(getApplicationContext(), LoginActivity.class);
                    loginIntent.putExtra("hide_sign_up",true);
                    if (email != null && !email.isEmpty()) {
                        loginIntent.putExtra("qm_email", email);
                    }
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);

                    TaskStackBuilder.create(getApplicationContext())
                            .addParentStack(FirstTimeExperienceActivity.class)
                            .addNextIntent(loginIntent)
                            .startActivities();
                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }

            });
            TraceMachine.exitMethod();
            return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }

    /**
     * Required by TraceFieldInterface; the trace passed in is ignored.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
