/*
 * Shows a two-column grid of goods for one category, loaded page by page and sorted by four toggle
 * tabs. The category id and title come from intent extras, either as separate name and cat_id
 * strings or as a serialized child bean. Every request sends the same five sort fields plus the
 * page number p to the presenter. Load-more raises p, while refresh and tab changes reset it to 1.
 * onGetItemListSuccess either replaces or extends newItemBeanList and switches between the grid
 * and the empty layout, and onError steps p back after a failed later page.
 */
package com.dorromex.juhuishop.ui.classify.twoclassify

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.GridLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.classify.ItemCategoryBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_classify_two.*

class TwoClassifyActivity : BaseActivity<TwoClassifyContract.Presenter>(), TwoClassifyContract.View {



    // This is set once in initLogic, before processLogic makes the first request, and every list
    // request sends it.
    var cat_id = ""

    // Starts at "2" to match tab 1, the default order; tabs 2 to 4 clear it to an empty string.
    var is_store_recommend = "2"

    // sales_count, comment and price each hold "1" or "2" while their tab is active and ""
    // otherwise, so only one of the four sort fields is non-empty at any time.
    var sales_count = ""

    var comment = ""

    var price = ""

    // Page number starting at 1, shared by refresh, load-more, tab changes and onError.
    var p = 1

    // Rows from every page loaded so far; the adapter shows this same list, and item clicks index
    // into it.
    var newItemBeanList = ArrayList<TwoClassifyBean>()

    lateinit var newItemAdapter: TwoClassifyAdapter

    override fun getLayoutRes(): Int {
        return R.layout.activity_classify_two
    }

    override fun initLogic() {

        image_back.setOnClickListener {
            finish()
        }

        // The two plain extras are used only when both are present; otherwise the activity expects
        // a ChildBean under "child" whose id is non-null.
        if (intent.hasExtra("name") && intent.hasExtra("cat_id")) {
            tv_title.text = intent.getStringExtra("name")
            cat_id = intent.getStringExtra("cat_id")
        } else {
            val bean = intent.getSerializableExtra("child") as ItemCategoryBean.CatListBean.ChildBean
            tv_title.text = bean.name
            cat_id = bean.id!!
        }

        // Refresh resets p to 1 so the reply replaces the list, while load-more asks for the next
        // page so the reply is appended.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
            }
        })

        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        newItemAdapter = TwoClassifyAdapter()
        // The position maps straight into newItemBeanList, because that list is what the adapter
        // was given in setNewData.
        newItemAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, GoodDetailActivity::class.java)
            intent.putExtra("id", newItemBeanList[position].id)
            mContext.startActivity(intent)
        }
        newItemAdapter.bindToRecyclerView(recycler_view)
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

    // The first load uses the defaults: page 1 and the recommended order.
    override fun processLogic() {
        mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
    }

    override fun getContext(): Context {
        return mContext
    }

    // Each call builds a new presenter and attaches this activity to it as its view.
    override fun getMPresenter(): TwoClassifyContract.Presenter {
        return TwoClassifyPresenter().apply { attachView(this@TwoClassifyActivity) }
    }

    override fun onGetItemListSuccess(list: MutableList<TwoClassifyBean>) {
        // A first page, whether from the start, a refresh or a tab change, drops the old rows and
        // ends the refresh animation.
        if (p == 1) {
            newItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 rows counts as the last one; for example, 7 rows on page 3
        // turns off further load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        newItemBeanList.addAll(list)
        newItemAdapter.setNewData(newItemBeanList)
        refresh_layout.finishLoadMore()

        // The empty layout shows only when no rows are held across all pages, not merely when this
        // page came back empty.
        if (newItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // Tab 1 always restores the recommended order. Tabs 2 to 4 switch their own field between "1"
    // and "2" on repeated taps and clear the other three; tapping price twice, for example, sends
    // price "1" and then "2". The chosen tab's text gets the highlight colour and the others go
    // grey, the icons change to match, and a page-1 request follows.
    fun selectbtn(index: Int) {
        // A new sort order always starts again from the first page
        p = 1
        when (index) {
            1 -> {
                tv_1.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))
                is_store_recommend = "2"
                sales_count = ""
                comment = ""
                price = ""
                iv_1.setImageResource(R.mipmap.commodity_ranking_icon2)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
            }
            2 -> {
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))
                // A repeat tap reverses the direction; coming from another tab, sales_count is ""
                // here and so starts at "1".
                if (sales_count == "1") {
                    sales_count = "2"
                    is_store_recommend = ""
                    comment = ""
                    price = ""
                    iv_2.setImageResource(R.mipmap.commodity_ranking_icon4)
                } else {
                    sales_count = "1"
                    is_store_recommend = ""
                    comment = ""
                    price = ""
                    iv_2.setImageResource(R.mipmap.commodity_ranking_icon3)
                }

                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)

            }
            3 -> {
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ffdc3d27"))
                tv_4.setTextColor(Color.parseColor("#ff333333"))
                if (comment == "1") {
                    comment = "2"
                    is_store_recommend = ""
                    sales_count = ""
                    price = ""
                    iv_3.setImageResource(R.mipmap.commodity_ranking_icon4)
                } else {
                    comment = "1"
                    is_store_recommend = ""
                    sales_count = ""
                    price = ""
                    iv_3.setImageResource(R.mipmap.commodity_ranking_icon3)
                }

                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_4.setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
            }
            4 -> {
                tv_1.setTextColor(Color.parseColor("#ff333333"))
                tv_2.setTextColor(Color.parseColor("#ff333333"))
                tv_3.setTextColor(Color.parseColor("#ff333333"))
                tv_4.setTextColor(Color.parseColor("#ffdc3d27"))
                if (price == "1") {
                    price = "2"
                    is_store_recommend = ""
                    sales_count = ""
                    comment = ""
                    iv_4.setImageResource(R.mipmap.commodity_ranking_icon4)
                } else {
                    price = "1"
                    is_store_recommend = ""
                    sales_count = ""
                    comment = ""
                    iv_4.setImageResource(R.mipmap.commodity_ranking_icon3)
                }

                iv_1.setImageResource(R.mipmap.commodity_ranking_icon1)
                iv_3.setImageResource(R.mipmap.commodity_ranking_icon5)
                iv_2.setImageResource(R.mipmap.commodity_ranking_icon5)
                mPresenter.getItemList(cat_id, is_store_recommend, sales_count, comment, price, p)
            }
        }
    }


    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onEmpty() {

    }

    override fun onError() {
        // A failed later page is asked for again on the next load-more.
        if (p > 1) {
            p -= 1
        }
        // This ends only the load-more indicator; a failed refresh is not ended here.
        refresh_layout.finishLoadMore()
    }
}
