/*
 * Fills item_order_del rows from UserOrderInfoBean.ItemListBean with the thumbnail, name and
 * price, plus one line that joins spec with a quantity label.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils

class MyOrderDelAdapter :BaseQuickAdapter<UserOrderInfoBean.ItemListBean,BaseViewHolder>(R.layout.item_order_del){
    override fun convert(helper: BaseViewHolder, item: UserOrderInfoBean.ItemListBean) {
        val img=helper.getView<ImageView>(R.id.im_orther_logo)
        ImageLoader.loadImage(mContext,img,item.thumb)
        helper.setText(R.id.tv_content,item.name)
        // When StringUtils.isEmpty reports spec as empty, the line starts with two spaces and the
        // quantity label, e.g. "  数量:3". Otherwise spec comes first, e.g. "Red  数量:3".
        if(!StringUtils.isEmpty(item.spec)){
            helper.setText(R.id.tv_gure,item.spec+"  数量:"+item.quantity)
        }else{
            helper.setText(R.id.tv_gure,"  数量:"+item.quantity)
        }
        helper.setText(R.id.tv_orter_price,item.price)
    }

}
