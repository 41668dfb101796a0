/*
 * Shows the logout layout and, two seconds after creation, posts a LogoutRunnable built with this
 * activity to a main-thread handler. onCreate opens a TraceMachine trace around its work and
 * closes it after the post. onStart and onStop report this activity's visibility to
 * ApplicationStateMonitor.
 */
package com.solretor.talkspaceapp.logout

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R

@Instrumented
class LogoutActivity : AppCompatActivity(), TraceFieldInterface {

    /**
     * Bound to the main looper, so the posted runnable runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val logoutRunnable = LogoutRunnable(this)

    override fun _nr_setTrace(trace: Trace) {
        // Tracing state is kept by TraceMachine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("LogoutActivity")
        // Calls enterMethod once; a NoSuchFieldError is ignored and creation continues.
        while (true) {
            try {
                TraceMachine.enterMethod(null, "LogoutActivity#onCreate", null)
                break
            } catch (e: NoSuchFieldError) {
                break
            }
        }
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_logout)
        // The delay is in milliseconds. The runnable is posted only after the layout has been set.
        handler.postDelayed(logoutRunnable, 2000L)
        // Closes the span opened by enterMethod. It is reached whether enterMethod returned or
        // threw.
        TraceMachine.exitMethod()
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
