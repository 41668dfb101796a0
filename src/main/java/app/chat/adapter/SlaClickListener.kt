package app.chat.adapter

import android.os.Bundle
import android.view.View
import app.chatroom.ObserverDispatcher
import app.events.ChatEventType
import app.sla.SlaReadyBottomSheet
import camera2.CallbackAdapter
import app.util.setGone
import app.util.setVisible
import com.solretor.talkspaceapp.dashboard.chatRoom.ChatRoomFragment

/**
 * Click listener for the SLA tile of [SlaHolder].
 *
 * - [kind] == 0: the "resolved" / "none" state, handed on to the chat room fragment.
 * - [kind] == 2: the "missed" state; shows the missed-reply sheet with the week's misses.
 * - any other [kind]: the "ready" state. Shows the loading bar and counts the taps per
 *   room; after three earlier taps the SLA is loaded again and observed, otherwise
 *   [SlaReadyBottomSheet] is shown.
 */
class SlaClickListener(
  val holder: SlaHolder,
  val kind: Int,
) : View.OnClickListener {

  @Suppress("RemoveRedundantQualifierName")
  override fun onClick(view: android.view.View) {
    when (kind) {
      0 -> {
        // holder.listener must be a ChatRoomFragmentListener, or this cast throws
        // ClassCastException.
        ChatRoomFragment.runWithParentFragmentManager(
          (holder.listener as ChatRoomFragment.ChatRoomFragmentListener).fragment,
          ChatEventType.SLA_NOT_READY,
        )
      }

      2 -> {
        val fragment = (holder.listener as ChatRoomFragment.ChatRoomFragmentListener).fragment
        val sla = holder.state
        ChatRoomFragment.runWithParentFragmentManager(
          fragment,
          CallbackAdapter(fragment, sla?.missesCurrentWeek ?: 0, sla?.eligibleForCoupon == 1),
        )
      }

      else -> {
        // Swaps the texts for the loading bar at once, before the tap count or SLA load.
        holder.buttonText.setGone()
        holder.buttonTextTop.setGone()
        holder.buttonTextBottom.setGone()
        holder.loadingBar.setVisible()
        holder.loadingBar.show()

        val fragmentListener = holder.listener as ChatRoomFragment.ChatRoomFragmentListener
        val fragment = fragmentListener.fragment

        // Count the taps on the ready tile for this room; the stored value is the
        // number of earlier taps.
        val deepLink = fragment.deeplinkHandler
        val roomId = fragment.roomInfo.roomId
        val previous = deepLink.findEntryValue(deepLink.slaReadyTapCount, roomId)
        // A missing or non-numeric stored value counts as zero. For example, a stored "2" gives
        // count 2 and stores 3, and the sheet is shown.
        val count = previous?.toIntOrNull() ?: 0
        deepLink.putEntry(deepLink.slaReadyTapCount, roomId, count + 1)

        // Taps one to three show the sheet. From the fourth tap on, the SLA is fetched again
        // instead.
        if (count >= 3) {
          fragment.slaViewModel!!
            .getSla(fragment.roomInfo.roomId.toString())
            .observe(fragment.hostActivity, ObserverDispatcher(fragmentListener))
        } else {
          try {
            val manager = fragment.parentFragmentManager
            val sheet =
              SlaReadyBottomSheet().apply {
                arguments =
                  Bundle().apply {
                    putString(
                      "roomId",
                      fragment.roomInfo.roomId.toString(),
                    )
                    putString(
                      "therapist_name",
                      fragment.sessionId,
                    )
                  }
              }
            sheet.show(manager, "SlaReadyBottomSheet")
          } catch (ignore: IllegalStateException) {
          }
          // Shown or not, rebinding the last row re-runs bind, which hides the loading bar if
          // that row is this tile.
          fragment.roomAdapter.notifyItemChanged(fragment.roomAdapter.itemCount - 1)
        }
      }
    }
  }
}
