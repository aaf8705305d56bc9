/*
 * Binds one item of an after-sale request into the nested row: it loads the thumbnail through
 * ImageLoader and shows the name, the price and a specification line built from spec and quantity.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils

class AfterSaleItemAdapter : BaseQuickAdapter<AfterSaleListBean.ItemListBean, BaseViewHolder>(R.layout.item_child_after_sale) {

    override fun convert(helper: BaseViewHolder, item: AfterSaleListBean.ItemListBean) {
        val pic=helper.getView<ImageView>(R.id.im_orther_logo)
        ImageLoader.loadImage(mContext, pic, item.thumb)
        helper.setText(R.id.tv_orther_name, item.name)
        // When spec is empty, only the quantity label is shown, keeping its two leading spaces.
        // Otherwise spec "L" with quantity 2 gives the spec label, L, two spaces, then the
        // quantity label and 2.
        if (StringUtils.isEmpty(item.spec)) {
            helper.setText(R.id.tv_specification, "  数量:" + item.quantity)
        } else {
            helper.setText(R.id.tv_specification, "规格:" + item.spec + "  数量:" + item.quantity)
        }
        helper.setText(R.id.tv_orter_price, item.price)
    }

}
