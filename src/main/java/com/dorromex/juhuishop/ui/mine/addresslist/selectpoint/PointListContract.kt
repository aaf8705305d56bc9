/*
 * Pairs the point list view, which receives the fetched points, with a presenter whose getLists
 * starts the fetch.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.selectpoint

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class PointListContract {
    interface  View: BaseView{
        fun onListsSuccess(list:List<PointBean>)
    }
    abstract class Presenter: BasePresent<View>(){
        abstract fun getLists()
    }
}
