/*
 * Shows a two-column grid of items, either for one store category when the intent's jumptype is
 * "shop" or for a keyword search otherwise, and pages through results with pull-to-refresh and
 * load-more. The page counter p and the four sort fields are shared state: every request, whether
 * from refresh, load-more, a sort tap or processLogic, sends their current values to the
 * presenter. Each result comes back through onSearchItemSuccess, which either replaces or extends
 * dataList depending on p. initLogic must run before any result arrives, because it reads the
 * intent and creates the lateinit adapter.
 */
package com.dorromex.juhuishop.ui.index.search.searchresult

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.index.FindStoreAdapter
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.dorromex.juhuishop.util.LoginUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_search_result.*

class SearchResultActivity : BaseActivity<SearchResultContract.Presenter>(), SearchResultContract.View {
    // Page number sent with each request; 1 means the next response replaces the list instead of
    // appending to it.
    var p = 1
    var uid = ""
    var keywords = ""
    // Exactly one of these four sort fields is non-empty at a time; the others are sent as "". The
    // starting state is recommended, matching selectbtn(1).
    var is_store_recommend = "2" //推荐
    var sales_count = ""//销量
    var comment = ""//评论
    var price = ""//价格
    var jumptype = ""//跳转类型
    var store_id = ""
    var store_cid = ""
    var dataList = ArrayList<GetFindStoreBean>()
    lateinit var adapter : FindStoreAdapter

    // A page with fewer than 10 items marks the end. For example, p=3 returning 7 items appends
    // them and disables further load-more. A first page with 0 items leaves dataList empty and
    // shows layout_empty.
    override fun onSearchItemSuccess(list: List<GetFindStoreBean>) {
        // Clearing only on page 1 is what makes refresh and re-sorting replace the old results
        // while load-more appends.
        if (p==1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size<10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        // The adapter is given the whole accumulated list each time, not just the new page.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        if (dataList.size>0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        // The extras read here are assigned to non-null String fields, so the launching screen has
        // to supply each one for its mode.
        jumptype = intent.getStringExtra("jumptype")
        if (jumptype == "shop"){
            keywords = intent.getStringExtra("keyword")
            store_id = intent.getStringExtra("store_id")
            store_cid = intent.getStringExtra("store_cid")
        }else{
            // A guest search sends uid as the empty string.
            if (LoginUtils.isLogin()){
                uid = LoginUtils.getUserInfo()!!.id.toString()
            }
            store_id = intent.getStringExtra("store_id")
            keywords = intent.getStringExtra("keyword")
        }
        tv_title.text = "商品列表"
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The counter is raised before the request, so the presenter is asked for the page
                // after the last one shown.
                p++
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes onSearchItemSuccess clear the list and finish the refresh
                // animation when the response arrives.
                p=1
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }
            }

        })
        recycler_view.layoutManager = GridLayoutManager(this, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        // The adapter is created here and bound to the grid, so onSearchItemSuccess can only run
        // after initLogic.
        adapter = FindStoreAdapter()
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
        ll_1.setOnClickListener {
            selectbtn(1)
        }
        ll_2.setOnClickListener {
            selectbtn(2)
        }
        ll_3.setOnClickListener {
            selectbtn(3)
        }
        ll_4.setOnClickListener {
            selectbtn(4)
        }
    }
    // 1: recommended, 2: sales, 3: comments, 4: price; tapping 2-4 again flips the order
    fun selectbtn(selectbtn:Int){
        // Each tap restarts at page 1, so the response replaces the current list with results in
        // the new order.
        p = 1
        when(selectbtn){
            1->{
                tv_1.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))
                // Restores the starting sort state set on the field declarations, with all other
                // sort fields cleared.
                is_store_recommend = "2"
                sales_count = ""
                comment = ""
                price = ""
                iv_1.setImageResource(R.mipmap.commodity_ranking_icon2)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }
            }
            2->{
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))

                // The tapped field toggles between "1" and "2": the first tap gives "1", the
                // second "2", the third "1" again. Tapping another column clears this field, so
                // coming back starts again at "1".
                if (sales_count == "1"){
                    sales_count = "2"
                    is_store_recommend = ""
                    comment = ""
                    price = ""
                    iv_2.setImageResource(R.mipmap.commodity_ranking_icon4)
                }else{
                    sales_count = "1"
                    is_store_recommend = ""
                    comment = ""
                    price = ""
                    iv_2.setImageResource(R.mipmap.commodity_ranking_icon3)
                }
                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }

            }
            3->{
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))

                // Same toggle as the sales column, applied to comment.
                if (comment == "1"){
                    comment = "2"
                    is_store_recommend = ""
                    sales_count = ""
                    price = ""
                    iv_3.setImageResource(R.mipmap.commodity_ranking_icon4)
                }else{
                    comment = "1"
                    is_store_recommend = ""
                    sales_count = ""
                    price = ""
                    iv_3.setImageResource(R.mipmap.commodity_ranking_icon3)
                }
                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }
            }
            4->{
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ffdc3d27"))
                // Same toggle as the sales column, applied to price.
                if (price == "1"){
                    price = "2"
                    is_store_recommend = ""
                    sales_count = ""
                    comment = ""
                    iv_4.setImageResource(R.mipmap.commodity_ranking_icon4)
                }else{
                    price = "1"
                    is_store_recommend = ""
                    sales_count = ""
                    comment = ""
                    iv_4.setImageResource(R.mipmap.commodity_ranking_icon3)
                }
                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                if (jumptype == "shop"){
                    getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
                }else{
                    getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
                }
            }
        }
    }
    override fun onResume() {
        super.onResume()
    }
    // Initial load, sent with p=1 and the recommended sort.
    override fun processLogic() {
        if (jumptype == "shop"){
            getMPresenter().storeCategoryItem(store_id,store_cid,is_store_recommend,sales_count,comment,price,p)
        }else{
            getMPresenter().searchItem(uid,store_id,keywords,is_store_recommend,sales_count,comment,price,p)
        }
    }

    // Each call builds a new presenter and attaches this activity as its view, so every request
    // goes through a freshly attached instance.
    override fun getMPresenter(): SearchResultContract.Presenter {
        var presenter = SearchResultPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search_result
    }

    override fun onEmpty() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

}
