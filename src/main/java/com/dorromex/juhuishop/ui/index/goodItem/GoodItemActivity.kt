/*
 * Shows a paged list of items that the user can pull to refresh or page through, and opens the
 * detail screen for a tapped row. processLogic asks for page p=1. Pull-to-refresh resets p to 1,
 * and load-more raises it by one before each request. The presenter then calls onGoodItemSuccess,
 * which merges the page into goodItemBeanList and hands it to the adapter. The click handler reads
 * that same list by position, so the list and the adapter's data must stay in step.
 */
package com.dorromex.juhuishop.ui.index.goodItem

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_good_item.*

class GoodItemActivity : BaseActivity<GoodItemContract.Presenter>(), GoodItemContract.View {

    lateinit var goodItemAdapter: GoodItemAdapter
    // Current page number, starting at 1. It always holds the page most recently requested, not
    // the last one that came back.
    var p = 1
    var goodItemBeanList = ArrayList<GoodItemBean>()
    // Builds a new presenter and attaches this view on every call, and the refresh and load-more
    // handlers below call it each time.
    override fun getMPresenter(): GoodItemContract.Presenter {
        var goodItemPresenter = GoodItemPresenter()
        goodItemPresenter.attachView(this)
        return goodItemPresenter

    }

    // Page 1 replaces the list and ends the refresh animation; later pages append. A page with
    // fewer than 10 rows marks the end of the data. For example, if page 3 returns 4 rows,
    // no-more-data is set and the 4 rows are still appended.
    override fun onGoodItemSuccess(list: List<GoodItemBean>) {
        if (p == 1) {
            goodItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        goodItemBeanList.addAll(list)
        goodItemAdapter.setNewData(goodItemBeanList)
        refresh_layout.finishLoadMore()
        // Hides the list when the merged list is empty, for example when page 1 comes back with
        // zero rows.
        if (goodItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
        } else {
            recycler_view.visibility = View.GONE
        }


    }

    override fun getContext(): Context {

        return getMContext()
    }

    override fun getLayoutRes() = R.layout.activity_good_item

    override fun useImmersionBar() = true

    override fun initLogic() {
        if (intent.hasExtra("title")) tv_title.setText(intent.getStringExtra("title"))
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().goodItem(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before sending, so the request asks for the next page. From p=2 it
                // requests 3.
                p += 1
                getMPresenter().goodItem(p)
            }

        })
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        goodItemAdapter = GoodItemAdapter()
        goodItemAdapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(mContext, GoodDetailActivity::class.java)
            // Indexes goodItemBeanList directly, which matches the adapter rows because setNewData
            // is always given this list.
            intent.putExtra("id", goodItemBeanList[position].id)
            intent.putExtra("企业团购", "企业团购")
            startActivity(intent)
        }

        goodItemAdapter.bindToRecyclerView(recycler_view)

    }


    override fun processLogic() {
        getMPresenter().goodItem(p)
    }

    override fun setListener() {
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
