/*
 * Chooses the customer service identity. An ordinal-0 observer waits until the identity resource
 * leaves LOADING, then applies it if it succeeded with data. Otherwise it stops watching
 * identities and attaches an ordinal-1 observer to the stored user, which builds an anonymous
 * identity from that user's id and email.
 */
package customerservice

import androidx.lifecycle.Observer
import com.solretor.talkspaceapp.customerService.CustomerServiceActivity
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import app.resource.Resource
import app.resource.ResourceStatus
import app.data.ChatRoomDataSource as UserDataSource
import zendesk.core.AnonymousIdentity
import zendesk.core.Identity

class ObserverId<T>(private val activity: CustomerServiceActivity, private val ordinal: Int) : Observer<T> {

    // Ordinal 0 observes the identity resource, any other value the stored user.
    override fun onChanged(it: T) {
        when (ordinal) {
            0 -> {
                val resource = it as Resource<*>
                val status = resource.status
                if (status != ResourceStatus.LOADING) {
                    if (status != ResourceStatus.ERROR && resource.data != null) {
                        // Observers are removed before applying, so later identity posts cannot
                        // apply a second identity.
                        activity.customerServiceViewModel.identityLiveData.removeObservers(activity)
                        activity.applyIdentity(resource.data as Identity)
                    } else {
                        activity.customerServiceViewModel.identityLiveData.removeObservers(activity)
                        // The new user observer is never removed here, so each later change to the
                        // stored user applies a fresh anonymous identity.
                        SolretorRoomDatabase.getDatabase().getUserDao().getUser()
                            .observe(activity, ObserverId<UserDataSource?>(activity, 1))
                    }
                }
            }
            else -> {
                // A null user still yields an identity, with name identifier "0" and no email.
                val user = (it as UserDataSource?)
                activity.applyIdentity(
                    AnonymousIdentity.Builder()
                        .withNameIdentifier(user?.id?.toString() ?: "0")
                        .withEmailIdentifier(user?.email.orEmpty())
                        .build()
                )
            }
        }
    }
}
