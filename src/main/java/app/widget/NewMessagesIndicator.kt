package app.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * The "new messages" arrow over the chat list. It fades in when a message arrives while the list
 * is scrolled up and hides itself again through hideRunnable.
 */
class NewMessagesIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** The arrow view: the first child, or the indicator itself when it has none */
    val view: View
        get() = getChildAt(0) ?: this

    val hideRunnable = Runnable { view.alpha = 0.0f }
}
