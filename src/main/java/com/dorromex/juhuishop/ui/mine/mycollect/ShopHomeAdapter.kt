/*
 * Binds each MyShopHomeListBean into an item_my_shop_home row. It loads the thumbnail through
 * ImageLoader and sets the name and like count. It shows the current and original prices with a
 * "¥" prefix and draws the original price struck through.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.util.ImageLoader

class ShopHomeAdapter : BaseQuickAdapter<MyShopHomeListBean, BaseViewHolder>(R.layout.item_my_shop_home) {

    override fun convert(helper: BaseViewHolder, item: MyShopHomeListBean) {
        val imageGoods = helper.getView<ImageView>(R.id.image_goods)
        val tvPriceBefore = helper.getView<TextView>(R.id.tv_price_before)
        // mContext is the adapter's own context field from BaseQuickAdapter. The image view is
        // fetched once so that it can be handed to ImageLoader.
        ImageLoader.loadImage(mContext, imageGoods, item.getThumb())
        helper.setText(R.id.tv_title_commend, item.getName())
        helper.setText(R.id.tv_like_num, item.getLike_count())
        // The symbol is joined by string concatenation, so a price of 19.9 is shown as "¥19.9".
        helper.setText(R.id.tv_now_price, "¥" + item.getPrice())
        helper.setText(R.id.tv_price_before, "¥" + item.getMprice())
        // setFlags adds strike-through to the paint's other flags. It runs on every
        // bind so that recycled views keep the struck-out original price.
        tvPriceBefore.getPaint().setFlags(tvPriceBefore.getPaint().getFlags() or Paint.STRIKE_THRU_TEXT_FLAG)
    }
}
