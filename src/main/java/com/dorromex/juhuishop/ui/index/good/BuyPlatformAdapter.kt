package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean

/**
 * Platform coupons of the cart checkout.
 */
class BuyPlatformAdapter(context: Context, list: List<CartbuyGoodsBean.CouponsBean>) :
    CouponListAdapter<CartbuyGoodsBean.CouponsBean>(context, list, { it.name }, { it.amount }, { it.is_select })
