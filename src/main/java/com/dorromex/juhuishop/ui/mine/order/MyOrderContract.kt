/*
 * Declares the MVP contract for the order screens. The Presenter is bound to this View through
 * BasePresent<View> and exposes request methods for order, refund, after-sale, logistics, comment
 * and payment actions. The View receives each outcome through a typed callback. Most callbacks
 * carry a plain info string, while list and detail requests deliver parsed beans. Ids, reasons and
 * amounts are passed as strings throughout, and only the p arguments are typed as Int.
 */
package com.dorromex.juhuishop.ui.mine.order

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.index.good.WxPayBean

class MyOrderContract {
    /**
     * The interface has no default bodies, so any implementing screen must override every
     * callback, even for actions it never starts.
     */
    interface View : BaseView {
        fun onUserOrderListSuccess(list: List<OrderListBean>)
        fun onUserOrderInfoSuccess(bean: UserOrderInfoBean)
        fun onCancelOrderSuccess(info: String)
        fun onDelOrderSuccess(info: String)
        fun onConfirmSuccess(info: String)
        fun onRemindDeliverySuccess(info: String)
        fun onEvaluateSuccess(info: String)
        fun onPlatformInSuccess(info: String)
        fun onExpressListSuccess(list: List<ExpressListBean>)
        fun onExpressTracesSuccess(bean: ExpressTracesBean)
        fun onDeleteRefund(info: String)
        fun onRefundSuccess(list: List<RefundBean>)
        fun onAfterSaleListSuccess(list: List<AfterSaleListBean>)
        fun onApplyAfterSaleSuccess(info: String)
        fun onGetHorsePosition(bean: HorsePosBean)
        fun onWxPaymentSuccess(bean: WxPayBean)
        fun onCancelRefundSuccess(info: String)
        fun onCommentListSuccess(list : List<CommentListBean>)
        fun onCancelArbitrationSuccess(info: String)
        /**
         * onReject and onDelRefund lack the Success suffix but, like the other action callbacks,
         * receive a single info string.
         */
        fun onReject(info: String)
        fun onDelRefund(info: String)
        fun onUnrefundSuccess(info : String)
        fun onorderRefundSuccess(info : String)
        fun onAfterRefundSuccess(info : String)
    }

    /**
     * Abstract, so a concrete presenter must supply every request. The View type argument ties it
     * to the callbacks above.
     */
    abstract class Presenter : BasePresent<View>() {
        abstract fun userOrderList(p: Int, o_status: String)
        abstract fun userOrderInfo(payment_id: String, store_id: String)
        abstract fun cancelOrder(id: String)
        abstract fun del_order(payment_id: String, store_id: String)
        abstract fun confirm(payment_id: String, store_id: String)
        abstract fun remind_delivery(payment_id: String, store_id: String)
        /**
         * files is a list of strings passed alongside the item, order and store ids. star_amount
         * is a string rather than a number.
         */
        abstract fun evaluate(item_id:String,id: String, star_amount: String, content: String, store_id: String, files: List<String>)
        abstract fun platformIn(refund_id: String, refund_rule_reason: String, refund_rule_remark: String)
        abstract fun expressList()
        abstract fun expressTraces(payment_id: String,store_id: String)
        /**
         * Only deleteRefund accepts a nullable id. Callers of the other refund methods must pass a
         * non-null string.
         */
        abstract fun deleteRefund(id: String?)
        abstract fun refund(p: Int)
        abstract fun afterSaleList(p: Int)
        /**
         * item_ids is a single string, so several items have to be joined by the caller into
         * whatever format the implementation parses.
         */
        abstract fun applyAfterSale(
            payment_id: String,
            store_id: String,
            refund_type: String,
            item_ids: String,
            refund_reason: String,
            refund_explain: String
        )

        abstract fun getHorsePosition(order_id: String)
        abstract fun wxPayment(payment_id: String)
        abstract fun cancel_refund(order_id: String, id: String)
        abstract fun commentList(order_id: String)
        abstract fun cancelArbitration(refund_id: String)
        abstract fun reject(refund_id: String)
        abstract fun del_refund(refund_id: String)
        abstract fun unrefund(order_id: String,refund_type :String)
        abstract fun orderRefund(order_id: String,detail: String,refund_reason: String)
        abstract fun after_refund(rid: String,express_name: String,invoice_no: String)
    }
}
