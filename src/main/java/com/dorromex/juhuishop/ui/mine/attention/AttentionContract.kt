/*
 * Pairs the presenter requests with the view callbacks that answer them. userFollowShopList leads
 * to onUserFollowShopListSuccess, and attenState leads to onAttenStateSuccess.
 */
package com.dorromex.juhuishop.ui.mine.attention

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class AttentionContract {
    interface View:BaseView{
        fun onUserFollowShopListSuccess(list: MutableList<AttentionBean>)
        fun onAttenStateSuccess(info: String)
    }
   abstract class Presenter : BasePresent<View>(){
       abstract fun userFollowShopList(p:Int)
       abstract fun attenState(type:String,store_id:String)
   }
}
