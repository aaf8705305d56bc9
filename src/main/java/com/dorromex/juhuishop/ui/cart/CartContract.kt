/*
 * Declares the cart screen's contract: an abstract presenter bound to the View below, where each
 * of the six request methods has one View callback that receives its parsed result. The
 * presenter's implementation decides what data reaches each callback.
 */
package com.dorromex.juhuishop.ui.cart

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean

interface CartContract {
    abstract class Present : BasePresent<View>() {
        abstract fun shop_cart_list()
        abstract fun indexRecommendItem(p: Int, type: String)
        abstract fun cart_remove(cart_ids: String)
        /**
         * Quantity is a String here, and the presenter sends it unchanged as a form parameter.
         */
        abstract fun update(item_id: String, item_code: String, quantity: String)
        abstract fun update_status(status: String, cart_id: String, type: String, store_id: String)
        abstract fun userInfo()
    }

    interface View : BaseView {
        fun onShopCartListSuccess(bean: ShopCartListBean)
        fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>)
        fun onCartRemoveSuccess(info: String)
        fun onUpdateSuccess(info: String)
        fun onUpdateStatusSuccess(info: String)
        fun onUserInfoSuccess(bean: UserInfoBean)
    }
}
