package com.dorromex.juhuishop.ui.index.good

import android.content.Context

/**
 * Platform coupons of the direct buy.
 */
class SelectPlatformAdapter(context: Context, list: List<BuyGoodsDelBean.CouponsBean>) :
    CouponListAdapter<BuyGoodsDelBean.CouponsBean>(context, list, { it.name }, { it.amount }, { it.is_select })
