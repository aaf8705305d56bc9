/*
 * Shows goods in a two-column grid, loaded through the discover presenter in one of two modes
 * picked from fragment arguments. A non-empty store_id starts a paged store query, with
 * pull-to-refresh and load-more wired to the page counter p. Otherwise a single home search runs
 * with the commodityRec text. Results come back through view callbacks, which add to
 * recommendBeanList, pass it to the adapter and switch between the grid and the empty layout. The
 * page counter is shared by the listeners, the store success callback and onError, which steps it
 * back after a failed load.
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

// 推荐 和 带搜索
class CommodityRecFragment: BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {
    override fun getMPresenter(): DiscoverContract.Presenter = DiscoverPresenter().apply { attachView(this@CommodityRecFragment) }

    override fun getLayoutRes(): Int = R.layout.fragment_commodity
    override fun getContext(): Context = mContext

    lateinit var recommendAdapter: FindStoreAdapter
    var recommendBeanList = ArrayList<GetFindStoreBean>()
    // Page number sent with getFindStore; the value 1 tells onGetFindStoreSuccess to replace the
    // list rather than append to it.
    var p = 1
    var commodityRec = ""
    var store_id = ""

    override fun loadData(isLoad: Boolean) {

    }

    override fun onEmpty() {

    }

    override fun onError() {
        // Undoes the load-more increment so the next load-more asks for the same page again; for
        // example, if page 3 fails, p goes back to 2 and the next load-more requests 3. Page 1 is
        // never lowered.
        if (p > 1) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun initAll() {

    }

    override fun setListener() {

    }

    override fun processLogic() {
        // Both keys are required: the !! operators throw if the bundle or either string is null.
        store_id = arguments!!.getString("store_id")!!
        commodityRec = arguments!!.getString("commodityRec")!!
        // An empty store_id picks search mode, which sends one request and registers no refresh or
        // load-more listener.
        if (!StringUtils.isEmpty(store_id)) {
            getMPresenter()?.getFindStore(store_id + "", p, commodityRec, "", "", "", "")
            refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // The page is raised before the request, and onError lowers it again if the
                    // request fails.
                    p++
                    getMPresenter()?.getFindStore(store_id, p, commodityRec, "", "", "", "")
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    // Going back to page 1 makes the success callback clear the old results.
                    p = 1
                    getMPresenter()?.getFindStore(store_id, p, commodityRec, "", "", "", "")
                }

            })
        }else{
            getMPresenter()?.getHomeSearch( commodityRec, "", "", "", "")
        }

        // The adapter is set after the first request is sent, so the success callbacks that read
        // it must run after this method returns.
        recommendAdapter = FindStoreAdapter()
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.adapter = recommendAdapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        // The first page replaces earlier results and ends the refresh animation.
        if (p == 1) {
            recommendBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items counts as the last one. For example, 7 items on page 3
        // mark no more data, so load-more stops.
        if (list.size < 10) {

            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        refresh_layout.finishLoadMore()
        if (recommendBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        // Search results are appended without clearing, and no refresh state is ended because
        // search mode has no listeners.
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        if (recommendBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {

    }

    override fun onAttenStateSuccess(info: String) {
        //关注成功
    }

    //推荐列表
    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {

    }

    override fun onResume() {
        super.onResume()
    }

    fun setImmersionBar() {
        // Applies the ImmersionBar default setup to this fragment; useImmersionBar returning true
        // signals that the base class should use it.
        with(ImmersionBar.with(this)) {
            init()
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        // This and the callbacks below throw NotImplementedError if the presenter ever calls them.
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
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
