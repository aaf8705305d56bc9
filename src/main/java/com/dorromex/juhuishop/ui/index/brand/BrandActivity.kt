/*
 * Shows a paged two-column grid of brand items with pull-to-refresh and load-more, and opens a
 * product detail screen on tap. The presenter from getMPresenter fetches page p, and results come
 * back through onBrandItemSuccess, which appends them to brandItemBeanList and hands that list to
 * brandAdapter. initLogic must run before any result arrives, because it assigns the lateinit
 * brandAdapter and registers the listeners that move p.
 */
package com.dorromex.juhuishop.ui.index.brand

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_brand.*

class BrandActivity : BaseActivity<BrandContract.Presenter>(), BrandContract.View {

    // Page number sent with each request; 1 means the list is replaced instead of appended to.
    var p = 1
    var brandItemBeanList = ArrayList<BrandItemBean>()
    lateinit var brandAdapter: BrandAdapter

    // On page 1 the list is cleared first, so a refresh replaces old items. A page of fewer than
    // 10 items, say 7, tells the layout that no more data remains; a full page of 10 leaves
    // load-more enabled.
    override fun onBrandItemSuccess(list: List<BrandItemBean>) {
        if (p == 1) {
            brandItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        brandItemBeanList.addAll(list)
        brandAdapter.setNewData(brandItemBeanList)
        refresh_layout.finishLoadMore()

        // The empty view shows only when the accumulated list has no items, not when just this
        // page is empty.
        if (brandItemBeanList.size > 0) {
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
                // Resetting p to 1 makes onBrandItemSuccess clear the list when the reply arrives.
                p = 1
                mPresenter.brandItem(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.brandItem(p)
            }
        })

        // Span count 2 here matches the first argument of the spacing decoration below.
        recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        recycler_view.addItemDecoration(
                GridSpacingItemDecoration(
                        2,
                        25,
                        true
                )
        )
        brandAdapter = BrandAdapter()
        brandAdapter.onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                    startActivity(Intent(mContext, GoodDetailActivity::class.java).apply {
                        // Position indexes brandItemBeanList, the same list passed to setNewData,
                        // so taps resolve to the shown item.
                        putExtra("id", brandItemBeanList[position].id)
                    })
                }
        brandAdapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        mPresenter.brandItem(p)
    }

    override fun getMPresenter(): BrandContract.Presenter {
        // Each call builds a new presenter and attaches this activity as its view.
        return BrandPresenter().apply { attachView(this@BrandActivity) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_brand
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
