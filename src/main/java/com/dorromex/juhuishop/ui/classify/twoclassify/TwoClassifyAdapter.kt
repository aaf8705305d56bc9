/*
 * Binds each second-level category product to one list row: it loads the thumbnail, shows the
 * name, splits the sale price into an integer part and a fraction part for two separate text
 * views, shows the running sales count, and shows the list price struck through.
 */
package com.dorromex.juhuishop.ui.classify.twoclassify

import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

//二级分类适配器
class TwoClassifyAdapter() : BaseQuickAdapter<TwoClassifyBean, BaseViewHolder>(R.layout.item_classify_two) {
    override fun convert(helper: BaseViewHolder, item: TwoClassifyBean) {
        val image: ImageView = helper.getView(R.id.item_classify_two_image)
        ImageLoader.loadImage(mContext, image, item.thumb)
        helper.setText(R.id.item_classify_two_content, item.name)

        val price_l: String
        val price_r: String
        if (!TextUtils.isEmpty(item.price)) {
            //商品价格拆成整数和小数两部分
            val priceStrs = item.price!!.split(".")
            // For example "12.50" shows as "12" and ".50", "12" shows as "12" and ".00", and
            // "1.2.3" has three parts, so it shows as "0" and ".00".
            if (priceStrs.size == 2) {
                price_l = priceStrs[0]
                price_r = priceStrs[1]
            } else {
                price_l = if (priceStrs.size == 1) {
                    priceStrs[0]
                } else {
                    "0"
                }
                price_r = "00"
            }
        } else {
            // A null or empty price shows as 0.00.
            price_l = "0"
            price_r = "00"
        }

        helper.setText(R.id.tv_price_l, price_l)
        helper.setText(R.id.tv_price_r, "." + price_r)
        helper.setText(R.id.item_classify_two_sale_number, "累计销量:${item.buynum}")//销量
        val tv_item_classify_two_price: TextView = helper.getView(R.id.tv_item_classify_two_price)
        val price: TextPaint = tv_item_classify_two_price.paint
        // The OR keeps the paint's existing flags. The flag is added on every bind, so recycled
        // rows stay struck through.
        price.flags = price.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        tv_item_classify_two_price.text = "¥" + item.mprice//定价
    }
}
