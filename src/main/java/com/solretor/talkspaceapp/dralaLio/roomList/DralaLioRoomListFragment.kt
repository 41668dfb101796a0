/*
 * Shows the user's rooms in a bottom sheet and lists them through DralaLioRoomListAdapter. On view
 * creation it gets the dashboard and survey view models from the activity, so they are shared with
 * that activity's other screens. It then observes the room list and the survey list, each through
 * a RoomListObserver told apart by its second argument. While resumed inside
 * DashboardNavHostActivity, it registers itself as that activity's current fragment.
 */
package com.solretor.talkspaceapp.dralaLio.roomList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bottomsheet.BaseBottomSheet
import app.util.getViewModelFromActivity
import app.tortarex.DralaLioViewModel
import app.survey.model.ClientSurvey
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import dashboard.viewmodel.DashboardViewModel
import ui.journey.RoomListObserver

class DralaLioRoomListFragment : BaseBottomSheet() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_room_journey_list_bottom_sheet, container, false)
    }

    override fun onResume() {
        super.onResume()
        val currentFragment = activity as? DashboardNavHostActivity
        // Only a DashboardNavHostActivity host records this fragment, and other hosts are left as
        // they are.
        currentFragment?.currentFragment = this
    }

    private lateinit var rootView: View

    /**
     * Looks up the view on each access, so it is valid only after onViewCreated has set rootView.
     */
    private val recyclerView get() = rootView.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Created with the fragment, so the adapter exists before any observer can feed it.
     */
    internal val adapter = DralaLioRoomListAdapter(this)

    private lateinit var dashboardViewModel: DashboardViewModel

    var roomFilter: ClientSurvey? = null

    private lateinit var dralaLioViewModel: DralaLioViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        rootView = view

        recyclerView.adapter = adapter

        // The casts require the host to be an AppCompatActivity. Otherwise they throw.
        this.dashboardViewModel = DashboardViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)
        this.dralaLioViewModel = DralaLioViewModel::class.java.getViewModelFromActivity(activity as AppCompatActivity)

        // Both observers are bound to the view lifecycle, so they stop when the view is destroyed.
        this.dashboardViewModel.roomsObservable?.observe(viewLifecycleOwner, RoomListObserver(this, 0))
        this.dralaLioViewModel.surveys?.observe(viewLifecycleOwner, RoomListObserver(this, 1))
    }

    internal companion object {
        const val DEFAULT_POSITION: Int = 0
    }
}
