/*
 * onCreate binds the views, gives both buttons listeners, observes the view model's state and
 * token LiveData, and passes the starting intent to handleIntent before calling initialize.
 * handleInvitation either validates a stored invite token on the IO dispatcher or listens to the
 * application's userLiveData through AttributionProvider, with a five-second timer as the
 * fallback. Each launch method stops that listening before starting the sign-up, login or
 * QuickMatch screen. onDestroy cancels the pending timer.
 */
package com.solretor.talkspaceapp.firstTimeExperience

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import app.deeplink.AppComponent
import app.util.setVisible
import auth.FirstTimeClickListener
import auth.FirstTimeObserver
import auth.ValidateInvitationToken
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.login.LoginActivity
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Timer
import java.util.TimerTask

/**
 * The launcher screen: the intro pages with their dots and the Sign up / Log in buttons for a new
 * user, or straight on to the dashboard when a user is stored. Deep links and notification taps
 * arrive here first and are handed to the view model's handlers.
 */
class FirstTimeExperienceActivity : AppCompatActivity() {

    lateinit var firstTimeExperienceViewModel: FirstTimeExperienceViewModel
    lateinit var mSectionsPagerAdapter: SectionsPagerAdapter
    lateinit var viewPager: ViewPager
    lateinit var fteDotOne: ImageView
    lateinit var fteDotTwo: ImageView
    lateinit var fteDotThree: ImageView
    lateinit var fteDotFour: ImageView
    lateinit var dotsContainer: LinearLayout
    lateinit var solretorLogo: ImageView
    lateinit var signUpButton: Button
    lateinit var fteLoginTextContainer: LinearLayout
    lateinit var fteLoading: ProgressBar
    lateinit var signUpLoading: ProgressBar

    val configStore = AppComponent().core.signUpWebviewPrefs
    val attributionProvider = AttributionProvider()
    /**
     * The timer is replaced rather than reused after each cancel, because a cancelled
     * java.util.Timer accepts no further tasks.
     */
    var attributionTimer = Timer()
    var attributionTimerScheduled = false
    /**
     * Holds the data URI of the latest intent as text, or null for a plain launch. Each new intent
     * overwrites it, and the attribution timeout passes it on.
     */
    var deeplinkUrl: String? = null
    var triggerReason: String? = null
    /**
     * Holds the QuickMatch redirect, access token and session id. While it is null,
     * launchQuickMatchWebView starts nothing.
     */
    var quickMatchParams: FirstTimeExperienceViewModel.FirstTimeExperienceState.FteStateData? = null
    var readyToLaunchSignup = false
    var readyToLaunchQuickMatch = false
    var readyToLaunchLogin = false
    var userClickedSignup = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_time_experience)
        viewPager = findViewById(R.id.fte_viewPager)
        fteDotOne = findViewById(R.id.fte_dot_one)
        fteDotTwo = findViewById(R.id.fte_dot_two)
        fteDotThree = findViewById(R.id.fte_dot_three)
        fteDotFour = findViewById(R.id.fte_dot_four)
        dotsContainer = findViewById(R.id.fte_dots_container)
        solretorLogo = findViewById(R.id.fte_solretor_logo)
        signUpButton = findViewById(R.id.fte_sign_up_button)
        fteLoginTextContainer = findViewById(R.id.fte_login_text_container)
        fteLoading = findViewById(R.id.fte_loading)
        signUpLoading = findViewById(R.id.fte_sign_up_loading)
        signUpButton.setOnClickListener(FirstTimeClickListener(this, 0))
        // Both controls use the same listener class and are told apart by the index passed to it.
        fteLoginTextContainer.setOnClickListener(FirstTimeClickListener(this, 2))

        firstTimeExperienceViewModel = ViewModelProvider(this)[FirstTimeExperienceViewModel::class.java]
        firstTimeExperienceViewModel.stateLiveData.observe(this, FirstTimeObserver(this, 1))
        firstTimeExperienceViewModel.tokenLiveData.observe(this, FirstTimeObserver(this, 2))
        // handleIntent runs before initialize, so deeplinkUrl is already set and the view model
        // has already received the deep link when it initializes.
        handleIntent(intent)
        firstTimeExperienceViewModel.initialize()
    }

    override fun onDestroy() {
        // Cancelling first stops a pending attribution timeout from calling runOnUiThread on an
        // activity that is being destroyed.
        attributionTimer.cancel()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // The link is read again on every intent, so onNewIntent replaces an older link with the
        // new one, or with null.
        deeplinkUrl = intent.data?.toString()
        firstTimeExperienceViewModel.handleDeeplink(intent, this)
    }

    /**
     * Get Started: a stored partner invite is validated first; otherwise the install attribution
     * decides between sign-up, QuickMatch and login, or the timer goes on without it.
     */
    fun handleInvitation(attributionSuccessful: Boolean) {
        userClickedSignup = true
        signUpLoading.setVisible()
        signUpButton.text = ""
        // A non-empty stored invite token takes priority: it is validated off the main thread, and
        // the method returns before any attribution listening starts.
        val inviteToken = AppComponent().core.partnerInvitePrefs.inviteTokenPref.get()
        if (!inviteToken.isNullOrEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                ValidateInvitationToken(inviteToken, firstTimeExperienceViewModel).validate()
            }
            return
        }
        attributionProvider.start()
        // Without attribution, the timeout is armed. For a tap at t=0 with no result, the task
        // fires at 5000 ms, stops listening and calls handleAttribution with null and the saved
        // deep link. When attributionSuccessful is true, no timer is set.
        if (!attributionSuccessful) {
            attributionTimer.cancel()
            attributionTimer = Timer()
            attributionTimer.schedule(object : TimerTask() {
                // A TimerTask runs on the timer's own thread, so the work is posted to the main
                // thread before it touches the observer and the view model.
                override fun run() = runOnUiThread {
                    attributionProvider.stop()
                    firstTimeExperienceViewModel.handleAttribution(null, deeplinkUrl)
                }
            }, ATTRIBUTION_TIMEOUT_MS)
        }
    }

    fun launchSignUpScreen(email: String?, isInvite: Boolean) {
        attributionProvider.stop()
        startActivity(Intent(this, SignUpOneScreenActivity::class.java).apply {
            // The email extra is added only for an invite; a regular sign-up passes no email,
            // whatever the email argument holds.
            if (isInvite) putExtra("email", email)
        })
    }

    fun launchLoginScreen() {
        attributionProvider.stop()
        startLoginActivity()
    }

    fun startLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
    }

    fun launchQuickMatchWebView() {
        attributionProvider.stop()
        // Listening stops even when no QuickMatch parameters are set and nothing is launched.
        val params = quickMatchParams ?: return
        startActivity(Intent(this, QuickMatchRegistrationWebViewActivity::class.java).apply {
            putExtra("urlKey", params.redirectTo)
            putExtra("accessToken", params.accessToken)
            putExtra("sessionID", params.sessionID)
        })
    }

    /** Hands the install attribution that the application receives to this screen. */
    inner class AttributionProvider {
        /**
         * Each start registers a new observer tied to this activity's lifecycle, so it is removed
         * automatically when the activity is destroyed. Calling start twice adds two observers.
         */
        fun start() = SolreTorApplication.instance.userLiveData.observe(this@FirstTimeExperienceActivity, FirstTimeObserver(this@FirstTimeExperienceActivity, 0))
        /**
         * removeObservers drops every observer this activity put on userLiveData at once, so one
         * stop undoes any number of starts.
         */
        fun stop() = SolreTorApplication.instance.userLiveData.removeObservers(this@FirstTimeExperienceActivity)
    }

    companion object {
        /**
         * The fallback wait, in milliseconds, before handleInvitation gives up on attribution.
         */
        private const val ATTRIBUTION_TIMEOUT_MS = 5000L

        /** Debug builds: set by the debug shortcuts to skip the web redirect after login. */
        @JvmStatic
        var debugFlag = false
    }
}
