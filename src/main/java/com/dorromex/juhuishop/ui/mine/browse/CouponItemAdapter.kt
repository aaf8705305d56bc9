/*
 * Binds one entry of a coupon's item list inside CouponAdapter's nested horizontal list, loading
 * the thumbnail through ImageLoader and writing the price into tv_num.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.util.ImageLoader

class CouponItemAdapter : BaseQuickAdapter<CouponCoreBean.ItemBean, BaseViewHolder>(R.layout.item_coupon_com) {

    override fun convert(helper: BaseViewHolder, item: CouponCoreBean.ItemBean) {

        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)

        ImageLoader.loadImage(mContext, ivThumb, item.thumb)

        // The price is joined as it stands after a yen sign and a space, so 12.5 shows as "¥
        // 12.5".
        helper.setText(R.id.tv_num, "¥ " + item.price)

    }
}
