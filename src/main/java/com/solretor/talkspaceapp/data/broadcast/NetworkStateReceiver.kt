package com.solretor.talkspaceapp.data.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.solretor.talkspaceapp.SolreTorApplication

/**
 * Registered for connectivity changes; tells each listener whether the device is online now.
 */
class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateListener {
        fun onNetworkAvailable()
        fun onNetworkUnavailable()
    }

    val listeners = mutableListOf<NetworkStateListener>()

    override fun onReceive(context: Context, intent: Intent) {
        listeners.forEach { notifyState(it) }
    }

    /** Tells [listener] the current state. */
    fun notifyState(listener: NetworkStateListener) {
        val manager = SolreTorApplication.instance
            .getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        @Suppress("DEPRECATION")
        if (manager?.activeNetworkInfo?.isConnected == true) listener.onNetworkAvailable()
        else listener.onNetworkUnavailable()
    }
}
