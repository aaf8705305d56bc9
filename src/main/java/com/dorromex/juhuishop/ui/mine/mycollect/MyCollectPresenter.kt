/*
 * Fetches the user's paged favorites list, toggles one favorite, and clears all favorites, each
 * through its own POST request, and passes results to the attached view. Every request sends the
 * login token, is tagged with mView, and is decoded by a JsonCallback built from mContext.
 * mContext must be non-null when any method is called, or the !! throws before the request starts.
 * Results go to the view only through onSuccess, and only if mView is still set.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class MyCollectPresenter : MyCollectContract.Presenter(){

    override fun userFavItemList(p: Int) {
        // Tagging with the view ties the request to that view in OkGo, so requests can be looked
        // up or cancelled by it; p is the page number sent as-is.
        OkGo.post<BaseResponse<List<MyCollectBean>>>(UrlUtils.userFavItemList)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<List<MyCollectBean>>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<List<MyCollectBean>>?) {
                    // If the response or its data is null, the view is not called; otherwise the
                    // list is copied into a mutable list before being handed over.
                    response?.data?.let {
                        mView?.onUserFavItemListSuccess(it.toMutableList())
                    }
                }
            })
    }

    override fun favItem(fid: String, type: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.favItem)
            .tag(mView)
            .params("token", LoginUtils.token)
            .params("fid", fid)
            .params("type", type)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    // The response is assumed non-null here (a null one throws), and type is
                    // passed back so the view can tell which action finished.
                    mView?.onFavItemSuccess(response!!.info, type)
                }
            })
    }

    override fun deleteAllFav() {
        OkGo.post<BaseResponse<Void>>(UrlUtils.deleteAllFav)
            .tag(mView)
            .params("token", LoginUtils.token)
            .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                override fun onSuccess(response: BaseResponse<Void>?) {
                    mView?.onDeleteAllFavSuccess(response!!.info)
                }
            })
    }
}
