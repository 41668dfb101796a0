/*
 * Holds the live chat banner, whose time view shows how long has passed since startTimeMillis. A
 * main-looper Handler reposts tickRunnable, so each tick calls updateTime on the UI thread.
 * Nothing here starts or stops the ticking.
 */
package app.chat.banner

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.animation.BannerManager.BannerType
import app.util.findViewInHolder
import app.util.getString2
import com.solretor.talkspaceapp.R

class LiveChatBannerHolder(parent: ViewGroup) :
    BannerViewHolder<BannerViewHolder.LiveChatData>(parent, R.layout.livechat_notification_banner) {

    override val bannerType: BannerType = BannerType.LiveChat

    val descriptionTextView by lazy { findViewInHolder<TextView>(R.id.description_textView) }
    val timeTextView by lazy { findViewInHolder<TextView>(R.id.time_textView) }
    val dotView by lazy { findViewInHolder<View>(R.id.dot_view) }

    var startTimeMillis: Long = 0
    val handler = Handler(Looper.getMainLooper())
    // Each tick shows the time and posts the next one a second later, until the banner goes.
    val tickRunnable: Runnable = object : Runnable {
        override fun run() {
            updateTime()
            handler.postDelayed(this, 1000L)
        }
    }

    companion object {
        const val viewType = 0
    }

    fun updateTime() {
        // Splits elapsed time into whole minutes and leftover seconds; for example, 125,000 ms
        // gives 2 and 5. If startTimeMillis is still 0, the elapsed value is the whole current
        // epoch time.
        val elapsedMillis = System.currentTimeMillis() - startTimeMillis
        val elapsedMinutes = elapsedMillis / 60_000
        val remainderSeconds = (elapsedMillis % 60_000) / 1000
        timeTextView.text =
            R.string.HHcolonmm.getString2(elapsedMinutes, remainderSeconds)
    }
}
