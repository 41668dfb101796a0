/*
 * Observes the result of a star or unstar request. On error it undoes the change already made to
 * the message and its star icon, then shows a toast. Either branch value is handled the same way,
 * and loading and success results are ignored.
 */
package app.starring2

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer

import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

import app.resource.Resource
import app.resource.ResourceStatus

import app.util.getDrawable
import app.util.showToast

/**
 * Reads the starred flag through getIsStarred so the checks below read as a property.
 */
private val com.solretor.talkspaceapp.common.pojo.ChatRoomMessage.isStarred get() = getIsStarred()

class StarredStateObserver(val chatRoomMessage: ChatRoomMessage, val starView: AppCompatImageView, val branch: Int): Observer<Any?> {

  // On a failed request the star icon and flag are switched back
  override fun onChanged(t: Any?) {
    when(branch) {
      0 -> {
        t as Resource<Any>
        if(t.status == ResourceStatus.ERROR) {
          // Whatever the flag now holds is inverted: a starred message gets flag 0 and the border
          // icon, and an unstarred one gets flag 1 and the full icon.
          if(chatRoomMessage.isStarred) {
            starView.setImageDrawable(getDrawable(R.drawable.ic_round_star_border))
            chatRoomMessage.setIsStarredInt(0)
          } else {
            starView.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
            chatRoomMessage.setIsStarredInt(1)
          }
          "There was a problem, please try again".showToast()
        }
      }
      else -> {
        t as Resource<Any>
        if(t.status == ResourceStatus.ERROR) {
          if(chatRoomMessage.isStarred) {
            starView.setImageDrawable(getDrawable(R.drawable.ic_round_star_border))
            chatRoomMessage.setIsStarredInt(0)
          } else {
            starView.setImageDrawable(getDrawable(R.drawable.ic_round_star_full))
            chatRoomMessage.setIsStarredInt(1)
          }
          "There was a problem, please try again".showToast()
        }
      }
    }
  }

}
