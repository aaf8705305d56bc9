/*
 * Fills item_other_type rows from RefundBean.ItemListBean with the thumbnail, name and price, plus
 * a spec and quantity line.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils

class RefundItemAdapter :BaseQuickAdapter<RefundBean.ItemListBean,BaseViewHolder>(R.layout.item_other_type){
    override fun convert(helper: BaseViewHolder, item: RefundBean.ItemListBean) {
        val img=helper.getView<ImageView>(R.id.im_orther_logo)
        ImageLoader.loadImage(mContext,img,item.thumb)
        helper.setText(R.id.tv_content,item.name)
        // A present spec gets the "规格:" label, so spec "L" with quantity 2 gives "规格:L  数量:2".
        // Without a spec, only "  数量:2" shows.
        if(StringUtils.isEmpty(item.spec)){
            helper.setText(R.id.tv_gure,"  数量:"+item.quantity)
        }else{
            helper.setText(R.id.tv_gure,"规格:"+item.spec+"  数量:"+item.quantity)
        }

        helper.setText(R.id.tv_orter_price,item.price)
    }
}
