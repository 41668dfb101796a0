/*
 * Translates an incoming intent into a navigation route and hands it to the navigation store. A
 * URL under the app's https host is tested against path patterns in a fixed order; the first match
 * builds a room, scheduler, clinical-progress, referral or web-view route and returns. A signup
 * link stores partner invitation values instead. Push extras are read only when the intent has no
 * URL, and there the notification action picks a live-video, web-view or scheduler route. Each
 * built route passes a guard that drops it, with a log line, when it is the bare dashboard route
 * with default data.
 */
package app.deeplink2

import android.content.Intent
import app.chat2.BookingDeepLink
import app.deeplink.AppComponent
import app.deeplink.BookingChatRoomData
import app.deeplink.ChatRoomData
import app.deeplink.ChatRoomPath
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.LanvoVexTarget
import app.deeplink.PathRoute
import app.util.log
import app.deeplink.DeepLinkData
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.debugLogBuffer

class UniversalDeepLinkHandler : IntentCallback {
    /**
     * Every path through the URL branch ends in a return, so an intent with any data never reaches
     * the extras section; a URL outside the host is dropped at the first check.
     */
    override fun handleIntent(intent: Intent) {
        // An intent carrying a URL is handled here only; push extras are not looked at then
        intent.data?.toString()?.let { url ->
            if (!url.startsWith("https://app.counseling.example/")) return
            // Links of the form host/dl/?to=<path> carry the in-app path after the prefix, and the
            // patterns below test that remainder, not the full URL.
            if (url.startsWith("https://app.counseling.example/dl/?to=")) {
                // For example host/dl/?to=/room/42/ leaves /room/42/, which misses the scheduler
                // and room-details patterns and matches the plain room pattern with id 42.
                val deeplink = url.removePrefix("https://app.counseling.example/dl/?to=")

                // See if deep-link indicates in-room scheduler
                """^/in-room-scheduling/room/([0-9]+)(/|)$"""
                    .toRegex()
                    .find(deeplink)
                    ?.groups
                    ?.get(1)?.value?.toLong()?.takeIf { it > 0L }
                    ?.let { chatRoomId ->
                        log("Deep-linking to In-Room Scheduler for ChatRoom $chatRoomId")
                        // The in-room scheduler step is the only thing that makes this route differ
                        // from the room-management route.
                        DashboardDeeplinkFactory()
                            .run { createChatroomDeeplink(chatRoomId).createRoomPackage().createInRoomScheduler() }
                            .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                            ?.also { AppComponent().navigationStore.setRoute(it) }
                            ?: log("You didn't set a deeplink!!!!")
                        // Returning here stops the later patterns from running, even when the
                        // guard rejected the route.
                        return
                    }

                // See if deep-link indicates room management
                """/room/([0-9]+)/room-details(/|)$"""
                    .toRegex()
                    .find(deeplink)
                    ?.groups
                    ?.get(1)?.value?.toLong()?.takeIf { it > 0L }
                    ?.let { chatRoomId ->
                        log("Deep-linking to Room Management for ChatRoom $chatRoomId")
                        // This pattern has no ^ anchor, so a room-details path is matched anywhere
                        // in the remainder; /x/room/9/room-details still yields room 9.
                        DashboardDeeplinkFactory()
                            .run { createChatroomDeeplink(chatRoomId).createRoomPackage() }
                            .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                            ?.also { AppComponent().navigationStore.setRoute(it) }
                            ?: log("You didn't set a deeplink!!!!")
                        return
                    }

                // See if deep-link is just to Chat Room
                """^/room/([0-9]+)(/|)$"""
                    .toRegex()
                    .find(deeplink)
                    ?.groups
                    ?.get(1)?.value?.toLong()?.takeIf { it > 0L }
                    ?.let { chatRoomId ->
                        log("Deep-linking to ChatRoom $chatRoomId")
                        // An id of 0 fails the takeIf on the id, so /room/0 skips every room
                        // pattern and ends at the web-view fallback with the full URL.
                        DashboardDeeplinkFactory().createChatroomDeeplink(chatRoomId)
                            .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                            ?.also { AppComponent().navigationStore.setRoute(it) }
                            ?: log("You didn't set a deeplink!!!!")
                        return
                    }

                // See if deep-link indicates clinical progress
                """/room/([0-9]+)/clinical-progress(/|)$"""
                    .toRegex()
                    .find(deeplink)
                    ?.groups
                    ?.get(1)?.value?.toLong()?.takeIf { it > 0L }
                    ?.let { chatRoomId ->
                        log("Deep-linking to Clinical Progress $chatRoomId")
                        // Unlike the other room routes, this one is assembled directly from the
                        // factory's deeplink, a ChatRoomData for the id and the DralaLio path,
                        // without the chat room builder calls.
                        DashboardDeeplinkFactory()
                            .let { PathRoute(it.deeplink, ChatRoomData(chatRoomId), ChatRoomPath.DralaLio) }
                            .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                            ?.also { AppComponent().navigationStore.setRoute(it) }
                            ?: log("You didn't set a deeplink!!!!")
                        return
                    }

                // See if deep-link indicates friend referral
                "/rooms\\?action%3Dfriend-referral$".toRegex().find(deeplink)?.let {
                    // The pattern needs the literal rooms?action%3Dfriend-referral at the end of
                    // the remainder; %3D is the percent-encoded =, so a decoded
                    // action=friend-referral does not match.
                    log("Deep-linking to Friend Referral")
                    // The referral route carries a fresh LanvoVexTarget rather than a room id.
                    DashboardDeeplinkFactory().let { PathRoute(it.deeplink, LanvoVexTarget(), ChatRoomPath.Referral) }
                        .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                        ?.also { AppComponent().navigationStore.setRoute(it) }
                        ?: log("You didn't set a deeplink!!!!")
                    return
                }

                // Got here, invoke web view deep-link generator
                log("Deep-linking to DefaultWebViewActivity with URL: $deeplink")
                // The fallback passes the whole original URL, prefix included, to the web-view
                // route, while the log above shows only the stripped path.
                url.let(DashboardDeeplinkFactory()::createWebViewDeeplink)
                    .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                    ?.also { AppComponent().navigationStore.setRoute(it) }
                    ?: log("You didn't set a deeplink!!!!")
            } else if (url.startsWith("https://app.counseling.example/")) {
                // Removing the host without its trailing slash keeps the leading / that the signup
                // pattern expects.
                val deeplink = url.removePrefix("https://app.counseling.example")
                // See if this is a Partner invite link
                """/signup\?invitationToken=(.+)&invitationKey=(.+)""".toRegex().find(deeplink)?.run {
                    // Both captures are greedy: host/signup?invitationToken=abc&invitationKey=xyz
                    // gives token abc and key xyz, but any later &param stays inside the key.
                    val inviteToken = groups[1]?.value
                    val invitationKey = groups[2]?.value
                    if (inviteToken != null && invitationKey != null) {
                        // Invitation values are stored as captured, with no decoding here, and
                        // invite links set no route.
                        AppComponent().core.partnerInvitePrefs.setInvitation(inviteToken, invitationKey)
                    }
                }
            }
            return
        }

        // Reached only for intents without data, whose payload travels in extras.
        intent.extras?.also {

            if (it.getString("notification_action") != null) {
                SolreTorApplication.instance.debugLogBuffer.addEntry("UniversalDeepLinkHandler->processPushNotificationDeepLinks() - ${it.getString("notification_action")}")
            }

            // Actions are matched exactly and case-sensitively; a missing or unknown action
            // matches no branch and nothing happens.
            when (it.getString("notification_action")) {
                "NOTIFICATION_ACTION_GO_TO_LIVE_VIDEO_SESSION" -> it
                    .getString("notification_room_extra")
                    ?.toLongOrNull()
                    ?.let { roomId ->
                        it.getString("customData")?.let {
                            // customData must parse as BookingDeepLink and carry a bookingId. A
                            // parse error becomes null, so a bad payload, like a non-numeric room
                            // extra, sets no route and logs nothing.
                            try {
                                GsonInstrumentation.fromJson(Gson(), it, BookingDeepLink::class.java)
                            } catch (e: Exception) {
                                null
                            }
                        }?.bookingId?.let { bookingId ->
                            DashboardDeeplinkFactory()
                                .createChatroomDeeplink(roomId)
                                .createRoomPackage()
                                .let { PathRoute(it.deeplink, BookingChatRoomData(it.deeplinkData as ChatRoomData, bookingId), ChatRoomPath.LiveVideoSession) }
                                .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                                ?.also { AppComponent().navigationStore.setRoute(it) }
                                ?: log("You didn't set a deeplink!!!!")
                        }
                    }
                "NOTIFICATION_ACTION_LAUNCH_WEBVIEW" -> it.getString("customData")
                    ?.takeIf { content -> content.startsWith("https://app.counseling.example/") }
                    ?.let { content ->
                    log("Deep-linking from push notification to DefaultWebViewActivity with URL: $content")
                    // Only URLs on the app's host are accepted from this push; other content is
                    // ignored without a log.
                    DashboardDeeplinkFactory()
                        .createWebViewDeeplink(content)
                        .takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                        ?.also { AppComponent().navigationStore.setRoute(it) }
                        ?: log("You didn't set a deeplink!!!!")
                }
                "notification_action_go_to_scheduler" -> it
                    .getString("notification_room_extra")
                    ?.toLongOrNull()
                    ?.let {
                        // The room and scheduler steps give the same route as the in-room-scheduler
                        // URL. Any id that parses as a Long is accepted, 0 included.
                        DashboardDeeplinkFactory().createChatroomDeeplink(it).createRoomPackage()
                    }?.createInRoomScheduler()?.let {
                        // The guard runs inside let, so a missing or non-numeric room extra skips
                        // both the navigation and the fallback log.
                        it.takeIf { it.deeplink != "dashboard" || it.deeplinkData != DeepLinkData() }
                            ?.also { AppComponent().navigationStore.setRoute(it) }
                            ?: log("You didn't set a deeplink!!!!")
                    }

            }
        }
    }

}
