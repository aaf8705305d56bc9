/*
 * Shows a two-column grid of items loaded page by page through the presenter, with pull-to-refresh
 * and load-more. The page counter p is shared by the refresh listener, processLogic and
 * onNewItemSuccess. Page 1 replaces the list, and later pages are appended to it. The adapter is
 * created in initLogic and must exist before the first onNewItemSuccess arrives.
 */
package com.dorromex.juhuishop.ui.index.newItem

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_new_item.*

class NewItemActivity : BaseActivity<NewItemContract.Presenter>() , NewItemContract.View {

    // Current page. onRefresh resets it to 1 and onLoadMore raises it before requesting.
    // onNewItemSuccess reads it to choose between replacing and appending.
    var p = 1

    // Holds every loaded page. Item clicks index into it by adapter position, so it must stay in
    // the same order as the list given to the adapter.
    var newItemBeanList = ArrayList<NewItemBean>()
    lateinit var newItemAdapter:NewItemAdapter

    override fun onNewItemSuccess(list: List<NewItemBean>){
        // Page 1 means a first load or a refresh, so the old items are dropped and the refresh
        // spinner is stopped.
        if(p == 1){
            newItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 is treated as the last one. For example, 7 items turns off
        // further load-more.
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        newItemBeanList.addAll(list)
        newItemAdapter.setNewData(newItemBeanList)
        refresh_layout.finishLoadMore()
        // Toggles between the grid and the empty layout, so an empty first page shows
        // layout_empty.
        if (newItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_new_item
    }

    override fun getMPresenter(): NewItemContract.Presenter {
        // Attaches this activity so the presenter's result reaches onNewItemSuccess.
        return NewItemPresenter().apply {
            attachView(this@NewItemActivity)
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun setListener() {
    }

    override fun initLogic() {
        // The title is optional, and the layout's own text is kept when it is absent.
        if (intent.hasExtra("title")) {
            tv_title.text = intent.getStringExtra("title")
        }
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.newItem(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p += 1
                mPresenter.newItem(p)
            }
        })
        recycler_view.layoutManager = GridLayoutManager(mContext,2)
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))
        newItemAdapter = NewItemAdapter()
        newItemAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext,GoodDetailActivity::class.java)
            // Sends the clicked item's id under the "id" key to the detail screen.
            intent.putExtra("id",newItemBeanList[position].id)
            startActivity(intent)
        }
        newItemAdapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        // The first request uses p, which is still 1 at this point.
        mPresenter.newItem(p)
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
