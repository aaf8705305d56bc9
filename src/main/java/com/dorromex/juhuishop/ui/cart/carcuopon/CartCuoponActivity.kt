/*
 * Shows the cart's coupons in a bottom-anchored, full-width window with pull-to-refresh and paged
 * loading. processLogic asks the presenter for page 1, and each page arrives in
 * onGetCouponListSuccess. That method appends the page to data, builds the adapter on first use
 * and wires refresh, load-more and item clicks. Claiming a coupon goes through get_coupon and, on
 * success, reloads from page 1, while other coupons open GoUseActivity instead. The page counter p
 * is shared by the listeners, the claim callback and the list callback.
 */
package com.dorromex.juhuishop.ui.cart.carcuopon

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseActivity
import com.dorromex.juhuishop.ui.index.good.GoUseSuccessBean
import com.dorromex.juhuishop.ui.mine.browse.CouponAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_cartcuopon.*

class CartCuoponActivity : BaseActivity<CartCuoponContract.Presenter>(), CartCuoponContract.View {
    lateinit var adapter: CouponAdapter
    // Every loaded page accumulated in order; the adapter is handed this same list after each
    // load.
    private var data = arrayListOf<CouponCoreBean>()
    // Close animation resources read from the theme in initLogic and replayed in finish; 0 when
    // the theme defines none.
    protected var activityCloseEnterAnimation: Int = 0
    protected var activityCloseExitAnimation: Int = 0
    var c_id = ""
    var store_id = ""
    // Page last requested; 1 means the list restarts from the top.
    private var p = 1

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        // Page 1 is the first load, a pull-to-refresh or the reload after a claim, so earlier
        // items are cleared before the new ones are appended and load-more is opened again.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
            refresh_layout.setNoMoreData(false)
        }
        // A page shorter than 10 items is taken as the last: for example, page 3 returning 4 items
        // stops load-more until a page-1 load reopens it.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is created and attached only on the first successful load; later loads reuse
        // it.
        val firstLoad = !::adapter.isInitialized
        if (firstLoad) adapter = CouponAdapter()
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

        // Set again after every load; load-more advances p before requesting, and refresh resets
        // it to 1.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.getCouponList(c_id, p, store_id)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getCouponList(c_id, p, store_id)
            }

        })

        if (firstLoad) {
            recycler_view.layoutManager = LinearLayoutManager(mContext)
            recycler_view.adapter = adapter
        }
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_get -> {
                    // An is_get of 0 claims the coupon; any other value opens GoUseActivity with
                    // the coupon id.
                    if (data[i].is_get == 0) {
                        data[i].id?.let { mPresenter.get_coupon(it) }
                    } else {
                        mContext.startActivity(Intent(mContext, GoUseActivity::class.java).apply {
                            putExtra("coupon_id",this@CartCuoponActivity.data[i].id)
                        })
                    }
                }
            }
        }
    }

    override fun onGetCouponSuccess(info: String) {
        showToast(info)
        // Reloads from page 1 so the claimed state is refreshed.
        p = 1
        mPresenter.getCouponList(c_id, p, store_id)
    }

    override fun getContext(): Context = mContext

    override fun finish() {
        super.finish()
        overridePendingTransition(activityCloseEnterAnimation, activityCloseExitAnimation)
    }

    override fun getMPresenter(): CartCuoponContract.Presenter
        = CartCouponPresenter().apply {
            attachView(this@CartCuoponActivity)
        }

    override fun getLayoutRes(): Int = R.layout.activity_cartcuopon

    override fun initLogic() {
        // Resolves the activity's window animation style, then reads its close enter and exit
        // animations from it; each typed array is recycled after reading.
        val windowStyle = theme.obtainStyledAttributes(intArrayOf(android.R.attr.windowAnimationStyle))
        val windowAnimationStyle = windowStyle.getResourceId(0, 0)

        windowStyle.recycle()
        val animStyle = theme.obtainStyledAttributes(
            windowAnimationStyle, intArrayOf(
                android.R.attr.activityCloseEnterAnimation, android.R.attr
                    .activityCloseExitAnimation
            )
        )
        activityCloseEnterAnimation = animStyle.getResourceId(0, 0)
        activityCloseExitAnimation = animStyle.getResourceId(1, 0)

        animStyle.recycle()
        // Anchors the window at the bottom of the screen and stretches it to full width.
        window.setGravity(Gravity.BOTTOM)
        val wl = window.attributes
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = wl
        // store_id comes from the launching intent; c_id is sent as it stands.
        store_id = intent.getStringExtra("store_id")
    }

    override fun useImmersionBar(): Boolean = true

    override fun setListener() {
        tv_finish.setOnClickListener {
            finish()
        }
        iv_close.setOnClickListener {
            finish()
        }

    }

    override fun processLogic() {
        mPresenter.getCouponList(c_id, p, store_id)
    }
}
