package app.delegate

import android.graphics.drawable.AnimationDrawable
import android.widget.ListView
import app.chat.MessageAdapter
import app.util.log
import com.appboy.Appboy
import com.appboy.events.FeedUpdatedEvent
import com.appboy.models.outgoing.AppboyProperties
import com.appboy.ui.AppboyFeedFragment
import com.appboy.ui.AppboyXamarinFormsFeedFragment
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.TraceMetric
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity
import java.io.IOException
import java.util.concurrent.Executor
import app.delegate.n_2
import app.delegate.u1_2
import z.z1_2

/**
 * One Runnable stands in for many callbacks. Each public constructor fixes kind, and run() casts
 * target, first and second back to the types that constructor took. A new kind needs a constructor
 * and a matching branch in run(), with the same argument order in both.
 */
class TaskRunnable private constructor(val kind: Int, val target: Any, val first: Any?, val second: Any?) : Runnable{

    constructor(parent: ChatRoomFragment, adapter: MessageAdapter, messageList: List<ChatRoomMessage>):
            this(14, parent, adapter, messageList)
    constructor(parent: InPlatformMatchingOverlayActivity, frameAnimation: AnimationDrawable?, action:InPlatformMatchingOverlayActivity.UiAction):
            this(15, parent, frameAnimation, action)

    constructor(appboy: Appboy, value: String?, payload: bo.app.x_2?) :
            this(2, appboy, value, payload)
    constructor(appboy: Appboy, name: String?, properties: AppboyProperties?) :
            this(3, appboy, name, properties)
    constructor(fragment: AppboyFeedFragment, event: FeedUpdatedEvent?, listView: ListView?) :
            this(4, fragment, event, listView)
    constructor(fragment: AppboyXamarinFormsFeedFragment, event: FeedUpdatedEvent?, listView: ListView?) :
            this(5, fragment, event, listView)
    constructor(dispatcher: AudioRendererEventListener.EventDispatcher, format: Format?, evaluation: DecoderReuseEvaluation?) :
            this(6, dispatcher, format, evaluation)
    constructor(dispatcher: DrmSessionEventListener.EventDispatcher, listener: DrmSessionEventListener?, error: Exception?) :
            this(7, dispatcher, listener, error)
    constructor(dispatcher: MediaSourceEventListener.EventDispatcher, listener: MediaSourceEventListener?, data: MediaLoadData?) :
            this(8, dispatcher, listener, data)
    constructor(dispatcher: VideoRendererEventListener.EventDispatcher, format: Format?, evaluation: DecoderReuseEvaluation?) :
            this(9, dispatcher, format, evaluation)
    constructor(consumer: BiConsumer<String, ConfigContainer>, key: String?, container: ConfigContainer?) :
            this(13, consumer, key, container)

    // TransportManager
    constructor(manager: TransportManager, metric: GaugeMetric?, state: ApplicationProcessState?) :
            this(12, manager, metric, state)
    /**
     * Same receiver and state type as the GaugeMetric overload. Only the metric type picks kind
     * 10, 11 or 12, so a null metric argument needs a cast to choose the overload.
     */
    constructor(manager: TransportManager, metric: NetworkRequestMetric?, state: ApplicationProcessState?) :
            this(10, manager, metric, state)
    constructor(manager: TransportManager, metric: TraceMetric?, state: ApplicationProcessState?) :
            this(11, manager, metric, state)

    constructor(control: n_2, executor: Executor, callback: a0.f_2) :
            this(0, control, executor, callback)
    constructor(control: u1_2, completer: v2.b_2.a_2, state: z1_2) :
            this(1, control, completer, state)
    constructor(callback: xf.g_2.b_2.a, delegate: xf.d_2, error: Throwable?) :
            this(16, callback, delegate, error)
    /**
     * Shares receiver and delegate types with the error overload. Kind 16 is chosen by Throwable?
     * and kind 17 by xf.y_2?.
     */
    constructor(callback: xf.g_2.b_2.a, delegate: xf.d_2, response: xf.y_2?) :
            this(17, callback, delegate, response)

    override fun run() {
        when(kind) {
            2 -> Appboy.g(target as Appboy,
                    first as String?, second as bo.app.x_2?)
            3 ->
                Appboy.w(
                target as Appboy,
                first as String?, second as AppboyProperties?)
            1 -> {
                val control = target as u1_2
                val completer = first as v2.b_2.a_2
                val state = second as z1_2
                // When control.f is false, c.b(1.0f) and the snapshot from e0.d_2.b run under
                // control.c's lock, so control.b receives the value read right after that change.
                // The completer is then failed instead of forwarding state.
                if (!control.f) {
                    val current = synchronized(control.c) {
                        control.c.b(1.0f)
                        e0.d_2.b(control.c)
                    }
                    control.b(current)
                    completer.c(z.j_2.a_2("Camera is not active."))
                } else {
                    // When control.f is true, control.b is given the requested state before
                    // state.a() and the completer go to control.e.f.
                    control.b(state)
                    control.e.f(state.a(), completer)
                    control.a.w()
                }
            }
            4 -> {
                AppboyFeedFragment.l(
                    target as AppboyFeedFragment,
                    first as FeedUpdatedEvent?, second as ListView?)
            }
            5 -> {
                AppboyXamarinFormsFeedFragment.a(
                target as AppboyXamarinFormsFeedFragment,
                    first as FeedUpdatedEvent?, second as ListView?)
            }
            6 -> {
                AudioRendererEventListener.EventDispatcher
                    .e(target as AudioRendererEventListener.EventDispatcher, first as Format?,
                            second as DecoderReuseEvaluation?)
            }
            7 -> {
                DrmSessionEventListener.EventDispatcher
                    .e(target as DrmSessionEventListener.EventDispatcher, first as DrmSessionEventListener?,
                            second as Exception?)
            }
            8 -> {
                MediaSourceEventListener.EventDispatcher
                    .d(target as MediaSourceEventListener.EventDispatcher, first as MediaSourceEventListener?,
                            second as MediaLoadData?)
            }
            9 -> {
                VideoRendererEventListener.EventDispatcher
                    .i(target as VideoRendererEventListener.EventDispatcher, first as Format?,
                            second as DecoderReuseEvaluation?)
            }
            10 -> {
                TransportManager.e(target as TransportManager,
                    first as NetworkRequestMetric?, second as ApplicationProcessState?)
            }
            11 -> {
                TransportManager.f(
                target as TransportManager,
                    first as TraceMetric?, second as ApplicationProcessState?)
            }
            12 -> {
                TransportManager.a(
                target as TransportManager,
                    first as GaugeMetric?, second as ApplicationProcessState?)
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                ConfigGetParameterHandler.a(
                target as BiConsumer<String, ConfigContainer>, first as String?, second as ConfigContainer?)
            }
            0 -> {
                val callbackSet = (target as n_2).r
                val executor = first as Executor
                val callback = second as a0.f_2
                // The callback is added to a and also keyed to its executor in b, so the two
                // collections stay in step.
                callbackSet.a.add(callback)
                callbackSet.b.put(callback, executor)
            }
            14 -> {

                target as ChatRoomFragment
                val adapter = first as MessageAdapter
                @Suppress("UNCHECKED_CAST")
                val newList = second as List<ChatRoomMessage>


                target.showMessageList()

                val originalList = adapter.chatRoomMessageList

                val uniqueMessages = mutableListOf<ChatRoomMessage>()
                // A message counts as already present only if both messageIdLong and
                // localMessageIdLong match. Matching on one id alone would treat some different
                // messages as duplicates.
                for (newMessage in newList) {
                    val existingMessage = originalList.find {
                        it.messageIdLong == newMessage.messageIdLong && it.localMessageIdLong == newMessage.localMessageIdLong
                    }
                    if (existingMessage == null) {
                        uniqueMessages.add(newMessage)
                    }
                }
                if (uniqueMessages.isNotEmpty()) {
                    // Update data
                    "Adding new messages".log(0, "3487", false, null, 13)

                    // This loop walks all of newList, not only the unique messages, so
                    // handleSpecialMessage can run more than once per batch.
                    for (newMessage in newList) {
                        if (newMessage.messageTypeInt == 46) {
                            target.handleSpecialMessage()
                        }
                    }
                    if (adapter.loadingVisible) {
                        adapter.updateLoading(false)
                    }
                    var beforeInsertionCount = adapter.itemCount
                    // Here presence is decided by contains(), meaning equals(), not by the id pair
                    // used above. The two checks can disagree about the same message.
                    for (newMessage in newList) {
                        if (adapter.chatRoomMessageList.contains(newMessage)) {
                            newMessage.toString()
                        } else {
                            newMessage.toString()
                            adapter.chatRoomMessageList.add(newMessage)
                        }
                    }
                    // Worked example: with 10 items before and 3 added, this is
                    // notifyMessagesAdded(1, 9, 3), followed by notifyMessageChanged(8).
                    adapter.notifyMessagesAdded(1, beforeInsertionCount - 1, adapter.itemCount - beforeInsertionCount)
                    if (beforeInsertionCount > 0) {
                        beforeInsertionCount -= 2
                        adapter.notifyMessageChanged(beforeInsertionCount)
                    }
                }
            }
            15 -> {
                target as InPlatformMatchingOverlayActivity
                val frameAnimation = first as AnimationDrawable?
                val action = second as InPlatformMatchingOverlayActivity.UiAction
                val unset = InPlatformMatchingOverlayActivity.UNSET

                // Polls every 30 ms until the animation shows one of its last five frames
                if (frameAnimation == null ||
                    frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 5)
                    || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 4) || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 3)
                    || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 2) || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 1)
                ) {
                    action.run()
                } else {
                    // Each poll posts a fresh TaskRunnable with the same arguments. Polling stops
                    // only when one of the last five frames is showing.
                    target.handler.postDelayed(TaskRunnable(target, frameAnimation, action), 30)
                }
            }
            16 -> {
                    val callback = target as xf.g_2.b_2.a
                    val delegate = first as xf.d_2
                    val error = second as Throwable?

                    delegate.a(callback.`this$0`, error)
                }
            else -> {
                val callback = target as xf.g_2.b_2.a
                val delegate = first as xf.d_2
                val response = second as xf.y_2?

                if (callback.`this$0`.b.isCanceled()) {
                    delegate.a(callback.`this$0`, IOException("Canceled"))
                } else {
                    delegate.b(callback.`this$0`, response)
                }
            }
        }
    }
}
