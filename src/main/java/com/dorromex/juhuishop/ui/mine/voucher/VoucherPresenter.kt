/*
 * Posts the login token and page number to the ticket log endpoint and passes the response's data
 * to the attached view.
 */
package com.dorromex.juhuishop.ui.mine.voucher

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class VoucherPresenter : VoucherContract.Presenter() {

    override fun UserTicketLog(p: Int) {
        OkGo.post<BaseResponse<VoucherBean>>(UrlUtils.UserTicketLog)
            .tag(mView)
            .params("token", LoginUtils.getToken())
            .params("p", p)
            .execute(object : JsonCallback<BaseResponse<VoucherBean>>(mContext!!, true) {

                override fun onSuccess(response: BaseResponse<VoucherBean>?) {
                    val data = response?.data
                    // A null response, or one with null data, is dropped and the view is not
                    // called.
                    if (data != null) {
                        mView?.onUserTicketLogSuccess(data)
                    }
                }
            })
    }
}
