/*
 * Declares both sides of the product-detail screen's model-view-presenter pairing: a View that
 * receives results and a Presenter, parameterised by that View through BasePresent, that issues
 * requests. The Presenter's methods take mostly string arguments and return nothing, so each
 * result reaches the screen only through a View callback. Most callbacks are named after the
 * request they answer, as getItemInfo pairs with onGetItemInfoSuccess and spike with
 * onSpikeSuccess. Every callback declared here handles a successful result or data.
 */
package com.dorromex.juhuishop.ui.index.good

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean

class GoodDetailContract {

    interface View : BaseView {
        fun onGetItemInfoSuccess(bean: GoodDetailBean)
        fun onAddShopCartSuccess(info : String)
        fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean)
        fun onGoUseSuccess(list : List<GoUseSuccessBean>)
        fun onPlaceOrderSuccess(bean: OrderBean)
        fun onWxPaymentSuccess(bean: WxPayBean)
        fun onFavItemSuccess(info : String,type : String)
        fun onGetItemTopCategorySuccess(list: List<ClassifyBean>)
        /**
         * Unlike its neighbours, this callback has no on…Success name, and it shares the name
         * getDataList with the Presenter request that takes a page and an item id.
         */
        fun getDataList(list: List<CommodityEvaluateBean>)
        fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean)
        /**
         * This callback, onAddclubOrderSuccess and onAddskillOrderSuccess deliver a plain String
         * rather than a bean.
         */
        fun onCartPayOrderSuccess(data: String)
        /**
         * Both this and onCartbuyGoodsSuccess deliver a CartbuyGoodsBean, so one rendering path
         * can handle either result.
         */
        fun onChangereductionSuccess(bean: CartbuyGoodsBean)
        fun onBuyClubSuccess(bean : BuyClubBean)
        fun onGetCouponListSuccess(list: List<CouponCoreBean>)
        fun onGetCouponSuccess(info: String)
        fun onMyCouponSuccess(bean: MyCouponBean)
        fun onAddclubOrderSuccess(data: String)
        fun onSpikeSuccess(bean: SpikeBean)
        fun onSkillItemInfoSuccess(bean: SkillItemInfoBean)
        fun onAddskillOrderSuccess(data: String)
        fun onJoinListSuccess(bean: OrderAlertBean)
        fun onJoinItemInfoSuccess(bean: JoinItemInfoBean)
    }

     abstract class Presenter : BasePresent<View>() {
         abstract fun getItemInfo(user_id : String,item_id: String)
         abstract fun addCartShop(item_id : String,spec_key: String, spec_val: String, thumb: String,
                                  quantity: String, ac_id: String)
         abstract fun buyGoods(number : String,item_spec : String,spec : String,thumb : String,item_id : String,store_id : String,address_id : String,
                               coupon_amount: String,platform_amount: String,business_type: String)
         abstract  fun subOrder( number: String,item_spec: String,spec:String,thumb: String,item_id: String,
                                 store_id: String,receiver_id : String,coupon_id: String,shop_coupon_id: String)
         /**
          * The page is an Int here and in getCouponList, but my_coupon takes its p as a String.
          */
         abstract fun go_use(p : Int,coupon_id : String)
         abstract fun wxPayment(payment_id : String)
         abstract fun getItemTopCategory()
         /**
          * The type argument has a counterpart in the type parameter of onFavItemSuccess.
          */
         abstract fun favItem(fid : String,type : String)
         abstract fun getDataList(page: Int,item_id: String)
         abstract fun cartbuyGoods()
         abstract fun cartPayOrder(address_id: String, order_from: String, store_id: String,remark: String
                                   ,delivery: String,coupon_id: String,plcoupon_id: String,itemids: String,total_amount: String
         )
         abstract fun changereduction(address_id: String,shop_coupon: String,platform_coupon: String)
         abstract fun buyClub(ac_id: String,item_id: String,item_spec: String,spec: String,parent_order_id: String,address_id: String,number:String)
         abstract fun getCouponList(c_id: String,p: Int)
         abstract fun get_coupon(coupon_id: String)
         abstract fun my_coupon(status: String,p: String,type: String)
         /**
          * Takes the same leading arguments as buyClub, but names the address receiver_id and adds
          * memo.
          */
         abstract fun addclub_order(ac_id: String, item_id: String, item_spec: String,spec: String
                                          ,parent_order_id: String,receiver_id: String,number: String,memo: String
         )
         abstract fun spike(item_id: String)
         abstract fun getSkillItemInfo(item_id: String,ac_id: String)
         /**
          * Same shape as addclub_order, without parent_order_id.
          */
         abstract fun addskill_order(ac_id: String, item_id: String, item_spec: String,spec: String
                                     ,receiver_id: String,number: String,memo: String
         )
         abstract fun join_list(order_id: String)
         abstract fun getJoinItemInfo(item_id: String,ac_id: String)
    }


}
