/*
 * Shows an assessment-ready screen that forwards to the clinical progress list and reacts to
 * results from activities launched with request codes 303 and 10101. When the view is created, it
 * gets the DralaLioViewModel from the host activity and observes its surveys through an
 * ObserverDispatcher. On each resume, the view model's isLoading flag decides whether to move on.
 * Code 303 opens survey results only on RESULT_OK. Code 10101 reads a destination from the result
 * extras and pops back, sets a chatroom route, or reopens the progress list.
 */
package com.solretor.talkspaceapp.dralaLio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import app.experiment.BaseFragment
import app.tortarex.DralaLioFragmentArgs
import app.tortarex.DralaLioViewModel
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.DeepLinkData
import app.chatroom.ObserverDispatcher
import app.util.getViewModelFromActivity
import app.util.log
import app.util.navigateSafely

class DralaLioAssessmentReadyFragment : BaseFragment() {
    private val layoutId = R.layout.fragment_clinical_progress_assessment_ready
    override fun getLayoutId() = layoutId

    val completionTimeView by lazy { contentView().findViewById<TextView>(R.id.cpv_assessment_completion_time) }
    val dueToView by lazy { contentView().findViewById<TextView>(R.id.cpv_assessment_due_to) }
    val startButton by lazy { contentView().findViewById<Button>(R.id.cpv_assessment_start) }
    val doLaterView by lazy { contentView().findViewById<TextView>(R.id.cpv_assessment_do_later) }

    private lateinit var dralaLioViewModel: DralaLioViewModel
    /**
     * Stays 0L when the fragment has no arguments; it is passed on whenever this screen navigates
     * to the progress list.
     */
    var roomId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            roomId = DralaLioFragmentArgs.fromBundle(bundle).roomId
        }
    }

    @Suppress("MagicNumber")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        DralaLioViewModel(SolreTorApplication.instance)
        dralaLioViewModel =
            DralaLioViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        // The safe call skips observing when surveys is null; observation is bound to
        // viewLifecycleOwner, so it ends when this view is destroyed.
        dralaLioViewModel.surveys?.observe(viewLifecycleOwner, ObserverDispatcher(this))
    }

    override fun onResume() {
        super.onResume()
        // isLoading is read from the view model fetched from the host activity; it is cleared
        // right after navigating so the next onResume does not navigate again.
        if (dralaLioViewModel.isLoading) {
            val action = {
                findNavController().navigateSafely(R.id.action_dralaLioViewAssessmentReadyFragment_to_dralaLioViewFragment,
                    DralaLioFragmentArgs.Builder(roomId).build().toBundle())
                dralaLioViewModel.isLoading = false
            }
            action()
        }
    }

    @Suppress("MagicNumber")
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            303 -> {
                // ONLY render the popup if the user completed the questionnaire. If they canceled it, don't do anything.
                if (resultCode != Activity.RESULT_OK) return
                // show popup
                findNavController().navigateSafely(R.id.action_dralaLioViewAssessmentReadyFragment_to_dralaLioSurveyResultsFragment)
            }

            10101 -> {
                // Missing data or missing extras end the handling with no navigation at all.
                if (data == null) return
                val bundle = data.extras ?: return
                val destination = bundle.getString("destinationKey")
                if ("valueDashboard" == destination) {
                    findNavController().popBackStack()
                    return
                } else if ("valueChatRoom" == destination) {
                    val chatroomId = bundle.getString("roomIdKey")
                    if (chatroomId == null) {
                        findNavController().popBackStack()
                        return
                    }
                    try {
                        val destinationChatId = chatroomId.toLong()
                        val deepLink =
                            DashboardDeeplinkFactory().createChatroomDeeplink(destinationChatId)
                        // A dashboard deeplink with default DeepLinkData is treated as unset and
                        // only logged; any other deeplink is handed to the navigation store as the
                        // next route.
                        if (deepLink.deeplink == "dashboard" && deepLink.deeplinkData == DeepLinkData()) {
                            "You didn't set a deeplink!!!!".log()
                        } else {
                            AppComponent().navigationStore.setRoute(deepLink)
                        }
                    } catch (ignored: NumberFormatException) {
                    } finally {
                        findNavController().popBackStack()
                    }
                }

                // if not found, need to nav page elsewhere
                if (destination == null) {
                    val navController = findNavController()
                    navController.popBackStack()
                    navController.navigateSafely(R.id.action_dashboardMainFragment_to_dralaLioViewFragment,
                        DralaLioFragmentArgs.Builder(roomId).build().toBundle())
                }
            }
        }
    }
}
