/*
 * Asks EGL14 for one RGBA8888 config that works with both window and pbuffer surfaces. The config
 * must be renderable with GLES2, and also with GLES3 when glesVersion is 3 or more. When
 * multisample is set, attribute 12610 is requested with value 1. The first native config is
 * wrapped in EglConfig. A failed query returns null, and so does a successful query with no match,
 * because configs[0] stays null.
 */
package app.gl4

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.util.Log
import app.gl.EglConfig
import app.gl.EglConstants
import app.gl.EglDisplay

public open class EglConfigChooser {

    public fun chooseConfig(display: EglDisplay, glesVersion: Int, multisample: Boolean): EglConfig? {
        // For example, glesVersion 3 gives ES2|ES3, while 2 gives ES2 only.
        val renderableFlags = if (glesVersion >= 3) {
            EglConstants.OPENGL_ES2_BIT or EglConstants.OPENGL_ES3_BIT
        } else {
            EglConstants.OPENGL_ES2_BIT
        }

        val configAttribs = intArrayOf(
            EglConstants.RED_SIZE, 8,
            EglConstants.GREEN_SIZE, 8,
            EglConstants.BLUE_SIZE, 8,
            EglConstants.ALPHA_SIZE, 8,
            EglConstants.SURFACE_TYPE, EglConstants.WINDOW_BIT or EglConstants.PBUFFER_BIT,
            EglConstants.RENDERABLE_TYPE, renderableFlags,
            // 12610 is EGL_RECORDABLE_ANDROID
            if (multisample) 12610 else EglConstants.NONE,
            if (multisample) 1 else 0,
            EglConstants.NONE
        )
        // configs.size limits EGL to returning at most one config.
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCount = intArrayOf(0)
        val success = EGL14.eglChooseConfig(display.nativeDisplay, configAttribs, 0, configs, 0, configs.size, configCount, 0)
        val configArray = arrayOfNulls<EglConfig>(1)
        if (success) {
            for (i in configArray.indices) {
                configArray[i] = if (configs[i] == null) null else EglConfig(configs[i]!!)
            }
        }
        // Failure is checked only after the wrapping loop, which runs only when the query
        // succeeded.
        if (!success) {
            Log.w(TAG, "Unable to find RGB8888 / $glesVersion EGLConfig")
            return null
        }
        return configArray[0]
    }

    private companion object {
        private const val TAG: String = "EglConfigChooser"
    }
}
