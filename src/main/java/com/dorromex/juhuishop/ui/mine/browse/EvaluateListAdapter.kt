/*
 * Binds review rows with the product thumbnail and name, and a review action whose visibility and
 * label come from the refund and comment flags.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.util.ImageLoader

/**
 * 我的评价
 */
class EvaluateListAdapter : BaseQuickAdapter<CommentListBean, BaseViewHolder> {

    constructor() : super(R.layout.item_evaluate)

    override fun convert(helper: BaseViewHolder, item: CommentListBean) {

        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        val llEva = helper.getView<LinearLayout>(R.id.ll_eva)

        ImageLoader.loadImage(mContext, ivThumb, item.getThumb())
        helper.setText(R.id.tv_name, item.getName())
        // A refund flag equal to 1 hides the review action entirely; any other value shows it.
        if (Integer.valueOf(item.getIs_refund()).equals(1)) {
            llEva.visibility = View.GONE
        } else {
            llEva.visibility = View.VISIBLE
        }
        // Only the not-yet-reviewed case registers ll_eva for child clicks, so the host gets taps
        // only for rows still waiting for a review.
        if (item.getIs_comment() == 0) {
            // 0未评价1已评价
            helper.setText(R.id.tv_evaluate, "立即评价")
            helper.addOnClickListener(R.id.ll_eva)
        } else if (item.getIs_comment() == 1) {
            helper.setText(R.id.tv_evaluate, "已评价")
        }
    }
}
