/*
 * Shows a paged list of coupons for the c_id passed in the fragment arguments, and lets the user
 * claim a coupon or open it for use. processLogic asks a GoodDetailPresenter for page 1, and the
 * presenter answers through onGetCouponListSuccess. That callback merges each page into the shared
 * data list, switches between the list and the empty view, and sets up refresh, load-more and item
 * clicks. pageIndex is state shared by all of these: refresh and a successful claim reset it to 1,
 * load-more increments it, and the callback reads it to choose between replacing and appending.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.index.good.BuyClubBean
import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean
import com.dorromex.juhuishop.ui.index.good.CommodityEvaluateBean
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseActivity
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
import com.dorromex.juhuishop.ui.mine.browse.CouponAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_goupon.*

class CouponFragment : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {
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


    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddShopCartSuccess(info: String) {
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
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

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
    }

    override fun onFavItemSuccess(info: String, type: String) {
    }


    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    override fun getMPresenter(): GoodDetailContract.Presenter {
        // Builds a new presenter and attaches this fragment as its view, so the presenter's
        // results arrive in the callbacks of this class.
        return GoodDetailPresenter().apply { attachView(this@CouponFragment) }
    }

    override fun getContext(): Context {
        // Returns mContext from the base class. The same context is used for the layout manager
        // and for starting GoUseActivity.
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_goupon
    }
    
    private lateinit var c_id: String
    // Page number of the latest request. A value of 1 makes the next result replace the list, and
    // any higher value makes it append.
    private var pageIndex = 1
    lateinit var adapter: CouponAdapter
    // Holds every coupon loaded so far, across all pages. The adapter is given this same list, and
    // item clicks index into it by position.
    private var data = ArrayList<CouponCoreBean>()

    override fun processLogic() {
        val bundle = arguments
        c_id = bundle!!.getString("c_id")
        Log.i(">>>>c_id",c_id)
        // Only the first page is requested here. Later requests come from the refresh and
        // load-more listener and from onGetCouponSuccess.
        mPresenter.getCouponList(c_id, pageIndex)
    }

    // Called for every page. Page 1 replaces the list, ends the refresh and opens load-more
    // again. Later pages are appended to what is already held.
    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        //如果是刷新的话，我们先把没用的移除掉
        if(pageIndex==1){
            data.clear()
            refresh_layout.finishRefresh()
            refresh_layout.setNoMoreData(false)
        }
        // A page with fewer than 10 items closes load-more. Example: page 1 returns 10 items,
        // load-more requests page 2, and page 2 returns 4, so data holds 14 and no further loads
        // are offered. This check runs after setNoMoreData(false), so a short first page still
        // closes load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and given the whole accumulated list on each callback, so the
        // view shows every page loaded so far.
        if (!::adapter.isInitialized) {
            adapter=CouponAdapter()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
        // Registered again on every callback, with each new listener replacing the previous one.
        // Both handlers read the shared pageIndex and c_id.
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                pageIndex++
                mPresenter.getCouponList(c_id, pageIndex)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex=1
                mPresenter.getCouponList(c_id, pageIndex)
            }
        })
        // The layout manager and adapter are attached only when the recycler does not already hold
        // this adapter, which avoids resetting the layout on each later page.
        if (recycler_view.adapter !== adapter) {
            recycler_view.layoutManager=LinearLayoutManager(mContext)
            recycler_view.adapter=adapter
        }
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_get -> {
                    // An is_get of 0 claims the coupon through get_coupon, and a successful claim
                    // reloads page 1. Any other value opens GoUseActivity with the coupon id under
                    // "coupon_id".
                    if (data[position].is_get == 0) {
                        //未领取
                        data[position].id?.let { mPresenter.get_coupon(it) }
                    } else {
                        //跳转去使用
                        val intent = Intent(mContext, GoUseActivity::class.java)
                        intent.putExtra("coupon_id", data[position].id)
                        mContext.startActivity(intent)
                    }
                }
            }
        }
    }

    // Reloads from page 1 so the list reflects the claimed coupon. Page 1 clears data first.
    override fun onGetCouponSuccess(info: String) {
        showToast(info)
        pageIndex=1
        mPresenter.getCouponList(c_id, pageIndex)
    }

    override fun setListener() {

    }

    override fun initAll() {
    }

    override fun loadData(isVisibleToUser: Boolean) {

    }

    override fun onResume() {
        super.onResume()
    }

    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


}
