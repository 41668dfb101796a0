/*
 * Runs the email-and-password sign-in screen. onCreate binds the views, observes the view model's
 * loginState, and wires the two SolretorEditText callbacks and the button listeners. attemptLogin
 * checks the fields and then either calls showValidationErrors or shows the spinner and passes the
 * credentials to LoginViewModel.login. showValidationErrors and the companion's clearErrors share
 * the errorPending, showEmailError and showPasswordError flags: the first sets them and animates
 * the errors in, and the second resets them and animates the errors out. showLoadingState and
 * resetLoginButton swap the real button with the CircularProgressButton.
 */
package com.solretor.talkspaceapp.login

import android.content.Context
import app.chat.adapter.LongPressHandler
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.dd.CircularProgressButton
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.customViews.SolretorEditText
import com.transitionseverywhere.ChangeBounds
import com.transitionseverywhere.Fade
import com.transitionseverywhere.Transition
import com.transitionseverywhere.TransitionManager
import com.transitionseverywhere.TransitionSet
import app.deeplink.AppComponent
import app.deeplink.SignUpWebviewPrefGroup
import app.deeplink.StringPref
import app.chatroom.ObserverDispatcher
import app.login.events.LoginClickListener
import app.login.events.LoginDialogClickListener
import app.login.events.LoginViewModel
import app.login.events.ShowBannerRunnable
import app.login.events.WebLinkClickListener
import app.compose.host.AppUtils
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.postValue
import app.util.color
import app.util.getDrawable

@Instrumented
open class LoginActivity : AppCompatActivity(), TraceFieldInterface {
    
    private lateinit var activityLoginLayout: RelativeLayout
    lateinit var emailEditText: SolretorEditText
    private lateinit var emailErrorTextView: TextView
    lateinit var passwordEditText: SolretorEditText
    private lateinit var passwordErrorTextView: TextView
    private lateinit var forgotPasswordTextView: TextView
    lateinit var loginButton: Button
    private lateinit var loginButtonFake: CircularProgressButton
    private lateinit var loginButtonLayout: LinearLayout
    private lateinit var signUpTextView: TextView
    private lateinit var ssoTextView: TextView
    /**
     * True from showValidationErrors until clearErrors runs; both field listeners check it, so
     * typing clears the errors only when some are shown.
     */
    private var errorPending: Boolean = false
    private var showEmailError: Boolean = false
    private var showPasswordError: Boolean = false
    /**
     * Read by the delayed runnable in onCreate and set from the "qm_email" intent extra. A missing
     * extra leaves it null, which the runnable treats like an empty string.
     */
    private var queuedEmail: String? = ""
    private lateinit var viewModel: LoginViewModel
    /**
     * Both are read when the activity object is constructed, before onCreate; onCreate compares
     * loginMode with "login_only".
     */
    var flowConfig: SignUpWebviewPrefGroup = AppComponent().core.signUpWebviewPrefs
    var loginMode: StringPref = flowConfig.signUpMethod

    public override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LoginActivity")
        TraceMachine.enterMethod(null, "LoginActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        // 1 is the portrait screen orientation.
        this.setRequestedOrientation(1)
        setContentView(R.layout.activity_login)
        activityLoginLayout = findViewById(R.id.activity_login)
        emailEditText = findViewById(R.id.login_email_edittext)
        emailErrorTextView = findViewById(R.id.login_email_error_tv)
        passwordEditText = findViewById(R.id.login_password_edittext)
        passwordErrorTextView = findViewById(R.id.login_password_error_tv)
        forgotPasswordTextView = findViewById(R.id.login_forgot_password_tv)
        loginButton = findViewById(R.id.login_button)
        loginButtonFake = findViewById(R.id.login_button_fake)
        loginButtonLayout = findViewById(R.id.login_button_layout)
        signUpTextView = findViewById(R.id.login_sign_button)
        ssoTextView = findViewById(R.id.sso_textView)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px)
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        // The spinner button is shown before the observer is attached; resetLoginButton at the end
        // of onCreate brings the real button back.
        showLoadingState()
        viewModel.loginState.postValue(Resource(ResourceStatus.LOADING, null, null))
        viewModel.loginState.observe(this, ObserverDispatcher(this))
        // The sign-up text is removed when loginMode holds "login_only" or when the intent sets
        // "hide_sign_up" to true.
        val shouldRemoveSignUp = loginMode.get() == "login_only" || intent.getBooleanExtra("hide_sign_up", false)
        if (shouldRemoveSignUp) {
            signUpTextView.setVisibility(View.GONE)
        }
        loginButton.setBackground(getDrawable(R.drawable.solretor_button))
        loginButton.setTextColor(color(R.color.solretor_black))
        // Runs after layout and copies the measured button size into fixed LayoutParams on
        // loginButtonLayout, so the container keeps that size even when loginButton is GONE.
        loginButton.post(object : Runnable {
            override fun run() {
                // If the button has not been measured yet, the runnable returns and is not posted
                // again, and the layout size stays unchanged.
                if (loginButton.height == 0 || loginButton.width == 0) {
                    return
                }
                val newLayoutParams = LinearLayout.LayoutParams(loginButton.width, loginButton.height)
                loginButtonLayout.layoutParams = newLayoutParams
                loginButton.removeCallbacks(this)
            }
        })
        emailEditText.setHint("Email")
        emailEditText.getEditText().inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        emailEditText.setCallback(object : SolretorEditText.PasswordStrengthListener {
            public override fun onInputCleared() {
                // With an empty password, a valid email moves focus to the password field and an
                // invalid one shows only the email error. If a password is already typed, the
                // callback acts as a tap on the login button.
                if (TextUtils.isEmpty(passwordEditText.text)) {
                    val email = emailEditText.text
                    if (email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        passwordEditText.requestFocus()
                    } else {
                        showValidationErrors(false, true)
                    }
                } else {
                    loginButton.callOnClick()
                }
            }

            public override fun onInputStarted() {
                if (errorPending) {
                    clearErrors(this@LoginActivity)
                }
            }

            public override fun onStrengthChanged(password: String?, strength: Int?) {
            }
        })
        // Fires after 500 ms, by which time queuedEmail has been set from the intent near the end
        // of onCreate. A matching email fills the field, puts the cursor after it and focuses the
        // password. An invalid or empty email leaves the field as it is.
        emailEditText.postDelayed(object : Runnable {
            override fun run() {
                val email = queuedEmail
                if (email != null && email.isNotEmpty()) {
                    if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                        emailEditText.getEditText().setText(queuedEmail)
                        emailEditText.getEditText().setSelection(emailEditText.getText().length)
                        passwordEditText.requestFocus()
                    }
                }
                // The soft keyboard is requested for the email's inner edit text whether or not an
                // email was filled in.
                this@LoginActivity.showSoftKeyboard(emailEditText.getEditText())
                emailEditText.removeCallbacks(this)
            }
        }, 500)
        passwordEditText.setHint("Password")
        passwordEditText.enablePasswordMode()
        // setAutofillHints exists only from API 26, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 26) {
            emailEditText.getEditText().setAutofillHints("username")
        }
        passwordEditText.setCallback(object : SolretorEditText.PasswordStrengthListener {
            public override fun onInputCleared() {
                // The password field's callback always triggers the login button, whatever the
                // email holds.
                loginButton.callOnClick()
            }

            public override fun onInputStarted() {
                if (errorPending) {
                    clearErrors(this@LoginActivity)
                }
            }

            public override fun onStrengthChanged(password: String?, strength: Int?) {
            }
        })
        // The integer (0, 1 or 2) passed to LoginClickListener is the only thing that tells these
        // three listeners apart.
        loginButton.setOnClickListener(LoginClickListener(this, 0))
        loginButton.setOnLongClickListener(LongPressHandler(this))
        signUpTextView.setOnClickListener(LoginClickListener(this, 1))
        // The remote config flag "has_single_sign_on" decides whether the SSO text is linked or
        // removed from the layout.
        val hasSso = SolreTorApplication.instance.remoteConfig.getBoolean("has_single_sign_on")
        if (hasSso) {
            ssoTextView.setOnClickListener(WebLinkClickListener.SSO)
        } else {
            ssoTextView.setVisibility(View.GONE)
        }
        forgotPasswordTextView.setOnClickListener(LoginClickListener(this, 2))
        // Maps the display density to an offset for ShowBannerRunnable. For example, 2.0 gives 30
        // and 3.0 gives 45. Any density not matched exactly, such as 2.625, leaves the offset at
        // 0.
        val scale = this.resources.displayMetrics.density
        var offset = 0
        if (scale == 1.0f) {
            offset = 15
        } else if (scale == 1.5f) {
            offset = 23
        } else if (scale == 2.0f) {
            offset = 30
        } else if (scale == 3.0f) {
            offset = 45
        } else if (scale == 4.0f) {
            offset = 58
        }
        loginButton.post(ShowBannerRunnable(this, offset))
        queuedEmail = getIntent().getStringExtra("qm_email")
        resetLoginButton()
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

    /**
     * Every item is reported as handled; only home acts, as a back press.
     */
    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.getItemId()) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    open fun showSoftKeyboard(view: View) {
        view.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }

    open fun resetLoginButton() {
        // Puts the real button back: the fake is set to progress 0, taken out of indeterminate
        // mode and hidden.
        loginButtonFake.setProgress(0)
        loginButtonFake.setIndeterminateProgressMode(false)
        loginButtonFake.setVisibility(View.GONE)
        loginButton.setVisibility(View.VISIBLE)
    }

    fun attemptLogin() {
        val email = emailEditText.text
        // An invalid or null email always shows the email error. The password error is shown too,
        // unless the password has more than 7 characters and at least one letter.
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            var containsLetter = false
            val password = passwordEditText.text
            if (password != null && password.length > 7) {
                for (ch in password.toCharArray()) {
                    if (Character.isLetter(ch)) {
                        containsLetter = true
                        break
                    }
                }
            }
            // For example, "abc12345" (8 characters with a letter) shows only the email error,
            // while "1234" or "12345678" also flags the password.
            showValidationErrors(!containsLetter, true)
            return
        }
        // With a valid email, an empty password shows only the password error. Anything else shows
        // the spinner and hands both texts to the view model.
        if (TextUtils.isEmpty(passwordEditText.text)) {
            showValidationErrors(true, false)
        } else {
            showLoadingState()
            viewModel.login(emailEditText.text, passwordEditText.text)
        }
    }

    fun showValidationErrors(showPasswordError: Boolean, showEmailError: Boolean) {
        // Ending any running transition first means a repeated call starts from a settled layout,
        // not from the middle of an animation.
        TransitionManager.endTransitions(activityLoginLayout)
        errorPending = true
        this.showEmailError = showEmailError
        this.showPasswordError = showPasswordError
        val transitionSet = TransitionSet()
        // Fade(1) is a fade-in, limited here to 100 ms; ChangeBounds moves the surrounding views
        // as the error texts appear.
        val fade = Fade(1)
        fade.setDuration(100L)
        transitionSet.addTransition(fade)
        val bounds = ChangeBounds()
        transitionSet.addTransition(bounds)
        val listener = object : Transition.TransitionListener {
            public override fun onTransitionStart(transition: Transition) {
            }

            public override fun onTransitionCancel(transition: Transition) {
            }

            // Shake animations start when the transition ends; the password error shakes forgotPasswordTextView.
            public override fun onTransitionEnd(transition: Transition) {
                if (showEmailError) {
                    val shake = AnimationUtils.loadAnimation(
                            this@LoginActivity.applicationContext, R.anim.shake)
                    emailErrorTextView.startAnimation(shake)
                }
                if (showPasswordError) {
                    val shake = AnimationUtils.loadAnimation(
                            this@LoginActivity.applicationContext, R.anim.shake)
                    forgotPasswordTextView.startAnimation(shake)
                }
            }

            public override fun onTransitionPause(transition: Transition) {
            }

            public override fun onTransitionResume(transition: Transition) {
            }
        }
        val transition = transitionSet.addListener(listener)
        // This must come before the visibility changes below, so the transition captures the old
        // state and animates the change.
        TransitionManager.beginDelayedTransition(activityLoginLayout, transition)
        // Only the flagged error texts are shown; a flag that is false leaves its text as it was.
        if (showEmailError) {
            emailErrorTextView.setVisibility(View.VISIBLE)
            emailErrorTextView.setText("Invalid email")
        }
        if (showPasswordError) {
            passwordErrorTextView.setVisibility(View.VISIBLE)
            passwordErrorTextView.setText("Wrong password")
        }
        val color = color(R.color.solretor_green)
        val background = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(color, color))
        background.cornerRadius = 0f
        val errorColor = color(R.color.loging_error_top)
        val errorBackground = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(errorColor, color))
        errorBackground.cornerRadius = 0f
        // The background fades over 500 ms from plain solretor_green to a gradient running from
        // the error colour at the top to green.
        val transitionDrawable = TransitionDrawable(arrayOf(background, errorBackground))
        activityLoginLayout.setBackground(transitionDrawable)
        transitionDrawable.startTransition(500)
    }

    /**
     * Hides the real button and shows the fake one spinning in indeterminate mode at progress 50,
     * then hides the keyboard.
     */
    open fun showLoadingState() {
        loginButton.visibility = View.GONE
        loginButtonFake.setIndeterminateProgressMode(true)
        loginButtonFake.setProgress(50)
        loginButtonFake.visibility = View.VISIBLE
        AppUtils.hideKeyboard(this)
    }

    fun showErrorDialog(title: Int, message: Int) {
        // Returns without a dialog once the activity is finishing, so no dialog is attached to an
        // activity that is going away.
        if (isFinishing) return
        // The dialog cannot be cancelled, so it closes only through its two buttons:
        // LoginDialogClickListener gets 1 for retry and 2 for forgot password.
        val builder = AlertDialog.Builder(this)
        builder.setTitle(this.resources.getString(title))
                .setMessage(this.resources.getString(message))
                .setCancelable(false)
                .setNegativeButton(this.resources.getString(R.string.retry), LoginDialogClickListener(this, 1))
                .setPositiveButton(this.resources.getString(R.string.forgot_password), LoginDialogClickListener(this, 2))
        builder.create().show()
    }

    companion object {
        const val zero = 0

        /**
         * Runs once when the class is initialised, before any LoginActivity exists, and turns on
         * AppCompat's loading of vector drawables referenced from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        @JvmStatic
        fun clearErrors(activity: LoginActivity) {
            TransitionManager.endTransitions(activity.activityLoginLayout)
            if (!activity.errorPending) {
                return
            }
            TransitionManager.endTransitions(activity.activityLoginLayout)
            activity.errorPending = false
            val fadeTransition = Fade(2)
            val boundsTransition = ChangeBounds()
            val transition = TransitionSet()
            transition.addTransition(fadeTransition)
            transition.addTransition(boundsTransition)
            TransitionManager.beginDelayedTransition(activity.activityLoginLayout, transition)
            if (activity.showEmailError) {
                activity.showEmailError = false
                activity.emailErrorTextView.setVisibility(View.GONE)
                activity.emailErrorTextView.setText("")
            }
            if (activity.showPasswordError) {
                activity.showPasswordError = false
                activity.passwordErrorTextView.setVisibility(View.GONE)
                activity.passwordErrorTextView.setText("")
            }
            val toColor = color(R.color.solretor_green)
            val from = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(toColor, toColor))
            from.cornerRadius = 0f
            val fromColor = color(R.color.loging_error_top)
            val to = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(fromColor, toColor))
            to.cornerRadius = 0f
            // Despite the names, the first layer is the error gradient and the second is plain
            // green, so startTransition(300) fades from the error look back to plain green over
            // 300 ms.
            val array = arrayOf(to, from)
            val td = TransitionDrawable(array)
            activity.activityLoginLayout.setBackground(td)
            td.startTransition(300)
        }
    }
}
