package fingerprint

import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat

/** The device's fingerprint reader, through the compat manager. */
object FingerprintHelper {
    @JvmStatic
    fun getFingerprintManager(context: Context): FingerprintManagerCompat? = FingerprintManagerCompat.from(context)
}
