/*
 * Shows a full-screen overlay that runs one therapist-matching request, picked by the "action"
 * extra, and then shows a result screen or moves on to the therapist list. onCreate copies the
 * extras for that action into fields, sets state to 200 (loading) and calls renderState. The
 * loading branch starts the spinner and sends the matching network call. The response handlers
 * (the external callback classes, or the inline callback in requestNewMatches) report a result
 * code through setStateAndRender. Each result branch loads its result frames and uses
 * stopSpinnerThen to swap in the text and buttons. The main-thread handler is shared by every
 * delayed step, and onStop clears it and stops the spinner.
 */
package com.solretor.talkspaceapp.inPlatformMatching.activities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.solretor.talkspaceapp.inPlatformMatching.MatchesRequestedRunnable;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.inPlatformMatching.InPlatformMatchingService;
import com.transitionseverywhere.TransitionManager;

import app.auth2.ApiResponse;
import app.matching.OverlayActionRunnable;
import app.matching.SwitchTherapistCallback;
import app.matching.TherapistListCallback;
import app.matching.VoidResponseCallback;
import app.network.NetworkUtils;
import app.util.AppExtensionsKt;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.roommanagement.ClickDispatcher;
import app.network2.NetworkClients;
import app.flags.FeatureFlags;
import app.matching.ui.SpinnerFrames;
import app.delegate.TaskRunnable;
import app.sla.dao.SlaViewModel;

/**
 * The activity is driven by two integer codes: action, the request to run, read once from the
 * extras; and state, the screen to show, rewritten by setStateAndRender. IDs that are missing from
 * the extras come back from Bundle.getInt as 0, which equals UNSET. The checks in renderState and
 * requestNewMatches use this to send incomplete requests to the 205 error screen before any
 * network call.
 */
@Instrumented
public class InPlatformMatchingOverlayActivity extends AppCompatActivity  implements TraceFieldInterface {
    /**
     * Zero serves as the "not provided" marker for IDs and codes, so a real ID of 0 cannot be told
     * apart from a missing one.
     */
    public static final int UNSET = 0;

    public ImageView animationView;
    public TextView titleView;
    public TextView descView;
    public Button actionButton;
    public TextView negativeButton;
    public LinearLayout transitionsContainer;

    /**
     * Holds 200 while loading and a result code (201 to 213, or any other value) once a response
     * arrives; renderState switches on it.
     */
    public int state = UNSET;
    public Handler handler;
    /**
     * Holds 300 (load match info), 301 (select a therapist), 302 (request new matches) or 304
     * (transfer to the matching agent); any other value renders the 205 error screen.
     */
    public int action = UNSET;
    public String therapistName = "";
    public int currentTherapistId = UNSET;
    public int selectedTherapistId = UNSET;
    public int matchId = UNSET;
    public int roomId = UNSET;
    public SlaViewModel viewModel;
    public int therapistListSize = UNSET;
    /**
     * Boxed Boolean, so it stays null unless action 300 filled it in; it is forwarded unboxed in
     * the 208 branch.
     */
    public Boolean currentTherapistIsPrimary;
    public boolean isB2B;
    /**
     * Defaults to "inPlatformMatching". The value "selfServe" switches the 201 expired-match text
     * to the survey wording.
     */
    public String matchType = "inPlatformMatching";
    /**
     * The animation currently shown in animationView. It is replaced by each startSpinner call,
     * and onStop sets it back to null, which makes stopSpinnerThen run its next step immediately.
     */
    public AnimationDrawable spinnerAnimation = null;
    /**
     * The result frames picked by the current result branch just before stopSpinnerThen, which
     * appends them to the running spinner.
     */
    public Drawable[] spinnerFrames;

    /**
     * Posts OverlayActionRunnable with argument 1 on the shared handler after 3000 ms. The error
     * screens call it, and onStop drops the post if the activity stops first.
     */
    public static void finishAfterDelay(InPlatformMatchingOverlayActivity activity) {
        activity.handler.postDelayed(new OverlayActionRunnable(activity, 1), 3000L);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The enterMethod/exitMethod pair must stay balanced, so the early return for missing
        // extras calls exitMethod too.
        TraceMachine.startTracing("InPlatformMatchingOverlayActivity");
        TraceMachine.enterMethod(null, "InPlatformMatchingOverlayActivity#onCreate", null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_platform_matching_overlay);

        // FLAG_SECURE keeps the window out of screenshots and screen recordings while the feature
        // flag is on.
        if (FeatureFlags.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }

        animationView = findViewById(R.id.ipm_overlay_animation);
        titleView = findViewById(R.id.ipm_overlay_title);
        descView = findViewById(R.id.ipm_overlay_desc);
        actionButton = findViewById(R.id.ipm_overlay_action_button);
        negativeButton = findViewById(R.id.ipm_overlay_negative_button);
        transitionsContainer = findViewById(R.id.transitions_container);

        // Every delayed step is posted to this main-thread handler, so onStop can cancel all of
        // them with one removeCallbacksAndMessages call.
        handler = new Handler(Looper.getMainLooper());

        Handler otherHandler = new Handler(Looper.getMainLooper());

        viewModel = new ViewModelProvider(this).get(SlaViewModel.class);

        // Without extras there is no action to run, so the overlay closes before rendering
        // anything.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            TraceMachine.exitMethod();
            return;
        }

        action = extras.getInt("action");
        // Read for every action. It may be null if the extra is absent, and string concatenation
        // in the 201 text would then print "null".
        therapistName = extras.getString("therapist_name");

        // Each action reads only the IDs its request needs. Every branch, including default,
        // starts in state 200, so the first render always shows the spinner and dispatches on
        // action.
        switch (action) {
            case 300: // load match info
                matchId = extras.getInt("match_id");
                matchType = extras.getString("match_type", "inPlatformMatching");
                roomId = extras.getInt("room_id");
                currentTherapistId = extras.getInt("current_therapist_id");
                currentTherapistIsPrimary = extras.getBoolean("current_therapist_is_primary");
                isB2B = extras.getBoolean("IS_B2B");
                state = 200;
                break;
            case 301: // select a therapist
                currentTherapistId = extras.getInt("current_therapist_id");
                roomId = extras.getInt("room_id");
                matchId = extras.getInt("match_id");
                therapistListSize = extras.getInt("therapist_list_size");
                selectedTherapistId = extras.getInt("selected_therapist_id");
                state = 200;
                break;
            case 302: // request new matches
                currentTherapistId = extras.getInt("current_therapist_id");
                roomId = extras.getInt("room_id");
                state = 200;
                break;
            case 304: // transfer to the matching agent
                roomId = extras.getInt("room_id");
                state = 200;
                break;
            default:
                state = 200;
                break;
        }

        // The first render, which starts the request for the chosen action.
        renderState();
        TraceMachine.exitMethod();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked again on each resume, so a flag turned on while the activity was in the
        // background still takes effect. The flag is only ever set here, never cleared.
        if (FeatureFlags.getInstance().isSecureScreenEnabled()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    /**
     * Sends the request for a new batch of matches. It runs from the 302 action while loading, and
     * again from the action buttons on the 201 screen and, through performOverlayAction, the 207
     * screen. It never sets state back to 200, so its outcome reaches the screen only through
     * setStateAndRender.
     */
    public final void requestNewMatches() {
        // Same fail-fast order as renderState: missing IDs give 205, and being offline gives 209.
        // Code 209 has no case of its own, so it renders the default Wi-Fi error screen and
        // finishes after the delay.
        if (currentTherapistId == UNSET || roomId == UNSET) {
            setStateAndRender(205);
        } else if (!NetworkUtils.isConnected(this)) {
            setStateAndRender(209);
        } else {
            // In state 200 renderState has already started the spinner. From a result screen, for
            // example 201, a new spinner is started so the later stopSpinnerThen has a running
            // animation to end.
            if(state != 200) {
                startSpinner();
            }
            Callback<ApiResponse<Object>> callback = new Callback<ApiResponse<Object>>() {
                @Override
                public void onResponse(Call<ApiResponse<Object>> call, Response<ApiResponse<Object>> response) {
                    // A successful response with no body is treated as an error (205). An HTTP
                    // error status or a transport failure both map to 209.
                    if (response.isSuccessful()) {
                        if (response.body() == null) {
                            setStateAndRender(205);
                        } else {
                            // Sets a static flag on ChooseTherapistActivity before posting
                            // MatchesRequestedRunnable 100 ms later on the shared handler, so
                            // onStop can still cancel the post.
                            ChooseTherapistActivity.finishRequested = true;
                            handler.postDelayed(new MatchesRequestedRunnable(InPlatformMatchingOverlayActivity.this), 100L);
                        }
                    } else {
                        setStateAndRender(209);
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse<Object>> call, Throwable t) {
                    setStateAndRender(209);
                }
            };

            // A new service proxy is created per request from the shared client.
            InPlatformMatchingService inPlatformMatchingService =
                    NetworkClients.getClientApi().create(InPlatformMatchingService.class);

            inPlatformMatchingService.requestNewMatchesFromCt(roomId).enqueue(callback);
        }
    }

    /**
     * Builds a new looping animation each call, so repeated calls replace the old
     * AnimationDrawable rather than reuse it.
     */
    public final void startSpinner() {

        spinnerAnimation = new AnimationDrawable();
        Drawable [] frames = new Drawable[]{
                getResources().getDrawable(R.drawable.spinner_loop_0000),
                getResources().getDrawable(R.drawable.spinner_loop_0001),
                getResources().getDrawable(R.drawable.spinner_loop_0002),
                getResources().getDrawable(R.drawable.spinner_loop_0003),
                getResources().getDrawable(R.drawable.spinner_loop_0004),
                getResources().getDrawable(R.drawable.spinner_loop_0005),
                getResources().getDrawable(R.drawable.spinner_loop_0006),
                getResources().getDrawable(R.drawable.spinner_loop_0007),
                getResources().getDrawable(R.drawable.spinner_loop_0008),
                getResources().getDrawable(R.drawable.spinner_loop_0009),
                getResources().getDrawable(R.drawable.spinner_loop_0010),
                getResources().getDrawable(R.drawable.spinner_loop_0011),
                getResources().getDrawable(R.drawable.spinner_loop_0012),
                getResources().getDrawable(R.drawable.spinner_loop_0013),
                getResources().getDrawable(R.drawable.spinner_loop_0014),
                getResources().getDrawable(R.drawable.spinner_loop_0015),
                getResources().getDrawable(R.drawable.spinner_loop_0016),
                getResources().getDrawable(R.drawable.spinner_loop_0017),
                getResources().getDrawable(R.drawable.spinner_loop_0018),
                getResources().getDrawable(R.drawable.spinner_loop_0019),
                getResources().getDrawable(R.drawable.spinner_loop_0020),
                getResources().getDrawable(R.drawable.spinner_loop_0021)};

        // 22 frames at 41 ms each make one loop of 902 ms, about 24 frames per second. The bound
        // must match the frames array length.
        for(int i = 0; i < 22; i++) {
       Drawable frame = frames[i];
       spinnerAnimation.addFrame(frame, 41);
        }
        animationView.setBackground(spinnerAnimation);
        // Looping keeps the spinner going for however long the request takes. stopSpinnerThen
        // later switches it to one-shot.
        spinnerAnimation.setOneShot(false);
        spinnerAnimation.start();
    }

    /**
     * A single run step that the result screens and delayed transitions pass around instead of
     * Runnable.
     */
    public abstract static class UiAction { public abstract void run(); }
    /**
     * The result screens' button steps, one type per thing the button does; the step itself is
     * the button's ClickDispatcher target.
     */
    public abstract class OverlayStep extends UiAction {
        /**
         * Gives a step access to its outer activity. This matters because inside the anonymous
         * steps `this` is the step itself.
         */
        public final InPlatformMatchingOverlayActivity activity = InPlatformMatchingOverlayActivity.this;
    }
    public abstract class BackOverlay extends OverlayStep { }
    public abstract class ReturnOverlay extends OverlayStep { }
    public abstract class DismissOverlay extends OverlayStep { }
    public abstract class CancelOverlay extends OverlayStep { }
    public abstract class ActionOverlay extends OverlayStep { }

    // The action button of the unavailable-therapist screen asks for new matches.
    public final void performOverlayAction() {
        requestNewMatches();
    }

    /**
     * Posts TaskRunnable with the activity, the spinner and the next step after 30 ms on the
     * shared handler. Any pending post is dropped if onStop runs first.
     */
    public final void runAfterSpinner(AnimationDrawable spinner,
                                 UiAction next) {
        // Delay in milliseconds before the TaskRunnable is handed the spinner and the next step.
        final int before = 30;
        handler.postDelayed(new TaskRunnable(this, spinner, next), before);
    }

    // Appends the result frames to a running spinner before running the next UI step
    public final void stopSpinnerThen(UiAction next) {
        // With no spinner, or one already stopped (for example after onStop set it to null), the
        // screen changes at once with no result animation.
        if (spinnerAnimation == null || !spinnerAnimation.isRunning()) { next.run(); return; }
        final AnimationDrawable spinner = spinnerAnimation;
        // The inner step reads the spinnerAnimation field rather than the captured local, so it
        // appends to whatever animation is current when it runs.
        runAfterSpinner(spinner, new UiAction() {
            @Override public void run() {
                if(null != spinnerFrames) {
                    for (Drawable frame : spinnerFrames) {
                        spinnerAnimation.addFrame(frame, 41);
                    }
                    // Switching to one-shot while the animation runs lets the current pass
                    // continue into the appended result frames and stop on the last one instead of
                    // looping back to the spinner.
                    spinnerAnimation.setOneShot(true);
                }
                next.run();
            }
        });
    }

    /**
     * Draws the screen for the current state. Only state 200 sends requests. Every result branch
     * except 208 first sets spinnerFrames and then changes the views inside stopSpinnerThen, so
     * the text appears after the result animation has been queued.
     */
    public final void renderState() {
        switch (state) {
            case 200: // loading
                startSpinner();
                int frames = spinnerAnimation.getNumberOfFrames();
                // Starts a delayed transition so the visibility changes that follow are animated.
                // Each result screen does the same before changing its views.
                TransitionManager.beginDelayedTransition(transitionsContainer, null);
                titleView.setVisibility(View.INVISIBLE);
                descView.setVisibility(View.INVISIBLE);
                negativeButton.setVisibility(View.INVISIBLE);
                actionButton.setVisibility(View.INVISIBLE);

                frames = spinnerAnimation.getNumberOfFrames();
                switch (action) {
                    case 301:
                        // Switching therapists needs the current therapist, the room and the
                        // selected therapist. Any of them left at UNSET skips the call and renders
                        // 205 at once, nested inside this render.
                        if (currentTherapistId == UNSET || roomId == UNSET || selectedTherapistId == UNSET) {
                            setStateAndRender(205);
                        } else if (!NetworkUtils.isConnected(this)) {
                            setStateAndRender(209);
                        } else {
                            // SwitchTherapistCallback receives the activity and reports the
                            // outcome back to it.
                            SwitchTherapistCallback callback = new SwitchTherapistCallback(this);

                            InPlatformMatchingService inPlatformMatchingService =
                                    NetworkClients.getClientApi().create(InPlatformMatchingService.class);

                            inPlatformMatchingService.selectTherapist(roomId, matchId, selectedTherapistId).enqueue(callback);
                        }
                        break;
                    case 300:
                        if (matchId == UNSET || roomId == UNSET || currentTherapistId == UNSET) {
                            setStateAndRender(205);
                        } else if (NetworkUtils.isConnected(this)) {
                            TherapistListCallback callback =
                                    new TherapistListCallback(this);

                            InPlatformMatchingService inPlatformMatchingService =
                                    NetworkClients.getClientApi().create(InPlatformMatchingService.class);

                            inPlatformMatchingService.getMatchInfo(roomId, matchId).enqueue(callback);
                        } else {
                            setStateAndRender(209);
                        }
                        break;
                    case 304 :
                        // Unlike actions 300 and 301, this goes straight to the transfer call, and
                        // the outcome is handled by VoidResponseCallback.
                        VoidResponseCallback callback = new VoidResponseCallback(this);

                        InPlatformMatchingService inPlatformMatchingService =
                                NetworkClients.getClientApi().create(InPlatformMatchingService.class);

                        inPlatformMatchingService.transferToMatchingAgent(roomId).enqueue(callback);
                        break;
                    case 302:
                        // Here requestNewMatches sees state 200 and so does not start a second
                        // spinner.
                        requestNewMatches();
                        break;
                    default:
                        // An action code outside 300 to 304 gets the generic error screen instead
                        // of a request.
                        setStateAndRender(205);
                        break;
                }
                break;
            case 201:
                // Expired match that can be renewed: the failed frames play, then "Not now" and
                // "Get new matches" are shown.
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                stopSpinnerThen(new BackOverlay() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Match_Expired);
                        String desc = "This match has expired. Let " + therapistName
                                + " know that you want to see a new batch of matches by tapping the button below.";
                        // Self-serve matches are renewed through the switching survey, so the text
                        // names the survey instead of the therapist.
                        String description =
                                TextUtils.equals(matchType, "selfServe") ?
                                "This match has expired. Get new matches by filling out the switching survey again." :
                                desc;
                        descView.setText(description);
                        negativeButton.setText(R.string.Not_now);
                        actionButton.setText(R.string.Get_new_matches);
                        actionButton.setVisibility(View.VISIBLE);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.VISIBLE);
                        // `this` is the BackOverlay step, not the activity; the step's type and
                        // its activity field are what ClickDispatcher receives.
                        negativeButton.setOnClickListener(new ClickDispatcher(this));
                        // The action button starts a new-matches request straight from this
                        // screen. It goes through the connectivity and ID checks again.
                        actionButton.setOnClickListener(v -> requestNewMatches());
                    }
                });
                break;
            case 202:
                if (null != spinnerAnimation) spinnerAnimation.getNumberOfFrames();
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                // Expired match with a newer one already delivered: only the close button is
                // shown, and the action button is hidden and its listener cleared so a stale click
                // does nothing.
                stopSpinnerThen(new ReturnOverlay() {
                    @Override
                    public void run() {
                        if (null != spinnerAnimation) spinnerAnimation.getNumberOfFrames();
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Match_Expired);
                        descView.setText(R.string.This_match_has_expiredPeriod_Please_view_the_most_recent_match_you_have_receivedPeriod_);
                        negativeButton.setText(R.string.Close);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.VISIBLE);
                        negativeButton.setOnClickListener(new ClickDispatcher(this));
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                    }
                });
                break;
            case 203:
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                // The therapist was already chosen. Same layout as 202, but the close button
                // dispatches a DismissOverlay step.
                stopSpinnerThen(new DismissOverlay() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Match_Expired);
                        descView.setText(R.string.You_have_already_chosen_your_therapistPeriod);
                        negativeButton.setText(R.string.Close);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.VISIBLE);
                        negativeButton.setOnClickListener(new ClickDispatcher(this));
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                    }
                });
                break;
            case 204:
                // Success shows the checkmark frames with no buttons. After 3000 ms it posts
                // OverlayActionRunnable with argument 0, unlike the error screens, which pass 1
                // through finishAfterDelay.
                spinnerFrames = SpinnerFrames.loadCheckmarkFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Youre_all_set);
                        descView.setText(R.string.Youre_ready_to_start_therapy_with_your_new_therapistPeriod);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        negativeButton.setOnClickListener(null);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        handler.postDelayed(new OverlayActionRunnable(InPlatformMatchingOverlayActivity.this, 0), 3000);
                    }
                });
                break;
            // 205 (invalid input or empty body) and 303 share the internet-error screen, which
            // finishes after the delay with no buttons.
            case 205:
            case 303:
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.SorryComma_something_went_wrong);
                        String message = AppExtensionsKt.getString2(R.string.Make_sure_you_are_connected_to_the_internet_and_try_againPeriod_ERROR_MESSAGE, "");
                        descView.setText(message);
                        negativeButton.setOnClickListener(null);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        finishAfterDelay(InPlatformMatchingOverlayActivity.this);
                    }
                });
                break;
            case 206:
            case 211:
                // 206 and 211 share the unavailable screen. The action button, labelled "Pick a
                // different therapist", dispatches a CancelOverlay step.
                spinnerFrames = SpinnerFrames.loadUnavailableFrames(this);
                stopSpinnerThen(new CancelOverlay() {
                    @Override
                    public void run() {
                        // The negative listener is cleared before the transition starts because
                        // this screen hides that button.
                        negativeButton.setOnClickListener(null);
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.SorryComma_therapist_is_unavailable);
                        descView.setText(R.string.Unfortunately_the_therapist_youve_chosen_has_just_become_unavailablePeriod);
                        actionButton.setText(R.string.Pick_a_different_therapist);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setOnClickListener(new ClickDispatcher(this));
                    }
                });
                break;
            case 207:
                spinnerFrames = SpinnerFrames.loadUnavailableFrames(this);
                // Same message as 206, but the button reads "Get new matches" and dispatches an
                // ActionOverlay step.
                stopSpinnerThen(new ActionOverlay() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.SorryComma_therapist_is_unavailable);
                        descView.setText(R.string.Unfortunately_the_therapist_youve_chosen_has_just_become_unavailablePeriod);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        negativeButton.setOnClickListener(null);
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText(R.string.Get_new_matches);
                        actionButton.setOnClickListener(new ClickDispatcher(this));
                    }
                });
                break;
            case 208: // open the therapist list
                // Loads no result frames. After the 30 ms delay it opens the therapist list with
                // the match fields gathered by action 300.
                runAfterSpinner(spinnerAnimation, new UiAction() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(InPlatformMatchingOverlayActivity.this, ChooseTherapistActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("match_id", matchId);
                        bundle.putString("match_type", matchType);
                        bundle.putInt("current_therapist_id", currentTherapistId);
                        bundle.putBoolean("current_therapist_is_primary", currentTherapistIsPrimary);
                        bundle.putInt("room_id", roomId);
                        bundle.putBoolean("IS_B2B", isB2B);
                        bundle.putString("therapist_name", therapistName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        // Finishing removes the overlay from the back stack, so Back from the
                        // therapist list does not return to the spinner.
                        finish();
                    }
                });
                break;
            case 210:
                // Only the account owner may confirm, so this shows an error and finishes after
                // the delay.
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.SorryComma_something_went_wrong);
                        descView.setText(R.string.Only_the_account_owner_can_confirm_the_suggested_therapistPeriod);
                        negativeButton.setOnClickListener(null);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        finishAfterDelay(InPlatformMatchingOverlayActivity.this);
                    }
                });
                break;
            case 212:
                // The transfer was confirmed. The checkmark plays and OverlayActionRunnable with 0
                // runs after 3000 ms, the same as 204.
                spinnerFrames = SpinnerFrames.loadCheckmarkFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Confirmed);
                        descView.setText(R.string.The_Matching_Agent_is_on_its_wayPeriod_);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        negativeButton.setOnClickListener(null);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        handler.postDelayed(new OverlayActionRunnable(InPlatformMatchingOverlayActivity.this, 0), 3000);
                    }
                });
                break;
            case 213:
                // The transfer had already been made. The failed frames play and the screen
                // finishes after the delay.
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.Action_already_completedperiod);
                        String desc = AppExtensionsKt.getString2(R.string.You_have_already_been_transferred, "");
                        descView.setText(desc);
                        negativeButton.setOnClickListener(null);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        finishAfterDelay(InPlatformMatchingOverlayActivity.this);
                    }
                });
                break;
            default:
                // Any unlisted state, such as 209 from the connectivity and failure paths, shows
                // the Wi-Fi error and finishes after the delay.
                spinnerFrames = SpinnerFrames.loadFailedFrames(this);
                stopSpinnerThen(new UiAction() {
                    @Override
                    public void run() {
                        TransitionManager.beginDelayedTransition(transitionsContainer, null);
                        titleView.setText(R.string.SorryComma_something_went_wrong);
                        descView.setText(AppExtensionsKt.getString2(R.string.Please_connect_to_WiFi_and_try_againPeriod_ERROR_MESSAGE, ""));
                        negativeButton.setOnClickListener(null);
                        titleView.setVisibility(View.VISIBLE);
                        descView.setVisibility(View.VISIBLE);
                        negativeButton.setVisibility(View.INVISIBLE);
                        actionButton.setVisibility(View.INVISIBLE);
                        actionButton.setOnClickListener(null);
                        finishAfterDelay(InPlatformMatchingOverlayActivity.this);
                    }
                });
                break;
        }
    }

    /**
     * Writes the field before rendering because renderState reads this.state. The call can happen
     * inside renderState itself, for example 200 followed by 205, which gives a nested render.
     */
    public final void setStateAndRender(int state) {
        this.state = state;
        renderState();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports the start to the application-state monitor, paired with activityStopped in
        // onStop.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        // Stopping cancels every pending post on the shared handler: spinner steps, the 3000 ms
        // exits and MatchesRequestedRunnable. None of them run after the activity leaves the
        // screen.
        ApplicationStateMonitor.getInstance().activityStopped();
        super.onStop();
        handler.removeCallbacksAndMessages(null);
        // The spinner is set to null as well as stopped, so a later stopSpinnerThen runs its step
        // at once instead of waiting on a dead animation.
        if(null != spinnerAnimation) {
            spinnerAnimation.stop();
            spinnerAnimation = null;
        }
    }

    /**
     * Required by TraceFieldInterface; the body is empty, so the trace argument is ignored.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }
}
