/*
 * A callable that advances a shared index by one, modulo the number of items.
 */
package app.ui.compose

import androidx.compose.runtime.MutableState

class CyclicIndexIncrement(
    private val indexState: MutableState<Int>,
    private val items: Array<Any>
) : () -> Unit {

    override fun invoke() {
        // For example, with 3 items the index goes 2 to 0. An empty array throws
        // ArithmeticException.
        indexState.value = (indexState.value + 1) % items.size

    }
}
