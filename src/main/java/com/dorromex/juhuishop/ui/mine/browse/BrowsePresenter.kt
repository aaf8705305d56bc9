/*
 * Sends the browsing-history requests with OkGo, tagging each with mView and adding the login
 * token, and passes parsed BaseResponse results to the view. mContext must be non-null when a
 * request starts, since the JsonCallback is built from it.
 */
package com.dorromex.juhuishop.ui.mine.browse

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class BrowsePresenter:BrowseContract.Presenter() {

    override fun userItemReadList(p: Int) {
        OkGo.post<BaseResponse<List<BrowseBean>>>(UrlUtils.userItemReadList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<List<BrowseBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<BrowseBean>>?) {
                        val data = success?.data
                        // A response without data is dropped, so the view gets no callback for
                        // that page.
                        if (data != null) {
                            mView?.onuserItemReadListSuccess(data)
                        }
                    }
                })
    }

    override fun deleteAllFav(type: String, item_id: String) {
        // Deletion goes to the browseRecord endpoint, with type and item_id chosen by the caller.
        OkGo.post<BaseResponse<Void>>(UrlUtils.browseRecord)
                .tag(mView)
                .params("type",type)
                .params("item_id",""+item_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onDeleteAllFavSuccess(success!!.info)
                    }
                })
    }
}
