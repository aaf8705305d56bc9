/*
 * Binds one item into the item_recommend layout: its thumbnail, name, a price split into whole and
 * fractional parts, a sales count, and the mprice shown with a strike-through.
 */
package com.dorromex.juhuishop.ui.index.newItem

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class NewItemAdapter : BaseQuickAdapter<NewItemBean,BaseViewHolder>(R.layout.item_recommend){
    override fun convert(helper: BaseViewHolder, item: NewItemBean) {
        val image_goods = helper.getView<ImageView>(R.id.image_goods)
        ImageLoader.loadImage(mContext,image_goods,item.thumb)
        helper.setText(R.id.tv_goods_name,item.name)
        val price = item.price
        // These defaults are used when the price is null or empty, which shows "0" and ".00".
        var price_l = "0"
        var price_r = "00"
        if (!TextUtils.isEmpty(price)) {
            val split = price!!.split(".")
            // "12.50" gives "12" and ".50", and "12" gives "12" and ".00". A price with more than
            // one dot keeps both defaults.
            if (split.size == 2) {
                price_l = split[0]
                price_r = split[1]
            } else if (split.size == 1) {
                price_l = split[0]
            }
        }
        helper.setText(R.id.tv_price_l, price_l)
        helper.setText(R.id.tv_price_r, ".$price_r")
        helper.setText(R.id.tv_sales,"累计销量:${item.buynum}")

        val tv_mprice = helper.getView<TextView>(R.id.tv_cost)
        val msCost = tv_mprice.paint
        // Strike-through is added to the paint flags already set.
        msCost.flags = msCost.flags or Paint.STRIKE_THRU_TEXT_FLAG //中间划线
        tv_mprice.text = "¥${item.mprice}"

    }
}
