/*
 * Shows a list fetched through HotTeamPresenter, with pull-to-refresh and load-more driven by the
 * counter p. processLogic makes the first request with p at 1. onRefresh resets p to 1, and
 * onLoadMore raises it before asking again. Each result comes back through onjoinListSuccess. The
 * data list is shared by that callback, the adapter and the item click handler, so list positions
 * map straight to entries. adapter is lateinit and only set in initLogic, so initLogic has to run
 * before any result arrives.
 */
package com.dorromex.juhuishop.ui.index.team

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
import kotlinx.android.synthetic.main.activity_hot_team.*

class HotTeamActivity : BaseActivity<HotTeamContract.Presenter>() , HotTeamContract.View {

    // Starts at 1. A value of 1 makes the next result replace the list instead of extending it.
    private var p = 1
    override fun getLayoutRes(): Int {
        return R.layout.activity_hot_team
    }


    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): HotTeamContract.Presenter
        {
            // Attaching this activity to the new presenter is what lets its results reach
            // onjoinListSuccess.
            return HotTeamPresenter().apply { this.attachView(this@HotTeamActivity) }
        }

    lateinit var adapter: HotTeamAdapter

    private var data = ArrayList<HotTeamBean>()
    override fun onjoinListSuccess(list: List<HotTeamBean>) {

        // A p of 1 comes from the first load or a refresh, so old entries are dropped and the
        // refresh spinner is stopped.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A batch under 10 entries, say 7, is taken as the last one, and load-more is switched
        // off.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        data.addAll(list)
        // The whole accumulated list is handed over each time, not just the new batch.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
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

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initLogic() {
        tv_title.text = "新人专区"
        image_back.setOnClickListener {
            finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.joinList(0, p)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.joinList(0, p)

            }

        })

        adapter = HotTeamAdapter()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, i ->
            val intent = Intent(this@HotTeamActivity, GoodDetailActivity::class.java)
            // i indexes data directly, which works because data is the same list handed to the
            // adapter.
            intent.putExtra("id", data.get(i).id)
            intent.putExtra("isnewlist", true)
            this@HotTeamActivity.mContext.startActivity(intent)
        }

        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->

        }

            recycler_view.layoutManager = LinearLayoutManager(mContext)
            recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
    }

    override fun processLogic() {

        mPresenter.joinList(0, p)

    }
}
