/*
 * Shows a paged list of messages that the presenter fetches by page number and hands back through
 * onUserMessagesSuccess. Pull-to-refresh and onResume reset the page to 1, and load-more moves to
 * the next page. Each result either replaces or extends dataList, which the adapter displays.
 * Tapping an item marks it read when its status is "0" and opens the order detail screen when it
 * has a payment id.
 */
package com.dorromex.juhuishop.ui.index.message.system

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_message_system.*

/**
 * 系统消息
 */

class SystemActivity : BaseActivity<SystemContract.Presenter>(), SystemContract.View {
    var pos: Int = 0
    // The 1-based page sent as "p". onUserMessagesSuccess reads it to choose between replacing and
    // appending, so it must be set before getDate runs.
    var page = 1
    // Every page loaded so far, in order. The click handler reads it by adapter position, which
    // lines up because the adapter is given this list.
    val dataList = ArrayList<SystemBean>()
    override fun getLayoutRes(): Int = R.layout.activity_message_system

    lateinit var adapter: SystemAdapter
    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getContext(): Context = mContext

    override fun initLogic() {
        tv_title.text = "系统消息"
        image_back.setOnClickListener {
            this.finish()
        }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advance first so the request asks for the next page.
                page++
                getDate()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1

                getDate()
            }

        }
        )
        recycler_view.layoutManager = object : LinearLayoutManager(this, LinearLayout.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false //禁止滑动
            }

        }
        adapter = SystemAdapter()
        // The read request and the navigation do not depend on each other, so an unread item
        // without a payment id is still marked read.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            if ("0" == dataList[position].read_status) {
                mPresenter.readStatus(dataList[position].id)
            }
            val intent = Intent(mContext, MyOrderDelActivity::class.java)
            // Navigation happens only when payment_id is non-empty, and store_id is always passed
            // as an empty string.
            if(!StringUtils.isEmpty(dataList[position].payment_id)) {
                intent.putExtra("payment_id", dataList[position].payment_id)
                intent.putExtra("store_id", "")
                startActivity(intent)
            }

        }
        adapter.bindToRecyclerView(recycler_view)
    }

    override fun processLogic() {
        getDate()
    }

    override fun setListener() {
    }

    // Reloads the first page on every return to this screen, on top of the first load in
    // processLogic.
    override fun onResume() {
        super.onResume()
        page = 1
        // Clears the end-of-data state that a short page set earlier, so load-more works again
        // after this reload.
        refresh_layout.setNoMoreData(false)
        getDate()
    }

    // The presenter is attached to this view before it is returned, so its callbacks can reach the
    // activity.
    override fun getMPresenter(): SystemContract.Presenter = SystemPresenter().apply {
        attachView(this@SystemActivity)
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    // Example: page 1 returns 7 items, so the list is cleared, 7 are added and no more data is
    // flagged. If page 1 had returned 10, a page 2 of 10 would be appended, making 20.
    override fun onUserMessagesSuccess(list: List<SystemBean>) {
        if (page == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // Any page with fewer than 10 items is treated as the last one.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        dataList.addAll(list)
        // The whole accumulated list is passed on each call, not just the new page.
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        // Shows the empty layout in place of the list when nothing has been loaded.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    // Requests the current page; the answer arrives later in onUserMessagesSuccess.
    fun getDate() {
        mPresenter.userMessages(page)

    }

    override fun onReadStatusSuccess(info: String) {
    }
}
