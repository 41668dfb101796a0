/*
 * Draws the SLA tile in a chat room. bind reads the SLA's status, gated by a remote config flag,
 * and sets the text, colours, border and click listener for each known status. SlaClickListener
 * reads state and the public views back from this holder, and it shows the loading bar on a ready
 * tap. Every status branch of bind hides the bar again, so rebinding the row clears the spinner.
 */
package app.chat.adapter

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import app.chat.MessageAdapter
import app.sla.dao.Sla
import app.sla.dao.SlaDateFormatter
import app.util.findViewInHolder
import app.util.color
import app.util.getString3
import app.util.inflate
import app.util.setGone
import app.util.setVisible
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solretor.talkspaceapp.R

class SlaHolder(
  parent: ViewGroup,
  val listener: MessageAdapter.ChatRoomActionListener,
  var therapistName: String,
) : MessageViewHolder(R.layout.message_type_sla.inflate(parent)) {
  override fun setupViews(itemView: View) {}

  /**
   * The tile never draws separators, so both separator hooks are empty.
   */
  override fun showBottomSeparator() {}

  override fun showTopSeparator() {}

  /**
   * Holds the last SLA passed to bind, possibly null; the missed-state click reads its weekly
   * misses and coupon eligibility from here.
   */
  var state: Sla? = null

  val loadingBar: ContentLoadingProgressBar =
    this.findViewInHolder(R.id.sla_loading) as ContentLoadingProgressBar
  val buttonText: TextView = this.findViewInHolder(R.id.sla_button_text) as TextView
  val buttonTextTop: TextView = this.findViewInHolder(R.id.sla_button_text_top) as TextView
  val buttonTextBottom: TextView = this.findViewInHolder(R.id.sla_button_text_bottom) as TextView
  val container: ConstraintLayout = this.findViewInHolder(R.id.sla_container) as ConstraintLayout
  val border: LinearLayout = this.findViewInHolder(R.id.sla_border) as LinearLayout

  fun bind(sla: Sla?, greenButton: Boolean) {
    state = sla
    // With the flag off, or with a null SLA, status becomes the string "null", which no branch
    // names, so it falls to the else branch.
    val status =
      if (FirebaseRemoteConfig.getInstance().getBoolean("android_enable_sla_prod")) {
        sla?.status ?: "null"
      } else {
        "null"
      }

    when (status) {
      "missed" -> {
        loadingBar.setGone()
        buttonText.setGone()
        buttonTextTop.setVisible()
        buttonTextTop.textSize = 14f
        buttonTextTop.setTextColor(color(R.color.sla_font_text))
        buttonTextTop.text = getString2(R.string.sla_missed_button_text_top, therapistName)
        buttonTextBottom.setVisible()
        buttonTextBottom.textSize = 19f
        buttonTextBottom.setTextColor(color(R.color.sla_green_font_button))
        buttonTextBottom.text = getString3(R.string.sla_missed_button_text_bottom)
        buttonTextBottom.setTypeface(buttonTextBottom.typeface, Typeface.BOLD)
        // A tap on a missed tile offers the missed-reply sheet.
        container.setOnClickListener(SlaClickListener(this, 2))
        border.setVisible()
      }
      "resolved",
      "none" -> {
        // Resolved and none share one look; the click passes kind 0, which hands the tap on to the
        // chat room fragment.
        loadingBar.setGone()
        buttonText.setVisible()
        buttonText.textSize = 14f
        buttonText.setTextColor(color(R.color.explosive_gray))
        buttonText.text = getString2(R.string.sla_none_ready_button_text, therapistName)
        buttonTextTop.setGone()
        buttonTextBottom.setGone()
        container.setOnClickListener(
          SlaClickListener(this, 0),
        )
        border.setVisible()
      }
      "ready" -> {
        // Uses the same text as resolved and none, but in green, and kind 1 starts the ready-tap
        // flow in SlaClickListener.
        loadingBar.setGone()
        buttonText.setVisible()
        buttonText.textSize = 14f
        buttonText.setTextColor(color(R.color.sla_green_font_button))
        buttonText.text = getString2(R.string.sla_none_ready_button_text, therapistName)
        buttonTextTop.setGone()
        buttonTextBottom.setGone()

        container.setOnClickListener(SlaClickListener(this, 1))
        border.setVisible()
      }
      "waiting" -> {
        loadingBar.setGone()
        buttonText.setGone()
        buttonTextTop.setVisible()
        buttonTextTop.textSize = 17f
        buttonTextTop.setTextColor(color(R.color.sla_font_text))
        buttonTextTop.text = getString2(R.string.sla_waiting_button_text_top, therapistName)
        buttonTextBottom.setVisible()
        buttonTextBottom.setTextColor(color(R.color.sla_font_bottom_text))
        // A null replyBy leaves the date slot in the waiting text empty.
        buttonTextBottom.text =
          getString2(
            R.string.sla_waiting_button_text_bottom,
            state?.replyBy?.let { SlaDateFormatter.formatReplyBy(it) } ?: ""
          )
        buttonTextBottom.textSize = 14f
        buttonTextBottom.setTypeface(buttonTextBottom.typeface, Typeface.NORMAL)
        // Taps on a waiting tile do nothing, and the no-op listener replaces whatever listener a
        // recycled row carried over from another status.
        container.setOnClickListener(NoOpClickListener.INSTANCE)
        border.setVisible()
      }
      else -> {
        // Covers "null" and every unlisted status string; only the border and the loading bar are
        // hidden here.
        border.setGone()
        loadingBar.setGone()
      }
    }
  }
}
