/*
 * Shows a therapist profile screen. onCreate copies therapistId and roomId from the arguments into
 * therapistId and sourceId. onCreateView inflates the layout and wires the back button.
 * onActivityCreated then either shows the error layout when there is no network or enqueues a
 * profile request whose reply goes to TherapistProfileCallback. The companion's cachedInformation
 * is shared by all instances and cleared when any of them is destroyed.
 */
package com.solretor.talkspaceapp.therapistProfile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import app.liveChat.errorSheet.ProfileLiveDataProvider
import app.liveChat.errorSheet.TherapistProfileCallback
import app.liveChat.errorSheet.TherapistProfileFragmentArgs
import app.liveChat.errorSheet.TherapistProfileView
import app.roommanagement.ClickDispatcher
import app.network2.NetworkClients
import app.therapist2.ImplicitBusinessHours
import app.therapist2.TherapistProfile
import app.util.getViewModel
import app.util.setGone
import app.util.setVisible

import app.network.NetworkUtils

import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.room.RoomService

import app.resource.Resource

@Instrumented
class TherapistProfileFragment : Fragment(), TraceFieldInterface {

    companion object {
        /**
         * Companion fields outlive each fragment instance and are visible to every instance.
         */
        var cachedInformation: TherapistProfile? = null
        var screenTag = ""
    }

    /**
     * Stays 0 when the fragment has no arguments, and that 0 is then sent as the id in the profile
     * request.
     */
    var therapistId = 0
    var sourceId: Int = 0

    var isLoaded = false
    lateinit var viewModel: ProfileLiveDataProvider
    var profileLiveData: LiveData<Resource<List<ImplicitBusinessHours>>>? = null
    var listener: TherapistProfileView? = null
    /**
     * Assigned in onCreateView; the lazy views below read it, so touching them earlier throws an
     * uninitialized-property error.
     */
    lateinit var rootView: View

    private val rootContainer by lazy { rootView.findViewById<View>(R.id.therapist_profile_fragment_container) }
    val containerView: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.tp_view_container)
    }
    val chatRoomHeaderBackButton: AppCompatImageView by lazy {
        rootView.findViewById<AppCompatImageView>(R.id.therapist_profile_header_back_button)
    }

    var isError = false
    val errorLayout: FrameLayout by lazy {
        rootView.findViewById<FrameLayout>(R.id.error_ly)
    }

    /**
     * Swaps the content container for the error layout; nothing in this class swaps them back.
     */
    fun showErrorLayout(){
        containerView.setGone()
        errorLayout.setVisible()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so rootView is ready for showErrorLayout; with no attached
        // context, neither branch runs.
        context?.let {
            if (!NetworkUtils.isNetworkAvailable(it)) {
                showErrorLayout()
            } else {
                // The call is asynchronous and the callback gets this fragment, so results arrive
                // after this method returns.
                NetworkClients.getClientApi().create(RoomService::class.java)
                    .getTherapistProfileInformation(therapistId).enqueue(TherapistProfileCallback(this))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        TraceMachine.startTracing("TherapistProfileFragment")
        TraceMachine.enterMethod(null, "TherapistProfileFragment#onCreate", null)
        super.onCreate(savedInstanceState)
        // Without arguments, therapistId and sourceId keep their defaults of 0.
        arguments?.let {
            TherapistProfileFragmentArgs.fromBundle(
                it
            ).apply {
                // The qualified this is needed because, inside apply, the bare name would resolve
                // to the args' own therapistId.
                this@TherapistProfileFragment.therapistId = this.therapistId
                sourceId = this.roomId
            }
        }
        viewModel = ProfileLiveDataProvider::class.java.getViewModel(this)
        TraceMachine.exitMethod()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TraceMachine.enterMethod(null, "TherapistProfileFragment#onCreateView", null)
        rootView = inflater.inflate(R.layout.fragment_therapist_profle, container, false)
        // The click is handled by ClickDispatcher, which receives this fragment.
        chatRoomHeaderBackButton.setOnClickListener(ClickDispatcher(this))
        val returnView = rootView
        TraceMachine.exitMethod()
        return returnView
    }



    override fun onDestroy() {
        // Clears the cache shared through the companion before the default teardown.
        cachedInformation = null
        super.onDestroy()
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun _nr_setTrace(trace: Trace?) {
        // Tracing in this class runs without a stored trace.
    }

}
