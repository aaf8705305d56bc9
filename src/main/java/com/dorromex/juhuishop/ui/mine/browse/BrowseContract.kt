/*
 * Pairs the browsing-history screen with its presenter: the presenter loads page p of history and
 * deletes records, reporting results through the View callbacks.
 */
package com.dorromex.juhuishop.ui.mine.browse

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class BrowseContract {

    interface View : BaseView {
        fun onuserItemReadListSuccess(list: List<BrowseBean>)
        fun onDeleteAllFavSuccess(info:String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun userItemReadList(p: Int)
        abstract fun deleteAllFav(type:String,item_id:String)
    }
}
