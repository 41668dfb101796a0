/*
 * Starts room management once data for the expected room arrives. On success for a matching room,
 * it takes DashboardViewModel from the hosting activity. It re-subscribes the rooms LiveData to a
 * BookingLiveDataObserver and the session bookings LiveData to a type-0 RoomManagementObserver,
 * which begins the plan-state chain. It also asks for all live sessions. An error shows a toast,
 * and any other status is ignored.
 */
package app.roommanagement

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.roomManagement.RoomManagementFragment
import app.util.showToast
import app.util.getViewModelFromActivity
import app.resource.Resource
import app.resource.ResourceStatus
import dashboard.viewmodel.DashboardViewModel

class RoomSessionObserver(val fragment: RoomManagementFragment, val roomId: Int) :
    Observer<Any?> {
    override fun onChanged(response: Any?) {
        response as Resource<RoomManagementData>
        when (response.status) {
            ResourceStatus.SUCCESS -> {
                val roomManagementData = response.data ?: return
                // A success for a different room id is dropped without touching any observers.
                if (roomManagementData.roomId != roomId) return
                val instance = SolreTorApplication.instance
                // The hosting activity must be an AppCompatActivity and must not be null, or this
                // cast throws.
                val viewModel = DashboardViewModel::class.java.getViewModelFromActivity(fragment.activity as AppCompatActivity
                )
                // Old observers are removed first, so a repeated success does not leave duplicate
                // observers on the same owner.
                viewModel.roomsObservable.removeObservers(fragment.viewLifecycleOwner)

                viewModel.roomsObservable.observe(
                    fragment.viewLifecycleOwner,
                    BookingLiveDataObserver(fragment, roomManagementData, roomId.toLong())
                )

                viewModel.let { dashboardViewModel ->
                    dashboardViewModel.reactivationRepository.sessionBookingsLiveData.removeObservers(
                        fragment.viewLifecycleOwner
                    )
                    // The fetch is started just before the type-0 observer is attached; that
                    // observer starts the plan check with state 2.
                    dashboardViewModel.reactivationRepository.getAllLiveSessions()
                    dashboardViewModel.reactivationRepository.sessionBookingsLiveData.observe(
                        fragment.viewLifecycleOwner,
                        RoomManagementObserver(
                            fragment,
                            roomManagementData,
                            dashboardViewModel,
                            0
                        )
                    )
                }
            }
            ResourceStatus.ERROR -> "There has been an error, try again".showToast()
            else -> {
            }
        }
    }
}
