package app.tortarex

import app.survey.model.ClientSurvey
import app.survey.model.CompletedSurvey
import app.survey.model.UpcomingSurvey
import treatment.TreatmentPlan

// The survey and plan fields, under the getter names the progress steps call them by.

internal fun ClientSurvey.getSortedUpcomingSurveys(): List<UpcomingSurvey> = sortedUpcomingSurveys

internal fun ClientSurvey.getUpcomingSurveys(): List<UpcomingSurvey> = upcomingSurveys

internal fun ClientSurvey.getResults(): List<CompletedSurvey> = results

internal fun UpcomingSurvey.getRoomID(): Int = roomID

internal fun UpcomingSurvey.getUserRoomSurveyID(): Int = userRoomSurveyID

internal fun CompletedSurvey.getRoomID(): Int = roomID

internal fun TreatmentPlan.getId(): Int = id
