/*
 * Defines the link between the results screen and its presenter: the presenter offers two page
 * requests, keyword search and store category listing, and both report back to the view through
 * onSearchItemSuccess.
 */
package com.dorromex.juhuishop.ui.index.search.searchresult

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean

class SearchResultContract {
    interface View: BaseView{
        fun onSearchItemSuccess(list : List<GetFindStoreBean>)

    }

    abstract class Presenter: BasePresent<View>(){
        abstract fun searchItem(uid:String,store_id:String,keywords:String,is_store_recommend:String,sales_count:String,comment:String,price:String,p:Int)
        abstract fun storeCategoryItem(store_id:String,store_cid:String,is_store_recommend:String,sales_count:String,comment:String,price:String,p:Int)
    }
}
