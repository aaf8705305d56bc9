/*
 * Shows a paged list of points-mall exchange orders and lets the user act on each one. The
 * presenter is asked for a page with convertOrderList, and onConvertOrderListSuccess merges that
 * page into the data list and the adapter. A row's right-hand button chooses remind, receive or
 * delete from the order's status. After any of these actions succeeds, the fragment reloads from
 * page 1 and posts an "INT_SHIPPED" event. Events with certain other tags make it reload from page
 * 1 as well.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.mine.browse.IntegralOrderAdapter
import com.dorromex.juhuishop.widget.EventCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import kotlinx.android.synthetic.main.layout_integral_order.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class IngShippedFragment : BaseLazyFragment<IntegralMallContract.Presenter>(), IntegralMallContract.View {

    /**
     * One-based page number of the latest request; onConvertOrderListSuccess reads it to decide
     * whether a result replaces the list or is appended to it.
     */
    private var page = 1
    lateinit var adapter: IntegralOrderAdapter
    /**
     * Holds every row loaded so far; the click handler indexes into it by adapter position, so it
     * must stay the same list the adapter was given.
     */
    private var data = arrayListOf<ExchangeRecordsBean>()
    override fun getMPresenter(): IntegralMallContract.Presenter {
        // The presenter is attached to this fragment, so its results come back through the
        // callbacks below.
        return IntegralMallPresenter().apply { attachView(this@IngShippedFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume and reloads from page 1, and it registers the refresh listener
        // again each time.
        page = 1
        refresh_layout.setNoMoreData(false)
        // The first argument is always "1" here, and the page number is passed as a string.
        mPresenter.convertOrderList("1", page.toString() + "")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.convertOrderList("1", page.toString() + "")
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is bumped before the request, so after a full first page the next call
                // asks for "2" and its rows are appended.
                page++
                mPresenter.convertOrderList("1", page.toString() + "")
            }

        })
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        // A page-1 result replaces the list instead of adding to it, so a reload shows no
        // duplicates.
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // fewer than a full page of 10 means there is nothing more to load
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and bound only when the list does not hold it yet; every
        // result gives it the full list, and the item click listener below is set again each time.
        if (!::adapter.isInitialized) adapter = IntegralOrderAdapter()
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        // Rows are appended and the whole list is handed to the adapter again. For example, 10
        // rows on page 1 and 4 on page 2 give 14 rows, and the short second page has already
        // marked the end.
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // An empty result on page 1 hides the list and shows the empty layout instead.
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // Status "1" asks for delivery, "2" confirms receipt and "3" opens a delete confirmation;
        // any other status does nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_right -> {
                    if (data[position].status == "1") {
                        mPresenter.remindDeliver(data[position].id)
                    } else if (data[position].status == "2") {
                        mPresenter.takeOrder(data[position].id)
                    } else if (data[position].status == "3") {
                        showClearDialog(data[position].id)
                    }
                }
            }
        }
    }

    /**
     * The order is deleted only when confirm is tapped; cancel just closes the dialog.
     */
    fun showClearDialog(id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById(R.id.tv_content) as TextView
        val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
        val tv_confirm = view.findViewById(R.id.tv_confirm) as TextView
        tv_cancel.setOnClickListener { v -> customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {
            mPresenter.userDeleteOrder(id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
        TODO("not implemented")
    }

    /**
     * Each of these three tags resets to page 1 and reloads the list; tags not listed, including
     * the "INT_SHIPPED" this fragment posts, are ignored here.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        when (eventCustom.tag) {
            "ALL_INTEGRAL" -> {
                page = 1
                mPresenter.convertOrderList("1", page.toString() + "")
            }
            "INT_RECEIVEED" -> {
                page = 1
                mPresenter.convertOrderList("1", page.toString() + "")
            }
            "INT_COMPLETE" -> {
                page = 1
                mPresenter.convertOrderList("1", page.toString() + "")
            }
        }
    }

    /**
     * After a successful action the list is reloaded from page 1, and "INT_SHIPPED" is posted so
     * that other subscribers can refresh too.
     */
    override fun onRemindDeliverSuccess(info: String) {
        showToast(info)
        page = 1
        mPresenter.convertOrderList("1", page.toString() + "")
        val custom = EventCustom()
        custom.tag = "INT_SHIPPED"
        EventBus.getDefault().post(custom)
    }

    override fun onTakeOrderSuccess(info: String) {
        showToast(info)
        page = 1
        mPresenter.convertOrderList("1", page.toString() + "")
        val custom = EventCustom()
        custom.tag = "INT_SHIPPED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This is reached after the confirm button in showClearDialog has sent the delete request.
     */
    override fun onUserDeleteOrderSuccess(info: String) {
        showToast(info)
        page = 1
        mPresenter.convertOrderList("1", page.toString() + "")
        val custom = EventCustom()
        custom.tag = "INT_SHIPPED"
        EventBus.getDefault().post(custom)
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {
        TODO("not implemented")
    }

    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }


    override fun getLayoutRes(): Int = R.layout.layout_integral_order

    override fun initAll() {

    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun loadData(refresh: Boolean) {

    }

}
