/*
 * Binds each GetFindStoreBean to an item_recommend row, filling in the thumbnail, the name, the
 * price split into integer and decimal views, the sales count and a struck-through mprice. Tapping
 * the row opens GoodDetailActivity with the item's id as the "id" extra.
 */
package com.dorromex.juhuishop.ui.index

import android.content.Intent
import android.graphics.Paint
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.util.ImageLoader

class FindStoreAdapter : BaseQuickAdapter<GetFindStoreBean, BaseViewHolder>(R.layout.item_recommend) {

    override fun convert(helper: BaseViewHolder, item: GetFindStoreBean) {
        val ivThumb = helper.getView<ImageView>(R.id.iv_thumb)
        val llParent = helper.getView<LinearLayout>(R.id.ll_parent)

        ImageLoader.loadImage(mContext,ivThumb,item.thumb)

        helper.setText(R.id.tv_name,item.name)

        // integer part and decimal part of the price, shown in separate views
        var tempBefore = "0"
        var tempAfter = "00"

        // A null or empty price keeps the defaults, so the row shows 0 and .00.
        if (!TextUtils.isEmpty(item.price)) {
            val split = item.price!!.split(".")

            // The decimal part is shown exactly as sent, not padded: "12.5" gives 12 and .5.
            if (split.size == 2) {
                tempBefore = split[0]
                tempAfter = split[1]
            } else if (split.size == 1) {
                tempBefore = split[0]
            }
        }

        helper.setText(R.id.tv_price_l,tempBefore)
        helper.setText(R.id.tv_price_r,".$tempAfter")

        helper.setText(R.id.tv_buynum,"累计销量:${item.buynum}")

        val tvMprice = helper.getView<TextView>(R.id.tv_mprice)
        val paint = tvMprice.paint
        // Strike-through is combined with the paint flags already set on this
        // view.
        paint.flags = paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        tvMprice.text="¥${item.mprice}"

        llParent.setOnClickListener {
            val intent = Intent(mContext,GoodDetailActivity::class.java)
            intent.putExtra("id",item.id)
            mContext.startActivity(intent)
        }
    }
}
