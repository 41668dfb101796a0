/*
 * Opens a reactivation page in the web view screen by joining a path from the intent to a fixed
 * base address. startReactivation stores the path in the extras and starts the screen for a result
 * under request code 10101. The init block sets the base class's display flags when the instance
 * is created.
 */
package com.solretor.talkspaceapp.ui.activities

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.SolreTorApplication

class ReactivationWebViewActivity : BaseWebViewActivity() {
    override fun buildUrl(): String {
        // Leading slashes are trimmed so the join has exactly one slash; for example, "/plans/x"
        // becomes "plans/x". With no path extra, "room-reactivation" is used.
        val urlPath = intent?.extras?.getString(EXTRA_URL_PATH_KEY)?.trimStart('/') ?: "room-reactivation"
        return "https://app.portal.example/$urlPath"
    }

    override fun getTitleRes(): Int = R.string.Reactivation

    init {
        useProgressBar = false
        showToolbar = false
        isCloseVisible = true
    }

    companion object {
        private const val EXTRA_URL_PATH_KEY = "urlPathKey"

        @JvmStatic
        fun startReactivation(fragment: Fragment, urlPath: String) {
            with(fragment) {
                // The intent is built from the application context but launched through the
                // fragment, so the result returns to that fragment.
                val intent = Intent(SolreTorApplication.instance.applicationContext, ReactivationWebViewActivity::class.java)
                intent.putExtras(bundleOf(EXTRA_URL_PATH_KEY to urlPath))
                startActivityForResult(intent, 10101)
            }
        }
    }
}
