/*
 * Binds OrderListBean.OrderItemBean items to item_pend_payment rows; only the im_pend_img
 * thumbnail is set from each item.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.util.ImageLoader

class MyOrderItemAdapter :BaseQuickAdapter<OrderListBean.OrderItemBean,BaseViewHolder>(R.layout.item_pend_payment){
    override fun convert(helper: BaseViewHolder, item: OrderListBean.OrderItemBean) {
        val img=helper.getView<ImageView>(R.id.im_pend_img)
        ImageLoader.loadImage(mContext,img,item.thumb)

    }
}
