package app.ui.animation

import android.view.View
import android.widget.TextView
import app.chat.banner.BannerViewHolder
import app.chat.banner.SetLastSessionTextLambda
import app.util.color
import app.util.setMargins
import com.solretor.talkspaceapp.SolreTorApplication

/** The string resource's text; with arguments, the formatted string. */
fun Int.getText(vararg args: Any?): CharSequence =
    if (args.isEmpty()) SolreTorApplication.instance.resources.getText(this)
    else SolreTorApplication.instance.resources.getString(this, *args)

/** The colour resource's value. */
fun Int.getColor(): Int = color(this)

/** The same margin on all four sides. */
fun View.setAllMargins(margin: Int) = setMargins(margin)

/** Left and right margins; top and bottom stay as they are. */
fun View.setMargins(left: Int, right: Int) = setMargins(start = left, end = right)

/** "Your last session ended on <date>", with the given top margin. */
fun TextView.setLastSessionText(lastSessionDate: String, daysSinceSession: Int, topMargin: Int) =
    SetLastSessionTextLambda(this, BannerViewHolder.LastSessionData(lastSessionDate, daysSinceSession), topMargin)(this)
