package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean

/**
 * One store's coupons in the cart checkout.
 */
class CartBuyPonAdapter(context: Context, list: List<CartbuyGoodsBean.ItemsBean.CouponListsBean>) :
    CouponListAdapter<CartbuyGoodsBean.ItemsBean.CouponListsBean>(context, list, { it.coupon?.name }, { it.amount }, { it.is_select })
