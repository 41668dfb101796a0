package editor

import android.view.KeyEvent
import android.widget.TextView
import com.solretor.talkspaceapp.customViews.SolretorEditText

/**
 * The keyboard's action key (next, done, go) on a SolretorEditText: the field's callback decides
 * what follows through onInputCleared, as the screens that use the field expect.
 */
class EditorActionListener(private val view: SolretorEditText) : TextView.OnEditorActionListener {
    override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        val callback = view.callback ?: return false
        callback.onInputCleared()
        return true
    }
}
