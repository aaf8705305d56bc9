/*
 * Shows the user's voucher totals and a paged voucher log, with links to the team and invitation
 * screens. A page is requested through the presenter's UserTicketLog(p), and results come back
 * through onUserTicketLogSuccess. The page number p is shared between the refresh listener and
 * that callback: page 1 replaces the list and later pages append to it. The refresh layout's
 * refresh and load-more states are closed only inside the success callback.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.voucher.team.TeamActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_voucher.*

class VoucherActivity : BaseActivity<VoucherContract.Presenter>(), VoucherContract.View {
    override fun getContext(): Context {
        return getMContext()
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_voucher
    }

    // Assigned in initLogic; onUserTicketLogSuccess uses it, so that callback must not run before
    // initLogic.
    lateinit var adapter: VoucherAdapter
    // Holds every row loaded so far across pages and is passed whole to the adapter on each
    // success.
    var data = ArrayList<VoucherBean.List>()
    // Current page, starting at 1; the success handler treats 1 as "replace the list".
    var p = 1

    override fun processLogic() {
        // Requests the first page with p still at 1.
        getMPresenter().UserTicketLog(p)
    }

    override fun setListener() {
        lin_team.setOnClickListener {
            val i = Intent(getMContext(), TeamActivity::class.java)
            getMContext().startActivity(i)
        }
        lin_iv.setOnClickListener {
            val i = Intent(getMContext(), MyInvitationActivity::class.java)
            getMContext().startActivity(i)
        }
    }

    override fun initLogic() {
        tv_title.text = "我的兑换券"
        image_back.setOnClickListener {
            finish()
        }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the success handler clear the old rows before adding the
                // new ones.
                p = 1
                getMPresenter().UserTicketLog(p)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the response is handled as the next page and
                // appended.
                p++
                getMPresenter().UserTicketLog(p)
            }
        })
        adapter = VoucherAdapter()
        // Both item and child click listeners have empty bodies, so tapping a row does nothing.
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

            }
        })
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {

            }
        })
        recycler_view.layoutManager = LinearLayoutManager(getMContext())
        recycler_view.adapter = adapter
        // Keeps the list from taking focus when the screen opens.
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun getMPresenter(): VoucherContract.Presenter {
        // Each call builds a new presenter attached to this activity.
        return VoucherPresenter().apply { attachView(this@VoucherActivity) }
    }

    override fun onUserTicketLogSuccess(bean: VoucherBean) {
        tv_voucher.text = "${bean.convert_ticket}"
        // A null or empty score_sum shows "0" instead of an empty field.
        if (bean.score_sum.isNullOrEmpty()){
            tv_allvoucher.text = "0"
        }else{
            tv_allvoucher.text = "${bean.score_sum}"
        }
        tv_people.text = "${bean.day_child}"
        tv_allpeople.text = "${bean.all_child}"
        // For example, after a pull-to-refresh p is 1, so the old rows are dropped and the refresh
        // spinner is closed before the new page is added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        bean.list?.let {
            // A page with fewer than 10 rows is taken as the last one; for example, a page 3 that
            // returns 4 rows stops further load-more requests.
            if (it.size < 10) {
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(it)
            adapter.setNewData(data)
        }
        // Called on every success, including when list is null, so the load-more spinner always
        // closes.
        refresh_layout.finishLoadMore()

        // Switches between the list and the empty layout based on the total rows held, not just
        // this page.
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

}
