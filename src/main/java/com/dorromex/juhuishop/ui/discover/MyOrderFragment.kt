/*
 * Shows the user's order list as a paged, pull-to-refresh list and turns taps on each order's
 * buttons into actions chosen by the order's status code. onResume and the refresh listener ask
 * the presenter for the page numbered by p. The presenter answers through onUserOrderListSuccess,
 * which clears the shared data list on page 1, appends the rows, switches between the list and the
 * empty layout, and attaches the adapter once. Button taps open activities, show confirmation
 * dialogs or call the presenter directly. The presenter's success callbacks for those calls reload
 * page 1 and post an "ALL_TO_CHILD" event, and four other event tags also trigger a page-1 reload.
 */
package com.dorromex.juhuishop.ui.discover

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.PayActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RefundListActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RiderTrajectoryActivity
import com.dorromex.juhuishop.ui.mine.mycollect.ViewLogisticsActivity
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.ApplyRefundActivity
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.EvaluateListActivity
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderAdapter
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.widget.EventCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_order.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Serves as both the lazily loaded fragment and the View side of MyOrderContract; the presenter
 * from getMPresenter calls back into the on...Success methods below.
 */
class MyOrderFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {
    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    /**
     * Hands the presenter the base fragment's context.
     */
    override fun getContext(): Context {
        return getMContext()
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    /**
     * After a delete, drops back to page 1 and requests it again so the deleted order disappears,
     * then posts ALL_TO_CHILD so any subscriber to that tag can refresh as well.
     */
    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "")
        //刷新装台
        var custom = EventCustom()
        custom.tag = "ALL_TO_CHILD"
        EventBus.getDefault().post(custom)
    }

    private lateinit var adapter: MyOrderAdapter
    /**
     * Current 1-based page number; the value 1 tells onUserOrderListSuccess to replace the list
     * instead of appending to it.
     */
    var p = 1
    /**
     * Every row loaded so far across pages; click positions index into it, so it must stay in step
     * with what the adapter shows.
     */
    private val data = ArrayList<OrderListBean>()
    /**
     * Sent as total_price when a WeChat payment result opens PayActivity.
     */
    var total_amount: String = ""
    var o_status: String = ""

    /**
     * Runs after a cancellation started from cancelOrderDialog succeeds, with the same page-1
     * reload and broadcast as a deletion.
     */
    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "")
        //刷新装台
        var custom = EventCustom()
        custom.tag = "ALL_TO_CHILD"
        EventBus.getDefault().post(custom)
    }

    /**
     * Runs after the unrefund call made for status "300" from the right button, and reloads and
     * broadcasts like the other success callbacks.
     */
    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "")
        //刷新装台
        var custom = EventCustom()
        custom.tag = "ALL_TO_CHILD"
        EventBus.getDefault().post(custom)
    }

    /**
     * Forwards the payment parameters returned by the presenter to PayActivity; timestamp is
     * passed as a String built by concatenating it with an empty string.
     */
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        val intent = Intent(getMContext(), PayActivity::class.java)
        intent.putExtra("total_price", (total_amount))
        intent.putExtra("appid", bean.appid)
        intent.putExtra("noncestr", bean.noncestr)
        intent.putExtra("package", bean.packageX)
        intent.putExtra("partnerid", bean.partnerid)
        intent.putExtra("prepayid", bean.prepayid)
        intent.putExtra("timestamp", "" + bean.timestamp)
        intent.putExtra("sign", bean.sign)
        startActivity(intent)
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        // Page 1 means a fresh load, so old rows are dropped and the pull-to-refresh indicator is
        // closed.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A short page ends paging. For example, page 1 with 10 rows keeps load-more open, while
        // page 2 with 4 rows marks no more data until onResume calls setNoMoreData(false).
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once; it shares the same data list, and a later page is appended
        // to it.
        if (!::adapter.isInitialized) adapter = MyOrderAdapter()
        // Appending and then passing the same list keeps adapter positions equal to data indexes,
        // which the click handler relies on.
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // The empty layout appears only when no rows exist across all loaded pages, such as when
        // page 1 returns 0 rows.
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The identity check sets the layout manager and adapter only on the first load, not on
        // every page.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(getMContext())
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The listener is registered again on every page load and replaces the previous one; i is
        // the row's index in data. Each button's meaning depends on o_status, which is compared as
        // a string.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if (view.id == R.id.tv_see) {
                if (data.get(i).o_status.equals("0")) {
                    var intent = Intent(getMContext(), MyOrderDelActivity::class.java)
                    intent.putExtra("payment_id", data.get(i).payment_id)
                    intent.putExtra("store_id", "")
                    getMContext().startActivity(intent)
                } else {
                    val intent = Intent(getMContext(), DiscoverShopActivity::class.java)
                    intent.putExtra("store_id", data.get(i).store_id)
                    getMContext().startActivity(intent)
                }
            } else if (view.id == R.id.tv_start) {
                // The start button acts only for status "203", where it asks to delete the order
                // using its first item's store_id.
                if (data.get(i).o_status.equals("203")) {
                    showClearDialog(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                }
            } else if (view.id == R.id.tv_left) {
                if (data.get(i).o_status.equals("0")) {
                    cancelOrderDialog(data.get(i).payment_id)
                } else if (data.get(i).o_status.equals("405")) {
                    // Branches that read orderItem.get(0) assume the order has at least one item.
                    mPresenter.remind_delivery(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                } else if (data.get(i).o_status.equals("200")) {
                    val intent = Intent(activity as Context, ApplyRefundActivity::class.java)
                    intent.putExtra("order_id", data.get(i).id)
                    intent.putExtra("price", data.get(i).payment_money)
                    startActivity(intent)
                } else if (data.get(i).o_status.equals("201")) {
                    // is_horse is compared as an Int while the other flags are compared as
                    // strings. A value of 1 opens the rider trajectory screen; any other value
                    // opens the logistics screen, keyed by store and payment id.
                    if (1 == data.get(i).is_horse) {
                        val intent = Intent(getMContext(), RiderTrajectoryActivity::class.java)
                        intent.putExtra("order_id", data.get(i).id)
                        getMContext().startActivity(intent)
                    } else {
                        val intent = Intent(getMContext(), ViewLogisticsActivity::class.java)
                        intent.putExtra("store_id", data.get(i).store_id)
                        intent.putExtra("payment_id", data.get(i).payment_id)
                        getMContext().startActivity(intent)
                    }
                } else if (data.get(i).o_status.equals("202") || data.get(i).o_status.equals("203")) {
                    // The after-sale list opens only when is_after is "1"; otherwise a toast is
                    // shown.
                    if (data.get(i).is_after.equals("1")) {
                        val intent = Intent(activity as Context, RefundListActivity::class.java)
                        intent.putExtra("order_id", data.get(i).id)
                        intent.putExtra("store_id", data.get(i).orderItem.get(0).store_id)
                        intent.putExtra("payment_id", data.get(i).payment_id)
                        intent.putExtra("title", "")
                        startActivity(intent)
                    } else {
                        showToast("申请期限已截止")
                    }
                } else if (data.get(i).o_status.equals("1")) {
                    var intent = Intent(getMContext(), PayActivity::class.java)
                    intent.putExtra("payment_id", data.get(i).payment_id)
                    intent.putExtra("total_price", data.get(i).total_amount)
                    startActivity(intent)
                }
            } else if (view.id == R.id.tv_right) {
                if (data.get(i).o_status.equals("0")) {
                    var intent = Intent(getMContext(), PayActivity::class.java)
                    intent.putExtra("payment_id", data.get(i).payment_id)
                    intent.putExtra("total_price", data.get(i).total_amount)
                    startActivity(intent)
                } else if (data.get(i).o_status.equals("300")) {
                    mPresenter.unrefund(data.get(i).orderItem.get(0).order_id,data.get(i).refund_type)
                } else if (data.get(i).o_status.equals("-1")) {
                    // Statuses "-1" and "-2" delete with an empty store_id, while "205", "-4" and
                    // "303" pass the first item's store_id.
                    showClearDialog(data.get(i).payment_id, "")
                } else if (data.get(i).o_status.equals("205") || data.get(i).o_status.equals("-4")) {
                    showClearDialog(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                } else if (data.get(i).o_status.equals("303")) {
                    showClearDialog(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                } else if (data.get(i).o_status.equals("-2")) {
                    showClearDialog(data.get(i).payment_id, "")
                } else if (data.get(i).o_status.equals("200")) {
                    mPresenter.remind_delivery(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                } else if (data.get(i).o_status.equals("201")) {
                    showConfirmReceipt(data.get(i).payment_id, data.get(i).orderItem.get(0).store_id)
                } else if (data.get(i).o_status.equals("202")) {
                    val intent = Intent(activity as Context, EvaluateListActivity::class.java)
                    intent.putExtra("order_id", data.get(i).id)
                    intent.putExtra("store_id", data.get(i).store_id)
                    startActivity(intent)
                } else if (data.get(i).o_status.equals("203")) {
                    val intent = Intent(getMContext(), GoodDetailActivity::class.java)
                    intent.putExtra("id", data.get(i).orderItem.get(0).item_id)
                    getMContext().startActivity(intent)
                } else if (data.get(i).o_status.equals("405")) {
                    val intent = Intent(activity as Context, ApplyRefundActivity::class.java)
                    intent.putExtra("order_id", data.get(i).id)
                    intent.putExtra("price", data.get(i).payment_money)
                    startActivity(intent)
                } else if (data.get(i).o_status.equals("1")) {
                    cancelOrderDialog(data.get(i).payment_id)
                }
            }
            // Redraws every row after any tap, including taps that only open another screen.
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Called after confirm from showConfirmReceipt succeeds, with the same reload and broadcast.
     */
    override fun onConfirmSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "")
        //刷新装台
        var custom = EventCustom()
        custom.tag = "ALL_TO_CHILD"
        EventBus.getDefault().post(custom)
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * Called after remind_delivery succeeds from either button, with the same reload and
     * broadcast.
     */
    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "")
        //刷新装台
        var custom = EventCustom()
        custom.tag = "ALL_TO_CHILD"
        EventBus.getDefault().post(custom)
    }

    override fun getMPresenter(): MyOrderContract.Presenter {
        // Builds a MyOrederPresenter and attaches this fragment as its view, so its results reach
        // the callbacks above.
        return MyOrederPresenter().apply { attachView(this@MyOrderFragment) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1. The listener is set again on every resume and replaces the
        // previous one.
        p = 1
        // Reopens load-more, which a short page may have closed during an earlier visit.
        refresh_layout.setNoMoreData(false)
        mPresenter.userOrderList(p, "")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // The page number is raised before the request, so the reply is appended rather
                // than replacing the list.
                p++
                mPresenter.userOrderList(p, "")
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                p = 1
                mPresenter.userOrderList(p, "")
            }

        })
    }

    /**
     * Asks for confirmation before cancelling. Confirming dismisses the dialog first, then calls
     * cancelOrder, whose result arrives in onCancelOrderSuccess; the cancel button only dismisses.
     */
    fun cancelOrderDialog(payment_id: String) {
        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.lay_cancel_order, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        val confirmView = view.findViewById<TextView>(R.id.tv_confirm)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
                mPresenter.cancelOrder(payment_id)
            }
        })
        customizeDialog.show()
    }

    /**
     * Uses the same dialog pattern with the receipt layout; confirming calls confirm with the
     * payment and store ids, and the reply arrives in onConfirmSuccess.
     */
    fun showConfirmReceipt(payment_id: String, store_id: String) {
        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.lay_receipt, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        val confirmView = view.findViewById<TextView>(R.id.tv_confirm)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
                mPresenter.confirm(payment_id, store_id)
            }
        })
        customizeDialog.show()
    }

    /**
     * Confirms deletion of an order, where store_id may be empty depending on the status branch
     * that called it. The request is sent before the dialog is dismissed, and the reply lands in
     * onDelOrderSuccess.
     */
    fun showClearDialog(payment_id: String, store_id: String) {
        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val contentView = view.findViewById<TextView>(R.id.tv_content)
        val cancelView = view.findViewById<TextView>(R.id.tv_cancel)
        val confirmView = view.findViewById<TextView>(R.id.tv_confirm)
        cancelView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                customizeDialog.dismiss()
            }
        })
        confirmView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                mPresenter.del_order(payment_id, store_id)
                customizeDialog.dismiss()
            }
        })
        customizeDialog.show()
    }
    /**
     * Reloads page 1 when one of four status tags is posted. ALL_TO_CHILD, which this fragment
     * posts itself, is not among them, so its own broadcasts do not trigger a second reload here.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("PEN_PET".equals(eventCustom.tag) || "BE_SHIPPED".equals(eventCustom.tag) || "RECEIVEED".equals(eventCustom.tag) || "EVALUATED".equals(
                        eventCustom.tag
                )
        ) {
            p = 1
            mPresenter.userOrderList(p, "")

        }
    }


    /**
     * This layout supplies refresh_layout, recycler_v and layout_empty through the synthetic
     * import used above.
     */
    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_order
    }

    override fun onEmpty() {
    }

    override fun processLogic() {
    }

    override fun initAll() {
    }

    override fun setListener() {
    }

    override fun loadData(isLoadMore: Boolean) {
    }

    override fun onError() {
    }

    /**
     * Returns true to the base fragment's immersion-bar switch.
     */
    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Initializes ImmersionBar bound to this fragment.
     */
    fun setImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.init()
    }


}
