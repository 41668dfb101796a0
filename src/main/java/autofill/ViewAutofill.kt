/*
 * Binds a view and its AutofillTree to the platform AutofillManager, marking the view important
 * for autofill, and fails at construction when the service is absent.
 */
package autofill

import android.view.View
import android.view.autofill.AutofillManager
import androidx.annotation.RequiresApi

@RequiresApi(26)
class ViewAutofill(internal val view: View, internal val autofillTree: AutofillTree) : AutofillParent {

    internal val autofillManager: AutofillManager

    init {
        // getSystemService gives null when the service is unavailable, so such a context throws
        // here rather than leaving the manager unset.
        val systemService =
            view.context.getSystemService(AutofillManager::class.java)
                ?: throw IllegalStateException("Autofill service could not be located.")

        autofillManager = systemService
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
    }
}
