/*
 * Pairs a view that receives a list of DynListBean items in onDunListSuccess with a presenter
 * exposing dunList, which takes an Int p.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.discover.StoreDynamic.DynListBean

//动态列表数据
class DynamicContract {
    interface View : BaseView {
        fun onDunListSuccess(list:List<DynListBean>)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun dunList(p:Int)
    }
}
