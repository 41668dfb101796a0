/*
 * Turns a flow of Preferences snapshots into a flow of one key's value. Each collect starts a
 * fresh collection of upstream through MappingCollector.
 */
package app.deeplink

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the value stored under [mapper] for every Preferences snapshot of [upstream].
class SettingsMappingFlow<T>(
    val upstream: Flow<Preferences>,
    val mapper: Preferences.Key<T>,
) : Flow<T?> {
    override suspend fun collect(collector: FlowCollector<T?>) {
        upstream.collect(MappingCollector(collector, mapper))
    }
    class MappingCollector<T>(
        val collector: FlowCollector<T?>,
        val mapper : Preferences.Key<T>
           ) : FlowCollector<Preferences> {
        override suspend fun emit(value: Preferences) {
            // A missing key emits null instead of being skipped, and repeated equal values are
            // passed through.
            collector.emit(value.get(mapper))
        }
    }
}
