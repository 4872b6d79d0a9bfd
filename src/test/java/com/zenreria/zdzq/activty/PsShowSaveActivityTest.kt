/*
 * Robolectric tests for PsShowSaveActivity in its two modes and for MyWorksAdapter. Without a
 * "Path" extra, the activity shows the static ImageData.resultBitmap. Saving, once storage
 * permission is held, writes that bitmap to the save directory, adds a diy_works row to diy.db and
 * finishes with RESULT_OK. With a path, it shows that file, and save only shows a toast and
 * finishes. The adapter test saves two works itself and checks each row's title, date and image.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenreria.zdzq.App
import com.zenreria.zdzq.R
import com.zenreria.zdzq.adapter.MyWorksAdapter
import com.zenreria.zdzq.bindingOf
import com.zenreria.zdzq.centre
import com.zenreria.zdzq.decode
import com.zenreria.zdzq.databinding.ActivityPsShowSaveBinding
import com.zenreria.zdzq.drawn
import com.zenreria.zdzq.entity.DiyWorks
import com.zenreria.zdzq.near
import com.zenreria.zdzq.photo
import com.zenreria.zdzq.settle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.LocalDate
import tools.ImageData

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PsShowSaveActivityTest {
    /**
     * Lists the files in the save directory; orEmpty covers a directory that does not exist, where
     * listFiles returns null.
     */
    private fun saved() = File(App.getContext().getSavePath()).listFiles().orEmpty()

    private fun start(path: String?): PsShowSaveActivity {
        val intent = Intent(App.getContext(), PsShowSaveActivity::class.java)
        // Leaving out the extra selects save mode.
        if (path != null) intent.putExtra("Path", path)
        return Robolectric.buildActivity(PsShowSaveActivity::class.java, intent).setup().get()
    }

    @Test
    fun saveModeWritesTheMergedImageAndRecordsTheWork() {
        ImageData.resultBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        shadowOf(App.getContext()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = start(null)
        val b: ActivityPsShowSaveBinding = bindingOf(activity)
        // assertSame confirms the view shows the very bitmap instance held in ImageData.
        assertSame(ImageData.resultBitmap, (b.ivImage.drawable as BitmapDrawable).bitmap)

        b.ivSave.performClick()
        // The test waits for the activity to finish before reading the directory.
        settle { activity.isFinishing }
        val file = saved().single()
        assertTrue(near(Color.BLUE, decode(file).centre()))
        assertEquals("保存成功,请在我的作品中查看", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = App.getContext().getDatabasePath("diy.db").path
        SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT id, paths, date FROM diy_works", null).use {
                assertEquals(1, it.count)
                it.moveToFirst()
                // The single row has id 1, its path is the written file and its date is today as
                // LocalDate.toString writes it, year-month-day.
                assertEquals(1, it.getLong(0))
                assertEquals(file.path, it.getString(1))
                assertEquals(LocalDate.now().toString(), it.getString(2))
            }
        }
    }

    @Test
    fun deniedPermissionSavesNothingAndBackReturnsOk() {
        // No permission is granted here, so the click requests it.
        ImageData.resultBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)
        val activity = start(null)
        val b: ActivityPsShowSaveBinding = bindingOf(activity)
        b.ivSave.performClick()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions.single())
        // Delivers a denial directly, in place of the system dialog's answer.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED))
        settle()
        assertTrue(saved().isEmpty())
        assertFalse(activity.isFinishing)

        // Back still finishes with RESULT_OK, even though nothing was saved.
        b.ivBack.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun downloadModeShowsThePathAndWritesNothing() {
        // A Path extra selects download mode, and the image loads asynchronously.
        val activity = start(photo(App.getContext().cacheDir, Color.GREEN).path)
        val b: ActivityPsShowSaveBinding = bindingOf(activity)
        settle { b.ivImage.drawable != null }
        assertTrue(near(Color.GREEN, drawn(b.ivImage).centre()))
        b.ivSave.performClick()
        assertEquals("下载成功，请在相册中查看", ShadowToast.getTextOfLatestToast())
        // Save only shows a toast and finishes; the save directory stays empty.
        assertTrue(activity.isFinishing)
        assertTrue(saved().isEmpty())
    }

    @Test
    fun myWorksAdapterShowsEachSavedWork() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Each work points at a one-colour photo, carries a fixed date and is saved to the
        // database.
        val works = listOf(Color.GREEN, Color.BLUE).map { color ->
            DiyWorks().apply { paths = photo(host.cacheDir, color).path; date = "2026-12-16"; save() }
        }
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        list.adapter = MyWorksAdapter().apply { L(works) }
        host.setContentView(list)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Waits until both rows have loaded their images.
        settle { (0..1).all { list.findViewHolderForAdapterPosition(it)?.itemView?.findViewById<android.widget.ImageView>(R.id.master_img)?.drawable != null } }
        for ((i, color) in listOf(Color.GREEN, Color.BLUE).withIndex()) {
            // Titles number the works from 1 by position.
            assertEquals("我的作品${i + 1}", row(i).findViewById<TextView>(R.id.item_title)!!.text.toString())
            // The hint shows the stored date after a fixed prefix.
            assertEquals("时间: 2026-12-16", row(i).findViewById<TextView>(R.id.item_hint)!!.text.toString())
            assertTrue(near(color, drawn(row(i).findViewById<android.view.View>(R.id.master_img)!!).centre()))
        }
    }
}
