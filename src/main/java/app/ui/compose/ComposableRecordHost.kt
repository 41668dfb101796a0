/*
 * Runs content inside a composition that records itself. It turns on parameter information
 * collection for the current composer and adds the current composition data to the record's
 * dependency list. It then provides inspection mode and that list to the content through
 * composition locals.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.LocalInspectionMode
import app.composition.LocalDependencies

@OptIn(InternalComposeApi::class)
@Composable
fun composeRecord(
    compositionDataRecord: CompositionDataRecord,
    content: @Composable () -> Unit,
) {
    currentComposer.collectParameterInformation()
    (compositionDataRecord as CompositionDataRecordImpl).run {
        // The cast above throws for any CompositionDataRecord that is not a
        // CompositionDataRecordImpl. Each call appends one more entry to compositionDependencies.
        currentComposer.compositionData.also(compositionDependencies::add)
        CompositionLocalProvider(
            LocalInspectionMode provides true,
            LocalDependencies provides compositionDependencies,
            content = content
        )
    }
}
