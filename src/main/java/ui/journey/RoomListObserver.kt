/*
 * Feeds a room list fragment's adapter from observed resource updates, where type picks what the
 * payload holds: rooms for 0 and a client survey for any other value. Only SUCCESS updates with
 * non-null data change the fragment.
 */
package ui.journey

import androidx.lifecycle.Observer
import app.chat2.DashboardRoom
import app.survey.model.ClientSurvey
import com.solretor.talkspaceapp.dralaLio.roomList.DralaLioRoomListFragment
import app.resource.Resource
import app.resource.ResourceStatus

class RoomListObserver(val fragment:DralaLioRoomListFragment,
                       val type:Int): Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Every emitted value must be a Resource; anything else fails the cast with a
        // ClassCastException.
        when (type) {
            0 -> {
                (t as Resource<*>).let {
                    if (it.status==ResourceStatus.SUCCESS){
                        // The data must be an ArrayList or null; any other list type fails this
                        // cast.
                        val rooms = it.data as ArrayList<DashboardRoom>?
                        rooms?.let {
                            // The adapter gets a fresh copy, so later changes to the emitted list
                            // do not reach it.
                            fragment.adapter.setItems(ArrayList(it))
                        }
                    }
                }
            }
            else -> {
                (t as Resource<*>).let {
                    if (it.status==ResourceStatus.SUCCESS){
                        val clientSurveys=it.data as ClientSurvey?
                        clientSurveys?.let{
                            // The survey result is stored on the fragment first, and only then are
                            // its sorted upcoming surveys passed to the adapter.
                            fragment.roomFilter=it
                            val upcomingSurveys = it.sortedUpcomingSurveys
                            fragment.adapter.setSurveys(upcomingSurveys)
                        }
                    }
                }
            }
        }
    }
}
