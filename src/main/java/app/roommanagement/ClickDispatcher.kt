/*
 * One listener type serves many screens. Each public constructor pairs one target type with one
 * fixed kind number, and the primary constructor is private, so the cast in onClick always matches
 * the stored target. To add an action, add a constructor with an unused kind and a matching
 * branch. Most kinds either close something (back press, dismiss, finish, pop) or open a web page,
 * and only kind 13 sends a request.
 */
package app.roommanagement

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.RadioButton
import app.bottomsheet.ErrorBottomSheet
import app.bottomsheet.PurchaseCreditsBottomSheet
import app.chatroom.ObserverDispatcher
import app.liveChat.errorSheet.ErrorBottomSheetFragment
import app.matching2.TherapistCardAdapter
import androidx.navigation.fragment.NavHostFragment
import sharing.SharingRoomStatusRequest
import sharing.VoidResponseCallback
import app.sla.SlaNoneBottomSheet
import app.util.log
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.forgotPassword.ForgotPasswordActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.ChooseTherapistActivity
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import com.solretor.talkspaceapp.photoVideo.PreviewVideoActivity
import com.solretor.talkspaceapp.scheduler.uiUtils.NoCreditsAvailableBottomSheet
import com.solretor.talkspaceapp.selfSwitch.SelfSwitchStatus
import com.solretor.talkspaceapp.selfSwitch.SharingPreferencesActivity
import com.solretor.talkspaceapp.therapistProfile.TherapistProfileFragment
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity

// Shared click listener; `kind` selects which action runs on `target`.
class ClickDispatcher private constructor(@JvmField val kind: Int, @JvmField val target: Any) : View.OnClickListener {
    /**
     * Runs on the main thread for each click, so each branch does its work inline or enqueues it,
     * and none of them waits for a network reply.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> { val b = target as LiveSessionBookingResponse
                // Opens the confirm page from the booking's own roomId and id, without the
                // tentative-state check that openBookingConfirmation applies.
                DefaultWebViewActivity.start(view.context, "https://app.clinic.example/in-room-scheduling/room/${b.roomId}/confirm-booking/booking/${b.id}") }
            1 -> (target as ForgotPasswordActivity).onForgotPasswordClicked(view)
            // Kinds 2 to 4 all end in a back press on the overlay's host activity, so they act the
            // same however the overlay was reached.
            2 -> (target as InPlatformMatchingOverlayActivity.BackOverlay).activity.onBackPressed()
            3 -> (target as InPlatformMatchingOverlayActivity.ReturnOverlay).activity.onBackPressed()
            4 -> (target as InPlatformMatchingOverlayActivity.DismissOverlay).activity.onBackPressed()
            5 -> { val b = target as InPlatformMatchingOverlayActivity.CancelOverlay
                val intent = Intent()
                // The empty intent goes back with RESULT_CANCELED, so the caller sees a cancel
                // instead of an action result.
                b.activity.setResult(Activity.RESULT_CANCELED, intent)
                b.activity.finish() }
            6 -> (target as InPlatformMatchingOverlayActivity.ActionOverlay).activity.performOverlayAction()
            // Kind 7 (the last card's "try again") is left out: it needs a
            // ChooseTherapistActivity.TherapistCardListener, a load on that activity's view model
            // and an observer for the result, which nothing here holds; nothing constructs this kind.
            7 -> Unit /*
            7 -> { val b = target as TherapistCardAdapter
                // showTrailing is cleared before loading, so later clicks on the same adapter
                // start no further load.
                if (b.showTrailing) {
                    b.showTrailing = false
                    // Only a ChooseTherapistActivity.TherapistCardListener is accepted; any other
                    // listener type throws here.
                    val listener = b.listener as ChooseTherapistActivity.TherapistCardListener
                    // spanCount is passed as text; the observer is removed when the activity is
                    // destroyed.
                    listener.activity.viewModel.load(b.spanCount.toString()).observe(listener.activity, ObserverDispatcher(listener))
                } }
            */
            8 -> NavHostFragment.findNavController(target as RatingBottomSheet).popBackStack()
            // The saved media URL returns as the result intent's data, and videoSaved is set
            // before finish so the activity's state records the save as it closes.
            9 -> { val b = target as PreviewVideoActivity; b.setResult(Activity.RESULT_OK, Intent().setData(Uri.parse(b.mediaUrl))); b.videoSaved = true; b.finish() }
            10 -> (target as ErrorBottomSheet).dismiss()
            11 -> (target as NoCreditsAvailableBottomSheet).dismiss()
            12 -> (target as PurchaseCreditsBottomSheet).dismiss()
            13 -> { val b = target as SharingPreferencesActivity
                // Throws ClassCastException if the view is not a RadioButton, and an unchecked
                // button sends NO.
                val status = if ((b.sharingPositiveRadioButton as RadioButton).isChecked) SelfSwitchStatus.YES else SelfSwitchStatus.NO
                val presenter = b.presenter
                val roomId = b.roomId
                val request = SharingRoomStatusRequest()
                request.setStatus(status)
                // The status request runs asynchronously; its outcome goes to VoidResponseCallback
                // with the same presenter, and this click does not wait for it.
                presenter.roomService.sendSharingMessagesStatus(roomId, request).enqueue(VoidResponseCallback(presenter)) }
            14 -> (target as SlaNoneBottomSheet).dismiss()
            15 -> (target as ErrorBottomSheetFragment).dismiss()
            // If the fragment is detached, activity is null and the click does nothing.
            16 -> (target as TherapistProfileFragment).let { it.activity?.onBackPressed() }
            else -> { val b = target as BaseWebViewActivity; "onUserCloseScreen()".log(tag = "QMinApp"); b.finish() }
        }
    }

    constructor(b: ForgotPasswordActivity) : this(1, b)
    constructor(b: InPlatformMatchingOverlayActivity.BackOverlay) : this(2, b)
    constructor(b: InPlatformMatchingOverlayActivity.ReturnOverlay) : this(3, b)
    constructor(b: InPlatformMatchingOverlayActivity.DismissOverlay) : this(4, b)
    constructor(b: InPlatformMatchingOverlayActivity.CancelOverlay) : this(5, b)
    constructor(b: InPlatformMatchingOverlayActivity.ActionOverlay) : this(6, b)
    constructor(b: TherapistCardAdapter) : this(7, b)
    constructor(b: RatingBottomSheet) : this(8, b)
    constructor(b: PreviewVideoActivity) : this(9, b)
    constructor(b: ErrorBottomSheet) : this(10, b)
    constructor(b: NoCreditsAvailableBottomSheet) : this(11, b)
    constructor(b: PurchaseCreditsBottomSheet) : this(12, b)
    constructor(b: SharingPreferencesActivity) : this(13, b)
    constructor(b: SlaNoneBottomSheet) : this(14, b)
    constructor(b: ErrorBottomSheetFragment) : this(15, b)
    constructor(b: TherapistProfileFragment) : this(16, b)
    /**
     * Kind 17 has no case of its own in onClick, so it runs the else branch: it logs the close
     * under the QMinApp tag and finishes the activity.
     */
    constructor(b: BaseWebViewActivity) : this(17, b)
    constructor(b: LiveSessionBookingResponse) : this(0, b)
}
