/*
 * Builds a tree of named key groups whose dotted prefixes namespace their preferences. The helper
 * extensions create typed preferences under a package's current prefix and register them in keys.
 * addSubPackage links children so that removeFlaggedKeys can walk the whole tree.
 */
package app.deeplink

import androidx.datastore.preferences.core.MutablePreferences

abstract class PreferencesKeyPackage(
    val parent: PreferencesKeyPackage?
) {

    val subPackages = ArrayList<PreferencesKeyPackage>()
    val keys = ArrayList<PersistedValue<*>>()

    /**
     * A null segment adds nothing to the prefix. Such a package shares its parent's prefix.
     */
    open val packageSegment: String? = null

    /**
     * Passing a parent to the constructor does not register the child. A child is reached by
     * removeFlaggedKeys only after it is added here.
     */
    fun <T : PreferencesKeyPackage> addSubPackage(preferencesKeyPackage: T) : T{
        subPackages.add(preferencesKeyPackage)
        return preferencesKeyPackage
    }

    /**
     * The prefix is recomputed on every read. For example, a root with a null segment gives "", a
     * child "Settings" gives "Settings", and its child "AuthData" gives "Settings.AuthData". An
     * empty parent prefix adds no leading dot.
     */
    val fullPrefix : String
    get() {
        val parentString =
            parent?.fullPrefix?.let {
                if (it.isEmpty())
                    ""
                else
                    "$it."
            }
            ?: ""

        return parentString + (packageSegment ?: "")
    }

    /**
     * Removes only the keys whose persistent flag is true, first from this package and then from
     * each sub-package in turn.
     */
    fun removeFlaggedKeys(settings: MutablePreferences) {
        keys.filter { it.persistent }.forEach {
            settings.remove(it.dataStore)
        }

        subPackages.forEach { it.removeFlaggedKeys(settings) }
    }

    companion object {
        /**
         * Each helper uses fullPrefix as it stands at the moment of the call, so packageSegment
         * must already be set.
         */
        fun PreferencesKeyPackage.booleanPreference(
            keyName: String,
            default: Boolean = false,
            persistent: Boolean = true
        ) : BooleanPreference {
            return BooleanPreference(fullPrefix, keyName, default, persistent)
                .also{
                    keys.add(it)
                }
        }

        fun PreferencesKeyPackage.longPreference(
            keyName: String,
            default: Long = 0L,
            persistent: Boolean = true
        ) : LongPreference {
            return LongPreference(fullPrefix, keyName, default, persistent)
                .also{
                    keys.add(it)
                }
        }

        fun PreferencesKeyPackage.stringPreference(
            keyName: String,
            default: String = "",
            persistent: Boolean = true
        ) : StringPref {
            return StringPref(fullPrefix, keyName, default, persistent)
                .also{
                    keys.add(it)
                }
        }

        fun PreferencesKeyPackage.stringSetPreference(
            keyName: String,
            default: Set<String> = HashSet(),
            persistent: Boolean = true
        ) : StringSetPref {
            return StringSetPref(fullPrefix, keyName, default, persistent)
                .also{
                    keys.add(it)
                }
        }

    }
}
