/*
 * Sends the address edit screen's requests with OkGo and passes results to the attached view. Each
 * request carries the login token and is tagged with the view. getRegionList fetches the child
 * regions of a parent id and returns them with the caller's type. addShopAddress and
 * updateReceiver post the address form and return the server's info message. mContext must be set
 * before any call, because each callback is built with mContext!!.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.addressedit

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class AddressEditPresenter : AddressEditContract.Presenter() {

    /**
     * The list is forwarded only when the response and its data are both non-null; otherwise the
     * view gets no call.
     */
    override fun getRegionList(pid:String,type:Int) {
        OkGo.post<BaseResponse<List<AreaBean>>>(UrlUtils.getArea)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("pid", pid)
                .execute(object : JsonCallback<BaseResponse<List<AreaBean>>>(mContext!!, true) {


                    override fun onSuccess(success: BaseResponse<List<AreaBean>>?) {
                        if (null != success) {
                            val areaList= success.data
                            if(areaList!=null){
                                mView?.getRegionListSuccess(areaList,type)
                            }
                        }
                    }
                })
    }

    /**
     * These parameter names list district before city, the reverse of the contract. The district
     * and city params below swap them back, so the contract's city argument is still sent as city
     * and its district argument as district. Renaming or reordering only one side would send the
     * two values under each other's keys.
     */
    override fun updateReceiver(name:String,mobile:String,province:String,district:String,city:String,address:String,is_default:String,id:String,latitude:String,
                                longitude:String,area:String,horse_id:String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.updateReceiver)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("id", id)
                .params("mobile", mobile)
                .params("name", name)
                .params("province", province)
                .params("district", city)
                .params("city", district)
                .params("address", address)
                .params("is_default", is_default)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("area", area)
                .params("horse_id", horse_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {


                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onUpdateReceiverSuccess(success!!.info)
                    }
                })
    }

    /**
     * This method has the same city and district swap as updateReceiver, so change the parameter
     * names and the params keys together.
     */
    override fun addShopAddress(name:String,mobile:String,province:String,district:String,city:String,address:String,is_default:String,latitude:String,
                                longitude:String,area:String,horse_id:String) {

        OkGo.post<BaseResponse<Void>>(UrlUtils.addShopAddress)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("name", name)
                .params("mobile", mobile)
                .params("province", province)
                .params("district", city)
                .params("city", district)
                .params("address", address)
                .params("is_default", is_default)
                .params("longitude", longitude)
                .params("latitude", latitude)
                .params("area", area)
                .params("horse_id", horse_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {


                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.onAddShopAddressSuccess(success!!.info)
                    }
                })

    }
}
