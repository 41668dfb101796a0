package app.dralalio.ui

import android.os.Bundle

/**
 * The "learn more" sheet's arguments: the survey's title and its description.
 */
class LearnMoreSurveyBottomSheetArgs(val title: String, val description: String) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LearnMoreSurveyBottomSheetArgs =
            LearnMoreSurveyBottomSheetArgs(bundle.getString("title") ?: "", bundle.getString("description") ?: "")
    }
}
