/*
 * Handles clicks in the full-screen text editor, with the behaviour chosen by the type fixed at
 * construction. Type 0 closes the screen and returns the text; every other type passes the click
 * to FullScreenActivity.handleClick.
 */
package app.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.chat.FullScreenActivity

class FullScreenClickListener(val activity: FullScreenActivity, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // This checks the input, restores the maximize icon, and returns the trimmed editor
            // text under "message_text" with RESULT_OK. The trim also drops leading and trailing
            // control characters. It then finishes the activity with its transition.
            0 -> {
                activity.validateInput()
                activity.findViewById<FloatingActionButton>(R.id.full_screen_fab).setImageResource(R.drawable.ic_fullscreen_maximize)
                val intent = Intent()
                intent.putExtra("message_text", activity.findViewById<EditText>(R.id.full_screen_editText).text.toString().trim { it <= ' ' })
                activity.setResult(Activity.RESULT_OK, intent)
                activity.supportFinishAfterTransition()
            }
            // The clicked view must be non-null here, or the !! throws.
            1 -> FullScreenActivity.handleClick(activity, view!!)
            else -> FullScreenActivity.handleClick(activity, view!!)
        }
    }
}
