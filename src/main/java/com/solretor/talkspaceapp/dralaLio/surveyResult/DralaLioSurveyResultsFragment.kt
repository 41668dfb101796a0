/*
 * Shows completed survey results as a horizontal pager of cards, one card per snap, and animates
 * each card's gauge when scrolling stops on it. onViewCreated wires the adapter, layout manager,
 * snap helper and listeners, then sets the surveys LiveData to loading before anything observes
 * it. Survey updates and dashboard room updates are then each given a SurveyResultsObserver that
 * holds this fragment. The done action marks the view model as loading and pops the back stack.
 */
package com.solretor.talkspaceapp.dralaLio.surveyResult

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper
import app.dralalio.SurveyResultViewHolder
import app.dralalio.SurveyResultsAdapter
import app.dralalio.SurveyResultsObserver
import app.tortarex.DralaLioViewModel
import app.chat2.DashboardRoom
import app.experiment.BaseFragment
import app.resource.Resource
import app.resource.ResourceStatus
import app.util.asMutableLiveData
import app.util.getViewModelFromActivity
import app.survey.model.CompletedSurvey
import androidx.navigation.fragment.findNavController
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.common.utils.SolretorLinearLayoutManager
import dashboard.viewmodel.DashboardViewModel

class DralaLioSurveyResultsFragment : BaseFragment() {
    /**
     * Set in onViewCreated; the scroll listener reads the first visible position from it.
     */
    private lateinit var tsLayoutManager: SolretorLinearLayoutManager
    val adapter = SurveyResultsAdapter()
    override fun getLayoutId(): Int = R.layout.fragment_survey_result
    /**
     * Resolved on first access through requireView(), so it works only once the view exists.
     */
    val surveysResultRecyclerview: RecyclerView by lazy { requireView().findViewById(R.id.cpv_results_recyclerView) }
    private val talkTherapistButton: Button by lazy { requireView().findViewById(R.id.cpv_result_talk_therapist) }
    private val doneTextView: TextView by lazy { requireView().findViewById(R.id.cpv_result_done) }
    // The names the results observer uses for the two buttons above.
    val talkTherapist: Button get() = talkTherapistButton
    val done: TextView get() = doneTextView
    var items: List<DashboardRoom>? = null
    var therapistName = "your therapist"
    lateinit var dralaLioViewModel: DralaLioViewModel
    private lateinit var dashboardViewModel: DashboardViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DralaLioViewModel(SolreTorApplication.instance)
        dralaLioViewModel = DralaLioViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        surveysResultRecyclerview.adapter = adapter
        // Horizontal and not reversed, so position 0 is the leftmost card.
        tsLayoutManager = SolretorLinearLayoutManager(surveysResultRecyclerview.context, RecyclerView.HORIZONTAL, false)
        surveysResultRecyclerview.layoutManager = tsLayoutManager
        // Snaps the list so one card rests in view after each fling.
        PagerSnapHelper().attachToRecyclerView(surveysResultRecyclerview)
        surveysResultRecyclerview.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
            }

            // Resets a holder as it leaves the window, so a recycled card does not keep its old
            // gauge state.
            override fun onChildViewDetachedFromWindow(view: View) {
                val holder = surveysResultRecyclerview.getChildViewHolder(view)
                if (holder is SurveyResultViewHolder) {
                    holder.reset()
                }
            }
        })
        surveysResultRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acts only when scrolling has fully stopped, on the card at the first visible
                // position, which is the snapped card.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(tsLayoutManager.findFirstVisibleItemPosition())
                    if (viewHolder is SurveyResultViewHolder) {
                        viewHolder.reset()
                        val gaugeChart = viewHolder.gaugeChart
                        gaugeChart.animator.start()
                        // The gauge is reset and then restarted from 0, so its animation replays
                        // each time its card is shown.
                        gaugeChart.updateProgress(0f)
                    }
                }
            }
        })
        dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        // Marking the surveys as loading before observing means the first value the observer gets
        // is the loading state, not stale results.
        dralaLioViewModel.surveys.asMutableLiveData().value = Resource(ResourceStatus.LOADING, null, null)
        // Both sources feed the same observer type; the second argument is 0 for surveys and 1 for
        // rooms.
        dralaLioViewModel.surveys?.observe(viewLifecycleOwner, SurveyResultsObserver(this, 0))
        dashboardViewModel.roomsObservable?.observe(viewLifecycleOwner, SurveyResultsObserver(this, 1))
    }
    /** Progress summaries of the shown results, offered as messages for the talk with the therapist. */
    val defaultMessages = mutableListOf<String>()

    /**
     * Replaces the contents in place, so holders of this list see the new summaries; empty results
     * leave the list empty.
     */
    fun setDefaultMessages(results: List<CompletedSurvey>) {
        defaultMessages.clear()
        results.mapTo(defaultMessages) { it.progressSummary }
    }

    /** Done: leaves the results screen; the view model is marked loading before the pop. */
    fun deactivateInChatSurveyStartNav() {
        // Set before the pop, so the flag is already true when the screen below becomes visible.
        dralaLioViewModel.isLoading = true
        findNavController().popBackStack()
    }
}
