package resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.resource.Resource
import dashboard.viewmodel.DashboardViewModel

/**
 * Moves one answer of a loading source into the shown resource. Kind 0: the room list; a LOADING
 * value waits for the next one, any other value is shown and the source is let go.
 */
class ResourceObserver<T>(
    private val owner: DashboardViewModel.RoomsResource,
    private val source: LiveData<T>,
    private val type: Int
) : Observer<T> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: T) {
        when (type) {
            0 -> {
                val resource = value as Resource<ArrayList<app.chat2.DashboardRoom>>
                if (resource.status == app.resource.ResourceStatus.LOADING) return
                owner.result.removeSource(source)
                owner.result.value = resource
            }
        }
    }
}
