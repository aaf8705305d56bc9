/*
 * Shows the user's order list for status filter "202" as a paged, pull-to-refresh list, with the
 * presenter acting as the data source. Each onResume, refresh gesture or matching EventBus event
 * resets the page counter p to 1 and asks the presenter for that page. The presenter answers
 * through onUserOrderListSuccess. That method merges the rows into the shared data list, switches
 * between the list and the empty layout, binds the adapter once, and installs a click handler. The
 * handler picks an action from the tapped button and the row's o_status: open an activity, show a
 * confirmation dialog, or call the presenter directly. Each successful presenter action reloads
 * page 1 and posts an EventCustom tagged "EVALUATED".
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
 * Implements the View side of MyOrderContract: requests go out through mPresenter, and the
 * matching on...Success callbacks below receive the results.
 */
class ToEvaluatedFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {


    override fun getLayoutRes(): Int
        = R.layout.fragment_my_order

    /**
     * Created on the first list result; reading it before onUserOrderListSuccess has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MyOrderAdapter
    /**
     * Holds every row loaded so far across pages in display order; the click handler indexes it by
     * adapter position, so it must stay in step with what the adapter shows.
     */
    private val data = ArrayList<OrderListBean>()
    /**
     * Page number of the most recent list request; onUserOrderListSuccess reads it to decide
     * between replacing and appending rows, so it must be set before each userOrderList call.
     */
    var p: Int = 1
    var o_status: String = ""
    /**
     * Passed as the total_price extra by onWxPaymentSuccess.
     */
    var total_amount: String = ""
    override fun useImmersionBar(): Boolean {
        return true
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

    // a new presenter attached to this view on every access
    override fun getMPresenter(): MyOrderContract.Presenter
        {
            val presenter = MyOrederPresenter()
            presenter.attachView(this)
            return presenter
        }

    /**
     * Returns the base fragment's mContext, which is also used for the dialogs and most intents
     * below.
     */
    override fun getContext(): Context
        = mContext

    override fun initAll() {

    }

    override fun processLogic() {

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

    override fun setListener() {

    }

    /**
     * List requests come from onResume, the refresh listener and EventBus events rather than from
     * this hook.
     */
    override fun loadData(z: Boolean) {
    }

    /**
     * Runs on every resume, so returning to this screen always reloads from page 1, and the
     * refresh/load-more listener is installed again each time.
     */
    override fun onResume() {
        super.onResume()
        p = 1
        // Clears the no-more-data state that a short page set through
        // finishLoadMoreWithNoMoreData, so load-more works again after the reload.
        refresh_layout.setNoMoreData(false)
        mPresenter.userOrderList(p, 202.toString())
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Increments before requesting: after pages 1 and 2 have loaded, the next
                // load-more asks for page 3, and because p is then 3 the result is appended rather
                // than replacing the list.
                p++
                mPresenter.userOrderList(p, 202.toString())
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p back to 1 makes onUserOrderListSuccess clear the old rows before
                // adding the fresh page.
                p = 1
                mPresenter.userOrderList(p, 202.toString())
            }
        })
    }

    /**
     * Merges one page of results into data, updates the refresh footer and empty state, and
     * rewires the item click handler.
     */
    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        // Page 1 means a fresh list: old rows are dropped and the refresh spinner is stopped; any
        // other page is appended.
        if (p==1){
            data.clear()
            refresh_layout.finishRefresh();}
        // A page shorter than 10 rows ends paging: a 7-row page marks no more data until onResume
        // resets it. A full 10-row page leaves load-more open, so the next request may return an
        // empty page, which then ends paging.
        if (list.size<10){refresh_layout.finishLoadMoreWithNoMoreData()}
        // The adapter is built once and bound to the shared data list. The click
        // handler below indexes that same list by position.
        if (!this::adapter.isInitialized) adapter = MyOrderAdapter()
        data.addAll(list)
        // The same data list is handed over on every call, so the adapter always shows the
        // accumulated rows.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        // The decision uses the merged list, so an empty later page keeps the earlier rows
        // visible, while an empty page 1 shows layout_empty.
        if (data.size>0){
            recycler_v.visibility=View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_v.visibility=View.GONE
            layout_empty.visibility=View.VISIBLE
        }
        // The layout manager and adapter are attached only on the first result, or if the
        // RecyclerView holds some other adapter, not again for every page.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The listener is replaced on each result. It dispatches first on the tapped child view
        // and then on the row's o_status string. Within each when, the first matching branch wins,
        // and statuses that no branch lists do nothing. Branches that read orderItem[0] need the
        // order to have at least one item.
        adapter.setOnItemChildClickListener { adapter, view, i ->
            when {
                view.id == R.id.tv_see -> when {
                    // tv_see: status "0" opens MyOrderDelActivity with the payment id and an empty
                    // store_id; every other status opens DiscoverShopActivity for the row's store.
                    data[i].o_status.equals("0") -> {
                        val intent = Intent(mContext, MyOrderDelActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("store_id", "")
                        mContext.startActivity(intent)
                    }
                    else -> {//查看店铺
                        val intent = Intent(mContext, DiscoverShopActivity::class.java)
                        intent.putExtra("store_id", data[i].store_id)
                        mContext.startActivity(intent)
                    }
                }
                // tv_start acts only for status "203", asking to delete with the first item's
                // store id.
                view.id == R.id.tv_start-> if (data[i].o_status.equals("203")) {
                showClearDialog(data[i].payment_id, data[i].orderItem[0].store_id)
            }
            //申请退款/买家物流信息/提醒发货/售后/退款详情
                view.id == R.id.tv_left -> {
                when {
                    data[i].o_status.equals("0") -> {
                        //取消订单
                        cancelOrderDialog(data[i].payment_id)
                    }
                    data[i].o_status.equals("405") -> {
                        //提醒发货
                        mPresenter.remind_delivery(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                    // Status "200" opens ApplyRefundActivity with the order id and payment_money
                    // as the price; tv_right sends status "405" down the same path.
                    data[i].o_status.equals("200") -> {
                        val intent = Intent(activity, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("price", data[i].payment_money)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("201") -> {
                        // is_horse equal to 1 chooses the rider trajectory screen keyed by order
                        // id; any other value opens the logistics screen keyed by store and
                        // payment id.
                        if (1==data[i].is_horse){
                            val intent = Intent(mContext, RiderTrajectoryActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            mContext.startActivity(intent)
                        }else{val intent = Intent(mContext, ViewLogisticsActivity::class.java)
                            intent.putExtra("store_id", data[i].store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            mContext.startActivity(intent)
                        }

                    }
                    data[i].o_status.equals("202") ||data[i].o_status.equals("203")-> {
                        // Only is_after "1" opens the refund list, with the first item's store id
                        // and an empty title; otherwise the user gets just a toast.
                        if (data[i].is_after.equals("1")) {
                            val intent = Intent(activity, RefundListActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            intent.putExtra("store_id", data[i].orderItem[0].store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            intent.putExtra("title", "")
                            startActivity(intent)
                        } else {
                            showToast("申请期限已截止")
                        }
                    }
                    //立即支付
                    data[i].o_status.equals("1") -> {
                        // Status "1" on tv_left and status "0" on tv_right both open PayActivity
                        // with payment_id and total_amount as total_price.
                        val intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    }
                }
            }
            //评价，退款再次购买，删除订单
                view.id == R.id.tv_right -> when {
                    data[i].o_status.equals("0") -> {
                        //立即支付
                        val intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    }
                    // Reverts the refund using the first item's order_id and the row's
                    // refund_type; the result arrives in onUnrefundSuccess.
                    data[i].o_status.equals("300") -> mPresenter.unrefund(data[i].orderItem[0].order_id, data[i].refund_type)//撤销退款
                    data[i].o_status.equals("-1") -> {
                        // Statuses "-1" and "-2" delete with an empty store_id, while "205", "-4"
                        // and "303" pass the first item's store id.
                        showClearDialog(data[i].payment_id, "")
                    }
                    data[i].o_status.equals("205")||data[i].o_status.equals("-4")||data[i].o_status.equals("303")-> {
                        showClearDialog(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                    data[i].o_status.equals("-2") -> {
                        //删除
                        showClearDialog(data[i].payment_id, "")
                    }
                    //提醒发货
                    data[i].o_status.equals("200") -> {
                        mPresenter.remind_delivery(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                    data[i].o_status.equals("201") -> {
                        //确认收货
                        showConfirmReceipt(data[i].payment_id, data[i].orderItem[0].store_id)
                    }
                    data[i].o_status.equals("202") -> {
                        val intent = Intent(activity, EvaluateListActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("store_id", data[i].store_id)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("203") -> {
                        // Status "203" opens the detail screen of the order's first item and logs
                        // its payment and store ids.
                        val intent = Intent(mContext, GoodDetailActivity::class.java)
                        intent.putExtra("id", data[i].orderItem[0].item_id)
                        mContext.startActivity(intent)
                        Log.i(">>>参数", data[i].payment_id + "和" + data[i].orderItem[0].store_id + "")
                    }
                    //申请售后
                    data[i].o_status.equals("405") -> {
                    val intent = Intent(activity, ApplyRefundActivity::class.java)
                    intent.putExtra("order_id", data[i].id)
                    intent.putExtra("price", data[i].payment_money)
                    startActivity(intent)}
                    //取消订单
                    data[i].o_status.equals("1") -> {
                        cancelOrderDialog(data[i].payment_id)
                    }
                }
            }
            // Runs after every child click, whether or not a branch matched, and redraws all rows
            // from data.
            adapter.notifyDataSetChanged()
        }
    }

    //确认收货dialog
    fun showConfirmReceipt(payment_id: String, store_id: String) {
        // Builds a dialog from lay_receipt: cancel only dismisses it, while confirm dismisses it
        // and then calls mPresenter.confirm, whose result comes back in onConfirmSuccess.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_receipt, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val cancelView = view.findViewById(R.id.tv_cancel) as TextView
        val confirmView = view.findViewById(R.id.tv_confirm) as TextView
        cancelView.setOnClickListener {
            customizeDialog.dismiss()
        }
        confirmView.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.confirm(payment_id, store_id)
        }
        customizeDialog.show()
    }

    //取消订单dialog
    fun cancelOrderDialog(payment_id: String) {
        // Same dialog pattern with lay_cancel_order; confirming calls cancelOrder for the payment
        // id, answered by onCancelOrderSuccess.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_order, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val cancelView = view.findViewById(R.id.tv_cancel) as TextView
        val confirmView = view.findViewById(R.id.tv_confirm) as TextView
        cancelView.setOnClickListener {
            customizeDialog.dismiss()
        }
        confirmView.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.cancelOrder(payment_id)
        }
        customizeDialog.show()
    }

    //删除/清空订单dialog
    fun showClearDialog(payment_id: String, store_id: String) {
        // Delete dialog built from xpo_item_delete. On confirm, del_order is called before the
        // dismiss, with store_id possibly empty as passed by the "-1" and "-2" branches, and the
        // result arrives in onDelOrderSuccess.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val contentView = view.findViewById(R.id.tv_content) as TextView
        val cancelView = view.findViewById(R.id.tv_cancel) as TextView
        val confirmView = view.findViewById(R.id.tv_confirm) as TextView

        cancelView.setOnClickListener {
            customizeDialog.dismiss()
        }
        confirmView.setOnClickListener {
            mPresenter.del_order(payment_id, store_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    /**
     * Receives EventCustom posts from the simple EventBus and reloads page 1 for four specific
     * tags. The "EVALUATED" tag that this fragment posts itself is not among them, so its own
     * broadcasts do not trigger a second reload.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // Putting the literal first means a null tag simply compares unequal instead of failing.
        if ("ALL_TO_CHILD".equals(eventCustom.tag)||"BE_SHIPPED".equals(eventCustom.tag)||"RECEIVEED".equals(eventCustom.tag)||"PEN_PET".equals(eventCustom.tag)) {
            p = 1
            mPresenter.userOrderList(p, 202.toString())
        }
    }

    /**
     * After a successful cancel: show the server message, set p to 1 before the request so the
     * result replaces the list instead of appending page 1 again, then post "EVALUATED" on the
     * default EventBus.
     */
    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, 202.toString())
        var custom = EventCustom()
        custom.setTag("EVALUATED")
        EventBus.getDefault().post(custom)
    }

    /**
     * Same reload-and-broadcast sequence as onCancelOrderSuccess, run after a refund is reverted.
     */
    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, 202.toString())
        var custom = EventCustom()
        custom.setTag("EVALUATED")
        EventBus.getDefault().post(custom)
    }

    /**
     * Same reload-and-broadcast sequence, run after an order is deleted from the clear dialog.
     */
    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, 202.toString())
        var custom = EventCustom()
        custom.setTag("EVALUATED")
        EventBus.getDefault().post(custom)

    }

    /**
     * Same sequence after a delivery reminder from the "405" or "200" branches.
     */
    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, 202.toString())
        var custom = EventCustom()
        custom.setTag("EVALUATED")
        EventBus.getDefault().post(custom)

    }

    /**
     * Same sequence after receipt is confirmed in showConfirmReceipt.
     */
    override fun onConfirmSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, 202.toString())
        var custom = EventCustom()
        custom.setTag("EVALUATED")
        EventBus.getDefault().post(custom)
    }

    /**
     * Forwards the WxPayBean payment parameters to PayActivity as string extras, with total_amount
     * as total_price.
     */
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        val intent = Intent(mContext, PayActivity::class.java)
        intent.putExtra("total_price", total_amount)
        intent.putExtra("appid", bean.appid)
        intent.putExtra("noncestr", bean.noncestr)
        intent.putExtra("package", bean.packageX)
        intent.putExtra("partnerid", bean.partnerid)
        intent.putExtra("prepayid", bean.prepayid)
        // Concatenating with "" always stores the timestamp as a String extra, whatever its type
        // in the bean.
        intent.putExtra("timestamp", "" + bean.timestamp)
        intent.putExtra("sign", bean.sign)
        startActivity(intent)
    }

    /**
     * 沉浸式状态栏
     */
    fun setImmersionBar() {
        // Applies ImmersionBar's status bar setup with this fragment as the target.
        val bar = ImmersionBar.with(this)
        bar.init()

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }


}
