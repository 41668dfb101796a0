/*
 * Base holder for rows with a title, body text and a stack of two buttons. bind resets every view
 * to a hidden, default state, stores the message, then calls the subclass's bindExtra, which shows
 * only what it fills in through setButton and setContentText. The date is set last.
 */
package app.chat.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.util.getDrawable
import app.util.inflate
import app.util.setGone
import app.util.setInvisible
import app.util.setVisible
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage

abstract class TwoButtonStackHolder(parent: ViewGroup) :
  MessageViewHolder(R.layout.message_type_two_button_stack.inflate(parent)) {

  val topSeparator: View = itemView.findViewById(R.id.top_separator)
  val title: TextView = itemView.findViewById(R.id.content_title)
  val contentText: TextView = itemView.findViewById(R.id.content_text)
  val button1: TextView = itemView.findViewById(R.id.button_01_textView)
  val button2: TextView = itemView.findViewById(R.id.button_02_textView)
  val dateView: TextView = itemView.findViewById(R.id.message_date_tv)
  val bottomSeparator: View = itemView.findViewById(R.id.bottom_separator)
  val buttons: ArrayList<TextView> = arrayListOf(button1, button2)

  override fun setupViews(itemView: View) {
    // no-op
  }

  override fun showBottomSeparator() { bottomSeparator.setVisible() }

  override fun showTopSeparator() { topSeparator.setVisible() }

  var message: ChatRoomMessage? = null

  fun bind(message: ChatRoomMessage?) {
    // Invisible keeps the separators' space; showTopSeparator and showBottomSeparator turn them
    // back on.
    topSeparator.setInvisible()
    bottomSeparator.setInvisible()

    // Hidden until the specific content decides what to set
    title.setGone()
    contentText.setGone()

    buttons.getOrNull(0)?.let { btn ->
      btn.setGone()
      btn.setOnClickListener(null)
    }

    buttons.getOrNull(1)?.let { btn ->
      btn.setGone()
      btn.setOnClickListener(null)
    }

    // Reset button styling and enabled state for recycling
    val greenBg = getDrawable(R.drawable.intake_button_green)
    button1.background = greenBg
    button2.background = null
    for (button in buttons) {
      button.isEnabled = true
    }

    // Stored before bindExtra so that the subclass can read the current message from this field.
    this.message = message

    bindExtra()

    dateView.text = formatDate(this.message?.createdAtDateString.orEmpty())
    dateView.setVisible()
  }

  /**
   * An index outside the two buttons is ignored, so index 2 sets nothing.
   */
  fun setButton(index: Int, text: CharSequence?, onClick: View.OnClickListener) {
    buttons.getOrNull(index)?.apply {
      this.text = text
      setOnClickListener(onClick)
      this.setVisible()
    }
  }

  fun setContentText(text: CharSequence?) {
    contentText.text = text
    contentText.setVisible()
  }

  abstract fun bindExtra()
}
