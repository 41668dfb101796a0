package app.delegate

import a0.b0_2
import android.hardware.camera2.CameraAccessException
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import app.util.log
import java.util.Date
import java.util.concurrent.Executor
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import app.delegate.i1_2
import app.delegate.p_2

/**
 * One object serves as three different callbacks. d() handles types 0–2, then() handles type 3,
 * and onComplete() handles type 4. Each method casts the fields using its own type's layout.
 */
class CallbackDispatcher private constructor(
    val type: Int,
    val target: Any?,
    val first: Any?,
    val second: Any?,
    val third:Any?) : v2.b_2.c_2, Continuation<Any?, Any?>, OnCompleteListener<Any?> {

    constructor(handler: ConfigFetchHandler, firstTask: Task<*>?, secondTask: Task<*>?, date: Date?) :
            this(3, handler, firstTask, secondTask, date)

    constructor(onActivationFailure: Function1<*, *>?, onUpdateFailure: Function0<*>?, onFinished: Function0<*>?, onSuccess: Function0<*>?) :
            this(4, onActivationFailure, onUpdateFailure, onFinished, onSuccess)

    constructor(session: i1_2, surfaces: List<*>, opener: u.f_2, configuration: v.g_2) :
            this(0, session, surfaces, opener, configuration)

    constructor(analysis: z.g0_2, executor: Executor, image: z.d1_2, analyzer: z.f0_2.a_2) :
            this(1, analysis, executor, image, analyzer)

    /**
     * The constructor parameter order is builder then futures, but they are stored as first =
     * futures and second = builder. d() reads them in that stored order.
     */
    constructor(capture: z.s0_2, builder: b0_2.a_2, futures: MutableList<Any?>, stage: a0.d0_2) :
            this(2, capture, futures, builder, stage)

    @Throws(a0.g0_2.a_2::class, CameraAccessException::class)
    override fun d(completer: v2.b_2.a_2): Any? {
        return when (type) {
            0 -> {
                val session = target as i1_2
                val surfaces = first as List<*>
                val opener = second as u.f_2
                val configuration = third as v.g_2
                // t(surfaces), storing the completer and opener.a.a(configuration) all run under
                // session.a. The check requires session.i to still be null before the completer is
                // stored.
                synchronized(session.a) {
                    session.t(surfaces)
                    h.a_2.f(session.i == null, "The openCaptureSessionCompleter can only set once!")
                    session.i = completer
                    opener.a.a(configuration)
                    "openCaptureSession[session=" + session + "]"
                }
            }
            1 -> {
                val analysis = target as z.g0_2
                val executor = first as Executor
                val image = second as z.d1_2
                val analyzer = third as z.f0_2.a_2
                // The analysis runs later on the given executor. d() returns its tag right away,
                // and p_2 holds the completer.
                executor.execute(p_2(analysis, image, analyzer, completer))
                "analyzeImage"
            }
            else -> {
                val capture = target as z.s0_2
                val builder = second as b0_2.a_2
                @Suppress("UNCHECKED_CAST")
                val futures = first as MutableList<Any?>
                val stage = third as a0.d0_2
                val defaults = z.s0_2.H
                // The completer is attached through builder.b before builder.d() is called. The
                // value added to futures is therefore built after that step.
                builder.b(z.w0_2(capture, completer))
                futures.add(builder.d())
                "issueTakePicture[stage=" + stage.getId() + "]"
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        val configFetchHandler =  target as ConfigFetchHandler
        val firstTask = first as Task<*>?
        val secondTask = second as Task<*>?
        val date = third as Date?

        return ConfigFetchHandler.a(
            configFetchHandler, firstTask, secondTask, date, task)
    }
    override fun onComplete(task: Task<Any?>) {
        @Suppress("UNCHECKED_CAST")
        val onActivationFailure = target as Function1<Task<Any?>, Any?>?
        val onUpdateFailure = first as Function0<*>?
        val onFinished = second as Function0<*>?
        val onSuccess = third as Function0<*>?

        if (task.isSuccessful){
            "Remote Config Variables fetched and activated successfully".log(0, "RemoteConfig", false, null, 13)
            onSuccess?.invoke()
            "<- End Firebase Remote Config Variables update".log(0, "RemoteConfig", false, null, 13)
            onFinished?.invoke()
        }else{
            ("Remote Config Variables activation failure:\n" + task.exception).log(0, "RemoteConfig", false,
                null, 13)
            onActivationFailure?.invoke(task)
            "Remote Config Variables update failure".log(0, "RemoteConfig", false, null, 13)
            onUpdateFailure?.invoke()
            "<- End Firebase Remote Config Variables update".log(0, "RemoteConfig", false, null, 13)
            onFinished?.invoke()
        }
    }

}
