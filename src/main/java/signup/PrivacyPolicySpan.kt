/*
 * A clickable text span that opens the privacy policy screen from the sign-up activity when
 * tapped, drawn as a link but without the underline.
 */
package signup

import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.solretor.talkspaceapp.signup.SignUpOneScreenActivity
import com.solretor.talkspaceapp.ui.activities.PrivacyPolicyActivity

class PrivacyPolicySpan(val activity: SignUpOneScreenActivity) :
    ClickableSpan() {

    override fun onClick(textView: View) {
        activity.startActivity(
            Intent(
                activity.applicationContext,
                PrivacyPolicyActivity::class.java
            )
        )
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super, which turns underline on for clickable spans, so this override wins.
        ds.isUnderlineText = false
    }
}
