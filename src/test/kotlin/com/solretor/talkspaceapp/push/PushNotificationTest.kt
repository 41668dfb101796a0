/*
 * Checks that a new-message push shows a notification. A user row is inserted straight into the
 * local database so the app treats someone as signed in. The push is then delivered to the
 * messaging service. The test expects the notification's title, text and channel.
 */
package com.solretor.talkspaceapp.push

import android.app.Notification
import app.data.ChatRoomDataSource
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A new-message push for a signed-in user, with the app in the background, shows a notification. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {
    @Test
    fun aNewMessagePushShowsItsTitleAndText() {
        // The user is inserted directly, without a backend rule, because only the local signed-in
        // state matters here.
        runBlocking {
            SolretorRoomDatabase.getDatabase().getUserDao().insertUser(ChatRoomDataSource(7, "Ada", "Ada", "L", "ada@example.com", null))
        }
        // Message type "7" is the new-message kind, the same type PushTapTest uses.
        pushArrives("pushMessageTypeId" to "7", "roomId" to "12", "title" to "Dana", "message" to "How did the week go?")

        // The notification is looked up under id 1.
        val shown = notification(1)!!
        assertEquals("Dana", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("How did the week go?", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("notification_channel_normal", shown.channelId)
    }
}
