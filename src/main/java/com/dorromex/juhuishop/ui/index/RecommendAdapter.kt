/*
 * Binds each RecommendBean to an item_recommend row: it loads the thumbnail, shows the name,
 * splits the price text into whole and fractional parts for two views, shows the sales count, and
 * draws mprice struck through.
 */
package com.dorromex.juhuishop.ui.index

import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class RecommendAdapter : BaseQuickAdapter<RecommendBean, BaseViewHolder>(R.layout.item_recommend){
    override fun convert(helper: BaseViewHolder, item: RecommendBean) {
        val view = helper.getView<ImageView>(R.id.iv_photo)
        ImageLoader.loadImage(mContext,view,item.thumb)
        helper.setText(R.id.text_name,item.name)

        var price_l:String = "0"
        var price_r:String = "00"
        if(!TextUtils.isEmpty(item.price)){
            // For example, "12.5" shows 12 and .5 with no padding, "12" shows 12 and .00, and
            // "1.2.3" splits into three parts and falls back to 0 and .00.
            val arr = item.price.split(".")
            if(arr.size==2){
                price_l = arr[0]
                price_r= arr[1]
            }else {
                if(arr.size==1){
                    price_l = arr[0]
                }
            }
        }

        helper.setText(R.id.tv_price_l,price_l)
        helper.setText(R.id.tv_price_r,"."+price_r)
        helper.setText(R.id.tv_text,"累计销量:"+item.buynum)
        val view_price = helper.getView<TextView>(R.id.tv_mprice)
        val textPaint = view_price.paint
        // Strike-through is added to the other paint flags, which are kept.
        textPaint.flags = textPaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        view_price.text = "¥"+item.mprice
    }
}
