package app.dralalio.ui

import app.survey.model.CompletedSurvey

/**
 * Orders surveys by their completedAt strings, earliest first, so the latest survey comes last.
 */
class SurveyOrderComparator : Comparator<CompletedSurvey> {
    override fun compare(first: CompletedSurvey, second: CompletedSurvey): Int =
        first.completedAt.compareTo(second.completedAt)
}
