/*
 * Binds each AttentionBean to an item_attention row: the logo, name and follow count, plus a
 * checkbox. The checkbox is shown according to is_show, and its icon follows is_selected. Clicks
 * on the cancel text and the checkbox are registered as child clicks for the activity to handle. A
 * click on the shop area opens DiscoverShopActivity with the store id.
 */
package com.dorromex.juhuishop.ui.mine.attention

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.util.ImageLoader

class AttentionAdapter : BaseQuickAdapter<AttentionBean, BaseViewHolder>(R.layout.item_attention) {
    override fun convert(helper: BaseViewHolder, item: AttentionBean) {
        val iv_shop=helper.getView<ImageView>(R.id.iv_shop)
        val ll_shop=helper.getView<LinearLayout>(R.id.ll_shop)
        ImageLoader.loadImage(mContext,iv_shop,item.logo)
        helper.setText(R.id.tv_shop_name,item.store_name)
        helper.setText(R.id.tv_follow,item.follow_count)
        // Registering these routes their clicks, with the row position, to
        // setOnItemChildClickListener in the activity.
        helper.addOnClickListener(R.id.tv_cancel)
        helper.addOnClickListener(R.id.iv_checked)

        val iv_checked=helper.getView<ImageView>(R.id.iv_checked)
        if (item.is_show){
            iv_checked.visibility=View.VISIBLE
        }else{
            iv_checked.visibility=View.GONE
        }
        if (item.is_selected){
            iv_checked.setImageResource(R.mipmap.butt_election)
        }else{
            iv_checked.setImageResource(R.mipmap.butt_unchecked)
        }
        helper.addOnClickListener(R.id.tv_cancel)

        // Set again on every bind, so a recycled row's listener captures the current item's
        // store_id.
        ll_shop.setOnClickListener {
            val intent= Intent(mContext,DiscoverShopActivity::class.java)
            intent.putExtra("store_id",item.store_id)
            mContext.startActivity(intent)
        }
    }
}
