/*
 * Hosts five tabs. The selected tab's fragment class is handed to toggleFragment with the
 * container fl_content, and the Cart tab carries a badge with the cart count. initLogic starts a
 * location request, and the first fix is saved to preferences and stops the service. processLogic
 * shows tab 0 and loads the cart count. Later loads come from EventCustom events. The count
 * request goes through a MainPresenter that is created on first use and detached in onDestroy.
 */
package com.dorromex.juhuishop.ui

import android.support.v4.app.Fragment
import android.view.View
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.cart.CartFragment
import com.dorromex.juhuishop.ui.classify.ClassifyFragment
import com.dorromex.juhuishop.ui.discover.DiscoverFragment
import com.dorromex.juhuishop.ui.index.IndexFragment
import com.dorromex.juhuishop.ui.mine.MainBean
import com.dorromex.juhuishop.ui.mine.MineFragment
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.widget.EventCustom
import kotlinx.android.synthetic.main.activity_main.*
import org.simple.eventbus.Subscriber
import unnamed.MainContract
import unnamed.MainPresenter

/**
 * The launcher: the tabs Index, Classify, Discover, Cart and Mine, with the cart count on the Cart tab.
 */
class MainActivity : BaseActivity<BasePresent<BaseView>>(), MainContract.View {

    /** Each tab's fragment. */
    private val fragments: Array<Class<out Fragment>?> = arrayOf(
        IndexFragment::class.java, ClassifyFragment::class.java, DiscoverFragment::class.java, CartFragment::class.java, MineFragment::class.java
    )

    /**
     * Index i here matches index i in fragments, so the two lists must stay in the same order. The
     * list is lazy so the views are looked up only after the layout is set.
     */
    private val tabs by lazy { listOf(tab_index, tab_classify, tab_discover, tab_cart, tab_mine) }

    /**
     * Built and attached on first access. The detachView call in onDestroy also counts as an
     * access.
     */
    private val mainPresenter by lazy { MainPresenter(this).apply { attachView(this@MainActivity) } }

    /**
     * Stores the city twice, under city and city2, and stores the coordinates as strings. It then
     * stops the service, so each start saves one fix.
     */
    private val locationListener = object : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation) {
            PreferencesUtils.putString(mContext, "city", location.city)
            PreferencesUtils.putString(mContext, "city2", location.city)
            PreferencesUtils.putString(mContext, "latitude", location.latitude.toString())
            PreferencesUtils.putString(mContext, "longitude", location.longitude.toString())
            App.instance().locationService.stop()
        }
    }

    override fun getLayoutRes(): Int = R.layout.activity_main

    override fun getMPresenter(): BasePresent<BaseView>? = null

    override fun initLogic() {
        App.instance().locationService.registerListener(locationListener)
        App.instance().locationService.start()
    }

    override fun setListener() {
        // A click selects the tab and then marks its fragment visible so that it reloads.
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index); showingTab(index) } }
    }

    /** The tabs' fragments reload in setUserVisibleHint when shown. */
    private fun showingTab(index: Int) {
        // Runs any queued fragment transactions first, so the tag lookup below also finds a
        // fragment that selectTab has only just added.
        supportFragmentManager.executePendingTransactions()
        // The fragment is looked up with its class name as the tag. If none is found, nothing is
        // marked.
        fragments[index]?.let { supportFragmentManager.findFragmentByTag(it.name)?.userVisibleHint = true }
    }

    override fun processLogic() {
        selectTab(0)
        loadCartCount()
    }

    private fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab -> tab.isSelected = i == index }
        fragments[index]?.let { toggleFragment(it, R.id.fl_content, false) }
    }

    private fun loadCartCount() {
        // When logged out, the badge is treated as count 0 and hidden, and no request is made.
        if (!LoginUtils.isLogin()) return onCetCartCountSuccess(null)
        // Falls back to the fixed pair 39.92 and 116.46 when no location has been saved yet.
        mainPresenter.getCartCount(PreferencesUtils.getString(this, "latitude", "39.92"),
                PreferencesUtils.getString(this, "longitude", "116.46"))
    }

    override fun onCetCartCountSuccess(bean: MainBean?) {
        // A null bean, a missing count or text that is not a number all give 0. For example, "3"
        // shows 3 with the badge, and "abc" hides the badge.
        val count = bean?.cart_count?.toIntOrNull() ?: 0
        tv_cart_num.text = count.toString()
        tv_cart_num.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    override fun onFail(msg: String) = showToast(msg)

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // DIS switches to tab index 2 without the showingTab call that a click makes. Both cart
        // tags refresh the badge, and other tags are ignored.
        when (eventCustom.tag) {
            "DIS" -> selectTab(2)
            "CART_NUM", "UPDATE_SHOP_CART" -> loadCartCount()
        }
    }

    /**
     * Unregisters and stops location before detaching the presenter and calling super.
     */
    override fun onDestroy() {
        App.instance().locationService.unregisterListener(locationListener)
        App.instance().locationService.stop()
        mainPresenter.detachView()
        super.onDestroy()
    }
}
