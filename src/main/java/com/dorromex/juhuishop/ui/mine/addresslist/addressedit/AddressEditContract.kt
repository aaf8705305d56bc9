/*
 * Defines the contract for editing a shipping address. The presenter sends add, update and
 * region-list requests, and it reports each result back through the matching View method.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.addressedit

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class AddressEditContract {
    interface  View: BaseView{
        fun onAddShopAddressSuccess(info:String)
        fun onUpdateReceiverSuccess(info:String)
        /**
         * type comes back unchanged from getRegionList, so the view can tell which request a given
         * list answers.
         */
        fun getRegionListSuccess(list:List<AreaBean>,type:Int)
    }
    abstract class Presenter:BasePresent<View>(){
        abstract fun addShopAddress(name:String,mobile:String,province:String,city:String,district:String,address:String,is_default:String,latitude:String,
                                    longitude:String,area:String,horse_id:String)
        abstract fun updateReceiver(name:String,mobile:String,province:String,city:String,district:String,address:String,is_default:String,id:String,latitude:String,
                                    longitude:String,area:String,horse_id:String)
        abstract fun getRegionList(pid:String,type:Int)
    }
}
