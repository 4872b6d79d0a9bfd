/*
 * Robolectric tests that start MainActivity and DiyActivity through setup() and draw each window's
 * decor view into an ARGB bitmap with native graphics. Each bitmap is saved as a PNG under a path
 * relative to the working directory, and the test fails if the sampled pixels show a single
 * colour.
 */
package com.zenreria.zdzq

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import com.zenreria.zdzq.activty.DiyActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start command: opens each launcher and writes its window to target/screenshots/<name>.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenshotTest {
    private fun shoot(activity: Activity, name: String) {
        val root = activity.window.decorView
        // Uses the laid-out decor size; a zero width or height makes createBitmap throw.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        val out = File("target/screenshots/$name.png").apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val colors = HashSet<Int>()
        // Samples every fourth pixel on both axes: a 1080×1920 window gives 270×480 = 129,600
        // samples.
        for (y in 0 until bmp.height step 4) for (x in 0 until bmp.width step 4) colors.add(bmp.getPixel(x, y))
        println("$name: ${bmp.width}x${bmp.height}, ${colors.size} colours -> ${out.absolutePath}")
        // A single sampled colour means nothing was drawn over the plain background.
        assertTrue("all pixels identical", colors.size > 1)
    }

    @Test
    fun startsMainActivity() = shoot(Robolectric.buildActivity(MainActivity::class.java).setup().get(), "main")

    @Test
    fun startsDiyActivity() = shoot(Robolectric.buildActivity(DiyActivity::class.java).setup().get(), "diy")
}
