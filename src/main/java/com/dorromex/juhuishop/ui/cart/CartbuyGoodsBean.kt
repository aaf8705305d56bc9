/*
 * Holds the cart checkout result as parsed from the server. Money totals are strings, and there
 * are per-store items with their chosen coupon, delivery fees and coupon lists, plus the platform
 * coupons and the receiver.
 */
package com.dorromex.juhuishop.ui.cart

import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean

//购物车结算接口结果数据
class CartbuyGoodsBean {
    var coupon_amount: String = ""//店铺券减用金额
    var coupons: MutableList<CouponsBean>? = null//平台券
    var delivery: MutableList<DeliveryBean> = arrayListOf()//各店铺运费
    /**
     * An Int, unlike the string money fields beside it.
     */
    var delivery_fee: Int = 0
    var item_price: String = ""//商品金额
    var items: MutableList<ItemsBean> = arrayListOf()
    var price: String = ""//合计
    var receiver: BuyGoodsDelBean.ReceiverBean? = null
    /**
     * amount[i] and id[i] describe the same coupon and line up with items[i].
     */
    var shop_coupon_array: ShopCouponArrayBean? = null

    class CouponsBean {
        /**
         * Pins the setter's JVM name to setIs_select for Java callers.
         */
        @set:JvmName("setIs_select")
        var is_select: Boolean = false
        var id: String = ""
        var name: String = ""
        var amount: String = ""
    }

    class DeliveryBean {
        var price = 0.0//商家运费
    }

    //每个店铺默认的店铺券，与items同序
    class ShopCouponArrayBean {
        var amount: List<String> = listOf()
        var id: List<String> = listOf()
    }

    class ItemsBean {
        /**
         * Nullable, unlike the other string fields of a store entry.
         */
        var id: String? = null//所选店铺券id
        var amount: String = ""
        var delivery: String = ""
        var store_id: String = ""
        var remark: String? = null//留言
        var logo: String = ""
        var store_name: String = ""
        var item: List<ItemBean> = listOf()
        var coupon_lists: List<CouponListsBean>? = null

        class ItemBean {
            var item_id: String = ""
            var name: String = ""
            var thumb: String = ""
            var spec: String = ""
            var price: String = ""
            var quantity: String = ""
        }

        class CouponListsBean {
            var id: String = ""
            var amount: String = ""
            /**
             * Same JVM setter name as in CouponsBean, so Java code sets both kinds of flag the
             * same way.
             */
            @set:JvmName("setIs_select")
            var is_select: Boolean = false
            var coupon: CouponBean = CouponBean()

            class CouponBean {
                var name: String = ""
            }
        }
    }
}
