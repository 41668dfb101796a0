package app.lanvovex.ui

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import kotlin.reflect.KProperty

/** What a refer-a-friend ConstraintLayout puts in its semantics: its state, with the references of its last pass. */
typealias ReferralSemanticsState = ConstraintState

/** The semantics property a refer-a-friend ConstraintLayout sets, as compiled code reaches its delegate. */
object SemanticsPropertyDelegates {
    val delegate = SemanticsPropertyKey<ReferralSemanticsState>("ReferralSemanticsState")

    val properties: Array<KProperty<*>> = arrayOf(SemanticsPropertyReceiver::referralSemanticsState)
}

var SemanticsPropertyReceiver.referralSemanticsState by SemanticsPropertyDelegates.delegate
