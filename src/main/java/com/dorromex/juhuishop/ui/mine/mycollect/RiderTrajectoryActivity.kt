/*
 * Shows the delivery progress of a single order as a series of step rows. processLogic reads the
 * "order_id" extra from the launching intent and passes it to the presenter's getHorsePosition.
 * That presenter comes from getMPresenter, which attaches this activity as its view. The answer
 * comes back through onGetHorsePosition. It stores the status, name and code in the activity's
 * fields, then reveals connector views and step rows according to the status. It also fills the
 * step-4 text from the stored name and code.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.view.View

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import kotlinx.android.synthetic.main.activity_rider_trajectory.*

class RiderTrajectoryActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {


    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    // Step visibility builds up with the status. Status 2 reveals view_3 and ll_step4. Status 3
    // reveals those two plus view_4 and ll_step5, so four views become visible.
    override fun onGetHorsePosition(orderInfoBean: HorsePosBean) {
        // A status other than 2 or 3 leaves the layout's default step visibility unchanged.
        status = orderInfoBean.status
        // The name and code are copied into fields before the text below is built, so the message
        // always uses the latest response.
        horsename = orderInfoBean.name
        horsecode = orderInfoBean.code
        when (status) {
            2 -> {
                view_3.visibility = View.VISIBLE
                ll_step4.visibility = View.VISIBLE
            }
            3 -> {
                view_3.visibility = View.VISIBLE
                ll_step4.visibility = View.VISIBLE
                view_4.visibility = View.VISIBLE
                ll_step5.visibility = View.VISIBLE
            }
        }
        // This text is written whatever the status is, even 1, so a hidden step-4 row still
        // carries the message. With an empty name or code, the text simply leaves a gap where that
        // value would go.
        tv_step4.text="您的订单已到达${horsename}寄存点，请凭${horsecode}取件码取件"
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onError() {

    }

    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onEmpty() {

    }

    override fun getContext(): Context {
        return mContext
    }

    // Every call builds a new MyOrederPresenter and attaches this activity to it before returning.
    // Its results therefore arrive in this activity's callbacks, such as onGetHorsePosition.
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply {
            attachView(this@RiderTrajectoryActivity)
        }
    }

    override fun useImmersionBar() = true

    override fun initLogic() {
        // The title bar text is fixed here and is not changed by the presenter's response.
        tv_title.text = "配送状态"
    }


    override fun getLayoutRes() = R.layout.activity_rider_trajectory

    override fun processLogic() {
        // getStringExtra gives null when the intent has no "order_id" extra. Whatever it returns
        // is passed on to getHorsePosition unchanged.
        mPresenter.getHorsePosition(intent.getStringExtra("order_id"))
    }

    override fun setListener() {
        // The back arrow just closes the activity. No result is set for the caller.
        image_back.setOnClickListener { finish() }
    }

    // These defaults only hold until getHorsePosition answers.
    var status = 1
    // onGetHorsePosition overwrites these fields from HorsePosBean and reads them back to build
    // the tv_step4 text.
    var horsename = ""
    var horsecode = ""

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * 实现定位回调监听
     */
    inner class MyLocationListener : BDAbstractLocationListener() {

        override fun onReceiveLocation(location: BDLocation?) {
        }
    }
}
