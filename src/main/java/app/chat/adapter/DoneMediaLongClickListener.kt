package app.chat.adapter

import android.view.View
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

class DoneMediaLongClickListener(val message: ChatRoomMessage?, val owner: BaseInsertMessageHolder) : View.OnLongClickListener {
	override fun onLongClick(v: View): Boolean {
		// The holder's current message, as the holder may be rebound after this listener is set.
		if (owner.message?.media?.status == "done") {
			owner.actionListener?.onMessageLongPress(owner.adapterPosition)
		}
		// Returns true even when media isn't done, consuming every long press.
		return true
	}
}
