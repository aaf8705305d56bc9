/*
 * Shows stores filtered by a price passed in the fragment arguments, in a two-column grid with
 * pull-to-refresh and paged loading. processLogic reads store_id and price, then takes one of two
 * paths. With a non-empty store_id it asks the presenter for page p through getFindStore and
 * installs handlers that reset or advance p. Otherwise it makes one unpaged getHomeSearch request.
 * Results come back through the view callbacks, which append to recommendBeanList, end the refresh
 * or load-more state and switch between the grid and the empty layout, while onError undoes a
 * failed page step.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.FindStoreAdapter
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_commodity.*

class PriceFragment : BaseLazyFragment<DiscoverContract.Presenter>(),
    DiscoverContract.View {


    // The presenter is created with this fragment attached as its view, so every response arrives
    // through the callbacks below.
    override fun getMPresenter(): DiscoverContract.Presenter
        = DiscoverPresenter().apply { attachView(this@PriceFragment) }

    override fun getContext(): Context
        = mContext

    lateinit var recommendAdapter: FindStoreAdapter
    // Rows from all loaded pages; the adapter is given this same list after each response.
    var recommendBeanList: ArrayList<GetFindStoreBean> = ArrayList()
    // Current page, starting at 1; onLoadMore raises it before requesting and onRefresh sets it
    // back to 1.
    var p = 1
    // Both values are read from the arguments bundle in processLogic; an empty store_id selects
    // the search path.
    var store_id=""
    var price=""
    override fun getLayoutRes(): Int {
        return R.layout.fragment_commodity
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        // On the first page the old rows are dropped, so a refresh replaces the list instead of
        // appending to it.
        if (p == 1) {
            recommendBeanList.clear()
            refresh_layout!!.finishRefresh()
        }
        // A page shorter than 10 items means there is nothing more to load
        if (list.size < 10) {
            refresh_layout!!.finishLoadMoreWithNoMoreData()
        }
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        refresh_layout!!.finishLoadMore()
        // Shows the empty layout in place of the grid when no rows have been collected.
        if (recommendBeanList.size > 0) {
            recycler_view!!.visibility = View.VISIBLE
            layout_empty!!.visibility = View.GONE
        } else {
            recycler_view!!.visibility = View.GONE
            layout_empty!!.visibility = View.VISIBLE
        }
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        // Search results arrive in one response with no paging, so load-more is closed at once.
        refresh_layout!!.finishLoadMoreWithNoMoreData()
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        if (recommendBeanList.size > 0) {
            recycler_view!!.visibility = View.VISIBLE
            layout_empty!!.visibility = View.GONE
        } else {
            recycler_view!!.visibility = View.GONE
            layout_empty!!.visibility = View.VISIBLE
        }
    }

    override fun initAll() {

    }

    override fun onResume() {
        super.onResume()
    }
    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()

    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun loadData(firstLoad: Boolean) {
    }
    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onError() {
        // Steps back the page that onLoadMore advanced, so the next load-more asks for the same
        // page again; p is not lowered below 1.
        if (p > 1) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun onEmpty() {
    }
    override fun processLogic() {
        val bundle = arguments
        store_id = bundle!!.getString("store_id")
        price = bundle!!.getString("price")
        // Only the store path is paged, so only this branch installs the refresh and load-more
        // handlers.
        if (!StringUtils.isEmpty(store_id)) {
                    mPresenter.getFindStore(store_id,p,"","",price,"","")
            refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                // Each further scroll to the end requests the next page with the same store and
                // price.
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p++
                    mPresenter.getFindStore(store_id,p,"","",price,"","")
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Starting again from page 1 makes onGetFindStoreSuccess clear the collected
                    // rows before adding the new ones.
                    p=1
                    mPresenter.getFindStore(store_id,p,"","",price,"","")
                }
            })
        } else {
                mPresenter.getHomeSearch("","",price,"","")
        }


        recommendAdapter = FindStoreAdapter()
        // The list is laid out as a grid with two items per row.
        recycler_view.setLayoutManager(GridLayoutManager(mContext, 2))
        recycler_view.setAdapter(recommendAdapter)
        recycler_view.clearFocus()
        recycler_view.setFocusable(false)

    }


    override fun setListener() {

    }
    override fun useImmersionBar(): Boolean {
        return true
    }
    override fun onAttenStateSuccess(info: String) {
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onIndexSearchSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }
}
