/*
 * Builds the rows of a scrolling screen of surveys, goals and treatment objectives, and binds each
 * row to its view holder. Callers pass data in through setCompletedSurveys, setGoals and
 * setObjectives, or set upcomingSurvey and then call rebuildItems. Each rebuild flattens that
 * state into one mixed list of strings, ints and objectives and submits it to the ListAdapter.
 * getItemViewType works out each row's type from the same fields in the same order, so
 * rebuildItems and getItemViewType must change together. onBindViewHolder reads the shared fields
 * directly: it fills the two horizontal carousels from the completed surveys and the goals, and
 * numbers open objectives from the position of the description row.
 */
package com.solretor.talkspaceapp.dralaLio

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.drawable.ImageRequests
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import goals.GoalItem
import app.dralalio.model.DescriptionViewHolder
import app.dralalio.model.DividerViewHolder
import app.dralalio.model.EmptyObjectivesViewHolder
import com.solretor.talkspaceapp.dralaLio.LoadState
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus
import com.solretor.talkspaceapp.dralaLio.LoadState as LoadStatus2
import app.dralalio.model.ObjectiveViewHolder
import app.dralalio.model.TitlesViewHolder
import app.dralalio.model.UpcomingSurveyViewHolder
import app.dralalio.model.BrasaLixAltViewHolder
import app.dralalio.model.BrasaLixViewHolder
import app.dralalio.api.TreatmentObjective
import dashboard.viewmodel.ItemDiffCallback
import app.tortarex.SurveyClickListener
import app.survey.model.CompletedSurvey
import app.survey.model.UpcomingSurvey
import app.util.applyCardElevation
import app.util.createColorDrawable
import app.util.dpToPxInt
import app.util.color
import app.util.getString3
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.spToPx

/**
 * Stable ids are on from construction, and the first rebuild runs in init. A fresh adapter
 * therefore already lists three titles with loading placeholders and no survey row.
 */
class DralaLioAdapter :
    ListAdapter<Any, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Setting this does not rebuild the rows, so call rebuildItems afterwards; otherwise items and
     * getItemViewType disagree about whether position 0 is the survey row. The survey row is only
     * listed while the survey is open.
     */
    var upcomingSurvey: UpcomingSurvey? = null
    /** The upcoming survey, under the name the progress observer sets it by. */
    var progress: UpcomingSurvey? by this::upcomingSurvey
    private val completedSurveys: MutableList<CompletedSurvey> = ArrayList()
    /**
     * LoadStatus and LoadStatus2 are import aliases of LoadState, so all three statuses share one
     * type. Each starts at LOADING, so the first rebuild shows loading placeholders.
     */
    private var completedSurveysStatus: LoadStatus = LoadStatus.LOADING
    private val goals: MutableList<GoalItem> = ArrayList()
    private var goalsStatus: LoadStatus2 = LoadStatus2.LOADING
    private val objectives: MutableList<TreatmentObjective> = ArrayList()
    private var objectivesStatus: LoadState = LoadState.LOADING
    /**
     * Replaced rather than cleared on each rebuild, so a list already passed to submitList is
     * never changed afterwards. getItemCount and onBindViewHolder read this list directly, not the
     * adapter's submitted list.
     */
    private var items: MutableList<Any> = ArrayList()
    /**
     * Adapter position of the description row, written by getItemViewType; the badge numbers of
     * open objectives count from it.
     */
    private var objectivesStartPosition = 1

    init {
        setHasStableIds(true)
        rebuildItems()
    }

    /**
     * Rows must follow the order getItemViewType walks: the optional survey, three title and
     * content pairs, then the objectives. The carousel rows are Int placeholders built from list
     * hash codes, so their value changes when the list contents change. The +1 makes an ERROR
     * status differ from a non-error one with the same contents; with an empty list the
     * placeholder is 1, or 2 on ERROR.
     */
    fun rebuildItems() {
        items = ArrayList()
        upcomingSurvey?.let { survey ->
            if (survey.isOpen) {
                items.add(survey.hashCode())
            }
        }
        items.add(R.string.cpv_symptom_tracker_title.getString3())
        if (completedSurveysStatus == LoadStatus.ERROR) {
            items.add(completedSurveys.hashCode() + 1)
        } else {
            items.add(completedSurveys.hashCode())
        }
        items.add(R.string.cpv_long_term_goals_title.getString3())
        if (goalsStatus == LoadStatus2.ERROR) {
            items.add(goals.hashCode() + 1)
        } else {
            items.add(goals.hashCode())
        }
        items.add(R.string.cpv_short_term_objectives_title.getString3())
        // The placeholder string embeds the status, so a change from LOADING to ERROR gives a
        // different string and a different id.
        if (objectives.isEmpty() || objectivesStatus != LoadState.READY) {
            items.add("EMPTY OBJECTIVE SQUARES $objectivesStatus")
        } else {
            // Open objectives are listed before completed ones, and the DIVIDER row appears only
            // when both groups are non-empty. For example, two open and one completed give
            // description, open, open, DIVIDER, completed.
            val (completed, remaining) = objectives.partition { it.completed }
            items.add(R.string.cpv_short_term_objectives_description.getString3())
            items.addAll(remaining)
            if (completed.isNotEmpty()) {
                if (remaining.isNotEmpty())
                    items.add("DIVIDER")
                items.addAll(completed)
            }
        }
        submitList(items)
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until the next call; the other two setters work the same way.
     */
    fun setCompletedSurveys(completedSurveys: List<CompletedSurvey>, status: LoadStatus) {
        this.completedSurveys.clear()
        this.completedSurveys.addAll(completedSurveys)
        this.completedSurveysStatus = status
        rebuildItems()
    }

    fun setGoals(goals: List<GoalItem>, status: LoadStatus2) {
        this.goals.clear()
        this.goals.addAll(goals)
        this.goalsStatus = status
        rebuildItems()
    }

    fun setObjectives(objective: List<TreatmentObjective>, status: LoadState) {
        this.objectives.clear()
        this.objectives.addAll(objective)
        this.objectivesStatus = status
        rebuildItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Stable ids are enabled in init, so every row needs an id that stays the same across
     * rebuilds. Int placeholders use their value with their view type above the low 32 bits, so
     * the two carousels differ even when their lists are equal, and strings use their hash code.
     */
    override fun getItemId(position: Int): Long {
        return when (val item = items[position]) {
            is GoalItem -> item.id.toLong()
            is TreatmentObjective -> item.objectiveId.toLong()
            is String -> item.hashCode().toLong()
            is Int -> item.toLong() + (getItemViewType(position).toLong() shl 32)
            else -> 0L
        }
    }

    /**
     * Values must stay distinct, because onCreateViewHolder dispatches on them and getItemId puts
     * them in the upper 32 bits of Int placeholder ids.
     */
    object ViewTypes {
        const val TITLE = 0
        const val UPCOMING_SURVEY = 1
        const val WELCOME_VIDEOS = 2
        const val VIDEO_COLLECTION = 3
        const val DESCRIPTION = 4
        const val OBJECTIVE_RISE = 5
        const val DIVIDER = 6
        const val OBJECTIVE = 7
        const val OBJECTIVE_EMPTY_ZONE = 8
    }

    /**
     * Works out the type from the position alone, stepping through the layout rebuildItems builds;
     * pos-- compares first and then decrements past each fixed row. Example with an open survey,
     * two open and one completed objective: 0 survey, 1 title, 2 WELCOME_VIDEOS, 3 title, 4
     * VIDEO_COLLECTION, 5 title, 6 DESCRIPTION, 7 and 8 OBJECTIVE_RISE, 9 DIVIDER, 10 OBJECTIVE.
     */
    override fun getItemViewType(position: Int): Int {
        var pos = position
        if (upcomingSurvey != null && upcomingSurvey?.isOpen == true) {
            if (pos == 0) {
                return ViewTypes.UPCOMING_SURVEY
            } else {
                pos -= 1
            }
        }
        if (pos-- == 0) return ViewTypes.TITLE
        if (pos-- == 0) return ViewTypes.WELCOME_VIDEOS
        if (pos-- == 0) return ViewTypes.TITLE
        if (pos-- == 0) return ViewTypes.VIDEO_COLLECTION
        if (pos-- == 0) return ViewTypes.TITLE
        if (objectives.isNotEmpty() && objectivesStatus == LoadState.READY) {
            if (pos-- == 0) {
                // This side effect records the description row's adapter position for numbering in
                // onBindViewHolder: 6 with the survey row shown, otherwise 5.
                objectivesStartPosition = position
                return ViewTypes.DESCRIPTION
            }
            // Open objectives come first, then an optional divider, then completed ones.
            val (completed, remaining) = objectives.partition { it.completed }
            if (remaining.isNotEmpty()) {
                if (pos < remaining.size) return ViewTypes.OBJECTIVE_RISE
                pos -= remaining.size
                if (completed.isNotEmpty()) {
                    if (pos-- == 0) return ViewTypes.DIVIDER
                }
            }
            if (completed.isNotEmpty()) {
                if (pos < completed.size) return ViewTypes.OBJECTIVE
            }
        } else if (pos == 0) {
            return ViewTypes.OBJECTIVE_EMPTY_ZONE
        }
        // Positions past the last objective fall back to TITLE.
        return ViewTypes.TITLE
    }

    /**
     * Each time this adapter attaches, any layout manager already set on the RecyclerView is
     * replaced by a vertical LinearLayoutManager.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Predictive item animations are turned off for this list.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
    }

    /**
     * Unknown view types fall back to a title holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewTypes.TITLE -> TitlesViewHolder(parent)
            ViewTypes.UPCOMING_SURVEY -> UpcomingSurveyViewHolder(parent)
            ViewTypes.WELCOME_VIDEOS -> BrasaLixViewHolder(parent)
            ViewTypes.VIDEO_COLLECTION -> BrasaLixAltViewHolder(parent)
            ViewTypes.DESCRIPTION -> DescriptionViewHolder(parent)
            // Open and completed objectives share ObjectiveViewHolder but keep separate view
            // types, so RecyclerView recycles them in separate pools.
            ViewTypes.OBJECTIVE_RISE -> ObjectiveViewHolder(parent)
            ViewTypes.DIVIDER -> DividerViewHolder(parent)
            ViewTypes.OBJECTIVE -> ObjectiveViewHolder(parent)
            ViewTypes.OBJECTIVE_EMPTY_ZONE -> EmptyObjectivesViewHolder(parent)
            else -> TitlesViewHolder(parent)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UpcomingSurveyViewHolder -> {
                // The rounded 12dp background is a colour drawable loaded through Glide with the
                // application context, so the request follows the application's lifecycle rather
                // than a screen's. With no survey, the whole container is hidden.
                upcomingSurvey?.let { survey ->
                    val options = RequestOptions().transform(RoundedCorners(12f.dpToPxInt()))
                    Glide.with(SolreTorApplication.appContext)
                        .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
                        .apply(options)
                        .into(holder.itemView.findViewById<ImageView>(R.id.cpv_upcoming_background))
                    holder.itemView.findViewById<View>(R.id.cpv_upcoming_icon)
                        .applyCardElevation()
                    holder.itemView.findViewById<AppCompatTextView>(R.id.cpv_upcoming_due_to_text).text =
                        survey.getStatusText(isInSetupComplete = false)
                    // The button lookup is nullable, so a layout without the button only skips the
                    // click listener.
                    holder.itemView.findViewById<AppCompatButton?>(R.id.cpv_upcoming_button)
                        ?.setOnClickListener(SurveyClickListener(survey, 1))
                } ?: kotlin.run {
                    holder.itemView.findViewById<View>(R.id.cpv_container).setGone()
                }
            }

            is BrasaLixViewHolder -> {
                val cSurveys = completedSurveys
                val status = completedSurveysStatus
                // The carousel can only be swiped sideways once the surveys are READY; while
                // loading or after a failure it stays fixed.
                holder.layoutManager?.isHorizontalScrollAllowed = status == LoadStatus.READY
                val adapter = holder.adapter
                adapter.status = status
                // Surveys that share a surveyLabel form one group, and each group is one entry in
                // the inner list.
                adapter.groups = cSurveys.groupBy { it.surveyLabel }
                    .values.toList()
                    .sortedWith(SurveyGroupComparator())
                with(adapter) { submitList(groups) }

                when (status) {
                    // On ERROR the submitted groups can equal the previous ones, for example when
                    // both are empty, so the diff would rebind nothing. notifyDataSetChanged
                    // forces every inner row to rebind with the new status.
                    LoadStatus.ERROR -> adapter.notifyDataSetChanged()
                    else -> {}
                }
            }

            is BrasaLixAltViewHolder -> {
                val goalsList = goals
                val status = goalsStatus
                // Sideways scrolling and the forced rebind on ERROR follow goalsStatus, just as
                // the survey carousel follows its own status.
                holder.layoutManager?.isHorizontalScrollAllowed = status == LoadStatus2.READY
                val adapter = holder.adapter
                adapter.items = goalsList
                adapter.status = status

                with(adapter) { submitList(goalsList) }

                when (status) {
                    LoadStatus2.ERROR -> adapter.notifyDataSetChanged()
                    else -> {}
                }

            }

            is EmptyObjectivesViewHolder -> {
                val status = objectivesStatus
                // Both square backgrounds share one rounded-corner option set and one colour.
                val options = RequestOptions().transform(RoundedCorners(12f.dpToPxInt()))
                Glide.with(SolreTorApplication.appContext)
                    .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
                    .apply(options)
                    .into(holder.itemView.findViewById<ImageView>(R.id.cpv_obj_bottom_square_background))
                Glide.with(SolreTorApplication.appContext)
                    .load(createColorDrawable(R.color.welcome_videos_not_ready_color))
                    .apply(options)
                    .into(holder.itemView.findViewById<ImageView>(R.id.cpv_obj_top_square_background))
                // A failed or empty load shows the empty text; LOADING shows the spinner.
                when (status) {
                    // This holder is only created when the objectives are empty or not READY, so
                    // READY here means an empty list.
                    LoadState.ERROR, LoadState.READY -> {
                        holder.itemView.findViewById<View>(R.id.cpv_obj_loading_view)
                            .setInvisible()
                        holder.itemView.findViewById<View>(R.id.cpv_obj_empty_text_icon)
                            .setVisible()
                        holder.itemView.findViewById<View>(R.id.cpv_obj_empty_text)
                            .setVisible()
                    }

                    LoadState.LOADING -> {
                        holder.itemView.findViewById<View>(R.id.cpv_obj_empty_text_icon)
                            .setInvisible()
                        holder.itemView.findViewById<View>(R.id.cpv_obj_empty_text)
                            .setInvisible()
                        holder.itemView.findViewById<View>(R.id.cpv_obj_loading_view)
                            .setVisible()
                    }
                }

            }

            is ObjectiveViewHolder -> {
                // The cast holds because rebuildItems only places TreatmentObjective entries at
                // positions typed OBJECTIVE_RISE or OBJECTIVE.
                val objective = items[position] as TreatmentObjective
                // With the description row at 5, the first open objective at 6 gets 1. The number
                // is only right once getItemViewType has been asked for the description row since
                // the rows last changed.
                val number = position - objectivesStartPosition
                (holder.itemView as ConstraintLayout).apply {
                    findViewById<TextView?>(R.id.cpv_obj_title)?.apply {
                        text = objective.description
                    }
                    // Completed objectives show a fixed completed icon instead of their number.
                    if (objective.completed) {
                        findViewById<AppCompatImageView?>(R.id.cpv_obj_number)?.apply {
                            setImageResource(R.drawable.ic_icon_goal_completed)
                        }
                    } else {
                        findViewById<AppCompatImageView?>(R.id.cpv_obj_number)?.apply {
                            // Open objectives get a circular badge of size 16sp showing their
                            // number on the badge background colour.
                            setImageDrawable(
                                ImageRequests.ImageRequestBuilder()
                                    .apply {
                                        asCircle = true
                                        size = 16f.spToPx().toInt()
                                    }
                                    .build(
                                        number.toString(),
                                        R.color.cpv_position_badge_background.getColor()
                                    )
                            )
                        }
                    }
                }

            }

            is DescriptionViewHolder -> {
                // Description and title rows are bare TextView items whose text is the resource
                // string stored in items.
                with(holder.itemView as TextView) {
                    text = items[position] as String
                }
            }

            is TitlesViewHolder -> {
                with(holder.itemView as TextView) {
                    text = items[position] as String
                }
            }

            is DividerViewHolder -> {
                // The divider row carries no data; binding only makes the line visible.
                holder.itemView.findViewById<View>(R.id.cpv_divider)
                    .setVisible()
            }

            else -> {
                // Every holder that onCreateViewHolder builds is matched by a branch above.
                with((holder as TitlesViewHolder).itemView as TextView) {
                    text = items[position] as String
                }
            }
        }
    }

}

/** Orders the completed survey groups by their latest completion, latest first. */
private typealias SurveyGroupComparator = app.dralalio.ListMaxComparator<Any>

/** The colour a colour resource id names. */
private fun Int.getColor(): Int = color(this)
