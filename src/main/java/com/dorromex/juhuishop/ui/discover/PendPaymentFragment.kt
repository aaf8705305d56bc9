/*
 * Shows a paged list of the user's orders, requested with the status argument "1", and turns taps
 * on each order's buttons into navigation, confirmation dialogs or presenter calls. The fragment
 * builds a MyOrederPresenter bound to itself and asks it for pages on resume, refresh and
 * load-more. Pages come back to onUserOrderListSuccess, which collects them in data and hands that
 * list to MyOrderAdapter. The field p is shared state: each request path sets or advances it
 * before calling userOrderList, and the success handler reads it to decide whether to clear the
 * list. After a cancel, delete, remind, confirm or unrefund succeeds, the list reloads from page
 * one and an EventCustom tagged "PEN_PET" is posted on EventBus; events with four other tags also
 * trigger a reload.
 */
package com.dorromex.juhuishop.ui.discover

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

class PendPaymentFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {
    private lateinit var adapter: MyOrderAdapter
    var o_status = ""
    /**
     * Current page number, counting from 1. Every reload path resets it to 1 and only load-more
     * increments it; onUserOrderListSuccess reads it to decide whether an incoming list replaces
     * data or is appended to it.
     */
    var p = 1
    /**
     * Sent as total_price by onWxPaymentSuccess; no code in this class assigns it after it is
     * initialised.
     */
    var total_amount = ""
    /**
     * Backing list for the adapter and the list the click handlers index by position. It grows by
     * one page at a time and is cleared only when a result arrives while p is 1.
     */
    private val data = ArrayList<OrderListBean>()
    /**
     * Attaches this fragment as the presenter's view before returning it, so the presenter can
     * call back into this fragment from its first request.
     */
    override fun getMPresenter(): MyOrderContract.Presenter
        {
            val presenter = MyOrederPresenter()
            presenter.attachView(this)
            return presenter
        }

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

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * This layout provides refresh_layout, recycler_v and layout_empty, which the synthetic import
     * exposes as properties.
     */
    override fun getLayoutRes(): Int
        = R.layout.fragment_my_order

    override fun useImmersionBar(): Boolean {
        return true
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }

    /**
     * This reloads from page 1, and it replaces the refresh and
     * load-more listener on every resume. Every list request in this class sends the same status
     * argument "1".
     */
    override fun onResume() {
        super.onResume()
        p = 1
        // Re-enables load-more, because an earlier short page may have switched it off through
        // finishLoadMoreWithNoMoreData.
        refresh_layout.setNoMoreData(false)
        mPresenter.userOrderList(p, "1")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advances the page before the request. For example, after pages 1 and 2 have
                // loaded, p becomes 3 and the result is appended to the 20 rows already held.
                p++
                mPresenter.userOrderList(p, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p back to 1 makes the success handler clear data before it adds the
                // fresh first page.
                p = 1
                mPresenter.userOrderList(p, "1")
            }
        })
    }

    override fun initAll() {
    }

    /**
     * Merges one page into data and updates the view. When p is 1 the old rows are dropped and the
     * refresh spinner is stopped. A page with fewer than 10 items marks the end, so a 7-item page
     * turns off load-more until onResume turns it on again. With p = 2 and 10 new items on top of
     * 10, data holds 20 rows afterwards.
     */
    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and bound only when the list does not hold it yet; later
        // pages append to the same adapter. The click listener is set again on every page.
        if (!::adapter.isInitialized) adapter = MyOrderAdapter()
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        data.addAll(list)
        // The adapter is given the whole accumulated list rather than only this page, so its
        // positions line up with indexes into data in the click handler.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // Visibility depends on the accumulated size. An empty first page shows layout_empty,
        // while an empty later page leaves the existing rows on screen.
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // Keeps the list from holding or taking focus after new rows are bound.
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // Dispatches first on the tapped child view (tv_see, tv_start, tv_left or tv_right) and
        // then on the order's o_status code, so one button does different things per status. For
        // example, tv_right opens PayActivity for status "0" but asks for receipt confirmation for
        // "201".
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                if (view.id == R.id.tv_see) {
                    // 跳转店铺
                    if (data[position].o_status == "0") {//待付款时 待付款、已取消
                        // Status "0" opens the order screen keyed by payment_id with an empty
                        // store_id. Every other status opens the order's store page.
                        var intent = Intent(mContext, MyOrderDelActivity::class.java)
                        intent.putExtra("payment_id", data[position].payment_id)
                        intent.putExtra("store_id", "")
                        mContext.startActivity(intent)
                    } else {
                        var intent = Intent(mContext, DiscoverShopActivity::class.java)
                        intent.putExtra("store_id", data[position].store_id)
                        mContext.startActivity(intent)
                    }
                } else if (view.id == R.id.tv_start) {//删除
                    // tv_start reacts only to status "203"; taps on it for any other status fall
                    // through to the refresh below.
                    if (data[position].o_status == "203") {
                        showClearDialog(data[position].payment_id, data[position].orderItem[0].store_id)
                    }
                } else if (view.id == R.id.tv_left) {//物流
                    if (data[position].o_status == "0") {//待付款取消订单
                        cancelOrderDialog(data[position].payment_id)
                    } else if (data[position].o_status == "405") {//405商家创建物料后催单
                        // This branch and many below take the store from the first order item, so
                        // they require orderItem to be non-empty; an empty list throws
                        // IndexOutOfBoundsException here.
                        mPresenter.remind_delivery(data[position].payment_id, data!![position]!!.orderItem!![0]!!.store_id)
                    } else if (data[position].o_status == "200") {//待发货申请退款
                        var intent = Intent(activity, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data!![position]!!.id)
                        intent.putExtra("price", data!![position]!!.payment_money)
                        startActivity(intent)
                    } else if (data[position].o_status == "201") {//待收货跳路由轨迹界面
                        // is_horse equal to 1 selects the rider trajectory screen keyed by order
                        // id. Any other value opens the logistics screen keyed by store_id and
                        // payment_id.
                        if (data!![position]!!.is_horse == 1) {
                            var intent = Intent(mContext, RiderTrajectoryActivity::class.java)
                            intent.putExtra("order_id", data[position].id)
                            mContext.startActivity(intent)
                        } else {
                            var intent = Intent(mContext, ViewLogisticsActivity::class.java)
                            intent.putExtra("store_id", data[position].store_id)
                            intent.putExtra("payment_id", data[position].payment_id)
                            mContext.startActivity(intent)
                        }
                    } else if (data[position].o_status == "202" || data[position].o_status == "203") {//待评及已评
                        // Only is_after equal to "1" opens the refund list. Any other value shows
                        // a toast saying the application period has closed.
                        if (data!![position]!!.is_after == "1") {
                            var intent = Intent(activity, RefundListActivity::class.java)
                            intent.putExtra("order_id", data!![position]!!.id)
                            intent.putExtra("store_id", data!![position]!!.orderItem!![0]!!.store_id)
                            intent.putExtra("payment_id", data!![position]!!.payment_id)
                            intent.putExtra("title", "")
                            startActivity(intent)
                        } else {
                            showToast("申请期限已截止")
                        }
                    } else if (data[position].o_status == "1") {//待付款跳支付界面
                        var intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", data[position].payment_id)
                        intent.putExtra("total_price", data[position].total_amount)
                        startActivity(intent)
                    }
                } else if (view.id == R.id.tv_right) {//取消代付
                    // Statuses "0" and "1" mirror each other across the two buttons: on tv_left
                    // "0" cancels and "1" pays, while here "0" pays and "1" cancels.
                    if (data[position].o_status == "0") {
                        var intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", data[position].payment_id)
                        intent.putExtra("total_price", data[position].total_amount)
                        startActivity(intent)
                    } else if (data[position].o_status == "300") {//退款中取消退款
                        // Cancels the refund using the first item's order_id together with the
                        // order's refund_type.
                        mPresenter.unrefund(data[position].orderItem[0].order_id, data[position].refund_type)
                    } else if (data[position].o_status == "-1") {//已取消订单
                        // Statuses "-1" and "-2" call the delete dialog with an empty store_id,
                        // while "205", "-4" and "303" pass the first item's store_id.
                        showClearDialog(data[position].payment_id, "")
                    } else if (data[position].o_status == "205") {//已取消订单后删除
                        showClearDialog(data[position].payment_id, data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "-4") {//已取消订单
                        showClearDialog(data[position].payment_id, data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "303") {//确认已经调解
                        showClearDialog(data[position].payment_id, data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "-2") {//后台关闭订单 已取消
                        showClearDialog(data[position].payment_id, "")
                    } else if (data[position].o_status == "200") {//待发货催单
                        // Status "200" sends a delivery reminder from this button, while tv_left
                        // opens the refund request for the same status. Status "405" swaps the two
                        // actions between the buttons.
                        mPresenter.remind_delivery(data[position].payment_id, data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "201") {//待收货确认收货
                        showConfirmReceipt(data[position].payment_id, data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "202") {//订单待评价跳转评价及追击评判
                        var intent = Intent(activity, EvaluateListActivity::class.java)
                        intent.putExtra("order_id", data[position].id)
                        intent.putExtra("store_id", data[position].store_id)
                        startActivity(intent)
                    } else if (data[position].o_status == "203") {//已评论 再来一单把实例传递给下一个界面
                        var intent = Intent(mContext, GoodDetailActivity::class.java)
                        intent.putExtra("id", data[position].orderItem[0].item_id)
                        mContext.startActivity(intent)
                        Log.i(">>>参数", data[position].payment_id + "和" + data[position].orderItem[0].store_id)
                    } else if (data[position].o_status == "405") {//405商家创建物料后再申请售后（申请退款）
                        var intent = Intent(activity, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data!![position]!!.id)
                        intent.putExtra("price", data!![position]!!.payment_money)
                        startActivity(intent)
                    } else if (data[position].o_status == "1") {//取消订单
                        cancelOrderDialog(data[position].payment_id)
                    }
                }
                // Runs after every tap, including taps that only opened another screen.
                adapter?.notifyDataSetChanged()
            }
        }
        )
    }

    /**
     * 确认收货
     */
    fun showConfirmReceipt(payment_id: String, store_id: String) {
        // Builds a plain AlertDialog around the inflated lay_receipt view. Cancel only dismisses
        // it; confirm dismisses it first and then asks the presenter to confirm receipt for this
        // payment and store.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_receipt, null)
        //设置我们自己定义的布局文件作为弹出框的Content
        builder.setView(view)
        val customizeDialog = builder.create()
        val first_button = view.findViewById<TextView>(R.id.tv_cancel)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        first_button.setOnClickListener { customizeDialog.dismiss() }
        confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.confirm(payment_id, store_id)
        }
        customizeDialog.show()
    }

    /**
     * Shows info as a toast and reloads from page 1 so the changed order appears with its new
     * status, then posts "PEN_PET" on EventBus. onDelOrderSuccess, onRemindDeliverySuccess,
     * onConfirmSuccess and onCancelOrderSuccess repeat the same three steps. PEN_PET is not among
     * the tags onEventMainThread handles, so this post does not start a second reload here.
     */
    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "1")
        var custom = EventCustom()
        custom.tag = "PEN_PET"
        EventBus.getDefault().post(custom)
    }

    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "1")
        var custom = EventCustom()
        custom.tag = "PEN_PET"
        EventBus.getDefault().post(custom)
    }

    /**
     * 订单催单
     */
    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "1")
        var custom = EventCustom()
        custom.tag = "PEN_PET"
        EventBus.getDefault().post(custom)
    }

    override fun onConfirmSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "1")
        var custom = EventCustom()
        custom.tag = "PEN_PET"
        EventBus.getDefault().post(custom)
    }

    /**
     * 订单取消成功
     */
    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "1")
        var custom = EventCustom()
        custom.tag = "PEN_PET"
        EventBus.getDefault().post(custom)
    }

    /**
     * 取消订单
     */
    fun cancelOrderDialog(payment_id: String) {
        // Uses the same dialog pattern as showConfirmReceipt, with lay_cancel_order as the
        // content; confirm dismisses and then calls cancelOrder with payment_id alone.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_order, null)
        //设置我们自己定义的布局文件作为弹出框的Content
        builder.setView(view)
        val customizeDialog = builder.create()
        val first_button = view.findViewById<TextView>(R.id.tv_cancel)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        first_button.setOnClickListener { customizeDialog.dismiss() }
        confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.cancelOrder(payment_id)//取消订单
        }
        customizeDialog.show()
    }

    /**
     * Copies each field of the payment bean into a string extra for PayActivity. The timestamp is
     * turned into text with toString, and total_price comes from the total_amount field rather
     * than from the bean.
     */
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        var intent = Intent(mContext, PayActivity::class.java)
        intent.putExtra("total_price", total_amount)
        intent.putExtra("appid", bean.appid)
        intent.putExtra("noncestr", bean.noncestr)
        intent.putExtra("package", bean.packageX)
        intent.putExtra("partnerid", bean.partnerid)
        intent.putExtra("prepayid", bean.prepayid)
        intent.putExtra("timestamp", bean.timestamp.toString() + "")
        intent.putExtra("sign", bean.sign)
        startActivity(intent)
    }

    override fun processLogic() {
    }

    override fun setListener() {
    }

    override fun onError() {
    }

    override fun loadData(pullToRefresh: Boolean) {
    }

    /**
     * Unlike the other two dialogs, confirm here calls del_order before dismissing the dialog. The
     * store_id argument is passed through unchanged, so callers decide whether it is empty or the
     * first item's store.
     */
    fun showClearDialog(payment_id: String, store_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        //设置我们自己定义的布局文件作为弹出框的Content
        builder.setView(view)
        val customizeDialog = builder.create()
        val text = view.findViewById<TextView>(R.id.tv_content)
        val first_button = view.findViewById<TextView>(R.id.tv_cancel)
        val confirm = view.findViewById<TextView>(R.id.tv_confirm)
        first_button.setOnClickListener { customizeDialog.dismiss() }
        confirm.setOnClickListener {
            mPresenter.del_order(payment_id, store_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun onEmpty() {
    }

    /**
     * Returns the fragment's stored mContext, which is also the context the dialogs and intents in
     * this class use.
     */
    override fun getContext(): Context? {
        return mContext
    }

    /**
     * Reloads from page 1 when an event tagged ALL_TO_CHILD, BE_SHIPPED, RECEIVEED or EVALUATED
     * arrives; any other tag is ignored.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("ALL_TO_CHILD" == eventCustom.tag || "BE_SHIPPED" == eventCustom.tag || "RECEIVEED" == eventCustom.tag || "EVALUATED" == eventCustom.tag) {
            p = 1
            mPresenter.userOrderList(p, "1")
        }
    }
}
