/*
 * Declares the presenter and view pair for phone-balance recharge. The abstract presenter exposes
 * three requests: recharge, fetching recharge amounts, and recommended items. The view interface
 * receives each result through a matching success callback.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.prepaidrefill.PhoneMoneyBean

class PrepaidRefillContract {


    /**
     * Present
     * */
    abstract class Presenter : BasePresent<View>() {

        /*
        * 话费充值
        * */
        abstract fun mobileRecharge(mobile: String, money: String, selling_price: String, type: String)

        /**
         * 电话充值话费
         * */
        abstract fun telephoneMoney()

        /**
         * 推荐商品
         * */
        abstract fun indexRecommendItem(p: Int, type: String?)
    }


    /**
     * View
     * */
    interface View : BaseView {

        /**
         * 话费充值
         * */
        fun onMobileRechargeSuccess(info: String?)

        /**
         * 推荐商品
         * */
        fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?)

        /**
         * Receives the result of telephoneMoney. The list may be null.
         */
        fun onTelephoneMoneySuccess(list: List<PhoneMoneyBean>?)


    }


}
