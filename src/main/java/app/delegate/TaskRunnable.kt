/*
 * Wraps one of two UI jobs as a Runnable, chosen by the kind code that the public constructor
 * used. Kind 14 merges an incoming message list into a chat adapter and notifies it of the
 * appended range. Kind 15 waits until a frame animation reaches its closing frames and then runs a
 * stored action. Until then it posts a fresh instance to the activity's handler every 30 ms.
 * Fields are untyped and cast back in run(), so constructor argument order defines their meaning.
 */
package app.delegate

import android.graphics.drawable.AnimationDrawable
import app.chat.MessageAdapter
import app.chatroom.messageTypeInt
import app.util.log
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment
import com.solretor.talkspaceapp.inPlatformMatching.activities.InPlatformMatchingOverlayActivity

/**
 * The primary constructor is private, so kind always matches the argument types that run() casts
 * to.
 */
class TaskRunnable private constructor(val kind: Int, val target: Any, val first: Any?, val second: Any?) : Runnable{

    constructor(parent: ChatRoomFragment, adapter: MessageAdapter, messageList: List<ChatRoomMessage>):
            this(14, parent, adapter, messageList)
    constructor(parent: InPlatformMatchingOverlayActivity, frameAnimation: AnimationDrawable?, action:InPlatformMatchingOverlayActivity.UiAction):
            this(15, parent, frameAnimation, action)

    override fun run() {
        when(kind) {
            14 -> {

                target as ChatRoomFragment
                val adapter = first as MessageAdapter
                @Suppress("UNCHECKED_CAST")
                val newList = second as List<ChatRoomMessage>


                target.showMessageList()

                val originalList = adapter.chatRoomMessageList

                val uniqueMessages = mutableListOf<ChatRoomMessage>()
                for (newMessage in newList) {
                    // A message counts as present only when both messageIdLong and
                    // localMessageIdLong match an existing entry. The same server id with a
                    // different local id is treated as new.
                    val existingMessage = originalList.find {
                        it.messageIdLong == newMessage.messageIdLong && it.localMessageIdLong == newMessage.localMessageIdLong
                    }
                    if (existingMessage == null) {
                        uniqueMessages.add(newMessage)
                    }
                }
                // uniqueMessages only gates this block; the loops below walk the whole newList
                // again.
                if (uniqueMessages.isNotEmpty()) {
                    // Update data
                    "Adding new messages".log(tag = "3487")

                    for (newMessage in newList) {
                        if (newMessage.messageTypeInt == 46) {
                            target.handleSpecialMessage()
                        }
                    }
                    if (adapter.loadingVisible) {
                        adapter.updateLoading(false)
                    }
                    // Taken before any insertion, so the count afterwards minus this value gives
                    // the number of items appended.
                    var beforeInsertionCount = adapter.itemCount
                    for (newMessage in newList) {
                        // Membership here uses the list's contains(), that is equals(), not the id
                        // pair. Only absent messages are appended.
                        if (adapter.chatRoomMessageList.contains(newMessage)) {
                            newMessage.toString()
                        } else {
                            newMessage.toString()
                            adapter.chatRoomMessageList.add(newMessage)
                        }
                    }
                    // With 10 items before and 3 appended, this passes 1, 9 and 3.
                    adapter.notifyMessagesAdded(1, beforeInsertionCount - 1, adapter.itemCount - beforeInsertionCount)
                    // Skipped when the adapter was empty. With 10 items before, position 8 is
                    // refreshed.
                    if (beforeInsertionCount > 0) {
                        beforeInsertionCount -= 2
                        adapter.notifyMessageChanged(beforeInsertionCount)
                    }
                }
            }
            15 -> {
                target as InPlatformMatchingOverlayActivity
                // A null animation makes the check below true at once, so the action runs without
                // waiting.
                val frameAnimation = first as AnimationDrawable?
                val action = second as InPlatformMatchingOverlayActivity.UiAction
                val unset = InPlatformMatchingOverlayActivity.UNSET

                // Polls every 30 ms until the animation shows one of its last five frames
                if (frameAnimation == null ||
                    frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 5)
                    || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 4) || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 3)
                    || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 2) || frameAnimation.current === frameAnimation.getFrame(frameAnimation.numberOfFrames - 1)
                ) {
                    // Frames are compared by identity with current. With 20 frames, the action
                    // runs once current is frame 15 through 19.
                    action.run()
                } else {
                    // Each retry builds a new instance with the same three arguments and posts it
                    // 30 ms later. No counter limits the retries.
                    target.handler.postDelayed(TaskRunnable(target, frameAnimation, action), 30)
                }
            }
        }
    }
}
