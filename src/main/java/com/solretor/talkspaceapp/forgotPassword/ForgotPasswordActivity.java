/*
 * Drives a password reset screen: the user types an email, onForgotPasswordClicked checks it
 * against the platform email pattern and, if it matches, swaps the submit button for a spinning
 * progress button and sends the email to the authentication service asynchronously. A failed
 * check, a non-success response and a network failure all call showInvalidEmailError and then
 * resetLoadingState, while success shows a confirmation dialog. The invalidEmailShown flag links
 * the error animation to the input callback, which reverts the red-tinted background and prompt as
 * soon as the user starts typing again. Lifecycle methods report method traces and start and stop
 * events to a monitoring agent.
 */
package com.solretor.talkspaceapp.forgotPassword;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

import com.dd.CircularProgressButton;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.background.ApplicationStateMonitor;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.newrelic.agent.android.tracing.TraceMachine;
import com.solretor.talkspaceapp.R;
import com.solretor.talkspaceapp.authentication.SolretorAuthenticationService;
import com.solretor.talkspaceapp.customViews.SolretorEditText;

import app.compose.host.AppUtils;

import app.roommanagement.ClickDispatcher;

import app.util.AppExtensionsKt;

import app.network2.NetworkClients;
import app.account.model.EmailRequest;
import dialog.DialogClickListener;
import dashboard.viewmodel.DialogDismissListener;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

@Instrumented
public class ForgotPasswordActivity extends AppCompatActivity implements TraceFieldInterface {

    public static final int DEFAULT_STATE = 0;

    // Static appcompat setup.
    static {
        // Runs once when the class is loaded, before any instance exists, so vector resources used
        // by this screen can be inflated through AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public ViewGroup rootLayout;
    public TextView promptText;
    public SolretorEditText emailEditText;
    public Button submitButton;
    public CircularProgressButton progressButton;

    /**
     * Set by showInvalidEmailError and cleared by onInputStarted, so the background revert
     * animation plays once per shown error rather than each time input starts.
     */
    public boolean invalidEmailShown = false;

    @Override
    public void _nr_setTrace(Trace trace) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the whole setup, including layout inflation,
        // falls inside the trace that exitMethod closes at the end.
        TraceMachine.startTracing("ForgotPasswordActivity");
        try {
            // NoSuchFieldError is swallowed so a mismatch in the tracing agent cannot stop the
            // screen from being created.
            TraceMachine.enterMethod(null, "ForgotPasswordActivity#onCreate", null);
        } catch (NoSuchFieldError e) {

        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        rootLayout = findViewById(R.id.activity_forgot_password);
        ImageView magnifierImageView = findViewById(R.id.forgotpassword_magnifier_iv);
        TextView title = findViewById(R.id.forgotpassword_title);
        promptText = findViewById(R.id.forgotpassword_prompt);
        emailEditText = findViewById(R.id.forgotpassword_email_edittext);
        submitButton = findViewById(R.id.forgotpasword_button);
        // Stays hidden until a request is in flight; onForgotPasswordClicked and resetLoadingState
        // swap its visibility with submitButton's.
        progressButton = findViewById(R.id.forgotpasword_button_fake);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The empty title keeps the toolbar from showing the activity label.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();

        // getSupportActionBar may return null, so the up arrow is set only when an action bar is
        // present.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px);
        }

        submitButton.setBackground(AppExtensionsKt.getDrawable(R.drawable.solretor_button));
        submitButton.setTextColor(AppExtensionsKt.color(R.color.solretor_black));

        emailEditText.setCallback(new SolretorEditText.PasswordStrengthListener() {
            @Override
            public void onStrengthChanged(String readableStrength, Integer progress) {

            }

            @Override
            public void onInputCleared() {
                // Clearing the field acts as a tap on the submit button, which goes through the
                // click listener set at the end of onCreate; an empty or null value fails the
                // email check, so this path ends in the invalid email state.
                submitButton.performClick();
            }

            @Override
            public void onInputStarted() {
                if (invalidEmailShown) {

                    com.transitionseverywhere.TransitionManager.beginDelayedTransition(rootLayout, null);
                    promptText.setText("Enter your email to receive a link\nto reset your password");

                    final int colorTo = AppExtensionsKt.color(R.color.solretor_green);

                    final int[] toColors = {colorTo, colorTo};
                    GradientDrawable backToVariable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, toColors);
                    backToVariable.setCornerRadius(0f);
                    final int[] colors = {AppExtensionsKt.color(R.color.loging_error_top), colorTo};
                    GradientDrawable gdVariable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    gdVariable.setCornerRadius(0f);
                    // The layer order is the reverse of showInvalidEmailError's, so the background
                    // fades from the error gradient (error colour at the top, green at the bottom)
                    // back to plain green over 300 ms.
                    Drawable[] layers = {gdVariable, backToVariable};
                    TransitionDrawable transitionDrawableVariable = new TransitionDrawable(layers);
                    rootLayout.setBackground(transitionDrawableVariable);
                    transitionDrawableVariable.startTransition(300);

                    invalidEmailShown = false;
                }
            }
        });

        // Looks up the same view as submitButton; this listener is what performClick in
        // onInputCleared fires.
        findViewById(R.id.forgotpasword_button).setOnClickListener(new ClickDispatcher(this));
        TraceMachine.exitMethod();
    }

    public void onForgotPasswordClicked(final View view) {
        String email = emailEditText.getText();
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            showInvalidEmailError();
            resetLoadingState();
        } else {
            submitButton.setVisibility(View.GONE);
            progressButton.setIndeterminateProgressMode(true);
            // With indeterminate mode on, a mid-range value such as 50 shows ongoing work instead
            // of a fixed fraction.
            progressButton.setProgress(50);
            progressButton.setVisibility(View.VISIBLE);
            // Keeps the text fixed while the request runs, because the request body and later the
            // dialog message both read it again from the field.
            emailEditText.setEnabled(false);

            AppUtils.hideKeyboard(this);
            // enqueue returns at once; on success the loading state is not reset here and the
            // button stays in progress while the dialog shows.
            NetworkClients.getRetrofit("https://api.service.example/")
                    .create(SolretorAuthenticationService.class)
                    .forgotPassword(new EmailRequest(emailEditText.getText()))
                    .enqueue(new Callback<Void>() {
                        @Override
                        public void onResponse(Call<Void> call, Response<Void> response) {
                            // Any non-success status gets the same feedback as a malformed email:
                            // error prompt, then the restored button.
                            if (!response.isSuccessful()) {
                                showInvalidEmailError();
                                resetLoadingState();
                                return;
                            }
                            AppUtils.hideKeyboard(ForgotPasswordActivity.this);
                            final ForgotPasswordActivity context = ForgotPasswordActivity.this;
                            String title = context.getResources().getString(R.string.reset_password_title);
                            // The resource string is used as a format pattern, with the email as
                            // its argument.
                            String message = String.format(context.getResources().getString(R.string.reset_password_message), emailEditText.getText());


                            // Skips the dialog if the activity is already finishing, for example
                            // when the user pressed back while the request was in flight, because
                            // a dialog needs a live window.
                            if (!context.isFinishing()) {
                                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
                                dialogBuilder.setTitle(title)
                                        .setMessage(message)
                                        .setCancelable(true)
                                        .setPositiveButton(context.getResources().getString(R.string.alert_ok),
                                                new DialogClickListener(context))
                                        .setOnDismissListener(
                                                new DialogDismissListener(context));
                                Dialog errorDialog = dialogBuilder.create();
                                errorDialog.show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Void> call, Throwable t) {
                            // Network and conversion failures reuse the invalid email feedback.
                            showInvalidEmailError();
                            resetLoadingState();
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow arrives as android.R.id.home and maps to normal back navigation;
        // every other item also returns true, which marks it handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return true;
    }
    /**
     * Undoes the loading setup from onForgotPasswordClicked: progress returns to 0 before
     * indeterminate mode is turned off and the button is hidden.
     */
    public void resetLoadingState() {
        // Restore the submit button and re-enable input.
        progressButton.setProgress(0);
        progressButton.setIndeterminateProgressMode(false);
        progressButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.VISIBLE);
        emailEditText.setEnabled(true);
    }

    /**
     * Every error path calls this before resetLoadingState. It builds a two-layer transition from
     * plain green to a gradient with the error colour at the top, over 500 ms; the first layer
     * uses green at both stops so the first frame matches a plain green background.
     */
    public void showInvalidEmailError() {
        invalidEmailShown = true;
        // Animates the prompt text change inside rootLayout.
        com.transitionseverywhere.TransitionManager.beginDelayedTransition(rootLayout, null);
        promptText.setText("Invalid email");

        final int colorTo = AppExtensionsKt.color(R.color.solretor_green);

        final int[] fromColors = {AppExtensionsKt.color(R.color.solretor_green), colorTo};
        GradientDrawable backFromVariable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, fromColors);
        backFromVariable.setCornerRadius(0f);
        final int[] colors = {AppExtensionsKt.color(R.color.loging_error_top), colorTo};
        GradientDrawable gdVariable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        gdVariable.setCornerRadius(0f);
        Drawable[] layers = {backFromVariable, gdVariable};
        TransitionDrawable transitionDrawableVariable = new TransitionDrawable(layers);
        rootLayout.setBackground(transitionDrawableVariable);
        transitionDrawableVariable.startTransition(500);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop so the monitoring agent can tell when activities are in the
        // foreground.
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    @Override
    public void onStop() {
        super.onStop();
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
