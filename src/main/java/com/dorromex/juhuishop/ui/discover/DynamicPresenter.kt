/*
 * Requests one page of store dynamics for the stores the logged-in user follows and passes the
 * resulting list to the attached view.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class DynamicPresenter : DynamicContract.Presenter() {
    override fun dunList(p: Int) {
        OkGo.post<BaseResponse<List<StoreDynamic.DynListBean>>>(UrlUtils.userFollowStore)
            .tag(mView)
            .params("p", p)
            .params("token", LoginUtils.getToken())
            .execute(object : JsonCallback<BaseResponse<List<StoreDynamic.DynListBean>>>(
                mContext!!, true
            ) {
                override fun onSuccess(success: BaseResponse<List<StoreDynamic.DynListBean>>?) {
                    // If the response or its data is null, the view callback is skipped, so the
                    // view gets no signal for that page.
                    success?.data?.let {
                        mView?.onDunListSuccess(it)
                    }
                }
            })
    }
}
