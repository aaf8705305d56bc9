/*
 * Shows a paged, pull-to-refresh list of exchange records that the presenter loads with a fixed
 * first argument "2" and the page number in p. onResume starts again at page 1 and sets up refresh
 * and load-more. Each result goes to onConvertOrderListSuccess, which merges it into data, feeds
 * the adapter and switches between the list and the empty view. Row buttons call presenter actions
 * chosen by the record's status. Each action's success callback reloads page 1 and posts an
 * EventCustom tagged "INT_RECEIVEED" on EventBus, and events with three other tags also reload
 * page 1.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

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

class IngReceivedFragment : BaseLazyFragment<IntegralMallContract.Presenter>(), IntegralMallContract.View {

    override fun processLogic() {

    }

    override fun setListener() {

    }

    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
        TODO("not implemented")
    }

    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {
        TODO("not implemented")
    }

    override fun initAll() {

    }

    override fun loadData(isFirst: Boolean) {
    }


    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getMPresenter(): IntegralMallContract.Presenter {
        // Attaching the view here lets the presenter deliver its results through this fragment's
        // View callbacks.
        return IntegralMallPresenter().apply { attachView(this@IngReceivedFragment) }

    }

    override fun getContext(): Context {
        return mContext

    }

    lateinit var adapter: IntegralOrderAdapter
    /**
     * Page to request next. While it is 1, the next result replaces data instead of being appended
     * to it.
     */
    private var p: Int = 1
    /**
     * Holds the rows of every page loaded so far. It is the list the adapter shows, so a row index
     * from a click can be used as an index into it.
     */
    private var data: java.util.ArrayList<ExchangeRecordsBean> = ArrayList()
    override fun onResume() {
        super.onResume()
        p = 1
        // Clears any earlier no-more-data state so load-more works again after a short page.
        refresh_layout.setNoMoreData(false)
        mPresenter.convertOrderList("2", "" + p)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before the request, so after page 1 has loaded, a load-more asks for
                // page 2.
                p++
                mPresenter.convertOrderList("2", "" + p)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.convertOrderList("2", "" + p)
            }
        })
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        // A page-1 result comes from a refresh or reload, so the old rows are dropped before the
        // new ones are added.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()

        }
        // A page shorter than 10 rows is treated as the last one. For example, 7 rows ends
        // load-more until onResume clears the state.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is created when the first result arrives and is reused for every later page.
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

        // The layout manager and adapter are attached only once, so later pages do not rebuild the
        // list.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // i is a position in data, the same list the adapter shows.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when (view.id) {
                R.id.tv_right -> {
                    if (data[i].status == "1") {//提醒发货
                        mPresenter.remindDeliver(data[i].id)
                    } else if (data[i].status == "2") {//确认收货
                        mPresenter.takeOrder(data[i].id)
                    } else if (data[i].status == "3") {//删除订单
                        showClearDialog(data[i].id)
                    }
                }
            }
        }


    }

    /**
     * The delete request is sent only when the user confirms. Either button dismisses the dialog.
     */
    fun showClearDialog(id: String) {
        var builder = android.app.AlertDialog.Builder(mContext)
        var view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tvConfirm = view.findViewById<TextView>(R.id.tv_confirm)
        tvCancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tvConfirm.setOnClickListener {
            mPresenter.userDeleteOrder(id)
            customizeDialog.dismiss()

        }
        customizeDialog.show()
    }


    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getLayoutRes(): Int {
        return R.layout.layout_integral_order
    }

    @Subscriber()
    fun onEventMainThread(eventCustom: EventCustom) {
        // The fragment's own tag is not in this check, so its own posts never make it reload
        // itself.
        if ("ALL_INTEGRAL" == eventCustom.tag || "INT_SHIPPED" == eventCustom.tag || "INT_COMPLETE" == eventCustom.tag) {
            p = 1
            mPresenter.convertOrderList("2", "" + p)

        }

    }

    /**
     * Reloads from page 1 so the list reflects the change, then notifies the other subscribers.
     */
    override fun onRemindDeliverSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.convertOrderList("2", "" + p)
        var custom = EventCustom()
        custom.tag = "INT_RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    override fun onTakeOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.convertOrderList("2", "" + p)
        var custom = EventCustom()
        custom.tag = "INT_RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.convertOrderList("2", "" + p)
        var custom = EventCustom()
        custom.tag = "INT_RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    fun setImmersionBar() {
        // Applies the default ImmersionBar setup to this fragment.
        ImmersionBar.with(this).init()
    }
}
