/*
 * Shows a paged, pull-to-refresh list of exchange-record orders, always requested from the
 * integral-mall presenter with the first argument "3" and a page number. onResume starts at page 1
 * and installs the refresh and load-more listeners. onConvertOrderListSuccess merges each page
 * into one shared list, switches between the list and the empty layout, and wires each row's
 * right-hand button by order status. The presenter callbacks for those button actions, and three
 * event-bus tags, all reset to page 1 and reload. The action callbacks also post an "INT_COMPLETE"
 * event.
 */
package com.dorromex.juhuishop.ui.discover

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
import com.dorromex.juhuishop.ui.mine.integralmall.ExchangeRecordsBean
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallBean
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallContract
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallPresenter
import com.dorromex.juhuishop.ui.mine.integralmall.PointsGoodBean
import com.dorromex.juhuishop.widget.EventCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_integral_order.*

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class IngCompleteFragment : BaseLazyFragment<IntegralMallContract.Presenter>(), IntegralMallContract.View {

    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
        TODO("not implemented")
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {
        TODO("not implemented")
    }


    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * Page counter shared by onResume, the listeners, the event handler and the action callbacks.
     * onConvertOrderListSuccess reads it, and a value of 1 means the old rows are discarded.
     */
    private var pageIndex = 1
    /**
     * Rows from all pages loaded so far. The adapter is handed this list, and the row click
     * handler indexes into it by adapter position.
     */
    private var data = arrayListOf<ExchangeRecordsBean>()
    override fun getMPresenter(): IntegralMallContract.Presenter {
        return IntegralMallPresenter().apply { attachView(this@IngCompleteFragment) }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return getMContext()
    }
    override fun initAll() {


    }

    override fun onResume() {
        super.onResume()
        pageIndex = 1
        // Clears any earlier "no more data" state, so load-more works again after a short page.
        refresh_layout.setNoMoreData(false)
        mPresenter.convertOrderList("3", "$pageIndex")
        // The listener is installed again on every resume, replacing the previous one.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances before requesting. After page 1 is shown, a load-more asks for "2".
                pageIndex++
                mPresenter.convertOrderList("3", "$pageIndex")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                pageIndex = 1
                mPresenter.convertOrderList("3", "$pageIndex")
            }
        })
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        // A page-1 result is a fresh load, so earlier rows are dropped before appending and the
        // refresh spinner is stopped.
        if (pageIndex == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 rows is taken as the last one. For example, 7 rows on page 2
        // stops further load-more until onResume or a refresh resets it.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is created lazily on the first result.
        if (!::adapter.isInitialized) adapter = IntegralOrderAdapter()
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The layout manager and adapter are attached only when this adapter is not already set,
        // compared by identity.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The listener is set again on each result. Status "1" reminds delivery, "2" takes the
        // order, and "3" asks for confirmation before deleting. Any other status does nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_right -> {
                    when {
                        data[position].status.equals("1") -> mPresenter.remindDeliver(data[position].id)
                        data[position].status.equals("2") -> mPresenter.takeOrder(data[position].id)
                        data[position].status.equals("3") -> showClearDialog(data[position].id)
                    }

                }
            }
        }


    }

    lateinit var adapter: IntegralOrderAdapter

    override fun getLayoutRes(): Int {
        return R.layout.layout_integral_order
    }

    /**
     * Confirming calls userDeleteOrder with the given id and closes the dialog. Cancelling only
     * closes it.
     */
    fun showClearDialog(id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        //获取dialog控件id
        val tv_content: TextView = view.findViewById(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel) as TextView
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm) as TextView
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.userDeleteOrder(id)
                customizeDialog.dismiss()
            }
        })
        customizeDialog.show()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun loadData(isLoad: Boolean) {
    }

    override fun setListener() {
    }

    override fun processLogic() {

    }

    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // Each of these three tags reloads from page 1. Any other tag is ignored.
        when (eventCustom.tag) {
            "ALL_INTEGRAL"-> {
                pageIndex = 1
                mPresenter.convertOrderList("3", "$pageIndex")
            }
            "INT_SHIPPED"-> {
                pageIndex = 1
                mPresenter.convertOrderList("3", "$pageIndex")
            }
            "INT_RECEIVEED"-> {
                pageIndex = 1
                mPresenter.convertOrderList("3", "$pageIndex")
            }
        }
    }

    /**
     * After a successful action the list reloads from page 1, and an "INT_COMPLETE" event lets
     * other subscribers refresh as well. onTakeOrderSuccess and onUserDeleteOrderSuccess follow
     * the same steps.
     */
    override fun onRemindDeliverSuccess(info: String) {
        showToast(info)
        pageIndex = 1
        mPresenter.convertOrderList("3", "$pageIndex")

        val eventCustom = EventCustom()
        eventCustom.tag = "INT_COMPLETE"
        EventBus.getDefault().post(eventCustom)
    }

    override fun onTakeOrderSuccess(info: String) {
        showToast(info)
        pageIndex = 1
        mPresenter.convertOrderList("3", "$pageIndex")

        val eventCustom = EventCustom()
        eventCustom.tag = "INT_COMPLETE"
        EventBus.getDefault().post(eventCustom)
    }



    override fun onUserDeleteOrderSuccess(info: String) {
        showToast(info)
        pageIndex = 1
        mPresenter.convertOrderList("3", "$pageIndex")

        val eventCustom = EventCustom()
        eventCustom.tag = "INT_COMPLETE"
        EventBus.getDefault().post(eventCustom)
    }

    /**
     * Description: 设置导航
     */
    fun setImmersionBar() {
        // Applies ImmersionBar's default status-bar setup to this fragment.
        val mImmersionBar = ImmersionBar.with(this)
        mImmersionBar.init()
    }




}
