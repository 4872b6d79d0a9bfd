/*
 * Robolectric tests that drive a fresh DiyActivity with clicks, synthetic touches and list taps.
 * They check results by drawing views into bitmaps and comparing colours within 16 per channel.
 * Each instance builds its own activity, reads its view binding by reflection and waits for the
 * typeface list to fill. Saving starts PsShowSaveActivity for a result, and the tests answer it
 * with receiveResult. The merged picture and the background are read from the static ImageData
 * fields.
 */
package com.zenreria.zdzq.activty

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.zenreria.zdzq.adapter.ImageFilterAdapter
import com.zenreria.zdzq.adapter.TypefaceAdapter
import com.zenreria.zdzq.bindingOf
import com.zenreria.zdzq.centre
import com.zenreria.zdzq.confirmText
import com.zenreria.zdzq.databinding.ActivityDiyBinding
import com.zenreria.zdzq.drag
import com.zenreria.zdzq.drawn
import com.zenreria.zdzq.has
import com.zenreria.zdzq.near
import com.zenreria.zdzq.settle
import com.zenreria.zdzq.tapItem
import com.zenreria.zdzq.touch
import com.zero.magicshow.stickers.DrawableSticker
import filter.FilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import sticker.TextInputDialog
import sticker.TextSticker
import tools.ImageData

/**
 * NATIVE graphics mode makes drawing and getPixel produce real pixels, and every colour check here
 * depends on that.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiyActivityTest {
    /**
     * The activity is built in a field initialiser, so JUnit's new instance per test gives each
     * test its own activity; setup() takes it through create, start, resume and visible.
     */
    private val activity = Robolectric.buildActivity(DiyActivity::class.java).setup().get()
    /**
     * bindingOf calls a getBinding method declared on the activity's direct superclass.
     */
    private val b: ActivityDiyBinding = bindingOf(activity)

    init {
        // The typeface adapter fills after startup; a later test taps position 2, so all three
        // items must be present.
        settle { b.recyclerTypeface.adapter!!.itemCount == 3 }
    }

    private fun addText(text: String): TextInputDialog {
        // diyTv3 opens the text dialog; confirmText acts on whichever dialog was shown last.
        b.diyTv3.performClick()
        return confirmText(text)
    }

    @Test
    fun backgroundColourTintsFromQuickColoursAndBothBars() {
        b.diyTv1.performClick()
        settle()
        assertEquals(View.VISIBLE, b.diyLinear1.visibility)
        assertEquals("背景颜色", b.tpyeTv.text.toString())
        for (view in listOf(b.imgRed, b.imgGreen, b.imgBlue, b.imgYellow, b.imgMagenta)) {
            view.performClick()
            // Each swatch is compared with the tint as drawn, not with a fixed colour, so the
            // check holds whatever exact colours the swatches use.
            assertTrue(near(drawn(view).centre(), drawn(b.imgMcolors).centre()))
        }
        // the hue bar's middle is cyan; the shade bar then runs black -> cyan -> white
        b.colorPicker.drag(b.colorPicker.width / 2f)
        assertTrue(near(Color.CYAN, drawn(b.imgMcolors).centre()))
        // drag presses and lifts at one x, so each call is a tap at that point; 0 and width are
        // the bar's two ends.
        b.colorList.drag(0f)
        assertTrue(near(Color.BLACK, drawn(b.imgMcolors).centre()))
        b.colorList.drag(b.colorList.width / 2f)
        assertTrue(near(Color.CYAN, drawn(b.imgMcolors).centre()))
        b.colorList.drag(b.colorList.width.toFloat())
        assertTrue(near(Color.WHITE, drawn(b.imgMcolors).centre()))
    }

    @Test
    fun imageStickersAreAddedDraggedAndLockedAgainstTouch() {
        b.diyTv2.performClick()
        settle()
        assertEquals(6, b.recyclerSticker.adapter!!.itemCount)
        // tapItem waits for the row, clicks it and settles; each tap adds a new sticker and makes
        // it current.
        b.recyclerSticker.tapItem(0)
        val first = b.sticker.currentSticker
        b.recyclerSticker.tapItem(1)
        val second = b.sticker.currentSticker as DrawableSticker
        assertNotSame(first, second)

        val cx = b.sticker.width / 2f
        val cy = b.sticker.height / 2f
        // Index 2 of Matrix.getValues is MTRANS_X, the sticker's horizontal offset.
        fun x() = FloatArray(9).also { second.matrix.getValues(it) }[2]
        val start = x()
        b.sticker.touch(MotionEvent.ACTION_DOWN, cx, cy)
        b.sticker.touch(MotionEvent.ACTION_MOVE, cx + 30, cy)
        assertSame(second, b.sticker.currentSticker)
        // A 30 px move at the view centre drags the current sticker by exactly 30.
        assertEquals(start + 30, x(), 0.01f)

        // Once the view is locked, a 60 px drag leaves the offset where it was.
        b.sticker.setLocked(true)
        b.sticker.touch(MotionEvent.ACTION_DOWN, cx + 30, cy)
        b.sticker.touch(MotionEvent.ACTION_MOVE, cx + 90, cy)
        assertEquals(start + 30, x(), 0.01f)
    }

    @Test
    fun textDialogRefusesEmptyTextThenAddsAColouredStickerThatColourTapsRecolour() {
        // Empty text raises a toast and leaves the dialog open; it is dismissed so that the next
        // addText finds a fresh latest dialog.
        val empty = addText("")
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast())
        assertTrue(empty.isShowing)
        empty.dismiss()

        val dialog = addText("Hello")
        assertFalse(dialog.isShowing)
        val text = b.sticker.currentSticker as TextSticker
        // whole inside the canvas that the open text panel leaves visible
        settle()
        // Maps the sticker's own rectangle (0, 0, width, height) through its matrix into view
        // coordinates. For example, a 100 px tall sticker moved down 200 px gives top 200 and
        // bottom 300, and that range must fit in flPicture's height.
        RectF(0f, 0f, text.width.toFloat(), text.height.toFloat()).also { text.matrix.mapRect(it) }
            .let { assertTrue(it.top >= 0 && it.bottom <= b.flPicture.height) }
        // has scans the bitmap returned by l() for an opaque pixel near the colour; new text
        // starts red, and a quick colour recolours it fully.
        assertTrue(b.sticker.l().has(Color.RED))
        b.imgBlue.performClick()
        assertTrue(b.sticker.l().has(Color.BLUE))
        assertFalse(b.sticker.l().has(Color.RED))
    }

    @Test
    fun typefaceListMovesItsCheckAndRetypesTheSelectedText() {
        val adapter = b.recyclerTypeface.adapter as TypefaceAdapter
        addText("Hello")
        val sticker = b.sticker.currentSticker as TextSticker
        val width = sticker.width
        b.recyclerTypeface.tapItem(2)
        assertEquals(2, adapter.getCheckPosition())
        // The same sticker object is measured before and after, so the typeface is applied to the
        // selected text in place.
        assertTrue(width != sticker.width)
        // tapping the checked item changes nothing
        assertFalse(adapter.updateCheckPosition(2))
    }

    @Test
    fun filtersApplyAtOnceOrAfterTheAdAndChangeThePixels() {
        b.diyTv1.performClick()
        b.imgRed.performClick()
        // diyTv4 opens the filter tab, where the preview image appears asynchronously in place of
        // the colour tint.
        b.diyTv4.performClick()
        settle { b.magicImage.visibility == View.VISIBLE }
        assertEquals(View.GONE, b.imgMcolors.visibility)
        val lp = b.magicImage.layoutParams
        // The preview fits flPicture, with at least one side equal to the container's; the exact
        // sizes are traced in magicImageFitsTheBitmapInsideThePicture.
        assertTrue(lp.width == b.flPicture.width || lp.height == b.flPicture.height)
        val adapter = b.recyclerFilter.adapter as ImageFilterAdapter
        assertEquals(6, adapter.itemCount)
        // Until a filter is tapped, the preview still shows plain red.
        assertTrue(near(Color.RED, drawn(b.magicImage).centre()))

        b.recyclerFilter.tapItem(1)
        assertEquals(1, adapter.getCheckPosition())
        assertEquals(FilterType.GRAY, b.magicImage.filterType)

        b.recyclerFilter.tapItem(3)
        assertEquals(3, adapter.getCheckPosition())
        assertEquals(FilterType.INVERT, b.magicImage.filterType)
        // Inverting red (255, 0, 0) gives (0, 255, 255), which is cyan.
        assertTrue(near(Color.CYAN, drawn(b.magicImage).centre()))
    }

    @Test
    fun magicImageFitsTheBitmapInsideThePicture() {
        // setupMagicImage is private, so it is made accessible and called by reflection.
        val setup = DiyActivity::class.java.getDeclaredMethod("setupMagicImage").apply { isAccessible = true }
        // Weight 0 stops the LinearLayout from resizing flPicture, so the 800×1000 size set here
        // holds.
        b.flPicture.layoutParams = (b.flPicture.layoutParams as LinearLayout.LayoutParams)
            .apply { width = 800; height = 1000; weight = 0f }
        settle()
        assertEquals(800, b.flPicture.width)
        assertEquals(1000, b.flPicture.height)
        // Each row lists bitmap width and height, then expected width and height. A 1000×500
        // bitmap is wider than 800×1000, so its width fills 800 and its height keeps the 2:1 ratio
        // at 400. A 500×1000 bitmap is narrower, 1:2 against 4:5, so its height fills 1000 and its
        // width is 500.
        for ((w, h, ew, eh) in listOf(listOf(1000, 500, 800, 400), listOf(500, 1000, 500, 1000))) {
            // The activity reads the static ImageData.bitmap, so it is replaced before each call.
            ImageData.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            setup.invoke(activity)
            settle()
            assertEquals(ew, b.magicImage.layoutParams.width)
            assertEquals(eh, b.magicImage.layoutParams.height)
        }
    }

    @Test
    fun saveMergesBackgroundAndStickersLocksAndUnlocksWhenSaved() {
        b.diyTv1.performClick()
        b.imgBlue.performClick()
        b.diyTv2.performClick()
        b.recyclerSticker.tapItem(0)
        // psShow merges the background and stickers into ImageData.resultBitmap and starts the
        // save screen for a result.
        b.psShow.performClick()
        settle()
        // nextStartedActivityForResult removes the queued start, so later checks see only newer
        // ones.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PsShowSaveActivity::class.java.name, started.intent.component!!.className)
        val result = ImageData.resultBitmap
        // sticker_1 is a red (#E53935) disc centred on the blue background
        assertTrue(near(0xFFE53935.toInt(), result.centre()))
        // Pixel (2, 2) lies outside the centred disc, so it shows the blue background.
        assertTrue(near(Color.BLUE, result.getPixel(2, 2)))
        // While the save screen is open, a touch off the sticker keeps the selection; on an
        // unlocked view the same touch clears it, as the next test shows.
        b.sticker.touch(MotionEvent.ACTION_DOWN, 1f, 1f)
        assertTrue(b.sticker.currentSticker != null)

        // RESULT_OK drops the selection, and the red disc is no longer drawn.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(b.sticker.currentSticker == null)
        assertFalse(b.sticker.l().has(0xFFE53935.toInt()))
        // A new sticker can be added and picked by a touch at its centre, so editing resumes.
        b.recyclerSticker.tapItem(1)
        val x = b.sticker.width / 2f
        b.sticker.touch(MotionEvent.ACTION_DOWN, x, b.sticker.height / 2f)
        assertTrue(b.sticker.currentSticker != null)
    }

    @Test
    fun saveFromTheFilterTabKeepsTheFilterAndEditingGoesOnAfterBackingOut() {
        b.diyTv1.performClick()
        b.imgRed.performClick()
        b.diyTv2.performClick()
        b.recyclerSticker.tapItem(0)
        val sticker = b.sticker.currentSticker
        b.diyTv4.performClick()
        settle { b.magicImage.visibility == View.VISIBLE }
        b.recyclerFilter.tapItem(3)
        b.psShow.performClick()
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        // The corner shows inverted red, so the merged picture uses the filtered background.
        assertTrue(near(Color.CYAN, ImageData.resultBitmap.getPixel(2, 2)))

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        // a filter after its ad no longer reopens the save screen
        b.recyclerFilter.tapItem(4)
        // Waits 1.2 s of real time and then runs the looper, so any delayed start would already be
        // queued when the test checks that none was.
        Thread.sleep(1200)
        settle()
        assertEquals(FilterType.WARM, b.magicImage.filterType)
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        // the sticker is kept and answers touch again
        b.diyTv2.performClick()
        // Back on the sticker tab, the sticker from before is still current; a corner touch now
        // clears the selection.
        assertSame(sticker, b.sticker.currentSticker)
        b.sticker.touch(MotionEvent.ACTION_DOWN, 1f, 1f)
        assertNull(b.sticker.currentSticker)
    }
}
