/*
 * Shows stores in a two-column grid, loaded through the discover presenter using the evaluate
 * value from the fragment arguments. With a non-empty store_id it pages through getFindStore, and
 * pull-to-refresh or load-more adjusts the page counter p before each request. Without a store_id
 * it makes a single getHomeSearch call and sets no paging listener. Results arrive in
 * onGetFindStoreSuccess or onGetHomeSearchSuccess, which append to recommendBeanList, pass it to
 * the adapter and switch between the grid and the empty layout.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.os.Bundle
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

/**
 * Lists stores filtered by evaluation; without a store id it falls back to a home search.
 **/
class EvaluateFragment : BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {
    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }




    override fun getMPresenter(): DiscoverContract.Presenter {
        var mPresenter = DiscoverPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }
    lateinit var recommendAdapter: FindStoreAdapter
    // Holds every page loaded so far, and the adapter is given this same list on each success.
    var recommendBeanList = ArrayList<GetFindStoreBean>()
    // Page number for getFindStore, starting at 1. Load-more raises it, refresh resets it and
    // onError lowers it.
    var p=1;
    var store_id="";
    var evaluate="";
    override fun setListener() {
    }

    override fun processLogic() {
        var bundle: Bundle = arguments!!
        store_id = bundle.getString("store_id")
        evaluate = bundle.getString("evaluate")

        // store_id selects the mode. A non-empty id gives paged store results, and an empty one
        // gives a single home search.
        if(!StringUtils.isEmpty(store_id)){
            mPresenter.getFindStore(store_id, p, "", "","", evaluate,"")
            refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p+=1
                    mPresenter.getFindStore(store_id, p, "", "","", evaluate,"")
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p=1
                    mPresenter.getFindStore(store_id, p, "", "","", evaluate,"")
                }
            })

        }else{
            // Only evaluate is sent here, and no refresh or load-more listener is set, so this
            // mode loads once.
            mPresenter.getHomeSearch("", "","", evaluate,"")
        }


        recommendAdapter = FindStoreAdapter()
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.adapter = recommendAdapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun loadData(isVisibleToUser: Boolean) {
    }

    override fun getContext(): Context? {
        return getMContext()
    }

    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_commodity
    }

    override fun initAll() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
        // Reverts the page raised by onLoadMore so the next load-more asks for the same page
        // again, and page 1 is never lowered. For example, a failed load of page 3 leaves p at 2.
        if (p > 1) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        // Page 1 means a first load or a refresh, so earlier pages are discarded before the new
        // ones are appended.
        if (p == 1) {
            recommendBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // Fewer than 10 items is taken as the last page. For example, 7 items on page 3 ends
        // loading with no more data, while exactly 10 leaves load-more open.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        refresh_layout.finishLoadMore()
        // Shows the grid when any store is loaded, otherwise the empty layout.
        if (recommendBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        // Nothing clears the list here, so each search result is appended to what is already
        // shown.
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

    override fun onAttenStateSuccess(info: String) {
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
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

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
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

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }
}
