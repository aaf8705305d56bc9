/*
 * Posts the item id and page number p to the day-seckill item endpoint with the request tagged by
 * the view, and hands the decoded list to the view as a mutable list.
 */
package com.dorromex.juhuishop.ui.index.todaykill.tabfragment

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class TabPresenter : TabContract.Present() {
    override fun daySekillItem(p: Int, id: Int) {
        OkGo.post<BaseResponse<List<TabBean>>>(UrlUtils.daySekillItem)
            .tag(mView)
            .params("id",id)
            .params("p",p)
            .execute(object : JsonCallback<BaseResponse<List<TabBean>>>(mContext!!, true) {
                override fun onSuccess(success: BaseResponse<List<TabBean>>?) {
                    // A null response or null data skips the view callback entirely, so the view
                    // hears nothing for that page.
                    success?.data?.let { mView?.onDaySekillItemSuccess(it.toMutableList()) }
                }

            })
    }
}
