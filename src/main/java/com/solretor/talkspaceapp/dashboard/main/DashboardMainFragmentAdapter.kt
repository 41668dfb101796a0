/*
 * Builds the dashboard list from several sections: chat rooms, an optional content card row, a
 * welcome-video row, tools and an emergency-resources row, with a title string before rooms,
 * videos and tools. updateRooms, updateBrasaLix and notifyItems each end in refreshItems, which
 * rebuilds items from the current state and submits it to ListAdapter. getItemViewType does not
 * read items; it recomputes each row's type from the same flags and sizes, so it and refreshItems
 * must add sections in the same order under the same conditions. onBindViewHolder reads rows from
 * items and, in consultation-only mode, hides all but chat rooms and their title.
 */
package com.solretor.talkspaceapp.dashboard.main

import dashboard.viewmodel.ItemDiffCallback
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ClickHandler
import com.appboy.Appboy
import com.braze.ui.contentcards.ContentCardsFragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.main.braze.BrazeExtendedFragment
import com.solretor.talkspaceapp.dashboard.main.braze.DefaultContentCardsUpdateHandler
import app.deeplink.AppComponent
import app.chat2.DashboardRoom
import app.chat2.DashboardTool
import app.liveChat.errorSheet.TherapistProfileView
import app.util.applyTypeface
import app.util.applyTypeface
import app.util.formatDate
import app.util.color
import app.util.getString3
import app.util.getString2
import app.util.loadImage
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import app.util.setVisibleIf
import app.ui.state.BaseViewHolder
import app.ui.state.BrazeContentCardsViewHolder
import app.ui.state.ChatroomViewHolder
import app.ui.state.EmergencyResourcesViewHolder
import app.ui.state.LoadState
import app.ui.state.SectionTitleViewHolder
import app.ui.state.StateListener
import app.ui.state.ToolViewHolder
import app.ui.state.BrasaLixViewHolder
import app.brasalix.WelcomeVideoData

/**
 * The StateListener goes only to the welcome-video holders made in onCreateViewHolder.
 */
class DashboardMainFragmentAdapter(
    private val brasaLixListener: StateListener
) : ListAdapter<Any, BaseViewHolder<*>>(ItemDiffCallback()) {
    /**
     * Assigning this property never swaps the list: the setter hands the value to updateRooms,
     * which copies it into the existing list and refreshes the rows.
     */
    var rooms = arrayListOf<DashboardRoom>()
        set(value) { updateRooms(value) }
    /**
     * Callers change this list in place, and the rows follow only after notifyItems rebuilds them.
     */
    val tools = arrayListOf<DashboardTool>()
    private var brasaLix = arrayListOf<WelcomeVideoData>()
    /**
     * Until updateBrasaLix runs, a refresh lists the welcome-video section with its loading entry.
     */
    private var brasaLixStatus: LoadState = LoadState.LOADING
    /**
     * Holds a status given while no rooms existed; the next updateRooms applies it and clears it.
     */
    private var pendingStatus: LoadState? = null
    /**
     * Set by refreshItems and read by getItemViewType, so both agree on whether the card row
     * exists.
     */
    private var hasDashboardCard = false;
    /**
     * True when the account has at most one room and it is a consultation room; onBindViewHolder
     * then hides every row but chat rooms and the rooms title.
     */
    private var isConsultationOnly: Boolean = false;

    /**
     * Replaced by a new list on each refresh; getItemCount, getItemId and binding index into it
     * directly rather than into ListAdapter's current list.
     */
    var items = arrayListOf<Any>()

    private val showEmergencyResources = true

    init {
        // Ids come from getItemId, so RecyclerView can match rows to their holders across
        // refreshes.
        setHasStableIds(true)
    }

    /**
     * For two rooms, no card, READY videos and one tool this yields eight entries: title, room,
     * room, title, video hash, title, tool, emergency marker.
     */
    private fun refreshItems() {
        items = ArrayList()
        if (rooms.isNotEmpty()) {
            items.add(R.string.rooms_title.getString3())
            items.addAll(rooms)
        }

        // Only a debuggable build with the ignoreDashboardRowHiding debug setting on forces
        // consultation-only mode off.
        val isSingleConsultationEnabled = SolreTorApplication.instance.isDebuggable && AppComponent().debug.ignoreDashboardRowHiding.getOrDefault()
        val singleConsultation = if (isSingleConsultationEnabled) {
            false
        } else {
            // With no rooms the first room is null, the fallback "consultation" matches, and the
            // mode is on; one room whose avatarUrl is "consultation" also turns it on, while any
            // second room turns it off.
            rooms.size <= 1 && (rooms.firstOrNull()?.avatarUrl ?: "consultation") == "consultation"
        }
        // Leaving consultation-only mode rebinds every row so the rows hidden in that mode can be
        // shown again.
        if (isConsultationOnly && !singleConsultation) {
            notifyDataSetChanged()
        }
        isConsultationOnly = singleConsultation

        val application = SolreTorApplication.instance
        val appBoy = Appboy.getInstance(application)
        // The card row needs both the remote "has_braze_cards" flag and a cached content card
        // whose "feed_type" extra is "dashboard"; with no cached cards the lookup yields null and
        // the flag is false.
        hasDashboardCard = application.remoteConfig.getBoolean("has_braze_cards") &&
            appBoy.cachedContentCards?.toMutableList()?.firstOrNull {
                it.extras["feed_type"] == "dashboard"
            } != null
        if (hasDashboardCard) {
            items.add(ViewType.DASHBOARD_CARD)
        }

        // While no rooms exist updateBrasaLix sets HIDDEN, so the section is left out.
        if (brasaLixStatus != LoadState.HIDDEN) {
            items.add(R.string.welcome_videos_title.getString3())
            // READY uses the videos' hash so that the item's id changes with its content
            items.add(
                when (brasaLixStatus) {
                    LoadState.LOADING -> ViewType.ITEM_WELCOME_VIDEOS_SKELETON
                    LoadState.READY -> brasaLix.hashCode()
                    LoadState.HIDDEN -> -1
                    else -> ViewType.ITEM_WELCOME_VIDEOS_ERROR
                }
            )
        }

        if (tools.isNotEmpty()) {
            items.add(R.string.therapy_tools_title.getString3())
            items.addAll(tools)
        }

        if (showEmergencyResources) {
            items.add(ViewType.EMERGENCY_RESOURCES)
        }
        submitList(items)
    }

    fun getTherapistName(roomId: Long): String {
        // Returns "" when no room has this id.
        return rooms.find { it.roomId == roomId }?.therapistFullName ?: ""
    }

    /** Shows the tools and rooms as they now stand. */
    fun notifyItems() = refreshItems()

    /** Identifies the therapist of a room (by id), or "" when no room has this id. */
    fun therapistKeyForRoom(roomId: Long): String =
        rooms.find { it.roomId == roomId }?.let { it.typeId.toString() } ?: ""

    /** Before the first list arrives, the fixed emergency-resources text stands in for the row. */
    val emergencyResourcesVisible: Boolean
        get() = items.isEmpty()

    /**
     * Example: updateBrasaLix(READY, videos) with no rooms leaves the section HIDDEN with READY
     * pending; a later updateRooms with one room applies READY before refreshing, so the videos
     * appear.
     */
    fun updateRooms(rooms: ArrayList<DashboardRoom>) {
        this.rooms.clear()
        this.rooms.addAll(rooms)
        // if there was a status update pending, execute it
        pendingStatus?.let {
            brasaLixStatus = it
            pendingStatus = null
        }
        refreshItems()
    }

    fun updateBrasaLix(status: LoadState, brasaLix: List<WelcomeVideoData>) {
        // The videos are always stored, but their status waits in pendingStatus while there are no
        // rooms.
        this.brasaLix = ArrayList(brasaLix)
        if (rooms.isEmpty()) {
            brasaLixStatus = LoadState.HIDDEN
            pendingStatus = status
        } else {
            brasaLixStatus = status
            pendingStatus = null
        }
        refreshItems()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Rooms use their roomId, tools the hash of their title, title strings their own hash, and
        // Int entries their value, which for READY videos is the list's hash, so new videos get a
        // new id.
        return when (val item = items[position]) {
            is DashboardRoom -> item.roomId
            is DashboardTool -> item.title.hashCode().toLong()
            is String -> item.hashCode().toLong()
            is Int -> item.toLong()
            else -> 0L
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Walks the sections in refreshItems' order, taking each section's length off the
        // position. With two rooms, a card, visible videos and one tool, position 5 drops through
        // rooms (5 to 4 to 2), the card (to 1) and the video title (to 0) and gets
        // ITEM_WELCOME_VIDEOS.
        var fixedPosition = position
        if (rooms.isNotEmpty()) {
            if (fixedPosition == 0) return ViewType.ITEM_TITLE
            fixedPosition--
            if (fixedPosition < rooms.size) return ViewType.ITEM_CHATROOM
            fixedPosition -= rooms.size
        }

        if (hasDashboardCard) {
            if (fixedPosition == 0) return ViewType.DASHBOARD_CARD
            fixedPosition--
        }

        if (brasaLixStatus != LoadState.HIDDEN) {
            if (fixedPosition == 0) return ViewType.ITEM_TITLE
            fixedPosition--
            if (fixedPosition == 0) return ViewType.ITEM_WELCOME_VIDEOS
            fixedPosition--
        }

        if (tools.isNotEmpty()) {
            if (fixedPosition == 0) return ViewType.ITEM_TITLE
            fixedPosition--
            if (fixedPosition < tools.size) return ViewType.ITEM_TOOL
            fixedPosition -= tools.size
        }

        // emergency resources are shown after the tools
        if (showEmergencyResources) {
            if (fixedPosition == 0) return ViewType.EMERGENCY_RESOURCES
        }
        // Any position past every section falls back to a title row.
        return ViewType.ITEM_TITLE
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val recyclerViewContext = recyclerView.context
        // Replaces the RecyclerView's layout manager with a vertical linear one that turns off
        // predictive item animations.
        recyclerView.layoutManager = object : LinearLayoutManager(recyclerViewContext) {
            override fun supportsPredictiveItemAnimations(): Boolean = false
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        when (holder) {
            is SectionTitleViewHolder -> holder.bind(items[position] as String)
            is ChatroomViewHolder -> {
                val count = rooms.size
                // Rooms follow the rooms title at position 0, so position - 1 is the index within
                // the rooms section.
                holder.roomPosition = position - 1
                holder.itemCount = count
                val room = items[position] as DashboardRoom
                // A room counts as available when its avatarUrl equals "primary", ignoring case;
                // this later picks the licenses text.
                holder.available = "primary".equals(room.avatarUrl, true)
                // This case swaps the therapist images for the no-matches icon with its tint
                // cleared, and fills the name and license lines with the room's first and last
                // name.
                if (room.isNoMatchesCase2()) {
                    // Replace therapist's data with the default values
                    holder.profileImageView.setVisible()
                    holder.profileImageView.setImageResource(R.drawable.ic_no_matches_icon)
                    holder.profileImageView.imageTintList = null
                    holder.coupleProfileImageView.setGone()
                    holder.therapistProfileBgView.setGone()
                    holder.therapistProfileImageView.setGone()
                    holder.therapistAvailabilityImageView.setInvisible()
                    holder.nameTextView.text = room.firstName
                    holder.licenseTextView.text = room.lastName
                } else {
                    // Couples rooms show the couple image plus a therapist image, other rooms a
                    // single profile image; both load from clientsJson.
                    if (room.isCouplesRoom) {
                        holder.profileImageView.setInvisible()
                        holder.coupleProfileImageView.setVisible()
                        holder.therapistProfileBgView.setVisible()
                        holder.therapistProfileImageView.setVisible()
                        holder.therapistProfileImageView.loadImage(room.clientsJson)
                    } else {
                        holder.profileImageView.setVisible()
                        holder.profileImageView.loadImage(room.clientsJson)
                        holder.coupleProfileImageView.setGone()
                        holder.therapistProfileBgView.setGone()
                        holder.therapistProfileImageView.setGone()
                    }

                    val isPsychiatrist = TherapistProfileView.isPsychiatrist(room.avatarUrl)

                    // Psychiatrist rooms hide the availability icon; otherwise bindAvailability
                    // fills it.
                    holder.therapistAvailabilityImageView.setVisibleIf({ !isPsychiatrist },
                        onVisible = { holder.bindAvailability(room) }
                    )
                    holder.nameTextView.text = room.getDisplayName()
                    // Active rooms use the read colour in medium weight, inactive ones the unread
                    // colour in bold.
                    if (room.isActive) {
                        holder.nameTextView.setTextColor(color(R.color.dashboard_text_color_message_read))
                        holder.nameTextView.applyTypeface("sans-serif-medium")
                    } else {
                        holder.nameTextView.setTextColor(color(R.color.dashboard_text_color_message_unread))
                        holder.nameTextView.applyTypeface("sans-serif", Typeface.BOLD)
                    }
                    // Couples come first, then psychiatry, then licenses from tags for an
                    // available room, and otherwise the matching-agent text.
                    holder.licenseTextView.text =
                        if (room.isCouplesRoom) {
                            R.string.couples_therapy.getString3()
                        } else if (isPsychiatrist) {
                            R.string.Psychiatry.getString3()
                        } else {
                            if (holder.available) {
                                R.string.primary_therapist_licenses.getString2(room.tags)
                            } else {
                                R.string.Matching_agent.getString3()
                            }
                        }
                }
                holder.timestampTextView.text = room.status.formatDate()
                holder.messageTextView.text = room.roomKind
                if (room.isActive) {
                    holder.messageTextView.setTextColor(color(R.color.dashboard_text_color_message_read))
                    holder.messageTextView.applyTypeface("sans-serif")
                } else {
                    holder.messageTextView.setTextColor(color(R.color.dashboard_text_color_message_unread))
                    holder.messageTextView.applyTypeface("sans-serif-medium")
                }
                // The read dot shows unless isTherapistOff is set.
                holder.readDotView.setVisibleIf({ !room.isTherapistOff })
                holder.dividerView.setVisibleIf({ holder.hasNextPage }, false)
                holder.itemView.setOnClickListener(ClickHandler(room))
            }

            is ToolViewHolder -> {
                val tool = items[position] as DashboardTool
                holder.bubblesLinearLayout.setGone()
                tool.bind(holder)
            }

            is BrasaLixViewHolder -> {
                // Reads the adapter's current videos and status rather than items, so the row
                // shows what the last updateBrasaLix gave.
                val videos = brasaLix
                val loadState = brasaLixStatus
                holder.bind(videos, loadState)
            }

            is EmergencyResourcesViewHolder -> holder.bind(0)
            is BrazeContentCardsViewHolder -> holder.bind(0)
            else -> {
                // Any other holder is taken as a section title; the cast throws if it is not one.
                holder as SectionTitleViewHolder
                holder.bind(items[position] as String)
            }
        }
        // In consultation-only mode a row stays visible only if it is a chat room or the rooms
        // title; with one consultation room, the rooms title and the room show while the video,
        // tool and emergency rows are hidden.
        val dividerViewVisible = if (isConsultationOnly && holder !is ChatroomViewHolder) {
            holder is SectionTitleViewHolder && items[position] as String == R.string.rooms_title.getString3()
        } else {
            true
        }
        holder.itemView.setVisibleIf({ dividerViewVisible })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
        return when (viewType) {
            ViewType.ITEM_CHATROOM -> {
                ChatroomViewHolder(parent)
            }
            ViewType.ITEM_TOOL -> {
                ToolViewHolder(parent)
            }
            ViewType.ITEM_WELCOME_VIDEOS -> {
                BrasaLixViewHolder(parent = parent, brasaLixListener = brasaLixListener)
            }
            ViewType.EMERGENCY_RESOURCES -> {
                EmergencyResourcesViewHolder(parent, false)
            }
            ViewType.DASHBOARD_CARD -> {
                BrazeContentCardsViewHolder(parent)
            }
            else -> {
                SectionTitleViewHolder(parent)
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder<*>) {
        // Each time the card row attaches inside a FragmentActivity, a new content card fragment
        // with the default binding and update handlers is committed into R.id.dashboard_fragment,
        // replacing whatever was there.
        if (holder is BrazeContentCardsViewHolder) {
            (holder.itemView.context as? FragmentActivity)?.supportFragmentManager?.let {
                val brazeContentCardsFragment: ContentCardsFragment = BrazeExtendedFragment()
                brazeContentCardsFragment.setContentCardsViewBindingHandler(
                    BrazeExtendedFragment.DefaultContentCardsViewBindingHandler()
                )
                brazeContentCardsFragment.setContentCardUpdateHandler(DefaultContentCardsUpdateHandler())

                it.commit {
                    replace(R.id.dashboard_fragment, brazeContentCardsFragment)
                }
            }
        }
        super.onViewAttachedToWindow(holder)
    }

    /**
     * The values 5 and 6 only appear as list entries and ids: getItemViewType gives
     * ITEM_WELCOME_VIDEOS for that row in every state, and the holder takes the state from
     * brasaLixStatus.
     */
    private object ViewType {
        const val ITEM_TITLE = 0
        const val ITEM_CHATROOM = 1
        const val ITEM_TOOL = 2
        const val EMERGENCY_RESOURCES = 3
        const val ITEM_WELCOME_VIDEOS = 4
        const val ITEM_WELCOME_VIDEOS_SKELETON = 5
        const val ITEM_WELCOME_VIDEOS_ERROR = 6
        const val DASHBOARD_CARD = 7
    }
}
