/*
 * Pairs the presenter and view contracts for the second-level product list. The view asks for a
 * page of items with filter values, and the presenter answers through onGetItemListSuccess.
 */
package com.dorromex.juhuishop.ui.classify.twoclassify

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class TwoClassifyContract {
    abstract class Presenter : BasePresent<View>() {
        //获取商品列表
        abstract fun getItemList(cat_id: String, is_store_recommend: String, sales_count: String, comment: String, price: String, p: Int)

    }

    interface View : BaseView {
        //获取商品列表
        fun onGetItemListSuccess(data: MutableList<TwoClassifyBean>)

    }
}
