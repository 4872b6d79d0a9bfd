/*
 * Shows one image at full size above a horizontal strip of thumbnails, using one combined index in
 * which the URLs come first and the drawable resource ids follow. The back, download and thumbnail
 * taps do not act at once: each stores a pending action code (and, for a thumbnail, a position)
 * and calls showAd, and onResumeAction later carries out the stored action. Saving either loads
 * the URL as a bitmap through Glide or decodes the resource, then writes a JPEG into the app save
 * directory and refreshes the media store. initViews must fill the lists before any view setup
 * reads them.
 */
package com.zenreria.zdzq.activty

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.main.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.doris.media.picker.utils.MediaUtils
import com.github.chrisbanes.photoview.PhotoView
import com.zenreria.zdzq.App
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.databinding.ActivityImagePreviewBinding
import com.zenreria.zdzq.util.SpaceItemDecoration
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.jetbrains.anko.internals.AnkoInternals
import toast.Toasts
import utils.PermissionUtils

class ImagePreviewActivity : AdActivity<ActivityImagePreviewBinding>() {
    /**
     * Network image addresses; positions 0 until imageUrls.size index straight into this list.
     */
    private lateinit var imageUrls: List<String>
    /**
     * Drawable ids; a position p at or past imageUrls.size maps to imageResIds[p -
     * imageUrls.size], so with 3 URLs and 2 ids, positions 3 and 4 show the two resources.
     */
    private lateinit var imageResIds: List<Int>
    /**
     * Combined index of the image on screen; the adapter also reads it to choose which thumbnail
     * is drawn at full opacity.
     */
    private var currentPosition = 0
    // onResumeAction 中执行的操作：1 关闭，2 显示所选图片，3 保存图片
    private var pendingAction: Int = -1
    /**
     * Thumbnail position stored by a tap and shown only when action 2 runs after the ad.
     */
    private var pendingPosition: Int = -1
    /**
     * Assigned in setupThumbnails; action 2 in onResumeAction uses it, and only a thumbnail tap
     * sets that action, so setup has already run.
     */
    private lateinit var thumbnailAdapter: ThumbnailAdapter

    /**
     * Declared inner so that onBindViewHolder can read the activity's currentPosition for the
     * highlight.
     */
    inner class ThumbnailAdapter(
        private val context: Context,
        private val imageUrls: List<String>,
        private val imageResIds: List<Int>,
        private val onItemClick: (Int) -> Unit
    ) : RecyclerView.Adapter<ThumbnailAdapter.ViewHolder>() {

        inner class ViewHolder(val imageView: PhotoView) : RecyclerView.ViewHolder(imageView) {
            init {
                imageView.setOnClickListener {
                    // Reports the holder's current adapter position, in the same combined index
                    // the activity uses.
                    onItemClick(adapterPosition)
                }
            }
        }

        /**
         * Each thumbnail is built in code at a fixed size from dimension resources and cropped to
         * fill that size.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val imageView = PhotoView(context)
            imageView.layoutParams = ViewGroup.LayoutParams(
                imageView.resources.getDimensionPixelSize(R.dimen.thumbnail_width),
                imageView.resources.getDimensionPixelSize(R.dimen.thumbnail_height),
            )
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            return ViewHolder(imageView)
        }

        /**
         * Picks the source with the same split as showImage; for example, with 2 URLs, position 2
         * shows imageResIds[0].
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when {
                position < imageUrls.size -> Glide.with(context).load(imageUrls[position])
                    .into(holder.imageView)

                (position - imageUrls.size) < imageResIds.size -> holder.imageView.setImageResource(
                    imageResIds[position - imageUrls.size]
                )
            }

            // 根据是否是当前页显示不同的透明度
            holder.imageView.alpha = if (position == currentPosition) 1.0f else 0.6f
        }

        override fun getItemCount(): Int {
            // The count is the sum of both lists, so every bound position falls into one of the
            // two branches above.
            return imageUrls.size + imageResIds.size
        }
    }

    override fun initViews() {
        // 获取初始位置和数据
        imageUrls = intent.getStringArrayExtra(EXTRA_IMAGE_URLS)?.toList() ?: emptyList()
        imageResIds = intent.getIntArrayExtra(EXTRA_IMAGE_RES_IDS)?.toList() ?: emptyList()
        // A missing array extra becomes an empty list, and a missing position becomes 0.
        currentPosition = intent.getIntExtra(EXTRA_CURRENT_POSITION, 0)

        // The banner ad is placed in the fl container.
        showBannerAd(binding.fl)

        showCurrentImage()
        // 设置缩略图列表
        setupThumbnails()
        bindClickListeners()
    }

    /**
     * Both handlers only record a code; the finish or the save happens in onResumeAction after the
     * ad.
     */
    private fun bindClickListeners() {
        // 返回按钮点击事件
        binding.ivBack.setOnClickListener {
            pendingAction = 1
            showAd()
        }

        binding.ivXiazai.setOnClickListener {
            pendingAction = 3
            showAd()
        }
    }

    /**
     * A URL is saved asynchronously, once Glide delivers the bitmap; a resource is decoded and
     * saved right away. A position outside both lists does nothing.
     */
    private fun downloadCurrentImage() {
        if (currentPosition < imageUrls.size) {
            loadOriginalImage(imageUrls[currentPosition])
        } else if (currentPosition - imageUrls.size < imageResIds.size) {
            val bitmap = BitmapFactory.decodeResource(
                resources,
                imageResIds[currentPosition - imageUrls.size]
            )
            saveBitmapToGallery(bitmap)
        }
    }

    /**
     * Runs the stored action: 1 closes the screen, 2 shows the tapped image and rebinds every
     * thumbnail, 3 asks for storage permission and then saves.
     */
    override fun onResumeAction() {
        super.onResumeAction()
        when (pendingAction) {
            1 -> finish()
            2 -> {
                showImage(pendingPosition)
                // Moves the full-opacity highlight to the new thumbnail.
                thumbnailAdapter.notifyDataSetChanged()
            }
            3 -> requestStoragePermissionAndSave()
        }
    }

    private fun requestStoragePermissionAndSave() {
        // downloadCurrentImage is passed as the callback that PermissionUtils runs under this
        // request key.
        PermissionUtils.requestWithKey(
            mContext,
            "请求存储权限:保存图片",
            "ImagePreviewActivity_downloadButton",
            ::downloadCurrentImage,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * CustomTarget receives the full decoded Bitmap and sends it to the save step; onLoadCleared
     * has nothing to release because the bitmap is not kept.
     */
    private fun loadOriginalImage(imageUrl: String) {
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    saveBitmapToGallery(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    /**
     * The file name is the current time in milliseconds plus ".jpg", and the image is written as a
     * JPEG at quality 100. The success toast and the media refresh run only after the stream is
     * written without an IOException. mkdir creates only the last level of the directory.
     */
    private fun saveBitmapToGallery(bitmap: Bitmap) {
        val dir = File(App.getContext().getSavePath())
        if (!dir.exists()) {
            dir.mkdir()
        }

        val fileName = System.currentTimeMillis().toString() + ".jpg"
        val file = File(dir, fileName)

        try {
            // use closes the stream on the error path too.
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            Toasts.showShortToast("图片保存成功~")

            // 通知系统相册更新
            MediaUtils.refreshSystemMedia(mContext, App.getContext().getSavePath())
        } catch (e: IOException) {
            e.printStackTrace()
            Toasts.showShortToast("图片保存失败")
        }
    }

    private fun showCurrentImage() {
        showImage(currentPosition)
    }

    private fun setupThumbnails() {
        // 初始化 RecyclerView
        binding.thumbnailRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)

        thumbnailAdapter = ThumbnailAdapter(this, imageUrls, imageResIds) { position ->
            pendingPosition = position
            pendingAction = 2
            showAd()
        }
        binding.thumbnailRecyclerView.addItemDecoration(SpaceItemDecoration(12, 0))
        binding.thumbnailRecyclerView.adapter = thumbnailAdapter
        // Scrolls so that the starting image's thumbnail is in view.
        binding.thumbnailRecyclerView.scrollToPosition(currentPosition)
    }

    private fun showImage(position: Int) {
        // Setting currentPosition first makes a later download save this image. The thumbnail
        // alpha follows it only after the rebind in onResumeAction.
        currentPosition = position
        // 根据 position 判断是显示网络图片还是资源图片
        when {
            position < imageUrls.size -> {
                Glide.with(this)
                    .load(imageUrls[position])
                    .into(binding.ivTab1Bp)
            }

            (position - imageUrls.size) < imageResIds.size -> {
                binding.ivTab1Bp.setImageResource(imageResIds[position - imageUrls.size])
            }
        }
    }

    companion object {
        private const val EXTRA_IMAGE_URLS = "extra_image_urls"
        private const val EXTRA_IMAGE_RES_IDS = "extra_image_res_ids"
        private const val EXTRA_CURRENT_POSITION = "extra_current_position"
        /**
         * Converts the lists to arrays for the intent extras. A null imageResIds gives no int
         * array, which initViews reads as an empty list.
         */
        fun start(
            context: Context,
            imageUrls: List<String> = emptyList(),
            imageResIds: List<Int>? = emptyList(),
            currentPosition: Int = 0
        ) {
            AnkoInternals.internalStartActivity(
                context,
                ImagePreviewActivity::class.java,
                arrayOf(
                    EXTRA_IMAGE_URLS to imageUrls.toTypedArray(),
                    EXTRA_IMAGE_RES_IDS to imageResIds?.toIntArray(),
                    EXTRA_CURRENT_POSITION to currentPosition
                )
            )
        }
    }
}
