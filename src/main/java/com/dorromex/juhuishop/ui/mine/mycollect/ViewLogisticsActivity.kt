/*
 * Shows the delivery tracking for one order as a screen. processLogic reads the store_id and
 * payment_id intent extras and, when both are present, asks a MyOrederPresenter for express
 * traces. The reply comes back through onExpressTracesSuccess, which fills the status, carrier and
 * waybill labels and binds the trace entries to the recycler through a LogisticsAdapter. The class
 * implements the whole MyOrderContract.View interface, but of its result callbacks only the
 * express-traces one updates this screen.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.widget.TextView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.LogisticsAdapter
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.util.StringUtils
import kotlinx.android.synthetic.main.activity_view_logistics.*

class ViewLogisticsActivity : BaseActivity<MyOrderContract.Presenter>(),MyOrderContract.View {
    // Assigned only in onExpressTracesSuccess, so reading it before a successful reply throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: LogisticsAdapter
    private  var data :java.util.ArrayList<MyCollectBean> = arrayListOf()
    // Filled from intent extras in processLogic and left as an empty string when an extra is
    // absent.
    var store_id :String=""
    var payment_id :String=""
    var logo: String=""

    override fun getLayoutRes(): Int {
        return R.layout.activity_view_logistics
    }


    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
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
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    // Hands the presenter the context held by BaseActivity.
    override fun getContext(): Context? {
        return getMContext()
    }

    // Both empty and error results are ignored, so a failed request leaves the labels at their
    // layout values and the list unbound.
    override fun onEmpty() {
    }

    override fun onError() {
    }

    // Every call builds a new presenter and attaches this view to it, so the presenter used in
    // processLogic is a fresh instance.
    override fun getMPresenter(): MyOrderContract.Presenter {
        val  presenter = MyOrederPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun initLogic() {
        val title: TextView = findViewById(R.id.tv_title)
        title.text = "查看物流"
    }

    override fun processLogic() {
        // The elvis fallback turns a missing extra into an empty string, so the isEmpty check
        // below covers both the missing and the blank case.
        store_id = intent.getStringExtra("store_id") ?: ""
        payment_id =intent.getStringExtra("payment_id") ?: ""
        Log.i(">>>参数", "$store_id"+"和"+"$payment_id")
        // The request is sent only when both ids are non-empty. For example, store_id "12" with an
        // empty payment_id sends nothing and the screen stays unfilled.
        if (!StringUtils.isEmpty(store_id) && !StringUtils.isEmpty(payment_id)) {
            getMPresenter().expressTraces(payment_id, store_id)
        }
    }


    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {

        // States "2", "3" and "4" map to in transit, signed for and problem parcel. Kotlin's == is
        // null-safe, so any other or null state shows the prefix alone.
        if (bean.state == "2") {
            tv_logistics_status.text = "物流状态：正在运送"
        }else if (bean.state == "3") {
            tv_logistics_status.text = "物流状态：已签收"
        }else if (bean.state == "4") {
            tv_logistics_status.text = "物流状态：问题件"
        }else{
            tv_logistics_status.text = "物流状态："
        }
        tv_org.text = "承运公司："+bean.express_name
        tv_num.text = "运单编号："+bean.logisticCode
        // Each reply builds a new adapter and layout manager, so a second reply replaces the list
        // instead of appending to it.
        adapter = LogisticsAdapter()
        adapter.setNewData(bean.traces)
        recycler.layoutManager = LinearLayoutManager(getMContext())
        recycler.adapter = adapter
        // Clearing focus and making the list unfocusable stops the recycler from taking focus when
        // it is filled.
        recycler.clearFocus()
        recycler.isFocusable = false
    }


    override fun setListener() {
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }
}
