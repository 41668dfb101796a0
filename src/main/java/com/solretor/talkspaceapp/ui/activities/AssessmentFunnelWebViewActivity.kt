/*
 * Opens a survey page in the shared web view screen and rebuilds its URL in the new activity.
 * launch stores the room and survey ids as intent extras, and buildUrl reads them back. Both sides
 * go through buildSurveyUrl, so the URL is formed the same way on each side.
 */
package com.solretor.talkspaceapp.ui.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.dashboard.DashboardNavHostActivity
import app.util.findActivity

class AssessmentFunnelWebViewActivity : BaseWebViewActivity() {

    /**
     * Runs after the base class field initializers, so these values replace its defaults.
     * setCloseButtonVisible only records the flag here, because onCreate has not run yet.
     */
    init {
        showToolbar = false
        showLogo = false
        setCloseButtonVisible(true)
    }

    companion object AssessmentLauncher {

        fun launch(context: Context, groupId: String, surveyId: String?) {

            // Bad ids are only reported and the launch still goes ahead. A null survey id appears
            // as the text "null" in the URL.
            if (groupId.isEmpty() || surveyId.isNullOrEmpty()) {
                val invalidUrl = buildSurveyUrl(groupId, surveyId)
                FirebaseCrashlytics.getInstance()
                    .recordException(Throwable("Invalid roomId or surveyId for assessment:\n$invalidUrl"))
            }
            val hostActivity = context.findActivity() ?: return
            val intent = Intent(
                SolreTorApplication.instance.applicationContext,
                AssessmentFunnelWebViewActivity::class.java
            )
            intent.putExtras(
                Bundle().apply {
                    putString("roomIdKey", groupId)
                    putString("surveyIdKey", surveyId)
                }
            )
            // On the dashboard host, the current fragment starts the screen, so the result reaches
            // that fragment. Otherwise the activity receives it under request code 10101.
            val fragment = (hostActivity as? DashboardNavHostActivity)?.getCurrentFragment()
            fragment?.startActivityForResult(intent, 10101)
                ?: hostActivity.startActivityForResult(intent, 10101)
        }

        fun buildSurveyUrl(roomId: String?, surveyId: String?): String {
            return "https://app.careapp.example/surveys/room/$roomId/survey/$surveyId"
        }
    }

    override fun getTitleRes(): Int {
        return R.string.Assessment
    }

    override fun buildUrl(): String {
        val roomId = intent?.extras?.getString("roomIdKey")
        val surveyId = intent?.extras?.getString("surveyIdKey")
        return buildSurveyUrl(roomId, surveyId)
    }

}
