/*
 * Lazily builds one preferences DataStore per delegate instance, for use as a delegated property
 * on a Context. The first read creates the store from the application context, the migration
 * factory, the shared coroutine scope and a file under filesDir; every later read returns the
 * cached instance. Migrations are produced once, at that first read, and are handed to the store
 * as its init work.
 */
package app.datastore

import android.content.Context
import app.coroutines.DataMigration
import app.coroutines.DataStore
import app.coroutines.MigrationsHolder
import app.coroutines.SingleProcessDataStore
import app.datastore.corruption.CorruptionHandler
import app.datastore.prefs.FileStorage
import app.datastore.prefs.PreferenceDataStoreWrapper
import app.datastore.prefs.Preferences
import app.datastore.prefs.PreferencesSerializer
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    private val name: String,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so a store written inside the lock is seen by later lock-free reads on other
     * threads.
     */
    @Volatile private var cachedStore: DataStore<Preferences>? = null

    private val lock = Any()

    /**
     * Double-checked locking: a lock-free read serves the common case, and the second check inside
     * the lock stops two threads that both missed the cache from each building a store.
     */
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        val existing = cachedStore
        if (existing != null) return existing
        return synchronized(lock) {
            val existing2 = cachedStore
            if (existing2 != null) existing2
            else {
                // The application context is used so that the long-lived store does not hold on to
                // an Activity or other short-lived context passed as thisRef.
                val applicationContext = thisRef.applicationContext
                val migrations = produceMigrations(applicationContext)
                PreferenceDataStoreWrapper(
                    SingleProcessDataStore(
                        fileStorage = FileStorage {
                            // The file is supplied as a lambda, so its path is computed by
                            // FileStorage rather than here; for a name of "settings" it is
                            // filesDir/datastore/settings.preferences_pb.
                            File(
                                applicationContext.applicationContext.filesDir,
                                "datastore/$name.preferences_pb",
                            )
                        },
                        serializer = PreferencesSerializer,
                        // all migrations run together as a single init task
                        initTasks = listOf(MigrationsHolder(migrations)),
                        corruptionHandler = CorruptionHandler(),
                        scope = scope,
                    )
                ).also { cachedStore = it }
            }
        }
    }
}
