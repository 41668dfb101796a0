/*
 * Shows a room's informed-consent text and lets the participant agree to it or close the screen.
 * onCreate reads the room, therapist and message identifiers from the intent, gets a
 * RoomRepository and requests the consent through it. As the repository's listener, the activity
 * receives the result: a required consent shows the Cancel/Agree buttons, and an agreed one shows
 * the Close button with the agreement date. The repository is parked in ComponentHolder with its
 * listener cleared when state is saved, and onCreate reuses it from there. onResume points its
 * listener back at the current activity.
 */
package com.solretor.talkspaceapp.informedConsent

import android.app.AlertDialog
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Bundle
import android.text.util.Linkify
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import app.compose.host.AppUtils
import app.network.NetworkUtils
import app.rooms.api.RoomStatusCallback as AgreeConsentCallback
import app.rooms.api.RoomsCallback as GetConsentCallback
import app.rooms.api.RoomRepository
import app.util.createColorDrawable
import app.util.createColorFilter
import app.util.getColor
import app.consent2.getClickOkDate
import app.consent2.getType
import app.consent2.getMessage
import app.util.color
import app.util.getDrawable
import app.util.setGone
import app.util.setPaddingValues
import app.util.setVisible
import app.consent2.GetParticipantConsentResponse
import requests.ParticipantConsentRequest
import listeners.ErrorListener
import app.presenter.ComponentRegistry as ComponentHolder
import app.flags.FeatureFlags
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import kotlin.text.replace

@Instrumented
class InformedConsentActivity : AppCompatActivity(), View.OnClickListener, ErrorListener, TraceFieldInterface {

    /**
     * The lazy view lookups run on first access, so they must not be read before setContentView in
     * onCreate has inflated the layout.
     */
    private val mProgressBar by lazy { findViewById<ProgressBar>(R.id.progressBar_informed_consent) }

    private val mLinearLayout by lazy { findViewById<LinearLayout>(R.id.if_text_layout) }

    private val cancelButton by lazy { findViewById<Button>(R.id.ic_cancel_button) }

    private val agreeButton by lazy { findViewById<Button>(R.id.ic_agree_button) }

    private val agreeMessage by lazy { findViewById<TextView>(R.id.ic_agree_message) }

    private val buttonLayout by lazy { findViewById<LinearLayout>(R.id.ic_button_layout) }

    private val buttonLayoutAgreed by lazy { findViewById<LinearLayout>(R.id.ic_button_layout_agreed) }

    private val closeButton by lazy { findViewById<Button>(R.id.ic_close_button) }

    /**
     * Filled from intent extras in onCreate. An empty string or a startTime of 0 means the value
     * was missing, and onClick refuses to send an agreement in that case.
     */
    private var roomId = ""

    private var therapistId = ""

    private var startTime: Long = 0L

    /**
     * Comes from ComponentHolder when a kept instance exists, otherwise it is created in onCreate.
     * This activity is set as its listener.
     */
    private var roomRepository: RoomRepository? = null

    var _nr_trace: Trace? = null

    override fun _nr_setTrace(trace: Trace?) {
        _nr_trace = trace
    }

    /**
     * Only state 0 hides the progress bar, and nothing here shows it again. Any other value leaves
     * it as it is.
     */
    override fun onLoadingStateChanged(state: Int) {
        if (state == 0) {
            mProgressBar.setGone()
        }
    }

    /**
     * Shows the Cancel/Agree row and hides the agreed row before adding the consent text.
     */
    override fun onConsentRequired(getParticipantConsentResponse: GetParticipantConsentResponse) {
        buttonLayout.setVisible()
        buttonLayoutAgreed.setGone()
        addDialogViews(getParticipantConsentResponse)
    }

    override fun onConsentAgreed(getParticipantConsentResponse: GetParticipantConsentResponse) {
        // The agreed layout swaps the buttons for the Close row and a date message.
        buttonLayout.setGone()
        buttonLayoutAgreed.setVisible()

        // parse date
        var formattedDate = ""
        // Drops the "T" separator and the trailing "Z" so the value matches the pattern below.
        // The time is parsed as UTC and the shown day is taken in the device's default time zone.
        val dateStr = (getParticipantConsentResponse.getClickOkDate() ?: "").replace("T", " ").replace("Z", "")
        val format = SimpleDateFormat("yyyy-MM-dd kk:mm:ss", Locale.ENGLISH)
        format.timeZone = TimeZone.getTimeZone("UTC")
        // If the text can't be parsed, or there is no date, the message stays empty and the
        // consent text is still shown. parse(String) reads from the start of the text, so trailing
        // extra characters do not cause a failure.
        try {
            val date = format.parse(dateStr)
            if (date != null) {
                val calendar = Calendar.getInstance()
                calendar.time = date
                val year = calendar.get(Calendar.YEAR)
                // Calendar.MONTH counts from zero, so January gives 0 + 1 = 1 in the
                // "month/day/year" text.
                val month = calendar.get(Calendar.MONTH) + 1
                val day = calendar.get(Calendar.DAY_OF_MONTH)
                formattedDate = "Agreed on $month/$day/$year"
            }
        } catch (ignored: ParseException) {
        }
        agreeMessage.text = formattedDate

        addDialogViews(getParticipantConsentResponse)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.ic_cancel_button, R.id.ic_close_button -> finish()
            R.id.ic_agree_button -> {
                // All three intent values must be present. Otherwise error 1 is shown and the
                // screen stays open.
                if (roomId.isNotEmpty() && therapistId.isNotEmpty() && startTime != 0L) {
                    roomRepository?.let { repository ->
                        if (!NetworkUtils.isNetworkAvailable(SolreTorApplication.appContext)) {
                            // When offline, the error dialog is shown and the return skips
                            // finish(), so the user can retry.
                            repository.listener?.showError(301)
                            return
                        } else {
                            // The request is only queued. The activity finishes right away and
                            // does not wait for AgreeConsentCallback to report the outcome.
                            repository.api.participantAgreeConsent(roomId, ParticipantConsentRequest(therapistId))
                                .enqueue(AgreeConsentCallback(repository))
                        }
                    }
                    finish()
                } else {
                    showError(1)
                }
            }
        }
    }

    // 1: missing room data, 301: no connection, 302-304: server problems
    override fun showError(code: Int) {
        when (code) {
            1 -> {
                AppUtils.showAlertDialog(
                    this,
                    AlertDialog.Builder(this),
                    R.string.message_problem_title,
                    R.string.message_problem,
                    true
                )
            }
            301 -> {
                AppUtils.showAlertDialog(
                    this,
                    AlertDialog.Builder(this),
                    R.string.no_internet_title,
                    R.string.no_internet_message,
                    true
                )
            }
            // The three server-side codes share one timeout dialog, built with showDialog instead
            // of showAlertDialog.
            302,
            303,
            304 -> {
                AppUtils.showDialog(
                    this,
                    AlertDialog.Builder(this),
                    R.string.server_timeout,
                    R.string.server_timeout_message_problem
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing started here must be closed by TraceMachine.exitMethod at the end of
        // onCreate.
        TraceMachine.startTracing("InformedConsentActivity")
        TraceMachine.enterMethod(null, "InformedConsentActivity#onCreate", null)
        super.onCreate(savedInstanceState)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // The custom title layout becomes the action bar's custom view. After setCustomView it has
        // a parent, which is cast to Toolbar below to clear its insets and color it.
        val actionBarTitleLayout =
            layoutInflater.inflate(R.layout.dashboard_action_bar_custom, null) as ViewGroup
        val titleView = actionBarTitleLayout.findViewById<TextView>(R.id.action_bar_title)
        titleView.setText(R.string.informed_consent)

        supportActionBar?.let {
            it.setDisplayShowCustomEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayShowHomeEnabled(true)
            it.setHomeButtonEnabled(true)
            it.setCustomView(actionBarTitleLayout)
            it.setElevation(0f)
            it.setBackgroundDrawable(createColorDrawable(android.R.color.transparent))

            // Tints the back arrow green with SRC_ATOP. It keeps the arrow's shape and replaces
            // its color.
            var titleDrawable = getDrawable(R.drawable.ic_arrow_back_white_24px)
            titleDrawable = titleDrawable?.apply {
                colorFilter = R.color.green.createColorFilter(
                    PorterDuff.Mode.SRC_ATOP
                )
            }
            it.setHomeAsUpIndicator(titleDrawable)

            val parent = actionBarTitleLayout.parent as Toolbar
            parent.setContentInsetsAbsolute(0, 0)
            parent.setBackgroundColor(R.color.my_room_background.getColor())
        }

        setContentView(R.layout.activity_informed_consent)

        // FLAG_SECURE is set again in onResume, so the flag follows the feature setting each time
        // the screen returns.
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        if (resources.getBoolean(R.bool.portrait_only)) {
            this.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        roomId = intent.getStringExtra("BUNDLE_ROOM_ID").orEmpty()
        therapistId = intent.getStringExtra("BUNDLE_THERAPIST_ID").orEmpty()
        // The message id extra is kept as startTime. It is later sent as the "messageID" query
        // value, and 0 counts as missing.
        startTime = intent.getLongExtra("BUNDLE_MESSAGE_ID", 0L)

        // Only the dialog is shown here. onCreate goes on, so the consent request below still runs
        // with whatever values were read.
        if (roomId.isEmpty() || therapistId.isEmpty() || startTime == 0L) {
            showError(1)
        }

        cancelButton.setOnClickListener(this)
        agreeButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        // reuse the instance kept across configuration changes
        roomRepository = (ComponentHolder.getInstance().instances[RoomRepository::class.java] as RoomRepository?)?.apply {
            listener = this@InformedConsentActivity
        } ?: RoomRepository(this).apply {
            listener = this@InformedConsentActivity
        }

        // Offline, error 301 goes through the listener to showError. Online, the consent fetch is
        // queued and its answer comes back through GetConsentCallback.
        roomRepository?.let { repository ->
            if (!NetworkUtils.isNetworkAvailable(SolreTorApplication.appContext)) {
                repository.listener?.showError(301)
            } else {
                val params = HashMap<String, String>()
                // For example, a startTime of 42 is sent as messageID "42", alongside deviceType
                // "android".
                params["messageID"] = startTime.toString()
                params["deviceType"] = "android"
                repository.api.getConsentParticipant(roomId, therapistId, params)
                    .enqueue(GetConsentCallback(repository))
            }
        }
        TraceMachine.exitMethod()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home arrow closes the screen, and the event is still passed on to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // Reattaches the listener that onSaveInstanceState cleared, so the repository's callbacks
        // reach this activity again.
        roomRepository?.listener = this@InformedConsentActivity
    }

    override fun onSaveInstanceState(bundle: Bundle) {
        // Clears the listener before storing the repository, so the stored instance does not keep
        // this activity for callbacks. The next onCreate or onResume sets it again.
        roomRepository?.listener = null
        ComponentHolder.getInstance().apply {
            instances.put(RoomRepository::class.java, roomRepository)
        }
        super.onSaveInstanceState(bundle)
    }

    /**
     * Appends one selectable TextView per consent entry, in list order, to the text layout. A null
     * list adds nothing, and each call adds views after any already there.
     */
    fun addDialogViews(getParticipantConsentResponse: GetParticipantConsentResponse) {
        for (consentDialog in getParticipantConsentResponse.consentDialog ?: arrayListOf()) {
            val textView = TextView(this)
            textView.setTextColor(R.color.solretor_black.getColor())
            textView.setTextIsSelectable(true)
            // Entries whose type is "title" get bold text at size 20. All other types keep the
            // default style.
            if (consentDialog.getType() == "title") {
                textView.setTypeface(textView.typeface, Typeface.BOLD)
                textView.textSize = 20f
            }
            textView.setPaddingValues(bottom = 15)
            textView.text = consentDialog.getMessage()
            // Only web URLs in the message become clickable links.
            Linkify.addLinks(textView, Linkify.WEB_URLS)
            textView.setLinksClickable(true)
            mLinearLayout.addView(textView)
        }
    }

    public override fun onStart() {
        super.onStart()
        // Reports the start and stop of this activity to ApplicationStateMonitor, matching the New
        // Relic tracing set up in onCreate.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}
