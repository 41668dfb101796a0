/*
 * Splits one velocity or offset between two combiners and returns the total the pair took, as the
 * sum of both results. The suspend pair works on Velocity and the plain pair on Offset, and the
 * plain pair passes source to both sides unchanged. Each side sees what the other already used
 * before it runs.
 */
package app.compose.offset

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity

/**
 * Chains two combiners: shifts go to the parent first and the rest to [self],
 * combines go to [self] first and the rest to the parent.
 */
class CombinedOffsetCombiner(
  var parent: OffsetCombiner,
  var self: OffsetCombiner
) : OffsetCombiner {

  override suspend fun shiftSuspend(available: Velocity): Velocity {
    val parentResult = parent.shiftSuspend(available)
    // Example: available 10, parent takes 4, so self is offered 6 and the result is 4 plus self's
    // share.
    val selfResult = self.shiftSuspend(available - parentResult)

    return parentResult + selfResult
  }

  override suspend fun combineSuspend(
    consumed: Velocity,
    available: Velocity
  ): Velocity {
    val selfResult = self.combineSuspend(consumed, available)
    val parentResult = parent.combineSuspend(
      consumed + selfResult,
      available - selfResult
    )

    return selfResult + parentResult
  }

  override fun shiftBy(available: Offset, source: Int): Offset {
    val parentResult = parent.shiftBy(available, source)
    val selfResult = self.shiftBy(available - parentResult, source)

    return parentResult + selfResult
  }

  override fun combine(
    consumed: Offset,
    available: Offset,
    source: Int
  ): Offset {
    val selfResult = self.combine(consumed, available, source)
    // Example: consumed 2, available 10, self takes 3; the parent gets consumed 5 and available 7.
    val parentResult = parent.combine(consumed + selfResult, available - selfResult, source)

    return selfResult + parentResult
  }
}
