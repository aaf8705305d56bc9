/*
 * Shows a paged list of goods for the coupon_id passed in the launching Intent, and opens
 * GoodDetailActivity for a tapped row. processLogic reads coupon_id and asks the presenter for
 * page 1. The refresh and load-more listener set in initLogic either resets p to 1 or increments
 * it, then repeats the same go_use request. The presenter answers through onGoUseSuccess, which
 * merges the page into data, settles the refresh footer, switches between the list and the empty
 * layout, and binds the adapter on the first reply. The state that p, coupon_id and data share
 * means adapter must be created in initLogic before the first reply arrives.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_go_use.*

/**
 *
 *代金券使用列表
 */
class GoUseActivity : BaseActivity<GoodDetailContract.Presenter>(), GoodDetailContract.View {


    // Created in initLogic and dereferenced in onGoUseSuccess, so it must exist before any page is
    // delivered.
    lateinit  var adapter: GoUseAdapter
    // Empty until processLogic copies the extra; every page request sends it.
    var coupon_id = ""
    // 1-based page number. onGoUseSuccess treats p == 1 as a refresh and drops the rows it held
    // before.
    var p = 1
    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_go_use
    }

    // Each call builds a new presenter and attaches this view to it.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val mPresenter = GoodDetailPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    override fun processLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "商品列表"
        // This must happen before go_use, because every request, including later pages, sends this
        // id.
        coupon_id=intent.getStringExtra("coupon_id")
        mPresenter.go_use(p,coupon_id)

    }

    override fun useImmersionBar(): Boolean {
        return true
    }
    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    override fun onFavItemSuccess(info: String, type: String) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun initLogic() {
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page. Because p is no longer 1, the reply is appended to data.
                p++
                mPresenter.go_use(p,coupon_id)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p back to 1 makes onGoUseSuccess clear data before adding the fresh
                // first page.
                p = 1
                mPresenter.go_use(p,coupon_id)

            }

        })
        adapter = GoUseAdapter()

    }

    override fun setListener() {
        image_back.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    // Rows gathered from all pages. The adapter is handed this same list, and the click handler
    // indexes into it.
    private  var data :ArrayList<GoUseSuccessBean> = ArrayList()
    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        if (p == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // fewer than a full page of 10 means there is nothing more to load
        if (list.size < 10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // For example, after a first page of 10, a second page of 4 leaves 14 rows and turns on
        // the no-more-data footer.
        data.addAll(list)
        adapter!!.setNewData(data)
        // Called on every reply, refresh included, so a pending load-more indicator is always
        // stopped.
        refresh_layout.finishLoadMore()
        // With zero rows in total, the empty layout replaces the list.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The layout manager and adapter are attached only on the first reply. Later replies only
        // refresh the data.
        if (recycler_view.adapter == null) {
            recycler_view.layoutManager = LinearLayoutManager(getMContext())
            recycler_view.adapter = adapter
        }
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        // The listener is set again on each reply and replaces the previous one. position matches
        // data because the adapter shows that list.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(getMContext(), GoodDetailActivity::class.java)
            intent.putExtra("id", data!![position].id)
            getMContext().startActivity(intent)
        }
    }
}
