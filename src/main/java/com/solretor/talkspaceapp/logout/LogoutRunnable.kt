package com.solretor.talkspaceapp.logout

import androidx.lifecycle.lifecycleScope
import app.core.LogOutJob
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Runs the log-out job off the main thread; the job ends by restarting the app at its first screen. */
class LogoutRunnable(private val activity: LogoutActivity) : Runnable {
    override fun run() {
        activity.lifecycleScope.launch(Dispatchers.IO) { LogOutJob(SolreTorApplication.instance).onRun() }
    }
}
