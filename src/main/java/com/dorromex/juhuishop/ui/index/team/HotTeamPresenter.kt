/*
 * Posts the list request to UrlUtils.new_list with the login token, type and p. It passes any
 * non-null list in the parsed response to the attached view.
 */
package com.dorromex.juhuishop.ui.index.team

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class HotTeamPresenter : HotTeamContract.Presenter() {
    override fun joinList(type: Int, p: Int) {
        OkGo.post<BaseResponse<List<HotTeamBean>>>(UrlUtils.new_list)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("type", type)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<HotTeamBean>>>(mContext!!, true) {

                    override fun onSuccess(response: BaseResponse<List<HotTeamBean>>?) {
                        // When the response or its data is null, the view gets no callback at all.
                        response?.data?.let {
                            mView?.onjoinListSuccess(it)
                        }
                    }

                })


    }


}
