/*
 * Handles two LiveData streams for the survey results fragment, chosen by caseIndex: 0 handles the
 * client survey resource, and any other index handles the dashboard room list. In both, only
 * SUCCESS is acted on; every other status is ignored. A room-list success stores the rooms, takes
 * the therapist name from the first private room, marks the surveys as LOADING and asks the view
 * model to fetch them. A survey success groups the results by label, sorts and filters the groups,
 * hands them to the adapter, adds a page indicator when there is more than one group, and wires
 * the discuss and done buttons.
 */
package app.dralalio

import androidx.lifecycle.Observer
import app.chat2.DashboardRoom
import app.resource.Resource
import app.resource.ResourceStatus
import app.survey.model.ClientSurvey
import app.survey.model.CompletedSurvey
import app.util.asMutableLiveData
import app.util.parseDate
import app.util.showToast
import com.solretor.talkspaceapp.dralaLio.surveyResult.DralaLioSurveyResultsFragment

class SurveyResultsObserver(
    private val fragment: DralaLioSurveyResultsFragment,
    private val caseIndex: Int,
) : Observer<Resource<*>?> {

    /**
     * A null resource throws here in either case.
     */
    override fun onChanged(`it`: Resource<*>?) {
        when (caseIndex) {
            0 -> {
                when (`it`!!.status) {
                    ResourceStatus.SUCCESS -> {
                        `it`.data?.let { it ->
                            val clientSurvey = `it` as ClientSurvey
                            if (clientSurvey.results.isNotEmpty()) {
                                clientSurvey.results.let {
                                    // Each label becomes one group; a label seen three times gives
                                    // one group of three surveys.
                                    val groups = it.groupBy(CompletedSurvey::surveyLabel)
                                    // Groups are ordered by ListMaxComparator, and then only
                                    // groups whose first survey's completedAt parses to a
                                    // non-negative time are kept.
                                    val sortedGroups = groups.values.toList()
                                        .sortedWith(ListMaxComparator<Any>())
                                        .filter { it.first().completedAt.parseDate().time >= 0 }

                                    // When every group is filtered out, the fragment's activity is
                                    // sent back.
                                    if (sortedGroups.isEmpty()) {
                                        fragment.activity?.onBackPressed()
                                    }

                                    // The indicator is added only for two or more groups and only
                                    // when none is attached yet, so repeated emissions do not
                                    // stack decorations.
                                    if (sortedGroups.size > 1 && (0 until fragment.surveysResultRecyclerview.itemDecorationCount).none { fragment.surveysResultRecyclerview.getItemDecorationAt(it) is PageIndicatorDecoration }) fragment.surveysResultRecyclerview.addItemDecoration(PageIndicatorDecoration())

                                    fragment.adapter.run {
                                        // surveyGroups is set before submitList because the
                                        // adapter reads its count and items from that field.
                                        surveyGroups = sortedGroups
                                        submitList(sortedGroups)

                                        // Holder 0 is looked up once the list has laid out the
                                        // new groups. The flag clears only if holder 0 exists by
                                        // then, so a later emission tries the animation again.
                                        if (needsAnimation) recyclerView.get()?.post {
                                            val holder =
                                                recyclerView.get()?.findViewHolderForAdapterPosition(
                                                    0
                                                ) as? SurveyResultViewHolder
                                            // The flag clears only when holder 0 is found; then
                                            // the holder is reset, the chart's animator starts and
                                            // its indicator is set to 0.
                                            holder?.let {
                                                needsAnimation = false
                                                holder?.reset()
                                                val holder = holder.gaugeChart!!
                                                holder.animator.start()
                                                holder.updateIndicator(0f)
                                            }
                                        }
                                    }

                                    fragment.talkTherapist.text =
                                        "Discuss with ${fragment.therapistName}"
                                    fragment.talkTherapist.setOnClickListener {
                                        // The default messages are built from all results,
                                        // including groups that the date filter removed.
                                        fragment.setDefaultMessages(clientSurvey.results)

                                        InChatSurvey.returnToSender(fragment.activity)
                                    }

                                    fragment.done.setOnClickListener {
                                        fragment.deactivateInChatSurveyStartNav()
                                    }
                                }
                            } else {
                                "There has been an error, please try again".showToast()
                                // An empty result list shows an error toast and leaves the screen.
                                fragment.activity?.onBackPressed()
                            }
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                when (`it`!!.status) {
                    ResourceStatus.SUCCESS -> {
                        `it`.data?.let { it ->
                            fragment.items =
                                it as List<DashboardRoom>
                            // Only the first room whose type is "private_room" supplies the
                            // therapist name.
                            fragment.items
                                ?.firstOrNull { it.roomType == "private_room" }?.let {
                                    fragment.therapistName = it.firstName
                                }

                            // The surveys resource is set to LOADING with no data before the fetch
                            // starts.
                            fragment.dralaLioViewModel.surveys.asMutableLiveData().value =
                                Resource(
                                    ResourceStatus.LOADING,
                                    null,
                                    null
                                )
                            fragment.dralaLioViewModel.fetchSurveys()
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
