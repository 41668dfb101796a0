/*
 * Handles the result of a Retrofit call that loads a therapist profile for a
 * TherapistProfileFragment. A missing body, missing data or network failure leads to the
 * fragment's error layout. For missing data and failures, that happens only while the static
 * TherapistProfileFragment.cachedInformation holds nothing. A usable profile is stored in that
 * cache, which is shared state read by every path here. If the fragment still has a live activity,
 * an observer is then registered on the activity-scoped ChatMediaViewModel.
 */
package app.liveChat.errorSheet

import app.auth2.ApiResponse
import app.chatroom.ChatMediaViewModel
import app.therapist2.TherapistProfile
import app.util.getValidBody
import app.util.getViewModel
import app.util.log
import com.solretor.talkspaceapp.therapistProfile.TherapistProfileFragment
import retrofit2.Call
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import retrofit2.Callback
import retrofit2.Response

class TherapistProfileCallback(val fragment: TherapistProfileFragment): Callback<ApiResponse<TherapistProfile>?> {
    override fun onResponse(call: Call<ApiResponse<TherapistProfile>?>, response: Response<ApiResponse<TherapistProfile>?>) {
        // A null result from getValidBody shows the error layout even when a cached profile
        // exists, unlike the two paths below.
        val apiResponse = response.getValidBody()
        if (apiResponse == null) {
            fragment.showErrorLayout()
            return
        }
        val therapistProfile = apiResponse.data
        // A body without data is logged and treated like a failed call, so a cached profile keeps
        // whatever is already on screen.
        if (therapistProfile == null) {
            val cause = NullPointerException("TherapistProfile  null")
            cause.toString().log()
            if (TherapistProfileFragment.cachedInformation == null) {
                fragment.showErrorLayout()
            }
            return
        }
        "onResponse:      $therapistProfile".log(tag = "TherapistProfileAct")
        "onResponse:      ${TherapistProfileFragment.cachedInformation}".log(tag = "TherapistProfileAct")
        //Check if is any changes based on changes of cachedInformation var
        if (fragment.isError && therapistProfile == TherapistProfileFragment.cachedInformation)
            return

        // The cache is written before the activity check, so the newest profile is kept even when
        // the activity is finishing and nothing else happens.
        TherapistProfileFragment.cachedInformation = therapistProfile
        "onResponse: createUi on response".log(tag = "TherapistProfileAct")
        // apply returns the activity itself, so the elvis return runs only when the fragment has
        // no activity; a finishing or destroyed activity returns from inside the block.
        fragment.activity?.apply {
            if (isFinishing || isDestroyed) {
                return
            }
        } ?: return
        // Passing true asks for the activity's shared ChatMediaViewModel. The observer is tied to
        // the fragment's view lifecycle and receives the fragment and the value 1.
        @Suppress("UNCHECKED_CAST")
        getViewModel(ChatMediaViewModel::class.java, fragment, true).mediaUploadState.observe(
            fragment.viewLifecycleOwner, TherapistProfileObserver(fragment, 1))

    }

    /**
     * A failed call leaves the current layout and cache untouched; the error layout shows only
     * when nothing is cached.
     */
    override fun onFailure(call: Call<ApiResponse<TherapistProfile>?>, throwable: Throwable) {
        if (TherapistProfileFragment.cachedInformation == null) {
            fragment.showErrorLayout()
        }
    }
}

/** The view model of the given class, the activity's shared one when shared is true. */
private fun <T : ViewModel> getViewModel(viewModelClass: Class<T>, fragment: Fragment, shared: Boolean): T =
    viewModelClass.getViewModel(fragment, shared)
