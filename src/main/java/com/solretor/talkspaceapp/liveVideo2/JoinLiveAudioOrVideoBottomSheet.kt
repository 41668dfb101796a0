/*
 * Bottom sheet that fetches video call info for a live audio or video session and then asks for
 * the media permissions. onViewCreated shows the loader, hides the elementsToShow group, hands the
 * activity-scoped LiveVideoViewModel's responseData to an ObserverDispatcher, posts a LOADING
 * resource and launches VideoCallInfoCoroutine on the IO dispatcher. Only when arguments are
 * present does it go on to request requiredPermissions, with the result handed to a
 * SwitchingDelegate. Without arguments, showTimeoutError shows a toast and pops the sheet off the
 * navigation back stack.
 */
package com.solretor.talkspaceapp.liveVideo2

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.Group
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.viewModelScope
import app.bottomsheet.BaseBottomSheet
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.Dispatchers
import app.chatroom.ObserverDispatcher
import app.delegate.SwitchingDelegate
import kotlinx.coroutines.launch
import app.live.listeners.JoinLiveAudioOrVideoBottomSheetArgs
import app.live.listeners.LiveVideoViewModel
import app.live.listeners.VideoCallInfoCoroutine
import androidx.navigation.fragment.NavHostFragment
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.getString3
import app.util.getViewModelFromActivity
import app.util.postValue
import app.util.setInvisible
import app.util.showToast

class JoinLiveAudioOrVideoBottomSheet : BaseBottomSheet() {

    private lateinit var rootView: View
    private lateinit var liveVideoViewModel: LiveVideoViewModel

    val contentLoadingProgressBar: ContentLoadingProgressBar by lazy {
        rootView.findViewById(R.id.loading_view)
    }

    private val joinTextView: TextView by lazy {
        rootView.findViewById(R.id.join_live_video_title)
    }
    val dateTextView: TextView by lazy {
        rootView.findViewById(R.id.live_video_date)
    }

    val hourTextView: TextView by lazy {
        rootView.findViewById(R.id.live_video_hour)
    }

    val audioSwitch: SwitchCompat by lazy {
        rootView.findViewById(R.id.audio_switch)
    }

    val videoSwitch: SwitchCompat by lazy {
        rootView.findViewById(R.id.video_switch)
    }

    val joinLiveVideoButton: Button by lazy {
        rootView.findViewById(R.id.join_live_video)
    }

    val closeButton: TextView by lazy {
        rootView.findViewById(R.id.bottom_sheet_close_button)
    }

    val elementsToShowGroup: Group by lazy {
        rootView.findViewById(R.id.elementsToShow)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bottom_sheet_join_live_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any lazy view is read, since every one of them looks up rootView.
        rootView = view

        contentLoadingProgressBar.show()
        // Hiding the Group hides all the views it references together, while the loader stays up.
        elementsToShowGroup.setInvisible()

        liveVideoViewModel = LiveVideoViewModel(SolreTorApplication.instance).getViewModelFromActivity(activity as AppCompatActivity)

        liveVideoViewModel.responseData?.observe(
            viewLifecycleOwner,
            ObserverDispatcher(this)
        )


        val args: Bundle? = this.arguments
        if (args != null) {

            val roomId = JoinLiveAudioOrVideoBottomSheetArgs.fromBundle(args).roomId
            val videoCallId = JoinLiveAudioOrVideoBottomSheetArgs.fromBundle(args).videoCallId
            val modality = JoinLiveAudioOrVideoBottomSheetArgs.fromBundle(args).modality

            // Posted before the coroutine is launched, so the observer is first given a LOADING
            // resource with both other fields null.
            liveVideoViewModel.responseData.postValue(Resource(ResourceStatus.LOADING, null, null))

            // Runs in the view model's scope on the IO dispatcher, so the request stays off the
            // main thread and is not tied to this sheet's view.
            liveVideoViewModel.viewModelScope.launch(Dispatchers.IO) {
                VideoCallInfoCoroutine(
                    viewModel = liveVideoViewModel,
                    roomId = roomId,
                    clientId = videoCallId,
                    nickname = modality
                )()
            }
        }

        if (args == null) {
            // The sheet closes here without asking for permissions.
            showTimeoutError()
            return
        }

        // Registering here is allowed because onViewCreated runs before the fragment reaches
        // STARTED. The request is launched at once, and the granted map goes to SwitchingDelegate.
        registerForActivityResult(
            RequestMultiplePermissions(),
            SwitchingDelegate(this)
        ).launch(requiredPermissions.toTypedArray(), null)
    }

    fun showTimeoutError() {
        R.string.server_timeout_message_problem.getString3().showToast()
        // Popping the back stack removes this sheet when it is the current navigation destination.
        NavHostFragment.findNavController(this).popBackStack()
    }

    companion object {
        /**
         * Built once, when the companion is first loaded. On API 31 (S) and up, BLUETOOTH_CONNECT
         * is added, so a device on API 30 is asked for three permissions and one on API 31 for
         * four.
         */
        val requiredPermissions = arrayListOf<String>(
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                add(Manifest.permission.BLUETOOTH_CONNECT)
            }
        }
    }
}
