/*
 * Robolectric tests for ImagePreviewActivity, started from a plain host activity. The host passes
 * two one-colour PNGs, green and blue, as URL entries and, unless null is passed, two drawable
 * resources. The entries form one list with the URLs first: position 3 is index 1 of the resources
 * after the 2 URLs, which is sticker_2, and the tests expect its yellow. Download tests grant
 * storage permission, click save and read the single JPEG written to the app's save path.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.app.Activity
import android.graphics.Color
import com.zenreria.zdzq.App
import com.zenreria.zdzq.R
import com.zenreria.zdzq.bindingOf
import com.zenreria.zdzq.centre
import com.zenreria.zdzq.decode
import com.zenreria.zdzq.databinding.ActivityImagePreviewBinding
import com.zenreria.zdzq.drawn
import com.zenreria.zdzq.near
import com.zenreria.zdzq.photo
import com.zenreria.zdzq.settle
import com.zenreria.zdzq.tapItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImagePreviewActivityTest {
    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val urls = listOf(photo(host.cacheDir, Color.GREEN).path, photo(host.cacheDir, Color.BLUE).path)
    private val stickerYellow = 0xFFFDD835.toInt()
    private lateinit var activity: ImagePreviewActivity
    private lateinit var b: ActivityImagePreviewBinding

    private fun open(position: Int, resIds: List<Int>? = listOf(R.drawable.sticker_1, R.drawable.sticker_2)) {
        // start only queues an intent on host; the activity under test is then built from that
        // queued intent.
        ImagePreviewActivity.start(host, urls, resIds, position)
        activity = Robolectric.buildActivity(ImagePreviewActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        b = bindingOf(activity)
        settle()
    }

    private fun download(): File {
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        b.ivXiazai.performClick()
        // The test waits until a file appears in the save directory.
        settle { File(App.getContext().getSavePath()).listFiles().orEmpty().isNotEmpty() }
        assertEquals("图片保存成功~", ShadowToast.getTextOfLatestToast())
        // The media scanner is given the save directory path.
        assertTrue(App.getContext().getSavePath() in ShadowMediaScannerConnection.getSavedPaths())
        // single() fails unless exactly one file was written.
        return File(App.getContext().getSavePath()).listFiles()!!.single()
    }

    @Test
    fun showsTheImageAtThePositionWithDimmedThumbnails() {
        open(3)
        assertTrue(near(stickerYellow, drawn(b.ivTab1Bp).centre()))
        assertEquals(4, b.thumbnailRecyclerView.adapter!!.itemCount)
        for (i in 0..3) {
            settle { b.thumbnailRecyclerView.findViewHolderForAdapterPosition(i) != null }
            // The thumbnail at the opened position is fully opaque, and every other one is at 0.6.
            assertEquals(if (i == 3) 1.0f else 0.6f, b.thumbnailRecyclerView.findViewHolderForAdapterPosition(i)!!.itemView.alpha)
        }
        assertEquals(0, b.fl.childCount)
    }

    @Test
    fun tappingAThumbnailShowsItsUrlImage() {
        open(3)
        b.thumbnailRecyclerView.tapItem(0)
        // The check is the settle condition itself, which times out unless green appears.
        settle { near(Color.GREEN, drawn(b.ivTab1Bp).centre()) }
    }

    @Test
    fun positionsPastBothListsLoadNothingAndNullIdsMeanNone() {
        // Position 4 is past all four entries, so no image is set.
        open(4)
        assertNull(b.ivTab1Bp.drawable)
        // Null resources leave only the two URLs, and position 1 is the blue one.
        open(1, null)
        assertEquals(2, b.thumbnailRecyclerView.adapter!!.itemCount)
        settle { near(Color.BLUE, drawn(b.ivTab1Bp).centre()) }
    }

    @Test
    fun downloadWritesTheResourceImageAsJpeg() {
        open(3)
        val file = download()
        assertTrue(file.name.matches(Regex("\\d+\\.jpg")))
        // JPEG data starts with the bytes FF D8 FF.
        assertEquals(listOf(0xFF, 0xD8, 0xFF), file.readBytes().take(3).map { it.toInt() and 0xFF })
        assertTrue(near(stickerYellow, decode(file).centre()))
    }

    @Test
    fun downloadDecodesAUrlImageFirst() {
        open(0)
        assertTrue(near(Color.GREEN, decode(download()).centre()))
    }

    @Test
    fun aFailedWriteSaysSo() {
        open(3)
        // A plain file at the save path takes the directory's place, and the test expects the
        // failure toast.
        File(App.getContext().getSavePath()).apply { parentFile!!.mkdirs(); writeText("not a folder") }
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        b.ivXiazai.performClick()
        assertEquals("图片保存失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backCloses() {
        open(0)
        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
    }
}
