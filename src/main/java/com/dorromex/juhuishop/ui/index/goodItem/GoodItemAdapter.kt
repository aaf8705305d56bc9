/*
 * Binds each row's image, name, price and like count. The price string is split at the decimal
 * point into an integer part and a fraction part, defaulting to "0" and "00". Strings with no dot
 * keep "00" as the fraction. An empty price or one with more than one dot shows 0.00. For example,
 * "1000.00" gives "1000" and ".00".
 */
package com.dorromex.juhuishop.ui.index.goodItem

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class GoodItemAdapter : BaseQuickAdapter<GoodItemBean, BaseViewHolder>(R.layout.item_good_item) {
    override fun convert(helper: BaseViewHolder, item: GoodItemBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.img), item.thumb)
        helper.setText(R.id.tv_name, item.name)
        var priceL = "0"
        var priceR = "00"
        if (!TextUtils.isEmpty(item?.price)) {


            val array = item?.price!!.split(".")
            if (array.size == 2) {
                priceL = array[0]
                priceR = array[1]
            } else if (array.size == 1) {
                priceL = array[0]
            }
        }
        helper.setText(R.id.tv_price_l, priceL)
        helper.setText(R.id.tv_price_r, ".$priceR")
        helper.setText(R.id.tv_likeCount, "${item.likeCount}人喜欢")
        var textView: TextView = helper.getView(R.id.tv_price)
        val paint = textView.paint
        // OR-ing in the strike-through flag is idempotent, so rebinding a recycled view keeps the
        // old price struck through without stacking anything.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        textView.text = "¥${item.mprice}"

    }
}
