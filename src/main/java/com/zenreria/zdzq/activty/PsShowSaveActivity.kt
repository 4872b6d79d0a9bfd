/*
 * Shows an image and saves it in one of two modes chosen by the "Path" extra. With a path longer
 * than four characters, it loads that path and the save button only shows an ad, after which
 * onResumeAction shows a download toast and closes. Otherwise it shows ImageData.resultBitmap. The
 * first save tap asks for storage permission, marks clickedView and shows the ad, and
 * onResumeAction then writes the bitmap on a background thread and stores a DiyWorks record.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.annotation.SuppressLint
import android.view.View
import android.widget.Toast
import com.app.main.R
import com.bumptech.glide.Glide
import com.zenreria.zdzq.App
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.databinding.ActivityPsShowSaveBinding
import com.zenreria.zdzq.entity.DiyWorks
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import kotlin.concurrent.thread
import tools.ImageData
import utils.ImageUtils
import utils.PermissionUtils

class PsShowSaveActivity : AdActivity<ActivityPsShowSaveBinding>() {

    /**
     * A missing extra turns into the text "null" through toString(). That text is 4 characters
     * long, fails the length > 4 test and puts the screen in save mode.
     */
    private var path: String = ""

    /**
     * Set by the background save. A non-empty value makes the next save tap just return RESULT_OK.
     */
    private var savedPath: String? = null
    /**
     * Set only in the permission callback; saveWork stores a record only when this equals ivSave,
     * then clears it.
     */
    private var clickedView: View? = null

    override fun initViews() {
        path = intent.getStringExtra("Path").toString()

        // 传入图片路径时为下载模式，否则保存 ImageData.resultBitmap 中的图片
        if (path != "" && path.length > 4) {
            Glide.with(binding.ivImage).load(path).into(binding.ivImage)
            binding.ivSave.setBackgroundResource(R.mipmap.btn_xiazai)
            binding.ivSave.setOnClickListener { view ->
                showAd()
            }
            binding.ivBack.setOnClickListener { view ->
                finish()
            }
        } else {
            binding.ivImage.setImageBitmap(ImageData.resultBitmap)
            binding.ivSave.setBackgroundResource(R.mipmap.btn_sava)
            binding.ivSave.setOnClickListener { view ->
                if (savedPath.isNullOrEmpty()) {
                    PermissionUtils.request(
                        this, "请求存储权限：用于文件保存",
                        object : PermissionUtils.Callback {
                            override fun onPermissionGranted() {
                                clickedView = binding.ivSave
                                showAd()
                            }
                        },
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                } else {
                    setResult(RESULT_OK)
                    finish()
                }
            }
            binding.ivBack.setOnClickListener { view ->
                setResult(RESULT_OK)
                finish()            }

        }
    }

    override fun onResumeAction() {
        super.onResumeAction()
        // Same mode test as initViews. In save mode, post runs saveWork later, from the view's
        // message queue.
        if (path != "" && path.length >4){
            Toast.makeText(mContext,"下载成功，请在相册中查看",Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        binding.ivSave.post {
            saveWork()
        }
    }

    /**
     * saveBitmap runs off the main thread. The loading dialog, the record and finish all run back
     * on the UI thread. The date is stored as yyyy-MM-dd text.
     */
    @SuppressLint("NewApi")
    private fun saveWork() {
        showLoading("")
        thread {
            savedPath =
                ImageUtils.saveBitmap(this, ImageData.resultBitmap, App.getContext().getSavePath())

            runOnUiThread {
                hideLoading()
                // Without a save tap the bitmap is still written and savedPath is set, but no
                // record is stored and the screen stays open.
                if (clickedView == binding.ivSave) {
                    val work = DiyWorks()
                    work.paths = savedPath
                    work.date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    work.save()
                    Toast.makeText(mContext, "保存成功,请在我的作品中查看", Toast.LENGTH_SHORT).show()
                    setResult(RESULT_OK)
                    finish()
                }
                clickedView = null
            }
        }
    }
    fun getType(): String {
        return path
    }
}
