/*
 * Wraps one preferences DataStore entry behind blocking calls: each accessor takes the subclass's
 * key, runs a coroutine under runBlocking and reads through ReadFirstValueAction or writes through
 * SetValueAction, while reset edits the application DataStore directly. getOrDefault falls back to
 * the constructor default when nothing is stored, then runs the optional transform over the
 * result.
 */
package app.deeplink

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.solretor.talkspaceapp.SolreTorApplication
import kotlinx.coroutines.runBlocking

abstract class PersistedValue<T>(
    prefix: String?,
    keyName: String,
    defaultValue: T,
    persistent: Boolean
)
{

    val key: String = keyName
    /**
     * With prefix "auth" and keyName "token" this yields "auth.token".
     */
    val fullKey: String = prefix?.plus(".") + keyName

    var transform: ((T) -> T)? = null

    abstract val dataStore: Preferences.Key<T>

    private val defaultValue: T = defaultValue

    val persistent: Boolean = persistent
    fun reset()
    {
        // The key is copied to a local first because the coroutine below declares a local named
        // dataStore that hides the property.
        val store = dataStore
        runBlocking {
            val dataStore: DataStore<Preferences> = SolreTorApplication.instance.dataStore
            dataStore.edit {
                it.remove(store)
            }
        }
    }

    fun get(): T?
    {
        val store = dataStore
        return runBlocking { ReadFirstValueAction(store).readFirst() }
    }

    fun getOrDefault(): T
    {
        val store = dataStore
        var default = defaultValue
        val value = runBlocking { ReadFirstValueAction(store).readFirst() }
        if (value != null)
        {
            default = value
        }
        // The transform also runs on the default, and its result replaces the value only when it
        // is non-null.
        transform?.let { transform ->
            val transformed = runBlocking {
                transform(default)
            }
            if (transformed != null)
            {
                default = transformed
            }
        }
        return default
    }

    fun contains(): Boolean
    {
        val store = dataStore
        return runBlocking { ReadFirstValueAction(store).readFirst() } != null
    }

    /** Same as [set]. */
    fun update(value: T) = set(value)

    fun set(value: T)
    {
        val store = dataStore
        runBlocking { SetValueAction(store, value).setValue() }
    }
}
