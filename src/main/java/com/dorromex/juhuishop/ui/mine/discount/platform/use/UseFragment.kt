/*
 * A lazily loaded tab page that reads a tab index from its arguments and attaches a UsePresenter
 * it builds itself. getInstance writes the index and initAll reads it, so creation has to go
 * through getInstance. It shares the fragment_unused layout, and its loading, listener and error
 * hooks have empty bodies.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.use

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.CustomFragmentPagerAdapter

class UseFragment : BaseLazyFragment<UseContract.Present>(), UseContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    override fun onResume() {
        super.onResume()
    }

    private var mNowTab: Int = 0
    private var fragments: Array<Fragment>? = null
    private var adapter: CustomFragmentPagerAdapter? = null
    var status = "0"

    /**
     * Builds a new presenter and attaches this fragment as its view before returning it.
     */
    override fun getMPresenter(): UseContract.Present {
        var mPresenter = UsePresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_unused
    }

    override fun initAll() {
        // The !! throws when arguments is null, for example if the fragment was constructed
        // without getInstance.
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

    companion object {
        fun getInstance(tab: Int): UseFragment {
            val fragment = UseFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
