/*
 * A photo-editing screen lets the user build a picture from a tinted colour block or a picked
 * photo, then add image stickers, text stickers and a filter. It flattens the result into
 * ImageData.bitmap and ImageData.resultBitmap, then starts PsShowSaveActivity. The tab listeners
 * change `mode`, and updateModeUi maps it to panel visibility. Leaving filter mode first bakes the
 * active filter into the background. Background picking, filters at position 3 and above, and
 * preview all run through showAd(); they record pendingAction, plus pendingPosition for a filter,
 * and onLazyLoad carries the action out.
 */
package com.zenreria.zdzq.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.BaseQuickAdapter
import com.diy.studio.app.R
import com.doris.media.picker.model.MediaPickerParameter
import com.doris.media.picker.result.MediaPickerResult
import com.doris.media.picker.result.contract.MediaPickerContract
import com.zenreria.zdzq.activty.PsShowSaveActivity
import com.zenreria.zdzq.ad.AdFragment
import com.zenreria.zdzq.adapter.ImageFilterAdapter
import com.zenreria.zdzq.adapter.StickerAdapter1
import com.zenreria.zdzq.adapter.TypefaceAdapter
import com.zenreria.zdzq.databinding.FragmentTab3Binding
import com.zenreria.zdzq.util.decoration.GridSpaceItemDecoration
import com.zenreria.zdzq.view.ColorPickerView
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import data.StickerData
import display.DisplayUtils
import filter.FilterType
import java.util.ArrayList
import kotlin.concurrent.thread
import sticker.StickerHelper
import sticker.TextInputDialog
import sticker.TextSticker
import tools.BitmapUtils
import tools.ImageData
import utils.PermissionUtils

/**
 * binding, showLoading, hideLoading, showAd, setupToolbar and mActivity are used but not declared
 * here, so they are inherited through AdFragment.
 */
class Tab3Fragment : AdFragment<FragmentTab3Binding>(){
    /**
     * Set in setupTypefaceList during onInitView, so it exists before any tab click can open the
     * text dialog that reads its checked item.
     */
    private lateinit var mTypefaceAdapter: TypefaceAdapter

    /**
     * Nullable because it is assigned only in onInitView; the `?.launch` calls do nothing if a
     * save is requested before then.
     */
    private var saveLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Registered in onAttach, which keeps registration ahead of the started state that AndroidX
     * requires.
     */
    private lateinit var mLauncher: ActivityResultLauncher<MediaPickerParameter>

    /**
     * Created on the first entry to filter mode; filterLoaded says whether it exists yet.
     */
    private lateinit var mFilterAdapter: ImageFilterAdapter
    private lateinit var mStickerAdapter: StickerAdapter1

    /**
     * These flags stop the lists being set up twice; a second initStickerList would stack another
     * item decoration and double the spacing.
     */
    private var stickerLoaded = false
    private var filterLoaded = false
    /**
     * True after a photo is picked, false after a quick colour button in colour mode. It picks
     * which background view is shown and captured: imageOriginal or imgMcolors.
     */
    private var hasOriginal = false

    private var selectedIndex = -1
    /**
     * Always one of the MODE_ constants; the screen starts in colour mode.
     */
    private var mode = MODE_COLOR
    /**
     * -1 means nothing pending; 11 is preview, ACTION_FILTER (12) is a paid filter, 13 is a
     * background pick.
     */
    private var pendingAction = -1
    private var pendingPosition = -1
    private var text = ""
    /**
     * Shared by the background tint and text stickers, and used as the colour of each newly added
     * text sticker.
     */
    private var currentColor = Color.RED

    /**
     * setupColorPickers runs while mode is still MODE_COLOR. Its updateColorPreview call therefore
     * sets hasOriginal to false and tints imgMcolors red before anything else is shown.
     */
    override fun onInitView() {
        setupToolbar(binding.topBar)
        setupTabs()
        setupColorPickers()

        // After a successful save, the cached bitmaps are dropped and the sticker view is cleared
        // for a new design. It is unlocked whatever the save screen returns.
        saveLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            if (it.resultCode == Activity.RESULT_OK){
                ImageData.bitmap = null
                ImageData.resultBitmap = null
                binding.stickerView.u()
            }
            binding.stickerView.setLocked(false)
        }

        // Runs before the typeface list is built but only takes effect after layout, because the
        // work is posted.
        syncPreviewSize()
        setupTypefaceList()
    }

    /**
     * Read by both colour-picker listeners to decide between tinting the background and
     * recolouring a text sticker.
     */
    fun getType(): Int {
        return mode
    }

    /**
     * pendingAction holds the step chosen before showAd(), and it is carried out here: 13 comes
     * from background selection, ACTION_FILTER from a filter at position 3 or above, and 11
     * from the preview button. The ACTION_FILTER case relies on mFilterAdapter, which exists
     * because only a filter-list click sets that code.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        when(pendingAction){
            13 -> {
                // Request code 1 is the only code onMediaPicked accepts; max 1 and min 1 limit the
                // picker to exactly one image.
                requestStoragePermission(1, 1, 1)
            }
            ACTION_FILTER -> {
                // pendingPosition was stored by onFilterItemClick when it deferred this filter.
                mFilterAdapter.updateCheckPosition(pendingPosition)
                binding.filterView.setFilter(mFilterAdapter.getItem(pendingPosition))
            }
            11 -> {
                confirmPreview()
            }
        }
    }

    /**
     * Posted so that contentLayout has its measured size. Before layout its width and height are
     * 0, and the copied sizes would collapse both views.
     */
    private fun syncPreviewSize() {
        binding.contentLayout.post {
            val lp = binding.imgMcolors.layoutParams

            lp.width = binding.contentLayout.width
            lp.height = binding.contentLayout.height

            // The sticker layer is sized to match the background view, so captures of the two
            // cover the same area when they are merged.
            val stickerLp = binding.stickerView.layoutParams
            stickerLp.width = lp.width
            stickerLp.height = lp.height
            binding.stickerView.layoutParams = stickerLp
        }


    }

    /**
     * Each switch out of filter mode calls applyFilterAndCapture before mode changes. The bake
     * runs on a worker, so the new mode's panels appear first and imageOriginal gets the filtered
     * bitmap when the worker finishes.
     */
    private fun setupTabs() {
        binding.tabBackground.setOnClickListener {
            if (mode != MODE_COLOR) {
                if (mode == MODE_FILTER) applyFilterAndCapture()
                mode = MODE_COLOR
                updateModeUi()
            }

        }

        binding.tabSticker.setOnClickListener {
            if (mode != MODE_STICKER) {
                if (mode == MODE_FILTER) applyFilterAndCapture()
                mode = MODE_STICKER
                updateModeUi()
                // initStickerList returns at once after the first call, so only the first visit
                // builds the grid.
                initStickerList()
            }
        }

        binding.tabText.setOnClickListener {
            if (mode != MODE_TEXT) {
                if (mode == MODE_FILTER) applyFilterAndCapture()
                mode = MODE_TEXT
                updateModeUi()
            }
            // Outside the mode check, so tapping the text tab again while already in text mode
            // opens another dialog and can add another sticker.
            showTextInputDialog()
        }

        binding.tabFilter.setOnClickListener {
            // No bake happens on entry; updateModeUi for MODE_FILTER captures the current
            // background instead.
            if (mode != MODE_FILTER) {
                mode = MODE_FILTER
                updateModeUi()
            }
        }

        binding.preview.setOnClickListener {
            // The action code is set before the dialog; only the confirm button goes on to
            // showAd().
            pendingAction = 11
            showHintDialog("注意确认预览后，DIY元素将清空")
        }
    }

    /** 切换 Tab 模式 */
    fun updateModeUi() {
        // Colour, sticker and text modes share the same rule: hasOriginal decides between
        // imageOriginal and imgMcolors, and the filter view is hidden. setZOrderOnTop(true) here
        // is reversed by showPreview.
        when (mode) {
            MODE_COLOR -> {
                binding.colorPanel.visibility = View.VISIBLE
                binding.selectBackground.visibility = View.VISIBLE
                binding.stickerPanel.visibility = View.GONE
                binding.filterList.visibility = View.GONE
                binding.stickerView.visibility = View.VISIBLE
                binding.filterView.visibility = View.GONE

                if (hasOriginal) {
                    binding.imgMcolors.visibility = View.GONE
                    binding.imageOriginal.visibility = View.VISIBLE
                } else {
                    binding.imgMcolors.visibility = View.VISIBLE
                    binding.imageOriginal.visibility = View.GONE
                }
                binding.filterView.setZOrderOnTop(true)
                binding.colorTitle.text = "背景选择"
                binding.tabBackground.setBackgroundResource(R.mipmap.tabs_diy_bg)
                binding.tabSticker.background = null
                binding.tabText.background = null
                binding.tabFilter.background = null

            }

            MODE_STICKER -> {
                binding.colorPanel.visibility = View.GONE
                binding.stickerPanel.visibility = View.VISIBLE
                binding.filterList.visibility = View.GONE
                binding.stickerView.visibility = View.VISIBLE
                binding.filterView.visibility = View.GONE

                if (hasOriginal) {
                    binding.imgMcolors.visibility = View.GONE
                    binding.imageOriginal.visibility = View.VISIBLE
                } else {
                    binding.imgMcolors.visibility = View.VISIBLE
                    binding.imageOriginal.visibility = View.GONE
                }
                binding.filterView.setZOrderOnTop(true)
                binding.tabBackground.background = null
                binding.tabSticker.setBackgroundResource(R.mipmap.tabs_diy_bg)
                binding.tabText.background = null
                binding.tabFilter.background = null


            }

            MODE_TEXT -> {
                binding.colorPanel.visibility = View.VISIBLE
                binding.selectBackground.visibility = View.GONE
                binding.stickerPanel.visibility = View.GONE
                binding.filterList.visibility = View.GONE
                binding.stickerView.visibility = View.VISIBLE
                binding.filterView.visibility = View.GONE

                if (hasOriginal) {
                    binding.imgMcolors.visibility = View.GONE
                    binding.imageOriginal.visibility = View.VISIBLE
                } else {
                    binding.imgMcolors.visibility = View.VISIBLE
                    binding.imageOriginal.visibility = View.GONE
                }
                binding.filterView.setZOrderOnTop(true)
                binding.colorTitle.text = "文字颜色"
                binding.tabBackground.background = null
                binding.tabSticker.background = null
                binding.tabText.setBackgroundResource(R.mipmap.tabs_diy_bg)
                binding.tabFilter.background = null
            }

            // Filter mode leaves stickerView and filterView visibility alone; layoutPreview makes
            // filterView visible once the capture has loaded. The list is set up before the
            // capture starts.
            MODE_FILTER -> {
                binding.colorPanel.visibility = View.GONE
                binding.stickerPanel.visibility = View.GONE
                binding.filterList.visibility = View.VISIBLE

                binding.tabBackground.background = null
                binding.tabSticker.background = null
                binding.tabText.background = null
                binding.tabFilter.setBackgroundResource(R.mipmap.tabs_diy_bg)

                setupFilterList()
                captureAndLoadPreview()
            }
        }
    }

    /**
     * Bakes the active filter into ImageData.bitmap and imageOriginal before leaving filter mode.
     * With FilterType.NONE nothing changes.
     */
    fun applyFilterAndCapture() {
        // With FilterType.NONE this returns without showing loading, so switching tabs costs
        // nothing when no filter was chosen.
        if (binding.filterView.filterType != FilterType.NONE) {
            showLoading("")
            thread {

                binding.filterView.h()
                Thread.sleep(1000)
                ImageData.bitmap = binding.filterView.bitmap
                // The result is applied on the UI thread, since Android views may only be touched
                // from the main thread.
                requireActivity().runOnUiThread {
                    hideLoading()
                    binding.imageOriginal.setImageBitmap(ImageData.bitmap)
                }

            }

        }
    }

    fun confirmPreview() {
        // Posted so prepareSave runs on the UI thread after any pending layout, when the captured
        // views have real sizes.
        binding.contentLayout.post { prepareSave() }
    }

    /**
     * With a real filter active, the filtered bitmap is built on a worker thread, and the method
     * returns early so the view-capture path below does not run. Both paths lock the sticker view
     * before combining its layer onto ImageData.bitmap.
     */
    private fun prepareSave() {
        // The filter preview shows the colour background too, so a filter there is saved as well.
        val filtered = mode == MODE_FILTER && binding.filterView.filterType != FilterType.NONE
        // Example: mode is colour and hasOriginal is false, so imgMcolors is captured. In filter
        // mode with a chosen filter, the worker path runs instead and the method returns early.
        val targetView = if (hasOriginal || filtered) {
            if (filtered) {
                showLoading("")
                thread {
                    binding.filterView.h()
                    Thread.sleep(1000)
                    ImageData.bitmap = binding.filterView.bitmap
                    binding.stickerView.setLocked(true)
                    ImageData.resultBitmap = BitmapUtils.mergeBitmap(ImageData.bitmap, binding.stickerView.l())
                    requireActivity().runOnUiThread {
                        hideLoading()
                        saveLauncher?.launch(Intent(context, PsShowSaveActivity::class.java))
                    }


                }
                return
            }
            binding.imageOriginal
        } else binding.imgMcolors


        // The background is captured first, then the sticker view is locked, and only then is its
        // layer merged on top. The merged bitmap goes to resultBitmap, while ImageData.bitmap
        // keeps the background alone.
        ImageData.bitmap = captureView(targetView)
        binding.stickerView.setLocked(true)
        ImageData.resultBitmap = BitmapUtils.mergeBitmap(ImageData.bitmap, binding.stickerView.l())

        // prepareSave already runs on the UI thread through the post, so runOnUiThread runs this
        // block at once rather than queueing it.
        requireActivity().runOnUiThread {
            saveLauncher?.launch(Intent(context, PsShowSaveActivity::class.java))
        }
    }

    /**
     * Entering filter mode flattens the background and stickers into ImageData.resultBitmap. The
     * preview is shown only after Glide delivers the bitmap, and on failure only the loading
     * indicator is hidden.
     */
    private fun captureAndLoadPreview() {
        // Uses the same hasOriginal rule as the save path, so the filter preview starts from
        // whichever background the user last saw.
        val targetView = if (hasOriginal) {
            binding.imageOriginal
        } else binding.imgMcolors

        // ImageData.bitmap keeps the background alone, which is what the filter view is given
        // later; the stickers go only into resultBitmap.
        ImageData.bitmap = captureView(targetView)
        val combinedBitmap = BitmapUtils.mergeBitmap(
            ImageData.bitmap, binding.stickerView.l()
        )
        ImageData.resultBitmap = combinedBitmap

        showLoading("")
        // The bitmap Glide delivers is not used. The callback only sequences hiding the loading
        // state before showPreview, which reads ImageData.bitmap.
        Glide.with(this).asBitmap().load(combinedBitmap)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: Transition<in Bitmap>?
                ) {
                    hideLoading()
                    showPreview()
                }

                // Left empty because no view holds the delivered bitmap, so there is nothing to
                // release.
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    hideLoading()
                }
            })
    }

    private fun showPreview() {
        // The filter view is dropped below the window surface before it becomes visible. The
        // layout is posted so contentLayout's size can be read.
        binding.filterView.setZOrderOnTop(false)
        binding.contentLayout.post { layoutPreview(binding) }
    }

    /** 按背景图比例把滤镜视图和原图视图铺进内容区 */
    private fun layoutPreview(v: FragmentTab3Binding) {
        // Example: a 1000×500 bitmap (ratio 2.0) in an 800×1200 area (ratio 0.67) takes the first
        // branch and becomes 800×400. A 500×1000 bitmap (ratio 0.5) takes the second branch and
        // becomes 600×1200. Either way the aspect ratio is kept.
        val lp = v.filterView.layoutParams
        val ratio = ImageData.bitmap.width.toFloat() / ImageData.bitmap.height
        if (ratio > v.contentLayout.width.toFloat() / v.contentLayout.height) {
            lp.width = v.contentLayout.width
            lp.height = (v.contentLayout.width / ratio).toInt()
        } else {
            lp.width = (ratio * v.contentLayout.height).toInt()
            lp.height = v.contentLayout.height
        }
        v.filterView.layoutParams = lp
        v.filterView.visibility = View.VISIBLE
        v.filterView.setImageBitmap(ImageData.bitmap)
        v.filterView.g()

        // imageOriginal gets the same box as the filter view, so the baked bitmap from
        // applyFilterAndCapture lands exactly where the preview was.
        val originalLp = v.imageOriginal.layoutParams
        originalLp.width = lp.width
        originalLp.height = lp.height
        v.imageOriginal.layoutParams = originalLp
        v.imageOriginal.visibility = View.VISIBLE
        v.imageOriginal.setImageBitmap(ImageData.bitmap)
        v.imgMcolors.visibility = View.GONE
    }

    /**
     * ARGB_8888 keeps transparent pixels. The view must already be laid out, because
     * Bitmap.createBitmap throws IllegalArgumentException for a width or height of 0.
     */
    fun captureView(view: View): Bitmap {
        val b =
            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        view.draw(c)
        return b
    }

    /** 第一次进滤镜时初始化 */
    fun setupFilterList() {
        if (filterLoaded) return
        mFilterAdapter = ImageFilterAdapter().apply {
            setOnItemClickListener { adapter, view, position ->
                onFilterItemClick(adapter, view, position)
            }
        }
        // Six filters per row.
        binding.filterList.layoutManager = GridLayoutManager(context, 6)
        (binding.filterList.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        binding.filterList.adapter = mFilterAdapter
        filterLoaded = true
    }

    private fun onFilterItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tapping the filter that is already checked does nothing.
        if (mFilterAdapter.getCheckPosition() == position) return
        // Positions 0 to 2 apply at once. Example: tapping position 5 stores 5 and ACTION_FILTER,
        // then calls showAd(). The check mark and filter change only when onLazyLoad runs.
        if (position < 3) {
            mFilterAdapter.updateCheckPosition(position)
            binding.filterView.setFilter(mFilterAdapter.getItem(position))
        } else {
            pendingPosition = position
            pendingAction = ACTION_FILTER
            showAd()
        }
    }

    /** 打开系统贴纸 Tab 时惰性加载 */
    private fun initStickerList() {
        // The guard matters most for addItemDecoration below, which would add spacing again on
        // every call.
        if (stickerLoaded) return
        mStickerAdapter = StickerAdapter1().apply {
            // 贴纸点击事件
            setOnItemClickListener { adapter, view, position ->
                StickerHelper.addImageSticker(
                    binding.stickerView, mStickerAdapter.getItem(position)
                )
            }
        }
        // Five stickers per row, with a 2dp gap converted to pixels for both spacings.
        binding.stickerList.layoutManager = GridLayoutManager(context, 5)
        binding.stickerList.addItemDecoration(
            GridSpaceItemDecoration(5, DisplayUtils.dp2px(context, 2), DisplayUtils.dp2px(context, 2))
        )
        binding.stickerList.adapter = mStickerAdapter
        mStickerAdapter.L(StickerData.getStickerList())

        stickerLoaded = true
    }

    /** 红/绿/蓝/黄/紫 快捷按钮 + 自定义颜色 */
    private fun setupColorPickers() {
        // Each quick button is tinted with the colour it selects.
        binding.colorRed.setColorFilter(Color.RED)
        binding.colorGreen.setColorFilter(Color.GREEN)
        binding.colorBlue.setColorFilter(Color.BLUE)
        binding.colorYellow.setColorFilter(Color.YELLOW)
        binding.colorMagenta.setColorFilter(Color.MAGENTA)

        // Quick buttons go through updateColorPreview. In colour mode that also discards a picked
        // photo, unlike the gradient pickers.
        binding.colorRed.setOnClickListener {
            currentColor = Color.RED; updateColorPreview()
        }
        binding.colorGreen.setOnClickListener {
            currentColor = Color.GREEN; updateColorPreview()
        }
        binding.colorBlue.setOnClickListener {
            currentColor = Color.BLUE; updateColorPreview()
        }
        binding.colorYellow.setOnClickListener {
            currentColor = Color.YELLOW; updateColorPreview()
        }
        binding.colorMagenta.setOnClickListener {
            currentColor = Color.MAGENTA; updateColorPreview()
        }

        // 背景图选择
        binding.selectBackground.setOnClickListener {
            pendingAction = 13
            showHintDialog("注意切换背景图片，DIY元素将被清空")
        }

        // 自定义颜色选择器
        binding.colorPicker.run {
            setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
                override fun onColorChanged(picker: ColorPickerView, color: Int) {
                    // The shade bar is rebuilt from black through the picked colour to white, so
                    // it offers darker and lighter versions of that hue.
                    binding.shadePicker.setColors(
                        Color.BLACK, color, Color.WHITE
                    )
                    currentColor = color
                    // Unlike the quick buttons, this only tints imgMcolors, and a
                    // picked original image stays shown.
                    if (getType() == MODE_COLOR) {
                        binding.imgMcolors.setColorFilter(currentColor)
                    } else if (binding.stickerView.currentSticker is TextSticker) {
                        (binding.stickerView.currentSticker as TextSticker).setTextColor(currentColor)
                        binding.stickerView.invalidate()
                    }
                }

                override fun onStartTrackingTouch(picker: ColorPickerView) {}
                override fun onStopTrackingTouch(picker: ColorPickerView) {}
            })
        }
        // Draws the initial shade gradient from the default red.
        updateColorPreview()
        // This listener does not call setColors, so dragging the shade bar never resets its own
        // gradient.
        binding.shadePicker.setOnColorPickerChangeListener(object : ColorPickerView.OnColorPickerChangeListener {
            override fun onColorChanged(picker: ColorPickerView, color: Int) {
                currentColor = color
                if (getType() == MODE_COLOR) {
                    binding.imgMcolors.setColorFilter(currentColor)
                } else if (binding.stickerView.currentSticker is TextSticker) {
                    (binding.stickerView.currentSticker as TextSticker).setTextColor(currentColor)
                    binding.stickerView.invalidate()
                }
            }

            override fun onStartTrackingTouch(picker: ColorPickerView) {}
            override fun onStopTrackingTouch(picker: ColorPickerView) {}
        })
    }

    /**
     * In colour mode, the picked photo is cleared and the tint shows on imgMcolors. In other modes
     * only a selected text sticker is recoloured; with none selected, only the shade bar changes.
     */
    private fun updateColorPreview() {
        binding.shadePicker.setColors(Color.BLACK, currentColor, Color.WHITE)

        if (mode == MODE_COLOR) {
            binding.imgMcolors.visibility = View.VISIBLE
            binding.imageOriginal.visibility = View.GONE
            binding.imageOriginal.setImageBitmap(null)
            hasOriginal = false
            binding.imgMcolors.setColorFilter(currentColor)
        } else if (binding.stickerView.currentSticker is TextSticker) {
            (binding.stickerView.currentSticker as TextSticker).setTextColor(currentColor)
            binding.stickerView.invalidate()
        }
    }

    /**
     * The adapter is attached empty; loadTypefaces fills it later from a worker thread.
     */
    fun setupTypefaceList() {
        mTypefaceAdapter = TypefaceAdapter()
        mTypefaceAdapter.setOnItemClickListener { adapter, view, position ->
            onTypefaceItemClick(adapter, view, position)
        }
        binding.typefaceList.adapter = mTypefaceAdapter
        loadTypefaces()
    }

    private fun onTypefaceItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The typeface is applied only when the check position changes and a text sticker is
        // selected. resizeText() runs after setTypeface so the sticker re-measures its text.
        if (mTypefaceAdapter.updateCheckPosition(position) && binding.stickerView.currentSticker is TextSticker) {
            (binding.stickerView.currentSticker as TextSticker).setTypeface(mTypefaceAdapter.getItem(position))
            (binding.stickerView.currentSticker as TextSticker).resizeText()
            binding.stickerView.invalidate()
        }
    }

    /**
     * Typeface.DEFAULT is always added first, so position 0 is the system font. If assets.list
     * returns null or an empty array, it is the only entry.
     */
    private fun loadTypefaces() {
        thread {
            val data = ArrayList<Typeface>()
            data.add(Typeface.DEFAULT)
            val presets = context.assets.list("typeface")
            if (!presets.isNullOrEmpty()) {
                for (path in presets) {
                    // Every file directly under assets/typeface becomes one entry, in the order
                    // the asset list returns.
                    data.add(Typeface.createFromAsset(context.assets, "typeface/$path"))
                }
            }
            // The adapter is updated on the UI thread because RecyclerView adapters must be
            // changed from the main thread.
            requireActivity().runOnUiThread { mTypefaceAdapter.L(data) }
        }
    }

    private fun requestStoragePermission(requestCode: Int, max: Int, min: Int) {
        // The rationale text is shown with the READ_MEDIA_IMAGES request, and the picker opens
        // only from the granted callback.
        PermissionUtils.request(mActivity, "是否授权存储权限，用于展示手机图片", {
            mLauncher.launch(MediaPickerParameter().image().max(max).min(min).requestCode(requestCode))
        }, "android.permission.READ_MEDIA_IMAGES")
    }

    private fun showTextInputDialog() {
        TextInputDialog(context).setOnConfirmListener(object : TextInputDialog.OnConfirmListener {
            override fun onConfirm(dialog: TextInputDialog) {
                val text = dialog.text
                // For null or empty input, the dialog stays open and shows a toast, so the user
                // can retry.
                if (text == null || text.length == 0) {
                    Toast.makeText(requireActivity(), "请输入文字！", Toast.LENGTH_SHORT).show()
                } else {
                    dialog.dismiss()
                    // The new sticker uses the current colour and the checked typeface at the time
                    // of confirming.
                    StickerHelper.addTextSticker(
                        binding.stickerView, text, currentColor, mTypefaceAdapter.getCheckItem(), 245
                    )
                }
            }
        }).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mLauncher = registerForActivityResult(MediaPickerContract()) { result: MediaPickerResult ->
            onMediaPicked(
               result
            )
        }
    }

    /** 获取结果后真正填值并预览 */
    private fun onMediaPicked(result: MediaPickerResult) {
        // Other request codes, and results where isPicker is false, are ignored. pathData[0] is
        // enough because the picker was limited to one image.
        if (result.isPicker && result.requestCode == 1) {
            hasOriginal = true
            binding.imgMcolors.visibility = View.GONE
            binding.imageOriginal.visibility = View.VISIBLE


            Glide.with(context).load(result.pathData[0])
                .into(binding.imageOriginal)
            binding.stickerView.u()
            // Unlocking lets the user edit stickers again after a save attempt may have locked the
            // view.
            binding.stickerView.setLocked(false)
        }
    }

    /**
     * Cancel only dismisses, so the caller must set pendingAction before calling; confirm calls
     * showAd() and then dismisses.
     */
    fun showHintDialog(hint: String) {
        QMUIDialog.MessageDialogBuilder(context).setMessage(hint)
            .setTitle("提示")
            .addAction("取消"){ dialog, index ->
                dialog.dismiss()

            }
            .addAction("确认"){ dialog, index ->
                showAd()
                dialog.dismiss()
            }
            .show()
    }

    companion object{
        /**
         * getType() returns one of these, and the color listeners compare it with MODE_COLOR.
         */
        private const val MODE_COLOR       = 1
        /**
         * The four mode values must stay distinct, because updateModeUi and the listeners compare
         * against them directly.
         */
        private const val MODE_STICKER     = 2
        private const val MODE_TEXT        = 3
        private const val MODE_FILTER      = 4

        /**
         * 12 sits between the literal codes 11 (preview) and 13 (background pick) that setupTabs
         * and setupColorPickers write into pendingAction, so the three onLazyLoad branches never
         * collide.
         */
        private const val ACTION_FILTER        = 12
    }
}
