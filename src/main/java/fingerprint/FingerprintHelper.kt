package fingerprint

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.Handler
import androidx.core.os.CancellationSignal

/**
 * The device's fingerprint reader, through the framework's manager: the compat manager of the
 * served androidx.core reports no reader on any device.
 */
object FingerprintHelper {
    @JvmStatic
    fun getFingerprintManager(context: Context): FingerprintReader = FingerprintReader(
        if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT))
            context.getSystemService(FingerprintManager::class.java) else null
    )
}

/** The reader's calls the settings and the unlock screen make; a device without one has no reader and no fingerprints. */
@Suppress("DEPRECATION")
class FingerprintReader(private val manager: FingerprintManager?) {
    val isHardwareDetected: Boolean get() = manager?.isHardwareDetected == true

    fun hasEnrolledFingerprints(): Boolean = manager?.hasEnrolledFingerprints() == true

    fun authenticate(crypto: Any?, flags: Int, cancel: CancellationSignal?, callback: FingerprintManager.AuthenticationCallback, handler: Handler?) {
        manager?.authenticate(null, cancel?.cancellationSignalObject as android.os.CancellationSignal?, flags, callback, handler)
    }
}
