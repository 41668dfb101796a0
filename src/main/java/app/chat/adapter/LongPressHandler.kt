/*
 * Maps a long click to one of six actions, picked by an integer code that each public constructor
 * fixes together with its target. The file-holder action toggles starring selection, and the
 * message action runs the first registered debug command whose name starts the message text. The
 * other actions show a dialog or settings view, or set the debug flag on the first-time-experience
 * activity before handing off.
 */
package app.chat.adapter

import android.view.View
import app.debug.AccountSettingsView
import app.util.DebugCommands
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsTimeSlotPickerFragment
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.firstTimeExperience.FirstTimeExperienceActivity
import com.solretor.talkspaceapp.login.LoginActivity
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import java.util.Locale

/**
 * Lets the matching code below read a command's `text` as its name.
 */
private val DebugCommands.Command.name get() = text

/**
 * Long-click handler shared by several screens; [type] selects which target's action runs.
 */
class LongPressHandler private constructor(private val type: Int, private val target: Any) :
    View.OnLongClickListener {
    /**
     * Each constructor pairs its target with one code, so every cast in `onLongClick` matches the
     * stored object.
     */
    constructor(message: ChatRoomMessage) : this(1, message)
    constructor(timeSlotPicker: IrsTimeSlotPickerFragment) : this(2, timeSlotPicker)
    constructor(dashboard: DashboardMainFragment) : this(3, dashboard)
    constructor(activity: FirstTimeExperienceActivity) : this(4, activity)
    constructor(loginActivity: LoginActivity) : this(5, loginActivity)
    constructor(holder: ChatFileViewHolder) : this(0, holder)

    override fun onLongClick(v: View?): Boolean {
        return when (type) {
            0 -> {
                val holder = target as ChatFileViewHolder
                // While a selection is active a long press deselects the item, otherwise it starts
                // a selection; both report the holder's current adapter position.
                if (StarringListFragment.selectionActive) {
                    holder.starringCallback?.onItemDeselected(
                        holder.adapterPosition
                    )
                } else {
                    holder.starringCallback?.onItemSelected(holder.adapterPosition)
                }
                true
            }
            1 -> {
                val chatRoomMessage = target as ChatRoomMessage
                // The `!!` throws if the content string is null; blank text skips command lookup.
                if (v != null && !chatRoomMessage.messageContentString!!.trim().isBlank()) {
                    val text = chatRoomMessage.messageContentString?.trim()?.lowercase(Locale.getDefault())
                    // With lowercased text "cmd arg" and a command named "cmd", `onUse` receives
                    // "arg", and its result becomes the long-click result.
                    DebugCommands.CommandRegistry(v).commands.find { command ->
                        text?.startsWith(command.name) == true
                    }?.let { command ->
                        return command.onUse(text?.removePrefix(command.name)?.trim() ?: "")
                    }
                }
                // Consumes nothing when the view is null, the text is blank or no command matches.
                false
            }
            2 -> {
                val timeSlotPicker = target as IrsTimeSlotPickerFragment
                timeSlotPicker.showNoPaymentMethodsDialog()
                true
            }
            3 -> {
                val dashboard = target as DashboardMainFragment
                dashboard.context?.let(::AccountSettingsView)?.show()
                true
            }
            4 -> {
                val activity = target as FirstTimeExperienceActivity
                FirstTimeExperienceActivity.debugFlag = true
                activity.handleInvitation(true)
                true
            }
            else -> {
                // Reached only through the `LoginActivity` constructor, code 5.
                val loginActivity = target as LoginActivity
                FirstTimeExperienceActivity.debugFlag = true
                loginActivity.attemptLogin()
                true
            }
        }
    }
}
