/*
 * Reports whether the survey has learn-more text, treating null and empty as absent.
 */
package app.dralalio.ui

import app.survey.model.CompletedSurvey

class DescriptionPresentCheck(private val survey: CompletedSurvey) :
    Function0<Boolean> {

    override fun invoke(): Boolean {
        val learnMoreText = survey.learnMoreText
        return !(learnMoreText.isNullOrEmpty())
    }
}
