/*
 * Shows one paged list of the user's orders, always requested from the presenter with the fixed
 * second argument "200", and reacts to taps on the buttons in each row. onResume and the refresh
 * layout's listener set the page counter p and call userOrderList. onUserOrderListSuccess merges
 * each page into the shared data list, switches between the list and the empty view, and wires a
 * click handler that routes by o_status to another screen, a confirm dialog or a presenter call.
 * The success callbacks for remind, cancel, unrefund, delete and confirm reset p to 1, reload, and
 * post an EventCustom tagged "BE_SHIPPED" on EventBus.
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
import com.gyf.immersionbar.ImmersionBar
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

/**
 * 待发货订单
 */
class ShippedFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {
    /**
     * Hands back mContext, the same context used below to build intents and dialogs, instead of
     * the fragment's own host lookup.
     */
    override fun getContext(): Context?
        = mContext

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

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }



    /**
     * A page-1 result replaces the list: data is cleared and the pull-to-refresh animation ends
     * before the new rows are added, while later pages append. A page with fewer than 10 rows,
     * such as 7, marks load-more as exhausted, so a full page is taken to be 10 rows.
     */
    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        if (p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and given the whole accumulated list, and its
        // click listener is set again on each page.
        if (!::adapter.isInitialized) adapter = MyOrderAdapter()
        data.addAll(list)
        adapter.setNewData(data)
        // finishLoadMore runs for every page, including page 1, after the no-more-data flag may
        // already have been set above.
        refresh_layout.finishLoadMore()

        // Checks the accumulated size, so an empty later page keeps the rows already shown
        // visible; only an empty list as a whole shows layout_empty.
        if (data.size>0){
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // The identity check attaches the layout manager and adapter only on the first result, so
        // later pages don't replace the layout manager.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager = LinearLayoutManager(mContext)
            recycler_v.adapter = adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable = false
        // The handler reads data[i] when the tap happens, so it always follows the current list.
        // It picks a branch first by the tapped view's id and then by the order's o_status string;
        // statuses with no branch do nothing.
        adapter.setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            if (view.id==R.id.tv_see){
                // For tv_see, status "0" opens MyOrderDelActivity with an empty store_id extra;
                // any other status opens the store screen for the order's own store_id.
                if (data[i].o_status.equals("0")){
                    val intent = Intent(mContext, MyOrderDelActivity::class.java)
                    intent.putExtra("payment_id",data[i].payment_id)
                    intent.putExtra("store_id","")
                    mContext.startActivity(intent)
                }else{
                    val intent = Intent(mContext, DiscoverShopActivity::class.java)
                    intent.putExtra("store_id", data[i].store_id)
                    mContext.startActivity(intent)
                }
            }else if (view.id==R.id.tv_start){
                // tv_start acts only for status "203". Like most branches below, it requires
                // orderItem to be non-empty and the ids used with !! to be non-null.
                if (data[i].o_status.equals("203")){
                    showClearDialog(data[i].payment_id!!, (data[i].orderItem[0]).store_id!!)
                }
            }else if (view.id==R.id.tv_left){
                // when takes the first matching status, so each status leads to one action per
                // button.
                when {
                    data[i].o_status.equals("0") -> cancelOrderDialog(data[i].payment_id!!) // 取消订单
                    data[i].o_status.equals("405") -> mPresenter.remind_delivery(data[i].payment_id!!, (data[i].orderItem[0]).store_id!!) // 提醒发货
                    data[i].o_status.equals("200") -> { // 申请退款
                        val intent = Intent(activity as Context, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("price", data[i].payment_money)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("201") -> {
                        // is_horse is compared with the Int 1; any other value, including 0, goes
                        // to the express logistics screen with store_id and payment_id.
                        if (1 == data[i].is_horse) {
                            //马跑，查看配送轨迹
                            val intent = Intent(mContext, RiderTrajectoryActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            mContext.startActivity(intent)
                        }else{
                            //快递，查看物流
                            val intent = Intent(mContext, ViewLogisticsActivity::class.java)
                            intent.putExtra("store_id", (data[i]).store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            mContext.startActivity(intent)
                        }
                    }
                    // Statuses "202" and "203" share this branch. Only is_after equal to "1" opens
                    // the refund list; otherwise a toast says the application period has ended.
                    data[i].o_status.equals("202") || data[i].o_status.equals("203") ->{
                        if (data[i].is_after.equals("1")) {
                            val intent = Intent(activity as Context, RefundListActivity::class.java)
                            intent.putExtra("order_id", data[i].id)
                            intent.putExtra("store_id", (data[i].orderItem[0]).store_id)
                            intent.putExtra("payment_id", data[i].payment_id)
                            intent.putExtra("title","")
                            startActivity(intent)
                        }else{
                            showToast("申请期限已截止")
                        }
                    }
                    data[i].o_status.equals("1") -> { // 立即付款
                        val intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", (data[i]).payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    }
                }
            }else if (view.id==R.id.tv_right){
                // The same status can mean different actions on the two buttons: "0" cancels on
                // tv_left but pays here, while "1" pays on tv_left and cancels here.
                when {
                    data[i].o_status.equals("0") -> { // 立即付款
                        val intent = Intent(mContext, PayActivity::class.java)
                        intent.putExtra("payment_id", data[i].payment_id)
                        intent.putExtra("total_price", data[i].total_amount)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("300") -> { // 取消售后申请
                        mPresenter.unrefund((data[i].orderItem[0]).order_id!!, data[i].refund_type!!)
                    }
                    // Statuses "-1" and "-2" pass an empty store_id to the delete dialog, while
                    // "205", "-4" and "303" pass the first item's store_id.
                    data[i].o_status.equals("-1") -> {
                        showClearDialog(data[i].payment_id!!, "")
                    }
                    data[i].o_status.equals("205") || data[i].o_status.equals("-4") -> {
                        showClearDialog(data[i].payment_id!!, (data[i].orderItem[0]).store_id!!)
                    }
                    data[i].o_status.equals("303") -> showClearDialog(data[i].payment_id!!, (data[i].orderItem[0]).store_id!!)
                    data[i].o_status.equals("-2") -> {
                        showClearDialog(data[i].payment_id!!, "")
                    }
                    data[i].o_status.equals("200") -> {
                        mPresenter.remind_delivery(data[i].payment_id!!,(data[i].orderItem[0]).store_id!!) // 提醒发货
                    }
                    data[i].o_status.equals("201") -> {
                        showConfirmReceipt(data[i].payment_id!!,(data[i].orderItem[0]).store_id!!) // 确认收货
                    }
                    data[i].o_status.equals("202") -> {
                        val intent = Intent(activity as Context, EvaluateListActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("store_id", data[i].store_id)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("203") -> {
                        // Opens the goods detail screen for the first item's item_id only,
                        // whatever the number of items in the order.
                        val intent = Intent(mContext, GoodDetailActivity::class.java)
                        intent.putExtra("id", data[i].orderItem[0].item_id)
                        mContext.startActivity(intent)
                        Log.i(">>>参数", "${data[i].payment_id}和${(data[i].orderItem[0]).store_id}")
                    }
                    data[i].o_status.equals("405") -> {
                        val intent = Intent(activity as Context, ApplyRefundActivity::class.java)
                        intent.putExtra("order_id", data[i].id)
                        intent.putExtra("price", data[i].payment_money)
                        startActivity(intent)
                    }
                    data[i].o_status.equals("1") -> { // 取消订单
                        cancelOrderDialog(data[i].payment_id!!)
                    }
                }
            }
            // Runs after every tap, including taps that only open a screen or a dialog.
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * Reloads from page 1 so the list shows the server's new state, then posts BE_SHIPPED for
     * other subscribers. onEventMainThread here doesn't match that tag, so this post doesn't start
     * a second reload.
     */
    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "200")
        val eventCustom = EventCustom()
        eventCustom.tag = "BE_SHIPPED"
        EventBus.getDefault().post(eventCustom)
    }

    /**
     * The only list behind both the adapter and the click handler. It is cleared only when a
     * page-1 result arrives.
     */
    private val data = ArrayList<OrderListBean>()
    /**
     * Created on the first list result; reading it before that throws, because it is lateinit.
     */
    private lateinit var adapter: MyOrderAdapter
    /**
     * Page counter, starting at 1. onResume, pull-to-refresh, the matching events and every action
     * callback reset it to 1, and load-more increments it.
     */
    var p = 1
    var isOwn: Boolean = false

    var total_amount:String = ""//商品总价
    var o_status:String = ""

    /**
     * Reloads page 1 only for the four listed tags and ignores any other tag.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("ALL_TO_CHILD".equals(eventCustom.tag) ||
                "RECEIVEED".equals(eventCustom.tag) ||
                "EVALUATED".equals(eventCustom.tag) ||
                "PEN_PET".equals(eventCustom.tag)){
            p=1
            mPresenter.userOrderList(p, "200")
        }
    }

    /**
     * setNoMoreData(false) clears the exhausted flag left by an earlier short page, so load-more
     * works again after the reload.
     */
    override fun onResume() {
        super.onResume()
        // This reloads from page 1 on every return to the screen. The listener is set again
        // each time.
        p = 1
        refresh_layout.setNoMoreData(false)
        mPresenter.userOrderList(p, "200")
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more asks for the next page, for example moving p from 1 to 2, and
                // onUserOrderListSuccess appends its result.
                p++
                mPresenter.userOrderList(p, "200")
            }

            // A pull-to-refresh asks for page 1 again, which clears data when the result arrives.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userOrderList(p, "200")
            }

        })

    }

    /**
     * Each call builds a new MyOrederPresenter and attaches this fragment as its view before
     * returning it.
     */
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply { attachView(this@ShippedFragment) }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_my_order
    }

    /**
     * Inflates lay_receipt into an AlertDialog. Cancel only dismisses; confirm dismisses first and
     * then calls confirm, whose success arrives in onConfirmSuccess.
     */
    fun showConfirmReceipt(payment_id: String,store_id :String) {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.lay_receipt, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.confirm(payment_id,store_id)
        }

        customizeDialog.show()
    }

    /**
     * onCancelOrderSuccess, onUnrefundSuccess, onDelOrderSuccess and onConfirmSuccess repeat the
     * steps of onRemindDeliverySuccess: a toast with the server's message, a page-1 reload and a
     * BE_SHIPPED post.
     */
    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "200")
        val eventCustom = EventCustom()
        eventCustom.tag = "BE_SHIPPED"
        EventBus.getDefault().post(eventCustom)
    }

    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "200")
        val eventCustom = EventCustom()
        eventCustom.tag = "BE_SHIPPED"
        EventBus.getDefault().post(eventCustom)
    }

    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "200")
        val eventCustom = EventCustom()
        eventCustom.tag = "BE_SHIPPED"
        EventBus.getDefault().post(eventCustom)
    }

    override fun onConfirmSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.userOrderList(p, "200")
        val eventCustom = EventCustom()
        eventCustom.tag = "BE_SHIPPED"
        EventBus.getDefault().post(eventCustom)
    }

    /**
     * Same dialog shape as showConfirmReceipt, built from lay_cancel_order. Confirm calls
     * cancelOrder, and the success is handled by onCancelOrderSuccess.
     */
    fun cancelOrderDialog(payment_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.lay_cancel_order, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.cancelOrder(payment_id)
        }

        customizeDialog.show()
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }





    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }


    /**
     * Unlike the other two dialogs, confirm calls del_order before it dismisses. store_id may be
     * an empty string, as passed for statuses "-1" and "-2", and the result arrives in
     * onDelOrderSuccess.
     */
    fun showClearDialog(payment_id: String, store_id: String) {
        val builder = AlertDialog.Builder(mContext)
        val inflater = LayoutInflater.from(mContext)
        val view = inflater.inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            mPresenter.del_order(payment_id, store_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show()

    }

    /**
     * Loading is driven from onResume and the refresh listener, so these base-class hooks are left
     * empty.
     */
    override fun processLogic() {

    }

    override fun setListener() {
    }

    override fun loadData(isRefresh: Boolean) {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun initAll() {

    }

    /**
     * Returning true asks the base fragment to use ImmersionBar for this screen.
     */
    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Initialises ImmersionBar bound to this fragment with default settings.
     */
    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }
    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }
}
