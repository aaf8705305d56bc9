/*
 * Sends the profile requests for the edit screen. userInfo posts the token and stored location and
 * hands the returned profile to the view. setUserInfo posts the edited fields, adding the avatar
 * as a file upload, then passes the server's message back.
 */
package com.dorromex.juhuishop.ui.mine.userinfo

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.StringUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.HttpParams

import java.io.File

class UserInfoPresenter : UserInfoContract.Presenter() {
    override fun userInfo() {
        OkGo.post<BaseResponse<UserInfoBean>>(UrlUtils.userInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", PreferencesUtils.getString(mContext, "latitude", "39.92"))
                .params("lng", PreferencesUtils.getString(mContext, "longitude", "116.46"))
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        if (mView != null) {
                            mView?.onUserInfoSuccess(success!!.data!!)
                        }
                    }
                })
    }

    override fun setUserInfo(nickname: String, sex: String, birthday: String, avatar: String) {
        val params = HttpParams()
        params.put("nickname", nickname)
        params.put("sex", sex)
        params.put("birthday", birthday)
        params.put("token",LoginUtils.getToken())
        // The avatar part is added only when a path was chosen, so an unchanged avatar sends no
        // file. A set path is read as a local File for upload.
        if (!StringUtils.isEmpty(avatar)) {
            params.put("avatar", File(avatar))
        }
        OkGo.post<BaseResponse<Void>>(UrlUtils.setUserInfo)
                .tag(mView)
                .params(params)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        if (mView != null) {
                            mView?.onSetUserInfoSuccess(success!!.info)
                        }
                    }
                })
    }
}
