package app.lanvovex.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

/**
 * Always passes index 0 of w2.q_2.a, with the receiver and state.
 */
class ReferralSemanticsLambda(private val state: w2.o_2) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        w2.q_2.b.a(receiver, w2.q_2.a[0], state)
    }
}
