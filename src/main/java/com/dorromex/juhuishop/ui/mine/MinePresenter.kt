/*
 * Loads the current user's profile by posting the login token and the stored latitude and
 * longitude, then routes the outcome to the view. A transport error and a success whose data is
 * null both end in onUserInfoError. Only a non-null UserBean reaches onUserInfoSuccess.
 */
package com.dorromex.juhuishop.ui.mine

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class MinePresenter:MineContract.Present(){
    override fun userInfo() {
        OkGo.post<BaseResponse<UserBean>>(UrlUtils.userInfo)
            .tag(mView)
            .params("token",LoginUtils.getToken())//token
            .params("lat", PreferencesUtils.getString(mContext,"latitude","39.92"))//纬度
            .params("lng", PreferencesUtils.getString(mContext,"longitude","116.46"))//经度
            .execute(object : JsonCallback<BaseResponse<UserBean>>(mContext!!, true) {
                override fun onError(response: Response<BaseResponse<UserBean>>?) {
                    // Calling super first keeps JsonCallback's own error handling before the view
                    // is told.
                    super.onError(response)
                    mView?.onUserInfoError()
                }
                override fun onSuccess(success: BaseResponse<UserBean>?) {


                    // A response without data is reported through onUserInfoError.
                    val data = success?.data
                    if (data == null) {
                        mView?.onUserInfoError()
                        return
                    }
                    mView?.onUserInfoSuccess(data)
                }
            })
    }

}
