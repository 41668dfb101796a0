package dashboard.viewmodel

import com.google.android.play.core.tasks.OnCompleteListener
import com.google.android.play.core.tasks.Task
import com.solretor.talkspaceapp.SolreTorApplication
import com.solretor.talkspaceapp.app.util.showToast

/**
 * Toasts only in debuggable builds, after a successful task. Failures are silent.
 */
object AppReviewCompleteListener : OnCompleteListener<Any> {
    override fun onComplete(it: Task<Any>) {
        if (SolreTorApplication.instance.isDebuggable
            && it.isComplete
            && it.isSuccessful) {
            showToast("App Review Launched Successfully!")
        }
    }
}
