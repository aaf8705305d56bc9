/*
 * Pairs a view callback that receives one page of items with a presenter method that requests page
 * p.
 */
package com.dorromex.juhuishop.ui.index.newItem

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class NewItemContract {
    interface View: BaseView{
        fun onNewItemSuccess(list : List<NewItemBean>)
    }
    abstract class Presenter : BasePresent<View>(){
        abstract fun newItem(p : Int)
    }
}
