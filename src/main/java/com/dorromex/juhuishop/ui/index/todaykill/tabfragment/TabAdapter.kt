/*
 * Binds each TabBean to an item_tab row: thumbnail, name, price, remaining stock and the
 * struck-through original price, plus a click target on the buy area.
 */
package com.dorromex.juhuishop.ui.index.todaykill.tabfragment

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class TabAdapter: BaseQuickAdapter<TabBean, BaseViewHolder>(R.layout.item_tab) {

    override fun convert(helper: BaseViewHolder, item: TabBean) {

        ImageLoader.loadImage(mContext, helper.getView(R.id.im_thumb), item.thumb)

        helper.setText(R.id.tv_good_name, item.name)
        helper.setText(R.id.tv_price, "¥${item.price}")

        helper.setText(R.id.tv_price_2, "剩余${item.stock}件")

        // Setting the flag again on a recycled row changes nothing, so rebinding is harmless.
        helper.getView<TextView>(R.id.tv_price_3).apply {
            // Strike-through is added to the paint flags already set on the original
            // price.
            paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            text = "¥${item.mprice}"
        }

        // Registers ll_go_shop as a child click, so TabFragment's item-child listener receives it
        // with the row position.
        helper.addOnClickListener(R.id.ll_go_shop)

    }

}
