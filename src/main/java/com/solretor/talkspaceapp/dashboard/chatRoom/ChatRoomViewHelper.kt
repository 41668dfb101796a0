package com.solretor.talkspaceapp.dashboard.chatRoom

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import app.chat.MessageAdapter
import app.chatroom.ChatRoomActionHandler
import app.chatroom.ChatRoomClickListener
import app.chatroom.MediaOptionsBottomSheet
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import app.deeplink.AppComponent
import app.util.findFragmentActivity
import app.util.getParentFragmentManagerSafe
import app.util.getString3
import app.util.isFragmentAlive
import app.util.loadImage
import app.util.log
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import androidx.core.content.ContextCompat
import app.chat2.DashboardRoom
import app.delegate.TaskRunnable

/**
 * Helper class for managing chat room related view specific operations and behaviors.
 */
class ChatRoomViewHelper {

    /**
     * Data class representing a view holder for the header views in the chat room.
     */
    data class HeaderViewsViewHolder(
        val therapistImage: AppCompatImageView,
        val coupleProfileImage: AppCompatImageView,
        val therapistProfileBackgroundImage: View,
        val therapistProfileImage: AppCompatImageView,
        val therapistName: TextView,
        val therapistDescription: TextView,
        val therapistAvailabilityImage: AppCompatImageView,
        val backButton: AppCompatImageView
    )

    /**
     * Subscriptions are taken from a new AppComponent created with this helper.
     */
    val subscriptions = AppComponent().chatroom


    // restrictedActionCallback holds a reference to the current restricted action callback.
    var restrictedActionCallback: RestrictedActionCallback? = null

    // pendingRestrictedAction holds the current restricted action that is awaiting permission.
    var pendingRestrictedAction: RestrictedAction? = null

    /** The fragment's names for the pending action and its callback. */
    var pendingPermission: RestrictedAction?
        get() = pendingRestrictedAction
        set(value) { pendingRestrictedAction = value }

    var permissionCallback: RestrictedActionCallback?
        get() = restrictedActionCallback
        set(value) { restrictedActionCallback = value }

    fun addNewMessages(chatRoomFragment: ChatRoomFragment, roomAdapter: MessageAdapter?, messages: List<ChatRoomMessage>?) {
        if (roomAdapter != null) updateMessagesOnUiThread(chatRoomFragment, roomAdapter, messages)
    }

    /**
     * FIFO queue. The head is the action currently in progress and stays queued until
     * runNextPendingAction removes it.
     */
    val pendingUiActions: ArrayList<() -> Unit> = ArrayList()

    /**
     * Method to update the messages on the UI thread.
     * @param chatRoomFragment The ChatRoomFragment to update the messages on.
     * @param roomAdapter The MessageAdapter to update the messages.
     * @param messages The list of messages to update.
     */
    fun updateMessagesOnUiThread(
        chatRoomFragment: ChatRoomFragment,
        roomAdapter: MessageAdapter,
        messages: List<ChatRoomMessage>?
    ) {
        // Check if the messages list is empty or null, if it is, return
        if (messages.isNullOrEmpty()) {
            // A null or empty list posts no UI task.
            return
        }

        // Check if the lifecycle activity is null, if it is, return
        val lifecycleActivity = chatRoomFragment.activity ?: return

        // Run a task on the UI thread to update the messages
        lifecycleActivity.runOnUiThread(
            TaskRunnable(
                chatRoomFragment,
                roomAdapter,
                messages
            )
        )
    }

    /**
     * Method to bind the therapist view holder.
     * @param fragment The ChatRoomFragment to bind the therapist view holder to.
     * @param room The DashboardRoom object to get the room details from.
     * @param viewHolder The HeaderViewsViewHolder object to bind the therapist view holder.
     */
    fun bindTherapistViewHolder(
        fragment: ChatRoomFragment,
        room: DashboardRoom?,
        viewHolder: HeaderViewsViewHolder?
    ) {
        // Check if the room is null, if it is, return
        if (room == null || viewHolder == null) {
            // Each early return below leaves all header views exactly as they were.
            return
        }

        // Check if the fragment is alive, if it is not, return
        if (!fragment.isFragmentAlive()) {
            return
        }

        // Return if no fragment activity is found for the fragment
        fragment.findFragmentActivity() ?: return

        // Get the image to load from the room
        val client = room.clientsJson

        // IllegalStateException thrown while binding is ignored
        try {
            // Display the therapist information or no matches message based on the room type
            if (room.isNoMatchesCase2()) {
                // No-matches rooms show a fixed icon with its tint removed, hide the couple and
                // profile images, and show the first name with no description.
                viewHolder.therapistImage.setVisible()
                viewHolder.therapistImage.setImageResource(R.drawable.ic_no_matches_icon)
                viewHolder.therapistImage.setImageTintList(null)
                viewHolder.coupleProfileImage.setGone()
                viewHolder.therapistProfileBackgroundImage.setGone()
                viewHolder.therapistProfileImage.setGone()
                viewHolder.therapistAvailabilityImage.setInvisible()

                viewHolder.therapistName.text = room.firstName
                viewHolder.therapistDescription.setGone()
            } else {
                // Load the therapist's image based on the room type
                if (room.isCouplesRoom) {
                    viewHolder.therapistImage.setInvisible()
                    viewHolder.coupleProfileImage.setVisible()
                    viewHolder.therapistProfileBackgroundImage.setVisible()
                    viewHolder.therapistProfileImage.setVisible()

                    // Couples rooms keep therapistImage INVISIBLE rather than GONE, so it still
                    // takes up layout space.
                    viewHolder.therapistProfileImage.loadImage(client)
                } else {
                    viewHolder.therapistImage.setVisible()
                    viewHolder.therapistImage.loadImage(client)
                    viewHolder.coupleProfileImage.setGone()
                    viewHolder.therapistProfileBackgroundImage.setGone()
                    viewHolder.therapistProfileImage.setGone()
                }

                // Set the therapist's name and availability status based on the room type
                val therapistName = room.fullName
                "Setting therapist - $therapistName".log()
                viewHolder.therapistName.text = therapistName

                // "primary" and "psychiatrist" hide the availability icon. Any other value,
                // including null, shows it with the matching agent text.
                when (room.avatarUrl) {
                    "primary" -> {
                        // Any subtitle other than "time-off" or "available", including null, is
                        // shown as off today.
                        viewHolder.therapistDescription.text = when (room.subtitle) {
                            "time-off" -> R.string.availability_on_time_off.getString3()
                            "available" -> R.string.availability_working_today.getString3()
                            else -> R.string.availability_off_today.getString3()
                        }

                        viewHolder.therapistAvailabilityImage.setInvisible()
                    }

                    "psychiatrist" -> {
                        viewHolder.therapistDescription.setText(R.string.Psychiatry)
                        viewHolder.therapistAvailabilityImage.setInvisible()
                    }

                    else -> {
                        viewHolder.therapistDescription.setText(R.string.Matching_agent)
                        viewHolder.therapistAvailabilityImage.setVisible()
                    }
                }
            }

            // Set the back button click listener
            viewHolder.backButton.setOnClickListener(ChatRoomClickListener(fragment, 14))
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Checks the permissions for the given restricted action.
     *
     * @param chatRoomFragment The fragment that requests the permissions.
     * @param restrictedAction The restricted action to check permissions for.
     * @param callback The restricted action callback to be executed after checking permissions.
     */
    fun checkRestrictedActionPermissions(
        chatRoomFragment: ChatRoomFragment,
        restrictedAction: RestrictedAction,
        callback: RestrictedActionCallback
    ) {
        // Store the current pending restricted action and callback.
        pendingRestrictedAction = restrictedAction
        // Both are stored before the context check, so they remain set even when the method
        // returns early with no context.
        restrictedActionCallback = callback

        // Check if the context is available.
        val context = chatRoomFragment.context ?: return // Context is null, exit the function.

        // Check if any of the permissions are denied.
        var arePermissionsGranted = true
        // Every listed permission is required. The scan stops at the first one not granted.
        for (permission in restrictedAction.permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                arePermissionsGranted = false
                break
            }
        }

        // If permissions are denied, request them.
        if (!arePermissionsGranted) {
            // All of the action's permissions are requested, not only the missing ones. SharePdf
            // and SharePhotoOrVideo share code 101, so pendingRestrictedAction, not the request
            // code, identifies which one is pending.
            chatRoomFragment.requestPermissions(restrictedAction.permissions, restrictedAction.requestCode)
        } else {
            // Permissions are granted, execute the callback.
            (callback as ChatRoomActionHandler).onOptionSelected(restrictedAction)
        }
    }

    /**
     * Interface representing the callback for a restricted action.
     */
    interface RestrictedActionCallback {
        fun onOptionSelected(restrictedAction: RestrictedAction)

        fun onPermissionGranted(restrictedAction: RestrictedAction) = onOptionSelected(restrictedAction)
    }

    /**
     * Enum class representing a restricted action.
     *
     * @param order The order of the restricted action.
     * @param permissions The permissions required for the action.
     * @param requestCode The request code associated with the action.
     * @param rationale Description of what the permissions give access to.
     */
    enum class RestrictedAction(
        order: Int,
        val permissions: Array<String>,
        val requestCode: Int,
        val rationale: String
    ) {
        RecordVideo(
            4,
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
            103,
            "the camera or/and storage"
        ),
        /**
         * TakePhoto asks only for CAMERA, unlike RecordVideo which also needs RECORD_AUDIO.
         */
        TakePhoto(3, arrayOf(Manifest.permission.CAMERA), 102, "the camera or/and storage"),
        SharePdf(2, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101, "the storage"),
        SharePhotoOrVideo(2, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 101, "the storage"),
        RecordAudio(5, arrayOf(Manifest.permission.RECORD_AUDIO), 104, "audio recording or/and storage");

        val description: String get() = rationale
    }

    /**
     * Runs the next pending action in the pendingUiActions queue.
     */
    fun runNextPendingAction() {
        // Check if there are no pending actions.
        if (pendingUiActions.isEmpty()) {
            // Calling this with an empty queue does nothing.
            return // Queue is empty, exit the function.
        }

        // Remove the first pending action from the queue.
        pendingUiActions.removeFirst()

        // Execute the next pending action if available.
        pendingUiActions.firstOrNull()?.invoke()
    }

    /**
     * Shows the media options bottom sheet.
     * @param chatRoomFragment The ChatRoomFragment to show the media options bottom sheet on.
     */
    fun showMediaOptions(chatRoomFragment: ChatRoomFragment) {
        // Get the FragmentManager from the ChatRoomFragment.
        val fragmentManager = chatRoomFragment.getParentFragmentManagerSafe() ?: return

        // Show the MediaOptionsBottomSheet as a bottom sheet dialog.
        MediaOptionsBottomSheet().show(fragmentManager, "MediaOptionsBottomSheet")
    }

    // The names the chat room observer uses for the members above
    val sequentialFunctions: ArrayList<() -> Unit> get() = pendingUiActions
    fun showNextAction() = runNextPendingAction()
    val deepLinkManager = deeplink.DeepLinkManager()
    /** The chat action of a pending link: the media options of a private room. */
    fun showRoomIntro(fragment: ChatRoomFragment) = showMediaOptions(fragment)
    fun bindTherapistHeader(fragment: ChatRoomFragment, room: DashboardRoom?, viewHolder: HeaderViewsViewHolder?) =
        bindTherapistViewHolder(fragment, room, viewHolder)
}
