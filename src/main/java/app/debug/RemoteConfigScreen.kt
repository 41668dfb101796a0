/*
 * Debug-only Compose panel that reports the Firebase Remote Config fetch state and lists every
 * active config value. content() draws the status row above the value list, and both read the
 * shared remoteConfig on SolreTorApplication each time they compose. The status row keeps a
 * remembered refreshing flag that swaps its button for a "Refreshing" label while a forced fetch
 * runs.
 */
package app.debug

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.host.ComposeContentHost
import app.core.RemoteConfigFetchListener
import app.delegate.CallbackDispatcher
import app.util.getString3
import app.util.log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET
import com.google.firebase.remoteconfig.FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

class RemoteConfigScreen(context: Context) : ComposeContentHost(context) {

  /**
   * Shown only in debuggable builds; the build check runs first, so the base visibility rule is
   * consulted only when it passes.
   */
  override fun isVisible()
    = SolreTorApplication.instance.isDebuggable && super.isVisible()

  @Composable
  override fun content() {
    renderFetchStatus()
    renderConfigList()
  }

  @Composable
  internal fun renderFetchStatus() {
    val refreshing = remember { mutableStateOf(false) }

    val msLastFetch = SolreTorApplication.instance.remoteConfig.info.fetchTimeMillis
    val diffMsUptimeSinceFetch = System.currentTimeMillis() - msLastFetch
    // Integer division truncates toward zero, so 65,400 ms gives 65, and any gap under one second,
    // including a small negative one, gives 0.
    val secondsAgo = diffMsUptimeSinceFetch / 1000
    // Zero or negative seconds read as "Now" and exactly one second is singular; 65, for example,
    // reads as "65 seconds ago".
    val timeSinceFetch = when (secondsAgo) {
      in Long.MIN_VALUE..0 -> "Now"
      1L -> "1 second ago"
      else -> "$secondsAgo seconds ago"
    }
    // The numbers in the labels are the Firebase status constants; any status not matched here is
    // reported as throttled with its raw value.
    val fetchStatus = when (val lastFetchStatus = SolreTorApplication.instance.remoteConfig.info.lastFetchStatus) {
      LAST_FETCH_STATUS_SUCCESS -> "Success (-1)"
      LAST_FETCH_STATUS_NO_FETCH_YET -> "No fetch yet (0)"
      LAST_FETCH_STATUS_FAILURE -> "Failure (1)"
      else -> "Throttled ($lastFetchStatus)"
    }

    Row(
      modifier = Modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceEvenly,
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Column {
        Text("Last fetched: $timeSinceFetch")
        Text("Fetch status: $fetchStatus")
      }
      // While a forced fetch runs, a label of the same size and with no click handler replaces the
      // button.
      if (refreshing.value) {
        Text(
          text = "Refreshing",
          modifier = Modifier.size(60.dp, 33.dp).background(Color.DarkGray),
          color = Color.Black,
          fontSize = 8.sp,
          textAlign = TextAlign.Center,
        )
      } else {
        Text(
          text = R.string.Force_update_Firebase_RemoteConfig.getString3(),
          modifier = Modifier.size(60.dp, 33.dp).background(Color.DarkGray).clickable {
            refreshing.value = true
            // endRefresh is the only code here that clears the flag, and it is handed to both the
            // dispatcher and the fetch listener.
            val endRefresh = { refreshing.value = false }
            val remoteConfig = SolreTorApplication.instance.remoteConfig
            val dispatcher = CallbackDispatcher(null, null, endRefresh, null)
            val listener = RemoteConfigFetchListener(null, null, endRefresh, remoteConfig, dispatcher)
            "Begin Firebase Remote Config Variables update ->".log(tag = "RemoteConfig")
            // A minimum fetch interval of 0 seconds asks Firebase to bypass its cached values and
            // fetch from the server.
            remoteConfig.fetch(0).addOnCompleteListener(listener)
          },
          color = Color.Black,
          fontSize = 8.sp,
          textAlign = TextAlign.Center,
        )
      }
    }
  }

  @Composable
  internal fun renderConfigList() {
    // Sorting by key gives a stable alphabetical order.
    val configValues = SolreTorApplication.instance.remoteConfig.all.toSortedMap()
    // Height is capped at 300 dp, so a long config list scrolls inside the panel.
    LazyColumn(
      modifier = Modifier
        .heightIn(max = 300.dp)
        .fillMaxWidth()
        .background(Color(0.95f, 0.95f, 0.95f, 1f)),
    ) {
      configValues.forEach { (k, v) ->
        item {
          ConfigEntry(k to v)
        }
      }
    }
  }

  @Composable
  private fun ConfigEntry(entry: Pair<String, FirebaseRemoteConfigValue>) {
    val (key, value) = entry
    Column {
      Text("Variable: $key")
      Text("= ${value.asString()}")
    }
  }
}
