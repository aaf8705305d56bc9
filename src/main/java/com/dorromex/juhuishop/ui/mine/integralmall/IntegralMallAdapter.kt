/*
 * Fills each item_integral_mall tile from an IntegralMallBean by loading the thumbnail through
 * ImageLoader and setting labelled name, points, voucher and stock texts.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

/**
 * 积分商城 adapter
 */

class IntegralMallAdapter : BaseQuickAdapter<IntegralMallBean,BaseViewHolder>(R.layout.item_integral_mall){

    override fun convert(helper: BaseViewHolder, item: IntegralMallBean) {
        val imageView = helper.getView<ImageView>(R.id.tv_thumb)

        ImageLoader.loadImage(mContext,imageView, item.thumb)

        // The fields are nullable and are joined to their labels as they are, so a missing value
        // appears as the text "null".
        helper.setText(R.id.tv_title,item.name)
            .setText(R.id.tv_integral,"积分:"+item.market_points)
            .setText(R.id.tv_certificate,"兑换券:"+item.market_ticket)
            .setText(R.id.tv_inventory,"库存:"+item.stock)
    }


}
