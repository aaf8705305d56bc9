/*
 * Shows a paged vertical list of daily special offer items with pull-to-refresh and load-more, and
 * opens product detail on tap. The presenter fetches page p and reports back through
 * onDaySpecialOfferItemSuccess, which appends to goodItemBeanList and passes that list to
 * goodItemAdapter. initLogic must assign the lateinit adapter before the first result arrives, or
 * the callback throws.
 */
package com.dorromex.juhuishop.ui.index.dayspecialofferitem

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_day_special_offer_item.*

class DaySpecialOfferItemActivity : BaseActivity<DaySpecialOfferItemContract.Presenter>(), DaySpecialOfferItemContract.View {

    // Current page; 1 marks a fresh load that replaces the list.
    var p = 1
    var goodItemBeanList = ArrayList<DaySpecialOfferItemBean>()
    lateinit var goodItemAdapter: DaySpecialOfferItemAdapter

    // Page 1 clears the list, so refreshed data replaces old items. A page with fewer than 10
    // items, such as 4, switches the layout to no-more-data; 10 items keep load-more available.
    override fun onDaySpecialOfferItemSuccess(list: List<DaySpecialOfferItemBean>) {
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

        // Visibility follows the whole accumulated list, so an empty later page keeps earlier
        // items shown.
        if (goodItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onError() {

    }

    override fun onEmpty() {

    }

    override fun getContext(): Context? {
        return mContext
    }

    override fun setListener() {

    }

    override fun initLogic() {
        if (intent.hasExtra("title")) {
            tv_title.setText(intent.getStringExtra("title"))
        }

        image_back.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.daySpecialOfferItem(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The increment comes before the request, so the callback sees p above 1 and
                // appends.
                p += 1
                mPresenter.daySpecialOfferItem(p)
            }
        })

        recycler_view.layoutManager = LinearLayoutManager(mContext)
        goodItemAdapter = DaySpecialOfferItemAdapter()
        goodItemAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    startActivity(Intent(mContext, GoodDetailActivity::class.java).apply {
                        // Position indexes goodItemBeanList, the list handed to the adapter, so
                        // taps resolve to the shown item.
                        putExtra("id", goodItemBeanList[position].id)
                    })
                }
        goodItemAdapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        mPresenter.daySpecialOfferItem(p)
    }

    override fun getMPresenter(): DaySpecialOfferItemContract.Presenter {
        // Builds a fresh presenter on each call and attaches this activity as its view.
        return DaySpecialOfferItemPresenter().apply { attachView(this@DaySpecialOfferItemActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_day_special_offer_item
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
