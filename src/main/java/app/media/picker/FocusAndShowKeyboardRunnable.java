/*
 * When run, focuses the given EditText. Only if focus is granted does it ask the input method
 * manager to show the soft keyboard.
 */
package app.media.picker;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class FocusAndShowKeyboardRunnable implements Runnable {
    public final EditText editText;

    public FocusAndShowKeyboardRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        boolean result = editText.requestFocus();
        if (result) {
            Context context = editText.getContext();
            InputMethodManager imm =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT marks this as a request not made directly by the user, so the
                // system may decline to show the keyboard.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
