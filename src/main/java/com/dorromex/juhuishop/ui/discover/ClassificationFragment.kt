/*
 * Shows a store's product categories as a paged, pull-to-refresh list and opens a search-results
 * screen when a category is tapped. processLogic reads the store id from the fragment arguments
 * and requests page 1 through the presenter. It then wires the refresh and load-more gestures to
 * request again with a reset or incremented page counter. Results arrive in
 * onShopClassiComSuccess, which merges them into the shared data list, updates the adapter and
 * refresh layout, and switches between the list and the empty view. The page counter p is shared
 * between the listeners and that callback, so it must already hold the requested page when the
 * response comes back.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.index.search.searchresult.SearchResultActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_classification.*

class ClassificationFragment : BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {
    // Page number of the latest request, starting at 1; onShopClassiComSuccess reads it to decide
    // whether a response replaces or extends the list.
    private var p=1
    // Holds every category loaded so far across pages; the adapter is handed this same list after
    // each response.
    private val data=ArrayList<ClassiComBean>()
    override fun getLayoutRes(): Int {
        return R.layout.fragment_classification
    }
    // Assigned from the arguments in processLogic before the first request, so reading it earlier
    // throws.
    private lateinit var store_id: String
    override fun useImmersionBar(): Boolean {
        return true
    }
    override fun initAll() {    }

    override fun setListener() {
    }

    override fun loadData(visible: Boolean) {
    }

    override fun onAttenStateSuccess(info: String) {
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
    }

    override fun getMPresenter(): DiscoverContract.Presenter {
        // The presenter is created with this fragment attached as its view, so its results come
        // back through the callbacks in this class.
        return DiscoverPresenter().apply{ attachView(this@ClassificationFragment) }
    }
    override fun processLogic() {
        // Fails if the fragment was created without arguments; this "store_id" is reused for every
        // page request and for each category tap.
        store_id= arguments!!.getString("store_id")
        mPresenter.shopClassiCom(p,store_id)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is advanced before the request so that the response is appended; after
                // pages 1 and 2 are loaded, this asks for page 3.
                p++
                mPresenter.shopClassiCom(p,store_id)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the next response clear data before adding to it, so a
                // refresh replaces the list.
                p=1
                mPresenter.shopClassiCom(p,store_id)
            }
        })
        adapter =  ClassificationAdapter()
        adapter.callback = (object : ClassificationAdapter.BrowseAdapterSelection {
            // Opens search results scoped to this store and the tapped category, passing the
            // category name as the keyword and "shop" as the jump type.
            override fun onCallBack(storeId: String, id: String,name:String) {
                val intent = Intent(getActivity(), SearchResultActivity::class.java)
                intent.putExtra("store_id", storeId)
                intent.putExtra("store_cid", id)
                intent.putExtra("keyword", name)
                intent.putExtra("jumptype","shop")
                startActivity(intent)
            }
        })
        adapter.store_id=store_id
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        // Removes focus from the list and stops it from taking focus.
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
    }
    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        // Only a first-page response discards the old items and ends the refresh animation;
        // responses for later pages are appended.
        if (p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // a page shorter than 10 items means there is nothing more to load
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Shows the list when at least one item is loaded and otherwise shows the empty-state
        // layout, so an empty first page hides the list.
        if (data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }
    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }
    override fun onResume() {
        super.onResume()
    }
    lateinit var adapter: ClassificationAdapter
    // Returns mContext, which is set by the base fragment.
    override fun getContext(): Context {
        return mContext
    }
    fun setImmersionBar() {
        ImmersionBar.with(this)
            .init()
    }

    override fun onIndexSearchSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }
    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }
}
