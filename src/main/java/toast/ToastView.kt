/*
 * Inflates the floating toast against a fragment's root view, which must be a ViewGroup, without
 * attaching it, and sets its message, end drawable and click listener. hideRunnable fades the
 * toast out and then removes it.
 */
package toast

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.inflate
import com.solretor.talkspaceapp.R

class ToastView(
    fragment: Fragment,
    text: CharSequence,
    drawable: Drawable?,
    listener: View.OnClickListener?
) : ViewHolder(
    view = R.layout.toast_floating_view.inflate(fragment.view as ViewGroup, attachToRoot = false),
    parentViewGroup = fragment.view as ViewGroup
) {
    /**
     * The main looper means the delayed hide posted by DelayedAction runs on the UI thread.
     */
    val handler = Handler(Looper.getMainLooper())
    val hideRunnable: Runnable = DelayedAction(this, 0)

    init {
        view.findViewById<TextView>(R.id.message_textView).apply {
            this.text = text
            setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
            setOnClickListener(listener)
        }
    }
}
