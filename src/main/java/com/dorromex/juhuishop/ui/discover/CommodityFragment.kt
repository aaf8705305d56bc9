/*
 * Shows one store's commodities in a two-column grid that pages forward and re-sorts by one of
 * four header tabs. processLogic reads store_id from the fragment arguments and wires the refresh
 * layout and adapter, loadData sends the first request, and selectbtn changes the sort and asks
 * again. All requests go through mPresenter.getFindStore with the shared fields store_id, p and
 * the four sort values, so those fields must be set before the call. Results come back in
 * onGetFindStoreSuccess, which replaces or appends rows depending on p, or in onError, which
 * undoes a page step.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.FindStoreAdapter
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * Serves as the view for a DiscoverContract presenter; of its many callbacks,
 * onGetFindStoreSuccess and onError are the ones that drive this grid.
 */
class CommodityFragment : BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View{

    lateinit var recommendAdapter: FindStoreAdapter
    /**
     * Filled from the "store_id" argument in processLogic and sent with every getFindStore
     * request.
     */
    var store_id = ""
    /**
     * One-based page number. Refresh and every sort tab reset it to 1, load-more raises it, and
     * onError lowers it again so a failed page is asked for once more.
     */
    var p = 1
    var is_commodityRec = true//是否是综合排序
    /**
     * After any selectbtn call exactly one of is_store_recommend, sales_count, comment and price
     * is non-empty. This one is "2" while the combined sort is active and "" otherwise, and it
     * starts active.
     */
    var is_store_recommend = "2"//综合排序
    /**
     * Empty while inactive, otherwise "1" or "2"; repeated taps on the sales tab flip between the
     * two, and comment and price follow the same pattern on their own tabs.
     */
    var sales_count = ""//销量排序
    var comment: String = ""//评价排序
    var price: String = ""//价格排序
    var is_sales = false//销量
    var is_evaluates = false//评价
    var is_price = false//价格
    /**
     * Holds the rows of every page loaded so far for the current sort; the adapter is handed this
     * list.
     */
    var recommendBeanList = arrayListOf<GetFindStoreBean>()

    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Builds a new DiscoverPresenter and attaches this fragment as its view before returning it.
     */
    override fun getMPresenter(): DiscoverContract.Presenter {
        val presenter = DiscoverPresenter()
        presenter.attachView(this)
        return presenter
    }
    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {}
    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_layout_commodity
    }

    protected override fun initAll() {

    }

    protected override fun processLogic() {
        // The fragment cannot work without a store: a missing argument bundle throws here, and the
        // !! below throws if "store_id" is absent.
        val data = arguments ?: throw NullPointerException()
        store_id = data.getString("store_id")!!

        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Pull-to-refresh starts over at page 1 and keeps the current sort fields.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request; if the request fails, onError lowers it
                // back.
                p++
                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }
        })
        recommendAdapter = FindStoreAdapter()
        // Two items per row.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = GridLayoutManager(mContext, 2)
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = recommendAdapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).clearFocus()//重点！
        requireView().findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false//重点！


    }
    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {}
    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }
    override fun onAttenStateSuccess(info: String) {}
    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {}
    override fun onEmpty() {}
    /**
     * Undoes the load-more step so the next attempt asks for the same page. For example, a
     * load-more from page 3 sets p to 4, and a failure brings it back to 3. Page 1 is never
     * lowered.
     */
    override fun onError() {
        if (p > 1) p--
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
    }

    protected override fun setListener() {
        // The four header tabs call selectbtn with 1 to 4, matching tv_1 to tv_4 and iv_1 to iv_4.
        requireView().findViewById<LinearLayout>(R.id.ll_1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectbtn(1)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectbtn(2)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_3).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectbtn(3)
            }
        })

        requireView().findViewById<LinearLayout>(R.id.ll_4).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                selectbtn(4)
            }
        })
    }

    /**
     * Highlights the chosen tab's text, resets the other sort fields, sets p to 1 and sends a new
     * request. Tabs 2 to 4 toggle direction on repeated taps. For example, the first tap on sales
     * sets sales_count from "" to "1" with icon3, a second tap sets it to "2" with icon4, and a
     * third sets it back to "1". Choosing another tab in between clears sales_count, so the next
     * sales tap starts at "1" again. Any value of i outside 1 to 4 changes nothing.
     */
    fun selectbtn(i: Int) {
        when(i) {
            1 -> {
                //综合排序
                requireView().findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#ffdc3d27"))
                requireView().findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_4).setTextColor(Color.parseColor("#ff333333"))
                // Combined sort clears the other three fields and restarts paging.
                is_store_recommend = "2"; sales_count = ""; comment = ""; price = ""; p = 1

                requireView().findViewById<ImageView>(R.id.iv_1).setImageResource(R.mipmap.commodity_ranking_icon2)
                requireView().findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.commodity_ranking_icon5)
                requireView().findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.commodity_ranking_icon5)
                requireView().findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.commodity_ranking_icon5)
                // The request starts again from page 1 of the new sort.
                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }
            2 -> {
                requireView().findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#ffdc3d27"))
                requireView().findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_4).setTextColor(Color.parseColor("#ff333333"))
                // Clears the other fields but leaves sales_count alone, because the toggle below
                // reads its previous value.
                is_store_recommend = ""; comment = ""; price = ""; p = 1
                if (sales_count == "1"){
                    sales_count = "2"
                    requireView().findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.commodity_ranking_icon4)

                }else {
                    sales_count = "1"
                    requireView().findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.commodity_ranking_icon3)

                }
                // Inactive tabs get their resting icons: icon1 for the combined tab and icon5 for
                // the three sortable tabs.
                requireView().findViewById<ImageView>(R.id.iv_1).setImageResource(R.mipmap.commodity_ranking_icon1)
                requireView().findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.commodity_ranking_icon5)
                requireView().findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }
            3 -> {
                requireView().findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#ffdc3d27"))
                requireView().findViewById<TextView>(R.id.tv_4).setTextColor(Color.parseColor("#ff333333"))
                // Same as the sales tab, with comment kept so its direction can be toggled.
                is_store_recommend = ""; sales_count = ""; price = ""; p = 1
                if (comment == "1"){
                    comment = "2"
                    requireView().findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.commodity_ranking_icon4)

                }else {
                    comment = "1"
                    requireView().findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.commodity_ranking_icon3)

                }
                requireView().findViewById<ImageView>(R.id.iv_1).setImageResource(R.mipmap.commodity_ranking_icon1)
                requireView().findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.commodity_ranking_icon5)
                requireView().findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }
            4 -> {
                requireView().findViewById<TextView>(R.id.tv_1).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_2).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_3).setTextColor(Color.parseColor("#ff333333"))
                requireView().findViewById<TextView>(R.id.tv_4).setTextColor(Color.parseColor("#ffdc3d27"))
                // Same again, with price kept for the toggle.
                is_store_recommend = ""; sales_count = ""; comment = ""; p = 1
                if (price == "1"){
                    price = "2"
                    requireView().findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.commodity_ranking_icon4)
                }else {
                    price = "1"
                    requireView().findViewById<ImageView>(R.id.iv_4).setImageResource(R.mipmap.commodity_ranking_icon3)
                }
                requireView().findViewById<ImageView>(R.id.iv_1).setImageResource(R.mipmap.commodity_ranking_icon1)
                requireView().findViewById<ImageView>(R.id.iv_3).setImageResource(R.mipmap.commodity_ranking_icon5)
                requireView().findViewById<ImageView>(R.id.iv_2).setImageResource(R.mipmap.commodity_ranking_icon5)

                mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
            }
        }
    }

    /**
     * Whether rows are replaced or appended depends on p, so p must still match the page that was
     * requested when this runs.
     */
    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        // Page 1 is a fresh query after a refresh, first load or sort change, so earlier rows are
        // dropped instead of appended to, and load-more is opened again.
        if (p==1) {
            recommendBeanList.clear()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setNoMoreData(false)
        }
        // A page with fewer than 10 rows is taken as the last one, and load-more stops. For
        // example, 7 rows ends paging. A last page of exactly 10 rows leads to one more load-more
        // that returns 0 rows and then stops.
        if (list.size < 10){
            requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        recommendBeanList.addAll(list)
        // The whole accumulated list is handed to the adapter, not only the new page.
        recommendAdapter.setNewData(recommendBeanList)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The empty layout replaces the grid when no rows have been loaded for the current sort.
        if (recommendBeanList.size > 0){
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.layout_empty).visibility = View.GONE

        }else{
            requireView().findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }

    }

    /**
     * The first request uses whatever page and sort fields are current. On a fresh fragment that
     * is page 1 with the combined sort.
     */
    override fun loadData(isShow: Boolean) {
        mPresenter.getFindStore(store_id, p, is_store_recommend, sales_count, price, comment, "")
    }

    override fun onResume() {
        super.onResume()
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Applies ImmersionBar to this fragment with its default settings.
     */
    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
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

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onIndexSearchSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }
}
