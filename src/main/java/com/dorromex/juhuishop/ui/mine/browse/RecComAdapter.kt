/*
 * Binds BytwoBean products into item_rec_com rows. Each row gets the thumbnail through
 * ImageLoader.loadImageFillet, the name, the price as given, a cumulative-sales label with buynum,
 * and mprice struck through.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.BytwoBean
import com.dorromex.juhuishop.util.ImageLoader

class RecComAdapter : BaseQuickAdapter<BytwoBean, BaseViewHolder>(R.layout.item_rec_com) {
    override fun convert(helper: BaseViewHolder, item: BytwoBean) {
        var image = helper.getView<ImageView>(R.id.im_pend_img)
        val tv_del = helper.getView<TextView>(R.id.tv_delet)
        ImageLoader.loadImageFillet(mContext, image, item.thumb, 4)
        helper.setText(R.id.tv_content,item.name)
        helper.setText(R.id.tv_red_money,item.price)
        helper.setText(R.id.tv_sales,"累计销量:"+item.buynum)
        // price is set without a symbol, but mprice gets "¥ " with a space, so mprice "59" shows
        // as "¥ 59".
        tv_del.text = "¥ "+item.mprice
        // Adds strike-through on top of the existing paint flags.
        var paint: Paint = tv_del.getPaint()
        //中间加横线
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
