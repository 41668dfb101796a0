/*
 * Shows the screen telling the user that a verification email was sent, with buttons to go back,
 * resend, contact support and log in. onCreate builds the description from the tracker's email,
 * wires the click listeners, and observes the view model's verificationState through
 * ObserverDispatcher. The three resend views are left public, unlike the other views, so they can
 * be reached from outside the class. New Relic tracing brackets onCreate, and onStart and onStop
 * report to ApplicationStateMonitor.
 */
package com.solretor.talkspaceapp.login

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.chatroom.ObserverDispatcher
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import app.login.events.EmailVerificationClickListener
import app.login.events.LoginTrackerHolder
import app.login.events.LoginViewModel
import app.util.appendStyledText
import app.util.getViewModelFromActivity
import app.util.getString3

@Instrumented
class EmailVerificationSentActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Every view is looked up lazily on first access, so none of them may be touched before
     * setContentView runs in onCreate.
     */
    private val backButton: View by lazy {
        findViewById<View>(R.id.back_button)
    }
    private val descriptionTextView: TextView by lazy {
        findViewById<TextView>(R.id.description_textView)
    }
    val resendButtonBackgroundView: View by lazy {
        findViewById<View>(R.id.resend_button_bg_view)
    }
    val resendButtonTextView: TextView by lazy {
        findViewById<TextView>(R.id.resend_button_textView)
    }
    val resendButtonLoadingView: View by lazy {
        findViewById<View>(R.id.resend_button_loading_view)
    }
    private val contactSupportButtonTextView: TextView by lazy {
        findViewById<TextView>(R.id.contact_support_button_textView)
    }
    private val alreadySignedUpTextView: TextView by lazy {
        findViewById<TextView>(R.id.already_signed_up)
    }
    private val signUpLoginTextView: TextView by lazy {
        findViewById<TextView>(R.id.sign_up_login_text)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("EmailVerificationSentActivity")
        TraceMachine.enterMethod(null, "EmailVerificationSentActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification_sent)

        // The integer passed to each EmailVerificationClickListener (0, 1 or 2) is the only thing
        // that tells the listeners apart.
        backButton.setOnClickListener(EmailVerificationClickListener(this, 0))
        val loginViewModel: LoginViewModel = LoginViewModel::class.java.getViewModelFromActivity(this)
        // Falls back to the R.string.You text when there is no tracker or it holds no email, so
        // the sentence is never left without an object.
        val userEmail = LoginTrackerHolder.tracker?.email ?: R.string.You.getString3()
        // The text reads: the heading sentence, a line break, the styled email, a styled full
        // stop, a blank line, then the instructions.
        val descriptionText = SpannableStringBuilder(R.string.We_just_sent_a_verification_email_to.getString3())
                .append("\n")
        // Only the email and its full stop go through appendStyledText; the other parts are
        // appended as plain text.
        descriptionText.appendStyledText(userEmail, true)
        descriptionText.appendStyledText(".", true)
        descriptionTextView.text = descriptionText
                .append("\n\n")
                .append(R.string.Please_follow_the_instructions_in_the_email_to_continueperiod.getString3())
        // The loading view is hidden by making it fully transparent, not by changing its
        // visibility, so it keeps its place in the layout.
        resendButtonLoadingView.alpha = 0f
        loginViewModel.verificationState.observe(this, ObserverDispatcher(this, loginViewModel))
        contactSupportButtonTextView.setOnClickListener(EmailVerificationClickListener(this, 1))
        // Both "log in" texts share a single listener instance.
        val loginClickListener = EmailVerificationClickListener(this, 2)
        alreadySignedUpTextView.setOnClickListener(loginClickListener)
        signUpLoginTextView.setOnClickListener(loginClickListener)
        // exitMethod closes the enterMethod call at the top of onCreate, so it has to stay the
        // last step.
        TraceMachine.exitMethod()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // The trace handed in by the agent is not kept.
    }

    public override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
