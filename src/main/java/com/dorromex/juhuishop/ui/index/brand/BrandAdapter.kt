/*
 * Binds each brand item into a product card: thumbnail, name, price split into integer and decimal
 * views, sales count and a struck-through market price.
 */
package com.dorromex.juhuishop.ui.index.brand

import android.graphics.Paint
import android.text.TextUtils
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class BrandAdapter : BaseQuickAdapter<BrandItemBean, BaseViewHolder>(R.layout.item_recommend) {
    override fun convert(helper: BaseViewHolder, item: BrandItemBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.iv_product), item.thumb)
        helper.setText(R.id.tv_product_name, item.name)

        // integer part and decimal part of the price, shown in separate views
        var l= "0"
        var r="00"
        // A null or empty price keeps the "0" and ".00" defaults. "12.5" shows "12" and ".5", and
        // "12" shows "12" and ".00". A value with two or more dots splits into three or more parts
        // and also keeps the defaults.
        if (!TextUtils.isEmpty(item.price)){
            val split = item.price!!.split(".")
            if (split.size==2){
                l=split[0]
                r=split[1]
            }else if (split.size==1){
                l=split[0]
            }
        }

        helper.setText(R.id.tv_price_l,l)
        // The dot is added here, so r holds only the digits after it.
        helper.setText(R.id.tv_price_r,".$r")
        helper.setText(R.id.tv_product_sales,"累计销量:${item.buynum}")

        helper.getView<TextView>(R.id.tv_market_price).apply {
            // Strike-through is added to the flags already set on this
            // paint.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥${item.mprice}"
        }
    }
}
