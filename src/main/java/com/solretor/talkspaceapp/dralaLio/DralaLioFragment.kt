/*
 * Hosts the clinical progress list, a RecyclerView backed by DralaLioAdapter and fed by three
 * streams from the DralaLioViewModel taken from the host activity. When the view is created, it
 * resets isLoading and attaches one ProgressObserver per stream. It then either marks every
 * section as failed when no room id was given, or starts a background treatment plan refresh and
 * fetches surveys. Activity results with code 303 open survey results on RESULT_OK, and code 10101
 * pops back or sets a chatroom deeplink route from the result extras.
 */
package com.solretor.talkspaceapp.dralaLio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.experiment.BaseFragment
import app.tortarex.DralaLioFragmentArgs
import app.tortarex.DralaLioViewModel
import app.tortarex.ProgressObserver
import app.tortarex.ScrollToTopObserver
import app.tortarex.TreatmentPlanRefreshJob
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import app.deeplink.AppComponent
import app.deeplink.DashboardDeeplinkFactory
import app.deeplink.DeepLinkData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.solretor.talkspaceapp.dralaLio.LoadState
import com.solretor.talkspaceapp.dralaLio.LoadState as GoalsLoadState
import com.solretor.talkspaceapp.dralaLio.LoadState as SurveysLoadState
import app.util.getViewModelFromActivity
import app.util.log
import app.util.navigateSafely

/**
 * Master Fragment for the Clinical Progress View. It lists the member's progress on
 * assessments, long term goals and short term objectives.
 */
class DralaLioFragment : BaseFragment() {
    private val layoutId = R.layout.fragment_clinical_progress
    override fun getLayoutId() = layoutId

    val recyclerView: RecyclerView by lazy { contentView().findViewById<RecyclerView>(R.id.cpv_clinical_progress_list) }
    /**
     * Created with the fragment rather than the view, so the same instance is assigned to each new
     * RecyclerView in onViewCreated.
     */
    var adapter = DralaLioAdapter()

    private lateinit var dralaLioViewModel: DralaLioViewModel
    var roomId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            roomId = DralaLioFragmentArgs.fromBundle(bundle).roomId
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        adapter.registerAdapterDataObserver(ScrollToTopObserver(this))
        recyclerView.adapter = adapter
        DralaLioViewModel(SolreTorApplication.instance)
        dralaLioViewModel =
            DralaLioViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        // Must reset
        dralaLioViewModel.isLoading = false

        // Each nullable stream is observed only if present, each with its own observer tagged 0, 1
        // or 2, and observation stops when the view is destroyed.
        dralaLioViewModel.surveys?.observe(viewLifecycleOwner, ProgressObserver(this, 0))
        dralaLioViewModel.longTermGoals?.observe(viewLifecycleOwner, ProgressObserver(this, 1))
        dralaLioViewModel.shortTermObjectives?.observe(viewLifecycleOwner, ProgressObserver(this, 2))

        // fetch treatment plans
        if (roomId == 0L) {
            adapter.setObjectives(mutableListOf(), LoadState.ERROR)
            adapter.setGoals(mutableListOf(), GoalsLoadState.ERROR)
            adapter.progress = null
            adapter.rebuildItems()
            adapter.setCompletedSurveys(mutableListOf(), SurveysLoadState.ERROR)
        } else {
            // The job runs on Dispatchers.IO inside viewModelScope, so it is cancelled with the
            // view model rather than with this view; fetchSurveys is called at once without
            // waiting for it.
            dralaLioViewModel.viewModelScope.launch(Dispatchers.IO) {
                TreatmentPlanRefreshJob(
                    roomId,
                    dralaLioViewModel,
                ).run()
            }
            dralaLioViewModel.fetchSurveys()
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
                recyclerView.findNavController()
                    .navigateSafely(R.id.action_dralaLioViewFragment_to_dralaLioSurveyResultsFragment)
            }

            10101 -> {
                // Missing data or extras, or a destinationKey that is null or unknown, leave
                // navigation unchanged; unlike the assessment-ready screen there is no fallback
                // for a null destination.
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
                    // "42" parses to 42L, while "abc" throws a NumberFormatException that is
                    // ignored; either way the finally block pops the back stack.
                    try {
                        val destinationChatId = chatroomId.toLong()
                        val deepLink =
                            DashboardDeeplinkFactory().createChatroomDeeplink(destinationChatId)
                        // A dashboard deeplink with default DeepLinkData counts as unset and is
                        // only logged; any other deeplink becomes the navigation store's route.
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
            }
        }
    }
}
