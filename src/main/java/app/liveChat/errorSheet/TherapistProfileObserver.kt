/*
 * Drives the therapist profile screen from two LiveData streams, chosen by kind. A room
 * subscription (any kind but 0) builds a TherapistProfileView and makes it the fragment's
 * listener. For primary therapist types it also fetches the profile and observes it with a kind-0
 * instance. That instance hands the therapist's business hours to the listener, so it only has a
 * target after the room path has run.
 */
package app.liveChat.errorSheet

import androidx.lifecycle.Observer
import app.resource.Resource
import app.resource.ResourceStatus
import app.room.subscription.RoomSubscription
import app.room.subscription.subscription
import app.room.subscription.therapist
import app.therapist2.ImplicitBusinessHours
import app.util.log
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.therapistProfile.TherapistProfileFragment

class TherapistProfileObserver(val fragment: TherapistProfileFragment,
				       val kind: Int) : Observer<Any?> {

	override fun onChanged(o: Any?) {
		if (kind == 0) {
			(o as Resource<List<ImplicitBusinessHours>?>).run {
				if (status == ResourceStatus.SUCCESS) {
					// Only the first entry for this therapist is bound; with no match, or with
					// null data, nothing happens.
					val avail = data?.find {
						it.therapistId == fragment.therapistId
					}

					avail?.let {
						fragment.listener?.bindAvailability(it,
							TherapistProfileFragment.cachedInformation?.info?.businessDays)
					}
				}
			}
		} else {
			(o as RoomSubscription?).run {
				fragment.isLoaded = this?.subscription?.isEnabled() ?: false
				TherapistProfileFragment.screenTag = this?.therapist?.displayName() ?: ""
				"createUi".log(tag = "TherapistProfileAct")
				fragment.activity?.run {
					TherapistProfileView(this, fragment.containerView,
						TherapistProfileFragment.cachedInformation,
						fragment.sourceId, false, isLoaded = fragment.isLoaded,
						fm = fragment.parentFragmentManager,
						screenTag = TherapistProfileFragment.screenTag).also {
						it.createUi()
						fragment.listener = it
						fragment.viewModel?.let { viewModel ->
							fragment.profileLiveData?.removeObservers(fragment.viewLifecycleOwner)
							// Without a context nothing is fetched, and the missing view model is not reported
							val context = fragment.context ?: return@let
							val tType = TherapistProfileFragment.cachedInformation?.info?.therapistType
							if (tType != null && TherapistProfileView.isPrimaryType(tType)) {
								fragment.profileLiveData = viewModel
									.fetchProfile(context,
										listOf(fragment.therapistId.toString()))
								fragment.profileLiveData?.observe(
									fragment.viewLifecycleOwner,
									TherapistProfileObserver(fragment, 0)
								)
							}
						} ?: "onResume: therapistProfileViewModel or room NULL".log(tag = "TherapistProfileAct")

						fragment.isError = true
						}
				}

				// Runs even when the activity is gone and no view was built.
				fragment.errorLayout.setGone()
				fragment.containerView.setVisible()
			}
		}
	}
}
