/*
 * Binds each market ItemBean into an item_market row. The row shows the name as text and loads the
 * thumbnail through ImageLoader.loadImageFillet, with 4 as the last argument. It shows price with
 * a "¥" prefix, and mprice with the same prefix drawn struck through.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.graphics.Paint
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.util.ImageLoader

class MarketAdapter : BaseQuickAdapter<ToPhaseListBean.ItemBean, BaseViewHolder>(R.layout.item_market) {
    override fun convert(helper: BaseViewHolder, item: ToPhaseListBean.ItemBean) {
        var img=helper.getView<ImageView>(R.id.im_image)
        var money=helper.getView<TextView>(R.id.tv_red_money)
        var tv_delet=helper.getView<TextView>(R.id.tv_delet)
        helper.setText(R.id.tv_content,item.name)
        ImageLoader.loadImageFillet(mContext,img,item.thumb,4)
        money.text="¥"+item.price
        tv_delet.text="¥"+item.mprice
        // OR-ing the flag keeps whatever paint flags the TextView already has and only adds
        // strike-through.
        var paint :Paint= tv_delet.getPaint()
        //中间加横线
        paint.flags= paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
    }
}
