/*
 * Binds each selected entry's imUrl into iv_image, loading it straight through Glide rather than
 * through ImageLoader.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.SelectBean

class ImAdapter : BaseQuickAdapter<SelectBean, BaseViewHolder>(R.layout.item_im_url) {

    override fun convert(helper: BaseViewHolder, item: SelectBean) {

        val ivImage = helper.getView<ImageView>(R.id.iv_image)
        Glide.with(mContext).load(item.imUrl).into(ivImage)

    }
}
