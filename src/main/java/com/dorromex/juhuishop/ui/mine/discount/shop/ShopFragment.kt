/*
 * A lazily loaded shop coupon page that shows the fragment_shop layout and opts into immersive
 * status bar handling. It reads its tab number from arguments set by getInstance. DiscountActivity
 * calls setImmersionBar when this page is selected.
 */
package com.dorromex.juhuishop.ui.mine.discount.shop

import android.content.Context
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment

class ShopFragment : BaseLazyFragment<ShopContract.Present>(), ShopContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun useImmersionBar(): Boolean {//是否使用沉浸式
        return true
    }

    private var mNowTab: Int = 0
    var status = "0"

    override fun getMPresenter(): ShopContract.Present {
        // Each call builds a new presenter and attaches this fragment as its view.
        var mPresenter = ShopPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shop
    }

    override fun initAll() {
        // Requires arguments from getInstance; a fragment made without them throws here.
        mNowTab = arguments!!.getInt("tab")
        if (mNowTab == 0) {
            status = "0"
        }
    }

    override fun processLogic() {
    }

    override fun loadData(isRefresh: Boolean) {

    }

    override fun setListener() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    fun setImmersionBar() {
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.init()
    }
    companion object {
        /**
         * Puts the tab under "tab" for initAll to read.
         */
        fun getInstance(tab: Int): ShopFragment {
            val fragment = ShopFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
