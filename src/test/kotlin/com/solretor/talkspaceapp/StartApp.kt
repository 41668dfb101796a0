package com.solretor.talkspaceapp

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.startup.InitializationProvider
import backend.Backend
import java.io.File
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import kotlin.system.exitProcess

/**
 * Starts the app the way a phone's launcher does, with Robolectric as the Android host and the backend
 * stand-in as the server: `mvn -B -q test-compile exec:exec@start [-Dstart.png=target/screen.png]`.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("startapp.png", File(args.getOrElse(0) { "target/screen.png" }).absolutePath)
        val backend = Backend.start()
        backend.seed()
        // the one setting that points every host of the app at this machine
        System.setProperty("solretor.baseUrlOverride", backend.baseUrl)
        println("backend stand-in at ${backend.baseUrl}")
        val result = JUnitCore.runClasses(LaunchedApp::class.java)
        result.failures.forEach { System.err.println(it.trace) }
        backend.stop()
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LaunchedApp {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activityClass = Class.forName(launch.component!!.className).asSubclass(Activity::class.java)
        println("launching ${launch.component!!.flattenToShortString()} (application ${app.javaClass.name})")
        // the manifest's start-up provider, which a phone creates before the first screen
        Robolectric.buildContentProvider(InitializationProvider::class.java).create()
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        // the first screen settles once its start-up calls have answered
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        val shown = shadowOf(activity).nextStartedActivity?.component?.shortClassName
        if (shown != null) println("the launcher screen opened $shown")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("startapp.png"))
        png.parentFile?.mkdirs()
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${bitmap.width}x${bitmap.height} screenshot to $png")
    }
}
