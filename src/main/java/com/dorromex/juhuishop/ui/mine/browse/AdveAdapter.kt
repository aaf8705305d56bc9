/*
 * Binds each ToPhaseListBean.CateBean to an item_adve row by loading its icon into xc_photo
 * through ImageLoader and showing its name in xc_name.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.util.ImageLoader

class AdveAdapter :BaseQuickAdapter<ToPhaseListBean.CateBean,BaseViewHolder>(R.layout.item_adve) {

    override fun convert(helper: BaseViewHolder, item: ToPhaseListBean.CateBean) {
        val pic=helper.getView<ImageView>(R.id.xc_photo)
        ImageLoader.loadImage(mContext,pic,item.icon)
        helper.setText(R.id.xc_name,item.name)
    }

}
