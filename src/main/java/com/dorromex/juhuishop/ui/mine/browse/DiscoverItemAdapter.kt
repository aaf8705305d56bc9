/*
 * Binds one product card in a store's horizontal list inside DiscoverAdapter. The card gets a
 * rounded thumbnail, the name, the current price in tv_discount_price and the mprice value in
 * tv_price, drawn struck through.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.util.ImageLoader

class DiscoverItemAdapter : BaseQuickAdapter<DiscoverBean.StoreInfoBean.ItemListBean, BaseViewHolder>(R.layout.item_discover_item) {

    override fun convert(helper: BaseViewHolder, item: DiscoverBean.StoreInfoBean.ItemListBean) {

        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        val tvPrice = helper.getView<TextView>(R.id.tv_price)

        // The last argument, 4, is the corner radius passed to ImageLoader's rounded-image loader.
        ImageLoader.loadImageFillet(mContext, ivThumb, item.thumb, 4)
        helper.setText(R.id.tv_name, item.name)
        // The yen sign is joined without a space, so a price of 9.9 shows as "¥9.9".
        helper.setText(R.id.tv_discount_price, "¥" + item.price)
        tvPrice.setText("¥" + item.mprice)
        // OR-ing strike-through into the flags field keeps the other
        // paint flags on tv_price.
        tvPrice.paint.flags = tvPrice.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
