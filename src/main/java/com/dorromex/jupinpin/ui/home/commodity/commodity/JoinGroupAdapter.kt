/*
 * Binds one row per ChildUid. Only the row at adapter position 0 shows the tag. Items whose type
 * is 1 get a fixed placeholder image, and all other items load their avatar through ImageLoader.
 */
package com.dorromex.jupinpin.ui.home.commodity.commodity

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.OrderAlertBean
import com.dorromex.juhuishop.util.ImageLoader

class JoinGroupAdapter : BaseQuickAdapter<OrderAlertBean.ChildUid, BaseViewHolder>(R.layout.item_join_group) {
    override fun convert(helper: BaseViewHolder?, item: OrderAlertBean.ChildUid?) {
        // Both branches set visibility because rows are recycled, and a reused row would otherwise
        // keep the tag.
        if (helper?.adapterPosition == 0) {
            helper.setVisible(R.id.tv_tag, true)
        } else {
            helper?.setVisible(R.id.tv_tag, false)
        }
        if (item?.type == 1) {
            helper?.setImageResource(R.id.iv_logo, R.mipmap.order_null_people)
        } else {
            ImageLoader.loadHead(mContext,helper?.getView<ImageView>(R.id.iv_logo),item?.avatar)
        }
    }
}
