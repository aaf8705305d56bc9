/*
 * Shows a payment-success screen that lists recommended goods in a two-column grid with
 * pull-to-refresh and load-more paging. processLogic asks the presenter for page 1, refresh resets
 * the page counter and load-more advances it, and the presenter answers through
 * onIndexRecommendItemSuccess. That callback reads the shared counter p to decide whether to clear
 * or append to the shared data list, so p must be set before each request. The back arrow opens
 * the order list instead of closing the screen.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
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
import com.dorromex.juhuishop.ui.index.RecommendAdapter
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_pay_sus.*

class PaySusActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {

    // Built inside the first recommendation callback, so it is not available until page data has
    // arrived.
    lateinit var recommendAdapter: RecommendAdapter

    // Page counter for the recommendation requests, starting at 1. The callback treats a value of
    // 1 as a fresh load.
    var p = 1
    // Holds every loaded page in order. Item clicks index into this list, so it must match what
    // the adapter shows.
    var data = ArrayList<RecommendBean>()
    lateinit var id: String

    override fun getLayoutRes(): Int {
        return R.layout.activity_pay_sus
    }

    // Lazy, so the presenter is created and attached to this view only on first access, for
    // example through getMPresenter.
    private val discoverPresenter by lazy {
        DiscoverPresenter().apply {
            attachView(this@PaySusActivity)
        }
    }

    override fun getMPresenter(): DiscoverContract.Presenter {
        return discoverPresenter
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initLogic() {
    }

    override fun processLogic() {
        tv_title.text = "支付成功"
        // Loads page 1 on start. Refresh and load-more send the same second argument.
        getMPresenter().indexRecommendItem(p,"1")
        refresh_layout.setOnRefreshLoadMoreListener(object :
            OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request so the callback sees p > 1 and appends. After
                // pages 1 and 2 have loaded, this requests page 3.
                p += 1
                getMPresenter().indexRecommendItem(p,"1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Reset to 1 so the callback clears the old items and ends the refresh animation.
                p = 1
                getMPresenter().indexRecommendItem(p,"1")
            }
        })
    }

    override fun setListener() {
        // Opens the order list with type "0" rather than finishing this screen.
        image_back.setOnClickListener { val intent = Intent(this, MyOrderActivity::class.java)
            intent.putExtra("type","0")
            startActivity(intent) }
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    // Hands the presenter the context held by BaseActivity.
    override fun getContext(): Context
        = mContext

    override fun onAttenStateSuccess(info: String) {
    }

    override  fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        // A value of 1 means a first load or a refresh, so earlier items are dropped before the
        // new page is added.
        if (p == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items on page 3
        // stops further load-more.
        if (list!!.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built on the first response and handed the whole accumulated list, so
        // earlier pages stay visible after a load-more.
        val firstResponse = !::recommendAdapter.isInitialized
        if (firstResponse) recommendAdapter = RecommendAdapter()
        data.addAll(list)
        recommendAdapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Switches between the grid and the empty layout based on the accumulated list. A refresh
        // that returns 0 items shows the empty layout.
        if (data.size>0){
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

        // The layout manager and adapter are attached only once. Later pages only replace the
        // adapter's data.
        if (firstResponse) {
            recycler_v.layoutManager = GridLayoutManager(mContext,2)
            recycler_v.adapter = recommendAdapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The listener is set again on every response. The clicked position is looked up in data
        // and its id is passed to the detail screen.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this,GoodDetailActivity::class.java)
            intent.putExtra("id",data[position].id)
            mContext.startActivity(intent)
        }
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onIndexSearchSuccess(str: String) {
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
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
}
