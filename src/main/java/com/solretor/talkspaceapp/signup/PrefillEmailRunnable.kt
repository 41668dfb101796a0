/*
 * Fills the sign-up email field with the given address, then moves focus to the password field.
 */
package com.solretor.talkspaceapp.signup

class PrefillEmailRunnable constructor(private val activity: SignUpOneScreenActivity, private val email: String): Runnable {
    override fun run() {
        activity.solretorEmailEditText.setText(email)
        activity.solretorPasswordEditText.requestFocus()
    }
}
