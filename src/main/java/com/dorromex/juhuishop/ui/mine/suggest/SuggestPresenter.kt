/*
 * Posts the feedback text with the login token to the feedback URL and, on success, passes the
 * response's info message to the attached view.
 */
package com.dorromex.juhuishop.ui.mine.suggest

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class SuggestPresenter : SuggestContract.Presenter(){
    override fun userFeedBack(content: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.userFeedBack)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("content", content)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // Skips the callback when no view is attached.
                        if (mView != null) {
                            mView?.onUserFeedBackSuccess(success!!.info)
                        }
                    }
                })
    }
}
