/*
 * Shows a bottom sheet whose title and description come from navigation arguments read in
 * onCreate. onCreateView inflates the layout into rootView, which the lazy view lookups depend on.
 * onViewCreated then fills the two text views and attaches a ClickHandler to the error container.
 */
package com.solretor.talkspaceapp.dralaLio.completedSurveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.bottomsheet.BaseBottomSheet
import app.clicks.ClickHandler
import app.dralalio.ui.LearnMoreSurveyBottomSheetArgs
import com.solretor.talkspaceapp.R

class LearnMoreSurveyBottomSheet : BaseBottomSheet() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var rootView: View

    /**
     * Each lookup runs only on first access, so it must come after onCreateView assigns rootView.
     */
    private val titleText: TextView by lazy { rootView.findViewById(R.id.title_text) }
    private val comingSoonText: TextView by lazy { rootView.findViewById(R.id.coming_soon_text) }
    private val errorContainer: ConstraintLayout by lazy { rootView.findViewById(R.id.error_container) }

    /**
     * These stay empty strings if the sheet is opened without arguments.
     */
    private var title: String = ""
    private var description: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = LearnMoreSurveyBottomSheetArgs.fromBundle(it).title
            description = LearnMoreSurveyBottomSheetArgs.fromBundle(it).description
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView =
            inflater.inflate(R.layout.bottom_sheet_learn_more_survey, container, false)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        titleText.text = title
        comingSoonText.text = description
        errorContainer.setOnClickListener(ClickHandler(this))
    }
}
