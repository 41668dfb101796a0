/*
 * Observer for StarringListFragment with two roles chosen by branch. Branch 0 receives updated
 * messages and swaps them into the existing adapter in place. Any other branch receives a Resource
 * holding the full starred list and filters it by the room id in the activity's intent extras. It
 * then either shows the empty state or builds a new ChatRoomMessageAdapter and reveals the list.
 * An error result shows a toast and closes the activity.
 */
package app.starring2

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.transition.TransitionManager

import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage
import com.solretor.talkspaceapp.starring.ui.StarringListFragment

import app.resource.Resource
import app.resource.ResourceStatus

import app.starredlist.ChatRoomMessageAdapter

import app.util.setGone
import app.util.setVisible
import app.util.showToast

class StarringListObserver(val fragment: StarringListFragment, val branch: Int) : Observer<Any?> {

  override fun onChanged(t: Any?) {
    when(branch) {
      0 -> {
        t as List<ChatRoomMessage>?

        fragment.starringViewModel.flushUpdatedMessages()
        // flushUpdatedMessages runs before the list is applied. Each update is matched by
        // messageIdLong against the current adapter items; ids not in the adapter are skipped, and
        // with no adapter yet nothing changes.
        t?.let {
          t.forEach { message ->
            fragment.starredMessagesAdapter?.let { adapter ->
              val messagesMap: MutableMap<Long, Int> = mutableMapOf()
              // The id-to-index map is rebuilt for every update; when ids repeat, the last index
              // wins.
              adapter.items.forEachIndexed { index, chatRoomMessage ->
                messagesMap[(chatRoomMessage as ChatRoomMessage).messageIdLong] = index
              }
              val index = messagesMap[message.messageIdLong]
              if(index != null) {
                // Replaces the item in place and refreshes only that row instead of the whole
                // list.
                adapter.items[index] = message
                adapter.notifyItemChanged(index)
              }
            }
          }
        }
        return
      }
      else -> {
        t as Resource<Any>
        t.status.toString().let {
          when(t.status) {
            // Loading results change nothing.
            ResourceStatus.LOADING -> {
            }
            ResourceStatus.SUCCESS -> {
              fragment.activity.let { activity ->
                val argRoomId = if(activity?.intent != null && activity.intent.extras != null ) {
                  StarringListFragmentArgs.fromBundle(activity.intent.extras!!).roomId
                } else {
                  null
                }
                // A null or 0 room id shows all messages; otherwise only messages whose
                // groupIdString parses to that id are kept, e.g. room 42 keeps "42" and drops
                // "17".
                val messages = if(argRoomId != null && argRoomId != 0) {
                  (t.data as List<ChatRoomMessage>?)?.toMutableList()?.filter { message ->
                    val groupId = try {
                      (message as ChatRoomMessage).groupIdString.toInt()
                    } catch (e: NumberFormatException) {
                      "-1"
                    }
                    // If parsing throws NumberFormatException, the fallback is the string "-1". It
                    // never equals the Int room id, so that message is left out.
                    groupId == argRoomId
                  }?.toMutableList()
                } else {
                  (t.data as List<ChatRoomMessage>?)?.toMutableList()
                  }
                // A null list and an empty list both lead to the empty state.
                if(messages.isNullOrEmpty()) {
                  fragment.showEmptyState()
                } else {
                  // With no context, as when the fragment is not attached, nothing is shown.
                  fragment.context?.let { context ->
                    fragment.starredMessagesAdapter = ChatRoomMessageAdapter(context, messages, fragment.itemClickListener, fragment)
                    fragment.starredMessagesRecyclerView.let {
                      it.adapter = fragment.starredMessagesAdapter
                      it.layoutManager = LinearLayoutManager(activity)
                      // The delayed transition starts before the visibility changes below, so
                      // those changes are animated within rootLayout.
                      TransitionManager.beginDelayedTransition(fragment.rootLayout)
                      fragment.loadingProgressBar.hide()
                      it.setVisible()
                      fragment.emptyStateImageView.setGone()
                      fragment.titleTextView.setGone()
                      fragment.subTitleTextView.setGone()
                    }
                  }
                }
              }
            }
            // The activity is finished after the toast, so a failed load closes the screen.
            ResourceStatus.ERROR -> {
              fragment.activity?.let { activity ->
                "There has been an error, please try again".showToast()
                activity.finish()
              }
            }
          }
        }
      }
    }
  }

}
