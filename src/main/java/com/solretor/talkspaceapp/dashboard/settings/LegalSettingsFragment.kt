/*
 * Builds the legal settings screen: a back button and, between two dividers, a terms of use row
 * and a privacy policy row, all handled by LegalClickListener. Each listener gets this fragment
 * and a code that tells the actions apart: 0 for back, 1 for terms and 2 for privacy.
 */
package com.solretor.talkspaceapp.dashboard.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.settings.click.LegalClickListener
import com.newrelic.agent.android.api.v2.TraceFieldInterface
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.tracing.Trace
import com.solretor.talkspaceapp.R
import app.chat.media.PreferenceScreenBuilder

@Instrumented
class LegalSettingsFragment : Fragment(), TraceFieldInterface {
    companion object {
        private const val INITIAL_VALUE = 0
    }

    /**
     * These lookups read rootView, so they must not be touched before onViewCreated assigns
     * it.
     */
    private val backButton get() = rootView.findViewById<AppCompatImageView>(R.id.settings_legal_back_button)
    private val mainContent get() = rootView.findViewById<ConstraintLayout>(R.id.content_frame)
    private val contentLayout get() = rootView.findViewById<LinearLayout>(R.id.settings_legal_frag_content)
    private lateinit var rootView : View

    // Required by TraceFieldInterface.
    override fun _nr_setTrace(trace: Trace?) {
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_legal_settings, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootView = view
        backButton.setOnClickListener(LegalClickListener(this, 0))

        // Rows are added in call order, and only the terms row passes true as its last argument.
        PreferenceScreenBuilder(contentLayout, mainContent, null).apply {
            addDivider()
            addActionPreference(R.drawable.ic_term_condition, getString(R.string.settings_preference_terms_use), LegalClickListener(this@LegalSettingsFragment, 1), true)

            addActionPreference(R.drawable.ic_privacy_policy, getString(R.string.settings_preference_privacy_policy), LegalClickListener(this@LegalSettingsFragment, 2), false)

            addDivider()
        }
    }

    /**
     * Both lifecycle overrides only call super.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

}
