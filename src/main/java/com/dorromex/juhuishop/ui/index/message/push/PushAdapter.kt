/*
 * Binds each PushBean to an item_push row: title, creation time and desc go into three text views,
 * and images goes to ImageLoader for the image view.
 */
package com.dorromex.juhuishop.ui.index.message.push

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class PushAdapter : BaseQuickAdapter<PushBean, BaseViewHolder>(R.layout.item_push) {
    override fun convert(helper: BaseViewHolder, item: PushBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_time, item.create_time)
        helper.setText(R.id.tv_context, item.desc)

        var img=helper.getView<ImageView>(R.id.image)
        ImageLoader.loadImage(mContext,img,item.images)
    }
}
