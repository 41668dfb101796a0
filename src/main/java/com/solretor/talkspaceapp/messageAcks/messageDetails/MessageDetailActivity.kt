/*
 * Shows who has read a chat message. It reads a room id and a message id from the launching
 * intent, then starts AcksDetailsFetcher on the view model's coroutine scope with the IO
 * dispatcher. It observes the LiveData handed to the fetcher through an ObserverDispatcher bound
 * to this activity. Until data arrives, a loading bar is shown and the list is hidden;
 * showUserAcks swaps the two, and showError shows a toast and closes the screen. When the
 * secure-screen flag is on, FLAG_SECURE is set both at creation and on each resume.
 */
package com.solretor.talkspaceapp.messageAcks.messageDetails

import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import app.chatroom.ObserverDispatcher
import app.messages.acks.AcksDetailsFetcher
import app.messages.acks.MessageAcksViewModel
import app.util.color as getResourceColor
import app.util.getViewModelFromActivity
import app.util.setGone
import app.util.setVisible
import app.util.showToast
import app.flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Instrumented
class MessageDetailActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Views are looked up lazily, so they must not be read before setContentView runs in onCreate.
     */
    val rootViewConstraintLayout: ConstraintLayout by lazy { findViewById<ConstraintLayout>(R.id.root_layout) }
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    val contentLoadingProgressBar: ContentLoadingProgressBar by lazy { findViewById<ContentLoadingProgressBar>(R.id.loading_view) }
    val emptyListTextView: TextView by lazy { findViewById<TextView>(R.id.empty_list_text_view) }
    val userAcksRecyclerView: RecyclerView by lazy { findViewById<RecyclerView>(R.id.users_acks_list) }

    /**
     * NO_ROOM_ID and NO_MESSAGE_ID (both 0) stay in place until onCreate reads the intent.
     */
    var roomId = NO_ROOM_ID
    var messageId = NO_MESSAGE_ID

    lateinit var viewModel: MessageAcksViewModel

    override fun _nr_setTrace(trace: Trace) {
        // Tracing state is kept by TraceMachine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("MessageDetailActivity")
        // enterMethod is tried once. The loop exits after that first attempt whether it returns or
        // throws NoSuchFieldError.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "MessageDetailActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)
        // The flag is set before the content view is attached, and again in onResume.
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(R.layout.activity_message_detail)
        with(toolbar) {
            setTitleTextColor(getResourceColor(R.color.solretor_black))
            title = "Message details"
            setSupportActionBar(this)
            // show back button
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setHomeAsUpIndicator(R.drawable.ic_arrow_back_tlksgreen_24px)
            }
        }

        viewModel = MessageAcksViewModel::class.java.getViewModelFromActivity(this)
        // Animates the next layout change of the root view, here the progress bar appearing and
        // the list being hidden.
        TransitionManager.beginDelayedTransition(rootViewConstraintLayout, null)
        contentLoadingProgressBar.show()
        userAcksRecyclerView.setGone()

        // Both extras must be present. A present value of 0 is still read and passed on unchanged.
        if (intent.hasExtra("roomId") && intent.hasExtra("messageId")) {
            roomId = intent.getIntExtra("roomId", NO_ROOM_ID)
            messageId = intent.getIntExtra("messageId", NO_MESSAGE_ID)

            // Result holder shared by the fetcher and the observer. It is typed Any, so what it
            // carries is decided by those two.
            val acksDetailsResult = MutableLiveData<Any>()

            // viewModelScope cancels this job when the view model is cleared.
            viewModel.viewModelScope.launch(Dispatchers.IO,
                    block = AcksDetailsFetcher(viewModel, roomId, messageId, acksDetailsResult))

            // Observation is tied to this activity's lifecycle, so values are delivered only while
            // it is at least started.
            acksDetailsResult.observe(this, ObserverDispatcher(this))

        } else {
            showError()
        }
        TraceMachine.exitMethod()
    }

    /**
     * Returns true for every item, so each one is reported as handled. Only the home (up) item
     * navigates back.
     */
    override fun onOptionsItemSelected(item: MenuItem) = true.also {
        if (item.itemId == android.R.id.home)
            onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /**
     * Reverses the loading state set in onCreate, using the same delayed transition.
     */
    fun showUserAcks() {
        TransitionManager.beginDelayedTransition(rootViewConstraintLayout, null)
        contentLoadingProgressBar.hide()
        userAcksRecyclerView.setVisible()
    }

    /**
     * Runs when the intent lacks either extra. The toast text is the generic ERROR_MESSAGE.
     */
    fun showError() {
        ERROR_MESSAGE.showToast()
        finish()
    }

    companion object {
        const val NO_ROOM_ID = 0
        const val NO_MESSAGE_ID = 0
        const val ERROR_MESSAGE = "There has been an error, please try again"
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted();
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped();
    }
}
