/*
 * Binds a join-item article entry to the shared item_label row, loading its images value into
 * iv_thumb through ImageLoader and putting its title into tv_text.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.JoinItemInfoBean
import com.dorromex.juhuishop.util.ImageLoader

class LabelAssembleAdapter : BaseQuickAdapter<JoinItemInfoBean.ArticleBean, BaseViewHolder> {

    /**
     * LabelAdapter and LabelSkillAdapter use the same layout and fill the same two views from
     * their own article types.
     */
    constructor() : super(R.layout.item_label)

    override fun convert(helper: BaseViewHolder, item: JoinItemInfoBean.ArticleBean) {

        val ivImage = helper.getView<ImageView>(R.id.iv_thumb)

        ImageLoader.loadImage(mContext, ivImage, item.images)
        helper.setText(R.id.tv_text, item.title)

    }
}
