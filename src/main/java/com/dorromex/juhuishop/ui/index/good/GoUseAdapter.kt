/*
 * Binds each GoUseSuccessBean to an item_go_use row: it loads the thumbnail through ImageLoader
 * and shows the name, price and a struck-through mprice.
 */
package com.dorromex.juhuishop.ui.index.good

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

/**
 *
 *代金券使用
 */
class GoUseAdapter() : BaseQuickAdapter<GoUseSuccessBean, BaseViewHolder>(R.layout.item_go_use) {


    override fun convert(helper: BaseViewHolder, item: GoUseSuccessBean) {
        val image = helper.getView<ImageView>(R.id.image)
        val tvMprice = helper.getView<TextView>(R.id.tvMprice)

        ImageLoader.loadImage(mContext, image,item.thumb)
        helper.setText(R.id.title,item.name)

        helper.setText(R.id.tv_price,"¥ "+item.price)
        tvMprice!!.text = "¥ "+item.mprice
        // STRIKE_THRU is OR-ed onto the existing flags, so the other paint flags are kept. It is
        // applied on every bind.
        val paint = tvMprice.getPaint();
        paint.setFlags(paint.getFlags() or Paint.STRIKE_THRU_TEXT_FLAG);
    }


}
