/*
 * Shows the fragment_intro_lvs_reminder layout and closes it from either of its two text buttons.
 * bindViews stores the confirm and decline views, onViewCreated attaches their click handlers, and
 * both handlers pop the navigation back stack.
 */
package com.solretor.talkspaceapp.dashboard.introLvsReminder

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import app.experiment.BaseFragment
import com.solretor.talkspaceapp.R

class IntroLvsReminderFragment : BaseFragment() {

    private lateinit var confirmTextView: TextView
    private lateinit var declineTextView: TextView

    override fun getLayoutId(): Int = R.layout.fragment_intro_lvs_reminder

    override fun bindViews(rootView: View) {
        // The icon, title and description are looked up but not kept, so what they show comes from
        // the layout alone.
        rootView.findViewById<AppCompatImageView>(R.id.icon_imageView)
        rootView.findViewById<TextView>(R.id.title_textView)
        rootView.findViewById<TextView>(R.id.description_textView)
        confirmTextView = rootView.findViewById(R.id.confirm_textView)
        declineTextView = rootView.findViewById(R.id.decline_textView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Depends on bindViews having assigned both lateinit fields; reading either before that
        // throws UninitializedPropertyAccessException.
        confirmTextView.setOnClickListener { onConfirmClick() }
        declineTextView.setOnClickListener { onDeclineClick() }
    }

    private fun onConfirmClick() {
        findNavController().popBackStack()
    }

    /**
     * Declining leaves the screen the same way confirming does.
     */
    private fun onDeclineClick() {
        findNavController().popBackStack()
    }
}
