package camera2

import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.os.Bundle
import android.util.Size
import androidx.camera.view.PreviewStreamStateObserver
import androidx.camera.view.PreviewView
import androidx.camera.view.PreviewViewImplementation
import androidx.fragment.app.FragmentManager
import app.sla.SlaMissedBottomSheet
import cameracore.CameraInfo
import cameracore.CameraLog
import cameracore.SurfaceRequest
import cameraimpl.CameraInfoInternal
import cameraimpl.CameraInternal
import cameraimpl.LiveDataObservable
import cameraimpl.RemoveObserverRunnable
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import executors.CameraExecutors
import quirk.DeviceQuirks
import quirk.PreviewStretchedQuirk
import v2.CallbackToFutureAdapter

/**
 * Callback shared by several call sites. The constructor that was used decides what the
 * three captured values hold and which of the callback methods applies.
 */
class CallbackAdapter : CallbackToFutureAdapter.Resolver<Void>, SurfaceRequest.TransformationInfoListener,
    PreviewViewImplementation.OnSurfaceNotInUseListener,
    SynchronizationGuard.CriticalSection<Any?>, ListenerSet.Event<Any?>, Continuation<Any?, Any?>,
    ChatRoomFragment.FragmentManagerConsumer {

    /**
     * These hold whatever the chosen constructor stored, and each override casts them back, so
     * calling a method that doesn't match the constructor throws ClassCastException.
     */
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(listener: PreviewView.a?, camera: CameraInternal?, surfaceRequest: SurfaceRequest?) {
        first = listener
        second = camera
        third = surfaceRequest
    }

    /**
     * The order is swapped here: the listener goes into second and the observer into first, which
     * is what onSurfaceNotInUse reads.
     */
    constructor(listener: PreviewView.a?, observer: PreviewStreamStateObserver?, camera: CameraInternal?) {
        second = listener
        first = observer
        third = camera
    }

    /**
     * These are the values that attachCompleter casts back.
     */
    constructor(observer: PreviewStreamStateObserver?, cameraInfo: CameraInfo?, callbacks: MutableList<Any?>?) {
        first = observer
        second = cameraInfo
        third = callbacks
    }

    constructor(scheduler: DefaultScheduler?, transportContext: TransportContext?, event: EventInternal?) {
        first = scheduler
        second = transportContext
        third = event
    }

    constructor(
        eventTime: AnalyticsListener.EventTime?,
        trackGroups: TrackGroupArray?,
        trackSelections: TrackSelectionArray?
    ) {
        first = eventTime
        second = trackGroups
        third = trackSelections
    }

    constructor(remoteConfig: FirebaseRemoteConfig?, firstTask: Task<*>?, secondTask: Task<*>?) {
        first = remoteConfig
        second = firstTask
        third = secondTask
    }

    override fun onSurfaceNotInUse() {
        val listener = second as PreviewView.a
        val observer = first as PreviewStreamStateObserver
        val camera = third as CameraInternal
        // Only if the listener still holds this observer is it cleared and IDLE reported; an
        // observer that has been replaced gets no IDLE.
        if (listener.`this$0`.e.compareAndSet(observer, null)) {
            observer.a(PreviewView.StreamState.IDLE)
        }
        val future = observer.e
        if (future != null) {
            // Passing false cancels without interrupting a task that is already running.
            future.cancel(false)
            observer.e = null
        }
        val observable = camera.cameraState as LiveDataObservable
        // The lookup and removal happen under the observers lock; the adapter is marked inactive
        // at once, while the removal itself is posted to the main thread.
        synchronized(observable.observers) {
            val adapter = observable.observers.remove(observer) as LiveDataObservable.LiveDataObserverAdapter?
            if (adapter != null) {
                adapter.active.set(false)
                CameraExecutors.mainThreadExecutor().execute(RemoveObserverRunnable(observable, adapter))
            }
        }
    }

    override fun onTransformationInfoUpdate(info: SurfaceRequest.TransformationInfo) {
        val listener = first as PreviewView.a
        val camera = second as CameraInternal
        val surfaceRequest = third as SurfaceRequest
        CameraLog.debug("PreviewView", "Preview transformation info updated. $info", null)
        val isFrontCamera = camera.cameraInfoInternal.lensFacing == 0
        val transform = listener.`this$0`.c
        val size: Size = surfaceRequest.resolution
        CameraLog.debug("PreviewTransform", "Transformation info set: $info $size $isFrontCamera", null)
        var rect: Rect = info.cropRect
        // With the quirk, the crop width is scaled by 0.75 about its centre, e.g. 0,0,1600,1200
        // becomes 200,0,1400,1200; the height is unchanged.
        if (DeviceQuirks.get(PreviewStretchedQuirk::class.java) != null) {
            val rectF = RectF(rect)
            val matrix = Matrix()
            matrix.setScale(0.75f, 1.0f, rect.centerX().toFloat(), rect.centerY().toFloat())
            matrix.mapRect(rectF)
            rect = Rect()
            rectF.round(rect)
        }
        // b receives the possibly adjusted rect, while c keeps the crop rect as reported.
        transform.b = rect
        transform.c = info.cropRect
        transform.d = info.rotationDegrees
        transform.e = info.targetRotation
        transform.a = size
        transform.f = isFrontCamera
        // This runs only after every transform field is set, so it sees a complete update.
        listener.`this$0`.a()
    }

    override fun showIn(manager: FragmentManager) {
        val callback = first as ChatRoomFragment.RoomCallback
        val missesCurrentWeek = second as Int
        val eligibleForCoupon = third as Boolean
        val roomId = callback.`this$0`.roomInfo.id.toString()
        val therapistName = callback.`this$0`.therapistName
        val sheet = SlaMissedBottomSheet()
        val bundle = Bundle()
        bundle.putString("roomId", roomId)
        bundle.putString("therapist_name", therapistName)
        bundle.putInt("missesCurrentWeek", missesCurrentWeek)
        bundle.putBoolean("eligbleForCoupon", eligibleForCoupon)
        sheet.arguments = bundle
        sheet.show(manager, "SlaMissedBottomSheet")
    }

    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void>): Any? {
        val observer = first as PreviewStreamStateObserver
        val cameraInfo = second as CameraInfo
        val callbacks = third as MutableList<Any?>
        val callback = CaptureResultCallback(observer, completer, cameraInfo)
        // The callback is kept in callbacks as well as registered; the direct executor runs it on
        // whichever thread delivers capture results.
        callbacks.add(callback)
        (cameraInfo as CameraInfoInternal).addSessionCaptureCallback(CameraExecutors.directExecutor(), callback)
        return "waitForCaptureResult"
    }

    override fun execute(): Any? {
        // Forwards the three captured values unchanged.
        return DefaultScheduler.b(first as DefaultScheduler, second as TransportContext, third as EventInternal)
    }

    override fun invoke(listener: Any?) {
        // The listener comes from the caller; the other three values come from the constructor.
        AnalyticsCollector.I(
            first as AnalyticsListener.EventTime,
            second as TrackGroupArray,
            third as TrackSelectionArray,
            listener as AnalyticsListener
        )
    }

    override fun then(task: Task<Any?>): Any? {
        // The completed task is passed after the two tasks captured at construction.
        return FirebaseRemoteConfig.g(first as FirebaseRemoteConfig, second as Task<*>, third as Task<*>, task)
    }
}
