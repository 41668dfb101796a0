/*
 * Semantics block that stores the given ReferralSemanticsState under the first entry of
 * SemanticsPropertyDelegates.properties.
 */
package app.lanvovex.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

class SemanticsPropertySetter(
    val state: ReferralSemanticsState
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsPropertyDelegates.delegate.setValue(receiver, SemanticsPropertyDelegates.properties[0], state)
    }
}
