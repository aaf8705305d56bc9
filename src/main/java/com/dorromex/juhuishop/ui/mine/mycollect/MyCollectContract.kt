/*
 * Pairs the view callbacks with the presenter requests for the favourites screen. The activity
 * calls the `Presenter` methods, and each request's outcome is delivered back through the matching
 * `View` method.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class MyCollectContract{
    interface View : BaseView {
        fun onUserFavItemListSuccess(list: MutableList<MyCollectBean>)
        fun onFavItemSuccess(info: String,type:String)
        fun onDeleteAllFavSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userFavItemList(p: Int)
        abstract fun favItem(fid: String, type: String)
        abstract fun deleteAllFav()
    }
}
