/*
 * Binds each JoinBean to an item_skill row: the cover image, the price with a ¥ prefix, and the
 * mprice with a ¥ prefix drawn struck through.
 */
package com.dorromex.juhuishop.ui.index

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class JoinAdapter : BaseQuickAdapter<JoinBean, BaseViewHolder>(R.layout.item_skill) {
    override fun convert(helper: BaseViewHolder, item: JoinBean) {
        val viewById = helper.getView<ImageView>(R.id.iv_thumb)

        // The image comes from cover_path, whereas the other adapters here read src or thumb.
        ImageLoader.loadImage(mContext,viewById,item.cover_path)

        // The price is shown whole, whereas FindStoreAdapter splits it at the dot.
        helper.setText(R.id.tv_price,"¥${item.price}")

        val tvMprice = helper.getView<TextView>(R.id.tv_mprice)
        val paint = tvMprice.paint
        // Strike-through is combined with the paint flags already set on the
        // list price.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvMprice.text="¥${item.mprice}"
    }
}
