/*
 * Fills item_other_type rows from OrderListBean.OrderItemBean with the thumbnail, name and price,
 * plus a line that joins spec and quantity.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils

class MyOtherItemAdapter :BaseQuickAdapter<OrderListBean.OrderItemBean,BaseViewHolder>(R.layout.item_other_type){
    override fun convert(helper: BaseViewHolder, item: OrderListBean.OrderItemBean) {
        var img=helper.getView<ImageView>(R.id.im_orther_logo)
        ImageLoader.loadImage(mContext,img,item.thumb)
        helper.setText(R.id.tv_content,item.name)
        // An empty spec yields just "  数量:" plus the quantity. A non-empty spec is put in front,
        // with two spaces before the label.
        if(!StringUtils.isEmpty(item.spec)){
            helper.setText(R.id.tv_gure,item.spec+"  数量:"+item.quantity)
        }else{
            helper.setText(R.id.tv_gure,"  数量:"+item.quantity)
        }
        helper.setText(R.id.tv_orter_price,item.price)
    }

}
