/*
 * Shows the dashboard's rooms in a bottom sheet and opens a room's management screen when a row is
 * tapped. onViewCreated attaches a RoomManagementListAdapter to the RecyclerView and observes the
 * DashboardViewModel. Subscriptions and rooms fill the adapter's map and list, and
 * RoomManagementListObserver counts session bookings for each row. The fragment is the adapter's
 * TickListener, so row taps come back to onTick.
 */
package com.solretor.talkspaceapp.dashboard.roomManagementList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.BaseBottomSheet
import com.solretor.talkspaceapp.R
import app.diff.TickListener
import androidx.navigation.fragment.findNavController
import app.room.subscription.RoomSubscription
import app.util.getViewModelFromActivity
import app.util.navigateSafely
import dashboard.viewmodel.DashboardViewModel
import ui.rooms.RoomManagementListObserver

class RoomManagementListBottomSheetFragment : BaseBottomSheet(), TickListener {
    lateinit var dashboardViewModel: DashboardViewModel
    /**
     * Looked up on every access through rootView, so it fails if used before onViewCreated assigns
     * rootView.
     */
    private val recyclerView get() = rootView.findViewById<RecyclerView>(R.id.recyclerView)
    lateinit var rootView: View
    /**
     * model is the tapped room's id; navigateUp runs first, then the room management action
     * receives the id as the "roomId" Int argument. Nothing happens when there is no primary
     * navigation fragment.
     */
    override fun onTick(model: Long) {
        activity?.supportFragmentManager?.primaryNavigationFragment?.findNavController()
            ?.let {
                it.navigateUp()
                it.navigateSafely(action = R.id.action_dashboardMainFragment_to_roomManagementFragment,
                    args = Bundle().also {
                        it.putInt("roomId", model.toInt())
                    }
                )
            }


    }

    var adapter = RoomManagementListAdapter(this)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_room_journey_list_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        recyclerView.adapter = adapter
        dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        // associateBy keeps the last subscription for a repeated id, and putAll merges into the
        // adapter's map without dropping older entries; every row is then rebound so its text uses
        // the new subscriptions.
        dashboardViewModel.subscriptions.observe(viewLifecycleOwner, { roomSubscriptions ->

            adapter.roomDetails.putAll(roomSubscriptions.associateBy(RoomSubscription::getId))

            adapter.notifyDataSetChanged()
        })

        // No rooms are observed when getRoomsObservable returns null. The commit callback copies
        // currentList into rooms because the rows and the item count are read from that list.
        dashboardViewModel.getRoomsObservable()?.observe(viewLifecycleOwner, { roomInfo ->
            adapter.submitList(roomInfo.rooms.toList()) {
                adapter.rooms.run { clear(); addAll(adapter.currentList) }
                if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
            }
        })
        // Each row counts its room's booked sessions.
        dashboardViewModel.reactivationRepository.sessionBookingsLiveData.observe(viewLifecycleOwner, RoomManagementListObserver(this, 2))
        dashboardViewModel.reactivationRepository.getAllLiveSessions()
        //refresh rooms on activation

        dashboardViewModel.reactivationRepository.reactivationState?.observe(viewLifecycleOwner, {
            // Only RefreshRoomsNow reacts, by calling getRoomsObservable again; every other state
            // is ignored.
            when (it) {
                Keys.RefreshRoomsNow -> {
                    //get rooms
                    dashboardViewModel.getRoomsObservable()
                }
                else -> {}
            }
        })
    }
    companion object {
        const val INITIAL_VALUE = 0
    }
}

private fun androidx.navigation.NavController.navigateSafely(action: Int, args: Bundle?) =
    navigateSafely(action, args)

/** The rooms of a loaded room list; none while it is loading or failed. */
private val app.resource.Resource<ArrayList<app.chat2.DashboardRoom>>.rooms: List<app.chat2.DashboardRoom>
    get() = data.orEmpty()
