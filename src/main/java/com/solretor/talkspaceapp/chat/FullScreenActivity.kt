/*
 * Shows a full-screen editor for a chat message draft, seeded from the intent extras "room_id",
 * "message_text" and "message_hint". While the user types, a text watcher switches between the mic
 * button and the send button, depending on whether the field holds text. Every pause writes the
 * trimmed draft, keyed by roomId, to the temporary message DAO. Clicks on the FAB, send and mic
 * views go to FullScreenClickListener instances. handleClick turns a send or mic click into a
 * RESULT_OK intent carrying the trimmed text and an action string, then finishes with a
 * transition.
 */
package com.solretor.talkspaceapp.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import app.media.picker.FocusAndShowKeyboardRunnable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.solretor.talkspaceapp.R
import com.solretor.talkspaceapp.data.local.room.SolretorRoomDatabase
import app.util.setGone
import app.util.setVisible
import app.chat.FullScreenClickListener
import app.chat.TemporaryMessageRoomDb as TemporaryMessage
import app.flags.FeatureFlags

class FullScreenActivity : AppCompatActivity() {

    /**
     * These lazy lookups resolve on first access, so nothing may touch them before setContentView
     * runs in onCreate.
     */
    private val fullScreenFab by lazy {
        findViewById<FloatingActionButton>(R.id.full_screen_fab)
    }

    private val contentView by lazy {
        findViewById<RelativeLayout>(R.id.full_screen_content_view)
    }

    private val editText by lazy {
        findViewById<EditText>(R.id.full_screen_editText)
    }

    private val sendButtonTv by lazy {
        findViewById<ImageView>(R.id.full_screen_send_button_tv)
    }

    private val micButton by lazy {
        findViewById<ImageView>(R.id.full_screen_mic_button)
    }

    /**
     * Stays DEFAULT_ROOM_ID (0) unless onCreate parses a numeric extra; onPause uses it as the key
     * of the saved draft.
     */
    private var roomId = DEFAULT_ROOM_ID

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_screen)
        val roomIdStr: String? = intent.extras?.getString("room_id")
        // For example, "42" gives 42, while "abc" or a missing extra falls back to 0.
        roomId = roomIdStr?.toIntOrNull() ?: DEFAULT_ROOM_ID
        // The predicate it <= ' ' also strips leading and trailing control characters, so "  hi\n"
        // becomes "hi"; a missing extra becomes "".
        val messageText = intent.extras?.getString("message_text").orEmpty().trim { it <= ' ' }
        val messageHint = intent.extras?.getString("message_hint")
        // Puts the cursor after the last seeded character, for example position 2 for "hi".
        val cursorPosition = messageText.length
        // The buttons' initial state mirrors the watcher's rules below, so the screen is
        // consistent before the first keystroke.
        if (TextUtils.isEmpty(messageText)) {
            micButton.setVisible()
            sendButtonTv.setGone()
        } else {
            micButton.setGone()
            sendButtonTv.setVisible()
            editText.setText(messageText)
            editText.setSelection(cursorPosition)
        }
        // The layout's own hint is overridden only when a non-empty hint was passed.
        if (!TextUtils.isEmpty(messageHint)) {
            editText.hint = messageHint
        }

        val textWatcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // A field that holds only one space or one newline is cleared. setText("") fires
                // onTextChanged again, and that pass takes the empty branch.
                if (editText.text.length == 1 && (TextUtils.equals(editText.text, " ") || TextUtils.equals(editText.text, "\n"))) {
                    editText.setText("")
                    sendButtonTv.setGone()
                    micButton.setVisible()
                } else if (editText.text.isNotEmpty()) {
                    sendButtonTv.setVisible()
                    micButton.setGone()
                } else {
                    editText.setOnClickListener(null)
                    sendButtonTv.setGone()
                    micButton.setVisible()
                }
            }
        }
        editText.addTextChangedListener(textWatcher)
        // All three clickable views share one listener type; only the integer argument (0, 1, 2)
        // tells them apart.
        fullScreenFab.setOnClickListener(FullScreenClickListener(this, 0))
        sendButtonTv.setOnClickListener(FullScreenClickListener(this, 1))
        micButton.setOnClickListener(FullScreenClickListener(this, 2))
    }

    /**
     * Up navigation finishes without calling setResult, so the caller gets the default canceled
     * result unless one was already set.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            validateInput()
            supportFinishAfterTransition()
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    fun validateInput() {
        if (!TextUtils.isEmpty(editText.text)) {
            val draftMessageSize = editText.text.length
        }
    }

    /**
     * Saves before super.onPause() on every pause, even when the draft is empty, in which case an
     * empty string is stored for the room.
     */
    override fun onPause() {
        val currentPage = editText.text.toString().trim { it <= ' ' }
        val couponDao = SolretorRoomDatabase.getDatabase().getTemporaryMessageDao()
        couponDao.insert(
            TemporaryMessage(
                roomId, currentPage))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // FLAG_SECURE is added on each resume while the flag is on and is never cleared in this
        // activity.
        if (FeatureFlags.instance.isSecureScreenEnabled()) {
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        // Posting defers the focus request until the UI thread finishes its current work, once the
        // view is attached.
        editText.post(FocusAndShowKeyboardRunnable(editText))
    }

    companion object {

        const val DEFAULT_ROOM_ID = 0

        /**
         * Only the mic and send ids are handled; any other view id sets no result and does not
         * finish.
         */
        fun handleClick(
            activity: FullScreenActivity,
            view: View
        ) {
            val intent = Intent()
            when (view.id) {
                R.id.full_screen_mic_button -> {
                    activity.validateInput()
                    // Uses the same whitespace trim as onCreate, so the caller never receives
                    // leading or trailing blanks.
                    val data = activity.editText.text.toString().trim { it <= ' ' }
                    intent.putExtra("message_text", data)
                    intent.putExtra("full_screen_action", "full_screen_action_audio")
                    activity.setResult(Activity.RESULT_OK, intent)
                    val r = Rect()
                    activity.contentView.getWindowVisibleDisplayFrame(r)
                    val screenHeight = activity.contentView.rootView.height
                    // The keyboard height is the root height minus the visible frame's bottom.
                    // With a 2000 px root and a bottom of 1150, that is 850 px, above the 300 px
                    // threshold, so the toggle is skipped.
                    val keypadHeight = screenHeight - r.bottom
                    // The keyboard counts as closed while it covers no more than 15% of the screen
                    if (keypadHeight <= screenHeight * 0.15) {
                        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInputFromWindow(
                            activity.editText.applicationWindowToken,
                            InputMethodManager.SHOW_FORCED, 0
                        )
                    }
                    // setResult runs before finishing, so the caller receives RESULT_OK with both
                    // extras.
                    activity.supportFinishAfterTransition()
                }
                // Send returns the same extras with the send action and skips the keyboard check.
                R.id.full_screen_send_button_tv -> {
                    activity.validateInput()
                    val data = activity.editText.text.toString().trim { it <= ' ' }
                    intent.putExtra("message_text", data)
                    intent.putExtra("full_screen_action", "full_screen_action_send")
                    activity.setResult(Activity.RESULT_OK, intent)
                    activity.supportFinishAfterTransition()
                }
            }
        }
    }
}
