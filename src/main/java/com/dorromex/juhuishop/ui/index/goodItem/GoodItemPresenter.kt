/*
 * Sends a POST for page p to daySpecialOfferItem, tagged with the view, and forwards the data list
 * to onGoodItemSuccess. A response whose data is null gets no view callback, so the screen's
 * refresh and load-more indicators are not finished on that path. mContext must be non-null when
 * this is called.
 */
package com.dorromex.juhuishop.ui.index.goodItem

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class GoodItemPresenter : GoodItemContract.Presenter() {
    override fun goodItem(p: Int) {
        OkGo.post<BaseResponse<List<GoodItemBean>>>(UrlUtils.daySpecialOfferItem).params("p", p).tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<GoodItemBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<GoodItemBean>>?) {
                        if (success?.data != null) {
                            mView?.onGoodItemSuccess(success.data!!)
                        }
                    }

                })
    }

}
