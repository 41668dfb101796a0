/*
 * Holds one deferred UI or setup step as a numeric code plus a target and an argument, to be run
 * later through Runnable. Each public constructor fixes the code from the types it is given, so a
 * code is always paired with the target and argument types its branch expects. run() switches on
 * that code and casts target and argument back to those types. The steps scroll a message list,
 * replace or schedule chat messages, restyle an email-verification bottom sheet, bind a camera,
 * load an image into a button, open the email-verification screen, set a call-time label or
 * observe a file LiveData.
 */
package app.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.airbnb.lottie.LottieAnimationView
import com.google.common.util.concurrent.ListenableFuture
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.photo.CameraXCameraFragment
import com.solretor.talkspaceapp.firstTimeExperience.QuickMatchRegistrationWebViewActivity
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity

import app.login.events.LoginViewModel
import app.login.events.LoginTrackerHolder

import app.util.dpToPxInt
import app.util.loadImage
import app.util.setGone
import app.util.setPaddingValues
import app.util.setVisible

import app.chat.MessageAdapter

import app.chatroom.ObserverDispatcher
import app.chatroom.BottomSheetClickListener
import app.chatroom.EmailVerificationBottomSheet

import app.data.ChatRoomDataSource

/**
 * Runnable that performs one of several deferred calls, chosen by [action] when it is built.
 */
class ActionRunnable private constructor(
    private val action: Int,
    private val target: Any,
    private val argument: Any
) : Runnable {
    /**
     * Every constructor just picks a code from 12 to 20 for run(). The constructors are not listed
     * in code order.
     */
    constructor(target: ImageButton, argument: Uri)
            : this(17, target, argument)

    constructor(target: LottieAnimationView, argument: EmailVerificationBottomSheet)
            : this(15, target, argument)

    /**
     * Kotlin picks the most specific overload, so an argument typed as ArrayList lands here as
     * code 14. Code 13 is only reached when the argument is statically a List and not an
     * ArrayList.
     */
    constructor(target: ChatRoomFragment, argument: ArrayList<*>)
            : this(14, target, argument)

    constructor(target: ChatRoomFragment, argument: List<*>)
            : this(13, target, argument)

    constructor(target: CameraXCameraFragment, argument: ListenableFuture<*>)
            : this(16, target, argument)

    constructor(target: QuickMatchRegistrationWebViewActivity, argument: String)
            : this(18, target, argument)

    constructor(target: LiveVideoFragment, argument: String)
            : this(19, target, argument)

    constructor(target: BaseWebViewActivity, argument: String)
            : this(20, target, argument)

    constructor(target: MessageAdapter, argument: RecyclerView)
            : this(12, target, argument)

    /**
     * Codes 12 to 20 come only from the constructors, so the else branch is reached only by code
     * 20. A new code needs its own branch above it.
     */
    override fun run() {
        when(action) {
            // The target position is the adapter's item count, which is one past the last index.
            // With 5 items it asks for position 5.
            12 -> {
                (target as MessageAdapter).let {
                    (argument as RecyclerView).smoothScrollToPosition(it.itemCount)
                }
            }
            13 -> {
                (target as ChatRoomFragment).let {
                    // The cast is unchecked, so elements are only cast to ChatRoomMessage as the
                    // loops read them.
                    val messageList = argument as List<ChatRoomMessage>
                    it.showMessageList()
                    val adapter = it.roomAdapter
                    if (messageList.size != 0) {
                        // Replace each matching message in place, by local id when it has one
                        for (message in messageList) {
                            // The position counter restarts at 0 for each incoming message and
                            // tracks the index of existing as the scan advances.
                            var position = 0
                            for (existing in adapter.messages) {
                                // A nonzero local id decides the match alone and ignores
                                // messageIdLong. Only when the local id is 0 is the server id
                                // compared. For example, an incoming message with local id 0 and
                                // messageIdLong 42 that matches index 3 replaces messages[3] and
                                // calls refreshItem(3).
                                if (message.localMessageIdLong != 0L) {
                                    if (message.localMessageIdLong == existing.localMessageIdLong) {
                                        // Setting an element does not change the list's structure,
                                        // and the break leaves the loop right away. An incoming
                                        // message with no match is dropped rather than added.
                                        adapter.messages[position] = message
                                        adapter.refreshItem(position)
                                        break
                                    }
                                } else if (message.messageIdLong == existing.messageIdLong) {
                                    adapter.messages[position] = message
                                    adapter.refreshItem(position)
                                    break
                                }
                                position++
                            }
                        }
                    }
                }
            }
            14 -> {
                (target as ChatRoomFragment).let {
                    val payloadList = argument as ArrayList<Long>
                    // The scroll lock is switched on before the delayed actions are scheduled with
                    // the id list.
                    it.setMessageScrollLock(true)
                    it.scheduleDelayedActions(payloadList)
                }
            }
            15 -> {
                (target as LottieAnimationView).let {
                    val bottomSheet = argument as EmailVerificationBottomSheet
                    // The animation is stopped first, then a static icon is set and the view is
                    // resized to wrap its content.
                    it.cancelAnimation()
                    it.setImageResource(R.drawable.ic_email_verification)
                    val layoutParams = it.layoutParams
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    it.layoutParams = layoutParams
                    // 6.5 dp is converted to pixels and applied only to the top and bottom
                    // padding.
                    val paddingVertical = 6.5F.dpToPxInt()
                    it.setPaddingValues(top = paddingVertical, bottom = paddingVertical)
                    // Fades the view to full opacity, starting after 100 ms and lasting 300 ms, so
                    // it ends 400 ms after this call.
                    it.animate()
                        .alpha(1.0F)
                        .setStartDelay(100)
                        .setDuration(300)
                        .start()

                    // If the sheet's layout is not a ViewGroup, the whole reveal is skipped, but
                    // the icon change above still happens.
                    val layout = bottomSheet.layout as? ViewGroup
                    if (layout != null) {
                        // The transition is started before the visibility changes so that they
                        // animate. A null transition means the default one is used.
                        TransitionManager.beginDelayedTransition(layout, null)
                        bottomSheet.buttonContainer.setVisible()
                        bottomSheet.optionContainer.setVisible()
                        // The sheet layout gets listener code 1 and the first option gets code 2.
                        // The second option is hidden.
                        bottomSheet.layout.setOnClickListener(BottomSheetClickListener(bottomSheet, 1))
                        bottomSheet.titleTextview.setVisible()
                        bottomSheet.option01ButtonTextview.setVisible()
                        bottomSheet.option01ButtonTextview.setOnClickListener(
                            BottomSheetClickListener(bottomSheet, 2)
                        )
                        bottomSheet.option02ButtonTextview.setGone()
                    }
                }
            }
            16 -> {
                (target as CameraXCameraFragment).let {
                    val cameraProviderFuture = argument as ListenableFuture<ProcessCameraProvider>
                    // get() blocks until the future completes and rethrows any failure wrapped in
                    // ExecutionException.
                    it.cameraProvider = cameraProviderFuture.get()
                    // The back camera is preferred. If neither lens exists, the exception is
                    // thrown out of run().
                    it.lensFacing = when {
                        it.hasBackCamera() -> CameraSelector.LENS_FACING_BACK
                        it.hasFrontCamera() -> CameraSelector.LENS_FACING_FRONT
                        else -> throw IllegalStateException("Back and front camera are unavailable")
                    }
                    // Binding needs cameraProvider and lensFacing, so both are set before this
                    // call.
                    it.bindCamera()
                    it.updateCameraUi()
                }
            }
            17 -> {
                (target as ImageButton).let {
                    val uri = argument as Uri
                    // 4 dp of padding is set on every side before the image loads.
                    val padding = 4.0F.dpToPxInt()
                    it.setPadding(
                        /* left   = */ padding,
                        /* top    = */ padding,
                        /* right  = */ padding,
                        /* bottom = */ padding)
                    it.loadImage(uri, clipParentImageViewSize = true, cacheSignature = true)
                }
            }
            18 -> {
                (target as QuickMatchRegistrationWebViewActivity).let {
                    val email = argument as String
                    val viewModel = ViewModelProvider(it).get(LoginViewModel::class.java)
                    val eventsInfo = ChatRoomDataSource(-1, "", "", "", email, "")
                    // The tracker is assigned before the next activity is started.
                    LoginTrackerHolder.tracker = eventsInfo
                    it.startActivity(Intent(it, EmailVerificationSentActivity::class.java))
                    // Called right after startActivity so that the given enter and exit animations
                    // apply to this transition.
                    it.overridePendingTransition(R.anim.slide_and_back_in_from_right, R.anim.back_out)
                }
            }
            19 -> {
                (target as LiveVideoFragment).let {
                    val time = argument as String
                    // The time string is shown exactly as passed in.
                    it.lvTimeCall.text = time
                }
            }
            else -> {
                (target as BaseWebViewActivity).let {
                    val fileName = argument as String
                    // If fileLiveData is null, nothing is observed. The activity is the lifecycle
                    // owner, so the observer follows its lifecycle, and each run adds one more
                    // observer.
                    it.fileLiveData?.observe(it, ObserverDispatcher(it, fileName))
                }
            }
        }
    }
}
