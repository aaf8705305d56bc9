package com.dorromex.juhuishop.ui.index

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class SkillAdapter : BaseQuickAdapter<SkillBean.ListBean, BaseViewHolder>(R.layout.item_skill) {
    override fun convert(helper: BaseViewHolder, item: SkillBean.ListBean) {
        val view = helper.getView<ImageView>(R.id.iv_photo)
        ImageLoader.loadImage(mContext,view,item.thumb)
        // Price is shown as given after "¥", with no split into whole and fraction parts.
        helper.setText(R.id.tv_price,"¥"+item.price)
        val view_price = helper.getView<TextView>(R.id.tv_mprice)
        val textPaint = view_price.paint
        // This adds strike-through to the other paint flags. Setting it on every bind keeps
        // reused views struck through as well.
        textPaint.flags = textPaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        view_price.text = "¥"+item.mprice
    }
}
