/*
 * Builds a therapist's profile screen inside a given container from a TherapistProfile. createUi
 * inflates the layout and keeps its child views in nullable fields. It then fills them in order:
 * photo and video link, prefixed name, review button, availability line, license rows, and a
 * detail section. The detail section covers expertise, experience, join time, time off and
 * timezone, and it is built or hidden depending on the therapist type and hideReview.
 * availabilityViews gathers the views of that section so they can be hidden in one pass.
 * bindAvailability depends on the WeeklyAvailabilityViewHolder made in createUi, so createUi has
 * to run first. The companion functions classify therapist type strings and pending-match states,
 * and they are also used by createUi.
 */
package app.liveChat.errorSheet

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.chat.adapter.LinkClickListener
import app.chat2.SubscriptionStatus
import app.therapist2.BusinessDays
import app.therapist2.ImplicitBusinessHours
import app.therapist2.TherapistProfile
import app.util.applyCardElevation
import app.util.applyTypeface
import app.util.getString3
import app.util.inflate
import app.util.setVisible
import com.bumptech.glide.Glide
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.bumptech.glide.request.RequestOptions
import com.solretor.talkspaceapp.ui.activities.DefaultWebViewActivity
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Objects
import java.util.TimeZone

/**
 * Every view field stays null until createUi runs. Each createUi call empties the container,
 * inflates a fresh layout and reassigns all the fields from it.
 */
@SuppressLint("SetTextI18n")
open class TherapistProfileView(
    val context: Context,
    val container: ViewGroup,
    val therapist: TherapistProfile,
    val viewMode: Int,
    val hideReview: Boolean,
    val canReview: Boolean,
    val fragmentManager: FragmentManager,
    val titlePrefix: String
) {
    var therapistImage: AppCompatImageView? = null
    var playButton: ImageView? = null
    var availabilityIcon: ImageView? = null
    var nameText: TextView? = null
    var licensesText: TextView? = null
    var descText: TextView? = null
    var reviewButton: TextView? = null
    var availabilityText: TextView? = null
    var licensesContainer: LinearLayout? = null
    var focusLabel: TextView? = null
    var focusText: TextView? = null
    var treatmentLabel: TextView? = null
    var treatmentText: TextView? = null
    var yearsText: TextView? = null
    var yearsLabel: TextView? = null
    var usersHelpedText: TextView? = null
    var usersHelpedLabel: TextView? = null
    var workingTimeText: TextView? = null
    var psychologyTodayLink: TextView? = null
    var timezoneText: TextView? = null
    var timezoneLabel: TextView? = null
    var timeOffText: TextView? = null
    var timeOffLabel: TextView? = null
    /**
     * Created in createUi around the availability constraint layout; bindAvailability reads it and
     * dereferences it with !!.
     */
    var availabilityHolder: WeeklyAvailabilityViewHolder? = null
    /**
     * Filled in createUi and only iterated to set views to GONE, so its order has no effect.
     */
    val availabilityViews = ArrayList<View>()

    fun createUi() {
        therapist.toString()

        // The new layout is added to the container only at the end of createUi, after every view
        // in it has been bound.
        container.removeAllViews()

        val view = R.layout.therapist_profile_new.inflate(container)

        therapistImage = view.findViewById(R.id.tp_therapist_iv)
        playButton = view.findViewById(R.id.tp_therapist_play_button)
        availabilityIcon = view.findViewById(R.id.tp_therapist_availability_iv)
        nameText = view.findViewById(R.id.tp_therapist_name_tv)
        licensesText = view.findViewById(R.id.tp_therapist_licenses_tv)
        descText = view.findViewById(R.id.tp_therapist_desc_tv)
        reviewButton = view.findViewById(R.id.tp_therapist_review_button)
        availabilityText = view.findViewById(R.id.tp_therapist_availability_tv)
        licensesContainer = view.findViewById(R.id.tp_licenses_container_ly)
        focusLabel = view.findViewById(R.id.tp_focus_label)
        focusText = view.findViewById(R.id.tp_therapist_focus_tv)
        treatmentLabel = view.findViewById(R.id.tp_therapist_treatment_label)
        treatmentText = view.findViewById(R.id.tp_therapist_treatment_tv)
        yearsText = view.findViewById(R.id.tp_therapist_years_tv)
        yearsLabel = view.findViewById(R.id.tp_therapist_years_label)
        usersHelpedText = view.findViewById(R.id.tp_therapist_users_helped_tv)
        usersHelpedLabel = view.findViewById(R.id.tp_therapist_users_helped_label)
        workingTimeText = view.findViewById(R.id.tp_therapist_working_time_tv)
        psychologyTodayLink = view.findViewById(R.id.tp_psychology_today_link_tv)
        timezoneLabel = view.findViewById(R.id.tp_av_timezone_label)
        timezoneText = view.findViewById(R.id.tp_av_timezone)
        val helpIcon = view.findViewById<View>(R.id.tp_ibh_help_icon_view)
        timeOffText = view.findViewById(R.id.tp_av_time_off)
        timeOffLabel = view.findViewById(R.id.tp_av_time_off_label)
        val constraintLayout = view.findViewById<ConstraintLayout>(R.id.tp_ibh_constraintLayout)

        // The review button is in this list, so hiding the detail section further down overrides
        // the review visibility chosen earlier.
        availabilityViews.add(reviewButton!!)
        availabilityViews.add(view.findViewById(R.id.tp_therapist_availability_header))
        availabilityViews.add(helpIcon)
        availabilityViews.add(view.findViewById(R.id.tp_therapist_availability_divider))
        availabilityViews.add(constraintLayout)
        availabilityViews.add(view.findViewById(R.id.tp_av_time_off_icon))
        availabilityViews.add(timeOffLabel!!)
        availabilityViews.add(timeOffText!!)
        availabilityViews.add(view.findViewById(R.id.tp_av_timezone_label_icon))
        availabilityViews.add(timezoneLabel!!)
        availabilityViews.add(timezoneText!!)
        availabilityViews.add(view.findViewById(R.id.tp_therapist_availability_divider_end))
        availabilityViews.add(view.findViewById(R.id.tp_therapist_licenses_divider_end))
        availabilityViews.add(view.findViewById(R.id.tp_therapist_treatment_header))
        availabilityViews.add(view.findViewById(R.id.tp_therapist_treatment_divider))
        availabilityViews.add(treatmentLabel!!)
        availabilityViews.add(treatmentText!!)
        availabilityViews.add(focusLabel!!)
        availabilityViews.add(focusText!!)
        availabilityViews.add(view.findViewById(R.id.years_and_users_layout))
        availabilityViews.add(psychologyTodayLink!!)
        availabilityViews.add(workingTimeText!!)
        availabilityViews.add(
            view.findViewById(R.id.tp_therapist_working_time_icon)
        )
        availabilityViews.add(view.findViewById(R.id.tp_therapist_approach_divider))

        availabilityHolder = WeeklyAvailabilityViewHolder(constraintLayout)
        // The review button uses the same listener class with 0 instead of 1.
        helpIcon.setOnClickListener(ActionClickListener(this, 1))

        // UI modification starts here.
        val imageUrl = therapist.imageUrl
        // The same placeholder drawable is shown while the image loads and when loading fails;
        // circleCrop makes the photo round.
        val glideOptions = RequestOptions().circleCrop()
            .error(R.drawable.dashboard_placeholder_deprecated)
            .placeholder(R.drawable.dashboard_placeholder_deprecated)
        // Glide is given the application instance, so the request follows the application
        // lifecycle rather than the fragment's.
        Glide.with(SolreTorApplication.instance).load(imageUrl).apply(
            glideOptions
        ).into(therapistImage!!)


        val videoUrl = therapist.videoUrl
        // TextUtils.isEmpty is true for both null and "", and in that case the play button is
        // hidden and neither view opens anything.
        if (!TextUtils.isEmpty(videoUrl)) {
            // The play button and the photo share one listener, so tapping either opens the video
            // link.
            val videoClickListener = LinkClickListener(videoUrl, 2)
            playButton!!.visibility = View.VISIBLE
            playButton!!.setOnClickListener(videoClickListener)
            applyCardElevation(playButton!!, 15f)
            therapistImage!!.setOnClickListener(videoClickListener)
        } else {
            playButton!!.visibility = View.GONE
            playButton!!.setOnClickListener(null)
            therapistImage!!.setOnClickListener(null)
        }

        // Adds a space only when there is a prefix. For example, prefix "Dr" with names "Ann" and
        // "Lee" gives "Dr Ann Lee", and an empty prefix gives "Ann Lee".
        val prefix = if (titlePrefix.isEmpty()) { "" } else { "$titlePrefix " }
        val info = therapist.therapistInfo
        val name = "$prefix${info.firstName} ${info.lastName}"
        nameText!!.text = name

        // The review button shows only when hideReview is false and canReview is true; both other
        // cases hide it.
        if (hideReview) {
            reviewButton!!.visibility = View.GONE
        } else if (canReview && !hideReview) {
            reviewButton!!.visibility = View.VISIBLE
            reviewButton!!.setOnClickListener(ActionClickListener(this, 0))
        } else {
            reviewButton!!.visibility = View.GONE
        }

        val availabilityLine = StringBuilder()
        val therapistInfo = therapist.therapistInfo
        // A non-empty type other than "primary" (any case) is handled here: psychiatrists get no
        // availability line, and every other such type gets the matching-agent text and icon. An
        // empty or primary type uses the business-hours status instead.
        if (!TextUtils.isEmpty(therapistInfo.therapistType) && !"primary".equals(therapistInfo.therapistType, ignoreCase = true)) {
            if (isPsychiatrist(therapistInfo.therapistType)) {
                availabilityText!!.visibility = View.GONE
                availabilityIcon!!.visibility = View.GONE
            } else {
                availabilityLine.append(R.string.Matching_agent.getString3())
                availabilityIcon!!.setImageResource(R.drawable.ic_dashboard_ct)
                availabilityText!!.visibility = View.VISIBLE
                availabilityText!!.text = availabilityLine.toString()
                availabilityIcon!!.visibility = View.VISIBLE
            }
        } else {
            // TextUtils.equals accepts a null status, so only "time-off" and "available" match
            // exactly. Any other status, or missing business hours, falls through to "Off today".
            if (therapistInfo.businessHours != null && TextUtils.equals(therapistInfo.businessHours.availability.status, "time-off")) {
                availabilityLine.append("On time off")
                availabilityIcon!!
                    .setImageResource(R.drawable.ic_dashboard_pt_on_time_off)
            } else if (therapistInfo.businessHours != null && TextUtils.equals(
                    therapistInfo.businessHours
                        .availability.status,
                    "available"
                )
            ) {
                availabilityLine.append("Working today")
                availabilityIcon!!
                    .setImageResource(R.drawable.ic_dashboard_pt_working_today)
            } else {
                availabilityLine.append("Off today")
                availabilityIcon!!.setImageResource(R.drawable.ic_dashboard_pt_off_today)
            }
            availabilityText!!.visibility = View.VISIBLE
            availabilityText!!.text = availabilityLine.toString()
            availabilityIcon!!.visibility = View.VISIBLE
        }

        val licenses = therapist.licenses
        // Psychiatrists get a fixed label. Otherwise non-empty license types are joined with ", ",
        // so types "LCSW", "" and "LPC" give "LCSW, LPC".
        if (isPsychiatrist(therapist.therapistInfo.therapistType)) {
            licensesText!!.setText(R.string.Psychiatry)
        } else {
            val licensesLine = StringBuilder()
            for (license in licenses) {
                if (!TextUtils.isEmpty(license.type)) {
                    if (licensesLine.isEmpty()) {
                        licensesLine.append(license.type)
                    } else {
                        licensesLine.append(", ").append(license.type)
                    }
                }
            }
            licensesText!!.text = licensesLine.toString()
        }

        val description = therapist.therapistInfo.publicDetails
        descText!!.text = description

        // Cleared first so that only rows for the current license list remain.
        licensesContainer!!.removeAllViews()

        // Walks the list from last to first and inserts each row at index 0, so the rows end up in
        // list order. For [A, B, C], C is inserted first, then B before it, then A before both.
        // Null entries are skipped.
        val n = licenses.size
        if (n > 0) {
            var i = n - 1
            while (i >= 0) {
                val license = licenses[i]
                if (license != null) {
                    val licenseView = R.layout.tp_license.inflate(licensesContainer!!)
                    var temp: TextView = licenseView.findViewById(R.id.tp_license_title)
                    var temp1 = license.typeDescription
                    // A null type description is shown as empty text.
                    if (temp1 == null) {
                        temp1 = ""
                    }
                    temp.text = temp1
                    temp.applyTypeface("sans-serif-medium")


                    temp = licenseView.findViewById(R.id.tp_license_type)
                    temp.text = license.type
                    temp.applyTypeface("sans-serif")
                    temp = licenseView.findViewById(R.id.tp_license_number)
                    temp.text = license.number
                    temp.applyTypeface("sans-serif")
                    temp = licenseView.findViewById(R.id.tp_license_state)
                    var s = license.stateAbbreviation
                    // The state abbreviation counts as missing when it is null or made only of
                    // spaces and control characters; the country is then shown instead.
                    if (s == null || s.trim { it <= ' ' }.isEmpty()) {
                        s = license.country
                    }
                    temp.text = s
                    temp.applyTypeface("sans-serif")
                    licensesContainer!!.addView(
                        licenseView,
                        0,
                        ViewGroup.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                    )
                }
                i--
            }
        }


        // The detail section is built only for "primary" or "psychiatrist" types (via
        // isPrimaryType) or when hideReview is true. For example, a type "coach" with hideReview
        // false hides every collected view, including the review button and the weekly
        // availability layout.
        if (!(isPrimaryType(therapist.therapistInfo.therapistType) || hideReview)) {
            for (view0 in availabilityViews) {
                view0.visibility = View.GONE
            }
        } else {
            // Focus areas are joined with ", ". Both label and text are hidden when expertise is
            // null or the list is empty; treatment approaches below follow the same rule.
            if (therapist.expertise != null && therapist.expertise.focusAreas.size > 0) {
                focusLabel!!.visibility = View.VISIBLE
                focusText!!.visibility = View.VISIBLE
                val sb = StringBuilder()
                for (focusItem in therapist.expertise.focusAreas) {
                    if (sb.length == 0) {
                        sb.append(focusItem)
                    } else {
                        sb.append(", ").append(focusItem)
                    }
                }
                focusText!!.text = sb.toString()
            } else {
                focusLabel!!.visibility = View.GONE
                focusText!!.visibility = View.GONE
            }
            if (therapist.expertise != null && therapist.expertise.treatmentApproaches.size > 0) {
                treatmentLabel!!.visibility = View.VISIBLE
                treatmentText!!.visibility = View.VISIBLE
                val treatmentString = StringBuilder()
                for (treatmentItem in therapist.expertise.treatmentApproaches) {
                    if (treatmentString.length == 0) {
                        treatmentString.append(treatmentItem)
                    } else {
                        treatmentString.append(", ").append(treatmentItem)
                    }
                }
                treatmentText!!.text = treatmentString
            } else {
                treatmentLabel!!.visibility = View.GONE
                treatmentText!!.visibility = View.GONE
            }

            // Years of professional experience and users helped are hidden if their values are insignificant

            if (therapist.therapistInfo.yearsInPractice >= 3) {
                yearsText!!.visibility = View.VISIBLE
                yearsLabel!!.visibility = View.VISIBLE
                yearsText!!.text = therapist.therapistInfo.yearsInPractice.toString()
            } else {
                yearsText!!.visibility = View.GONE
                yearsLabel!!.visibility = View.GONE
            }

            if (therapist.therapistInfo.paidUsers >= 10) {
                usersHelpedText!!.visibility = View.VISIBLE
                usersHelpedLabel!!.visibility = View.VISIBLE
                usersHelpedText!!.text = therapist.therapistInfo.paidUsers.toString()
            } else {
                usersHelpedText!!.visibility = View.GONE
                usersHelpedLabel!!.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(therapist.therapistInfo.psychologyTodayLink)) {
                psychologyTodayLink!!.visibility = View.VISIBLE
                // The link is read again from the profile when tapped and opened in
                // DefaultWebViewActivity.
                psychologyTodayLink!!.setOnClickListener {
                    DefaultWebViewActivity.start(context, therapist.therapistInfo.psychologyTodayLink)
                }
            } else {
                psychologyTodayLink!!.visibility = View.GONE
            }

            val workingTime = StringBuilder()
            val joinedYears = therapist.therapistInfo.joinedYearsAgo
            var joinedMonths = therapist.therapistInfo.joinedMonthsAgo

            var showWorkingTime = true
            // Years take precedence over months, and "year" is singular only for exactly 1. With
            // years 0, months 0 is shown as 1 month and months 5 as "5 months ago". Years at most
            // 0 with negative months hides the text.
            if (joinedYears > 0) {
                if (joinedYears == 1) {
                    workingTime.append("Joined Mindharbor ").append(joinedYears)
                        .append(" year ago.")
                } else {
                    workingTime.append("Joined Mindharbor ").append(joinedYears)
                        .append(" years ago.")
                }
            } else if (joinedMonths >= 0) {
                if (joinedMonths == 0) {
                    joinedMonths = 1
                }
                if (joinedMonths == 1) {
                    workingTime.append("Joined Mindharbor ").append(joinedMonths)
                        .append(" month ago.")
                } else {
                    workingTime.append("Joined Mindharbor ").append(joinedMonths)
                        .append(" months ago.")
                }
            } else {
                showWorkingTime = false
            }
            if (showWorkingTime) {
                workingTimeText!!.visibility = View.VISIBLE
                workingTimeText!!.text = workingTime
            } else {
                workingTimeText!!.visibility = View.GONE
            }

            // The time-off label is set and shown in every case. The text below shows either the
            // formatted range or the "none" string.
            timeOffLabel!!.setText(R.string.tp_av_time_off_label_scheduled)
            timeOffLabel!!.visibility = View.VISIBLE
            // A range is shown only when business hours, the time-off entry and both non-empty
            // date strings exist; any missing piece shows "none".
            if (therapist.therapistInfo.businessHours != null && therapist.therapistInfo
                    .businessHours.availability.timeOff != null && !therapist.therapistInfo
                    .businessHours.availability.timeOff.startDate.isEmpty() && !therapist.therapistInfo
                    .businessHours.availability.timeOff.endDate.isEmpty()
            ) {
                timeOffText!!.visibility = View.VISIBLE

                val startDate = therapist.therapistInfo
                    .businessHours.availability.timeOff.startDate
                val endDate =
                    therapist.therapistInfo.businessHours.availability.timeOff.endDate

                // Both input formats read year-month-day strings in the device's default zone. The
                // output uses a three-letter month, a two-digit day and a four-digit year in the
                // default locale.
                @SuppressLint("SimpleDateFormat")
                var inFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                inFormat.timeZone = TimeZone.getDefault()

                @SuppressLint("SimpleDateFormat")
                var inFormat2 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                inFormat2.timeZone = TimeZone.getDefault()

                val outFormat = SimpleDateFormat("MMM dd, yyyy", Locale.getDefault())

                // A ParseException from either date replaces the whole range with "none", so a
                // range is shown only when both dates parse.
                try {
                    var date = inFormat.parse(startDate)
                    Objects.requireNonNull(date)
                    val start = outFormat.format(date.time)

                    date = inFormat2.parse(endDate)
                    Objects.requireNonNull(date)
                    val end = outFormat.format(date.time)

                    timeOffText!!.text = "$start - $end"
                } catch (e: ParseException) {
                    e.printStackTrace()
                    timeOffText!!.setText(R.string.tp_av_time_off_label_none)
                    timeOffText!!.visibility = View.VISIBLE
                }

            } else {
                timeOffText!!.setText(R.string.tp_av_time_off_label_none)
                timeOffText!!.visibility = View.VISIBLE
            }

            // The timezone string is shown as stored, and its label is hidden together with it
            // when the string is null or empty.
            if (therapist.therapistInfo.businessHours != null && therapist.therapistInfo
                    .businessHours.timezone != null && !therapist.therapistInfo
                    .businessHours.timezone.isEmpty()
            ) {
                timezoneText!!.visibility = View.VISIBLE
                timezoneLabel!!.visibility = View.VISIBLE
                timezoneText!!.text = therapist.therapistInfo
                    .businessHours.timezone
            } else {
                timezoneText!!.visibility = View.GONE
                timezoneLabel!!.visibility = View.GONE
            }

        }

        container.addView(view)

    }

    /**
     * Requires a prior createUi call, since the holder is created there and is checked with
     * requireNonNull before it is used.
     */
    fun bindAvailability(
        implicitHours: ImplicitBusinessHours,
        dayChecker: BusinessDays?
    ) {
        val holder = availabilityHolder
        Objects.requireNonNull(holder)
        holder!!.availability = implicitHours
        holder.dayChecker = dayChecker
        holder.updateDayViews()
        // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives a 0–6
        // index, for example Monday to 1.
        holder.selectDay(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1)
        holder.itemView.setVisible()
    }

    companion object {
        @JvmStatic
        fun isPendingMatch(subscriptionStatus: SubscriptionStatus, therapistName: String): Boolean {
            return subscriptionStatus == SubscriptionStatus.PENDING_SUBSCRIPTION ||
                    (subscriptionStatus == SubscriptionStatus.CANCELED &&
                            (therapistName.trim { it <= ' ' }.equals(
                                "Not yet matched",
                                ignoreCase = true
                            ) ||
                                    therapistName.trim { it <= ' ' }.equals(
                                        "Waiting to be matched Your match is pending...",
                                        ignoreCase = true
                                    )))
        }

        @JvmStatic
        fun isPrimaryType(therapistType: String): Boolean {
            return "primary".equals(
                therapistType,
                ignoreCase = true
            ) || "psychiatrist".equals(therapistType, ignoreCase = true)
        }

        @JvmStatic
        fun isPsychiatrist(therapistType: String): Boolean {
            return "psychiatrist".equals(therapistType, ignoreCase = true)
        }
    }

}

// The profile's parts under the names this view reads them by.
private val TherapistProfile.licenses: List<app.therapist2.License>
    get() = getLicenses()
/**
 * The expertise lists are read through these properties on each access, so createUi sees the
 * profile's current lists.
 */
private val app.therapist2.Expertise.focusAreas: List<String>
    get() = focus
private val app.therapist2.Expertise.treatmentApproaches: List<String>
    get() = treatmentApproach

/**
 * A plain-function form of the applyCardElevation extension, used for the play button in createUi.
 */
private fun applyCardElevation(view: View, elevationInDp: Float) = view.applyCardElevation(elevationInDp)

/**
 * The profile view as the profile screen's room observer builds it: whether the room is loaded
 * decides whether a review can be left, and the screen tag is the title prefix.
 */
fun TherapistProfileView(
    context: Context,
    container: ViewGroup,
    therapist: TherapistProfile?,
    viewMode: Int,
    hideReview: Boolean,
    isLoaded: Boolean,
    fm: FragmentManager,
    screenTag: String
): TherapistProfileView = TherapistProfileView(context, container, therapist!!, viewMode, hideReview,
    canReview = isLoaded, fragmentManager = fm, titlePrefix = screenTag)
