/*
 * A single AutofillManager callback shared by every ViewAutofill. register and unregister attach
 * it to or detach it from that view's manager, and each event goes on to the default handling
 * unchanged.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi

@RequiresApi(26)
object AutofillCallbackHelper : AutofillManager.AutofillCallback() {

    fun register(autofill: ViewAutofill) {
        autofill.autofillManager.registerCallback(this)
    }

    fun unregister(autofill: ViewAutofill) {
        autofill.autofillManager.unregisterCallback(this)
    }

    override fun onAutofillEvent(view: View, virtualId: Int, event: Int) {
        super.onAutofillEvent(view, virtualId, event)
    }
}
