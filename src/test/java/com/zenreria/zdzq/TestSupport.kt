package com.zenreria.zdzq

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.shadows.ShadowDialog
import sticker.TextInputDialog
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import kotlin.math.abs

/** Runs the main looper until done() holds; background threads and Glide get up to 10 s. */
fun settle(done: () -> Boolean = { true }) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

fun View.touch(action: Int, x: Float, y: Float) =
    dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

/** Presses at x and lifts there: a tap or a drag that ends at x. */
fun View.drag(x: Float) {
    touch(MotionEvent.ACTION_DOWN, x, height / 2f)
    touch(MotionEvent.ACTION_UP, x, height / 2f)
}

fun drawn(view: View): Bitmap =
    Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

fun Bitmap.centre() = getPixel(width / 2, height / 2)

fun near(expected: Int, actual: Int) = abs(Color.red(expected) - Color.red(actual)) < 16 &&
    abs(Color.green(expected) - Color.green(actual)) < 16 && abs(Color.blue(expected) - Color.blue(actual)) < 16

fun Bitmap.has(color: Int): Boolean {
    for (y in 0 until height) for (x in 0 until width) if (Color.alpha(getPixel(x, y)) > 200 && near(color, getPixel(x, y))) return true
    return false
}

/** The first view under root that shows this text. */
fun findText(root: View, text: String): TextView? {
    if (root is TextView && root.text.toString() == text) return root
    if (root is ViewGroup) for (i in 0 until root.childCount) findText(root.getChildAt(i), text)?.let { return it }
    return null
}

/** Clicks the button with this text in the dialog shown last. */
fun clickInDialog(text: String) = findText(ShadowDialog.getLatestDialog().window!!.decorView, text)!!.performClick()

/** Types text into the text sticker dialog shown last and confirms it. */
fun confirmText(text: String): TextInputDialog {
    val dialog = ShadowDialog.getLatestDialog() as TextInputDialog
    dialog.findViewById<EditText>(R.id.et_text)!!.setText(text)
    dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()
    return dialog
}

@Suppress("UNCHECKED_CAST")
fun <T> bindingOf(screen: Any): T =
    screen.javaClass.superclass.getDeclaredMethod("getBinding").apply { isAccessible = true }.invoke(screen) as T

fun RecyclerView.tapItem(position: Int) {
    settle { findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    settle()
}

fun decode(file: File): Bitmap = file.inputStream().use { BitmapFactory.decodeStream(it) }

/** A PNG file of one colour, standing in for a user's photo. */
fun photo(dir: File, color: Int, w: Int = 60, h: Int = 40): File {
    val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
    return File(dir, "photo_$color.png").apply { outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) } }
}
