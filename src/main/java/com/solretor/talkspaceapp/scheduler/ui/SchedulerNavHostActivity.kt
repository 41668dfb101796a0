/*
 * Hosts the scheduler's navigation screens under a toolbar whose up arrow and home item both step
 * back, and lets the nav host fragment's controller handle navigateUp. Each resume sets
 * FLAG_SECURE on the window. Start and stop are reported to the New Relic application state
 * monitor in matching pairs. Any dialog dismissal reported through DialogDismissCallback closes
 * the whole activity.
 */
package com.solretor.talkspaceapp.scheduler.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.MenuItem
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.dialog.DialogDismissCallback
import androidx.navigation.Navigation as NavControllerUtil
import app.util.color
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.solretor.talkspaceapp.R

/**
 * Container activity for Scheduler-Nav related screens.
 */
class SchedulerNavHostActivity :
        AppCompatActivity(),
        VideoCreditsAvailabilityFragment.OnFragmentInteractionListener,
        DialogDismissCallback {

    /**
     * Lazy so that the lookup waits until setContentView has run; the first read is in onCreate,
     * just after that call.
     */
    private val toolbar: Toolbar by lazy {
        findViewById<Toolbar>(R.id.toolbar)
    }

    override fun onDismiss(dialog: DialogInterface) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scheduler_nav_host)

        // Toolbar setup.
        toolbar.setTitleTextColor(R.color.solretor_black.getColor())
        toolbar.title = "Schedule a live video call"
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_arrow_back_tlksgreen_24px)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        // True is returned for every item, so no selection is ever passed on to the superclass.
        return true
    }

    override fun onSupportNavigateUp(): Boolean =
            NavControllerUtil.findNavController(this, R.id.nav_host_fragment).navigateUp()

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume; the secure flag keeps the window's content out of screenshots
        // and off non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onStart() {
        super.onStart()
        ApplicationStateMonitor.getInstance().activityStarted()
    }

    override fun onStop() {
        super.onStop()
        ApplicationStateMonitor.getInstance().activityStopped()
    }
}

private fun Int.getColor(): Int = color(this)
