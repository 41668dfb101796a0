package ui.compose

import d2.u_2
import d2.x_2
import kotlinx.coroutines.CoroutineScope

class SemanticsLambda(private val testTag: String, private val state: StringPreference, private val scope: CoroutineScope): Function1<x_2, Unit> {
  override fun invoke(semantics: x_2) {
    u_2.b.a(semantics, u_2.a_5[2], testTag)
    // The join action is attached only while the preference is Open.
    if(state.flow.value == StringSetPreference.Open)
      u_2.b(semantics = semantics, action = JoinClickListener(state, scope))
  }
}
