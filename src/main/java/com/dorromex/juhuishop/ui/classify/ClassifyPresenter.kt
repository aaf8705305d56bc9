/*
 * Sends the classify screen's four POST requests through OkGo and passes each decoded payload to
 * the attached view. Every request is tagged with mView and runs through a JsonCallback built from
 * mContext, so mContext must be set before any method is called or the `!!` throws. A result
 * reaches the view only when both the response and its data are non-null; otherwise nothing is
 * reported back.
 */
package com.dorromex.juhuishop.ui.classify

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class ClassifyPresenter : ClassifyContract.Present() {

    override fun indexSearch() {
        OkGo.post<BaseResponse<String>>(UrlUtils.indexSearch)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<String>?) {
                        success?.data?.let {
                            mView?.onIndexSearchSuccess(success?.data!!)
                        }
                    }
                })
    }

    /**
     * Both arguments are sent unchanged as form parameters, and the data part of the answer, when
     * present, reaches the view as a single ItemCategoryBean.
     */
    override fun getItemAllCategory(cat_id: String, type: String) {
        OkGo.post<BaseResponse<ItemCategoryBean>>(UrlUtils.getItemAllCategory)
                .tag(mView)
                .params("cat_id", cat_id)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<ItemCategoryBean>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<ItemCategoryBean>?) {
                        success?.data?.let {
                            mView?.onGetItemAllCategorySuccess(success?.data!!)
                        }
                    }
                })
    }

    override fun getItemTopCategory() {
        OkGo.post<BaseResponse<List<ClassifyBean>>>(UrlUtils.getItemTopCategory)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<ClassifyBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<ClassifyBean>>?) {
                        success?.data?.let {
                            mView?.onGetItemTopCategorySuccess(success?.data!!)
                        }
                    }
                })
    }

    /**
     * Sends the login token together with the saved coordinates; if no latitude or longitude has
     * been stored, the fixed fallback strings are sent instead, so the request always carries both
     * values.
     */
    override fun userInfo() {
        OkGo.post<BaseResponse<UserInfoBean>>(UrlUtils.userInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", PreferencesUtils.getString(mContext, "latitude", "39.92"))
                .params("lng", PreferencesUtils.getString(mContext, "longitude", "116.46"))
                .execute(object : JsonCallback<BaseResponse<UserInfoBean>>(mContext!!,true) {
                    override fun onSuccess(success: BaseResponse<UserInfoBean>?) {
                        success?.data?.let {
                            mView?.onUserInfoSuccess(it)
                        }
                    }
                    // This only hands off to the base callback's error handling, so the view gets
                    // no error call from here.
                    override fun onError(response: Response<BaseResponse<UserInfoBean>>?) {
                        super.onError(response)
                    }
                })

    }

}
