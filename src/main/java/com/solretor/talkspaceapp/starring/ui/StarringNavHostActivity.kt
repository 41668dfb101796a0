/*
 * Runs the starred-messages screen and switches its toolbar between two modes as hosted fragments
 * call back. In list mode, onReady shows a fixed title and hides the star. In detail mode,
 * setChatRoomMessage shows the sender's name and a tappable star. A message that arrives before
 * onPostCreate is parked in pendingChatRoomMessage and replayed by
 * consumeDelayedSetChatRoomMessage once isPostCreated is set. Back presses and key events go first
 * to the fragment in currentFragment. Star taps go through the StarringViewModel created in
 * onCreate.
 */
package com.solretor.talkspaceapp.starring.ui

import android.os.Bundle
import android.os.PersistableBundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

import app.experiment.BaseFragment
import app.flags.FeatureFlags
import androidx.navigation.Navigation as NavControllerUtil
import app.starring.StarringViewModel
import app.starring2.StarringListFragmentArgs
import app.starring2.StarredStateObserver
import app.util.color
import app.util.getDrawable
import app.util.getViewModelFromActivity
import app.util.log
import app.util.setGone
import app.util.setVisible

import java.lang.ref.WeakReference

/**
 * Private extensions that let the star logic read the message's id and starred state as plain
 * members.
 */
private fun ChatRoomMessage.getMessageIdLong() = messageIdLong
private val ChatRoomMessage.isStarred get() = getIsStarred()

@Instrumented
class StarringNavHostActivity : AppCompatActivity(), StarringDetailFragment.StarringDetailListener,
    StarringListFragment.StarringListListener, TraceFieldInterface {
    // Set only in the onPostCreate overloads; until then setChatRoomMessage stores its message
    // instead of touching the toolbar.
    private var isPostCreated = false
    // Holds at most one deferred message, so a second call before onPostCreate replaces the first.
    private var pendingChatRoomMessage: ChatRoomMessage? = null
    // Lazy view lookups, so they must not be read before setContentView in onCreate has run.
    val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    val starImageView: AppCompatImageView by lazy { findViewById<AppCompatImageView>(R.id.detail_star) }

    // Starts empty, so back and key handling fall through to the activity until a fragment is
    // assigned; the weak reference does not keep that fragment alive.
    var currentFragment = WeakReference<Fragment>(null)

    var isStarVisible: Boolean = true
    lateinit var viewModel: StarringViewModel
    val starringViewModel: StarringViewModel get() = viewModel

    override fun onReady() {
        // Skips the update when the layout has no toolbar yet, since the lazy lookups below would
        // otherwise read a missing view.
        if (findViewById<View>(R.id.toolbar) == null){
            return
        }
        toolbar.title = "Starred messages"
        starImageView.setGone()
    }

    override fun setChatRoomMessage(chatRoomMessage: ChatRoomMessage) {
        // Before onPostCreate, a non-fatal exception is recorded and the message is kept for
        // replay rather than applied.
        if (!isPostCreated){
            "You just avoided MOBILE-3999 in setChatRoomMessage(chatRoomMessage: ChatRoomMessage)".log()
            FirebaseCrashlytics.getInstance().recordException(Exception("Avoiding MOBILE-3999"))
            pendingChatRoomMessage = chatRoomMessage
        } else {
            // Every applied message starts with a full star icon, whatever the message's own
            // starred flag says.
            isStarVisible = true
            toolbar.title = chatRoomMessage.senderDisplayName
            starImageView.setVisible()
            starImageView.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
            starImageView.setOnClickListener {
                // Toggles the star at once; StarredStateObserver switches it back if the request fails.
                val data = if (chatRoomMessage.isStarred) {
                    starImageView.setImageDrawable(getDrawable(R.drawable.ic_round_star_border))
                    chatRoomMessage.setIsStarredInt(0)
                    viewModel.unstarMessage(chatRoomMessage.getMessageIdLong())
                } else {
                    starImageView.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
                    chatRoomMessage.setIsStarredInt(1)
                    viewModel.starMessage(chatRoomMessage.getMessageIdLong())
                }
                // If the view model returns the same LiveData on repeated taps, this keeps one
                // observer on it instead of adding one per tap.
                data.removeObservers(this)
                data.observe(this, StarredStateObserver(chatRoomMessage, starImageView, 1))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The tracing calls bracket the whole body, so exitMethod must stay the last step.
        TraceMachine.startTracing("StarringNavHostActivity")
        TraceMachine.enterMethod(null, "StarringNavHostActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_starring_nav_host)
        toolbar.setTitleTextColor(color(R.color.solretor_black))
        toolbar.title = "Starred messages"
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_tlksgreen_24px)
        }
        val bundle = intent.extras
        // Null when the intent carries no extras.
        var roomId = bundle?.let { StarringListFragmentArgs.fromBundle(it).roomId }
        StringBuilder().append(" StarringNavHostActivity starringFilter setUpRecyclerView: RoomId ").append(roomId)
        // Assigned here, after the layout is set, so it is in place before any star tap can use
        // it.
        viewModel = StarringViewModel::class.java.getViewModelFromActivity(this)
        TraceMachine.exitMethod()
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation is handed to the NavController of the nav_host_fragment container.
        val navController = NavControllerUtil.findNavController(this, R.id.nav_host_fragment)
        return navController.navigateUp()
    }

    override fun onBackPressed() {
        // The fragment gets the first chance; if it reports the press as handled, the activity's
        // default back action is skipped.
        val fragment = currentFragment.get()
        if (fragment is BaseFragment) {
            if (fragment.handleBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val fragment = currentFragment.get()
        if (fragment is BaseFragment) {
            // Returning true here consumes the key event before the activity sees it.
            if (fragment.handleKeyDown(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onStart() {
        super.onStart()
        // Reports the start and stop of this activity to the monitoring agent's app-state tracker.
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Both overloads set the flag and replay, so the deferred message is applied whichever one
        // the platform calls.
        isPostCreated = true
        if (pendingChatRoomMessage != null){
            "MOBILE-3999 - onPostCreate(savedInstanceState: Bundle?)".log()
        }
        consumeDelayedSetChatRoomMessage()
    }

    override fun onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        super.onPostCreate(savedInstanceState, persistentState)
        isPostCreated = true
        if (pendingChatRoomMessage != null){
            "MOBILE-3999 - onPostCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?)".log()
        }
        consumeDelayedSetChatRoomMessage()
    }

    fun consumeDelayedSetChatRoomMessage() {
        // The field is cleared before the call, so the replay takes the toolbar branch and cannot
        // store itself again.
        pendingChatRoomMessage?.let {
            "MOBILE-3999 successfully avoided in consumeDelayedSetChatRoomMessage()".log()
            pendingChatRoomMessage = null
            setChatRoomMessage(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The secure flag is re-applied on every resume while the feature is on; nothing here
        // clears it when the feature is off.
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
    }
    companion object {
        const val DEFAULT_FLAG: Int = 0
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar's home arrow goes through onBackPressed, so the current fragment can
            // intercept it.
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // Returns true for every menu item, so all selections count as handled.
        return true
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing in this class runs without a stored trace.
    }
}
