/*
 * Builds and posts a notification whose tap reopens FirstTimeExperienceActivity, carrying the
 * action, optional room id and optional custom data as intent extras. The intent is wrapped in a
 * TaskStackBuilder, so the parent activity stack declared for that activity is rebuilt under it.
 * The caller's request code keeps each kind of PendingIntent apart, so notifications of different
 * kinds do not overwrite each other's extras. Nothing is posted when the application instance or
 * the notification service is unavailable.
 */
package com.solretor.talkspaceapp.communication.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import app.util.color

class NotificationHelper {

    companion object {

        fun build(notificationId: Int, action: String, requestCode: Int, roomId: String?, title: String?, message: String?, customData: String?) {
            val app = SolreTorApplication.instance ?: return
            val notificationManager = app.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
            val intent = Intent(app, FirstTimeExperienceActivity::class.java)
            intent.putExtra("notification_extra", true)
            intent.putExtra("notification_action", action)
            // The room and custom-data extras are added only when given, so the receiving activity
            // sees no key at all for a null value.
            roomId?.let {
                intent.putExtra("notification_room_extra", it)
            }
            customData?.let {
                intent.putExtra("customData", it)
            }
            intent.action = "NOTIFICATION_ACTION"
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the activity is brought
            // forward and given the new intent instead of a second one being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)


            val stackBuilder = TaskStackBuilder.create(app)
            stackBuilder.addParentStack(FirstTimeExperienceActivity::class.java)
            stackBuilder.addNextIntent(intent)

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code, so the latest push's data is the one delivered on tap.
            val resultPendingIntent = stackBuilder.getPendingIntent(
                    requestCode,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // On Android 8 and later, the notification is shown only if a channel with this id
            // exists.
            val builder = NotificationCompat.Builder(app, "notification_channel_normal")
            builder.setSmallIcon(R.drawable.notification_icon)
            var currentTime = System.currentTimeMillis()
            builder.setWhen(currentTime)
            builder.setAutoCancel(true)
            builder.setColor(color(R.color.turquoise))
            // The pattern alternates off and on times in milliseconds: wait 500 ms, vibrate 500
            // ms, wait 500 ms, vibrate 500 ms.
            builder.setVibrate(longArrayOf(500, 500, 500, 500))
            // The LED is on for 2000 ms and then off for 2000 ms, repeating.
            builder.setLights(Color.BLUE, 2000, 2000)
            builder.setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
            builder.setContentIntent(resultPendingIntent)
            if (title != null && title.isNotEmpty()) {
                builder.setContentTitle(title)
            }
            // An empty message is treated like a missing one. Otherwise BigTextStyle shows the
            // full text when expanded, and the content text is what appears collapsed.
            message?.let { msg ->
                if (message.isNotEmpty()) {
                    val style = NotificationCompat.BigTextStyle()
                    style.bigText(msg)
                    builder.setStyle(style)
                    builder.setContentText(msg)
                }
            }
            val notification = builder.build()
            // Posting with an id that is already showing replaces that notification instead of
            // adding another.
            notificationManager.notify(notificationId, notification)
        }
    }
}
