/*
 * Lists dashboard rooms as journey rows: a profile image, the room name, a subtitle taken from the
 * room's upcoming survey, and a divider. setItems replaces the rows and setSurveys replaces the
 * subtitles, and each then rebinds every row. Binding picks the single or couples image layout
 * from the room. A tap on a row navigates to the room's detail screen through the owning fragment.
 */
package com.solretor.talkspaceapp.dralaLio.roomList

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.chat2.DashboardRoom
import app.survey.model.UpcomingSurvey
import androidx.navigation.fragment.NavHostFragment
import app.tortarex.DralaLioFragmentArgs
import com.solretor.talkspaceapp.R
import app.diff.ItemDiffCallback
import app.util.loadImage
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.setVisibleIf
import java.lang.ref.WeakReference
import ui.journey.JourneyRoomViewHolder

internal class DralaLioRoomListAdapter (
    fragment: Fragment,
    ) : ListAdapter<DashboardRoom, ViewHolder>(ItemDiffCallback()) {
    /**
     * Held weakly so the adapter does not keep the fragment alive. A tap after the fragment is
     * gone does nothing.
     */
    private val context = WeakReference(fragment)
    private val items = ArrayList<DashboardRoom>()
    /**
     * Subtitle text keyed by room id, filled only by setSurveys.
     */
    private val labelsById: MutableMap<Long, CharSequence> = mutableMapOf()

    init {
        // Ids come from roomId, so two rooms with the same id would share an id.
        setHasStableIds(true)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Every RecyclerView this adapter is attached to gets a new vertical list layout manager
        // with predictive item animations turned off.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerView.context) {
            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
    }


    override fun getItemId(position: Int): Long {
        return items[position].roomId
    }

    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return JourneyRoomViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        val itemCount = items.size
        // A room with no upcoming survey falls back to the fixed two-line text below.
        val subtitle = labelsById[item.roomId]

        with(holder as JourneyRoomViewHolder) {
            currentIndex = position
            this.itemCount = itemCount
            this.subtitle = subtitle ?: "Track symptoms, set goals\nand see how you progress"

            // Couples rooms hide the single image and show the couple image and the therapist
            // image. Other rooms do the reverse, and both branches load the image from
            // clientsJson.
            if (item.isCouplesRoom) {
                profileImageView.setInvisible()
                coupleProfileImageView.setVisible()
                therapistProfileBgView.setVisible()
                therapistProfileImageView.setVisible()
                therapistProfileImageView.loadImage(item.clientsJson)
            } else {
                profileImageView.setVisible()
                profileImageView.loadImage(item.clientsJson)
                coupleProfileImageView.setGone()
                therapistProfileBgView.setGone()
                therapistProfileImageView.setGone()
            }

            nameTextView.text = item.displayName
            detailsTextView.text = this.subtitle

            // The condition holds for every row but the last. For example, with 3 rooms it holds
            // at positions 0 and 1.
            dividerView.setVisibleIf({ currentIndex < this.itemCount - 1 }, false)
        }

        with(holder.itemView) {
            // Navigates with the row's roomId as the detail screen's argument.
            setOnClickListener { this@DralaLioRoomListAdapter.context.get()?.let { NavHostFragment.findNavController(it).navigate(R.id.dralaLioViewFragment, DralaLioFragmentArgs.Builder(item.roomId).build().toBundle()) } }
        }
    }

    /** Shows these rooms in place of the earlier ones. */
    fun setItems(rooms: List<DashboardRoom>) {
        // The rows come from this list and not from the list held by ListAdapter, so getItemCount
        // and binding follow only setItems.
        items.clear()
        items.addAll(rooms)
        notifyDataSetChanged()
    }

    /** Each room's row shows the status of its first upcoming survey under the name. */
    fun setSurveys(surveys: List<UpcomingSurvey>) {
        labelsById.clear()
        // getOrPut keeps the first survey's status for each room. Two surveys for room 7 leave the
        // first one's text as the subtitle.
        surveys.forEach { labelsById.getOrPut(it.roomID.toLong()) { it.getStatusText(false) } }
        notifyDataSetChanged()
    }
}
