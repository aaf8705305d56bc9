/*
 * Shows one store's product list in pages, backed by a pull-to-refresh and load-more layout.
 * processLogic reads the store id, builds the list adapter and asks the presenter for page p. The
 * presenter answers through onShopHomeListSuccess, which replaces or extends the shared data list
 * depending on p. Refresh resets p to 1 and load-more advances it. Tapping an item opens
 * GoodDetailActivity with that item's id. The adapter is created only in processLogic, so the list
 * callback and click handling rely on processLogic having run first.
 */
package com.dorromex.juhuishop.ui.cart

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.discover.BytwoBean
import com.dorromex.juhuishop.ui.discover.CatbyoneBean
import com.dorromex.juhuishop.ui.discover.ClassiComBean
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.ui.discover.DiscoverContract
import com.dorromex.juhuishop.ui.discover.DiscoverPresenter
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.IndexTwoBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.ui.discover.ShopTopInfoBean
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.mycollect.ShopHomeAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_shop_home.*

/**店铺首页商品列表（分页加载）
 */
class ShopHomeFragment : BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {
    // Current 1-based page number; onShopHomeListSuccess reads it to decide whether a response
    // replaces the list or is appended to it.
    private var p:Int=1
    // Filled from the "store_id" fragment argument in processLogic and reused for every page
    // request; it is lateinit, so reading it earlier throws.
    private lateinit var store_id: String
    lateinit var adapter: ShopHomeAdapter
    // Items from every page loaded so far; the click handler indexes it by adapter position, so it
    // must stay in the same order as the adapter's rows.
    private var data= arrayListOf<MyShopHomeListBean>()

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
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

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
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

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onIndexSearchSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }

    // Attaches this fragment as the presenter's view, so the presenter's results arrive in the
    // callback methods below.
    override fun getMPresenter(): DiscoverContract.Presenter {
        val mPresenter = DiscoverPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun initAll() {
    }

    override fun loadData(isRefresh: Boolean) {
    }

    override fun setListener() {

    }

    override fun processLogic() {
         // The !! throws if the fragment was created without an arguments bundle.
         store_id= arguments!!.getString("store_id")
        mPresenter.getShopHomeList(store_id,"",p)

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset before the request so the response is handled as page 1 and clears the old
                // items.
                p = 1
                mPresenter.getShopHomeList(store_id, "",p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advanced before requesting; for example, after pages 1 and 2 have loaded, this
                // asks for page 3.
                p++
                mPresenter.getShopHomeList(store_id, "",p)
            }
        })
        adapter=ShopHomeAdapter()
        recycler_view.layoutManager=LinearLayoutManager(mContext)
        recycler_view.adapter=adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false
        // The position is used to look up data rather than the adapter's own list; this works
        // because setNewData is always given this same data list.
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent=Intent(activity,GoodDetailActivity::class.java)
            intent.putExtra("id",data[position].id)
            mContext.startActivity(intent)
        }

    }
    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_shop_home
    }

    // Example: page 1 returns 10 items, so the old data is cleared, the refresh ends and data
    // holds 10. Page 2 then returns 4 items, which is fewer than 10, so load-more is marked as
    // having no more data and data grows to 14.
    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        if (p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one, and further load-more attempts
        // are stopped.
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        // Runs after every response, including a refresh, so any pending load-more indicator is
        // closed.
        refresh_layout.finishLoadMore()
        // Toggles between the list and the empty layout based on the total accumulated, not on
        // this page alone.
        if (data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onAttenStateSuccess(info: String) {
    }

    // Applies ImmersionBar's status bar styling to this fragment; useImmersionBar returning true
    // signals that this fragment uses it.
    fun setImmersionBar() {
            ImmersionBar.with(this).init()
    }
    override fun useImmersionBar(): Boolean {
        return true
    }
}
