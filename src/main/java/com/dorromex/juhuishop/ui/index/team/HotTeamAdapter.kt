/*
 * Binds each HotTeamBean into an item_hotteam row. The thumbnail is loaded from thumb, name and
 * newlabel are shown as text, and price and mprice are each prefixed with ¥.
 */
package com.dorromex.juhuishop.ui.index.team

import android.graphics.Paint
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class HotTeamAdapter : BaseQuickAdapter<HotTeamBean, BaseViewHolder>(R.layout.item_hotteam) {

    override fun convert(helper: BaseViewHolder, item: HotTeamBean) {
        ImageLoader.loadImage(mContext, helper.getView(R.id.tv_thumb), item.thumb)
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_join_price, "¥${item.price}")
                .setText(R.id.tv_mprice, "¥${item.mprice}")
                .setText(R.id.tv_tag, item.newlabel)

        (helper.getView(R.id.tv_mprice) as TextView).paint.apply { flags = flags or Paint.STRIKE_THRU_TEXT_FLAG }
    }

}
