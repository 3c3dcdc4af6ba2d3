package com.example.stockit

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * Starts the app: MainActivity under Robolectric, its screen drawn to target/screenshots/launch.png.
 * Not matched by surefire's default includes, so it runs only on request:
 *   mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    @Test
    fun launch() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            ShadowLooper.idleMainLooper()
            scenario.onActivity { activity ->
                // captureToImage() times out under Robolectric (robolectric#8071): draw the window.
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // The relative path resolves against the working directory. PNG is lossless, so
                // the quality of 100 has no effect.
                val out = File("target/screenshots/launch.png").apply { parentFile?.mkdirs() }
                out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("LaunchApp: ${activity.javaClass.name} started, screen in ${out.absolutePath}")
            }
        }
    }
}
