/*
 * Posts page number p to UrlUtils.goodItem, tagged with the attached view, and hands the decoded
 * list of DaySpecialOfferItemBean to that view through onDaySpecialOfferItemSuccess.
 */
package com.dorromex.juhuishop.ui.index.dayspecialofferitem

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class DaySpecialOfferItemPresenter : DaySpecialOfferItemContract.Presenter() {
    /**
     * 每日必拼列表
     */
    override fun daySpecialOfferItem(p: Int) {
        OkGo.post<BaseResponse<List<DaySpecialOfferItemBean>>>(UrlUtils.goodItem)
                .tag(mView)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<DaySpecialOfferItemBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<DaySpecialOfferItemBean>>?) {
                        val data = success?.data
                        // A null response or a response without data ends here with no view call,
                        // so the view only ever receives a non-null list.
                        if (data != null) {
                            mView?.onDaySpecialOfferItemSuccess(data)
                        }
                    }
                })
    }
}
