/*
 * Hosts the dashboard's navigation graph and tracks which nav-host screen is in front, so that
 * back presses, key events and results from the full-screen editor reach that screen first. A
 * fragment lifecycle callback registered in onCreate records each resumed non-dialog child of a
 * NavHostFragment as the current fragment, held weakly so the activity does not keep a finished
 * screen alive. onResume sets the application-wide dashboard reference and onDestroy clears it.
 * onStart launches a device-token update on the IO dispatcher in the dashboard view model's scope.
 * Runnables queued in pendingActions run once at the next onPause and are then dropped.
 */
package com.solretor.talkspaceapp.dashboard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import app.experiment.BaseFragment
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import androidx.navigation.Navigation
import app.util.getViewModelFromActivity
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.compose.host.AppUtils as UIUtils
import dashboard.viewmodel.DashboardViewModel
import dashboard.viewmodel.UpdateDeviceTokensCoroutine

/** The dashboard activity while it lives (set on resume, cleared on destroy). */
val SolreTorApplication.currentDashboard: DashboardNavHostActivity?
    get() = currentDashboardRef.get() as DashboardNavHostActivity?

@Instrumented
class DashboardNavHostActivity : AppCompatActivity(), TraceFieldInterface {

    // Actions that are run and cleared in onPause.
    @JvmField
    var pendingActions: ArrayList<Runnable>? = null

    // Weak references to the current fragment and the main dashboard fragment.
    private var currentFragmentRef: WeakReference<Fragment> = WeakReference<Fragment>(null)

    /** The screen now shown in the nav host; set as each one resumes. */
    @get:JvmName("currentFragmentOrNull")
    @set:JvmName("storeCurrentFragment")
    var currentFragment: Fragment?
        get() = currentFragmentRef.get()
        set(value) { currentFragmentRef = WeakReference(value) }
    @JvmField
    var mainFragment = WeakReference<DashboardMainFragment>(null)

    // The draft the full-screen editor hands back to the chat room.
    private var returnedDraft = ""
    // Private extension: reading or writing draftText on any ChatRoomFragment goes to this
    // activity's single returnedDraft field, not to state held by the fragment.
    private var ChatRoomFragment.draftText: String
        get() = returnedDraft
        set(value) { returnedDraft = value }

    companion object {
        /**
         * Context.getDir creates the private directory when it is absent, so callers always get a
         * directory that exists.
         */
        @JvmStatic
        fun getStorageDir(activity: FragmentActivity): File = activity.getDir(
            UIUtils.getMediaDirectory(),
            Context.MODE_PRIVATE
        )
    }

    // Required by TraceFieldInterface; the trace is not stored.
    override fun _nr_setTrace(trace: Trace?) {
    }

    fun getCurrentFragment(): Fragment? {
        return currentFragment
    }

    fun setCurrentFragment(fragment: Fragment) {
        this.currentFragment = fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("DashboardNavHostActivity")
        // Calls enterMethod once; if it throws NoSuchFieldError the error is ignored and creation
        // continues.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "DashboardNavHostActivity#onCreate", null)
            } catch (e: NoSuchFieldError) {
                break
            }
            break
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main_nav_host)
        // Each screen of the nav host becomes the current fragment when it resumes; sheets shown
        // over a screen leave it current.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
                // The true passed after this object registers the callback recursively; without
                // it, children of the NavHostFragment would never be reported.
                if (f.parentFragment is NavHostFragment && f !is DialogFragment) setCurrentFragment(f)
            }
        }, true)
        TraceMachine.exitMethod()
    }

     override fun onStart() {
        ApplicationStateMonitor.getInstance().activityStarted()
        super.onStart()
         val viewModel = DashboardViewModel::class.java.getViewModelFromActivity(this)
        // This runs on every start, including a return from the background. viewModelScope is
        // cancelled when the view model is cleared, so the update can outlive onStop but not the
        // view model.
        viewModel.viewModelScope.launch(Dispatchers.IO, block = UpdateDeviceTokensCoroutine(viewModel, null))
    }
    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        return navController.navigateUp()
    }

    public override fun onResume() {
        super.onResume()
        // This is set on each resume, so the most recently resumed dashboard wins. The !! requires
        // SolreTorApplication.instance to be initialised.
        SolreTorApplication.instance!!.currentDashboardRef = WeakReference(this)
    }

    public override fun onDestroy() {
        // Cleared before super.onDestroy, so currentDashboard returns null for the rest of
        // teardown.
        SolreTorApplication.instance!!.currentDashboardRef = WeakReference(null)
        super.onDestroy()
    }

    override fun onPause() {
        // Runs the queued runnables in insertion order, then nulls the list so each runs at most
        // once. If one throws, the rest are skipped and the list is not cleared.
        if (pendingActions != null) {
            for (runnable in pendingActions!!) {
                runnable.run()
            }
        }
        pendingActions = null
        super.onPause()
    }

    // Applies the full-screen editor's extras, full_screen_action and message_text, only when the
    // chat room is the current screen. Any other screen ignores the returned data.
    override fun onActivityReenter(resultCode: Int, data: Intent) {
        super.onActivityReenter(resultCode, data)
        val current: Fragment? = getCurrentFragment()
        val fragment = if (current is ChatRoomFragment) current else null
        if (fragment != null && data != null) {
            val action = data.extras?.getString("full_screen_action")
            val message = data.extras?.getString("message_text")

            if (message != null) {
                // Any returned text is stored first, so every branch below reads it through
                // draftText.
                fragment.draftText = message
            }

            // no action: restore the returned message text
            if (action == null) {

                if (message != null) {
                    val inputLayout = fragment.messageInput

                    if (inputLayout != null) {
                        // Trimmed text with the cursor at its end: "  hi  " becomes "hi" with the
                        // selection at 2.
                        inputLayout.setText(fragment.draftText.trim())
                        inputLayout.setSelection(fragment.draftText.trim().length)
                    }

                    // Set only when text came back; with neither an action nor a message, nothing
                    // changes.
                    fragment.pendingAudioStart = true
                }
                return
            }

            //in case if the user clicks send icon inside local media viewer
            if (TextUtils.equals(action, "full_screen_action_send")) {
                // An action other than send or audio falls past both branches and only updates
                // draftText.
                val inputLayout = fragment.messageInput
                if (inputLayout != null) {
                    inputLayout.setText(fragment.draftText.trim())
                    inputLayout.setSelection(fragment.draftText.trim().length)
                }

                fragment.pendingAudioStart = true
                // This method only sets these flags; nothing here acts on them.
                fragment.pendingSend = true

              // in case if the user clicks record voice inside local media viewer
            } else if (TextUtils.equals(action, "full_screen_action_audio")) {

                val inputLayout = fragment.messageInput

                if (inputLayout != null) {
                    // The input box is emptied, but draftText still holds any returned message.
                    inputLayout.setText("")
                }

                fragment.pendingAudioStart = true

                fragment.pendingAudioRecord = true

            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        StringBuilder()
            .append("onActivityResult() called with: requestCode = [")
            .append(requestCode)
            .append("], resultCode = [")
            .append(resultCode)
            .append("], data = [")
            .append(data)
            .append("]")
    }

    override fun onBackPressed() {
        // Let the current fragment handle the back event first.
        val fragment: Fragment? = getCurrentFragment()
        if (fragment != null) {
            // Screens that are not a BaseFragment never intercept. Only a true from
            // handleBackPressed consumes the event and skips the default back handling.
            val baseFragment = fragment as? BaseFragment
            if (baseFragment != null && baseFragment.handleBackPressed()) {
                return
            }
        }
        super.onBackPressed()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Let the current fragment handle the key down event first.
        val fragment: Fragment? = getCurrentFragment()
        if (fragment != null) {
            val baseFragment = fragment as? BaseFragment
            // True tells the system that the key was handled, so super.onKeyDown is skipped.
            if (baseFragment != null && baseFragment.handleKeyDown(keyCode, event)) {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

}
