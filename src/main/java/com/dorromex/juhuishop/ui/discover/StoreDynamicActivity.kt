/*
 * Shows a paged list of store dynamics and opens a store page when an item is tapped. initLogic
 * asks the presenter for page 1. Each onDunListSuccess merges the page into data. The first
 * response also builds the adapter, sets up the RecyclerView and attaches the refresh/load-more
 * listener. That listener either resets pageNum to 1 or advances it, then requests again. Tapping
 * an item starts DiscoverShopActivity with that item's store_id.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.StoreDynamic.DynListBean
import com.dorromex.juhuishop.ui.mine.browse.DynAdapter
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_store_dynamic.*

class StoreDynamicActivity : BaseActivity<DynamicContract.Presenter>(), DynamicContract.View {

    lateinit var adapter: DynAdapter
    // Page to request next. It starts at 1, is set back to 1 on pull-to-refresh and grows by one
    // on each load-more.
    private var pageNum = 1
    // All items loaded so far, across pages. The whole list is handed to the adapter after each
    // response.
    private var data: ArrayList<DynListBean> = ArrayList()

    override fun getMPresenter(): DynamicContract.Presenter {
        return DynamicPresenter().apply {
            this.attachView(this@StoreDynamicActivity)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_store_dynamic
    }

    override fun processLogic() {

    }

    override fun setListener() {
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }

    override fun initLogic() {
        // First request. Its reply in onDunListSuccess also sets up the list view.
        mPresenter.dunList(pageNum)
        // 设置标题
        tv_title.setText("店铺动态列表")
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onDunListSuccess(list: List<DynListBean>) {
        // Page 1 means a first load or a refresh, so old items are dropped before the new ones are
        // added.
        if (pageNum == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last. For example, 7 items marks no more
        // data, while 10 leaves load-more enabled.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)


        // The adapter, layout manager and listeners are set up on the first response only; later
        // responses hand the accumulated list to the existing adapter.
        val firstBind = !::adapter.isInitialized
        if (firstBind) adapter = DynAdapter()
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (!firstBind) return
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before requesting, so after page 1 the next request is for page 2.
                pageNum++
                mPresenter.dunList(pageNum)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageNum = 1
                mPresenter.dunList(pageNum)

            }
        })

        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(
                    mContext,
                    DiscoverShopActivity::class.java
            )
            // position indexes data, the same list the adapter was given.
            val bean = data[position]
            intent.putExtra("store_id", bean.store_id)
            mContext.startActivity(intent)
        }


    }


    override fun useImmersionBar(): Boolean {
        return true
    }

}
