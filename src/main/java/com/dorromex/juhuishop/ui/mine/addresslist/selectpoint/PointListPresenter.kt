/*
 * Fetches the point list once per getLists call. It posts the login token and the latitude and
 * longitude last saved in preferences, then hands the parsed data to the attached view.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.selectpoint

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo

class PointListPresenter : PointListContract.Presenter() {

    override fun getLists() {
        OkGo.post<BaseResponse<List<PointBean>>>(UrlUtils.getHorsemanList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", PreferencesUtils.getString(mContext,"latitude"))
                .params("lng", PreferencesUtils.getString(mContext,"longitude"))
                .execute(object :JsonCallback<BaseResponse<List<PointBean>>>(mContext!!, true){
                    override fun onSuccess(success: BaseResponse<List<PointBean>>?) {

                        mView?.onListsSuccess(success!!.data!!)

                    }
                })
    }

}
