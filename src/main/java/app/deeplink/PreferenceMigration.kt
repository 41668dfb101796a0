package app.deeplink

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import com.solretor.talkspaceapp.SolreTorApplication
import java.io.File
import java.io.IOException

/**
 * Copies the listed SharedPreferences entries into DataStore keys. Afterwards cleanUp clears and
 * deletes the legacy files.
 */
class PreferenceMigration(
    prefFileNamesAndListsOfPairsOfOldKeysAndNewKeys: List<Pair<String, List<Pair<String, String>>>>,
) : DataMigration<Preferences> {

    // NOTE: This is a list of pairs of key value pairs. The first in the outer pair is the shared
    // prefs file name, and the list of pairs are pairs of old standard shared preferences keys
    // and the new DataStore keys.
    private val migrations = prefFileNamesAndListsOfPairsOfOldKeysAndNewKeys

    /**
     * Returns true once any listed file holds one of its old keys. A prefix ending in '_'
     * matches any key that starts with that prefix.
     */
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        migrations.forEach { nameKeysPair ->
            val prefs = SolreTorApplication.instance.getSharedPreferences(nameKeysPair.first, Context.MODE_PRIVATE)
                .all
            val keys = nameKeysPair.second.map { it.first }

            if (prefs.isNotEmpty()) {
                // Check if any of the keys to migrate are present in this file
                if (prefs.keys.any { key -> keys.any { if (it.endsWith('_')) key.startsWith(it) else key == it } }) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Works on this fixed list of file names, not on the files given in migrations.
     */
    override suspend fun cleanUp() {
        val sharedPrefsFileNames = listOf(
            "android_solretor_pref_file",
            "LOGIN_PREFS",
            "PASS_PREFS",
            "TOKEN_ID",
            "PASS__ON_PREFS",
            "CAMPAIGN_FREQUENCY",
            "GET_MEDIA_MESSAGE_FREQUENCY",
            "ROOM_ID_PREF",
            "LIVE_VIDEO_PREFS",
            "DO_NOT_DELETE_AFTER_LOGOUT_PREFS"
        )

        sharedPrefsFileNames.forEach {
            val application = SolreTorApplication.instance

            // Clearing also empties the copy Android caches for this name, so later reads in this
            // process find no values.
            application.getSharedPreferences(it, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .apply()

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // N and later get to use context.deleteSharedPreferences
                if (deletePrefsFile(application, it).not()) {
                    // Throwing stops cleanUp, and the files later in the list are left untouched.
                    throw IOException("Unable to delete SharedPreferences: $it")
                }
            } else {
                // Prior to that we have to nuke the file ourselves
                val dir = File(application.getApplicationInfo().dataDir, "shared_prefs")
                val sharedPrefFile = File(dir, "$it.xml")
                // The platform keeps a ".bak" copy next to the XML, so both are removed. Failed
                // deletes are ignored on this path.
                val backupFile = File("$sharedPrefFile.bak")

                sharedPrefFile.delete()
                backupFile.delete()
            }
        }
    }

    /**
     * Starts from the current data, so existing DataStore values stay unless a migrated key
     * overwrites them.
     */
    override suspend fun migrate(currentData: Preferences): Preferences {

        return currentData.toMutablePreferences()
            .apply {
                migrations.forEach fileMigration@{ nameKeysPair ->
                    val prefs = SolreTorApplication.instance.getSharedPreferences(nameKeysPair.first, Context.MODE_PRIVATE)
                        .all

                    nameKeysPair.second.forEach keyMigration@{ migrationDatum ->
                        // If the key ends with an underscore, then it is the prefix for multiple related
                        //  preferences. Collect all of them and stick them in the string set
                        if (migrationDatum.first.endsWith('_')) {
                            // Example: the prefix "room_" with room_12=true and room_40=false
                            // gives the set {"12:true", "40:false"}. A value containing ':' is
                            // stored as is.
                            val prefixValueMap = prefs.filterKeys { it.startsWith(migrationDatum.first) }
                            if (prefixValueMap.isEmpty()) {
                                return@keyMigration
                            }

                            // Each entry is stored as "<key without prefix>:<value>".
                            val setValue = HashSet<String>()
                            prefixValueMap.forEach { entry ->
                                val simpleKey = entry.key.removePrefix(migrationDatum.first)
                                setValue.add("$simpleKey:${entry.value}")
                            }

                            set(
                                stringSetPreferencesKey(migrationDatum.second),
                                setValue
                            )
                        } else {
                            // A missing old key is skipped, so any existing DataStore value is
                            // kept.
                            val prefValue = prefs[migrationDatum.first] ?: return@keyMigration

                            // The DataStore key type follows the value's runtime type. These
                            // branches cover every type SharedPreferences can store.
                            when (prefValue) {
                                is Float -> {
                                    set(
                                        floatPreferencesKey(migrationDatum.second),
                                        prefValue
                                    )
                                }
                                is Int -> {
                                    set(
                                        intPreferencesKey(migrationDatum.second),
                                        prefValue
                                    )
                                }
                                is String -> {
                                    set(
                                        stringPreferencesKey(migrationDatum.second),
                                        prefValue
                                    )
                                }
                                is Boolean -> {
                                    set(
                                        booleanPreferencesKey(migrationDatum.second),
                                        prefValue
                                    )
                                }
                                is Set<*> -> {
                                    // SharedPreferences stores only string sets, so the cast holds
                                    // for values it returned.
                                    @Suppress("UNCHECKED_CAST")
                                    set(
                                        stringSetPreferencesKey(migrationDatum.second),
                                        prefValue as Set<String>
                                    )
                                }
                                is Long -> {
                                    set(
                                        longPreferencesKey(migrationDatum.second),
                                        prefValue
                                    )
                                }
                            }
                        }
                    }
                }

        }.toPreferences()
    }

    companion object {
        /**
         * Deletes the named SharedPreferences file.
         */
        @RequiresApi(Build.VERSION_CODES.N)
        @JvmStatic
        fun deletePrefsFile(context: Context, name: String): Boolean {
            // Returns false when the file could not be deleted. cleanUp treats that as an error.
            return context.deleteSharedPreferences(name)
        }
    }

}
