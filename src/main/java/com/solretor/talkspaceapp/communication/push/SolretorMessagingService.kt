/*
 * Receives Firebase pushes and turns the app's own pushes into notifications, and reports
 * refreshed push tokens. A message is dropped when no user row is stored. Braze pushes are handed
 * to Braze. Otherwise, only messages from the app's sender id are handled: pushMessageTypeId picks
 * the notification id, action and request code, and types 7 and 9 go through showNotification
 * while types 16 to 18 go through NotificationHelper. A message with no type but with customData
 * gets its room id from the "i" field of that JSON.
 */
package com.solretor.talkspaceapp.communication.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.braze.Braze
import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.liveVideo.LiveVideoServiceV2
import app.util.log
import app.util.executeSafely
import app.network2.NetworkClients
import app.deeplink.AppComponent
import devicetoken.DeviceTokenRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject

/** Handles [remoteMessage] as if [service] had received it from Firebase (the debug push command). */
fun handleRemoteMessage(remoteMessage: RemoteMessage, service: SolretorMessagingService) =
    service.onMessageReceived(remoteMessage)

class SolretorMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // runBlocking keeps the calling thread waiting until the database read and the posting
        // finish. Each early exit uses the return@runBlocking label to leave only this block.
        runBlocking {
            ("From: " + remoteMessage.from).log(tag = "TSMessagingService")

            val room = (SolretorRoomDatabase.getDatabase()).getUserDao().loadUser()
            // When loadUser returns null, the message is dropped before Braze even sees it.
            if (null == room)
                return@runBlocking

            //Handle Braze Notifications
            if (BrazeFirebaseMessagingService.handleBrazeRemoteMessage(SolreTorApplication.instance, remoteMessage)) {
                return@runBlocking
            }

            //Handle non  braze notfication
            ("onMessageReceived: Remote Message: " + remoteMessage.data).log(tag = "TSMessagingService")
            val data = remoteMessage.data
            val from = remoteMessage.from

            val notificationTitle = data["title"]
            val notificationMessage = data["message"]

            // Only the app's own sender is handled; messages from any other sender post nothing.
            if (from == getString(R.string.gcm_defaultSenderId)) {
                val pushMessageTypeId = data["pushMessageTypeId"]
                if (pushMessageTypeId != null) {


                    "onMessageReceived: type $pushMessageTypeId".log(tag = "TSMessagingService")


                    // A value that is not a number makes toInt throw NumberFormatException, which
                    // is not caught here.
                    val id = pushMessageTypeId.toInt()

                    val notificationRoomId = data["roomId"]

                    // Type ids with no branch below post nothing.
                    when (id) {
                        7 -> {
                            // Each type has a fixed notification id, so a new push of the same
                            // type replaces the one already shown. Type 7 and the customData-only
                            // branch share id 1.
                            val notificationId = 1
                            showNotification(notificationId, notificationRoomId, notificationTitle, notificationMessage)
                        }

                        9 -> {
                            val notificationId = 4
                            showNotification(notificationId, notificationRoomId, notificationTitle, notificationMessage)
                        }
                        16 -> {
                            val customData = data["customData"]
                            NotificationHelper.build(5, "NOTIFICATION_ACTION_GO_TO_LIVE_VIDEO_SESSION", 10110, notificationRoomId, notificationTitle, notificationMessage, customData)
                        }
                        17 -> {
                            NotificationHelper.build(6, "notification_action_go_to_scheduler", 10111, notificationRoomId, notificationTitle, notificationMessage, null)
                        }
                        18 -> {
                            // Type 18 needs customData holding JSON with a "url" string. If
                            // customData is missing or the JSON cannot be parsed, the message is
                            // dropped.
                            val customDataStr = data["customData"] ?: return@runBlocking
                            val imageUrl = try {
                                JSONObject(customDataStr).getString("url")
                            } catch (e: JSONException) {
                                e.message.log()
                                return@runBlocking
                            }

                            // The extracted url, not the raw JSON, is passed on as the customData
                            // extra, and no room id is attached.
                            NotificationHelper.build(7, "NOTIFICATION_ACTION_LAUNCH_WEBVIEW", 10112, null, notificationTitle, notificationMessage, imageUrl)
                        }
                    }
                } else if (data.containsKey("customData")) {
                    ("onMessageReceived: " + data["customData"]).log(tag = "TSMessagingService")

                    var roomId: String? = null
                    val customDataStr = data["customData"]

                    // Any failure, whether unparseable JSON or a missing "i" key, leaves roomId
                    // null. The notification is still shown, just without the room extras.
                    roomId = try {
                        val jsonObj = JSONObject(customDataStr)
                        jsonObj.getString("i")
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }


                    val notificationId = 1
                    showNotification(notificationId, roomId, notificationTitle, notificationMessage)
                }
            }
        }
    }


    fun showNotification(notificationId: Int, roomId: String?, title: String?, message: String?){

        // While sessionFlag is set, nothing is posted.
        if (SolreTorApplication.instance.sessionFlag) {
            return
        }
        val intent = Intent(applicationContext,
                FirstTimeExperienceActivity::class.java)
        // Pass the room id the notification was targeted for
        intent.putExtra("notification_extra", true)
        // The go-to-room action is set only together with a room id, so a notification without a
        // room just opens the activity.
        roomId?.let {
            intent.putExtra("notification_action", "notification_action_go_to_room_extra")
            intent.putExtra("notification_room_extra", it)
        }
        // This extra is added only on this path, not by NotificationHelper.build.
        intent.putExtra("FROM_NOTIFICATION", true)
        intent.action = "NOTIFICATION_ACTION"
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)




        // The cast allows null, and posting at the end is skipped when the service is unavailable.
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?

        val stackBuilder = TaskStackBuilder.create(applicationContext)
        stackBuilder.addParentStack(FirstTimeExperienceActivity::class.java)
        stackBuilder.addNextIntent(intent)

        // The notification id is the request code, so notifications with different ids keep
        // their own extras. FLAG_IMMUTABLE is required
        // from Android 12.
        val resultPendingIntent = stackBuilder.getPendingIntent(
                notificationId,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(applicationContext,"notification_channel_normal")
        builder.setSmallIcon(R.drawable.notification_icon)
        val currentTime = System.currentTimeMillis()
        builder.setWhen(currentTime)
        builder.setAutoCancel(true)
        builder.setColor(ContextCompat.getColor(
            applicationContext,
            R.color.turquoise
        ))
        builder.setVibrate(longArrayOf(500, 500, 500, 500))
        builder.setLights(Color.BLUE, 2000, 2000)
        builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)

        if ( title != null && title.isNotEmpty()) {
            builder.setContentTitle(title)
        }
        // An empty message is treated like a missing one, and BigTextStyle lets the full text show
        // when the notification is expanded.
        if ((message != null) && message.isNotEmpty()) {
            val style = NotificationCompat.BigTextStyle()
            style.bigText(message)
            builder.setStyle(style)
            builder.setContentText(message)
        }
        builder.setContentIntent(resultPendingIntent)
        notificationManager?.notify(notificationId,builder.build())
    }
    // The work runs on an IO coroutine in GlobalScope, so this method returns at once and the work
    // is not tied to the service's lifetime.
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        GlobalScope.launch(Dispatchers.IO) {

        val brazeInstance = Braze.getInstance(SolreTorApplication.instance)

        // Braze gets the token even when no user is stored. The server is told about it only when
        // loadUser finds a user.
        brazeInstance.registeredPushToken = token
        var room = (SolretorRoomDatabase.getDatabase()).getUserDao().loadUser()
        if (null == room)
            return@launch
        val userId = room!!.id
        val androidVersion = Build.VERSION.SDK_INT.toString()
        val deviceName = SolreTorApplication.instance.deviceName
        // The request sends the stored user id, the token, the SDK level as a string and the
        // device name.
        val networkCall = NetworkClients.getLiveVideoApi().create(LiveVideoServiceV2::class.java).sendDeviceToken(
            DeviceTokenRequest(userId, token,"3.32.3",
                androidVersion, deviceName, true))
        networkCall.executeSafely()
        }
    }

}
