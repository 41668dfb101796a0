/*
 * Shows one therapist's profile, chosen by id from AvatarUrlProvider.therapistProfileList, with up
 * to three thumbnails of the other therapists in that list. onCreate reads the ids and name from
 * the intent extras, sets up the toolbar and calls showTherapist, or opens a spinner overlay when
 * there is no list or no id. showTherapist can run again for another id: each run sets the
 * activity result, refills the thumbnails, builds a new TherapistProfileView in the container and
 * replaces the previous scroll listener. Availability comes either from the matches list, when it
 * already holds entries, or from view-model LiveData requested for every therapist id in the list.
 */
package com.solretor.talkspaceapp.inPlatformMatching.activities

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.transition.AutoTransition
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import app.avatar.AvatarUrlProvider
import app.chatroom.ObserverDispatcher
import app.resource.Resource
import app.flags.FeatureFlags
import app.liveChat.errorSheet.ProfileLiveDataProvider
import app.liveChat.errorSheet.TherapistProfileView
import app.matching.IndexedClickListener
import app.matching.ScrollAlphaListener
import app.matching.TherapistProfileClickListener
import app.matching.ui.SpinnerFrames
import app.therapist2.ImplicitBusinessHours
import app.therapist2.TherapistProfile
import app.util.color
import app.util.dpToPxInt
import app.util.getViewModelFromActivity
import app.util.setMargins
import app.util.setVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.makeramen.roundedimageview.RoundedImageView
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.background.ApplicationStateMonitor
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.newrelic.agent.android.tracing.TraceMachine
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import java.util.LinkedList

/**
 * Displays detailed profile information for a therapist
 */
@Instrumented
class TherapistProfileActivity : AppCompatActivity(), TraceFieldInterface {
    var therapistId: Int = DEFAULT_ID // id of the therapist that is being viewed
    var currentTherapistId: Int = DEFAULT_ID // id of therapist that user is with
    /**
     * All four ids fall back to 0 when their extra is missing, because Bundle.getInt returns 0 for
     * an absent key.
     */
    var matchId: Int = DEFAULT_ID
    var roomId: Int = DEFAULT_ID

    var viewModel: ProfileLiveDataProvider? = null
    /**
     * Kept so that a later showTherapist call can remove this activity's observers from the
     * previous LiveData before it subscribes to a new one.
     */
    var matchesLiveData: LiveData<Resource<List<ImplicitBusinessHours>>>? = null

    var profileController: TherapistProfileView? = null

    /**
     * Kept so that each showTherapist call can unregister the previous listener before adding its
     * own, leaving at most one registered.
     */
    private var scrollAlphaListener: ScrollAlphaListener? = null

    /**
     * These views resolve on first access, so none of them may be touched before setContentView
     * runs in onCreate.
     */
    private val containerView: FrameLayout by lazy { findViewById<FrameLayout>(R.id.tp_view_container) }
    private val tpStartTherapy: Button by lazy { findViewById<Button>(R.id.tp_choose_therapist_button) }

    private val tpMiniTherapistImage: RoundedImageView by lazy { findViewById<RoundedImageView>(R.id.tp_current_therapist) }
    val tpMiniTherapistImageContainer: FrameLayout by lazy { findViewById<FrameLayout>(R.id.tp_current_therapist_layout) }

    private val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.toolbar) }
    private val backArrow: ImageView by lazy { findViewById<ImageView>(R.id.tp_back_arrow_therapist) }

    private val tpMiniOtherTherapistImage1: RoundedImageView by lazy { findViewById<RoundedImageView>(R.id.tp_next_therapist_01) }
    private val tpMiniOtherTherapistImage2: RoundedImageView by lazy { findViewById<RoundedImageView>(R.id.tp_next_therapist_02) }
    private val tpMiniOtherTherapistImage3: RoundedImageView by lazy { findViewById<RoundedImageView>(R.id.tp_next_therapist_03) }

    private val tpMiniOtherTherapistImage1Container: FrameLayout by lazy { findViewById<FrameLayout>(R.id.tp_next_therapist_01_container) }
    private val tpMiniOtherTherapistImage2Container: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.tp_next_therapist_02_container) }
    private val tpMiniOtherTherapistImage3Container: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.tp_next_therapist_03_container) }

    /**
     * Read once when the activity is constructed; showTherapist looks up the shown therapist in
     * it, and its other entries supply the thumbnails.
     */
    val therapistList: ArrayList<TherapistProfile> = AvatarUrlProvider.therapistProfileList
    var therapistName: String? = "" // name of the therapist that is being viewed

    /**
     * miniImages and miniImageContainers are parallel lists, filled in the same order in onCreate.
     * One index addresses both, and their size of three caps the number of thumbnails.
     */
    val miniImages: java.util.ArrayList<RoundedImageView> = ArrayList<RoundedImageView>()
    val miniImageContainers: java.util.ArrayList<ViewGroup> = ArrayList<ViewGroup>()

    /**
     * A null or empty list makes showTherapist request availability from the view model. A
     * non-empty list is searched directly for the shown therapist's entry.
     */
    var matches: List<ImplicitBusinessHours>? = LinkedList<ImplicitBusinessHours>()

    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // When the screen launched with request code 500 comes back cancelled, this profile closes
        // as well. Every result is still passed on to the superclass.
        if (requestCode == 500 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing must start before enterMethod, and each exit from onCreate, including the early
        // return, calls exitMethod.
        TraceMachine.startTracing("TherapistProfileActivity")
        TraceMachine.enterMethod(null, "TherapistProfileActivity#onCreate", null)
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        setContentView(R.layout.activity_therapist_profile)

        // FLAG_SECURE stops the window from being captured in screenshots. onResume applies it
        // again.
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        if (resources.getBoolean(R.bool.portrait_only)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // A single AutoTransition serves as both the window enter transition and the
        // shared-element enter transition.
        val newTransition = AutoTransition()
        window.enterTransition = newTransition
        window.sharedElementEnterTransition = newTransition
        window.setSharedElementsUseOverlay(false)

        viewModel = ProfileLiveDataProvider::class.java.getViewModelFromActivity(this)

        // The order here sets which slot shows which other therapist in showTherapist.
        miniImages.add(tpMiniOtherTherapistImage1)
        miniImages.add(tpMiniOtherTherapistImage2)
        miniImages.add(tpMiniOtherTherapistImage3)

        miniImageContainers.add(tpMiniOtherTherapistImage1Container)
        miniImageContainers.add(tpMiniOtherTherapistImage2Container)
        miniImageContainers.add(tpMiniOtherTherapistImage3Container)

        val data = intent.extras

        // Without extras no ids are read, the toolbar is not set up and neither a profile nor the
        // spinner is shown.
        if (data == null) {
            TraceMachine.exitMethod()
            return
        }

        therapistId = data.getInt("therapistId")
        currentTherapistId = data.getInt("current_therapist_id")
        roomId = data.getInt("room_id")
        matchId = data.getInt("match_id")
        therapistName = data.getString("therapist_name")

        data.setClassLoader(TherapistProfile::class.java.getClassLoader())

        // An empty list has no therapist to show, and an id of 0 means none was supplied. Either
        // case opens the spinner overlay with true instead of showing a profile.
        if (therapistList.isNotEmpty() && therapistId != DEFAULT_ID) {
            toolbar.setTitle("")
            setSupportActionBar(toolbar)
            val ab = getSupportActionBar()
            ab?.apply {
                setDisplayShowCustomEnabled(false)
                setDisplayHomeAsUpEnabled(false)
                setDisplayShowTitleEnabled(false)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(false)
            }

            backArrow.setColorFilter(color(R.color.ipm_light_background), PorterDuff.Mode.SRC_ATOP)
            // The same listener class is created with 0 here and with 1 for the start-therapy
            // button in showTherapist.
            backArrow.setOnClickListener(TherapistProfileClickListener(this, 0))

            // Clears the toolbar's default content insets so its custom children can reach both
            // edges.
            toolbar.setContentInsetsAbsolute(0, 0)

            // Only on configurations that allow rotation do the third and second thumbnail
            // containers get margins of 75 dp and 45 dp, converted to pixels.
            if (!resources.getBoolean(R.bool.portrait_only)) {
                val therapistName3 =
                    toolbar.findViewById<RelativeLayout>(R.id.tp_next_therapist_03_container)

                therapistName3.setMargins(
                    null, null, (75.0f).dpToPxInt()
                )

                val therapistName2 =
                    toolbar.findViewById<RelativeLayout>(R.id.tp_next_therapist_02_container)

                therapistName2.setMargins(
                    null, null, (45.0f).dpToPxInt()
                )
            }

            showTherapist(therapistId)
        }
        else {
            SpinnerFrames.openOverlay(this, true)
        }
        TraceMachine.exitMethod()
    }

    public override fun onResume() {
        super.onResume()
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    public override fun onStart() {
        super.onStart()

        ApplicationStateMonitor.getInstance().activityStarted()
    }

    public override fun onStop() {
        super.onStop()

        ApplicationStateMonitor.getInstance().activityStopped()
    }

    /**
     * Show the currently selected therapist and attempt to load
     * the list of other available therapists if any
     *
     * @param therapistId The id of the therapist to show
     */
    fun showTherapist(therapistId: Int) {
        // The result is set before the lookup. The caller therefore receives RESULT_OK with this
        // id even when no therapist in the list matches it.
        setResult(Activity.RESULT_OK, Intent().putExtra("therapistId", therapistId))

        this.therapistId = therapistId

        var therapist: TherapistProfile? = null

        // idx counts only the therapists that are not shown. For a list A, B, C, D, E showing B, A
        // fills slot 0, C slot 1 and D slot 2, while E gets no thumbnail because idx 3 is not
        // below the size of 3.
        var idx = 0
        for (aTherapist in therapistList) {
            if (aTherapist.therapistId == this.therapistId) {
                therapist = aTherapist
            } else {
                if (idx < miniImages.size) {
                    miniImageContainers[idx].setVisibility(View.VISIBLE)
                    val image: ImageView = miniImages[idx]
                    val url = aTherapist.imageUrl
                    // Glide is given the application context, so these loads follow the
                    // application's lifecycle rather than this activity's.
                    val request: RequestBuilder<Drawable> = Glide.with(SolreTorApplication.appContext)
                        .load(url)

                    request.into(image)
                    image.setVisible()

                    val miniId = aTherapist.therapistId
                    // Each thumbnail's listener carries the id of the therapist it shows.
                    image.setOnClickListener(IndexedClickListener(this, miniId))
                }
                idx++
            }
        }

        // For an id not in the list, the spinner overlay opens with false. No profile, scroll
        // listener or availability is set up, and the thumbnails already loaded stay in place.
        if (therapist == null) {
            SpinnerFrames.openOverlay(this, false)
            return
        }

        // A new controller is built on every call, and createUi lays it out inside containerView.
        profileController = TherapistProfileView(
            this@TherapistProfileActivity,
            containerView,
            therapist,
            roomId,
            true,
            false,
            supportFragmentManager,
            ""
        )
        profileController!!.createUi()

        val scrollView =
            findViewById<ScrollView>(R.id.tp_scroll_view)

        val therapistInfoTextView =
            findViewById<TextView>(R.id.tp_therapist_desc_tv)

        val therapistNames = findViewById<TextView>(R.id.tp_therapist_name_tv)

        val imageUrl = therapist.imageUrl

        // The placeholder is shown while the image loads and again if the load fails.
        val options = RequestOptions()
            .placeholder(R.drawable.ic_person_placeholder)
            .error(R.drawable.ic_person_placeholder)

        val requestCurrentTherapist = Glide.with(SolreTorApplication.appContext)
            .load(imageUrl)
            .apply(options)

        requestCurrentTherapist.into(tpMiniTherapistImage)

        val scrollBounds = Rect()

        scrollView.getHitRect(scrollBounds)

        // getLocalVisibleRect overwrites the rect. The listener therefore receives the description
        // view's visible area as measured at this moment, not the scroll view's hit rect.
        therapistInfoTextView.getLocalVisibleRect(scrollBounds)

        val alphaListener = ScrollAlphaListener(
            therapistNames,
            scrollBounds,
            this
        )
        scrollAlphaListener?.let { scrollView.getViewTreeObserver().removeOnScrollChangedListener(it) }
        scrollView.getViewTreeObserver().addOnScrollChangedListener(alphaListener)
        scrollAlphaListener = alphaListener

        // The current-therapist thumbnail container starts fully transparent.
        tpMiniTherapistImageContainer.setAlpha(0.0f)
        tpStartTherapy.setOnClickListener(
            TherapistProfileClickListener(
                this,
                1
            )
        )

        // A local copy lets the compiler smart-cast the mutable property after the null check.
        val matches = this.matches
        if (matches == null || matches.isEmpty()) {
            // viewModel is assigned in onCreate, so when it is missing no availability request is
            // made.
            if (viewModel != null) {
                if (matchesLiveData != null) {
                    matchesLiveData!!.removeObservers(this)
                }

                // Every therapist's id is collected as a string, including the id of the therapist
                // being shown.
                val allIds = LinkedList<String>()
                for (aTherapist in therapistList) {
                    allIds.add(aTherapist.therapistId.toString())
                }

                val getLiveData: LiveData<Resource<List<ImplicitBusinessHours>>>? =
                    viewModel?.getLiveData(this, allIds)
                matchesLiveData = getLiveData

                if (getLiveData != null) {
                    getLiveData.observe(this, ObserverDispatcher(this, therapist))
                }
            }
        } else {
            // The first entry whose therapistId equals the shown id binds availability, and the
            // method then returns. Binding requires therapist.info and its businessDays to be
            // non-null, otherwise the !! throws. If no entry matches, nothing is bound.
            for (implicitBusinessHours in matches) {
                val matchTherapistId = implicitBusinessHours.therapistId
                if (matchTherapistId != null && matchTherapistId == this.therapistId) {
                    val info = therapist.info
                    profileController?.bindAvailability(
                        implicitBusinessHours,
                        info?.businessDays!!)
                    return
                }
            }
        }
    }

    companion object {
        /**
         * Zero equals the value Bundle.getInt returns for a missing key, so a missing extra reads
         * the same as no id.
         */
        private const val DEFAULT_ID = 0
    }
}
