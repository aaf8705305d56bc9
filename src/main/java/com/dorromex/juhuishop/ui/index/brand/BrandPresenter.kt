/*
 * Posts the page number to the brand item endpoint and passes the parsed list to the attached
 * view.
 */
package com.dorromex.juhuishop.ui.index.brand

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class BrandPresenter : BrandContract.Presenter() {
    override fun brandItem(p: Int) {
        OkGo.post<BaseResponse<List<BrandItemBean>>>(UrlUtils.brandItem)
                .tag(mView)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<BrandItemBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<BrandItemBean>>?) {
                        // A missing response or null data produces no view callback at all.
                        if (t?.data != null) {
                            mView?.onBrandItemSuccess(t.data!!)
                        }
                    }

                })
    }
}
