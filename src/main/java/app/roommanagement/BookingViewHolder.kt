/*
 * Binds one live-session booking to a row of the room management list, or fills the same row with
 * an empty-state message when there is no booking. bind shows the start day relative to today, the
 * start and end time, a status line chosen from the booking's status, confirmation state and who
 * scheduled it, and a modality icon. It then decides whether the confirm button and the options
 * menu are shown. showEmptyState hides the booking views and clears their click listeners, so a
 * recycled row can serve either case.
 */
package app.roommanagement

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ui.state.BaseViewHolder
import app.util.applyCardElevation
import app.util.color
import app.util.getString3
import app.util.getString2
import app.util.setGone
import app.util.setInvisible
import app.util.parseDate
import app.util.setVisibleIf
import app.util.setVisible
import booking.LiveSessionBookingResponse
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ui.listeners.ClickListener
import app.roommanagement.ClickDispatcher as ConfirmSessionClickListener

class BookingViewHolder(parent: ViewGroup) :
    BaseViewHolder<BookingViewHolder.BookingViewHolderData>(parent, R.layout.item_row_room_management_lvs_booking) {

    val backgroundView: View = itemView.findViewById(R.id.background_view)
    val iconImageView: ImageView = itemView.findViewById(R.id.icon_imageView)
    val titleTextView: TextView = itemView.findViewById(R.id.title_textView)
    val timeTextView: TextView = itemView.findViewById(R.id.time_textView)
    val statusTextView: TextView = itemView.findViewById(R.id.status_textView)
    val dotsImageView: ImageView = itemView.findViewById(R.id.dots_imageView)
    val actionButtonTextView: TextView = itemView.findViewById(R.id.action_button_textView)
    val dividerView: View = itemView.findViewById(R.id.divider_view)

    override fun bind(data: BookingViewHolderData) {
        // Hides the background that showEmptyState makes visible, so a recycled row loses the
        // empty-state look.
        backgroundView.setInvisible()

        data.liveSessionBookingResponse.apply {
            titleTextView.also { it.setVisible() }.let {
                // The time block below parses its own Date and shifts it, so this one keeps the
                // start time for the else branch.
                val targetDate = startTime.parseDate()
                val calendar = Calendar.getInstance().apply { time = targetDate }
                val today = Calendar.getInstance()
                val dayOfYear = today.get(Calendar.DAY_OF_YEAR)
                val year = today.get(Calendar.YEAR)

                // The calendar is shifted in place: one day back matches tomorrow, then one day ahead matches yesterday
                val dateStr = when {
                    isSameDay(year, dayOfYear, calendar) -> R.string.Today.getString3()
                    // Example: today is day 100 and the booking is on day 101; the first check
                    // fails, the shift makes it day 100, so the row reads Tomorrow.
                    isSameDay(year, dayOfYear, calendar.apply { add(Calendar.DAY_OF_YEAR, -1) }) -> R.string.Tomorrow.getString3()
                    isSameDay(year, dayOfYear, calendar.apply { add(Calendar.DAY_OF_YEAR, 2) }) -> R.string.Yesterday.getString3()
                    else -> SimpleDateFormat("EEEE, MMMM d", Locale.ENGLISH).format(targetDate)
                }

                it.text = dateStr
                // Set on every bind because showEmptyState gives this view the error color, which
                // would otherwise stay on a recycled row.
                it.setTextColor(color(R.color.upcoming_calls_date_color))
            }

            timeTextView.also { it.setVisible() }.let {
                val format = SimpleDateFormat("h:mma", Locale.ENGLISH)
                val sdiStartDate = startTime.parseDate()
                val start = format.format(sdiStartDate)
                // Moves the parsed start forward by the session length; with a 3:00PM start and 45
                // credit minutes, 45 * 60000 = 2,700,000 ms gives an end of 3:45PM.
                sdiStartDate.time += creditMinutes * 60000L
                val end = format.format(sdiStartDate)
                it.text = R.string.HHcolonMMAmPm_dash_HHcolonMMAmPm.getString2(start, end)
            }

            statusTextView.also { it.setVisible() }.let {
                val therapistFirstName = data.therapistName
                // For active bookings the text depends on the booking state: tentative means
                // awaiting confirmation, confirmed means confirmed, and any other state means
                // declined. Each case has one wording for client-scheduled sessions and another
                // for the rest.
                val statusText = if (status == "active") {
                    if (timekitBookingState == "tentative") {
                        if (scheduledByUserType == "client") R.string.Awaiting_confirmationdotdotdot.getString3()
                        else R.string.Awaiting_your_confirmation.getString3()
                    } else if (timekitBookingState == "confirmed") {
                        if (scheduledByUserType == "client") R.string.Confirmed_by_therapistFirstName.getString2(therapistFirstName)
                        else R.string.Confirmed.getString3()
                    } else {
                        if (scheduledByUserType == "client") R.string.therapistFirstName_has_declined.getString2(therapistFirstName)
                        else R.string.Youve_declined_this_session.getString3()
                    }
                } else {
                    // A non-active booking reads as declined only when it is completed or
                    // never-confirmed and its booking state is declined; any other combination is
                    // shown as cancelled.
                    if ((status == "completed" || status == "never-confirmed") && timekitBookingState == "declined") {
                        if (scheduledByUserType == "client") R.string.therapistFirstName_has_declined.getString2(therapistFirstName)
                        else R.string.Youve_declined_this_session.getString3()
                    } else {
                        R.string.Session_cancelled.getString3()
                    }
                }
                it.text = statusText
            }

            iconImageView.apply {
                // Any modality other than audio or chat, including an unknown one, gets the video
                // icon.
                setImageResource(when (modality) {
                    "audio" -> R.drawable.ic_live_session_audio
                    "chat" -> R.drawable.ic_live_session_chat
                    else -> R.drawable.ic_live_session_video
                })
                applyCardElevation()
            }

            // Set once the confirm button is shown, so the options menu is shown as well
            var isConfirmButtonShown = false
            // The confirm button appears only when the remote config flag is on and a tentative
            // booking was scheduled by the provider; when hidden, its listener is removed so a
            // recycled row cannot confirm an earlier booking.
            actionButtonTextView.setVisibleIf(
                condition = {
                    SolreTorApplication.instance.remoteConfig.getBoolean("has_therapist_scheduled_lvs") &&
                        scheduledByUserType == "provider" && timekitBookingState == "tentative"
                },
                onVisible = {
                    isConfirmButtonShown = true
                    actionButtonTextView.text = R.string.Confirm_session.getString3()
                    actionButtonTextView.setOnClickListener(ConfirmSessionClickListener(this@apply))
                },
                onInvisible = {
                    actionButtonTextView.setOnClickListener(null)
                })

            // Must run after the confirm button block, because it reads isConfirmButtonShown,
            // which that block sets.
            dotsImageView.setVisibleIf(
                condition = { isConfirmButtonShown || data.isPrivateRoomOrUserIsPrimaryUserInCouplesRoom },
                onVisible = {
                    dotsImageView.setOnClickListener(ClickListener(data, this@BookingViewHolder, this@apply))
                },
                onInvisible = {
                    dotsImageView.setOnClickListener(null)
                })

            // The divider is hidden in both the booking and empty states.
            dividerView.setGone()
        }
    }

    /**
     * Compares the year as well as the day of the year, so a date exactly one year away does not
     * count as the same day.
     */
    fun isSameDay(year: Int, dayOfYear: Int, calendar: Calendar) =
        calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.DAY_OF_YEAR) == dayOfYear

    /**
     * Used in place of bind when there is nothing to show; it undoes every visible part that bind
     * turns on.
     */
    fun showEmptyState() {
        backgroundView.setVisible()
        titleTextView.text = R.string.You_have_no_livenewlinesessions_scheduled.getString3()
        titleTextView.setTextColor(color(R.color.dashboard_dark_text_error))
        timeTextView.setGone()
        statusTextView.setGone()
        iconImageView.apply {
            setImageResource(R.drawable.ic_live_session_video_none)
            applyCardElevation()
        }
        dotsImageView.apply {
            setGone()
            setOnClickListener(null)
        }
        actionButtonTextView.apply {
            setGone()
            setOnClickListener(null)
        }
        // bind never sets a row-level listener, so this only makes sure the empty row does nothing
        // when tapped.
        itemView.setOnClickListener(null)
        dividerView.setGone()
    }

    /**
     * Carries the booking together with values that come from the room rather than the booking:
     * the therapist name used in the status text and the flag that allows the options menu.
     */
    data class BookingViewHolderData(
        val liveSessionBookingResponse: LiveSessionBookingResponse,
        val therapistName: String,
        val isPrivateRoomOrUserIsPrimaryUserInCouplesRoom: Boolean
    )
}
