/*
 * Implements the cart presenter by posting each request with OkGo to a UrlUtils endpoint, tagged
 * with the view, and passing the parsed BaseResponse to the matching view callback. The list and
 * recommendation calls forward data only when both the response and its data are non-null. The
 * remove, quantity and status calls forward the response's info message, and the user-info call
 * forwards its data. The calls that change the cart, and the user-info call, send the login token,
 * while the cart list sends the user's id. mView and mContext come from BasePresent, and mContext
 * must be non-null whenever any method runs.
 */
package com.dorromex.juhuishop.ui.cart

import cc.shinichi.library.tool.ui.ToastUtil

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class CartPresenter : CartContract.Present() {
    override fun shop_cart_list() {
        // The safe call puts null into user_id when LoginUtils.getUserInfo() returns null.
        OkGo.post<BaseResponse<ShopCartListBean>>(UrlUtils.shop_cart_list)
            .tag(mView)
            .params("user_id", LoginUtils.getUserInfo()?.id)
            .execute(object : JsonCallback<BaseResponse<ShopCartListBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<ShopCartListBean>?) {
                    if (success != null) {
                        val data = success.data
                        if (data != null) {
                            // Nothing happens when the body or its data is missing, so the view
                            // keeps what it already shows.
                            mView?.onShopCartListSuccess(data)
                        }
                    }
                }
            })
    }

    override fun indexRecommendItem(p: Int, type: String) {
        // p and type go out unchanged as form parameters, and the view receives the whole returned
        // list.
        OkGo.post<BaseResponse<MutableList<RecommendBean>>>(UrlUtils.indexRecommendItem)
            .tag(mView)
            .params("p", p)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<MutableList<RecommendBean>>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<MutableList<RecommendBean>>?) {
                    if (success != null) {
                        val data = success.data
                        if (data != null) {
                            mView?.onIndexRecommendItemSuccess(data)
                        }
                    }
                }

            })
    }

    override fun cart_remove(cart_ids: String) {
        // All the ids go in the single cart_ids String alongside the token, and only the server's
        // info text reaches the view.
        OkGo.post<BaseResponse<Void>>(UrlUtils.cart_remove)
            .tag(mView)
            .params("cart_ids", cart_ids)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onCartRemoveSuccess(success!!.info)
                }
            })
    }

    //更新购物车数量
    override fun update(item_id: String, item_code: String, quantity: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.update)
            .tag(mView)
            .params("item_id", item_id)
            .params("item_code", item_code)
            .params("quantity", quantity)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onUpdateSuccess(success!!.info)
                }

                // The base error handling runs first, and then the exception message is toasted.
                // If there is no exception, calling toString() on null gives the text "null".
                override fun onError(response: Response<BaseResponse<Void>>?) {
                    super.onError(response)
                    ToastUtil.getInstance()._short(mContext, response?.exception?.message.toString())
                }
            })
    }

    //更新购物车
    override fun update_status(
        status: String,
        cart_id: String,
        type: String,
        store_id: String
    ) {
        // All four arguments are sent unchanged as form parameters, together with the token.
        OkGo.post<BaseResponse<Void>>(UrlUtils.update_status)
            .tag(mView)
            .params("status", status)
            .params("cart_id", cart_id)
            .params("type", type)
            .params("store_id", store_id)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<Void>?) {
                    mView?.onUpdateStatusSuccess(success!!.info)
                }
            })
    }

    override fun userInfo() {
        OkGo.post<BaseResponse<UserInfoBean>>(UrlUtils.userInfo)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("lat", PreferencesUtils.getString(mContext, "latitude", "39.92"))
            .params("lng", PreferencesUtils.getString(mContext, "longitude", "116.46"))
            .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                    mView?.onUserInfoSuccess(success!!.data!!)
                }

                // This only delegates to the base error handling. Unlike update, it shows no extra
                // toast.
                override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                    super.onError(response)
                }
            })
    }
}
