/*
 * Sends the order, refund, after-sale, review, payment and delivery-tracking requests behind the
 * order screens and hands each result back to the view. Every method builds one OkGo POST to a
 * UrlUtils endpoint, adds the caller's fields plus the token from LoginUtils, tags the request
 * with mView and runs it through a JsonCallback built on mContext. Replies take one of two shapes.
 * BaseResponse<Void> calls forward only the reply's info text to a matching mView callback, while
 * data-bearing calls forward data and skip the view when data is null. The class keeps no state of
 * its own beyond the inherited mView and mContext, so the calls are independent and their replies
 * arrive asynchronously in whatever order the server answers.
 */
package com.dorromex.juhuishop.ui.mine.order

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams
import com.lzy.okgo.model.Response

import java.io.File

/**
 * Each override fires its request and returns at once, so results reach the view only through the
 * mView callbacks, and mView is read again when the reply lands. Because every request is tagged
 * with mView, OkGo can cancel all of them for that view in one call.
 */
class MyOrederPresenter : MyOrderContract.Presenter() {
    /**
     * Posts the record id under the key "id". This is the only method whose id parameter is
     * nullable, so a null id is passed to OkGo's params unchanged rather than being stopped here.
     */
    override fun deleteRefund(id: String?) {
        // The generic type only shapes parsing. With Void the reply carries no usable data, which
        // is why onSuccess reads only info.
        OkGo.post<BaseResponse<Void>>(UrlUtils.deleteRefund)
                .tag(mView)
                .params("id", id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The view gets the server's info text, not a boolean. success!! means
                        // this callback expects JsonCallback never to deliver a null body on
                        // success.
                        mView?.onDeleteRefund(success!!.info)
                    }
                })
    }

    /**
     * Sends refund_id, while deleteRefund sends "id". The two endpoints name their key
     * differently, so the keys must not be swapped.
     */
    override fun reject(refund_id: String) {

        OkGo.post<BaseResponse<Void>>(UrlUtils.reject)
                .tag(mView)
                .params("refund_id", refund_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onReject(success!!.info)
                    }
                })
    }

    /**
     * Identical in shape to reject, differing only in endpoint and view callback, and also keyed
     * by refund_id.
     */
    override fun del_refund(refund_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.del_refund)
                .tag(mView)
                .params("refund_id", refund_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDelRefund(success!!.info)
                    }
                })
    }

    /**
     * Loads one page of orders filtered by o_status. The view receives only the list, so it must
     * track which page and status it asked for when it merges results.
     */
    override fun userOrderList(p: Int, o_status: String) {
        OkGo.post<BaseResponse<List<OrderListBean>>>(UrlUtils.orderList)
                .tag(mView)
                .params("o_status", o_status)
                .params("p", p)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<OrderListBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<OrderListBean>>?) {
                        // If data is null, for example on a reply with no list,
                        // onUserOrderListSuccess is not called at all, so the view gets neither a
                        // list nor an error.
                        success?.data?.let {
                            mView?.onUserOrderListSuccess(it)
                        }
                    }

                    // Overriding onError lets the list screen leave its loading state on failure.
                    // super.onError runs first so JsonCallback's own error handling still happens.
                    override fun onError(response: Response<BaseResponse<List<OrderListBean>>>) {
                        super.onError(response)
                        // Only userOrderList and refund report failures this way. The other
                        // methods, afterSaleList included, give the view no signal when a request
                        // fails.
                        mView?.onError()
                    }
                })
    }

    /**
     * Cancels by order id under the key "id", the same key deleteRefund uses, so the server tells
     * the two apart only by endpoint.
     */
    override fun cancelOrder(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cancelOrder)
                .tag(mView)
                .params("id", id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCancelOrderSuccess(success!!.info)
                    }
                })
    }

    /**
     * detail and refund_reason go through as given, with no length or emptiness check here, so any
     * validation must happen before this call.
     */
    override fun orderRefund(order_id: String, detail: String, refund_reason: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.orderRefund)
                .tag(mView)
                .params("order_id", order_id)
                .params("detail", detail)
                .params("refund_reason", refund_reason)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onorderRefundSuccess(success!!.info)
                    }
                })

    }

    /**
     * Pages the refund list with the same p convention as userOrderList and routes failures to the
     * shared mView.onError.
     */
    override fun refund(p: Int) {
        OkGo.post<BaseResponse<List<RefundBean>>>(UrlUtils.refundList)
                .tag(mView)
                .params("p", p)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<RefundBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<RefundBean>>?) {
                        success?.data?.let {
                            mView?.onRefundSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<List<RefundBean>>>) {
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }

    /**
     * A failed request here reaches only JsonCallback's default handling, because no onError
     * override tells the view.
     */
    override fun afterSaleList(p: Int) {
        OkGo.post<BaseResponse<List<AfterSaleListBean>>>(UrlUtils.after_sale_list)
                .tag(mView)
                .params("p", p)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<AfterSaleListBean>>>(mContext!!, true) {
                    // A null data field leaves the view untouched, exactly as in the other list
                    // loads.
                    override fun onSuccess(success: BaseResponse<List<AfterSaleListBean>>?) {
                        success?.data?.let {
                            mView?.onAfterSaleListSuccess(it)
                        }
                    }
                })
    }


    /**
     * Sends order_id together with refund_type, so one endpoint serves several refund kinds and
     * the caller must pass the value the server expects.
     */
    override fun unrefund(order_id: String, refund_type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.unrefund)
                .tag(mView)
                .params("order_id", order_id)
                .params("refund_type", refund_type)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onUnrefundSuccess(success!!.info)
                    }
                })
    }

    /**
     * This and the other payment_id/store_id calls address an order by the pair, so both values
     * must come from the same order record.
     */
    override fun del_order(payment_id: String, store_id: String) {

        OkGo.post<BaseResponse<Void>>(UrlUtils.del_order)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDelOrderSuccess(success!!.info)
                    }
                })
    }

    /**
     * Triggers a server-side reminder and returns only the info text for display.
     */
    override fun remind_delivery(payment_id: String, store_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remind_delivery)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onRemindDeliverySuccess(success!!.info)
                    }
                })
    }

    /**
     * Requests the payment parameters for payment_id. The returned WxPayBean goes to the view,
     * which does any handoff to the payment client, and nothing is sent when data is null.
     */
    override fun wxPayment(payment_id: String) {
        OkGo.post<BaseResponse<WxPayBean>>(UrlUtils.wxPayment)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<WxPayBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<WxPayBean>?) {
                        // Without this null check the view would receive a null bean. Instead the
                        // call simply ends with no callback.
                        success?.data?.let {
                            mView?.onWxPaymentSuccess(it)
                        }
                    }
                })
    }

    /**
     * Confirms receipt for one store's part of a payment, addressed by the same payment_id and
     * store_id pair as del_order.
     */
    override fun confirm(payment_id: String, store_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.confirm)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onConfirmSuccess(success!!.info)
                    }
                })
    }

    /**
     * item_ids arrives as one pre-joined String, so the caller decides how several items are
     * encoded and this method passes it through unchanged.
     */
    override fun applyAfterSale(payment_id: String, store_id: String, refund_type: String, item_ids: String, refund_reason: String, refund_explain: String) {

        OkGo.post<BaseResponse<Void>>(UrlUtils.applyAfterSale)
                .tag(mView)
                .params("refund_type", refund_type)
                .params("item_ids", item_ids)
                .params("refund_reason", refund_reason)
                .params("refund_explain", refund_explain)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onApplyAfterSaleSuccess(success!!.info)
                    }
                })
    }

    /**
     * Posts a review with text fields and optional images. The images are attached as files from
     * local paths, so unlike every other method here it builds an HttpParams first.
     */
    override fun evaluate(item_id: String, id: String, star_amount: String, content: String, store_id: String, files: List<String>) {
        // A separate HttpParams is needed because the number of image fields varies with
        // files.size.
        val params = HttpParams()
        params.put("item_id", item_id)
        params.put("id", id)
        params.put("star_amount", star_amount)
        params.put("content", content)
        params.put("store_id", store_id)
        params.put("token", LoginUtils.getToken())

        // StringUtils.isEmpty decides whether any image fields are added at all. When it reports
        // the list as empty, the request holds only the six text fields.
        if (!StringUtils.isEmpty(files)) {
            files.forEachIndexed { index, s ->
                var file = File(s)
                // Keys are numbered by list position, so paths ["a.jpg", "b.jpg"] become images0
                // and images1. The server must expect exactly this naming, and the order of files
                // fixes which key each image gets.
                params.put("images$index", file);
            }
        }
        // All fields, token and files included, already sit in params, so the request is built
        // from that one object instead of chained params calls.
        OkGo.post<BaseResponse<Void>>(UrlUtils.evaluate)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onEvaluateSuccess(success!!.info)
                    }
                })
    }

    /**
     * Fetches the detail of one store's part of a payment. The bean reaches the view only when
     * data is non-null.
     */
    override fun userOrderInfo(payment_id: String, store_id: String) {
        OkGo.post<BaseResponse<UserOrderInfoBean>>(UrlUtils.userOrderInfo)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<UserOrderInfoBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserOrderInfoBean>?) {
                        success?.data?.let {
                            mView?.onUserOrderInfoSuccess(it)
                        }
                    }
                })
    }


    /**
     * Fetches the items of one order through UrlUtils.OrderItemList. The result reaches the view
     * as CommentListBean entries.
     */
    override fun commentList(order_id: String) {
        OkGo.post<BaseResponse<List<CommentListBean>>>(UrlUtils.OrderItemList)
                .tag(mView)
                .params("order_id", order_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<CommentListBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<CommentListBean>>?) {
                        success?.data?.let {
                            mView?.onCommentListSuccess(it)
                        }
                    }
                })
    }

    /**
     * Withdraws a refund for a single item, so both order_id and item_id are needed to pick the
     * item within the order.
     */
    override fun cancel_refund(order_id: String, item_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cancel_refund)
                .tag(mView)
                .params("order_id", order_id)
                .params("item_id", item_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCancelRefundSuccess(success!!.info)
                    }
                })
    }


    /**
     * Sends the call to UrlUtils.terraceIntervene. The reason and remark are passed through as
     * free text alongside refund_id.
     */
    override fun platformIn(refund_id: String, refund_rule_reason: String, refund_rule_remark: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.terraceIntervene)
                .tag(mView)
                .params("refund_id", refund_id)
                .params("refund_rule_reason", refund_rule_reason)
                .params("refund_rule_remark", refund_rule_remark)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onPlatformInSuccess(success!!.info)
                    }
                })
    }

    /**
     * Withdraws a request raised through platformIn, using only refund_id as the key.
     */
    override fun cancelArbitration(refund_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.cancelArbitration)
                .tag(mView)
                .params("refund_id", refund_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onCancelArbitrationSuccess(success!!.info)
                    }
                })
    }

    /**
     * The only call with no input beyond the token. It loads the list the view can offer when the
     * user picks a carrier for after_refund.
     */
    override fun expressList() {
        OkGo.post<BaseResponse<List<ExpressListBean>>>(UrlUtils.expressList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<ExpressListBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<ExpressListBean>>?) {
                        success?.data?.let {
                            mView?.onExpressListSuccess(it)
                        }
                    }
                })
    }


    /**
     * Sends the return shipment under the key "rid", not "refund_id", with the carrier name and
     * tracking number exactly as given.
     */
    override fun after_refund(rid: String, express_name: String, invoice_no: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.after_refund)
                .tag(mView)
                .params("rid", rid)
                .params("express_name", express_name)
                .params("invoice_no", invoice_no)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onAfterRefundSuccess(success!!.info)
                    }
                })

    }

    /**
     * Loads tracking traces for one store's shipment of a payment, and the view is skipped when
     * data is null.
     */
    override fun expressTraces(payment_id: String, store_id: String) {
        OkGo.post<BaseResponse<ExpressTracesBean>>(UrlUtils.expressTraces)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<ExpressTracesBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ExpressTracesBean>?) {
                        success?.data?.let {
                            mView?.onExpressTracesSuccess(it)
                        }
                    }
                })
    }

    /**
     * Loads the position for order_id. Each call is a single fetch, so any live updates depend on
     * the view calling it again.
     */
    override fun getHorsePosition(order_id: String) {
        OkGo.post<BaseResponse<HorsePosBean>>(UrlUtils.getHorsePosition)
                .tag(mView)
                .params("order_id", order_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<HorsePosBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<HorsePosBean>?) {
                        success?.data?.let {
                            mView?.onGetHorsePosition(it)
                        }
                    }
                })
    }
}
