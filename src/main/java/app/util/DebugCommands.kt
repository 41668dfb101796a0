/*
 * Builds a registry of text debug commands for the chat room, each made of a keyword, an optional
 * help line and a handler that gets the rest of the typed line and returns a Boolean.
 * CommandRegistry fills its set once, in its initializer. Most handlers find the ChatRoomFragment
 * through the given view at the moment they run. They then add or remove banners, toggle live
 * chat, play a typing-indicator pattern, insert synthetic messages, edit booking overrides in
 * BookingDataStore or feed a built push message to the push handler. Synthetic messages share the
 * companion counter for their ids. Handlers return false when the arguments match nothing they
 * know or no fragment is found.
 */
package app.util

import app.chat.adapter.FragmentLookup
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.ui.animation.BannerManager.BannerType
import app.chat.banner.BannerViewHolder.LvsContextualReminderData
import app.chatroom.ChatMediaViewModel
import com.google.firebase.messaging.RemoteMessage
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.common.pojo.MessageContentObject
import com.solretor.talkspaceapp.communication.push.SolretorMessagingService
import com.solretor.talkspaceapp.communication.push.handleRemoteMessage
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import androidx.collection.ArraySet
import app.network.NetworkUtils
import dashboard.viewmodel.BookingDataStore

class DebugCommands {
    /**
     * The counter is a single static field (JvmField in a companion), shared by every registry.
     * Handlers pre-decrement it before use, so the first synthetic message gets -2 and each later
     * one is one lower.
     */
    companion object {
        // Fake messages count downwards from -1 so they never clash with real message ids
        @JvmField
        var messageIdCounter = -1L
    }

    /**
     * help prints description when it is non-null and falls back to text otherwise. onUse receives
     * only the argument part of the typed line, which may be an empty string.
     */
    data class Command(
        val text: String,
        val description: String?,
        val onUse: (String) -> Boolean
    )

    /**
     * view is captured by the handlers and read each time a command runs, both for the fragment
     * lookup and for the context. ArraySet keeps its entries ordered by hash code rather than by
     * insertion, so help lists commands in that order.
     */
    class CommandRegistry(view: View) {
        val commands = ArraySet<Command>(0)

        init {
            commands.add(Command("help", null) {
                // An empty argument lists every command. The two topics "override booking" and
                // "add banner" print long usage text. Any other argument shows nothing, yet the
                // handler still returns true.
                if (it.isEmpty()) {
                    var log = ".: Debug Commands :."
                    for (command in commands) {
                        log += "\n" + (command.description ?: command.text)
                    }
                    showToast(log, duration = Toast.LENGTH_LONG)
                } else if (it == "override booking") {
                    showToast(
                        ".: override booking :." +
                                "\nOverrides the first booking you have with the whatever values you want." +
                                "\noverride booking status <never-confirmed/confirmed/complete/...>" +
                                "\noverride booking clear status <- clear the status override" +
                                "\noverride booking scheduledby <client/provider>" +
                                "\noverride booking clear scheduledby <- clear the scheduledby override" +
                                "\noverride booking clear <- clears all overrides",
                        duration = Toast.LENGTH_LONG
                    )
                } else if (it == "add banner") {
                    showToast(
                        ".: add banner :." +
                                "\nAdds a Notification Banner to the top of the chatroom if it is not already there." +
                                "\nPossibilities: reactivation/verification/bh/partner invite/lvs reminder <options>/card declined/live chat/intro lvs reminder"
                                + "\nwith lvs reminder there are <options>: {blank}/under 3/ over 3"
                                + "\n'add banner lvs reminder' - banner for user who has not scheduled a session yet"
                                + "\n'add banner lvs reminder under 3' - banner for user with previous session < 3 months ago"
                                + "\n'add banner lvs reminder over 3' - banner for user with previous session > 3 months ago",
                        duration = Toast.LENGTH_LONG
                    )
                }
                true
            })
            // Looks up the help command by its text and runs its handler with the same arguments,
            // so "man add banner" behaves exactly like "help add banner". It yields false only if
            // no help entry exists.
            commands.add(Command("man", null) { tokens ->
                commands.firstOrNull { it.text == "help" }?.onUse?.invoke(tokens) ?: false
            })
            commands.add(
                Command(
                    "add banner",
                    description = "add banner (optional) <reactivation/verification/bh/partner invite/lvs reminder> <options>"
                ) {
                    // An empty argument maps to MultipleBannersHeader, which the toast reports as
                    // "a random" banner. Any argument that starts with "lvs reminder", such as
                    // "lvs reminder over 3", becomes LvsContextualReminder. Unknown text returns
                    // false before any toast or fragment lookup happens.
                    val type: BannerType = when (it) {
                        "" -> BannerType.MultipleBannersHeader
                        "reactivation" -> BannerType.Reactivation
                        "verification" -> BannerType.EmailVerification
                        "bh" -> BannerType.BehavioralHealth
                        "partner invite" -> BannerType.PartnerInvite
                        "card declined" -> BannerType.CardDeclined
                        "live chat" -> BannerType.LiveChat
                        "intro lvs reminder" -> BannerType.IntroLvsReminder
                        else -> if (it.startsWith("lvs reminder"))
                            BannerType.LvsContextualReminder
                        else return@Command false
                    }
                    showToast(
                        "adding ${if (type == BannerType.MultipleBannersHeader) "a random" else type.name} banner"
                    )
                    val lvsData: LvsContextualReminderData? = if (type == BannerType.LvsContextualReminder) {
                        // Token index 2 holds the option. For example, "lvs reminder under 3"
                        // splits to [lvs, reminder, under, 3], so index 2 is "under". A bare "lvs
                        // reminder" has no index 2, so getOrNull gives null and the else branch
                        // picks NoPreviousSession. Every variant uses a timestamp of 0.
                        when (it.split(" ").getOrNull(2)) {
                            "under" -> LvsContextualReminderData(
                                reminderType = LvsContextualReminderData.LvsReminderType.LastSessionUnderThreeMonthsAgo,
                                reminderTimestamp = 0
                            )
                            "over" -> LvsContextualReminderData(
                                reminderType = LvsContextualReminderData.LvsReminderType.LastSessionOverThreeMonthsAgo,
                                reminderTimestamp = 0
                            )
                            else -> LvsContextualReminderData(
                                reminderType = LvsContextualReminderData.LvsReminderType.NoPreviousSession,
                                reminderTimestamp = 0
                            )
                        }
                    } else null
                    // The toast has already been shown by this point, so a missing fragment still
                    // returns false after "adding ..." appears.
                    val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                        ?: return@Command false
                    // lvsData is null for every type except LvsContextualReminder.
                    fragment.handleBannerAction(type, lvsData)
                    return@Command true
                })
            commands.add(
                Command(
                    "remove banner",
                    description = "remove banner (optional) <reactivation/verification/bh/partner invite/lvs reminder>"
                ) {
                    // Unlike add, this matches "lvs reminder" exactly with no options, so "lvs
                    // reminder under 3" falls to else and returns false.
                    val type: BannerType = when (it) {
                        "card declined" -> BannerType.CardDeclined
                        "reactivation" -> BannerType.Reactivation
                        "verification" -> BannerType.EmailVerification
                        "" -> BannerType.MultipleBannersHeader
                        "bh" -> BannerType.BehavioralHealth
                        "lvs reminder" -> BannerType.LvsContextualReminder
                        "partner invite" -> BannerType.PartnerInvite
                        "live chat" -> BannerType.LiveChat
                        "intro lvs reminder" -> BannerType.IntroLvsReminder
                        else -> return@Command false
                    }
                    showToast(
                        "removing ${if (type == BannerType.MultipleBannersHeader) "a random" else type.name} banner"
                    )
                    val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                        ?: return@Command false
                    fragment.dispatchBannerAction(type)
                    return@Command true
                })
            commands.add(Command("override booking", "override booking <field params/clear (optional) field> ") {
                // Splitting an empty argument yields a single empty token, so split[0] always
                // exists here.
                val split = it.split(" ")
                // Result codes: 1 = applied, 2 = unknown field, 3 = invalid value
                if (split[0] == "clear") {
                    // "clear" on its own drops the whole override object rather than nulling its
                    // fields one by one.
                    if (split.size == 1) {
                        BookingDataStore.overrideData = null
                        showToast("clearing all booking overrides")
                    } else {
                        // Clearing one field creates an empty override object if none exists. As a
                        // result, "clear status" with no prior overrides leaves a non-null object
                        // whose fields are all null. Only codes 1 and 2 come from this when.
                        when (split[1]) {
                            "status" -> {
                                val d = BookingDataStore.overrideData ?: BookingDataStore.BookingOverrideData()
                                d.status = null
                                BookingDataStore.overrideData = d
                                1
                            }
                            "scheduledby" -> {
                                val d = BookingDataStore.overrideData ?: BookingDataStore.BookingOverrideData()
                                d.scheduledByUserType = null
                                BookingDataStore.overrideData = d
                                1
                            }
                            else -> 2
                        }.let { case ->
                            when (case) {
                                1 -> showToast("clearing field ${split[1]}")
                                2 -> showToast("invalid field name: ${split[1]}")
                                else -> showToast("null is not a valid value for field: ${split[1]}")
                            }
                        }
                    }
                } else if (split.size == 2) {
                    // Only exactly two tokens reach here. "status confirmed" applies, while a
                    // value containing a space yields three tokens and nothing is changed.
                    val value: Any? = split[1]
                    when (split[0]) {
                        "status" -> {
                            if (value != null && value !is String) 3
                            else {
                                // The existing override object is reused, so setting status keeps
                                // any scheduledby override already present, and the reverse holds
                                // too.
                                val d = BookingDataStore.overrideData ?: BookingDataStore.BookingOverrideData()
                                d.status = value as String?
                                BookingDataStore.overrideData = d
                                1
                            }
                        }
                        "scheduledby" -> {
                            if (value != null && value !is String) 3
                            else {
                                val d = BookingDataStore.overrideData ?: BookingDataStore.BookingOverrideData()
                                d.scheduledByUserType = value as String?
                                BookingDataStore.overrideData = d
                                1
                            }
                        }
                        else -> 2
                    }.let { case ->
                        when (case) {
                            1 -> showToast("overriding field ${split[0]} with value ${split[1]}")
                            2 -> showToast("invalid field name: ${split[0]}")
                            else -> showToast("${split[1]} is not a valid value for field: ${split[0]}")
                        }
                    }
                }
                // Every clear form returns true, even with an unknown field. Otherwise true needs
                // exactly two tokens, even if the field name was rejected. For example, "foo bar"
                // toasts an invalid field name and returns true, while "status" alone shows
                // nothing and returns false.
                return@Command split[0] == "clear" || split.size == 2
            })
            commands.add(Command(
                text = "livechat",
                description = "livechat <on/off>"
            ) {
              // The fragment is looked up only for on or off. The adapter flag is set first, and
              // the notify call then redraws the footer row that displays it.
              when (it) {
                "on" -> {
                  val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                      ?: return@Command false
                  fragment.roomAdapter.apply {
                      isChatLive = true
                      notifyChatLiveStatusChanged()
                  }
                  showToast("Live Chat Mode: ON")
                  true
                }
                "off" -> {
                  val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                      ?: return@Command false
                  fragment.roomAdapter.apply {
                      isChatLive = false
                      notifyChatLiveStatusChanged()
                  }
                  showToast("Live Chat Mode: OFF")
                  true
                }
                else -> false
              }
            })
            commands.add(Command(text = "typing indicator",
                description = "typing indicator {milliseconds} {milliseconds} ..."
            ) {
                // Each space-separated token is parsed as a Long, and tokens that are not numbers
                // are skipped. For example, "100 abc 300" gives [100, 300]. With no numbers at
                // all, a single 50 ms delay is used.
                val delays = arrayListOf<Long>()
                val splitStrings = it.split(" ")
                for (s in splitStrings) {
                    delays.add(s.toLongOrNull() ?: continue)
                }
                if (delays.isEmpty()) {
                    delays.add(50)
                }
                val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                if (fragment != null) {
                    // The whole delay list is handed to the fragment in order, and only then does
                    // the toast confirm the pattern.
                    fragment.scheduleDelayedActions(delays)
                    showToast("Following typing indicator pattern")
                    return@Command true
                }
                return@Command false
            })
            commands.add(
                Command(
                    text = "messagetype",
                    description = "messagetype <number/name> <params>\n" +
                            "currently only supports 46/livechatupdate with required params `pseudonym:<a name>` and `state:<(join/end)>\n" +
                            "e.g. `messagetype livechatupdate pseudonym:Jordan state:join`"
                )
                {
                    // params[0] selects the message type. The loop below also walks params[0], but
                    // a type token matches neither prefix, so it is ignored.
                    val params = it.split(" ")
                    when (params[0]) {
                        "46", "livechatupdate" -> {
                            // A parameter that is never given stays an empty string and is not
                            // rejected. Only an explicitly empty pseudonym or an unknown state
                            // stops the command.
                            var p: String = ""
                            var s: String = ""
                            for (param in params) {
                                if (param.startsWith("pseudonym:")) {
                                    p = param.removePrefix("pseudonym:")
                                    if (p.isEmpty()) {
                                        showToast("invalid pseudonym: $p")
                                        return@Command false
                                    }
                                } else if (param.startsWith("state:")) {
                                    s = param.removePrefix("state:")
                                    // state is limited to the two values join and end. For
                                    // example, "state:leave" returns false with a toast.
                                    if (s != "join" && s != "end") {
                                        showToast("invalid state: $s")
                                        return@Command false
                                    }
                                }
                            }
                            val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                            if (fragment != null) {
                                val roomMessage = ChatRoomMessage().also {
                                    // One id is used as both the server and local id, so the
                                    // message is told apart from real ones by its negative value.
                                    val id = --messageIdCounter
                                    it.messageIdLong = id
                                    it.localMessageIdLong = id
                                    // Type "46" matches the numeric alias the command accepts
                                    // alongside livechatupdate.
                                    it.messageType = "46"
                                    it.messageContentObject = MessageContentObject().also {
                                        it.pseudonym = p
                                        it.state = s
                                    }
                                    it.createdAtDateString = "2021-07-22 03:43:30"
                                }
                                // Goes through the helper's addMessages extension defined below,
                                // which forwards to addNewMessages.
                                fragment.permissionHelper.addMessages(fragment, fragment.roomAdapter, arrayListOf(roomMessage))
                                return@Command true
                            }
                            return@Command false
                        }
                        else -> {
                            return@Command false
                        }
                    }
                })
            commands.add(
                Command(
                    text = "override livechat",
                    description = "override livechat <clear/therapist/t/client/c/both/b>"
                )
                {
                    // The fragment and its view model are both required before the argument is
                    // even read. If either is missing, the command returns false whatever the
                    // argument.
                    val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                        ?: return@Command false
                    val convo = fragment.viewModel ?: return@Command false

                    // Only clear is acted on here. Every other argument returns false.
                    when (it) {
                        "clear" -> {
                            convo.clearLiveChatPermissionOverride()
                            // After the permission override is cleared, a synthetic type-46
                            // message with pseudonym "therapist" and state "end" is posted,
                            // stamped with the current date from NetworkUtils.
                            val roomMessage = ChatRoomMessage().also {
                                val id = --messageIdCounter
                                it.messageIdLong = id
                                it.localMessageIdLong = id
                                it.messageType = "46"
                                it.messageContentObject = MessageContentObject().also {
                                    it.pseudonym = "therapist"
                                    it.state = "end"
                                }
                                it.createdAtDateString = NetworkUtils.getCurrentDate()
                            }
                            fragment.permissionHelper.addMessages(fragment, fragment.roomAdapter, arrayListOf(roomMessage))
                            true
                        }
                        else -> return@Command false
                    }
                })
            commands.add(
                Command(
                    text = "superbill push",
                    description = "superbill push"
                )
                {
                    // Without a fragment, the room id falls back to "0" and the push is still
                    // built and delivered.
                    val fragment = FragmentLookup.findFragment(view, "view.context") as ChatRoomFragment?
                    val roomId = fragment?.roomIdString ?: "0"
                    val message = RemoteMessage.Builder("toYou").build()
                    // RemoteMessage exposes no setter for its data, so the backing bundle is replaced via reflection
                    message::class.java.getDeclaredField("bundle")
                        .apply { isAccessible = true }
                        .apply {
                            // The host suffix is chosen by substring tests on the API base
                            // address: ".canary", then ".dev", otherwise empty. The result is
                            // spliced into the customData URL together with the room id.
                            val env = if ("https://api.mindhelp.example".contains("canary")) ".canary"
                            else if ("https://api.mindhelp.example".contains("dev")) ".dev"
                            else ""
                            set(message, Bundle().apply {
                                putString("google.to", "toYou")
                                putString("customData", """{"url":"https://app${env}.mindhelp.example/superbills/room/$roomId"}""")
                                putString("pushMessageTypeId", "18")
                                putString("roomId", roomId)
                                putString("title", "Your superbill is ready")
                                putString("message", "You may now download your latest superbill.")
                                putString("from", view.context.getString(com.solretor.talkspaceapp.R.string.gcm_defaultSenderId))
                            })
                        }
                        .also { it.isAccessible = false }

                    // The message goes to the shared handleRemoteMessage function with a fresh
                    // service instance, so it takes the same path as a received push. The command
                    // returns true regardless of the outcome.
                    handleRemoteMessage(message, SolretorMessagingService())
                    true
                })
        }
    }
}

// The chat room's adapter and helper under the names the commands above use.
private var app.chat.MessageAdapter.isChatLive: Boolean
    get() = liveChatActive
    set(value) { liveChatActive = value }

/** The footer row shows the live-chat state, so it is the row redrawn. */
private fun app.chat.MessageAdapter.notifyChatLiveStatusChanged() = refreshFooter()

/**
 * Forwards unchanged to addNewMessages. It is the single insertion route used by the messagetype
 * and override livechat commands for their synthetic messages.
 */
private fun com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomViewHelper.addMessages(
    fragment: ChatRoomFragment, adapter: app.chat.MessageAdapter, messages: List<ChatRoomMessage>,
) = addNewMessages(fragment, adapter, messages)
