/*
 * Fetches one page of push messages by POSTing the login token and page number to
 * systemMessagesList, then passes the response's data list to the view.
 */
package com.dorromex.juhuishop.ui.index.message.push

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class PushPresenter : PushContract.Presenter() {

    override fun systemMessagesList(page: Int) {
        OkGo.post<BaseResponse<MutableList<PushBean>>>(UrlUtils.systemMessagesList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", page)
                .execute(object : JsonCallback<BaseResponse<MutableList<PushBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<MutableList<PushBean>>?) {
                        // When data is null nothing is forwarded to the view.
                        success!!.data?.let {
                            mView?.onSystemMessagesListSuccess(it)
                        }
                    }
                })
    }

}
