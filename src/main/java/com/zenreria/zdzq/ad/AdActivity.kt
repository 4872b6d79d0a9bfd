package com.zenreria.zdzq.ad

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import java.lang.reflect.ParameterizedType

/**
 * Base screen: inflates the binding named by the type argument, then calls initViews(). showAd()
 * calls onResumeAction() once the ad is closed.
 */
abstract class AdActivity<VB : ViewBinding> : AppCompatActivity() {
    protected lateinit var mBinding: VB
    protected val binding: VB
        get() = mBinding
    protected lateinit var mContext: Context
    private var loading: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        @Suppress("UNCHECKED_CAST")
        mBinding = bindingClass(this).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        setContentView(mBinding.root)
        initViews()
    }

    protected abstract fun initViews()

    /** Runs when the ad started by showAd() is closed. */
    protected open fun onResumeAction() {
    }

    /** No ad network is reachable here: the stand-in shows no ad and reports it closed at once. */
    protected fun showAd() {
        onResumeAction()
    }

    /** No ad network is reachable here: the banner stand-in leaves its container empty. */
    protected fun showBannerAd(container: FrameLayout) {
        container.removeAllViews()
    }

    protected fun showLoading(msg: String) {
        hideLoading()
        loading = showLoadingDialog(this, msg)
    }

    protected fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}

/** The ViewBinding class named by a screen's type argument, as in AdActivity<ActivityDiyBinding>. */
internal fun bindingClass(screen: Any) =
    (screen.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>

internal fun showLoadingDialog(context: Context, msg: String): QMUITipDialog =
    QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord(msg).create().apply { show() }
