/*
 * Posts team requests to the server with the login token and hands non-null result lists back to
 * the attached view. myTeam sends a page number and childInfo sends a member id.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class TeamPresenter :TeamContract.Presenter(){
    override fun myTeam(p:Int) {
        OkGo.post<BaseResponse<List<TeamBean>>>(UrlUtils.myTeam)
            .tag(mView)
            .params("token",LoginUtils.token)
            .params("p",p)
            .execute(object : JsonCallback<BaseResponse<List<TeamBean>>>(mContext!!,true){
                override fun onSuccess(response: BaseResponse<List<TeamBean>>?) {
                    // A null response or null data ends here silently, so the view gets no
                    // callback and keeps its current state.
                    if(response!=null){
                            val data = response.data
                            if(data!=null){
                                mView?.onmyTeamSuccess(data)
                            }
                    }
                }
            })
    }

    override fun childInfo(id: String) {
        OkGo.post<BaseResponse<List<TeamBean>>>(UrlUtils.childInfo)
            .tag(mView)
            .params("token",LoginUtils.token)
            .params("id",id)
            .execute(object : JsonCallback<BaseResponse<List<TeamBean>>>(mContext!!,true){
                override fun onSuccess(response: BaseResponse<List<TeamBean>>?) {
                    if(response!=null){
                        val data = response.data
                        if(data!=null){
                            mView?.onChildInfoSuccess(data)
                        }
                    }
                }
            })
    }
}
