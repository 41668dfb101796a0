package availability

import androidx.lifecycle.LiveData
import app.chat2.DashboardRoom
import app.resource.AppExecutors
import app.resource.Resource
import dashboard.viewmodel.DashboardViewModel

/**
 * The therapists' availability, which the room list carries with each room (its subtitle:
 * "available", "time-off"). Observing it keeps the room list loaded.
 */
class AvailabilityResource(private val viewModel: DashboardViewModel, val executors: AppExecutors) {
    val asLiveData: LiveData<Resource<ArrayList<DashboardRoom>>>
        get() = viewModel.roomsObservable
}
