package com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

/**
 * Fetches a page of coupon log entries by posting the login token and page number to
 * UrlUtils.joinList. Only a non-null result list is passed to the view.
 */
class AllDiscountPresenter : AllDiscountContract.Presenter() {
    override fun joinList(p: Int) {
        // Tagging with mView groups the request under the view for OkGo's tag-based cancel. The
        // callback's mContext!! throws if the presenter has no context.
        OkGo.post<BaseResponse<MutableList<AllDiscountBean>>>(UrlUtils.joinList)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<MutableList<AllDiscountBean>>?>(mContext!!,true){

                override fun onSuccess(response: BaseResponse<MutableList<AllDiscountBean>>?) {
                    // A null response or null data is dropped, so the view gets no call at all
                    // rather than an empty list.
                    if (response != null) {
                        val data = response.data
                        if (data != null) {
                            // The safe call skips delivery when no view is attached.
                            mView?.UserTicketLog(data)
                        }
                    }
                }

            })
    }

}
