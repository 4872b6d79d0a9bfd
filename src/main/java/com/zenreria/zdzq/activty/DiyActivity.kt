/*
 * Runs a photo editor screen with four tabs: background colour, image stickers, text stickers and
 * filters. The background image and the sticker view are drawn into one bitmap through captureView
 * and BitmapUtils.mergeBitmap, and the result goes through the shared ImageData object. The filter
 * tab loads that merged bitmap into magicImage, while the other tabs show the editable layers
 * again. Saving shows an ad first, and onResumeAction then builds the result and opens
 * PsShowSaveActivity through the launcher. The launcher callback clears or unlocks the stickers
 * when that screen returns.
 */
package com.zenreria.zdzq.activty

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import com.zenreria.zdzq.R
import com.zenreria.zdzq.ad.AdActivity
import com.zenreria.zdzq.adapter.ImageFilterAdapter
import com.zenreria.zdzq.adapter.StickerAdapter1
import com.zenreria.zdzq.adapter.TypefaceAdapter
import com.zenreria.zdzq.databinding.ActivityDiyBinding
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration
import com.zenreria.zdzq.view.ColorPickerView

import data.StickerData

import display.DisplayUtils

import filter.FilterType

import kotlin.concurrent.thread

import sticker.StickerHelper
import sticker.TextInputDialog
import sticker.TextSticker

import tools.BitmapUtils
import tools.ImageData

class DiyActivity : AdActivity<ActivityDiyBinding>(){

    private lateinit var stickerAdapter: StickerAdapter1
    /**
     * Guards setupStickers so the grid, its spacing decoration and its data are built only on the
     * first visit to tab 2; without it each visit would stack another GridSpaceItemDecoration.
     */
    private var stickerReady = false
    /**
     * The same guard for setupFilters, which switchTab calls on every switch to tab 4.
     */
    private var filterReady = false
    private lateinit var typefaceAdapter: TypefaceAdapter
    /**
     * Null until initViews registers it; callers use ?.launch, so a launch before registration
     * does nothing.
     */
    private var launcher: ActivityResultLauncher<Intent>? = null
    private lateinit var filterAdapter: ImageFilterAdapter
    /**
     * Stays -1 until the first tab click. 1 to 4 follow the tabs, and 11 is set only by psShow;
     * onResumeAction reads it to decide whether to save, and restores the tab.
     */
    private var tabType = -1
    /** The tab that psShow's 11 stands in for; onResumeAction puts it back before the save. */
    private var tabBeforeSave = -1
    /**
     * -1 means no filter is waiting; a click on a filter at position 3 or later stores the
     * position here before showAd.
     */
    private var clickedFilterIndex = -1
    /**
     * Shared by every colour handler and by showTextDialog, so a new text sticker takes the last
     * colour picked on either colour tab.
     */
    private var selectedColor = Color.RED

    /**
     * A read-only view of tabType; the colour handlers compare it with 1 to choose between tinting
     * the background and recolouring a text sticker.
     */
    val type: Int
        get() = tabType

    /**
     * Lays the stickers out in a five-column grid with 2 dp gaps, and a tap adds the tapped item
     * to mBinding.sticker as an image sticker.
     */
    private fun setupStickers() {
        if (stickerReady) return

        stickerAdapter = StickerAdapter1()
        stickerAdapter.setOnItemClickListener { _, _, position ->
            StickerHelper.addImageSticker(mBinding.sticker, stickerAdapter.getItem(position))
        }
        mBinding.recyclerSticker.layoutManager = GridLayoutManager(mContext, 5)
        mBinding.recyclerSticker.addItemDecoration(
            GridSpaceItemDecoration(
                5,
                DisplayUtils.dp2px(mContext, 2),
                DisplayUtils.dp2px(mContext, 2)
            )
        )
        mBinding.recyclerSticker.adapter = stickerAdapter
        stickerAdapter.L(StickerData.getStickerList())
        stickerReady = true
    }

    /**
     * Each tab button switches only when it is not already the current tab, so repeated taps don't
     * rebuild the panel.
     */
    private fun setupTabs() {
        mBinding.diyTv1.setOnClickListener {
            if (tabType != 1) {
                tabType = 1
                switchTab()
            }
        }
        mBinding.diyTv2.setOnClickListener {
            if (tabType != 2) {
                tabType = 2
                switchTab()
                setupStickers()
            }
        }
        mBinding.diyTv3.setOnClickListener {
            if (tabType != 3) {
                tabType = 3
                switchTab()
            }
            // Outside the check, so every tap on tab 3 opens a new text dialog, even when tab 3 is
            // already showing.
            showTextDialog()
        }
        mBinding.diyTv4.setOnClickListener {
            if (tabType != 4) {
                tabType = 4
                switchTab()
            }

        }
        // Saves the current tab before overwriting it with 11, so the save flow can later tell the
        // save button from the tab buttons.
        mBinding.psShow.setOnClickListener {
            tabBeforeSave = tabType
            tabType=11
            showAd()
        }
    }

    /**
     * Builds the filter preview: it flattens the background and the stickers into
     * ImageData.resultBitmap, then decodes that through Glide. It shows a loading indicator until
     * Glide reports back.
     */
    private fun loadMcolorsBitmap() {
        // 1. 捕获原始图
        ImageData.bitmap = captureView(mBinding.imgMcolors)
        // 2. 叠加贴纸
        ImageData.resultBitmap = BitmapUtils.mergeBitmap(ImageData.bitmap,mBinding.sticker.l())
        showLoading("")
        Glide.with(this)
            .asBitmap()
            .load(ImageData.resultBitmap)
            .into(object : CustomTarget<Bitmap>() {
                // The decoded copy replaces ImageData.bitmap, which setupMagicImage then reads for
                // its size and content.
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    hideLoading()
                    ImageData.bitmap = resource
                    setupMagicImage()
                }
                override fun onLoadCleared(placeholder: Drawable?) {}
                // On failure only the loading indicator is hidden; magicImage is not shown, and
                // the editing layers stay as they were.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                }
            })
    }


    /**
     * Typeface.createFromAsset reads files from the APK, so the list is built on a worker thread
     * and handed back to the main thread.
     */
    private fun loadTypefaces() {
        thread {
            val list = ArrayList<Typeface>()
            // Index 0 is always the system default, so the asset fonts start at index 1.
            list.add(Typeface.DEFAULT)
            // AssetManager.list may return null; then the list holds only the default typeface.
            mContext.assets.list("typeface")?.let { assetList ->
                for (fileName in assetList) {
                    list.add(Typeface.createFromAsset(mContext.assets, "typeface/$fileName"))
                }
            }
            // The adapter is touched only on the main thread; typefaceAdapter is set in
            // setupTypefaces before this thread starts.
            runOnUiThread { typefaceAdapter.L(list) }
        }
    }

    private fun showTextDialog() {
        TextInputDialog(mContext)
            .setOnConfirmListener(object : TextInputDialog.OnConfirmListener {
                override fun onConfirm(dialog: TextInputDialog) {
                    val text = dialog.getText()
                    // For null or empty text the dialog stays open and only a toast is shown.
                    if (text.isNullOrEmpty()) {
                        Toast.makeText(this@DiyActivity, "请输入文字！", Toast.LENGTH_SHORT).show()
                    } else {
                        dialog.dismiss()
                        // The new sticker takes selectedColor and the typeface checked in
                        // typefaceAdapter at the moment of confirming.
                        StickerHelper.addTextSticker(
                            mBinding.sticker, text, selectedColor,
                            typefaceAdapter.getCheckItem(),245
                        )
                    }
                }
            }).show()
    }

    /**
     * Sizes magicImage and imageOriginal to the largest rectangle that keeps the bitmap's aspect
     * ratio inside flPicture, then shows them in place of the editing layers.
     */
    private fun setupMagicImage() {

        mBinding.magicImage.setZOrderOnTop(false)
        // Posted so flPicture has been laid out; its width and height are still 0 before the first
        // layout pass.
        mBinding.flPicture.post {
            val lp: ViewGroup.LayoutParams = mBinding.magicImage.layoutParams

            // 原图宽高比
            val imgRatio = ImageData.bitmap.let {
                it.width.toFloat() / it.height.toFloat()
            }
            // 容器宽高比
            val containerRatio =
                mBinding.flPicture.width.toFloat() / mBinding.flPicture.height.toFloat()

            // 根据比较结果，计算出显示宽高
            val displayWidth: Int
            val displayHeight: Int
            // Example: a 1000x500 bitmap (ratio 2.0) in an 800x1000 container (ratio 0.8) takes
            // the width branch and gives 800x400; a 500x1000 bitmap (ratio 0.5) takes the height
            // branch and gives 500x1000.
            if (imgRatio > containerRatio) {
                // 图片更“胖”，以宽度对齐
                displayWidth = mBinding.flPicture.width
                displayHeight = (mBinding.flPicture.width / imgRatio).toInt()
            } else {
                // 图片更“瘦”，以高度对齐
                displayHeight = mBinding.flPicture.height
                displayWidth = (mBinding.flPicture.height * imgRatio).toInt()
            }

            // 把计算出的尺寸应用到 magicImage
            lp.width = displayWidth
            lp.height = displayHeight
            mBinding.magicImage.layoutParams = lp

            // 显示 magicImage，隐藏原 ImageView
            mBinding.magicImage.visibility = View.VISIBLE
            mBinding.magicImage.setImageBitmap(ImageData.bitmap)


            // 同步给另一个预览控件
            mBinding.imageOriginal.layoutParams = mBinding.imageOriginal.layoutParams.apply {
                width = displayWidth
                height = displayHeight
            }
            mBinding.imageOriginal.visibility=View.VISIBLE
            mBinding.imageOriginal.setImageBitmap(ImageData.bitmap)

            // The background and sticker layers are hidden because their content is already merged
            // into the bitmap shown above.
            mBinding.imgMcolors.visibility = View.GONE
            mBinding.sticker.visibility = View.GONE
        }
    }

    /**
     * Places selectedColor between black and white in colorList. It then applies the colour to the
     * background on tab 1, or else to the current sticker, but only if that sticker is a
     * TextSticker.
     */
    private fun updateColorPreview() {
        // 颜色块更新
        mBinding.colorList.setColors(Color.BLACK, selectedColor, Color.WHITE)
        if (type == 1) {
            // 当前若在“背景颜色”标签，直接设置背景图色调
            mBinding.imgMcolors.setColorFilter(selectedColor)
        } else {
            // 其他情况，更新当前文字贴纸的颜色
            mBinding.sticker.currentSticker?.let {
                (it as? TextSticker)?.run {
                    setTextColor(selectedColor)
                    mBinding.sticker.invalidate()
                }
            }
        }
    }
    /**
     * The typeface list must be attached before loadTypefaces fills it. A tap restyles the current
     * text sticker only when updateCheckPosition returns true.
     */
    fun setupTypefaces() {
        typefaceAdapter = TypefaceAdapter()
        typefaceAdapter.setOnItemClickListener { _, _, position ->
            if (typefaceAdapter.updateCheckPosition(position)) {
                mBinding.sticker.currentSticker?.let {
                    (it as? TextSticker)?.run {
                        setTypeface(typefaceAdapter.getItem(position))
                        resizeText()
                        mBinding.sticker.invalidate()
                    }
                }
            }
        }
        mBinding.recyclerTypeface.adapter = typefaceAdapter
        loadTypefaces()

    }

    /**
     * Tabs 1 to 3 show the editable background and sticker layers and hide the filter preview.
     * Tabs 1 and 3 share the colour panel diyLinear1 and differ only in its label, and tab 2 shows
     * the sticker grid instead.
     */
    fun switchTab() {

        when (tabType) {
            1 -> {
                mBinding.diyLinear1.visibility = View.VISIBLE
                mBinding.flSticker.visibility = View.GONE
                mBinding.recyclerFilter.visibility=View.GONE
                mBinding.imgMcolors.visibility = View.VISIBLE
                mBinding.sticker.visibility = View.VISIBLE
                mBinding.magicImage.visibility = View.GONE
                mBinding.imageOriginal.visibility=View.GONE
                mBinding.tpyeTv.text = "背景颜色"
                mBinding.diyTv1.setBackgroundResource(R.mipmap.tabs_diy_bg)
                mBinding.diyTv2.setBackground(null)
                mBinding.diyTv3.setBackground(null)
            }
            2 -> {
                mBinding.diyLinear1.visibility = View.GONE
                mBinding.flSticker.visibility = View.VISIBLE
                mBinding.recyclerFilter.visibility=View.GONE
                mBinding.imgMcolors.visibility = View.VISIBLE
                mBinding.sticker.visibility = View.VISIBLE
                mBinding.magicImage.visibility = View.GONE
                mBinding.imageOriginal.visibility=View.GONE
                mBinding.diyTv1.setBackground(null)
                mBinding.diyTv2.setBackgroundResource(R.mipmap.tabs_diy_bg)
                mBinding.diyTv3.setBackground(null)
            }
            3 -> {
                mBinding.diyLinear1.visibility = View.VISIBLE
                mBinding.flSticker.visibility = View.GONE
                mBinding.recyclerFilter.visibility=View.GONE
                mBinding.imgMcolors.visibility = View.VISIBLE
                mBinding.sticker.visibility = View.VISIBLE
                mBinding.magicImage.visibility = View.GONE
                mBinding.imageOriginal.visibility=View.GONE
                mBinding.tpyeTv.text = "文字颜色"
                mBinding.diyTv1.setBackground(null)
                mBinding.diyTv2.setBackground(null)
                mBinding.diyTv3.setBackgroundResource(R.mipmap.tabs_diy_bg)
            }
            4 -> {
                mBinding.diyLinear1.visibility = View.GONE
                mBinding.flSticker.visibility = View.GONE
                mBinding.recyclerFilter.visibility=View.VISIBLE
                mBinding.diyTv1.setBackground(null)
                mBinding.diyTv2.setBackground(null)
                mBinding.diyTv3.setBackground(null)
                mBinding.diyTv4.setBackgroundResource(R.mipmap.tabs_diy_bg)
                // The filter list is built before loadMcolorsBitmap, which captures the current
                // layers and, after Glide finishes, shows magicImage.
                setupFilters()
                loadMcolorsBitmap()
                // Returns early, so the highlight that was just set on diyTv4 is not cleared
                // below.
                return
            }
            else -> return
        }
        // Reached only from tabs 1 to 3; any other value returns from the when block first.
        mBinding.diyTv4.setBackground(null)

    }
    /**
     * Writes the image to be saved into ImageData.resultBitmap and then opens PsShowSaveActivity.
     * On the filter tab it saves the filtered preview; otherwise it saves the background merged
     * with the stickers.
     */
    fun prepareSave() {
        // 在 flPicture 完成布局后执行
        mBinding.flPicture.post {
            // On the filter tab the preview (background and stickers merged) is saved through
            // the chosen filter, read a fixed one second after h() on a worker thread.
            if (mBinding.magicImage.visibility == View.VISIBLE && mBinding.magicImage.filterType != FilterType.NONE) {
                showLoading("")
                thread {
                    mBinding.magicImage.h()
                    Thread.sleep(1000)
                    ImageData.resultBitmap = mBinding.magicImage.bitmap
                    runOnUiThread {
                        hideLoading()
                        mBinding.sticker.setLocked(true)
                        launcher?.launch(Intent(mContext, PsShowSaveActivity::class.java))
                    }
                }
                // Skips the merge below, which would otherwise overwrite the filtered result with
                // the unfiltered layers.
                return@post
            }
            // 1. 捕获原始图
            ImageData.bitmap = captureView(mBinding.imgMcolors)
            // Locked before merging so the sticker layer cannot be edited while the result is
            // saved, until the user comes back from the save screen.
            mBinding.sticker.setLocked(true)
            // 2. 叠加贴纸
            ImageData.resultBitmap = BitmapUtils.mergeBitmap(ImageData.bitmap,mBinding.sticker.l())

            // The posted block already runs on the main thread, so runOnUiThread starts the
            // activity at once.
            runOnUiThread { launcher?.launch(Intent(mContext, PsShowSaveActivity::class.java)) }

        }

    }
    /**
     * Must run after layout, because Bitmap.createBitmap throws IllegalArgumentException for a
     * zero width or height. At 4 bytes per pixel, a 1080x1920 view takes about 8.3 MB.
     */
    fun captureView(view: View): Bitmap {
        // 创建一个与 view 同大小的空白 Bitmap
        val bmp = Bitmap.createBitmap(
            view.width,
            view.height,
            Bitmap.Config.ARGB_8888
        )
        // 用它来创建一个 Canvas，让 view 把自己画进来
        val canvas = Canvas(bmp)
        // 绘制 view 到 canvas
        view.draw(canvas)
        return bmp
    }
    /**
     * Positions 0 to 2 are applied at once; later positions wait for an ad, and a tap on the
     * already-checked filter does nothing.
     */
    fun setupFilters() {
        if (filterReady) return
        filterAdapter = ImageFilterAdapter()
        filterAdapter.setOnItemClickListener { _, _, position ->
            if (filterAdapter.getCheckPosition() != position) {
                if (position < 3) {
                    // 前三个滤镜直接应用
                    filterAdapter.updateCheckPosition(position)
                    mBinding.magicImage.setFilter(filterAdapter.getItem(position))
                } else {
                    clickedFilterIndex = position
                 showAd()
                }
            }
        }
        mBinding.recyclerFilter.layoutManager = GridLayoutManager(mContext, 6)
        (mBinding.recyclerFilter.itemAnimator as SimpleItemAnimator)
            .supportsChangeAnimations = false
        mBinding.recyclerFilter.adapter = filterAdapter
        filterReady = true
    }
    /**
     * Sizes both the background image and the sticker view to fill flPicture, so the two bitmaps
     * captured for merging cover the same area.
     */
    private fun setupOverlay() {
        mBinding.flPicture.post {
            val lp = mBinding.imgMcolors.layoutParams
            lp.width = mBinding.flPicture.width
            lp.height = mBinding.flPicture.height
            val slp = mBinding.sticker.layoutParams
            slp.width =lp.width
            slp.height=lp.height
            mBinding.sticker.layoutParams=slp
        }
    }

    /**
     * The five swatches are tinted with their colours, and each tap stores the colour and applies
     * it through updateColorPreview.
     */
    private fun setupColorPickers() {
        // ColorFilters
        mBinding.imgRed.setColorFilter(Color.RED)
        mBinding.imgGreen.setColorFilter(Color.GREEN)
        mBinding.imgBlue.setColorFilter(Color.BLUE)
        mBinding.imgYellow.setColorFilter(Color.YELLOW)
        mBinding.imgMagenta.setColorFilter(Color.MAGENTA)

        // --- 点击切换颜色 ---
        mBinding.imgRed.setOnClickListener {
            selectedColor = Color.RED
            updateColorPreview()
        }
        mBinding.imgGreen.setOnClickListener {
            selectedColor = Color.GREEN
            updateColorPreview()
        }
        mBinding.imgBlue.setOnClickListener {
            selectedColor = Color.BLUE
            updateColorPreview()
        }
        mBinding.imgYellow.setOnClickListener {
            selectedColor = Color.YELLOW
            updateColorPreview()
        }
        mBinding.imgMagenta.setOnClickListener {
            selectedColor = Color.MAGENTA
            updateColorPreview()
        }

        // --- 自定义 ColorPickerView ---
        mBinding.colorPicker.setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                // Repeats updateColorPreview's logic with the picked colour, including resetting
                // colorList around it.
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    mBinding.colorList.setColors(Color.BLACK, color, Color.WHITE)
                    selectedColor = color
                    if(type==1){
                        mBinding.imgMcolors.setColorFilter(selectedColor)
                    }else{
                        mBinding.sticker.currentSticker?.let {
                            (it as? TextSticker)?.run {
                                setTextColor(selectedColor)
                                mBinding.sticker.invalidate()
                            }
                        }
                    }
                }

                override fun onStartTrackingTouch(picker: ColorPickerView) {}
                override fun onStopTrackingTouch(picker: ColorPickerView) {}
            }
        )
        // Runs with tabType still -1, so it fills colorList and goes to the text-sticker branch,
        // which changes nothing while there is no current TextSticker.
        updateColorPreview()

        // --- colorList ---
        mBinding.colorList.setOnColorPickerChangeListener(
            object : ColorPickerView.OnColorPickerChangeListener {
                // Unlike the colorPicker listener, it leaves colorList's own colours unchanged and
                // only applies the picked colour.
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    selectedColor = color
                    if(type==1){
                        mBinding.imgMcolors.setColorFilter(selectedColor)
                    }else{
                        mBinding.sticker.currentSticker?.let {
                            (it as? TextSticker)?.run {
                                setTextColor(selectedColor)
                                mBinding.sticker.invalidate()
                            }
                        }
                    }
                }
                override fun onStartTrackingTouch(picker: ColorPickerView) {}
                override fun onStopTrackingTouch(picker: ColorPickerView) {}
            }
        )
    }


    override fun initViews() {
        setupTabs()
        setupColorPickers()
        // The Activity Result API requires registration before the activity reaches the STARTED
        // state.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            // Stickers are cleared only after a successful save; editing is unlocked either way.
            if (result.resultCode==RESULT_OK){
               mBinding.sticker.u()
            }
            mBinding.sticker.setLocked(false)
        }
        setupOverlay()
        setupTypefaces()

    }

    /**
     * After psShow has set 11, this builds the result and opens the save screen. It also applies a
     * filter that was waiting for its ad.
     */
    override fun onResumeAction() {
        super.onResumeAction()
        if (tabType==11){
            // Restored before prepareSave, so the colour handlers' type check sees the real tab
            // again.
            tabType = tabBeforeSave
            prepareSave()
        }
        // A filter at position 3 or later is applied and checked once its ad is closed.
        if (clickedFilterIndex >= 0) {
            filterAdapter.updateCheckPosition(clickedFilterIndex)
            mBinding.magicImage.setFilter(filterAdapter.getItem(clickedFilterIndex))
            clickedFilterIndex = -1
        }
    }
}
