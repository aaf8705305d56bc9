/*
 * Posts the keyword to the all-city endpoint with OkGo, tagged with the view, and parses the reply
 * as a BaseResponse of CityEntityBean. Only a non-null response with non-null data reaches the
 * view, always with code 1 and the response info as the message.
 */
package com.dorromex.juhuishop.ui.discover.selectcity

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo

/**
 * 选择城市
 */
class SelectCityPresenter : SelectCityContract.Presenter() {

    /**
     * 获取所有
     */
    override fun getCityList(keyword: String) {

        OkGo.post<BaseResponse<CityEntityBean>>(UrlUtils.allCity)
                .tag(mView)
                .params("keyword", keyword)
                .execute(object : JsonCallback<BaseResponse<CityEntityBean>>(mContext!!, true) {

                    override fun onSuccess(response: BaseResponse<CityEntityBean>?) {

                        // A null response or missing data produces no callback at all, so the
                        // view's list stays unchanged.
                        if(response!=null&&response.data!=null){
                            mView?.onCityList(1,response?.info!!,response!!.data!!)
                        }
                    }

                })

    }

}
