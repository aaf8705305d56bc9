/*
 * Fetches one page of the points log through OkGo and reports the result back to the attached
 * view.
 */
package com.dorromex.juhuishop.ui.mine.myintegral

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MyIntegralPresenter :MyIntegralContract.Presenter(){
    override fun UserScoreLog(p: Int) {
        // Posts the login token and page number p, tagged with the view; the callback is built
        // from mContext, so it must be set before this call.
        OkGo.post<BaseResponse<MyIntegralBean>>(UrlUtils.UserScoreLog)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p",p)
                .execute(object :JsonCallback<BaseResponse<MyIntegralBean>>(mContext!!,true){
                    override fun onSuccess(t: BaseResponse<MyIntegralBean>?) {
                        // Only non-null data reaches the view; a null body or data field produces
                        // no callback.
                        t?.data?.let { mView?.onUserScoreLogSuccess(it) }
                    }

                    override fun onError(response: Response<BaseResponse<MyIntegralBean>>) {
                        super.onError(response)
                        // Runs after the base handling so the activity can roll back its page and
                        // stop the refresh indicators.
                        mView?.onError()
                    }
                })
    }
}
