package app.delegate

import android.os.Bundle
import android.view.Display
import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.camera.view.PreviewStreamStateObserver
import androidx.camera.view.PreviewView
import androidx.camera.view.TextureViewImplementation
import androidx.fragment.app.FragmentManager
import camera.CaptureUseCase
import camera.ProcessingReader
import cameraimpl.CameraStore
import cameraimpl.ManagedSurface
import app.chat.ChatRoomSubscriber
import com.braze.support.BrazeLogger
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.decoder.OutputBuffer
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.offline.DownloadManager
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.scheduler.RequirementsWatcher
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder
import com.google.android.exoplayer2.text.SubtitleOutputBuffer
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.snowplowanalytics.snowplow.internal.emitter.Executor
import com.snowplowanalytics.snowplow.internal.remoteconfiguration.ConfigurationFetcher
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.liveVideo2.JoinLiveAudioOrVideoBottomSheet
import app.messaging.DbEmptyEvent
import executors.CameraExecutors
import functions.Mapper
import futures.FutureBridge
import futureutil.FutureChains
import inappui.InAppMessageController
import inappui.InAppViewWrapper
import inappview.InsetsAwareView
import app.network.JoinSheetNavigation
import app.deeplink.StringPref
import app.sla.SlaReadyBottomSheet
import storage.QueryObserver
import util.getString
import util.log
import util.showToast
import viewinsets.InsetsListener
import viewinsets.WindowInsetsWrapper
import webview.WebViewClientListener
import java.util.concurrent.CountDownLatch

/**
 * Callback adapter that forwards each interface call to the [target] given at construction.
 * Where one method serves several targets, [src] selects which behaviour applies.
 */
class SwitchingDelegate private constructor(val src: Int, val target: Any) :
    FutureBridge.Resolver, CaptureUseCase.Pipeline.Callback, Mapper<Any?, Any?>, OnCompleteListener<Any?>, WebViewClientListener, InsetsListener, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, RequirementsWatcher.Listener, CacheWriter.ProgressListener,
    OutputBuffer.Owner<OutputBuffer>, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, Deferred.DeferredHandler<Any>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    Executor.ExceptionHandler, QueryObserver.Callback, ChatRoomFragment.FragmentManagerConsumer, ActivityResultCallback<Map<String, Boolean>> {

    /**
     * The tag passed with each target is read only by methods that serve more than one target
     * type. The other methods cast [target] straight to the one type they expect.
     */
    constructor(target: StreamingSession) : this(0, target)
    constructor(target: CaptureUseCase) : this(1, target)
    constructor(target: ProcessingReader) : this(2, target)
    constructor(target: CameraStore) : this(3, target)
    constructor(target: ManagedSurface) : this(4, target)
    constructor(target: ListenableFuture<*>) : this(5, target)
    constructor(target: PreviewStreamStateObserver) : this(6, target)
    constructor(target: TextureViewImplementation) : this(7, target)
    constructor(target: bo.app.q1_2) : this(8, target)
    constructor(target: InAppMessageController) : this(9, target)
    constructor(target: View) : this(10, target)
    constructor(target: EventStore) : this(11, target)
    constructor(target: WorkInitializer) : this(12, target)
    constructor(target: FlacStreamMetadata) : this(13, target)
    constructor(target: DownloadManager) : this(14, target)
    constructor(target: ProgressiveDownloader) : this(15, target)
    constructor(target: SimpleSubtitleDecoder) : this(16, target)
    constructor(target: RandomTrackSelection.Factory) : this(17, target)
    constructor(target: VideoFrameReleaseHelper) : this(18, target)
    constructor(target: Task<*>) : this(22, target)
    constructor(target: CrashlyticsNativeComponentDeferredProxy) : this(19, target)
    constructor(target: SessionReportingCoordinator) : this(20, target)
    constructor(target: CountDownLatch) : this(21, target)
    constructor(target: ConfigFetchHandler.FetchResponse) : this(23, target)
    constructor(target: ConfigurationFetcher) : this(24, target)
    constructor(target: ChatRoomSubscriber) : this(25, target)
    constructor(target: StringPref) : this(27, target)
    constructor(target: JoinLiveAudioOrVideoBottomSheet) : this(28, target)

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsWrapper?): WindowInsetsWrapper? {
        val view = target as View
        val TAG = InAppViewWrapper.TAG
        // Null insets leave the view untouched and are passed back unchanged.
        if (insets != null) {
            val messageView = view as InsetsAwareView
            // Insets are applied to the message view only once, and later calls just log. The
            // insets are returned unchanged either way, so the next listener still receives them.
            if (!messageView.hasAppliedWindowInsets()) {
                BrazeLogger.v(TAG, "Calling applyWindowInsets on in-app message view.")
                messageView.applyWindowInsets(insets)
            } else {
                BrazeLogger.d(TAG, "Not reapplying window insets to in-app message view.")
            }
        }
        return insets
    }

    /**
     * The event carries only whether the delivered list is empty. A value that is not a List fails
     * the cast.
     */
    override fun onDbEmptyEvent(value: Any?) {
        (target as ChatRoomSubscriber).onDbEmptyEvent(DbEmptyEvent((value as List<*>).isEmpty()))
    }

    /**
     * The input is ignored. The step only marks the preview as streaming and always yields null.
     */
    override fun apply(input: Any?): Any? {
        (target as PreviewStreamStateObserver).updatePreviewStreamState(PreviewView.StreamState.STREAMING)
        return null
    }

    override fun onComplete(task: Task<Any?>) {

        // The tag picks the owner: 8 is the bo.app.q1_2 completion, and every other tag is treated
        // as the StringPref token callback. Any other target type fails the cast.
        when(src) {
            8 -> bo.app.q1_2.a(target as bo.app.q1_2, task)
            else -> {
                target as StringPref
                // On failure the exception is logged and nothing is stored, so the preference
                // keeps its earlier value.
                if (!task.isSuccessful()) {
                    "getInstanceId failed".log(t = task.getException())
                } else {
                    // A null result is stored as an empty string rather than skipped.
                    val result = task.getResult() as String? ?: ""
                    "onComplete: token received".log()
                    target.set(result)
                }
            }
        }
    }

    override fun onPageFinished() {
        val controller = target as InAppMessageController
        try {
            // The wrapper is opened only when both the wrapper and the activity are present.
            // Otherwise the page load is ignored.
            if (controller.viewWrapper != null && controller.activity != null) {
                BrazeLogger.d(InAppMessageController.TAG, "Page has finished loading. Opening in-app message view wrapper.")
                controller.viewWrapper.open(controller.activity)
            }
        } catch (e: Exception) {
            BrazeLogger.e(InAppMessageController.TAG, "Failed to open view wrapper in page finished listener", e)
        }
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Binary search seeking works in sample numbers. For example, at 44100 Hz, 1,000,000 µs
        // maps to about sample 44100.
        return (target as FlacStreamMetadata).getSampleNumber(timeUs)
    }

    override fun execute(): Any? {
        // Tag 11 runs the event store cleanup, and every other tag runs the WorkInitializer step.
        return when (src) {
            11 -> (target as EventStore).cleanUp()
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    override fun handle(provider: Provider<Any>) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * Each branch stores the completer on the target and returns a label that describes the
     * future. Tags outside 0 and 2 to 5 fall to the TextureViewImplementation branch, so a target
     * of any other type fails the cast.
     */
    override fun attachCompleter(completer: FutureBridge.Completer): Any? {
        when (src) {
            0 -> {
                target as StreamingSession
                target.startStreamingCompleter = completer
                return "StartStreamingFuture[session=$target]"
            }
            2 -> {
                target as ProcessingReader
                // The completer is assigned under the target's own lock so it cannot race with
                // code that reads it while holding the same lock.
                synchronized(target.lock) {
                    target.closeCompleter = completer
                    return "ProcessingImageReader-close"
                }
            }
            3 -> {
                target as CameraStore
                synchronized(target.lock) {
                    target.deinitCompleter = completer
                    return "CameraRepository-deinit"
                }
            }
            4 -> {
                target as ManagedSurface
                synchronized(target.lock) {
                    target.terminationCompleter = completer
                }
                // Only the assignment needs the lock, so the label is built after it is released.
                return "DeferrableSurface-termination($target)"
            }
            5 -> {
                target as ListenableFuture<*>
                // The transform is run on the direct executor, on the thread that completes the
                // target.
                FutureChains.propagateTransform(false, target, FutureChains.IDENTITY, completer, CameraExecutors.directExecutor())
                return "nonCancellationPropagating[$target]"
            }
            else -> {
                target as TextureViewImplementation
                target.mNextFrameCompleter.set(completer)
                return "textureViewImpl_waitForNextFrame"
            }
        }
    }

    override fun then(task: Task<Any?>): Any? {
        // Tag 20 is the session coordinator and 21 is the latch. Every other tag is treated as a
        // Task target.
        return when (src) {
            20 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
            21 -> Utils.c(target as CountDownLatch, task)
            else -> FirebaseRemoteConfig.h(target as Task<*>, task)
        }
    }

    override fun then(p: Any?): Task<Any?> {
        return ConfigFetchHandler.d(target as ConfigFetchHandler.FetchResponse, p as ConfigContainer)
    }

    override fun handle(throwable: Throwable) {
        ConfigurationFetcher.a(target as ConfigurationFetcher, throwable)
    }

    override fun releaseOutputBuffer(buffer: com.google.android.exoplayer2.decoder.OutputBuffer) {
        target as SimpleSubtitleDecoder
        // Buffers reaching this owner must be SubtitleOutputBuffer, or the cast fails.
        target.releaseOutputBuffer(buffer as SubtitleOutputBuffer)
    }

    override fun onRequirementsStateChanged(
        requirementsWatcher: RequirementsWatcher?,
        i: Int
    ) {
        DownloadManager.a(target as DownloadManager, requirementsWatcher, i)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    override fun onDefaultDisplayChanged(display: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, display)
    }

    override fun createAdaptiveTrackSelection(
        definition: ExoTrackSelection.Definition
    ): ExoTrackSelection? {
        return RandomTrackSelection.Factory.a(target as RandomTrackSelection.Factory, definition)
    }

    override fun onActivityResult(result: Map<String, Boolean>) {
        target as JoinLiveAudioOrVideoBottomSheet
        // `all` is true for an empty map, so an empty result counts as granted and the sheet stays
        // open.
        val allPermissionsGranted = result.all { it.value }
        if (!allPermissionsGranted) {
            R.string.lv2_We_cant_start_the_video_call_without_the_right_permissions.getString().showToast()
            // If any permission is denied, the user sees a toast and the sheet leaves the back
            // stack.
            JoinSheetNavigation.findController(target).popBackStack()
        }
    }

    override fun showIn(fm: FragmentManager) {
        val fragment = (target as ChatRoomFragment.ChatRoomFragmentListener).fragment

        val roomId = fragment.roomInfo.roomId.toString()
        val therapistName = fragment.therapistName

        SlaReadyBottomSheet().apply {
            arguments = Bundle().apply {
                putString("roomId", roomId)
                putString("therapist_name", therapistName)
            }
        }.show(fm, "SlaReadyBottomSheet")

        // Only the last adapter row is refreshed after the sheet is shown.
        fragment.roomAdapter.notifyItemChanged(fragment.roomAdapter.itemCount - 1)
    }
}
