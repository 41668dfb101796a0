/*
 * Routes clicks from many chat, dashboard, survey and sign-up screens through one
 * View.OnClickListener. Each public constructor pairs one target type with an integer kind.
 * onClick switches on that kind, casts target back to the matching type and runs that screen's
 * action: opening a web page, navigating, showing a sheet or dialog, copying to the clipboard or
 * animating a banner. Many branches first check connectivity or find the hosting activity and its
 * current fragment from the clicked view's context, and skip the action, sometimes with a toast,
 * when these are missing. The private extension properties at the end supply names that some
 * branches read.
 */
package app.clicks

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dralaLio.DralaLioAssessmentReadyFragment
import com.solretor.talkspaceapp.dralaLio.completedSurveys.LearnMoreSurveyBottomSheet
import com.solretor.talkspaceapp.dralaLio.surveyResult.DralaLioSurveyResultsFragment
import com.solretor.talkspaceapp.customViews.BottomSheetChoiceView
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsReviewCancellationPolicyBottomSheetDialog
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import com.solretor.talkspaceapp.dashboard.photo.CameraXGalleryFragment
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import com.solretor.talkspaceapp.dashboard.sharedFiles.SharedFilesFragment
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity
import com.solretor.talkspaceapp.starring.ui.StarringListFragment
import com.solretor.talkspaceapp.starring.ui.StarringNavHostActivity
import com.solretor.talkspaceapp.ui.activities.AssessmentFunnelWebViewActivity
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import androidx.navigation.fragment.NavHostFragment
import app.network.NetworkUtils
import androidx.navigation.Navigation
import app.util.ParentViewHolder as EndpointsViewer
import app.util.findActivity
import app.util.getViewModelFromActivity
import app.util.log
import app.util.navigateSafely
import app.util.showToast
import app.util.setVisible
import app.chat.adapter.BookingMessageViewHolder
import app.chat.adapter.ChatFileViewHolder
import app.chat.adapter.ContentMessageViewHolder
import app.chat.adapter.JoinLinkViewHolder
import app.chat.adapter.LiveSessionMessageHolder
import app.chat.adapter.LiveSessionViewHolder
import app.chat.adapter.OfferViewHolder
import app.chat.adapter.BaseOfferViewHolder
import app.chat.adapter.SessionCompletedViewHolder
import app.chat.adapter.VideoCallNavigationHandler as SessionJoinLambda
import app.chat.adapter.SessionJoinViewHolder
import app.chat.adapter.TherapistMessageViewHolder
import app.chat.adapter.TreatmentIntakeViewHolder
import app.chat.banner.CardDeclinedHolder
import app.chat.banner.EmailVerificationHolder
import app.chat.banner.AnimationUpdateListener as HeaderUpdateListener
import app.chat.banner.MultipleBannersHeaderHolder
import app.chat.banner.PartnerInviteBannerHolder
import app.ui.animation.BannerManager
import app.chatroom.AudioPreviewViewHolder
import app.chatroom.ChatRoomFragmentArgs
import app.chatroom.EmailVerificationBottomSheet
import audio.AudioEvent
import app.tortarex.DralaLioFragmentArgs
import app.ui.selection.SearchableBottomSheetFragment
import app.ui.selection.SelectionHandler
import app.experiment.BaseFragment
import dashboard.viewmodel.DialogDismissListener
import dashboard.viewmodel.SetLongValueLambda
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.DeepLinkData
import app.chat2.DashboardRoom
import app.chat2.LiveSessionTool
import app.camera.ChatRoomSessionState
import app.roommanagement.MessageBindings

/**
 * The primary constructor is private, so kind can only be set by the typed constructors below.
 * That keeps kind and the runtime type of target in step, which is what lets each branch in
 * onClick cast target without checking first.
 */
class ClickHandler private constructor(
    val kind: Int,
    val target: Any,
) : View.OnClickListener {

    /**
     * Each constructor fixes a distinct kind for its parameter type. A new target type needs both
     * a new constructor with an unused code and a matching branch in onClick; otherwise its clicks
     * fall into the else branch.
     */
    constructor(target: DralaLioAssessmentReadyFragment) : this(13, target)
    constructor(target: LearnMoreSurveyBottomSheet) : this(14, target)
    constructor(target: DralaLioSurveyResultsFragment) : this(15, target)
    constructor(target: BottomSheetChoiceView) : this(16, target)
    constructor(target: IrsReviewCancellationPolicyBottomSheetDialog) : this(23, target)
    constructor(target: DashboardMainFragment) : this(24, target)
    constructor(target: CameraXGalleryFragment) : this(27, target)
    constructor(target: RoomManagementFragment) : this(29, target)
    constructor(target: MessageBindings.MessageData) : this(28, target)
    /**
     * If an argument's type matches more than one constructor here, Kotlin picks the most specific
     * overload. So kind 17 is used only when no narrower constructor fits the argument's type.
     */
    constructor(target: BaseFragment) : this(17, target)
    constructor(target: AudioPreviewViewHolder) : this(18, target)
    constructor(target: BookingMessageViewHolder) : this(2, target)
    constructor(target: TreatmentIntakeViewHolder) : this(3, target)
    constructor(target: LiveSessionViewHolder) : this(4, target)
    constructor(target: LiveSessionMessageHolder) : this(5, target)
    constructor(target: SessionJoinViewHolder) : this(6, target)
    constructor(target: SessionCompletedViewHolder) : this(7, target)
    constructor(target: TherapistMessageViewHolder) : this(9, target)
    constructor(target: ChatFileViewHolder) : this(12, target)
    constructor(target: BaseOfferViewHolder) : this(10, target)
    constructor(target: ContentMessageViewHolder) : this(11, target)
    constructor(target: JoinLinkViewHolder) : this(8, target)
    constructor(target: CardDeclinedHolder) : this(19, target)
    constructor(target: EmailVerificationHolder) : this(20, target)
    constructor(target: MultipleBannersHeaderHolder) : this(21, target)
    constructor(target: PartnerInviteBannerHolder) : this(22, target)
    constructor(target: DashboardRoom) : this(26, target)
    constructor(target: LiveSessionTool.BubbleMessage) : this(25, target)

    /**
     * Each branch is a separate action. Branches end with `?: return` or skip their work when a
     * needed message, activity, fragment or manager is null, so an unready screen ignores the
     * click.
     */
    override fun onClick(v: View) {
        when (kind) {
            2 -> {
                val holder = target as BookingMessageViewHolder
                // The booking action runs only while a network is reachable; offline, a toast is
                // shown instead and the listener is not called.
                if (NetworkUtils.isConnected(v.context)) holder.listener.onButtonClicked()
                else "Please check your internet connection and try again".showToast()
            }
            3 -> {
                val holder = target as TreatmentIntakeViewHolder
                // The page path carries the holder's variant followed by a fixed mobile source
                // segment.
                val urlString = "https://app.mentalcare.example/treatment-intake-launcher/room/" +
                    holder.variant + "/source/mobile-chat-android"
                DefaultWebViewActivity.start(holder.itemView.context, urlString)
            }
            4 -> {
                val holder = target as LiveSessionViewHolder
                val messageContent = holder.message?.messageContentObject ?: return
                if (holder.isSessionExpired) {
                    holder.showDisabledButton(holder.button01TextView.text)
                    when (messageContent.modality) {
                        "audio" -> "The live audio session has expired.".showToast()
                        "video" -> "The live video session has expired.".showToast()
                        else -> "The live session has expired.".showToast()
                    }
                } else {
                    // Walks from the view's context up to its activity and takes the current
                    // fragment. If either is not the expected type, the click does nothing and no
                    // toast is shown.
                    val chatFragment = (v.context.findActivity() as? DashboardNavHostActivity)
                        ?.currentFragment as? ChatRoomFragment
                    if (chatFragment != null) {
                        // A handler wrapping this holder is added to the chat fragment's
                        // pendingDeeplinks before the page is opened.
                        chatFragment.pendingDeeplinks.add(SessionJoinLambda(holder))
                        // A null room id becomes 0 and a null booking id becomes "unknown". For
                        // example, room 42 with no booking id yields a path of 42, then "unknown",
                        // then the join query carrying videoCallId.
                        val url = "https://app.mentalcare.example/in-room-scheduling/room/" +
                            (messageContent.roomIdLong ?: 0L) +
                            "/confirm-booking/booking/" +
                            (messageContent.bookingIdString ?: "unknown") +
                            "?isJoin=true&videoCallID=" + messageContent.videoCallId
                        DefaultWebViewActivity.startFromFragment(chatFragment, url)
                    }
                }
            }
            5 -> {
                val holder = target as LiveSessionMessageHolder
                val messageContent = holder.message?.messageContentObject ?: return
                // This branch differs from kind 4 in two ways: it tests isTokenExpired() instead
                // of isSessionExpired, and it always shows the generic expiry toast.
                if (holder.isTokenExpired()) {
                    holder.disableButton(holder.button01TextView.text)
                    "The live session has expired.".showToast()
                } else {
                    val chatFragment = (v.context.findActivity() as? DashboardNavHostActivity)
                        ?.currentFragment as? ChatRoomFragment
                    if (chatFragment != null) {
                        chatFragment.pendingDeeplinks.add(SessionJoinLambda(holder))
                        val url = "https://app.mentalcare.example/in-room-scheduling/room/" +
                            (messageContent.roomIdLong ?: 0L) +
                            "/confirm-booking/booking/" +
                            (messageContent.bookingIdString ?: "unknown") +
                            "?isJoin=true&videoCallID=" + messageContent.videoCallId
                        DefaultWebViewActivity.startFromFragment(chatFragment, url)
                    }
                }
            }
            6 -> {
                val holder = target as SessionJoinViewHolder
                val messageContent = holder.message?.messageContentObject ?: return
                // Same flow as kind 5, but the expiry toast always names a video session.
                if (holder.isTokenExpired()) {
                    holder.disableButton(holder.button01TextView.text)
                    "The live video session has expired.".showToast()
                } else {
                    val chatFragment = (v.context.findActivity() as? DashboardNavHostActivity)
                        ?.currentFragment as? ChatRoomFragment
                    if (chatFragment != null) {
                        chatFragment.pendingDeeplinks.add(SessionJoinLambda(holder))
                        val url = "https://app.mentalcare.example/in-room-scheduling/room/" +
                            (messageContent.roomIdLong ?: 0L) +
                            "/confirm-booking/booking/" +
                            (messageContent.bookingIdString ?: "unknown") +
                            "?isJoin=true&videoCallID=" + messageContent.videoCallId
                        DefaultWebViewActivity.startFromFragment(chatFragment, url)
                    }
                }
            }
            7 -> {
                val holder = target as SessionCompletedViewHolder
                val messageContent = holder.message?.messageContentObject ?: return
                // A null room id or case id is sent as 0. For example, room 7 with no case id puts
                // 7 in the path and caseID=0 in the query.
                val url = "https://app.mentalcare.example/create-session-report/room/" +
                    (messageContent.roomIdLong ?: 0L) +
                    "/?caseID=" + (messageContent.caseId ?: 0L)
                DefaultWebViewActivity.start(v.context, url)
            }
            8 -> {
                val holder = target as JoinLinkViewHolder
                val clipboard = v.context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager
                // The clip is plain text with a fixed label. It replaces whatever was on the
                // clipboard, and the short toast confirms the copy.
                val clip = ClipData.newPlainText("Therapy join link", holder.joinLink)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(v.context, "Link copied", Toast.LENGTH_SHORT).show()
            }
            9 -> {
                val holder = target as TherapistMessageViewHolder
                // adapterPosition is passed straight through. RecyclerView reports -1 there when
                // the holder has no current adapter position.
                holder.actionListener.onItemClick(holder.adapterPosition)
            }
            10 -> {
                val holder = target as BaseOfferViewHolder
                if (NetworkUtils.isConnected(v.context)) {
                    val bundle = Bundle()
                    // The offer id is put even when it is null, so the key is present with a null
                    // value. The plan id is added only when it is non-null, so a message without a
                    // plan yields a bundle with just the offer key.
                    bundle.putString("BUNDLE_OFFER_ID", holder.currentMessage?.offerIdString)
                    holder.currentMessage?.planIdString?.let { bundle.putString("BUNDLE_PLAN_ID", it) }
                    for (key in bundle.keySet()) {
                        bundle.get(key).toString()
                    }
                    holder.listener.onOfferClicked(bundle)
                } else {
                    "Please check your internet connection and try again".showToast()
                }
            }
            11 -> {
                val holder = target as ContentMessageViewHolder
                if (!NetworkUtils.isConnected(v.context)) {
                    "Please check your internet connection and try again".showToast()
                } else {
                    holder.message?.let {
                        // Nothing is launched when the holder has no message.
                        AssessmentFunnelWebViewActivity.launch(
                            v.context,
                            it.groupIdString,
                            it.userSurveyIdString,
                        )
                    }
                }
            }
            12 -> {
                val holder = target as ChatFileViewHolder
                val activity = v.context.findActivity() ?: return
                // The action depends on the hosting activity. In the starring screen, the static
                // isSelectionMode flag decides between selecting and opening the item. In the
                // dashboard, the click only acts when SharedFilesFragment is the current fragment.
                // Any other activity ignores the click.
                when (activity) {
                    is StarringNavHostActivity -> {
                        if (StarringListFragment.isSelectionMode) {
                            holder.starringCallback?.onItemSelected(holder.adapterPosition)
                        } else {
                            holder.listFragmentCallback?.onItemClicked(holder.adapterPosition)
                        }
                    }
                    is DashboardNavHostActivity -> {
                        val fragment = activity.currentFragment
                        if (fragment != null && fragment is SharedFilesFragment) {
                            val message = holder.currentMessage
                            if (message != null) {
                                // The chosen message is stored on the fragment's view model before
                                // the navigation call.
                                fragment.mediaMessagesViewModel.selectedMessage = message
                                // media type 4 is opened in the PDF viewer
                                NavHostFragment.findNavController(fragment).navigateSafely(
                                    if (message.mediaType == 4) R.id.action_sharedFilesFragment_to_pdfDetailFragment
                                    else R.id.action_sharedFilesFragment_to_starringDetailFragment,
                                )
                            }
                        }
                    }
                }
            }
            13 -> {
                val holder = target as DralaLioAssessmentReadyFragment
                // The room id is passed to the destination through the generated args bundle.
                NavHostFragment.findNavController(holder).navigateSafely(
                    R.id.action_dralaLioViewAssessmentReadyFragment_to_dralaLioViewFragment,
                    DralaLioFragmentArgs(holder.roomId).toBundle(),
                )
            }
            14 -> {
                val holder = target as LearnMoreSurveyBottomSheet
                holder.dismiss()
            }
            15 -> {
                val holder = target as DralaLioSurveyResultsFragment
                // isLoading is set before the pop, while this fragment and its view model
                // reference are still at hand.
                holder.dralaLioViewModel.isLoading = true
                NavHostFragment.findNavController(holder).popBackStack()
            }
            16 -> {
                val holder = target as BottomSheetChoiceView
                // The context must itself be a SignUpOneScreenActivity, since it is not unwrapped
                // here. Any other context leaves manager null and nothing is shown.
                val manager = (v.context as? SignUpOneScreenActivity)
                    ?.supportFragmentManager
                if (manager != null) {
                    val fragment = SearchableBottomSheetFragment()
                    fragment.choiceAdapter.swapValues(holder.bottomSheetChoiceList)
                    fragment.title = holder.bottomSheetTitle
                    // The title is stored on the fragment first. The title view is written now
                    // only if the fragment's root view already exists.
                    if (fragment.rootView != null) {
                        fragment.titleTextView.text = fragment.title
                    }
                    fragment.selectionListener = SelectionHandler(holder)
                    // The sheet is kept on the choice view, and selections come back through a
                    // SelectionHandler built on the same view.
                    holder.choiceBottomSheet = fragment
                    fragment.show(manager, "bottomSheet")
                }
            }
            17 -> {
                val fragment = target as BaseFragment
                fragment.activity?.onBackPressed()
            }
            18 -> {
                val holder = target as AudioPreviewViewHolder
                // The new status depends only on isPlaying: 3 while playing, else 5. All other
                // fields are copied unchanged.
                val audioStatus = holder.audioState ?: return
                val updatedStatus = audioStatus.copy(
                    status = if (holder.isPlaying) 3 else 5,
                )
                // The fragment is held weakly; once it has been collected, get() returns null and
                // the event is dropped.
                holder.chatRoomFragmentWeakReference.get()
                    ?.onAudioEvent(
                        AudioEvent(holder.audioItem, updatedStatus, holder.itemPosition),
                    )
            }
            19 -> {
                val holder = target as CardDeclinedHolder
                // Clicks are ignored while the banner's expanded flag is set. The same guard
                // appears in kinds 20 and 22.
                if (!holder.expanded) {
                    holder.chatRoomFragment?.let { fragment ->
                        DefaultWebViewActivity.start(
                            fragment.requireContext(),
                            "https://app.mentalcare.example/my-account/manage-subscription",
                        )
                        // The banner click is reported to the fragment after the subscription page
                        // has been started.
                        fragment.onBannerClicked(BannerManager.BannerType.CardDeclined)
                    }
                }
            }
            20 -> {
                val holder = target as EmailVerificationHolder
                if (!holder.expanded) {
                    holder.chatRoomFragment?.let { fragment ->
                        if (fragment.binding != null) {
                            try {
                                // parentFragmentManager throws IllegalStateException when the
                                // fragment is not attached. The catch turns that case into a
                                // silent no-op.
                                val parentFragmentManager = fragment.parentFragmentManager
                                EmailVerificationBottomSheet().show(parentFragmentManager, "bottomDialog")
                            } catch (_: IllegalStateException) {
                            }
                        }
                    }
                }
            }
            21 -> {
                val holder = target as MultipleBannersHeaderHolder
                if (!holder.expanded) {
                    // Setting expanded first makes further clicks skip this branch while it stays
                    // true. isExpanded flips on each run and picks the arrow angle (-180 or 0) and
                    // the interpolator.
                    holder.expanded = true
                    holder.isExpanded = !holder.isExpanded
                    holder.expandImageView.setVisible()
                    holder.expandImageView.animate()
                        .rotation(if (holder.isExpanded) -180f else 0f)
                        .setDuration(200)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                    // The row animation lasts 300 ms and feeds every frame to
                    // HeaderUpdateListener. Its end action is the only place that clears expanded.
                    // ViewPropertyAnimator runs end actions only when the animation ends normally,
                    // not when it is cancelled.
                    holder.itemView.animate()
                        .setDuration(300)
                        .setInterpolator(
                            if (holder.isExpanded) holder.expandInterpolator
                            else holder.collapseInterpolator,
                        )
                        .withEndAction { holder.expanded = false }
                        .setUpdateListener(HeaderUpdateListener(holder))
                        .start()
                }
            }
            22 -> {
                val holder = target as PartnerInviteBannerHolder
                if (!holder.expanded) {
                    // The invite page path ends with the fragment's room id. The click is then
                    // reported with the partner-invite banner type.
                    holder.chatRoomFragment?.let { fragment ->
                        DefaultWebViewActivity.start(
                            fragment.requireContext(),
                            "https://app.mentalcare.example/invite-partner/" + fragment.roomId,
                        )
                        fragment.onBannerClicked(BannerManager.BannerType.PartnerInvite)
                    }
                }
            }
            23 -> {
                val holder = target as IrsReviewCancellationPolicyBottomSheetDialog
                holder.dismiss()
            }
            24 -> {
                val holder = target as DashboardMainFragment
                // The dismiss listener is set while the dialog is being built, so it is in place
                // before the dialog is shown.
                val dialog = AlertDialog.Builder(holder.contentView().context).apply {
                    setView(R.layout.endpoints_viewer)
                    setOnDismissListener(DialogDismissListener(holder))
                }.create()
                dialog.show()
                // The lookup comes after show(), because the view passed to setView is only
                // inflated once the dialog is created. An earlier lookup would find nothing.
                val endpointsLayout = dialog.findViewById<ConstraintLayout>(
                    R.id.endpoints_constraintLayout,
                )
                if (endpointsLayout != null) {
                    // The viewer is built over the found layout, and nothing is built when the
                    // layout id is absent.
                    EndpointsViewer(endpointsLayout)
                }
            }
            25 -> {
                val holder = target as LiveSessionTool.BubbleMessage
                val fragment = (v.context.findActivity() as? DashboardNavHostActivity)
                    ?.currentFragment as? DashboardMainFragment
                if (fragment != null) {
                    // The room id is applied to a fresh DashboardDeeplinkFactory to produce the
                    // deeplink.
                    val deeplink = SetLongValueLambda(holder.roomId)(DashboardDeeplinkFactory())
                    // A result equal to "dashboard" with a default DeepLinkData only logs a
                    // message and sets no route. Either way, the navigation below still runs.
                    if (deeplink.deeplink == "dashboard" && deeplink.deeplinkData == DeepLinkData()) {
                        "You didn't set a deeplink!!!!".log()
                    } else {
                        AppComponent().navigationStore.setRoute(deeplink)
                    }
                    // Only dashboard rooms whose id matches the bubble's room are kept. The list
                    // passed on can be empty, or hold more than one entry if ids repeat.
                    val currentList = fragment.dashboardMainFragmentAdapter.currentList
                    val filtered = currentList.filterIsInstance<DashboardRoom>()
                        .filter { it.roomId == holder.roomId }
                    fragment.handleNavigation(filtered)
                }
            }
            26 -> {
                val room = target as DashboardRoom
                // Any of these three fields being null throws IllegalArgumentException with the
                // field's name, before navigation starts.
                val therapistAvailability = room.therapistAvailability
                    ?: throw IllegalArgumentException("Argument \"therapistAvailability\" is marked as non-null but was passed a null value.")
                val therapistType = room.therapistType
                    ?: throw IllegalArgumentException("Argument \"therapistType\" is marked as non-null but was passed a null value.")
                val roomType = room.roomType
                    ?: throw IllegalArgumentException("Argument \"roomType\" is marked as non-null but was passed a null value.")
                // The NavController is found from the clicked view's hierarchy. The room id is
                // converted with toInt(), which keeps only its low 32 bits.
                Navigation.findNavController(v).navigateSafely(
                    R.id.action_dashboardMainFragment_to_chatRoomFragment,
                    ChatRoomFragmentArgs(
                        room.roomId.toInt(),
                        room.therapistUrl,
                        therapistAvailability,
                        therapistType,
                        roomType,
                        "${room.firstName} ${room.lastName}",
                    ).toBundle(),
                )
            }
            27 -> {
                val fragment = target as CameraXGalleryFragment
                // getOrNull covers an empty media list or a page index beyond its end; either way
                // the click is ignored.
                val file = fragment.mediaList.getOrNull(fragment.viewPager.currentItem) ?: return
                // The file's absolute path is parsed as a Uri with no scheme and stored through
                // the view model obtained from the fragment's activity.
                ChatRoomSessionState::class.java.getViewModelFromActivity(fragment.activity)
                    .setMediaUri(Uri.parse(file.absolutePath))
                // Pops back to the chat room destination and keeps it, since inclusive is false.
                NavHostFragment.findNavController(fragment).popBackStack(R.id.chatRoomFragment, false)
            }
            28 -> {
                val fileData = target as MessageBindings.MessageData
                // A disabled entry ignores the click. An enabled one opens the scheduling page for
                // its room id.
                if (fileData.isEnabled) {
                    DefaultWebViewActivity.start(
                        v.context,
                        "https://app.mentalcare.example/in-room-scheduling/room/" + fileData.room.roomId,
                    )
                }
            }
            else -> {
                // Only kind 29 reaches this branch through the constructors above.
                val fragment = target as RoomManagementFragment
                fragment.activity?.onBackPressed()
            }
        }
    }
}

// Members of the holders and screens above, under the names these clicks use.
private val app.chat.adapter.TwoButtonStackHolder.button01TextView: android.widget.TextView get() = button1
/**
 * The booking branch reads the listener under this name.
 */
private val BookingMessageViewHolder.listener get() = onMessageInteractionListener
/**
 * The bubble branch compares rooms under this name.
 */
private val LiveSessionTool.BubbleMessage.roomId: Long get() = roomIdLong
/**
 * The bubble branch reads the dashboard adapter's current list under this name.
 */
private val DashboardMainFragment.dashboardMainFragmentAdapter get() = adapter
/** The chat room's views, present from onCreateView until onDestroyView. */
private val ChatRoomFragment.binding: View? get() = view
