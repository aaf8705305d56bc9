/*
 * Shows a paged, pull-to-refresh list of the user's orders fetched from the presenter with the
 * status filter "201", and turns taps on each row's buttons into screen launches, confirmation
 * dialogs or presenter calls chosen by that row's o_status. Loading starts in onResume and in the
 * refresh layout's listener, which both set the page counter p and call userOrderList. Results
 * come back through onUserOrderListSuccess, or through onError on failure, and those update the
 * shared data list. Dialog confirms call the presenter, and each success callback reloads page 1
 * and posts an EventCustom on EventBus. Incoming events with certain tags trigger the same reload.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ktx.immersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.PayActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RefundListActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RiderTrajectoryActivity
import com.dorromex.juhuishop.ui.mine.mycollect.ViewLogisticsActivity
import com.dorromex.juhuishop.widget.EventCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_my_order.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class ReceivedFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {
    /**
     * Created on the first successful load. Any use before that throws, because the property is
     * lateinit.
     */
    private lateinit var adapter: MyOrderAdapter
    /**
     * Rows from all pages loaded so far. The click listener indexes this list with the adapter
     * position, so it must stay the same list the adapter was given in setNewData.
     */
    private val data = ArrayList<OrderListBean>()
    /**
     * Current page, starting at 1. onLoadMore raises it before the request, and onError lowers it
     * again.
     */
    var p = 1
    var total_amount = ""
    var o_status = ""

    override fun getMPresenter(): MyOrderContract.Presenter {
        // attachView binds this fragment to the new presenter, so its results arrive in the
        // callbacks here.
        return MyOrederPresenter().apply { attachView(this@ReceivedFragment) }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_my_order

    override fun initAll() {
    }

    override fun setListener() {
    }

    override fun processLogic() {
    }

    override fun onEmpty() {
    }

    override fun onError() {
        // This undoes the increment made in onLoadMore, so the next load-more asks for the same
        // page again. For example, if the request for page 3 fails, p goes back to 2, and the next
        // load-more requests 3 again. Page 1 is never lowered. The safe calls skip the refresh
        // layout if the view is gone.
        if (p > 1) p--
        refresh_layout?.finishRefresh()
        refresh_layout?.finishLoadMore()
    }

    override fun getContext(): Context? {
        return getMContext()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list is reloaded from page 1. The refresh
        // listener is also set again, replacing the one set earlier.
        p = 1
        // A short page earlier may have marked the list as finished. Clearing that flag lets
        // load-more fire again after the reload.
        refresh_layout.setNoMoreData(false)
        // Every list request in this fragment passes the same "201" filter. A change here must be
        // repeated in the listener, in the event handler and in each success callback.
        mPresenter.userOrderList(p, "201")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // p is raised before the request is made. If the request fails, onError lowers it
                // again.
                p++
                mPresenter.userOrderList(p, "201")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userOrderList(p, "201")
            }
        })
    }

    override fun loadData(hasLoadOnce: Boolean) {
    }

    override fun useImmersionBar(): Boolean = true

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        // When p is 1, the response replaces the list instead of being appended, whether it came
        // from onResume, a pull-to-refresh, an event or a success callback.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 rows is taken as the last page. For example, if page 2 returns
        // 7 rows, load-more stops. If the last page holds exactly 10 rows, one more request
        // returns 0 rows, and that empty page then stops it.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and given the whole accumulated list. Because of
        // that, the click listener below is set again each time.
        if (!::adapter.isInitialized) adapter = MyOrderAdapter()
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Whether the empty layout shows depends on all rows loaded so far, not only on this page.
        // So a later empty page keeps the list visible.
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The reference check means the layout manager and adapter are set on the RecyclerView
        // only once. Later pages only refresh the data through setNewData.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(getMContext())
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The click is dispatched first by which child view was tapped and then by the row's
        // o_status string. Many branches read orderItem[0], so those rows must have at least one
        // item, or the list access throws.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                // For status "0", this opens the order detail screen with an empty store_id. Every
                // other status opens the shop screen with the row's store_id.
                if (view.id == R.id.tv_see) {
                    if (data[i].o_status.equals("0")) {
                        var intent = Intent(getMContext(), MyOrderDelActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("store_id", "")
                        getMContext()!!.startActivity(intent)
                    }
                    //进店逛逛
                    else {
                        var intent = Intent(getMContext(), DiscoverShopActivity::class.java)
                        intent.putExtra("store_id", data[i].store_id)
                        getMContext()!!.startActivity(intent)
                    }
                }
                else if (view.id == R.id.tv_start) {
                    // tv_start reacts only to status "203", where it asks to delete the order. For
                    // every other status, a tap on it does nothing.
                    if (data[i].o_status.equals("203")) {
                        showClearDialog(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                }
                else if (view.id == R.id.tv_left) {
                    //取消订单
                    if (data[i].o_status.equals("0")) {
                        // The presenter's cancelOrder call is made only after the user confirms in
                        // the dialog.
                        cancelOrderDialog(data[i].payment_id)
                    }
                    //提醒发货
                    else if (data[i].o_status.equals("405")) {
                        // The result arrives in onRemindDeliverySuccess, which reloads the list
                        // and posts the event.
                        mPresenter.remind_delivery(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                    //申请售后
                    else if (data[i].o_status.equals("200")) {
                        var intent = Intent(activity, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("price", data[i].payment_money)
                        startActivity(intent)
                    }
                    //查看物流
                    else if (data[i].o_status.equals("201")) {
                        // is_horse is compared as the number 1, while other flags such as is_after
                        // are compared as strings. A value of 1 opens the rider trajectory screen
                        // with the rider fields, and any other value opens the logistics screen.
                        if (1 == data[i].is_horse) {
                            var intent = Intent(getMContext(), RiderTrajectoryActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            intent.putExtra("status", data[i].horse_status)
                            intent.putExtra("name", data[i].horsename)
                            intent.putExtra("code", data[i].horsecode)
                            getMContext()!!.startActivity(intent)
                        } else {
                            var intent = Intent(getMContext(), ViewLogisticsActivity::class.java)
                            intent.putExtra("store_id", data[i].store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            getMContext()!!.startActivity(intent)
                        }

                    }
                    //售后查看
                    else if (data[i].o_status.equals("202") || data[i].o_status.equals("203")) {
                        // Only is_after equal to "1" opens the refund list. Any other value shows
                        // a toast and nothing else happens.
                        if(data[i].is_after.equals("1")){
                            var intent = Intent(activity, RefundListActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            intent.putExtra("store_id", data[i].orderItem[0].store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            intent.putExtra("title", "")
                            startActivity(intent)
                        }else{
                            showToast("申请期限已截止")
                        }

                    }
                    //立即付款
                    else if (data[i].o_status.equals("1")) {
                        var intent = Intent(getMContext(), PayActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    }

                }
                //第三个按钮，按订单状态分别处理
                else if (view.id == R.id.tv_right) {
                    if (data[i].o_status.equals("0")) {
                        var intent = Intent(getMContext(), PayActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    } else if (data[i].o_status.equals("300")) {
                        // The presenter's unrefund call uses the first item's order_id, not the
                        // row's id. Its result arrives in onUnrefundSuccess.
                        mPresenter.unrefund(data[i].orderItem[0].order_id, data[i].refund_type)
                    } else if (data[i].o_status.equals("-1")) {
                        showClearDialog(data[i].payment_id, "")
                    } else if (data[i].o_status.equals("205") || data[i].o_status.equals("-4")) {
                        showClearDialog(data[i].payment_id, data[i].orderItem[0].store_id)
                    } else if (data[i].o_status.equals("303")) {
                        showClearDialog(data[i].payment_id, data[i].orderItem[0].store_id)
                    } else if (data[i].o_status.equals("-2")) {
                        showClearDialog(data[i].payment_id, "")
                    } else if (data[i].o_status.equals("200")) {
                        mPresenter.remind_delivery(data[i].payment_id, data[i].orderItem[0].store_id)
                    } else if (data[i].o_status.equals("201")) {
                        // Receipt is confirmed only through the dialog. Its result arrives in
                        // onConfirmSuccess.
                        showConfirmReceipt(data[i].payment_id, data[i].orderItem[0].store_id)
                    } else if (data[i].o_status.equals("202")) {
                        var intent = Intent(activity, EvaluateListActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("store_id", data[i].store_id)
                        startActivity(intent)
                    } else if (data[i].o_status.equals("203")) {
                        var intent = Intent(getMContext(), GoodDetailActivity::class.java)
                        intent.putExtra("id", data[i].orderItem[0].item_id)
                        getMContext()!!.startActivity(intent)
                        Log.i(">>>参数", data[i].payment_id + "和" + data[i].orderItem[0].store_id)
                    } else if (data[i].o_status.equals("405")) {
                        var intent = Intent(activity, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("price", data[i].payment_money)
                        startActivity(intent)
                    } else if (data[i].o_status.equals("1")) {
                        cancelOrderDialog(data[i].payment_id)
                    }
                }
                // This runs after every child click, whichever branch was taken, and redraws all
                // rows even when data did not change.
                adapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * This reloads page 1 when an EventCustom with one of four tags arrives. The tag this fragment
     * posts itself is not among them, so its own post does not make it reload a second time.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("ALL_TO_CHILD".equals(eventCustom.getTag()) || "BE_SHIPPED".equals(eventCustom.getTag()) || "EVALUATED".equals(eventCustom.getTag()) || "PEN_PET".equals(eventCustom.getTag())) {
            p = 1
            mPresenter.userOrderList(p, "201")
        }
    }

    /**
     * This builds a dialog from a custom layout, with its own cancel and confirm views. Confirm
     * closes the dialog before calling confirm, so a second tap cannot reach the closed dialog.
     */
    fun showConfirmReceipt(payment_id: String, store_id: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(getMContext())
        // The view is inflated with no parent, so the AlertDialog becomes its container through
        // setView.
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.lay_receipt, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
        val tv_confirm = view.findViewById(R.id.tv_confirm) as TextView
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.confirm(payment_id, store_id)
        }
        customizeDialog.show()
    }

    /**
     * The five success callbacks below all take the same steps. They show the server message,
     * reload from page 1 so the changed order's new state is fetched, and post an EventCustom
     * tagged "RECEIVEED" for other subscribers.
     */
    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "201")
        val custom = EventCustom()
        custom.tag = "RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This follows the same steps as onCancelOrderSuccess, after a refund is undone.
     */
    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "201")
        val custom = EventCustom()
        custom.tag = "RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This follows the same steps after an order is deleted through showClearDialog.
     */
    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "201")
        val custom = EventCustom()
        custom.tag = "RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This follows the same steps after a delivery reminder is sent from tv_left or tv_right.
     */
    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "201")
        val custom = EventCustom()
        custom.tag = "RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This follows the same steps after receipt is confirmed through showConfirmReceipt.
     */
    override fun onConfirmSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "201")
        val custom = EventCustom()
        custom.tag = "RECEIVEED"
        EventBus.getDefault().post(custom)
    }

    /**
     * This has the same dialog layout and flow as showConfirmReceipt, but confirming calls
     * cancelOrder, whose result arrives in onCancelOrderSuccess.
     */
    fun cancelOrderDialog(payment_id: String) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.lay_cancel_order, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
        val tv_confirm = view.findViewById(R.id.tv_confirm) as TextView
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.cancelOrder(payment_id)
        }
        customizeDialog.show()
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    /**
     * This is a confirmation dialog for deletion. Unlike the other two dialogs, it calls del_order
     * before dismissing. The store_id may be empty, depending on which status branch opened it.
     */
    fun showClearDialog(payment_id: String, store_id: String) {
        var builder = android.app.AlertDialog.Builder(getMContext())
        var view = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        var customizeDialog = builder.create()
        var tv_content = view.findViewById(R.id.tv_content) as TextView
        var tv_cancel = view.findViewById(R.id.tv_cancel) as TextView
        var tv_confirm = view.findViewById(R.id.tv_confirm) as TextView
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            // The result arrives in onDelOrderSuccess, which reloads the list and posts the event.
            mPresenter.del_order(payment_id, store_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    fun setImmersionBar() {
        immersionBar {
        }
    }
}
