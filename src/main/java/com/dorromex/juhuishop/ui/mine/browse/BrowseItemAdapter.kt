/*
 * Binds one goods row of a browsing-history group: thumbnail, name, comment summary, price and
 * sales count, plus a selection area whose visibility follows is_checked_show and whose icon
 * follows is_checked. Clicks on ll_shop are registered as child clicks, which BrowseAdapter
 * handles by toggling is_checked and refreshing the list.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.util.ImageLoader

class BrowseItemAdapter : BaseQuickAdapter<BrowseBean.ListBean, BaseViewHolder>(R.layout.item_my_collect) {


    lateinit var context: Context

    fun BrowseItemAdapter(context: Context) {
        this.context = context
    }

    override fun convert(helper: BaseViewHolder, item: BrowseBean.ListBean) {

        val iv_image = helper.getView<ImageView>(R.id.iv_image)
        ImageLoader.loadImage(mContext,iv_image, item.thumb)
        helper.setText(R.id.tv_name, item.name)
        // Joins count and rating, e.g. comment_count 12 and goods_comment "98%" give
        // "12条评价丨好评98%".
        helper.setText(R.id.tv_comment_count, (item.comment_count.toString() + "条评价丨好评" + item.goods_comment).toString())
        helper.setText(R.id.tv_price, "¥" + item.price)
        helper.setText(R.id.tv_sales_count, "累计销量:" + item.sales_count)

        val ll_shop = helper.getView<LinearLayout>(R.id.ll_shop)
        if (item.is_checked_show) {
            ll_shop.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the row takes no space for the selection area while
            // selection is hidden.
            ll_shop.visibility = View.GONE
        }

        val iv_checked = helper.getView<ImageView>(R.id.iv_checked)

        if (item.is_checked) {
            iv_checked.setImageResource(R.mipmap.butt_election)
        } else {
            iv_checked.setImageResource(R.mipmap.butt_unchecked)
        }
        helper.addOnClickListener(R.id.ll_shop)
    }
}
