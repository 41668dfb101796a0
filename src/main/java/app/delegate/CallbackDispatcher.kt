/*
 * Adapts the completion of a Boolean task into up to four optional callbacks. The callbacks are
 * stored in untyped fields and cast back to their function types each time onComplete() runs, and
 * each stage is logged under the same tag. The public constructor fixes type at 4 and places the
 * callbacks positionally into target, first, second and third.
 */
package app.delegate

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import app.util.log

/**
 * Completion listener of a remote config activation: onComplete() runs the failure or success
 * callbacks, then the finished callback.
 */
class CallbackDispatcher private constructor(
    val type: Int,
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third:Any?) : OnCompleteListener<Boolean> {

    /**
     * Argument order matters: target receives onActivationFailure and third receives onSuccess,
     * and onComplete() casts each field back by that same position.
     */
    constructor(onActivationFailure: Function1<*, *>?, onUpdateFailure: Function0<*>?, onFinished: Function0<*>?, onSuccess: Function0<*>?) :
            this(4, onActivationFailure, onUpdateFailure, onFinished, onSuccess)

    override fun onComplete(task: Task<Boolean>) {
        // Any callback may be null and is then skipped. Only the failure path passes the task
        // itself, to onActivationFailure, before onUpdateFailure runs. onFinished runs last on
        // both paths.
        @Suppress("UNCHECKED_CAST")
        val onActivationFailure = target as Function1<Task<Boolean>, Any?>?
        val onUpdateFailure = first as Function0<*>?
        val onFinished = second as Function0<*>?
        val onSuccess = third as Function0<*>?

        if (task.isSuccessful){
            "Remote Config Variables fetched and activated successfully".log(tag = "RemoteConfig")
            onSuccess?.invoke()
            "<- End Firebase Remote Config Variables update".log(tag = "RemoteConfig")
            onFinished?.invoke()
        }else{
            ("Remote Config Variables activation failure:\n" + task.exception).log(tag = "RemoteConfig")
            onActivationFailure?.invoke(task)
            "Remote Config Variables update failure".log(tag = "RemoteConfig")
            onUpdateFailure?.invoke()
            "<- End Firebase Remote Config Variables update".log(tag = "RemoteConfig")
            onFinished?.invoke()
        }
    }

}
