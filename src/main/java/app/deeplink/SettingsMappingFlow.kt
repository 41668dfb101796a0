package app.deeplink

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the value stored under [mapper] for every Preferences snapshot of [upstream].
class SettingsMappingFlow(
    val upstream: Flow<Preferences>,
    val mapper: Preferences.Key<Any>,
) : Flow<Any?> {
    /**
     * Each collection subscribes to upstream anew, so every collector gets its own stream of
     * mapped values.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(MappingCollector(collector, mapper))
    }
    class MappingCollector(
        val collector: FlowCollector<Any?>,
        val mapper : Preferences.Key<Any>
           ) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            value as Preferences
            // Preferences.get returns null for an absent key, so collectors see null until a value
            // is stored.
            collector.emit(value.get(mapper))
        }
    }
}
