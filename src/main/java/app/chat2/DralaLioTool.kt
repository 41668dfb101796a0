/*
 * A dashboard tool for clinical progress whose text and unread dot follow the optional progress
 * survey. On click it reads the room ids held by the main dashboard fragment and navigates by
 * their count. No rooms opens the progress screen, one room opens a screen that depends on the
 * survey, and more than one opens a room picker.
 */
package app.chat2

import androidx.appcompat.app.AppCompatActivity
import app.tortarex.DralaLioAssessmentReadyFragmentArgs
import app.tortarex.DralaLioFragmentArgs
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import androidx.navigation.findNavController
import app.survey.model.UpcomingSurvey
import app.util.navigateSafely
import app.util.setVisibleIf
import app.ui.state.ToolViewHolder

class DralaLioTool : DashboardTool() {

    /**
     * While this is null, the default description shows and the read dot stays hidden.
     */
    var progress: UpcomingSurvey? = null

    init {
        title = "Clinical progress"
        setDescription("Track symptoms, set goals\nand see how you progress")
        iconResourceId = R.drawable.ic_clinical_progress_icon
    }

    /**
     * Two tools whose progress is null count as the same tool.
     */
    override fun isSameTool(otherDashboardTool: DashboardTool): Boolean =
        (otherDashboardTool as? DralaLioTool)
            ?.let { progress == it.progress } ?: false

    override fun getDescription(): CharSequence =
        progress?.getStatusText(false) ?: "Track symptoms, set goals\nand see how you progress"

    override fun hasSameContent(otherDashboardTool: DashboardTool): Boolean =
        otherDashboardTool is DralaLioTool &&
                otherDashboardTool.getDescription() == getDescription()

    /**
     * Sets the dot before the base binding fills in the text, icon and click listener.
     */
    override fun bind(dashboardToolViewHolder: ToolViewHolder) {
        dashboardToolViewHolder.readDotView.setVisibleIf({
            progress?.isAvailable ?: false
        })

        super.bind(dashboardToolViewHolder)
    }

    /**
     * Does nothing unless the context is a DashboardNavHostActivity with a main fragment and
     * loaded room ids.
     */
    override fun onBindExtras(dashboardToolViewHolder: ToolViewHolder) {
        val dashboardActivity =
            dashboardToolViewHolder.itemView.context as? AppCompatActivity ?: return
        (dashboardActivity as? DashboardNavHostActivity)?.mainFragment?.get()?.let { mainFragment ->
            mainFragment.roomIdsLiveData?.value?.data?.let { roomIds ->
                when (roomIds.size) {
                    // With no rooms, the progress screen opens with room id 0L.
                    0 -> mainFragment.recyclerView.findNavController().navigateSafely(
                        R.id.action_dashboardMainFragment_to_dralaLioViewFragment,
                        DralaLioFragmentArgs.Builder(0L).build().toBundle()
                    )
                    // With one room, an open first upcoming survey leads to the assessment-ready
                    // screen and any other case to the progress screen, both for that room.
                    // Nothing happens if the survey data is not loaded.
                    1 -> mainFragment.dralaLioLiveData?.value?.data?.let {
                        if (it.sortedUpcomingSurveys.firstOrNull()?.isOpen == true) {
                            mainFragment.recyclerView.findNavController().navigateSafely(
                                R.id.action_dashboardMainFragment_to_dralaLioViewAssessmentReadyFragment,
                                DralaLioAssessmentReadyFragmentArgs.Builder(roomIds.first()).build().toBundle()
                            )
                        } else {
                            mainFragment.recyclerView.findNavController().navigateSafely(
                                R.id.action_dashboardMainFragment_to_dralaLioViewFragment,
                                DralaLioFragmentArgs.Builder(roomIds.first()).build().toBundle()
                            )
                        }
                    }
                    else -> mainFragment.recyclerView.findNavController().navigateSafely(
                        R.id.action_dashboardMainFragment_to_dralaLioRoomListBottomSheetFragment
                    )
                }
            }
        }
    }
}
