/*
 * One LiveData observer class serves many screens: each of the twenty-one public constructors
 * fixes a branch number, the owning screen and an extra argument, and onChanged switches on that
 * number to apply the emitted value to that screen. Most branches read a Resource and act on its
 * status by filling views, wiring listeners, opening activities or scheduling timer tasks. The
 * others take a raw value such as a Boolean, a map, a list or a nullable string. Branch, owner and
 * argument are fixed at construction, so an instance always drives the same screen. Two private
 * helpers format booking times and show login alerts.
 */
package app.chatroom

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import app.clicks.ClickHandler
import app.delegate.SwitchingDelegate
import app.live.listeners.JoinSheetClickListener
import app.live.listeners.LiveVideoCheckedListener
import app.live.listeners.LiveVideoClickListener
import app.live.listeners.RatingChangeListener
import app.login.events.LoginDialogClickListener
import app.login.events.LoginOptions
import app.login.events.LoginTrackerHolder
import app.messages.acks.AcksAdapter
import app.messages.acks.AcksMessageResponse
import app.roommanagement.ClickDispatcher
import app.sla.DialogDismissTask
import app.sla.DialogShowTask
import app.sla.SlaReadyBottomSheet
import app.survey.model.ClientSurvey
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import com.solretor.talkspaceapp.dashboard.settings.SettingsFragment
import com.solretor.talkspaceapp.dralaLio.DralaLioAssessmentReadyFragment
import com.solretor.talkspaceapp.liveChat.JoinLiveChatBottomSheet
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet
import com.solretor.talkspaceapp.liveVideo2.LiveVideoFragment
import com.solretor.talkspaceapp.liveVideo2.RatingBottomSheet
import com.solretor.talkspaceapp.liveVideo2.network.LiveVideoResponse
import com.solretor.talkspaceapp.login.LoginActivity
import com.solretor.talkspaceapp.login.LoginDestination
import com.solretor.talkspaceapp.login.LoginError
import com.solretor.talkspaceapp.messageAcks.messageDetails.MessageDetailActivity
import com.solretor.talkspaceapp.scheduler.ui.SlotsTableFragment
import com.solretor.talkspaceapp.scheduler.ui.VideoCreditsAvailabilityFragment
import com.solretor.talkspaceapp.ui.activities.AssessmentFunnelWebViewActivity
import com.solretor.talkspaceapp.ui.activities.media.DisplayMediaActivity
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.VideoCanvas
import android.net.Uri
import android.os.Environment
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import app.bottomsheet.DayHeader
import app.chat.MediaUri
import app.chat2.DeepLinkAction
import app.compose.host.AppUtils
import app.login.events.LoginViewModel
import app.resource.Resource
import app.resource.ResourceStatus
import app.roommanagement.RoomManagementData
import timeslot.TherapistTimeSlot
import app.therapist2.ImplicitBusinessHours
import app.therapist2.TherapistProfile
import app.braze.ui.BrazeSheetClickListener
import app.braze.ui.LoadingFirstPhaseListener
import app.braze.ui.LoadingSecondPhaseListener
import app.login.events.LoginViewModelClickListener
import app.sla.SlaMissedBottomSheet
import app.sla.SwitchPopupTask
import app.sla.SwitchResetTask
import booking.ApplyVoucherCouponResponse
import app.util.dpToPxInt
import app.util.color
import app.util.getDrawable
import app.util.getString3
import app.util.getParentFragmentManagerSafe
import app.util.getString2
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.dashboard.inRoomScheduler.IrsTimeSlotPickerFragment
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeBottomSheet
import com.solretor.talkspaceapp.inPlatformMatching.activities.TherapistProfileActivity
import com.solretor.talkspaceapp.login.EmailVerificationSentActivity
import com.solretor.talkspaceapp.ui.activities.BaseWebViewActivity
import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Timer
import java.util.TimeZone

// Observer shared by several screens; [branch] selects the screen it serves.
class ObserverDispatcher private constructor(val branch: Int, val owner: Any, val argument: Any) : Observer<Any?> {

    /**
     * Branch 0 is handled by the else arm of onChanged. The LiveData is kept as the argument so
     * that branch can detach from it after one value.
     */
    constructor(fragment: ChatRoomFragment, liveData: LiveData<*>) : this(0, fragment, liveData)
    /**
     * The same fragment also has a one-argument constructor for branch 18. This one carries the
     * room data whose therapist name goes into the empty-slots title.
     */
    constructor(fragment: IrsTimeSlotPickerFragment, roomManagementData: RoomManagementData) : this(1, fragment, roomManagementData)
    constructor(bottomSheet: BrazeBottomSheet, brazeDeepLinkData: DeepLinkAction) : this(2, bottomSheet, brazeDeepLinkData)
    /**
     * The profile supplies the business days that branch 3 binds together with the matching
     * availability entry.
     */
    constructor(activity: TherapistProfileActivity, therapistProfile: TherapistProfile) : this(3, activity, therapistProfile)
    /**
     * The view model is kept as the argument so branch 4 can rebuild the resend click listener
     * from it.
     */
    constructor(activity: EmailVerificationSentActivity, loginViewModel: LoginViewModel) : this(4, activity, loginViewModel)
    /**
     * replyBy is handed on to the popup task that branch 5 schedules after a success.
     */
    constructor(bottomSheet: SlaMissedBottomSheet, replyBy: String) : this(5, bottomSheet, replyBy)
    /**
     * fileName is the key that branch 6 looks up in the emitted map and later clears from the
     * activity.
     */
    constructor(activity: BaseWebViewActivity, fileName: String) : this(6, activity, fileName)

    // Screens that handle their own result pass only themselves.
    constructor(activity: LoginActivity) : this(7, activity, Unit)
    constructor(activity: MessageDetailActivity) : this(8, activity, Unit)
    constructor(activity: DisplayMediaActivity) : this(9, activity, Unit)
    constructor(bottomSheet: JoinLiveChatBottomSheet) : this(10, bottomSheet, Unit)
    constructor(bottomSheet: JoinLiveAudioOrVideoBottomSheet) : this(11, bottomSheet, Unit)
    constructor(bottomSheet: RatingBottomSheet) : this(12, bottomSheet, Unit)
    constructor(fragment: LiveVideoFragment) : this(13, fragment, Unit)
    constructor(fragment: VideoCreditsAvailabilityFragment) : this(14, fragment, Unit)
    constructor(fragment: SlotsTableFragment) : this(15, fragment, Unit)
    constructor(fragment: SettingsFragment) : this(16, fragment, Unit)
    constructor(fragment: DralaLioAssessmentReadyFragment) : this(17, fragment, Unit)
    constructor(fragment: IrsTimeSlotPickerFragment) : this(18, fragment, Unit)
    /**
     * The listener, not the fragment, is the owner here, so branch 19 reaches the fragment through
     * it.
     */
    constructor(listener: ChatRoomFragment.ChatRoomFragmentListener) : this(19, listener, Unit)
    constructor(bottomSheet: SlaReadyBottomSheet) : this(20, bottomSheet, Unit)

    /**
     * Each branch first casts owner and t to the types its screen works with. A value of another
     * type throws ClassCastException, so each instance must only observe the LiveData that matches
     * its constructor.
     */
    override fun onChanged(t: Any?) {
        when (branch) {
            20 -> {
                owner as SlaReadyBottomSheet
                t as Resource<*>
                // As for the missed sheet: the sheet closes 500 ms after a success and shows its
                // error state 1000 ms after a failure.
                if (t.status == ResourceStatus.SUCCESS) {
                    // java.util.Timer runs the task on its own background thread after the delay,
                    // not on the main thread. A new Timer is created for each emission.
                    Timer("success", false).schedule(DialogDismissTask(owner), 500L)
                } else {
                    Timer("error", false).schedule(DialogShowTask(owner), 1000L)
                }
            }

            19 -> {
                owner as ChatRoomFragment.ChatRoomFragmentListener
                t as Resource<*>
                val fragment = owner.fragment
                // A fetched SLA offers the ready sheet; a failed fetch only restores the tile.
                if (t.status == ResourceStatus.SUCCESS) {
                    ChatRoomFragment.runWithParentFragmentManager(fragment, SwitchingDelegate(owner))
                } else if (t.status == ResourceStatus.ERROR) {
                    // itemCount - 1 targets the last row of roomAdapter. LOADING matches neither
                    // check and changes nothing.
                    fragment.roomAdapter.notifyItemChanged(fragment.roomAdapter.itemCount - 1)
                }
            }

            18 -> {
                owner as IrsTimeSlotPickerFragment
                t as Resource<*>
                when (t.status) {
                    // LOADING falls to the empty else arm, so the screen keeps whatever it showed
                    // before.
                    ResourceStatus.SUCCESS -> owner.openBookingConfirmation()
                    ResourceStatus.ERROR -> owner.showErrorSheet()
                    else -> {}
                }
            }

            17 -> {
                owner as DralaLioAssessmentReadyFragment
                t as Resource<*>
                // Only a successful load fills the screen; any other status leaves it as it was.
                if (t.status != ResourceStatus.SUCCESS) return
                // The first survey in the sorted upcoming list that is in this fragment's room and
                // is available is shown, with roomID converted by toLong to compare with roomId.
                // If none is found, or data is not a ClientSurvey, the branch returns without
                // touching the views.
                val survey = (t.data as? ClientSurvey)?.sortedUpcomingSurveys
                    ?.firstOrNull { it.roomID.toLong() == owner.roomId && it.isAvailable } ?: return
                owner.completionTimeView.text = survey.estimatedDuration
                owner.dueToView.text = survey.getStatusText(true)
                // The finished questionnaire comes back as request 303.
                owner.startButton.setOnClickListener {
                    owner.startActivityForResult(
                        Intent(owner.requireContext(), AssessmentFunnelWebViewActivity::class.java)
                            .putExtra("roomIdKey", survey.roomID.toString())
                            .putExtra("surveyIdKey", survey.userRoomSurveyID.toString()),
                        303
                    )
                }
                owner.doLaterView.setOnClickListener(ClickHandler(owner))
            }

            16 -> {
                owner as SettingsFragment
                // The emitted value must be a Boolean. It sets the checked state of the preference
                // found by the acknowledgements string key.
                owner.setPreferenceChecked(R.string.settings_preference_acks.getString3(), t as Boolean)
            }

            15 -> {
                owner as SlotsTableFragment
                t as LinkedHashMap<DayHeader, List<TherapistTimeSlot>>
                // The new map replaces daysMaps before renderDays is called, and showContent
                // follows the render. A LinkedHashMap keeps the days in insertion order.
                owner.daysMaps = t
                owner.renderDays()
                owner.showContent()
            }

            14 -> {
                owner as VideoCreditsAvailabilityFragment
                // A non-null string is passed on to the credits bottom sheet.
                val errorStatus = t as String?
                // A null status means the credits loaded: both lengths can be picked.
                if (errorStatus == null) {
                    owner.showLoading()
                    owner.setOptionAvailable(VideoCreditsAvailabilityFragment.SessionDuration.Min30)
                    owner.setOptionAvailable(VideoCreditsAvailabilityFragment.SessionDuration.Min60)
                } else {
                    owner.showCreditsBottomSheet(errorStatus)
                }
            }

            13 -> {
                owner as LiveVideoFragment
                t as Resource<LiveVideoResponse>
                val data = t.data
                // An ERROR, or a SUCCESS without data, shows the error sheet, but only when a
                // parent fragment manager is available. LOADING shows nothing.
                if (t.status == ResourceStatus.ERROR || (t.status == ResourceStatus.SUCCESS && data == null)) {
                    owner.getParentFragmentManagerSafe()?.let { LiveVideoFragment.showErrorBottomSheet(it) }
                }
                // Only a SUCCESS with data gets past this point, so data is non-null below.
                if (t.status != ResourceStatus.SUCCESS || data == null) return
                owner.liveVideoData = data
                owner.liveVideoTitle.text = data.therapist.therapistFirstName
                // Date and hour come from the same startTime through formatBookingTime, each with
                // its own output pattern.
                owner.liveVideoDate.text = formatBookingTime(data.booking.startTime, "EEEE, MMM d")
                owner.liveVideoHour.text = formatBookingTime(data.booking.startTime, "h:mm a")
                owner.liveVideoType.text = data.booking.type
                // The engine joins the call's channel with the user token; the local camera view
                // is set up only for a video call.
                owner.rtcEngine = RtcEngine.create(owner.requireContext(), R.string.agora_app_id.getString2(), owner.RtcEventHandler())
                // The encryption secret is set on the new engine before any media setup or
                // joining.
                owner.rtcEngine.setEncryptionSecret(data.agora.encryptionKey)
                if (owner.useVideo) {
                    owner.rtcEngine.enableVideo()
                    val localView = RtcEngine.CreateRendererView(owner.requireContext())
                    owner.lvLocalView.addView(localView)
                    // RENDER_MODE_HIDDEN fills the view and crops any overflow. A uid of 0 in the
                    // canvas refers to the local user.
                    owner.rtcEngine.setupLocalVideo(VideoCanvas(localView, VideoCanvas.RENDER_MODE_HIDDEN, 0))
                }
                // Video is enabled only when useVideo is true. Audio is not skipped: the local
                // stream is muted when useAudio is false.
                owner.rtcEngine.muteLocalAudioStream(!owner.useAudio)
                // The controls act on the engine, so they are attached once it exists.
                owner.toggleMicButton.setOnCheckedChangeListener(LiveVideoCheckedListener(owner, 0))
                owner.toggleCameraButton.setOnCheckedChangeListener(LiveVideoCheckedListener(owner, 1))
                owner.lvSwitchCamera.setOnClickListener(LiveVideoClickListener(owner, 0))
                owner.lvSwitchAudio.setOnClickListener(LiveVideoClickListener(owner, 1))
                owner.lvHangUp.setOnClickListener(LiveVideoClickListener(owner, 2))
                // Joining is the last step, after encryption, video setup and controls are in
                // place. The null is the optional channel info, and uid 0 asks the SDK to assign a
                // user id.
                owner.rtcEngine.joinChannel(data.agora.userToken, data.agora.channelName, null, 0)
            }

            12 -> {
                owner as RatingBottomSheet
                t as Resource<*>
                // The sheet takes a rating once the call info is there; "Not now" closes it.
                if (t.status == ResourceStatus.SUCCESS) {
                    owner.ratingBar.onRatingBarChangeListener = RatingChangeListener(owner)
                    owner.notNowTextView.setOnClickListener(ClickDispatcher(owner))
                } else if (t.status == ResourceStatus.ERROR) {
                    // An ERROR closes the sheet. LOADING leaves it open, with no rating listener
                    // attached yet.
                    owner.dismiss()
                }
            }

            11 -> {
                owner as JoinLiveAudioOrVideoBottomSheet
                t as Resource<LiveVideoResponse>
                val data = t.data
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        // A SUCCESS with no data gets the same timeout error as an ERROR.
                        if (data == null) {
                            owner.showTimeoutError()
                            return
                        }
                        owner.dateTextView.text = formatBookingTime(data.booking.startTime, "EEEE, MMM d")
                        owner.hourTextView.text = formatBookingTime(data.booking.startTime, "h:mm a")
                        // An audio booking starts with the camera off.
                        owner.videoSwitch.isChecked = data.booking.type != "audio"
                        // The audio switch always starts on, whatever the booking type.
                        owner.audioSwitch.isChecked = true
                        owner.joinLiveVideoButton.setOnClickListener(JoinSheetClickListener(owner, 0))
                        owner.closeButton.setOnClickListener(JoinSheetClickListener(owner, 1))
                        // The spinner is hidden and the content group shown only after every view
                        // has been filled and wired.
                        owner.contentLoadingProgressBar.hide()
                        owner.elementsToShowGroup.setVisible()
                    }
                    ResourceStatus.ERROR -> owner.showTimeoutError()
                    else -> {}
                }
            }

            10 -> {
                owner as JoinLiveChatBottomSheet
                t as Resource<*>
                when (t.status) {
                    // SUCCESS and ERROR each pick one sheet state; LOADING changes nothing.
                    ResourceStatus.SUCCESS -> owner.showSessionEnded()
                    ResourceStatus.ERROR -> owner.showConnectionFailure()
                    else -> {}
                }
            }

            9 -> {
                owner as DisplayMediaActivity
                // A missing media_id extra reads as 0, which then matches only a message whose
                // mediaIdLong is 0.
                val mediaId = owner.intent.getLongExtra("media_id", 0)
                // The downloaded copy of this screen's message replaces the one shown.
                val message = (t as List<ChatRoomMessage>?)?.firstOrNull { it.mediaIdLong == mediaId } ?: return
                // A null list or a list with no matching id returns earlier, so loadMedia only
                // runs after the message is replaced.
                owner.chatRoomMessage = message
                owner.loadMedia()
            }

            8 -> {
                owner as MessageDetailActivity
                t as Resource<List<AcksMessageResponse>>
                val acks = t.data
                // Any status other than SUCCESS, LOADING included, shows the error, and so does a
                // SUCCESS without data.
                if (t.status != ResourceStatus.SUCCESS || acks == null) {
                    owner.showError()
                    return
                }
                owner.userAcksRecyclerView.layoutManager = LinearLayoutManager(owner)
                // Acks are split by ackType. Every entry not equal to "read" goes in the first
                // list and the "read" entries in the second, each keeping the response order.
                owner.userAcksRecyclerView.adapter = AcksAdapter(
                    acks.filter { it.ackType != "read" },
                    acks.filter { it.ackType == "read" },
                    null,
                    null
                )
                owner.showUserAcks()
            }

            7 -> {
                owner as LoginActivity
                t as Resource<LoginOptions>
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        // data is a pair whose second part carries the destination. A null pair or
                        // destination does not equal EMAIL_VERIFICATION, so it leads to the
                        // dashboard.
                        val navigation = t.data?.second
                        if (navigation?.goto == LoginDestination.EMAIL_VERIFICATION) {
                            // The user info is stored in LoginTrackerHolder before the
                            // verification screen starts.
                            LoginTrackerHolder.tracker = navigation.userInfo
                            owner.startActivity(Intent(owner, EmailVerificationSentActivity::class.java))
                        } else {
                            // NEW_TASK with CLEAR_TASK starts the dashboard as the root of a fresh
                            // task, removing the login screens beneath it.
                            owner.startActivity(Intent(owner, DashboardNavHostActivity::class.java)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                        }
                        // Both destinations end by finishing the login screen.
                        owner.finish()
                    }
                    ResourceStatus.ERROR -> {
                        // Wrong credentials and a locked account offer Retry and Forgot password;
                        // the other errors only close with OK.
                        when (t.data?.first?.code) {
                            LoginError.CREDENTIALS_ERROR -> owner.showErrorDialog(R.string.warning_login_title, R.string.warning_login_message)
                            LoginError.ACCOUNT_LOCKED -> owner.showErrorDialog(R.string.warning_login_title, R.string.account_locked_message)
                            // These three cases go through showLoginAlert, which shows nothing
                            // once the activity is finishing.
                            LoginError.VERSION_NOT_SUPPORTED -> showLoginAlert(owner, R.string.Your_app_version_is_not_supported, R.string.Please_update)
                            LoginError.NO_INTERNET -> showLoginAlert(owner, R.string.no_internet_title, R.string.no_internet_message)
                            else -> showLoginAlert(owner, R.string.warning_login_title, R.string.server_timeout_message_problem)
                        }
                    }
                    else -> {}
                }
            }

            6 -> {
                owner as BaseWebViewActivity
                // argument is the map key set at construction. The emitted value must be a HashMap
                // from file names to File.
                val fileName = argument as String
                t as HashMap<*, *>
                val file = t[fileName] as File?
                owner.tempFile = file
                // tempFile is set even when the lookup gives null. A null file ends the branch
                // without clearing the map entry.
                file ?: return
                val uri = Uri.parse("file://" + file.absolutePath)

                val solreTorApplication = SolreTorApplication.instance
                // getExternalFilesDir returns null when shared storage is not available. In that
                // case the entry is cleared and nothing is shared.
                val externalFilesDir = solreTorApplication.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                if (externalFilesDir == null) {
                    owner.clearFileEntry(fileName)
                    return
                }
                val fileToBeSavedExternally = File(externalFilesDir, fileName)

                val contentResolverApplicationContext: Context = solreTorApplication.applicationContext
                // Every failure below clears the map entry before returning, just as the success
                // path does at its end: a FileNotFoundException, a null stream, or a false copy
                // result.
                val inputStream: InputStream? = try {
                    contentResolverApplicationContext.contentResolver.openInputStream(uri)
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    owner.clearFileEntry(fileName)
                    return
                }
                if (inputStream == null) {
                    owner.clearFileEntry(fileName)
                    return
                }
                if (!AppUtils.copyStream(inputStream, fileToBeSavedExternally.absolutePath)) {
                    owner.clearFileEntry(fileName)
                    return
                }

                // FileProvider turns the external copy into a content uri under the app's provider
                // authority, so the receiving app gets a content uri rather than a file path.
                val newUri = FileProvider.getUriForFile(
                    contentResolverApplicationContext,
                    R.string.file_provider_authority.getString2(), fileToBeSavedExternally
                )
                val shareIntent = Intent()
                shareIntent.action = Intent.ACTION_SEND
                shareIntent.putExtra(Intent.EXTRA_STREAM, newUri)
                // The MIME type is always PDF, whatever the file name. The chooser lets the user
                // pick the receiving app.
                shareIntent.type = "application/pdf"
                owner.startActivity(Intent.createChooser(shareIntent, R.string.Send.getString2()))
                owner.clearFileEntry(fileName)
            }

            5 -> {
                owner as SlaMissedBottomSheet
                t as Resource<String>
                val replyBy = argument as String
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        // A SUCCESS schedules the popup after 500 ms. Every other status, LOADING
                        // included, schedules the reset after 1000 ms.
                        Timer("success", false).schedule(SwitchPopupTask(owner, replyBy), 500L)
                    }
                    else -> {
                        Timer("error", false).schedule(SwitchResetTask(owner), 1000L)
                    }
                }
            }

            4 -> {
                owner as EmailVerificationSentActivity
                argument as LoginViewModel
                t as Resource<Boolean>
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        // SUCCESS and ERROR both fade the loading view out over 300 ms; LOADING
                        // fades it in.
                        owner.resendButtonLoadingView.animate()?.alpha(0F)?.setDuration(300)?.start()
                        // true means the email was resent: the button is disabled, its listener is
                        // removed, and it shows the resent text with a check icon. false restores
                        // the clickable resend look, with listener mode 0.
                        if (t.data == true) {
                            owner.resendButtonBackgroundView.isEnabled = false
                            owner.resendButtonBackgroundView.background = getDrawable(R.drawable.bg_border_rounded)
                            owner.resendButtonBackgroundView.setOnClickListener(null)
                            owner.resendButtonTextView.setTextColor(color(R.color.white))
                            owner.resendButtonTextView.text = R.string.Email_resent.getString2()
                            owner.resendButtonTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_check_white, 0, 0, 0)
                        } else {
                            owner.resendButtonBackgroundView.isEnabled = true
                            owner.resendButtonBackgroundView.background = getDrawable(R.drawable.ci_bg_rounded)
                            owner.resendButtonBackgroundView.setOnClickListener(LoginViewModelClickListener(argument, 0))
                            owner.resendButtonTextView.setTextColor(color(R.color.ci_text_color_dark))
                            owner.resendButtonTextView.text = R.string.Resend_email.getString2()
                            owner.resendButtonTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        }
                    }
                    ResourceStatus.ERROR -> {
                        owner.resendButtonLoadingView.animate()?.alpha(0F)?.setDuration(300)?.start()
                        owner.resendButtonBackgroundView.isEnabled = true
                        owner.resendButtonBackgroundView.background = getDrawable(R.drawable.ci_bg_rounded)
                        // An ERROR restores the same look as a false result, but its listener is
                        // built with mode 1 instead of 0.
                        owner.resendButtonBackgroundView.setOnClickListener(LoginViewModelClickListener(argument, 1))
                        owner.resendButtonTextView.setTextColor(color(R.color.ci_text_color_dark))
                        owner.resendButtonTextView.text = R.string.Resend_email.getString2()
                        owner.resendButtonTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    }
                    ResourceStatus.LOADING -> {
                        // While loading, the button is disabled and has no listener, so it cannot
                        // be pressed again until a result arrives.
                        owner.resendButtonBackgroundView.isEnabled = false
                        owner.resendButtonBackgroundView.setOnClickListener(null)
                        owner.resendButtonLoadingView.animate().alpha(1F).setDuration(300)?.start()
                    }
                }
            }

            3 -> {
                owner as TherapistProfileActivity
                argument as TherapistProfile
                t as Resource<List<ImplicitBusinessHours>>
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        // The whole list is stored on the activity before the search, even if no
                        // entry ends up bound.
                        owner.matches = t.data
                        owner.matches?.forEach { implicitBusinessHours ->
                            if (implicitBusinessHours.therapistId != null && implicitBusinessHours.therapistId!! != owner.therapistId) return@forEach
                            // If the profile has no businessDays, every entry is skipped and
                            // nothing is bound.
                            val calUST = argument.info?.businessDays ?: return@forEach
                            // These return statements leave onChanged itself, not just the
                            // forEach. A missing controller stops the search, and only the first
                            // matching entry is ever bound.
                            val profileController = owner.profileController ?: return
                            profileController.bindAvailability(implicitBusinessHours, calUST)
                            return
                        }
                    }
                    // ERROR and LOADING leave the availability view untouched.
                    ResourceStatus.ERROR -> {
                    }
                    ResourceStatus.LOADING -> {
                    }
                }
            }

            2 -> {
                owner as BrazeBottomSheet
                argument as DeepLinkAction
                t as Resource<ApplyVoucherCouponResponse>
                when (t.status) {
                    ResourceStatus.SUCCESS -> {
                        val applyVoucherCouponResponse = t.data
                        // The first-phase listener is added to the loading animation before the
                        // texts are set.
                        owner.loadingLottieAnimationView.addAnimatorListener(LoadingFirstPhaseListener(owner))
                        owner.titleTextView.text = R.string.Coupon_redeemedBang.getString2()

                        val coupon = applyVoucherCouponResponse?.coupon
                        // With a coupon, the subtitle puts its value after a dollar sign; for
                        // example, a value of 10 gives "$10 off your next payment". Without a
                        // coupon a generic line is shown.
                        owner.subTitleTextView.text =
                            if (applyVoucherCouponResponse != null && coupon != null) {
                                "$${coupon.value} off your next payment"
                            } else {
                                "Reflected on your next payment"
                            }

                        val billing = applyVoucherCouponResponse?.billing
                        val recurringDates = billing?.recurringDates
                        val formattedDate =
                            if (applyVoucherCouponResponse != null && billing != null && recurringDates != null) {
                                // Only the first recurring date is used. It is read as UTC in
                                // yyyy-MM-dd HH:mm:ss form and written as MMM dd, yyyy in the
                                // device's default time zone.
                                val longDate = recurringDates.first()
                                val inputFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
                                val outputFormat = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
                                var nextBillingDate = ""
                                // A ParseException is caught and ignored, leaving nextBillingDate
                                // empty, so the sentence ends without the date part.
                                try {
                                    nextBillingDate = ("on ${outputFormat.format(inputFormat.parse(longDate) ?: Date())}")
                                } catch (ex: ParseException) {
                                }
                                "Your coupon will be applied to your next payment $nextBillingDate."
                            } else {
                                // Without billing data, the description text is set to null.
                                null
                            }
                        owner.descriptionTextView.text = formattedDate

                        owner.closeButtonTextView.text = R.string.Close.getString2()
                        owner.closeButtonTextView.setOnClickListener(BrazeSheetClickListener(owner, 2))

                        ConstraintSet().also { constraintSet ->
                            constraintSet.clone(owner.containerConstraintLayout)
                            // The layout is cloned from the current constraints so the others
                            // stay. The title is then pinned 10 dp below the loading animation,
                            // and the animation's vertical bias drops to 0.1, moving it toward the
                            // top.
                            constraintSet.connect(
                                R.id.bottom_sheet_title,
                                ConstraintSet.TOP,
                                R.id.bottom_sheet_loading_lottie,
                                ConstraintSet.BOTTOM,
                                10F.dpToPxInt()
                            )
                            constraintSet.setVerticalBias(R.id.bottom_sheet_loading_lottie, 0.1F)
                            constraintSet.applyTo(owner.containerConstraintLayout)
                        }

                        // beginDelayedTransition is called before the views turn visible, so their
                        // appearance is animated on the next layout pass.
                        TransitionManager.beginDelayedTransition(owner.containerConstraintLayout, null)
                        owner.titleTextView.setVisible()
                        owner.subTitleTextView.setVisible()
                        owner.descriptionTextView.setVisible()
                        owner.closeButtonTextView.setVisible()
                    }
                    ResourceStatus.ERROR -> {
                        // The error path adds the second-phase listener instead, and it never
                        // shows the subtitle.
                        owner.loadingLottieAnimationView.addAnimatorListener(LoadingSecondPhaseListener(owner))

                        ConstraintSet().also { constraintSet ->
                            constraintSet.clone(owner.containerConstraintLayout)
                            constraintSet.connect(
                                R.id.bottom_sheet_title,
                                ConstraintSet.TOP,
                                R.id.bottom_sheet_loading_lottie,
                                ConstraintSet.BOTTOM,
                                10F.dpToPxInt()
                            )
                            constraintSet.setVerticalBias(R.id.bottom_sheet_loading_lottie, 0.1F)
                            // Beyond the success layout, the description is tied 8 dp above the
                            // customer support button, which this path makes visible.
                            constraintSet.connect(
                                R.id.bottom_sheet_description,
                                ConstraintSet.BOTTOM,
                                R.id.bottom_sheet_customer_support_button,
                                ConstraintSet.TOP,
                                8F.dpToPxInt()
                            )
                            // No delayed transition is started on this path, so the views appear
                            // without animation.
                            constraintSet.applyTo(owner.containerConstraintLayout)
                        }

                        owner.titleTextView.text = R.string.The_coupon_you_tried_is_not_valid.getString2()

                        owner.descriptionTextView.text = R.string.Need_help_with_a_couponQuestionmark.getString2()

                        owner.closeButtonTextView.text = R.string.Close.getString2()
                        // Close uses listener mode 3 and the support button mode 4 here, where
                        // success used 2.
                        owner.closeButtonTextView.setOnClickListener(BrazeSheetClickListener(owner, 3))

                        owner.customerSupportButtonTextView.setOnClickListener(BrazeSheetClickListener(owner, 4))

                        owner.customerSupportButtonTextView.setVisible()
                        owner.titleTextView.setVisible()
                        owner.descriptionTextView.setVisible()
                        owner.closeButtonTextView.setVisible()
                    }
                    else -> {
                    }
                }
            }

            1 -> {
                owner as IrsTimeSlotPickerFragment
                argument as RoomManagementData
                t as Resource<LinkedHashMap<DayHeader, List<TherapistTimeSlot>>>
                // The let block ends with showContent, whose Unit result is non-null. So the
                // trailing elvis calls showErrorSheet for any status other than SUCCESS, LOADING
                // included, and for a SUCCESS with null data.
                if (t.status == ResourceStatus.SUCCESS) {
                    t.data?.let { timeSlotsByDay ->
                        owner.timeSlotsByDay = timeSlotsByDay
                        // The current selection counts as still offered when any day's list
                        // contains it.
                        val isSelectedSessionInNextWeek = owner.roomManagementViewModel.selectedSession?.let { selectedSession ->
                            owner.timeSlotsByDay.values.any { it.contains(selectedSession) }
                        } ?: false
                        if (isSelectedSessionInNextWeek) {
                            // If the selection is still offered and columnIndex is 3 or more, the
                            // index moves back by 3, so 5 becomes 2; an index below 3 stays as it
                            // is.
                            if (owner.columnIndex >= 3) {
                                owner.columnIndex -= 3
                            }
                        } else {
                            // Otherwise the first slot of the first day becomes the selection, or
                            // null when the map has no days.
                            owner.roomManagementViewModel.selectedSession = owner.timeSlotsByDay.keys.firstOrNull()?.let { day ->
                                owner.timeSlotsByDay[day]?.get(0)
                            }
                        }
                        owner.renderTimeSlots()
                        // A null selection after rendering means no slot was found. The title then
                        // names the therapist with a fixed "3 weeks" period, and the confirm
                        // button is hidden.
                        if (owner.roomManagementViewModel.selectedSession == null) {
                            owner.titleTextView.text = R.string.therapist_doesnt_have_any_sessions_available_in_the_next_durationPeriod.getString2(
                                argument.therapistName,
                                "3 weeks"
                            )
                            owner.confirmTextView.setInvisible()
                        }
                        owner.showContent()
                    }
                } else {
                    null
                } ?: owner.showErrorSheet()
            }
            else -> {
                // A non-null MediaUri shows its file as recorded audio together with its size, and
                // passes its type to the view model.
                owner as ChatRoomFragment
                argument as LiveData<*>
                (t as MediaUri?)?.let { mediaUri ->
                    val file = File(mediaUri.uri)
                    file.exists()
                    owner.showRecordedAudio(Pair(file, mediaUri.size))
                    owner.viewModel.setMediaType(mediaUri.type)
                }
                // Removing the observers tied to the view lifecycle after the first value, null
                // included, makes this branch act once per observe call.
                argument.removeObservers(owner.viewLifecycleOwner)
            }
        }
    }

    /**
     * Parses startTime as UTC in yyyy-MM-dd HH:mm:ss form and formats it with pattern in the
     * device's default time zone, US locale. For example, 14:05:00 with h:mm a gives 2:05 PM on a
     * device set to UTC. An unparseable time yields an empty string.
     */
    private fun formatBookingTime(startTime: String, pattern: String): String = try {
        val input = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        input.timeZone = TimeZone.getTimeZone("UTC")
        SimpleDateFormat(pattern, Locale.US).format(input.parse(startTime) ?: Date())
    } catch (e: ParseException) {
        ""
    }

    /**
     * Shows a non-cancelable alert whose only button is OK, handled by LoginDialogClickListener
     * with mode 0. Nothing is shown once the activity is finishing, so no dialog opens over a
     * screen that is closing.
     */
    private fun showLoginAlert(owner: LoginActivity, title: Int, message: Int) {
        if (owner.isFinishing) return
        AlertDialog.Builder(owner)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(R.string.OK, LoginDialogClickListener(owner, 0))
            .create()
            .show()
    }
}
