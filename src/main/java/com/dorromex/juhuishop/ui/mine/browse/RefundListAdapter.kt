/*
 * Lists CommentListBean items in item_refund_list with the thumbnail, the name, a "¥"-prefixed
 * price and a refund button whose label follows is_refund.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.util.ImageLoader

class RefundListAdapter :BaseQuickAdapter<CommentListBean,BaseViewHolder>(R.layout.item_refund_list){
    override fun convert(helper: BaseViewHolder, item: CommentListBean) {
        val img=helper.getView<ImageView>(R.id.im_refund_logo)
        ImageLoader.loadImage(mContext,img,item.thumb)
        helper.setText(R.id.tv_refund_content,item.name)
        helper.setText(R.id.tv_red_money,"¥"+item.price)
        // is_refund 0 labels the button "立即申请" and 1 labels it "已申请"; any other value sets no
        // label here.
        if(item.is_refund==0){
            helper.setText(R.id.tv_refund,"立即申请")
        }else if(item.is_refund==1){
            helper.setText(R.id.tv_refund,"已申请")
        }
        // Taps on tv_refund reach the host's child-click listener in either state.
        helper.addOnClickListener(R.id.tv_refund)
    }
}
