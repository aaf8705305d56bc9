/*
 * Talks to the address endpoints with the login token: remove posts an id and reports the server's
 * message, while getReceiverLists posts a page number and forwards the returned rows. Both
 * requests are tagged with the view and run through JsonCallback with the presenter's context.
 */
package com.dorromex.juhuishop.ui.mine.addresslist

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class AddressListPresenter : AddressListContract.Presenter() {
    override fun remove(id: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.remove)
                .tag(mView).params("token", LoginUtils.getToken())
                .params("id", id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        // The server's info string is passed on as the text the view shows to the
                        // user.
                        mView?.onRemoveSuccess(success!!.info)

                    }
                })
    }

    override fun getReceiverLists(p: Int) {
        OkGo.post<BaseResponse<List<AddressListBean>>>(UrlUtils.getReceiverLists)
                .tag(mView).params("token", LoginUtils.getToken())
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<AddressListBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<AddressListBean>>?) {
                        // The rows are forwarded unchanged; the view decides from its own page
                        // counter whether to replace or append them.
                        mView?.onGetReceiverListsSuccess(success!!.data!!)
                    }
                })
    }
}
