/*
 * Runnable that starts one of two dashboard loads, chosen by its type code: 0 attaches a fresh
 * source to the chat rooms result, and any other value fetches the meet-your-provider URL.
 */
package dashboard.viewmodel

import app.util.asMutableLiveData
import com.solretor.talkspaceapp.dashboard.main.DashboardMainFragment
import app.resource.Resource
import resource.ResourceObserver
import app.resource.ResourceStatus

class DashboardMainTask(private val fragment: DashboardMainFragment, private val type:Int): Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val roomsResource = fragment.dashboardViewModel.chatRoomsResource()
                val source = roomsResource.createSource()
                // The new source is registered with the shared rooms result, so existing observers
                // of that result receive the refresh.
                roomsResource.result.addSource(source, ResourceObserver(roomsResource, source, 0))
            }
            else -> {
                // LOADING is set first so observers of providerUrl see the pending state before
                // the request starts.
                fragment.dashboardViewModel.providerUrl.asMutableLiveData().value = Resource(ResourceStatus.LOADING,null,null)
                fragment.dashboardViewModel.loadMeetYourProviderUrl().run {
                    // Removing earlier observers stops repeated runs from stacking observers that
                    // would each open the web view. Type 7 sends results to DashboardObserver's
                    // URL branch.
                    removeObservers(fragment.viewLifecycleOwner)
                    observe(fragment.viewLifecycleOwner,DashboardObserver(fragment,7))
                }
            }
        }
    }
}
