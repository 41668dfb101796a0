package com.solretor.talkspaceapp

import app.core.DebugLogBuffer
import app.core.LogOutJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Members of SolreTorApplication whose types are built with the debug log and the sync job. */
private val appDebugLogBuffer = DebugLogBuffer()

/** The in-memory log of navigation events that the debug tools show. */
val SolreTorApplication.debugLogBuffer: DebugLogBuffer
    get() = appDebugLogBuffer

/** Runs the sign-out job on the IO dispatcher: it wipes the local data when a user is still set. */
fun SolreTorApplication.startBackgroundSync() {
    CoroutineScope(Dispatchers.IO).launch { LogOutJob(this@startBackgroundSync).onRun() }
}
