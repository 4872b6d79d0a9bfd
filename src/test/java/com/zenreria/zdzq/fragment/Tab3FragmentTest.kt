/*
 * Robolectric tests for Tab3Fragment, the first fragment of a freshly set-up MainActivity. The
 * fragment is reached through its view binding by reflection once the typeface list holds three
 * items. The tests cover the colour tint, replacing it with a picked photo, image and text
 * stickers, filters and the preview size. They also cover the preview that merges everything into
 * ImageData.resultBitmap and starts PsShowSaveActivity for a result. Dialogs are answered by
 * clicking their button text, and the picker is answered through receiveResult.
 */
package com.zenreria.zdzq.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import com.doris.media.picker.result.MediaPickerResult
import com.zenreria.zdzq.MainActivity
import com.zenreria.zdzq.activty.PsShowSaveActivity
import com.zenreria.zdzq.adapter.ImageFilterAdapter
import com.zenreria.zdzq.adapter.TypefaceAdapter
import com.zenreria.zdzq.bindingOf
import com.zenreria.zdzq.centre
import com.zenreria.zdzq.clickInDialog
import com.zenreria.zdzq.confirmText
import com.zenreria.zdzq.databinding.FragmentTab3Binding
import com.zenreria.zdzq.drag
import com.zenreria.zdzq.drawn
import com.zenreria.zdzq.findText
import com.zenreria.zdzq.has
import com.zenreria.zdzq.near
import com.zenreria.zdzq.photo
import com.zenreria.zdzq.settle
import com.zenreria.zdzq.tapItem
import com.zenreria.zdzq.touch
import com.zero.magicshow.stickers.DrawableSticker
import filter.FilterType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sticker.TextSticker
import tools.ImageData

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Tab3FragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * The cast fails unless the fragment at index 0 is a Tab3Fragment.
     */
    private val fragment = activity.supportFragmentManager.fragments[0] as Tab3Fragment
    private val b: FragmentTab3Binding = bindingOf(fragment)
    /**
     * The red of the sticker at grid position 0, used to find it in drawn and merged output.
     */
    private val stickerRed = 0xFFE53935.toInt()

    init {
        // The typeface taps below need the list filled.
        settle { b.typefaceList.adapter!!.itemCount == 3 }
    }

    private fun addSticker() {
        b.tabSticker.performClick()
        // tapItem waits, clicks and settles; position 0 adds the red sticker.
        b.stickerList.tapItem(0)
    }

    /** selectBackground -> 确认 -> ad -> permission (granted) -> picker -> the picker's answer. */
    private fun pickPhoto(result: Intent?): Intent {
        // Granting the permission first lets the permission step pass without a request.
        shadowOf(activity.application).grantPermissions("android.permission.READ_MEDIA_IMAGES")
        b.tabBackground.performClick()
        b.selectBackground.performClick()
        clickInDialog("确认")
        // Takes the queued picker intent so that a result can be returned for it.
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // Null stands for backing out: RESULT_CANCELED with no data; otherwise RESULT_OK carries
        // the photo's URI.
        shadowOf(activity).receiveResult(picker, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
        // A cancel returns after one pass, while a real answer waits until the photo is shown.
        settle { result == null || b.imageOriginal.drawable != null }
        return picker
    }

    private fun filterPreview() {
        b.tabFilter.performClick()
        // The filter preview appears asynchronously.
        settle { b.filterView.visibility == View.VISIBLE }
    }

    @Test
    fun colourModeTintsFromQuickColoursAndBothBars() {
        // The tint starts red.
        assertTrue(near(Color.RED, drawn(b.imgMcolors).centre()))
        b.colorBlue.performClick()
        assertTrue(near(Color.BLUE, drawn(b.imgMcolors).centre()))
        // The middle of the hue bar is cyan, and the shade bar's two ends are black and white.
        b.colorPicker.drag(b.colorPicker.width / 2f)
        assertTrue(near(Color.CYAN, drawn(b.imgMcolors).centre()))
        b.shadePicker.drag(0f)
        assertTrue(near(Color.BLACK, drawn(b.imgMcolors).centre()))
        b.shadePicker.drag(b.shadePicker.width.toFloat())
        assertTrue(near(Color.WHITE, drawn(b.imgMcolors).centre()))
    }

    @Test
    fun backgroundPhotoAsksFirstThenReplacesTheTintAndClearsStickers() {
        b.selectBackground.performClick()
        // The warning dialog comes before any picker.
        assertNotNull(findText(ShadowDialog.getLatestDialog().window!!.decorView, "注意切换背景图片，DIY元素将被清空"))
        clickInDialog("取消")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        // Cancelling starts nothing.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        addSticker()
        val picker = pickPhoto(null)
        // Even a cancelled pick has sent a GET_CONTENT request for any image type, and the tint
        // and sticker stay.
        assertEquals(Intent.ACTION_GET_CONTENT, picker.action)
        assertEquals("image/*", picker.type)
        assertEquals(View.VISIBLE, b.imgMcolors.visibility)
        // onMediaPicked is private and called by reflection; the result passed here changes
        // neither the tint nor the stickers.
        val onPicked = Tab3Fragment::class.java.getDeclaredMethod("onMediaPicked", MediaPickerResult::class.java)
            .apply { isAccessible = true }
        val file = photo(activity.cacheDir, Color.GREEN)
        onPicked.invoke(fragment, MediaPickerResult(true, 2, arrayListOf(file.path)))
        assertEquals(View.VISIBLE, b.imgMcolors.visibility)
        assertNotNull(b.stickerView.currentSticker)

        // A photo returned through the picker replaces the tint, shows green and clears every
        // sticker, so the red one is no longer drawn.
        pickPhoto(Intent().setData(Uri.fromFile(file)))
        assertEquals(View.GONE, b.imgMcolors.visibility)
        assertEquals(View.VISIBLE, b.imageOriginal.visibility)
        assertTrue(near(Color.GREEN, drawn(b.imageOriginal).centre()))
        assertNull(b.stickerView.currentSticker)
        assertFalse(b.stickerView.l().has(stickerRed))

        // other modes keep the photo; a quick colour in colour mode replaces it with the tint
        b.tabSticker.performClick()
        assertEquals(View.VISIBLE, b.imageOriginal.visibility)
        assertEquals(View.GONE, b.imgMcolors.visibility)
        b.tabBackground.performClick()
        b.colorMagenta.performClick()
        assertEquals(View.VISIBLE, b.imgMcolors.visibility)
        assertEquals(View.GONE, b.imageOriginal.visibility)
        // The magenta quick colour leaves imageOriginal holding a BitmapDrawable with no bitmap.
        assertNull((b.imageOriginal.drawable as BitmapDrawable).bitmap)
        b.tabSticker.performClick()
        // Once a colour is chosen, switching tabs keeps the tint and brings back no photo.
        assertEquals(View.VISIBLE, b.imgMcolors.visibility)
    }

    @Test
    fun stickerGridAndTextDialogAddStickersInTheCurrentColourAndTypeface() {
        addSticker()
        // The grid offers six stickers, and a tap adds a DrawableSticker.
        assertEquals(6, b.stickerList.adapter!!.itemCount)
        assertTrue(b.stickerView.currentSticker is DrawableSticker)

        b.tabText.performClick()
        // Empty text keeps the dialog open with a toast; tabText is clicked again so that the next
        // confirmText gets a new dialog.
        assertTrue(confirmText("").isShowing)
        assertEquals("请输入文字！", ShadowToast.getTextOfLatestToast())
        b.tabText.performClick()
        assertFalse(confirmText("Hello").isShowing)
        val text = b.stickerView.currentSticker as TextSticker
        // The text takes the current colour, which is red by default.
        assertTrue(b.stickerView.l().has(Color.RED))

        val width = text.width
        b.typefaceList.tapItem(1)
        assertEquals(1, (b.typefaceList.adapter as TypefaceAdapter).getCheckPosition())
        // The same sticker is measured before and after, so typeface 1 changes the selected text
        // in place.
        assertTrue(width != text.width)
    }

    @Test
    fun filtersApplyAtOnceOrAfterTheAdAndAreBakedWhenLeaving() {
        filterPreview()
        assertEquals(View.GONE, b.imgMcolors.visibility)
        val adapter = b.filterList.adapter as ImageFilterAdapter
        b.filterList.tapItem(2)
        // Position 2 is SEPIA and position 3 is INVERT; inverting the default red (255, 0, 0)
        // gives cyan (0, 255, 255).
        assertEquals(FilterType.SEPIA, b.filterView.filterType)
        b.filterList.tapItem(3)
        assertEquals(3, adapter.getCheckPosition())
        assertEquals(FilterType.INVERT, b.filterView.filterType)
        assertTrue(near(Color.CYAN, drawn(b.filterView).centre()))

        // Leaving the filter tab applies the filter to the background: ImageData.bitmap turns cyan
        // and imageOriginal shows that same instance.
        b.tabSticker.performClick()
        settle {
            (b.imageOriginal.drawable as BitmapDrawable).bitmap === ImageData.bitmap &&
                near(Color.CYAN, ImageData.bitmap.centre())
        }
    }

    @Test
    fun leavingFiltersWithoutAFilterKeepsTheBackground() {
        filterPreview()
        val captured = ImageData.bitmap
        b.tabSticker.performClick()
        Thread.sleep(1200)
        settle()
        // With no filter chosen, the background bitmap is not replaced, even after 1.2 s of real
        // time and a settle.
        assertSame(captured, ImageData.bitmap)
    }

    @Test
    fun previewFitsTheBackgroundInsideTheContent() {
        // layoutPreview is private and takes the binding, so it is called by reflection.
        val layout = Tab3Fragment::class.java.getDeclaredMethod("layoutPreview", FragmentTab3Binding::class.java)
            .apply { isAccessible = true }
        // Weight 0 keeps contentLayout at the fixed 800×1000.
        b.contentLayout.layoutParams = (b.contentLayout.layoutParams as LinearLayout.LayoutParams)
            .apply { width = 800; height = 1000; weight = 0f }
        settle()
        // Each row lists bitmap size, then expected size. 1000×500 fills the width at 800 and
        // keeps 2:1 as 400; 500×1000 fills the height at 1000 and keeps 1:2 as 500. The sizes are
        // read straight after the call, with no settle.
        for ((w, h, ew, eh) in listOf(listOf(1000, 500, 800, 400), listOf(500, 1000, 500, 1000))) {
            ImageData.bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            layout.invoke(fragment, b)
            assertEquals(ew, b.filterView.layoutParams.width)
            assertEquals(eh, b.filterView.layoutParams.height)
        }
    }

    @Test
    fun previewHandsTheMergedImageToTheSaveScreenAndClearsWhenSaved() {
        addSticker()
        b.preview.performClick()
        // Preview asks for confirmation first.
        assertNotNull(findText(ShadowDialog.getLatestDialog().window!!.decorView, "注意确认预览后，DIY元素将清空"))
        clickInDialog("确认")
        settle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PsShowSaveActivity::class.java.name, started.intent.component!!.className)
        // The sticker sits at the centre of the merged picture, and the red tint shows at the
        // corner.
        assertTrue(near(stickerRed, ImageData.resultBitmap.centre()))
        assertTrue(near(Color.RED, ImageData.resultBitmap.getPixel(2, 2)))

        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, null)
        // RESULT_OK clears both static bitmaps and the selection.
        assertNull(ImageData.bitmap)
        assertNull(ImageData.resultBitmap)
        assertNull(b.stickerView.currentSticker)
        b.stickerList.tapItem(1)
        b.stickerView.touch(MotionEvent.ACTION_DOWN, 1f, 1f)
        // A sticker added afterwards answers touch again: a touch at the corner, off the sticker,
        // clears the selection.
        assertNull(b.stickerView.currentSticker)
    }

    @Test
    fun previewOfAFilteredPhotoUsesTheFilteredBackground() {
        pickPhoto(Intent().setData(Uri.fromFile(photo(activity.cacheDir, Color.GREEN))))
        filterPreview()
        b.filterList.tapItem(3)
        b.preview.performClick()
        clickInDialog("确认")
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // Green (0, 255, 0) inverted is magenta (255, 0, 255), so the preview uses the filtered
        // photo.
        assertTrue(near(Color.MAGENTA, ImageData.resultBitmap.centre()))
    }

    @Test
    fun previewOfAFilteredColourUsesTheFilterAndBackingOutUnlocksTheStickers() {
        addSticker()
        filterPreview()
        b.filterList.tapItem(3)
        b.preview.performClick()
        clickInDialog("确认")
        settle { shadowOf(activity).peekNextStartedActivityForResult() != null }
        // The corner is inverted red, which is cyan.
        assertTrue(near(Color.CYAN, ImageData.resultBitmap.getPixel(2, 2)))

        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        b.stickerView.touch(MotionEvent.ACTION_DOWN, 1f, 1f)
        // After the cancel, a corner touch clears the selection, so the stickers are unlocked
        // again.
        assertNull(b.stickerView.currentSticker)
    }
}
