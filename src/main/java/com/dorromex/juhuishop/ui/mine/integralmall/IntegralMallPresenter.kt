/*
 * Sends the points-mall and points-order requests to the server and hands each parsed result back
 * to the attached view. Every method posts a form through OkGo to an address from UrlUtils, adds
 * the login token from LoginUtils, tags the request with mView and parses the reply into a
 * BaseResponse through JsonCallback. Methods that fetch data pass the response's data to the view
 * only when it is present. Methods that change an order or redeem a good pass the server's info
 * message instead. mContext must be non-null whenever a method is called, because each callback is
 * built from it with a non-null assertion.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class IntegralMallPresenter : IntegralMallContract.Presenter() {
    /**
     * Requests page p of the redeemable goods, sending p as given. The list reaches the view as a
     * mutable copy, so the view may change it without touching the parsed response.
     */
    override fun pointsGoodsList(p: Int) {
        OkGo.post<BaseResponse<List<IntegralMallBean>>>(UrlUtils.pointsGoodsList)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<IntegralMallBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<IntegralMallBean>>?) {
                        // An absent body or data field ends here without any call to the view, so
                        // the view hears nothing for that reply; the same holds for every
                        // data-fetching method below.
                        response?.data?.let {
                            mView?.onpointsGoodsListSuccess(it.toMutableList())
                        }
                    }
                })
    }

    override fun pointsGoodsInfo(id: String) {
        OkGo.post<BaseResponse<PointsGoodBean>>(UrlUtils.pointsGoodsInfo)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("id", id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<PointsGoodBean>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<PointsGoodBean>?) {
                        response?.data?.let {
                            mView?.onPointsGoodsInfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * Redeems good id for delivery to address_id, passing type through unchanged. The reply
     * carries no data, so only its info text reaches the view.
     */
    override fun convertGoods(id: String, type: String, address_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.convertGoods)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("id", id)
                .params("type", type)
                .params("address_id", address_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onConvertGoodsSuccess(response!!.info)
                    }
                })
    }

    /**
     * Fetches page p of the user's redeemed orders for the given status. Both values are strings
     * and are sent as given.
     */
    override fun convertOrderList(status: String, p: String) {
        OkGo.post<BaseResponse<List<ExchangeRecordsBean>>>(UrlUtils.convertOrderList)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("status", status)
                .params("p", p)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<List<ExchangeRecordsBean>>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<List<ExchangeRecordsBean>>?) {
                        response?.data?.let {
                            mView?.onConvertOrderListSuccess(it)
                        }
                    }
                })
    }

    override fun remindDeliver(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remindDeliver)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("order_id", order_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onRemindDeliverSuccess(response!!.info)
                    }
                })
    }

    /**
     * The order id goes out under the key id, not order_id as in remindDeliver.
     */
    override fun takeOrder(order_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.takeOrder)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("id", order_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onTakeOrderSuccess(response!!.info)
                    }
                })
    }

    override fun userDeleteOrder(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.userDeleteOrder)
                .tag(mView)                     // 请求的 tag, 主要用于取消对应的请求
                .params("id", id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(response: BaseResponse<Void>?) {
                        mView?.onUserDeleteOrderSuccess(response!!.info)
                    }
                })
    }

}
