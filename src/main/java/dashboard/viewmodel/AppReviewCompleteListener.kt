/*
 * Shows a confirmation toast once an in-app review task finishes successfully, but only in
 * debuggable builds.
 */
package dashboard.viewmodel

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.solretor.talkspaceapp.SolreTorApplication
import app.util.showToast

object AppReviewCompleteListener : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
        if (SolreTorApplication.instance.isDebuggable
            && it.isComplete
            && it.isSuccessful) {
            "App Review Launched Successfully!".showToast()
        }
    }
}
