/*
 * Callers add listeners to and remove them from the public list directly. Each broadcast checks
 * the network once per listener.
 */
package com.solretor.talkspaceapp.data.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.network.NetworkUtils
import com.solretor.talkspaceapp.SolreTorApplication

/**
 * Connectivity broadcasts (android.net.conn.CONNECTIVITY_CHANGE): tells each listener whether the
 * network is there now.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateListener {
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
    }

    val listeners = ArrayList<NetworkStateListener>()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Iterating over a copy lets a listener remove itself during its callback without breaking
        // the loop.
        for (listener in ArrayList(listeners)) notifyState(listener, context)
    }

    /**
     * The application context is the default, so a caller can push the current state to a new
     * listener without waiting for a broadcast.
     */
    fun notifyState(listener: NetworkStateListener, context: Context? = SolreTorApplication.instance) {
        if (NetworkUtils.isNetworkAvailable(context)) listener.onNetworkAvailable() else listener.onNetworkUnavailable()
    }
}
