/*
 * Posts to the session endpoint with OkGo and hands the parsed list to the attached view.
 */
package com.dorromex.juhuishop.ui.index.todaykill

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class TodayKillPresenter: TodayKillContract.Presenter() {

    override fun daySekill() {

        OkGo.post<BaseResponse<MutableList<TodayKillBean>>>(UrlUtils.daySekill)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<MutableList<TodayKillBean>>>(mContext!!, true){
                    override fun onSuccess(success: BaseResponse<MutableList<TodayKillBean>>?) {

                        // A null body or null data skips the view callback and leaves the pager
                        // empty, and nothing is delivered while mView is null.
                        success?.data?.let { mView?.onDaySekillSuccess(it) }

                    }
                })

    }

}
