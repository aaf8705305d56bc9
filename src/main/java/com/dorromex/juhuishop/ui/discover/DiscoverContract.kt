/*
 * Declares the contract between a discover-area view and its presenter. The View interface extends
 * BaseView and lists one result callback per response. The Presenter is an abstract BasePresent
 * typed on that View, and its methods take plain Strings and Ints.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean

class DiscoverContract {
    /**
     * Several callbacks receive nullable values: onGetcatbyoneSuccess, onUnionPaySuccess,
     * onCallbackShopListSuccess, onIndexRecommendItemSuccess and onCallbackToPhaseListSuccess.
     * Implementations must check for null before using them.
     */
    interface View: BaseView {
        fun onShopTopInfoSuccess(bean: ShopTopInfoBean)
        fun onShopHomeListSuccess(list: List<MyShopHomeListBean>)
        fun onShopClassiComSuccess(list: List<ClassiComBean>)
        fun onGetcatbyoneSuccess(bean: CatbyoneBean?)
        fun onGetitembytwoSuccess(list: List<BytwoBean>)
        fun onMobileRechargeSuccess(str: String)
        fun onUnionPaySuccess(data: String?)
        fun onWxPaymentSuccess(bean: WxPayBean)
        fun onGetIndexTwoSuccess(list: List<IndexTwoBean>)
        fun onGetFindStoreSuccess(list: List<GetFindStoreBean>)
        fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>)
        fun onCallbackShopListSuccess(bean: DiscoverBean?)
        fun onUserInfoSuccess(bean: UserInfoBean)
        fun onIndexSearchSuccess(str: String)
        /**
         * The list arrives as a MutableList, so the receiver may change it in place.
         */
        fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?)
        fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?)
        fun onPaymentSuccess(str: String)
        fun onSpikeSuccess(bean: SpikeBean)
        fun onMobileWxRechargeSuccess(bean: WxPayBean)
        fun onAttenStateSuccess(info: String)
    }

    /**
     * Subclasses get the attach and view handling of BasePresent for DiscoverContract.View.
     * Several methods take an Int p alongside their string arguments.
     */
    abstract class Presenter:BasePresent<DiscoverContract.View>(){
        abstract fun getShopTopInfo(store_id: String)
        abstract fun getShopHomeList(store_id: String ,keywords: String, p: Int)
        abstract fun shopClassiCom(p: Int, store_id: String)
        abstract fun getcatbyone(cat_id: String?)
        abstract fun getitembytwo(cat_id: String)
        abstract fun mobileRecharge(mobile: String, money: String, selling_price: String, type: String)
        abstract fun unionPay(payment_id: String, unionPayType: String)
        abstract fun wxPayment(payment_id: String)
        abstract fun index_two()
        /**
         * Takes the same four filter strings and keywords as getHomeSearch, with store_id and p
         * added.
         */
        abstract fun getFindStore(store_id: String, p: Int, is_store_recommend: String, sales_count: String, price: String, comment: String, keywords: String)
        abstract fun getHomeSearch(is_store_recommend: String, sales_count: String, price: String, comment: String, keywords: String)
        abstract fun shopList(p: Int, city: String)
        abstract fun userInfo()
        abstract fun indexSearch()
        abstract fun indexRecommendItem(p: Int, type: String)
        abstract fun shopToPhaseList()
        abstract fun payment(payment_id: String)
        abstract fun spike(item_id: String)
        /**
         * Has the same four parameters, in the same order, as mobileRecharge.
         */
        abstract fun mobileWxRecharge(mobile: String, money: String, selling_price: String, type: String)
        abstract fun attenState(type: String, store_id: String)
    }

}
