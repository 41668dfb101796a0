/*
 * Shows the confirmation step for a time slot chosen earlier in the scheduler flow. It reads the
 * provider id and the chosen slot from the SchedulerViewModel that getViewModel returns, fills in
 * the avatar, the date, the start time and a formatted confirmation text, and hands the confirm
 * button to AppointmentClickListener. The view properties look their widgets up in rootLayout, so
 * they work only from onViewCreated onward. The companion accessors and resetConfirmButtonProgress
 * let the click listener reach this screen's widgets and restore the hidden progress button.
 */
package com.solretor.talkspaceapp.scheduler.ui

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.dialog.AppointmentClickListener
import app.util.getString2
import app.util.getViewModel
import app.util.loadImage
import app.util.setInvisible
import app.avatar.AvatarUrlProvider
import com.dd.CircularProgressButton
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.scheduler.SchedulerViewModel

/**
 * Fragment for "Appointment Confirmation Screen".
 */
class AppointmentConfirmationFragment : Fragment() {
    lateinit var rootLayout: ConstraintLayout
    /**
     * Assigned in onCreate, before onViewCreated reads providerId and slotsSelection from it;
     * slotsSelection is lateinit in the view model, so it must already have been set earlier in
     * the flow or that read fails.
     */
    lateinit var schedulerViewModel: SchedulerViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        schedulerViewModel = getViewModel(SchedulerViewModel::class.java, this, true)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_appointment_confirmation, container, false)

    /**
     * These lookups read rootLayout, so none may be touched before onViewCreated assigns it.
     */
    private val leftPersonImageView: AppCompatImageView get() =
        rootLayout.findViewById<AppCompatImageView>(R.id.left_person_image)
    /**
     * Like every view property here, this runs a fresh findViewById on each read, and nothing is
     * cached between reads.
     */
    val appointmentConstraintLayout: ConstraintLayout get() =
        rootLayout.findViewById<ConstraintLayout>(R.id.appointment_layout)
    val appointmentImageView: AppCompatImageView get() =
        rootLayout.findViewById<AppCompatImageView>(R.id.appointment_image)
    val topTextView: AppCompatTextView get() =
        rootLayout.findViewById<AppCompatTextView>(R.id.appointment_top_text)
    val bottomTextView: AppCompatTextView get() =
        rootLayout.findViewById<AppCompatTextView>(R.id.appointment_bottom_text)
    private val confirmationTextView: TextView get() =
        rootLayout.findViewById<TextView>(R.id.appointment_confirmation_text)
    val confirmButton: Button get() =
        rootLayout.findViewById<Button>(R.id.confirm_button)

    val closeBackButton: Button get() =
        rootLayout.findViewById<Button>(R.id.close_back_button)
    val fakeConfirmCircularProgressButton: CircularProgressButton get() =
        rootLayout.findViewById<CircularProgressButton>(R.id.confirm_button_fake)

    // View setup.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The inflated layout's root must be a ConstraintLayout. This assignment has to come
        // before any of the view properties is read.
        rootLayout = view as ConstraintLayout

        // Set up values.
        val avatarUrlProvider = AvatarUrlProvider.getInstance()
        // The avatar is looked up by the provider id as text, so provider 42 becomes "42" and an
        // id that was never set becomes "0".
        val url: String =
                avatarUrlProvider.getAvatarUrl(schedulerViewModel.providerId.toString())
        leftPersonImageView.loadImage(url)

        topTextView.text = schedulerViewModel.slotsSelection.formatMonthDay()
        bottomTextView.text = schedulerViewModel.slotsSelection.formatStartTime()

        val spannableStringBuilder =
                SpannableStringBuilder(R.string.large_text.getString2(
                        schedulerViewModel.slotsSelection.formatSlotLabel()))
        // The bold run covers characters 238 up to but not including 288 of the text after the
        // slot label is inserted, so editing the string resource or changing the label's length
        // changes which words are bold; text later inserted at either edge is not taken into the
        // span.
        spannableStringBuilder.setSpan(StyleSpan(Typeface.BOLD), 238, 288, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        confirmationTextView.text = spannableStringBuilder

        // Trigger action upon click.
        confirmButton.setOnClickListener(AppointmentClickListener(this, 0))
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Resets the fake confirm button's progress state and hides it.
     */
    fun resetConfirmButtonProgress() {
        // Progress goes back to 0 and indeterminate mode is turned off before the button is
        // hidden, so it starts from that state if it is shown again.
        fakeConfirmCircularProgressButton.setProgress(0)
        fakeConfirmCircularProgressButton.setIndeterminateProgressMode(false)
        fakeConfirmCircularProgressButton.setInvisible()
    }

    companion object {
        const val INITIAL_STATE = 0

        /*
         * View access for AppointmentClickListener.
         */
        fun getAppointmentConstraintLayout(appointmentConfirmationFragment: AppointmentConfirmationFragment):
                ConstraintLayout = appointmentConfirmationFragment.appointmentConstraintLayout

        fun getCloseBackButton(appointmentConfirmationFragment: AppointmentConfirmationFragment): Button =
                appointmentConfirmationFragment.closeBackButton
    }
}

/**
 * Calls in this file with a class, a fragment and a flag bind here and forward to the Class
 * extension from app.util, passing the shared flag through unchanged.
 */
private fun <T : androidx.lifecycle.ViewModel> getViewModel(modelClass: Class<T>, fragment: Fragment, shared: Boolean): T =
    modelClass.getViewModel(fragment, shared)
