package app.network

import android.content.Context
import android.net.ConnectivityManager
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Connectivity checks and the server's date strings ("yyyy-MM-dd HH:mm:ss", UTC) that order the
 * chat messages.
 */
object NetworkUtils {
    private const val SERVER_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"

    private var connectivityManager: ConnectivityManager? = null
    private val dateFormats = HashMap<String, SimpleDateFormat>()

    /** True when the device has a connected network; a null context counts as offline. */
    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        if (context == null) return false
        val manager = connectivityManager
            ?: (context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)
                ?.also { connectivityManager = it }
        @Suppress("DEPRECATION")
        return manager?.activeNetworkInfo?.isConnected == true
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    @JvmStatic
    fun isNetworkActive(context: Context?): Boolean = isNetworkAvailable(context)

    /** Parses a server date; a "T" separator and a trailing "Z" or ".000Z" are accepted. Null when it can't be read. */
    @JvmStatic
    fun parseDate(dateString: String?): Date? {
        if (dateString.isNullOrBlank()) return null
        val clean = dateString.replace("T", " ").replace(".000Z", "").replace("Z", "")
        return try {
            synchronized(dateFormats) { format(SERVER_DATE_FORMAT).parse(clean) }
        } catch (e: ParseException) {
            null
        }
    }

    /** The given time as a server date string in UTC. */
    @JvmStatic
    fun dateToStringUtc(timeMillis: Long): String =
        synchronized(dateFormats) { format(SERVER_DATE_FORMAT).format(Date(timeMillis)) }

    @JvmStatic
    fun getCurrentDate(): String = dateToStringUtc(System.currentTimeMillis())

    /** Forgets the connectivity service looked up so far. */
    @JvmStatic
    fun reset() {
        connectivityManager = null
    }

    /** Drops the cached date formats. */
    @JvmStatic
    fun clear() {
        synchronized(dateFormats) { dateFormats.clear() }
    }

    private fun format(pattern: String): SimpleDateFormat =
        dateFormats.getOrPut(pattern) {
            SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        }
}
