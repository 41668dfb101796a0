/*
 * Drives a one-screen sign-up form with email, password and nickname fields, an optional country
 * and state picker, and error feedback shown by a shake animation, a background color fade and
 * warning dialogs. onCreate wires the views and per-field callbacks, then covers the screen with a
 * loading overlay until a Remote Config fetch completes. On success the country and state lists
 * may be built and the overlay is lifted; on failure a toast is shown and the screen is left. A
 * SignUpPresenter gets this activity as its view and is registered on EventBus only between
 * onResume and onPause. The RequestHandle overrides handle progress, error codes, dashboard
 * navigation and user creation.
 */
package com.solretor.talkspaceapp.signup

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.InputType
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar

import com.dd.CircularProgressButton
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.customViews.BottomSheetChoiceView
import com.solretor.talkspaceapp.customViews.SolretorEditText
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.transitionseverywhere.AutoTransition
import com.transitionseverywhere.TransitionManager

import app.compose.host.AppUtils
import app.contract.RequestHandle
import app.core.RemoteConfigFetchListener
import app.data.ChatRoomDataSource
import app.delegate.CallbackDispatcher
import app.login.events.LoginTrackerHolder
import app.login.events.LoginViewModel
import app.login.events.WebLinkClickListener
import androidx.core.app.TaskStackBuilder
import app.presenter.ComponentRegistry
import app.ui.GLOBAL_CLICK_NULL
import app.util.color
import app.util.getViewModelFromActivity
import app.util.log
import app.util.getString3
import app.util.setGone
import app.util.setVisible
import app.util.setVisibleIf
import app.util.showToast

import java.io.IOException
import java.io.InputStream
import java.nio.charset.Charset
import java.util.Locale
import java.util.Timer

import kotlin.concurrent.schedule

import org.greenrobot.eventbus.EventBus

import signup.CountriesAndStates
import signup.DialogCancelListener
import signup.IsUsCountrySelected2
import signup.PairSecondAscComparator
import signup.PairSecondOrderComparator
import signup.PrivacyPolicySpan
import signup.SignUpClickListener
import signup.SignUpPresenter
import signup.SignUpRefresher
import signup.SignUpStateInitializer
import signup.TermOfUseSpan

/**
 * Every view property below is resolved lazily by findViewById on first access, so none may be
 * read before setContentView in onCreate.
 */
@Instrumented
class SignUpOneScreenActivity : AppCompatActivity(), RequestHandle, TraceFieldInterface {
    /**
     * Root layout whose background fades between colors on error and reset, and the scene root for
     * every delayed transition here.
     */
    val mainContainer: RelativeLayout by lazy {
        findViewById<RelativeLayout>(R.id.activity_signedup_rl)
    }
    val solretorEmailEditText: SolretorEditText by lazy {
        findViewById<SolretorEditText>(R.id.signedup_email_edittext)
    }
    val solretorPasswordEditText: SolretorEditText by lazy {
        findViewById<SolretorEditText>(R.id.signedup_password_edittext)
    }
    val solretorNicknameEditText: SolretorEditText by lazy {
        findViewById<SolretorEditText>(R.id.signedup_nickname_edittext)
    }
    val errorTextView: TextView by lazy {
        findViewById<TextView>(R.id.signedup_error_tv)
    }
    val termsConditions: TextView by lazy {
        findViewById<TextView>(R.id.signedup_terms_conditions_tv)
    }
    val signedUpButton: Button by lazy {
        findViewById<Button>(R.id.signedup_button)
    }
    val signUpButtonFake: CircularProgressButton by lazy {
        findViewById<CircularProgressButton>(R.id.signup_button_fake)
    }
    val loginButton: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.loginText_linear_layout)
    }
    val ssoTextView: TextView by lazy {
        findViewById<TextView>(R.id.sso_textView)
    }
    val grayView: View by lazy {
        findViewById<View>(R.id.gray_view)
    }
    val contentLoadingProgressBar: ContentLoadingProgressBar by lazy {
        findViewById<ContentLoadingProgressBar>(R.id.contentLoadingProgressBar)
    }

    val passwordStrengthTextView: TextView by lazy {
        findViewById<TextView>(R.id.password_strength)
    }

    val passwordStrengthContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.password_strength_contanier)
    }

    val countryAndStateConstraintLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.country_and_state_linearLayout)
    }

    val countryBottomSheetChoiceView: BottomSheetChoiceView by lazy {
        findViewById<BottomSheetChoiceView>(R.id.country_edittext)
    }

    val countryErrorTextView: TextView by lazy {
        findViewById<TextView>(R.id.country_error_textView)
    }

    val stateConstraintLayout: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.right_constraintLayout)
    }

    val stateBottomSheetChoiceView: BottomSheetChoiceView by lazy {
        findViewById<BottomSheetChoiceView>(R.id.state_edittext)
    }

    val stateErrorTextView: TextView by lazy {
        findViewById<TextView>(R.id.state_error_textView)
    }

    /**
     * Read-only aliases that return the same three field instances as the solretor-prefixed
     * properties.
     */
    val emailEditText: SolretorEditText get() = solretorEmailEditText
    val passwordEditText: SolretorEditText get() = solretorPasswordEditText
    val nicknameEditText: SolretorEditText get() = solretorNicknameEditText

    /**
     * Set by showErrorMessage and cleared by resetErrorsWithTransition; it gates the reset on new
     * input and makes the background fade back only once per error.
     */
    var errorShown = false
    lateinit var signUpPresenter: SignUpPresenter
    /**
     * Assigned only when the country and state remote flag is on; reading it before that throws,
     * as it is lateinit.
     */
    lateinit var countriesAndStates: CountriesAndStates

    /**
     * Reverses showSignUpProgress: the real button returns and the fake progress button is zeroed,
     * taken out of indeterminate mode and hidden. It runs at startup and after every reported
     * error.
     */
    fun resetSignUpButton() {
        signedUpButton.setVisible()
        with(signUpButtonFake) {
            progress = 0
            isIndeterminateProgressMode = false
            setGone()
        }
    }

    /**
     * Chooses the message for the field and shows it in the shared error line. OTHER uses whatever
     * message was last stored on that enum constant.
     */
    fun showFieldError(errorField: FieldError, isPawsserSameAsEmailError: Boolean) {
        val errorMessage = when (errorField) {
            FieldError.LOGIN -> "Invalid email"
            FieldError.PASSWORD -> {
                if (isPawsserSameAsEmailError) {
                    "Password can't be the same as the email"
                } else {
                    "Password must be at least 8 characters"
                }
            }
            FieldError.NICKNAME -> "Nickname empty"
            FieldError.OTHER -> errorField.message
        }
        showErrorMessage(errorTextView, errorMessage)
    }

    fun showInputError(errorField: FieldError, isPawsserSameAsEmailError: Boolean) = showFieldError(errorField, isPawsserSameAsEmailError)

    /**
     * Ends any running transition on the root first, so the new AutoTransition starts from a
     * settled layout. The attached ShakeTransitionListener shakes the view once the text and
     * visibility change has animated.
     */
    fun showErrorMessage(view: TextView, message: CharSequence) {
        TransitionManager.endTransitions(mainContainer)
        val transitionSet = AutoTransition()
        transitionSet.addListener(ShakeTransitionListener(view, this))
        TransitionManager.beginDelayedTransition(mainContainer, transitionSet)
        view.setVisible()
        view.text = message
        val color = color(R.color.fte_colorOne)
        val grd = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(color, color)
        )
        grd.cornerRadius = 0f

        val grd2 = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                color(R.color.loging_error_top),
                color
            )
        )
        grd2.cornerRadius = 0f

        // The cross-fade goes from flat fte_colorOne to a gradient from loging_error_top down to
        // fte_colorOne over 300 ms. resetErrorsWithTransition uses the same two layers in reverse
        // order to fade back.
        val transitionDrawable = TransitionDrawable(arrayOf(grd, grd2))
        mainContainer.background = transitionDrawable
        transitionDrawable.startTransition(300)
        errorShown = true
    }

    /**
     * Stores the server message on the shared OTHER constant just before use, then restores the
     * sign-up button so the user can retry.
     */
    override fun showErrorMessage(message: String) {
        showFieldError(FieldError.OTHER.apply { this.message = message }, false)
        resetSignUpButton()
    }

    /**
     * Maps the presenter's numeric codes to title and message string pairs. Unknown codes fall to
     * the generic failure dialog.
     */
    override fun showErrorCode(errorCode: Int) {
        when (errorCode) {
            0 -> showWarningDialog(
                R.string.warning_registration_title,
                R.string.warning_email_registration_message
            )
            1 -> showWarningDialog(
                R.string.warning_nickname_title,
                R.string.warning_nickname_message
            )
            // These three codes show the same dialog as the else branch.
            5, 302, 303 -> showWarningDialog(
                R.string.warning_registration_failed,
                R.string.sign_up_error
            )
            304 -> showWarningDialog(
                R.string.warning_login_title,
                R.string.warning_login_message
            )
            2 -> showWarningDialog(
                R.string.warning_registration_title,
                R.string.warning_password_registration_message
            )
            7 -> showWarningDialog(
                R.string.warning_registration_title,
                R.string.warning_password_equals_mail_message
            )
            6 -> showWarningDialog(
                R.string.warning_registration_title,
                R.string.warning_nickname_equals_mail_message
            )
            9 -> showWarningDialog(
                R.string.warning_registration_title,
                R.string.warning_password_equals_nickname_message
            )
            4 -> showWarningDialog(
                R.string.warning_registration_failed,
                R.string.warning_nickname_used_message
            )
            301 -> showWarningDialog(
                R.string.no_internet_title,
                R.string.no_internet_message
            )
            10 -> showWarningDialog(
                R.string.warning_sign_ok_auth_bad_title,
                R.string.warning_sign_ok_auth_bad_message
            )
            131 -> {
                showWarningDialog(
                    R.string.Your_app_version_is_not_supported,
                    R.string.Please_update
                )
            }
            else -> showWarningDialog(
                R.string.warning_registration_failed,
                R.string.sign_up_error
            )
        }
        // Runs after every branch, so the progress button never stays spinning behind a dialog.
        resetSignUpButton()
    }

    /**
     * Both strings are resolved before the check. The dialog is skipped while the activity is
     * finishing or destroyed, because showing a dialog on a window that is going away fails.
     */
    fun showWarningDialog(@StringRes title: Int, @StringRes message: Int) {
        val titleWarning = title.getString3()
        val messageWarning = message.getString3()
        if (!isFinishing && !isDestroyed) {
            AlertDialog.Builder(this)
                .setTitle(titleWarning)
                .setMessage(messageWarning)
                .setNegativeButton(
                    resources.getString(R.string.retry),
                    DialogCancelListener
                )
                .show()
        }
    }

    companion object {
        /**
         * Runs once when the companion is first loaded, before any vector resources in this screen
         * are inflated.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        fun String?.isNotNullOrEmpty() = !isNullOrEmpty()

        /**
         * True only for strings longer than 7 characters that contain at least one letter. For
         * example, "abc12345" is true, "12345678" is false (no letter) and "abc1234" is false
         * (only 7 characters). Null is false.
         */
        fun String?.hasLetterAndMinLength8() = this?.let {
            if (it.length > 7) {
                it.toCharArray().any { char -> char.isLetter() }
            } else {
                false
            }
        } ?: false

        /**
         * A password passes only if it is non-empty, meets the length and letter rule, and is not
         * equal to the email; the comparison is case-sensitive.
         */
        fun isValidPasswordDifferentFrom(password: String?, email: String?) =
            password.isNotNullOrEmpty() && password.hasLetterAndMinLength8() && password != email

        fun isPasswordValid(password: String?, email: String?) = isValidPasswordDifferentFrom(password, email)

        fun isNicknameValid(nickname: String?) = nickname.isNotNullOrEmpty()

        /**
         * Undoes the error state. The transition animates only the error line and the state error,
         * and the country error is hidden without animation. The error line goes back to the
         * nickname helper text rather than being hidden, because the same TextView serves both
         * roles.
         */
        fun resetErrorsWithTransition(activity: SignUpOneScreenActivity) {
            TransitionManager.endTransitions(activity.mainContainer)
            val transitionSet = AutoTransition()
            transitionSet.addTarget(activity.errorTextView)
            transitionSet.addTarget(activity.stateErrorTextView)
            TransitionManager.beginDelayedTransition(activity.mainContainer, transitionSet)
            activity.errorTextView.setText(R.string.Therapist_will_refer_to_you_using_this_name)
            activity.stateErrorTextView.setGone()
            activity.countryErrorTextView.setGone()
            // The background fades back only if an error is currently shown; clearing the flag
            // first stops repeated resets from restarting the fade.
            if (activity.errorShown) {
                activity.errorShown = false
                val color = color(R.color.fte_colorOne)
                val grd = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(color, color)
                )
                grd.cornerRadius = 0f

                val grd2 = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                        color(R.color.loging_error_top),
                        color
                    )
                )
                grd2.cornerRadius = 0f

                // The layer order is swapped compared with showErrorMessage, so startTransition
                // fades from the error gradient to the flat color.
                val transitionDrawable = TransitionDrawable(arrayOf(grd2, grd))
                activity.mainContainer.background = transitionDrawable
                transitionDrawable.startTransition(300)
            }
        }
    }

    /**
     * Builds a back stack from the dashboard's declared parent activities, then starts the
     * dashboard on top of it. Finishing this activity keeps Back from returning to sign-up.
     */
    override fun navigateToDashboard() {
        val dashboardIntent = Intent(this, DashboardNavHostActivity::class.java)
        dashboardIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        val stackBuilder = TaskStackBuilder.create(this)
        stackBuilder.addParentStack(DashboardNavHostActivity::class.java)
        stackBuilder.addNextIntent(dashboardIntent)
        stackBuilder.startActivities()
        finish()
    }

    /**
     * Each constant carries a mutable message shared across the whole app. Only OTHER's message is
     * read, and showErrorMessage(String) sets it right before each use.
     */
    enum class FieldError(var message: String) {
        LOGIN(""), PASSWORD(""), NICKNAME(""), OTHER("")
    }

    /**
     * Swaps the real button for the fake one in indeterminate mode and hides the keyboard while
     * the request runs.
     */
    override fun showSignUpProgress() {
        signedUpButton.setGone()
        with(signUpButtonFake) {
            isIndeterminateProgressMode = true
            progress = 50
            setVisible()
        }
        AppUtils.hideKeyboard(this)
    }

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts here and the method is exited at the end of onCreate; the enter and exit
        // calls must stay paired.
        TraceMachine.startTracing("SignUpOneScreenActivity")
        TraceMachine.enterMethod(null, "SignUpOneScreenActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signup_one_sceen)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // The overlay blocks input until the Remote Config callbacks below either lift it in
        // onSuccess or leave the screen.
        setLoading(true)

        // Reuses a presenter registered in ComponentRegistry if one exists, otherwise creates one.
        // In both cases this activity becomes its view.
        signUpPresenter = ((ComponentRegistry.getInstance().components[SignUpPresenter::class.java] as SignUpPresenter?)
            ?: SignUpPresenter()).apply {
            view = this@SignUpOneScreenActivity
        }
        // An optional "triggerReason" extra is passed through to the presenter; without it the
        // presenter's value is left as it is.
        intent?.extras?.getString("triggerReason")?.let {
            signUpPresenter.triggerReason = it
        }

        findViewById<Toolbar>(R.id.toolbar).apply {
            setTitleTextColor(Color.WHITE)
            setSupportActionBar(this)
        }
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24px)
        }
        solretorEmailEditText.setHint("Email")
        solretorPasswordEditText.apply {
            setHint("Create Password")
            enablePasswordMode()
        }

        solretorNicknameEditText.setHint("Nickname")

        // The span bounds are computed from the literal itself, so the phrases " Terms" and "
        // Privacy Policy" must stay in it, or indexOf returns -1 and setSpan throws.
        termsConditions.text = "By tapping you confirm that you are over 13 and\naccept our Terms & Privacy Policy".run {
            val startIndexTerms = indexOf(" Terms")
            // Adding 6, the length of " Terms" including its leading space, gives the exclusive
            // end. The privacy end adds 15 for " Privacy Policy" in the same way. Each span
            // therefore also covers the leading space.
            val endIndexTerms = lastIndexOf(" Terms") + 6
            val startIndexPrivacy = indexOf(" Privacy Policy")
            val endIndexPrivacy = lastIndexOf(" Privacy Policy") + 15
            SpannableString(this).apply {
                setSpan(
                    TermOfUseSpan(this@SignUpOneScreenActivity),
                    startIndexTerms,
                    endIndexTerms,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexTerms,
                    endIndexTerms,
                    0
                )
                setSpan(
                    PrivacyPolicySpan(this@SignUpOneScreenActivity),
                    startIndexPrivacy,
                    endIndexPrivacy,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    startIndexPrivacy,
                    endIndexPrivacy,
                    0
                )
            }
        }

        // LinkMovementMethod makes the clickable spans respond to taps. A transparent highlight
        // hides the selection color when a link is pressed.
        termsConditions.apply {
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }

        loginButton.setOnClickListener(SignUpClickListener(this, 1))

        // This flag is read before the fetch below completes, so it reflects the Remote Config
        // values that are already active.
        if (SolreTorApplication.instance.remoteConfig.getBoolean("has_single_sign_on")) {
            ssoTextView.setVisible()
            ssoTextView.setOnClickListener(WebLinkClickListener.SSO)
        } else {
            ssoTextView.setGone()
        }

        // The error line starts out as the nickname helper text and stays visible; errors replace
        // its text and reset restores it.
        errorTextView.apply {
            setText(R.string.Therapist_will_refer_to_you_using_this_name)
            setVisible()
        }
        signedUpButton.setOnClickListener(
            SignUpClickListener(
                this,
                0
            )
        )

        resetSignUpButton()

        solretorEmailEditText.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                editText.setAutofillHints("username")
            }
            editText.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            callback = object : SolretorEditText.PasswordStrengthListener {
                override fun onStrengthChanged(strength: String?, color: Int?) {
                }

                override fun onInputStarted() {
                    if (errorShown) {
                        resetErrorsWithTransition(this@SignUpOneScreenActivity)
                    }
                }

                override fun onInputCleared() {
                    // A null or empty address, or one that does not match Patterns.EMAIL_ADDRESS,
                    // shows the LOGIN error. A valid address makes the email field itself request
                    // focus.
                    if (text.isNullOrEmpty() || !Patterns.EMAIL_ADDRESS.matcher(this@apply.text!!)
                            .matches()
                    ) {
                        showFieldError(FieldError.LOGIN, false)
                    } else {
                        requestFocus()
                    }
                }
            }
        }

        solretorPasswordEditText.apply {
            callback = object : SolretorEditText.PasswordStrengthListener {
                override fun onStrengthChanged(strength: String?, color: Int?) {
                    // The strength row appears only when both strength and color are given. Text
                    // and color are rewritten only when the strength label changes, and either
                    // value being null hides the row.
                    if (strength != null && color != null) {
                        with(passwordStrengthContainer) {
                            setVisible()
                            if (this@SignUpOneScreenActivity.passwordStrengthTextView.text != strength) {
                                this@SignUpOneScreenActivity.passwordStrengthTextView.text = strength
                                this@SignUpOneScreenActivity.passwordStrengthTextView.setTextColor(
                                    color
                                )
                            }
                        }
                    } else {
                        passwordStrengthContainer.setGone()
                    }
                }

                override fun onInputStarted() {
                    if (errorShown) {
                        resetErrorsWithTransition(this@SignUpOneScreenActivity)
                    }
                }

                override fun onInputCleared() {
                    val error = FieldError.PASSWORD
                    // The branches are checked in order. A valid password moves focus to the
                    // nickname field. If it fails overall but passes the length and letter rule,
                    // the only remaining cause is equality with the email, so the same-as-email
                    // message is shown. For example, with email "abcdefgh1" and the same password,
                    // the second branch runs. Anything else shows the minimum-length message.
                    when {
                        isValidPasswordDifferentFrom(
                            this@apply.text,
                            this@SignUpOneScreenActivity.solretorEmailEditText.text
                        ) -> {
                            this@SignUpOneScreenActivity.solretorNicknameEditText.requestFocus()
                        }
                        this@apply.text.hasLetterAndMinLength8() -> {
                            showFieldError(error, true)
                        }
                        else -> {
                            showFieldError(error, false)
                        }
                    }
                }
            }
        }

        solretorNicknameEditText.apply {
            callback = object : SolretorEditText.PasswordStrengthListener {
                override fun onStrengthChanged(strength: String?, color: Int?) {
                }

                override fun onInputCleared() {
                    if (this@apply.text.isNotNullOrEmpty()) {
                        // A non-empty nickname triggers the sign-up button's own click listener,
                        // so submission follows the same path as a tap.
                        signedUpButton.callOnClick()
                    } else {
                        showFieldError(FieldError.NICKNAME, false)
                    }
                }

                override fun onInputStarted() {
                    if (errorShown) {
                        resetErrorsWithTransition(this@SignUpOneScreenActivity)
                    }
                }
            }
        }

        // The country and state section stays hidden unless onSuccess finds the remote flag on.
        countryAndStateConstraintLayout.setGone()

        // Runs after a successful fetch. It builds the country and state pickers only when the
        // remote flag allows it, and lifts the loading overlay in every case.
        val onSuccess: () -> Unit = {
            fun countriesAndStates() = try {
                // Reads the whole intake-data.json asset into a buffer sized by available() and
                // parses it as UTF-8 JSON with Gson.
                val inputStream: InputStream =
                    SolreTorApplication.instance.assets.open("intake-data.json")
                val size: Int = inputStream.available()
                val buffer = ByteArray(size)
                inputStream.read(buffer)
                inputStream.close()
                GsonInstrumentation.fromJson(Gson(), String(buffer, Charset.forName("UTF-8")), CountriesAndStates::class.java)
            } catch (e: IOException) {
                e.printStackTrace()
                // On an IOException, a default-constructed CountriesAndStates is created by
                // reflection, so the country and state lists come from its default contents.
                CountriesAndStates::class.java.newInstance()
            }

            if (SolreTorApplication.instance.remoteConfig.getBoolean("has_country_and_state_on_sign_up")) {
                countriesAndStates = countriesAndStates()

                countryAndStateConstraintLayout.setVisible()

                countryBottomSheetChoiceView.apply {
                    setHint(R.string.Country.getString3())
                    bottomSheetTitle = R.string.Select_a_country.getString3()

                    // The US, the UK, Canada and Australia are pinned first in that fixed order.
                    // The remaining countries, with those four codes filtered out so none appear
                    // twice, follow in the order given by PairSecondAscComparator.
                    bottomSheetChoiceList = arrayListOf<Pair<String, String>>().apply {
                        add(Pair("US", "United States"))
                        add(Pair("GB", "United Kingdom"))
                        add(Pair("CA", "Canada"))
                        add(Pair("AU", "Australia"))
                        addAll(countriesAndStates.countries.map { (k, v) -> k to v }.filter { !listOf(
                            "US", "GB", "CA", "AU"
                        ).contains(it.first) }.sortedWith(PairSecondAscComparator()))

                    }

                    onSelectionChanged = SignUpStateInitializer(this@SignUpOneScreenActivity)

                    // Preselect the SIM or network country, then the locale's, then the US, then the first entry
                    val defaultChoice = bottomSheetChoiceList.find {
                        it.first == try {
                            (this@SignUpOneScreenActivity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).run {
                                simCountryIso?.takeIf { it.length == 2 }?.uppercase(Locale.getDefault())
                                    ?: (if (phoneType != TelephonyManager.PHONE_TYPE_CDMA) networkCountryIso?.takeIf { it.length == 2 }?.uppercase(
                                        Locale.getDefault()
                                    ) else null)
                                    ?: Locale.getDefault().country
                            }
                        } catch (ex: Exception) {
                            // Any exception, including a cast failure when no telephony service is
                            // returned, gives null. Null matches no entry, so the search falls
                            // through to the US lookup.
                            null
                        }
                    } ?: bottomSheetChoiceList.find {
                        it.first.equals("US", true)
                    } ?: bottomSheetChoiceList.getOrNull(0)

                    // The choice is null only when the list is empty; then only the hint
                    // visibility is refreshed.
                    if (defaultChoice == null) {
                        updateHintVisibility()
                    } else {
                        selectChoice(defaultChoice)
                    }
                }

                // The state section's visibility is decided by IsUsCountrySelected2 for this
                // activity. SignUpStateInitializer runs when the country selection changes.
                stateConstraintLayout.setVisibleIf(IsUsCountrySelected2(this@SignUpOneScreenActivity))

                stateBottomSheetChoiceView.apply {
                    setHint(R.string.State.getString3())
                    updateHintVisibility()
                    bottomSheetTitle = R.string.Select_a_state.getString3()
                    // The state list is built from the parsed states map and ordered by
                    // PairSecondOrderComparator, and SignUpRefresher runs when the selection
                    // changes.
                    bottomSheetChoiceList = ArrayList(countriesAndStates.states.map { (k, v) -> k to v }.sortedWith(PairSecondOrderComparator()))
                    onSelectionChanged = SignUpRefresher(this@SignUpOneScreenActivity)
                }
            }
            setLoading(false)
        }
        // Records the fetch failure in Crashlytics. Debuggable builds rethrow it so the failure is
        // seen at once; other builds show a toast and go back.
        val fetchFailureListener: (Task<Void>) -> Unit = { fetchTask ->
            val exception = RuntimeException(
                fetchTask.exception?.toString() ?: "FAILED TO UPDATE FIREBASE REMOTE CONFIG ON SIGN UP"
            )
            FirebaseCrashlytics.getInstance().recordException(exception)
            if (SolreTorApplication.instance.isDebuggable) {
                throw exception
            }
            "Unable to sign up at this time.\nPlease try again later.".showToast(duration = Toast.LENGTH_LONG)
            onBackPressed()
        }
        // Handles failure in the success dispatcher with the same toast and exit, but records
        // nothing.
        val activateFailureListener: (Task<Boolean>) -> Unit = {
            "Unable to sign up at this time.\nPlease try again later.".showToast(duration = Toast.LENGTH_LONG)
            onBackPressed()
        }
        val remoteConfig = SolreTorApplication.instance.remoteConfig
        // The dispatcher is built with the failure handler and onSuccess; the two middle slots are
        // left null.
        val fetchSuccessListener = CallbackDispatcher(
            activateFailureListener,
            null,
            null,
            onSuccess
        )

        // Receives the fetch result. It is given the fetch failure handler, the config instance
        // and the dispatcher that leads to onSuccess.
        val firebaseListener = RemoteConfigFetchListener(
            fetchFailureListener,
            null,
            null,
            remoteConfig,
            fetchSuccessListener
        )

        "Begin Firebase Remote Config Variables update ->".log(tag = "RemoteConfig")

        // A minimum fetch interval of 0 seconds asks for fresh values every time this screen
        // opens, rather than relying on cached ones.
        remoteConfig.fetch(0).addOnCompleteListener(firebaseListener)

        TraceMachine.exitMethod()

    }

    /**
     * Every menu item is reported as handled; only the toolbar's home arrow acts, by going back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }

    /**
     * Unregistering here pairs with the registration in onResume, so the presenter receives events
     * only while the screen is in the foreground.
     */
    override fun onPause() {
        signUpPresenter.run {
            EventBus.getDefault().unregister(this)
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Each resume with an "email" extra schedules a one-shot fill after 500 ms. The timer
        // thread is a daemon and cancels itself, and the views are updated on the UI thread, since
        // the timer runs on its own thread.
        intent?.extras?.getString("email")?.let { email ->
            val emailTimer = Timer("emailIntent", true)
            emailTimer.schedule(500) {
                emailTimer.cancel()
                runOnUiThread(PrefillEmailRunnable(this@SignUpOneScreenActivity, email))
            }
        }
        signUpPresenter.run {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Rebinds the presenter's view on every start, since a reused registry presenter may still
     * point at an earlier activity.
     */
    override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
        with(signUpPresenter) {
            view = this@SignUpOneScreenActivity
        }
    }

    /**
     * Fetches the LoginViewModel for this activity and stores the created user in
     * LoginTrackerHolder before opening the email verification screen. It then finishes this
     * activity so Back does not return to sign-up.
     */
    override fun onUserCreated(user: ChatRoomDataSource) {
        LoginViewModel::class.java.getViewModelFromActivity(this)
        LoginTrackerHolder.tracker = user
        startActivity(Intent(this@SignUpOneScreenActivity, EmailVerificationSentActivity::class.java))
        overridePendingTransition(R.anim.slide_and_back_in_from_right, R.anim.back_out)
        finish()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * While loading, the gray view takes a click listener and covers the form, so taps do not
     * reach the form. Clearing the listener and hiding the view lets input through again.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            grayView.setOnClickListener(GLOBAL_CLICK_NULL)
            grayView.setVisible()
            contentLoadingProgressBar.setVisible()
        } else {
            grayView.setOnClickListener(null)
            grayView.setGone()
            contentLoadingProgressBar.setGone()
        }
    }

}
