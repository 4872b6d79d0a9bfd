package com.zenreria.zdzq.ad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Base page: inflates the binding named by the type argument and calls onInitView() from
 * onViewCreated, while the fragment is still CREATED and may register for activity results.
 * showAd() calls onLazyLoad() once the ad is closed.
 */
abstract class AdFragment<VB : ViewBinding> : Fragment() {
    protected lateinit var mBinding: VB
    protected val binding: VB
        get() = mBinding
    protected lateinit var mActivity: Activity
    private var loading: QMUITipDialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = requireActivity()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        mBinding = bindingClass(this).getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)
            .invoke(null, inflater, container, false) as VB
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onInitView()
    }

    protected abstract fun onInitView()

    /** Runs when the ad started by showAd() is closed. */
    protected open fun onLazyLoad() {
    }

    /** No ad network is reachable here: the stand-in shows no ad and reports it closed at once. */
    protected fun showAd() {
        onLazyLoad()
    }

    protected fun setupToolbar(topBar: QMUITopBarLayout) {
        topBar.setTitle(mActivity.title.toString())
    }

    protected fun showLoading(msg: String) {
        hideLoading()
        loading = showLoadingDialog(requireContext(), msg)
    }

    protected fun hideLoading() {
        loading?.dismiss()
        loading = null
    }
}
