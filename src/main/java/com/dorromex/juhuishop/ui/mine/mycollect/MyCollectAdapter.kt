/*
 * Binds one favourited good to a list row: image, name, review summary, price and sales count. It
 * also draws the row's selection checkbox, which is visible only when `is_checked_show` is set and
 * whose icon follows `is_checked`. Registering `ll_checked` as a clickable child sends checkbox
 * taps to the activity's child-click listener.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class MyCollectAdapter : BaseQuickAdapter<MyCollectBean, BaseViewHolder>(R.layout.item_my_collect) {
    override fun convert(helper: BaseViewHolder, item: MyCollectBean) {
        ImageLoader.loadImage(mContext, helper.getView<ImageView>(R.id.iv_image), item.thumb)

        helper.setText(R.id.tv_name, item.name)

        // Shows the review count, a fixed label, then `goods_comment`, all in one text view.
        helper.setText(R.id.tv_comment_count, item.comment_count.toString() + "条评价丨好评" + item.goods_comment)

        helper.setText(R.id.tv_price, "¥" + item.price)

        helper.setText(R.id.tv_sales_count, "累计销量:" + item.sales_count)

        var ll_checked = helper.getView<LinearLayout>(R.id.ll_checked)

        if (item.is_checked_show) {
            ll_checked.visibility = View.VISIBLE
        } else {
            ll_checked.visibility = View.GONE
        }


        var iv_checked = helper.getView<ImageView>(R.id.iv_checked)

        if (item.is_checked) {
            iv_checked.setImageResource(R.mipmap.butt_election)
        } else {
            iv_checked.setImageResource(R.mipmap.butt_unchecked)
        }
        // Without this registration, taps on `ll_checked` would not reach
        // `setOnItemChildClickListener`.
        helper.addOnClickListener(R.id.ll_checked)
    }
}
