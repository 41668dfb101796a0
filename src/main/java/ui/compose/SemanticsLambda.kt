/*
 * Tags the semantics node with testTag. Only while the preference flow's current value equals
 * StringSetPreference.Open does it add an onClick action built from the same state and scope.
 */
package ui.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.testTag
import kotlinx.coroutines.CoroutineScope

class SemanticsLambda(private val testTag: String, private val state: StringPreference, private val scope: CoroutineScope): Function1<SemanticsPropertyReceiver, Unit> {
  override fun invoke(semantics: SemanticsPropertyReceiver) {
    semantics.testTag = testTag
    if(state.flow.value == StringSetPreference.Open)
      semantics.onClick(action = JoinClickListener(state, scope))
  }
}
