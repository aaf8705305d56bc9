/*
 * Declares the search screen's contract: View lists the result callbacks SearchActivity
 * implements, and Presenter lists the requests it can send, passing ids, keywords and filter
 * values as strings.
 */
package com.dorromex.juhuishop.ui.index.search

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean

class SearchContract {
    interface View:BaseView{
        fun onSearchItemSuccess(list:List<SearchItemBean>)
        fun onUserSearchListSuccess(list:List<UserSearchBean>)
        fun onShopHomeListSuccess(list:List<MyShopHomeListBean>)
        fun onDeleteUserSearchSuccess(info:String)
        fun onGetFindStoreSuccess(list:List<GetFindStoreBean>)
        fun onGetHomeSearchSuccess(list:List<GetFindStoreBean>)
        fun onHotSearchSuccess( list: List<HotSearchBean>)
    }
    abstract class Presenter :BasePresent<View >(){
        abstract fun searchItem(keywords:String)
        /**
         * SearchActivity passes the logged-in user's id here, or an empty string when no user is
         * logged in; deleteUserSearch receives the same value.
         */
        abstract fun userSearchList(uid:String)
        abstract fun getShopHomeList(store_id:String,keywords:String,p:Int)
        abstract fun deleteUserSearch(uid:String)
        abstract fun getFindStore(store_id:String, p:Int, is_store_recommend:String,sales_count:String,price:String,comment:String, keywords:String)
        abstract fun getHomeSearch(is_store_recommend:String,sales_count:String,price:String,comment:String, keywords:String)
        /**
         * Takes no arguments; SearchActivity calls it on every onResume, regardless of login.
         */
        abstract fun hotSearch()

    }
}
