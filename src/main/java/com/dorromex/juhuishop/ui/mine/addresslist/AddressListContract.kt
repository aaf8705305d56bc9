/*
 * Pairs the address list view with its presenter: the presenter fetches a page or removes an
 * address by id, and the view receives the rows or a message.
 */
package com.dorromex.juhuishop.ui.mine.addresslist

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class AddressListContract{


    interface View : BaseView{
        fun onGetReceiverListsSuccess(list: List<AddressListBean>)
        fun onRemoveSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>() {
        abstract fun getReceiverLists(p: Int)
        abstract fun remove(id: String)

    }

}
