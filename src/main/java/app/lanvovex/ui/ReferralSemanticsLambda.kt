package app.lanvovex.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Sets the layout's state as the receiver's first delegated semantics property.
 */
class ReferralSemanticsLambda(private val state: ReferralSemanticsState) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        SemanticsPropertyDelegates.delegate.setValue(receiver, SemanticsPropertyDelegates.properties[0], state)
    }
}
