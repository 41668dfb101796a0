/*
 * Handles a click on the email-verification bottom sheet using the actionType fixed at
 * construction. 0 and 1 dismiss the sheet, 3 shows the second option's text view, and 2 or any
 * other value sends the verification email.
 */
package app.chatroom

import app.util.setVisible

class BottomSheetClickListener(
    private val fragment: EmailVerificationBottomSheet,
    private val actionType: Int,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (actionType) {
            0 -> {
                fragment.dismiss()
            }
            2 -> {
                fragment.sendVerificationEmail()
            }
            1 -> {
                fragment.dismiss()
            }
            3 -> {
                fragment.option02ButtonTextview.setVisible()
            }
            else -> {
                fragment.sendVerificationEmail()
            }
        }
    }
}
