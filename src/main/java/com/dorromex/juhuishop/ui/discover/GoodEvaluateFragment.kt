/*
 * Shows a paged list of evaluations for one item, whose id is read from the fragment's arguments.
 * processLogic requests page p, wires pull-to-refresh (p back to 1) and load-more (p plus 1), and
 * sets up the list with CommodityEvaluateAdapter. The presenter delivers each page to getDataList.
 * getDataList uses the shared p to decide whether to replace or append to data, then switches
 * between the list and the empty layout.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.index.good.BuyClubBean
import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean
import com.dorromex.juhuishop.ui.index.good.CommodityEvaluateAdapter
import com.dorromex.juhuishop.ui.index.good.CommodityEvaluateBean
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseSuccessBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailContract
import com.dorromex.juhuishop.ui.index.good.GoodDetailPresenter
import com.dorromex.juhuishop.ui.index.good.JoinItemInfoBean
import com.dorromex.juhuishop.ui.index.good.MyCouponBean
import com.dorromex.juhuishop.ui.index.good.OrderAlertBean
import com.dorromex.juhuishop.ui.index.good.OrderBean
import com.dorromex.juhuishop.ui.index.good.SkillItemInfoBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_good_evaluate.*

class GoodEvaluateFragment : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {
    // Holds every page received so far; getDataList clears it on page 1, appends otherwise, and
    // hands the whole list to the adapter.
    private val data = ArrayList<CommodityEvaluateBean>()
    // Current page, starting at 1; onRefresh resets it and onLoadMore increments it before each
    // request, and getDataList reads it to decide whether to clear.
    var p: Int = 1
    // Item id taken from the "id" argument and sent with every page request.
    var id: String = ""
    // Assigned in processLogic after the first request is issued; getDataList reads it.
    private lateinit var adapter: CommodityEvaluateAdapter

    override fun useImmersionBar(): Boolean {

        return true
    }

    override fun onFavItemSuccess(info: String, type: String) {
    }

    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun loadData(isVisibleToUser: Boolean) {
    }

    override fun initAll() {
    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
    }

    // Each call builds a new GoodDetailPresenter and attaches this fragment as its view, so the
    // initial load, refreshes and load-mores each go through a separate instance.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val mGoodDetailPresenter = GoodDetailPresenter()
        mGoodDetailPresenter.attachView(this)
        return  mGoodDetailPresenter
    }

    override fun setListener() {
    }

    override fun processLogic() {
        // Both !! operators throw if the fragment has no arguments or no "id" string.
        id = arguments!!.getString("id")!!

        // Requests page 1, the initial value of p.
        getMPresenter().getDataList(p,id)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // After pages 1 to 3 are loaded, refreshing sets p to 1, so getDataList drops
                // those three pages before adding the new first page.
                p=1
                getMPresenter().getDataList(p,id)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number advances before the request, so page 2 follows page 1.
                p=p+1
                getMPresenter().getDataList(p,id)
            }
        })
        adapter = CommodityEvaluateAdapter()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        // Clearing focus and making the list non-focusable keeps it from taking focus when it is
        // shown.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_good_evaluate
    }


    // Receives one page of results from the presenter.
    override fun getDataList(list: List<CommodityEvaluateBean>) {
        // Page 1 means a first load or a refresh, so old rows are dropped and the refresh
        // indicator is stopped.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 rows is treated as the last one. For example, 7 rows or an empty
        // page turns off load-more, while exactly 10 rows leaves it on even if nothing follows.
        if (list.size  < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        // The adapter always gets the full accumulated list, not just the new page.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // The empty layout appears only when no rows have accumulated at all, for example when
        // page 1 comes back empty.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }
    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
    }
}
