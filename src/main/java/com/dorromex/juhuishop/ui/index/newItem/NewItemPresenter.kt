/*
 * Posts the page number p to the newItem URL, tagging the request with the view. On success it
 * forwards the response's data list to the view. A null response or null data produces no
 * callback.
 */
package com.dorromex.juhuishop.ui.index.newItem

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

class NewItemPresenter : NewItemContract.Presenter(){
    override fun newItem(p: Int) {
        OkGo.post<BaseResponse<List<NewItemBean>>>(UrlUtils.newItem)
                .tag(mView)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<List<NewItemBean>>>(mContext!!,true){
                    override fun onSuccess(success: BaseResponse<List<NewItemBean>>?) {
                        success?.data?.let {
                            mView?.onNewItemSuccess(it)
                        }
                    }
                })
    }
}
