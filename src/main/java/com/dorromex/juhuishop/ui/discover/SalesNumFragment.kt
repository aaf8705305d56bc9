/*
 * Shows a two-column grid of store goods loaded by one of two presenter queries, chosen from the
 * fragment arguments. An empty store_id runs a single home search by sales. Otherwise goods are
 * paged through getFindStore, with pull-to-refresh and load-more, and the current page is kept in
 * p. Results arrive in onGetFindStoreSuccess or onGetHomeSearchSuccess, which add them to
 * recommendBeanList, hand the list to the adapter and switch between the grid and the empty
 * layout. onError steps p back and stops the refresh and load-more indicators.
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

class SalesNumFragment : BaseLazyFragment<DiscoverContract.Presenter>(),DiscoverContract.View{
    // Page number starting at 1; load-more raises it before requesting, refresh resets it, and
    // onError lowers it again so a failed page is asked for once more.
    var p=1
    lateinit var recommendAdapter: FindStoreAdapter
    var store_id=""

    var sales=""



    // Items gathered across pages; in the store path it is cleared only when a page-1 result
    // arrives.
    var recommendBeanList = ArrayList<GetFindStoreBean>()
    override fun onAttenStateSuccess(info: String) {

    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }



    // The presenter is attached to this fragment so its result callbacks land in the overrides
    // below.
    override fun getMPresenter(): DiscoverContract.Presenter = DiscoverPresenter().apply {
        attachView(this@SalesNumFragment)
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }


    override fun getLayoutRes(): Int = R.layout.fragment_commodity


    override fun processLogic() {
        // Both values come from the fragment arguments, so the fragment must be created with an
        // arguments bundle.
        store_id= arguments!!.getString("store_id")
        sales=arguments!!.getString("sales")
        // Only the store query is paged; the home search is issued once and gets no refresh or
        // load-more listener.
        if (StringUtils.isEmpty(store_id)){
            mPresenter.getHomeSearch(sales,"","","","")
        }else{
            mPresenter.getFindStore(store_id,  p,"",sales,"","","")
            refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    p++
                    mPresenter.getFindStore(store_id, p,"",sales,"","","" )
                }

                override fun onRefresh(refreshLayout: RefreshLayout) {
                    p=1
                    mPresenter.getFindStore(store_id,  p,"",sales,"","","" )
                }

            })
        }


        // Two columns per row; clearing focus and making the grid unfocusable keeps it from taking
        // focus when shown.
        recommendAdapter = FindStoreAdapter()
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.adapter = recommendAdapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false


    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
            // Page 1 means a first load or a refresh, so older items are dropped before the new
            // ones are added.
            if (p==1){
                recommendBeanList.clear()
                refresh_layout.finishRefresh()
            }
            // A page with fewer than 10 items is taken as the last one: 7 items on page 3 turn off
            // further load-more, while exactly 10 still allow another request.
            if (list.size<10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        refresh_layout.finishLoadMore()
        // Visibility follows the whole gathered list, not just the latest page.
        if (recommendBeanList.size > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        // Results are added without clearing, so each call extends what is already shown.
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        if (recommendBeanList.size > 0) {
            recycler_view.setVisibility(View.VISIBLE);
            layout_empty.setVisibility(View.GONE);
        } else {
            recycler_view.setVisibility(View.GONE);
            layout_empty.setVisibility(View.VISIBLE);
        }
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {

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

    override fun setListener() {
    }

    override fun initAll() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onEmpty() {
    }

    override fun onError() {
        // Undoes the increment from onLoadMore: if page 3 fails, p goes back to 2 and the next
        // load-more asks for 3 again; page 1 is never lowered.
        if (p > 1) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun loadData(load: Boolean) {
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }




    // Sets up the status bar for this fragment through ImmersionBar.
    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

}
