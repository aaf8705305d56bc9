/*
 * Sends two OkGo POST requests, each carrying the login token and tagged with the view.
 * userMessages posts the page as "p" and passes the returned list to the view. readStatus posts
 * the message id and passes the response's info text. Results go through mView, so nothing is
 * called when it is null. Both methods dereference mContext with !! when building the callback, so
 * it must be set before either is called.
 */
package com.dorromex.juhuishop.ui.index.message.system

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class SystemPresenter : SystemContract.Presenter() {
    override fun readStatus(message_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.read_user_message)
                .tag(mView)
                .params("message_id", message_id)
                .params("token", LoginUtils.token)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onReadStatusSuccess(success!!.info)
                    }

                })
    }

    override fun userMessages(p: Int) {
        OkGo.post<BaseResponse<List<SystemBean>>>(UrlUtils.userMessages)
                .tag(mView)
                .params("token", LoginUtils.token)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<SystemBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<SystemBean>>?) {
                        val body = success!!.data
                        // When data is null, the view receives no call at all.
                        if (null != body) {
                            mView?.onUserMessagesSuccess(body)
                        }
                    }

                })
    }

}
