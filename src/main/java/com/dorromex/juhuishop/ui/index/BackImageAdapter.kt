/*
 * Binds each BackImageBean to an item_back_image row. Its src is loaded into the iv_thumb view
 * through ImageLoader, and its title is set on tv_title; no click handling is attached to the row.
 */
package com.dorromex.juhuishop.ui.index

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class BackImageAdapter : BaseQuickAdapter<BackImageBean, BaseViewHolder>(R.layout.item_back_image) {

    override fun convert(helper: BaseViewHolder, item: BackImageBean) {

        val ivCover = helper.getView<ImageView>(R.id.iv_thumb)

        ImageLoader.loadImage(mContext,ivCover,item.src)

        helper.setText(R.id.tv_title,item.title)
    }
}
