/*
 * Ties the app's foreground state to the chat socket. On stop, it marks the session inactive,
 * records the time and disconnects the socket. On start, it marks the session active, refreshes
 * remote config after a long enough absence, and reconnects through SocketManager. A bad server
 * URI shows a toast instead of crashing.
 */
package com.solretor.talkspaceapp.sockets

import android.content.Context
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.solretor.talkspaceapp.SolreTorApplication
import java.net.URISyntaxException

class AppLifeCycleObserver(mContext: Context) : LifecycleObserver {
  private val appContext: Context = mContext
  /**
   * Stays 0 until the first stop, so the first start always sees a gap over three seconds and
   * refreshes config.
   */
  private var lastBackgroundTime = 0L

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public fun onEnterBackground() {
    SolreTorApplication.instance.sessionFlag = false
    lastBackgroundTime = System.currentTimeMillis()
    val socket = SocketManager.socket
    if (socket != null) {
      socket.disconnect()
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public fun onEnterForeground() {
      SolreTorApplication.instance.sessionFlag = true
      // Remote config is refreshed only after more than three seconds in the background.
      if (System.currentTimeMillis() - lastBackgroundTime > 3_000) {
          val remoteConfig = SolreTorApplication.instance.remoteConfig
          remoteConfig.activate()
          remoteConfig.fetch()
      }
    try {
      SocketManager.connect()
    } catch (e: URISyntaxException) {
      val text = "Failed to connect to chat server."
      val duration = Toast.LENGTH_LONG
      Toast.makeText(appContext, text, duration).show()
      e.printStackTrace()
    }
  }
}
