package com.dorromex.juhuishop.ui.index.good

import android.content.Context

/**
 * Shop coupons of the direct buy; also the refund reasons.
 */
class SelectCouPonAdapter(context: Context, list: List<BuyGoodsDelBean.ShopCouponsBean>) :
    CouponListAdapter<BuyGoodsDelBean.ShopCouponsBean>(context, list, { it.name }, { it.amount }, { it.is_select })
