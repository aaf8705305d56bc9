/*
 * Sends the two followed-shop requests with OkGo and routes the parsed responses back to the view.
 * Each request is tagged with the view and carries the login token. The list request posts the
 * page number, and the unfollow request posts a type code and store ids. Both go through
 * JsonCallback built with the presenter's context.
 */
package com.dorromex.juhuishop.ui.mine.attention

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class AttentionPresenter : AttentionContract.Presenter(){
    override fun userFollowShopList(p: Int) {
        OkGo.post<BaseResponse<MutableList<AttentionBean>>>(UrlUtils.userFollowShopList)
            .tag(getMView())
            .params("token", LoginUtils.getToken())
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<MutableList<AttentionBean>>>(getMContext()!!, true) {
                // A failed request or null data is reported through onError or onEmpty, which
                // finish refresh and load-more.
                override fun onSuccess(success: BaseResponse<MutableList<AttentionBean>>?) {
                    success?.let {
                        // If the response object itself is null, neither callback runs, so the
                        // view's refresh indicators are not finished in that case.
                        it.data?.let {
                            mView?.onUserFollowShopListSuccess(it)
                        } ?: mView?.onEmpty()
                    }
                }
                override fun onError(response: Response<BaseResponse<MutableList<AttentionBean>>>?) {
                    // The parent handler runs first, and then the view rolls back its page
                    // counter.
                    super.onError(response)
                    mView?.onError()
                }
            })
    }

    /**
     * Both values are posted as given. The activity passes "2" together with either a single id or
     * a comma-joined list.
     */
    override fun attenState(type: String, store_id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.attenState)
            .tag(getMView())
            .params("type",type)
            .params("store_id",store_id)
            .params("token",LoginUtils.getToken())
            .execute(object :JsonCallback<BaseResponse<Void>>(getMContext()!!, true){
                override fun onSuccess(success: BaseResponse<Void>?) {
                    // The server's info text is handed to the view, which shows it as a toast and
                    // reloads page 1.
                    mView?.onAttenStateSuccess(success!!.info)
                }
            })
    }
}
