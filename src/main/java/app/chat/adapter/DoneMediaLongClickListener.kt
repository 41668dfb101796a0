package app.chat.adapter

import android.view.View

class DoneMediaLongClickListener(val owner: BaseInsertMessageHolder) : View.OnLongClickListener {
	override fun onLongClick(v: View): Boolean {
		// The holder's current message: the listener is set on the first bind and kept across rebinds.
		if (owner.message?.media?.status == "done") {
			owner.actionListener?.onMessageLongPress(owner.adapterPosition)
		}
		// Returns true even when media isn't done, consuming every long press.
		return true
	}
}
