/*
 * Shows a city-based ("同城") store screen: a header with the city, an unread-message badge and a
 * search hint, then an ad banner, a category grid, a horizontal market strip and a paged,
 * followable store list. Each onResume rebuilds the store-list adapter and asks the presenter for
 * the banner and category data, page 1 of stores for the current city, the search hint and, when
 * logged in, the user info. The presenter answers through the View callbacks. The fields p and
 * city feed every shopList request, and data collects stores across pages. The city comes from the
 * "city2" preference, read at setup and again after SelectCityActivity returns.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.discover.selectcity.SelectCityActivity
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.ArticleActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.browse.AdveAdapter
import com.dorromex.juhuishop.ui.mine.browse.DiscoverAdapter
import com.dorromex.juhuishop.ui.mine.browse.MarketAdapter
import com.dorromex.juhuishop.ui.other.GlideImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_discover.*

/**
 * 同城
 * A simple [Fragment] subclass.
 */
class DiscoverFragment : BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {

    // Set to the last tapped child position; the code here only writes it.
    private var pos: Int = 0

    // Current 1-based page, read when a shop-list response arrives to choose between replacing and
    // appending.
    private var p = 1

    // Backing list handed to the adapter, so adapter positions index straight into it.
    private var data = ArrayList<DiscoverBean.StoreInfoBean>()

    lateinit var adapter: DiscoverAdapter

    lateinit var adveAdapter: AdveAdapter

    lateinit var marketAdapter: MarketAdapter



    // Search hint from indexSearch, forwarded to SearchActivity.
    var searchInfo = ""

    // Empty until read from preferences; passed to every shopList request.
    var city = ""


    override fun getLayoutRes(): Int {
      return R.layout.fragment_discover
    }

    override fun initAll() {
    }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    override fun loadData(force: Boolean) {

    }

    // Reapplies the immersion bar each time this tab becomes visible to the user.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            //开启
            setImmersionBar()

        }

    }


    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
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

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }


    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    // Creates the presenter and attaches this fragment as its view in one step.
    override fun getMPresenter(): DiscoverContract.Presenter {


        return DiscoverPresenter().apply { attachView(this@DiscoverFragment) }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getContext(): Context = this@DiscoverFragment.mContext

    // Any exception while reading or showing the city is swallowed, and city keeps its previous
    // value.
    override fun setListener() {
        tv_title.text ="同城"


        try {
            city= PreferencesUtils.getString(mContext,"city2")
            Log.i(">>>>city", "城市="+city)

            tv_city.text=city
        }catch (e:Exception){

        }



        //消息
        iv_message.setOnClickListener {
            startActivity(Intent(mContext, MessageActivity::class.java))
        }

        //城市
        ll_city.setOnClickListener {
            var intent = Intent(mContext, SelectCityActivity::class.java)
            // The result is handled in onActivityResult, which needs SELECTCITYCODE as both the
            // request code and the result code.
            startActivityForResult(intent, SELECTCITYCODE)

        }

        //动态
        lin_dynamic.setOnClickListener {
            startActivity(Intent(mContext, StoreDynamicActivity::class.java))
        }


        //搜索
        ll.setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra("store_id", "")
            intent.putExtra("searchInfo", searchInfo)
            startActivity(intent)
        }
    }



    // Shows the hint and keeps it so the search launcher can pass it on.
    override fun onIndexSearchSuccess(str: String) {
        search.text = str

        searchInfo=str
    }

    // A new layout manager and adapter are set on every resume, before any request, because the
    // shop-list callback uses the lateinit adapter.
    override fun onResume() {
        super.onResume()
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        adapter= DiscoverAdapter()
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable=false

        mPresenter.shopToPhaseList()
        // Resetting to page 1 makes the response replace the list instead of appending to it.
        p = 1
        mPresenter.shopList(p,city)

        mPresenter.indexSearch()



        //刷新
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.shopList(p,city)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.shopList(p,city)
            }
        })

        // The adapter reports a goods id, which opens its detail screen.
        adapter.callback = (object : DiscoverAdapter.BrowseAdapterSelection {
            override fun onCallBack(id: String) {
                val intent = Intent(mContext, GoodDetailActivity::class.java)
                intent.putExtra("id", id)
                startActivity(intent)
            }

        })

        // The position indexes data, the same list the adapter shows.
        adapter.setOnItemChildClickListener { _, view, position ->

            pos=position

            when(view.id){
                R.id.tv_atten->{

                    // is_follow 0 sends action "1" and 1 sends "2"; any other value sends nothing,
                    // and a null store_id skips the request.
                    if (data[position].is_follow()==0){
                        data[position].store_id?.let { mPresenter.attenState("1", it) }
                    }else if (data[position].is_follow()==1){
                        data[position].store_id?.let { mPresenter.attenState("2", it) }
                    }

                }

                R.id.ll_store->{
                    val intent = Intent(activity, DiscoverShopActivity::class.java)
                    intent.putExtra("store_id",data[position].store_id)
                    startActivity(intent)
                }
            }

        }


        // User info, and with it the unread badge, is only requested for a logged-in user.
        if (LoginUtils.isLogin()){

            mPresenter.userInfo()
        }




    }


    // Reloads page 1 so the list shows the changed follow state.
    override fun onAttenStateSuccess(info: String) {
        showToast(info)

        p = 1
        mPresenter.shopList(p,city)
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        // The badge is hidden for an empty count or "0"; otherwise it shows the raw string, e.g.
        // "3".
        if (StringUtils.isEmpty(bean.noread_message)||"0".equals(bean.noread_message)){
            tv_dis_num.visibility = View.GONE
        }else{
            tv_dis_num.visibility = View.VISIBLE
            tv_dis_num.text = bean.noread_message
        }
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }


    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {

        // Page 1 comes from a refresh, a city change, a return to the tab or a follow change, so
        // the list is cleared, the response replaces it instead of being appended and load-more
        // is opened again.
        if (p==1){
            data.clear()

            refresh_layout.finishRefresh()
            refresh_layout.setNoMoreData(false)
        }

        // The dynamic entry is shown only when follow_status is 1.
        if (bean!!.follow_status==1){
            lin_dynamic.visibility=View.VISIBLE
        }else{
            lin_dynamic.visibility=View.GONE
        }

        val storeinfolist = bean.store_info!!

        // A page with fewer than 10 stores is treated as the last one. For example, page 2
        // returning 7 stores closes load-more. A full page of 10 leaves it open, and the next,
        // shorter page closes it.
        if (storeinfolist.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        data.addAll(bean.store_info!!)
        // The same list instance is passed on every response, holding all pages loaded so far.
        adapter.setNewData(data)

        // Runs for every response, so the load-more spinner stops on page 1 as well.
        refresh_layout.finishLoadMore()



        // The empty layout replaces the list only when no stores have been loaded at all.
        if (data.size>0){
            recycler_view.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE

        }else{
            recycler_view.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE


        }




    }

    // Image URLs for the banner, rebuilt in ad order on each response.
    var bannerList: ArrayList<String> = ArrayList()

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        //广告
        bannerList.clear()
        // Inside the loop, bean names each ad entry; after the loop it again means the response.
        for (bean in bean!!.ad!!) {
            bannerList.add(bean.image!!)
        }

        // Clips the banner to a rectangle with 20-pixel rounded corners.
        banner.setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 20f)
            }
        })
        banner.setClipToOutline(true)  //显示圆角
        //设置图片加载器
        banner.setImages(bannerList).setImageLoader(GlideImageLoader()).setOnBannerListener(object : OnBannerListener {
            // The position indexes bean.ad directly, which works because bannerList was filled in
            // the same order.
            override fun OnBannerClick(position: Int) {
                // Type "2" opens goods detail, "3" opens an article page built from
                // UrlUtils.articleInfo plus item_id, and "1" opens the link in a browser; other
                // types do nothing.
                if (bean.ad!![position].item_type.equals("2")) {
                    val intent = Intent(mContext, GoodDetailActivity::class.java)
                    intent.putExtra("id", bean.ad!![position].item_id)
                    mContext.startActivity(intent)
                } else if (bean.ad!![position].item_type.equals("3")) {

                    val intent = Intent(mContext, ArticleActivity::class.java)
                    intent.putExtra("title", bean.ad!![position].title)
                    intent.putExtra("link", UrlUtils.articleInfo + bean.ad!![position].item_id)
                    mContext.startActivity(intent)

                } else if (bean.ad!![position].item_type.equals("1")) {
                    if (!bean.ad!![position].link!!.contains("http")) {
                        var intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        content_url = Uri.parse("http://www." + bean.ad!![position].link)
                        intent.data = content_url
                        startActivity(intent)
                    } else {
                        var intent = Intent()
                        intent.action = Intent.ACTION_VIEW
                        content_url = Uri.parse(bean.ad!![position].link)
                        intent.data = content_url
                        startActivity(intent)
                    }

                }
            }
        }).start()

        //广告位
        if (!StringUtils.isEmpty(bean.cate)) {
            adveAdapter = AdveAdapter()
            adveAdapter.setNewData(bean.cate)
            // Lays categories out five per row.
            recycler_adve_commodity.layoutManager = GridLayoutManager(mContext, 5)
            recycler_adve_commodity.adapter = adveAdapter
            recycler_adve_commodity.clearFocus()
            recycler_adve_commodity.isFocusable=false


            adveAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, DiscoverDelInfoActivity::class.java)
                // The index is sent as a string, so the third entry sends "2".
                intent.putExtra("pos", "" + position)
                intent.putExtra("title", bean.cate!![position].name)
                mContext.startActivity(intent)
            }
        }

        //集市抢购
        if (!StringUtils.isEmpty(bean.item)) {
            marketAdapter = MarketAdapter()
            // Horizontal list with vertical scrolling turned off.
            recycler_market.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            marketAdapter.setNewData(bean.item)
            recycler_market.adapter = marketAdapter
            marketAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, GoodDetailActivity::class.java)
                intent.putExtra("id", bean.item!![position].id)
                mContext.startActivity(intent)
            }
        }


    }


    val REQUEST_CODE = 11
    // Used as both the request code and the result code expected from SelectCityActivity.
    var SELECTCITYCODE = 101

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both codes must be 101; the new city is then read back from preferences and page 1 is
        // reloaded for it.
        if (requestCode == SELECTCITYCODE && resultCode == SELECTCITYCODE) {
            try {
                city=PreferencesUtils.getString(mContext,"city2")

                tv_city.text=city

                p = 1
                mPresenter.shopList(p,city)
            }catch (e:Exception){

            }

        }
    }

    // Holds the URI of the most recently opened banner link.
    var content_url: Uri? = null



    // Applies ImmersionBar's default setup to this fragment.
    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()

    }





}
