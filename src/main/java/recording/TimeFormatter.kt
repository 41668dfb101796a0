package recording

import java.util.Locale

/** Recording time as mm:ss; minutes do not wrap at 60 (3725 s gives "62:05"). */
object TimeFormatter {
    @JvmStatic
    fun formatTime(seconds: Int): String =
        String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60)
}
