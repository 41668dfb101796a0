package app.core

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import app.util.log

/**
 * Callback that processes fetching Firebase Remote Config Variables
 * from server.
 * @param onFetchFailure - callback when fetching task failed
 *   (task will be passed as parameter).
 * @param onUpdateFailure - callback when updating Remote Config Variables failed.
 * @param onEndCallback - callback executed at the end of the update after a failed fetch.
 */
class RemoteConfigFetchListener (
        private val onFetchFailure: ((Task<Void>) -> Unit)?,
        private val onUpdateFailure: (() -> Unit)?,
        private val onEndCallback: (() -> Unit)?,
        private val remoteConfig: FirebaseRemoteConfig,
        private val activateOnCompleteListener: OnCompleteListener<Boolean>
) : OnCompleteListener<Void> {
    /**
     * After a failed fetch the callbacks run in a fixed order: fetch failure, update failure, then
     * end. A null callback is skipped.
     */
    override fun onComplete(fetchTask: Task<Void>) {
        if (!fetchTask.isSuccessful) {
            ("Remote Config Variables fetch failure:\n" + fetchTask.exception).log(tag = "RemoteConfig")
            onFetchFailure?.invoke(fetchTask)

            "Remote Config Variables update failure".log(tag = "RemoteConfig")
            onUpdateFailure?.invoke()

            "<- End Firebase Remote Config Variables update".log(tag = "RemoteConfig")
            onEndCallback?.invoke()
        } else {
            // Only a successful fetch is activated. onEndCallback is not called on this path, so
            // completion is reported through activateOnCompleteListener.
            remoteConfig.activate()
                    .addOnCompleteListener(activateOnCompleteListener)
        }
    }
}
