/*
 * Shows each CatbyoneBean.CatBean name as a chip in item_rec, styled by its isSect flag.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.CatbyoneBean

class RecAdapter :BaseQuickAdapter<CatbyoneBean.CatBean,BaseViewHolder>(R.layout.item_rec){
    override fun convert(helper: BaseViewHolder, item: CatbyoneBean.CatBean) {
        val name=helper.getView<TextView>(R.id.tv_content)
        name.text=item.name
        // Both branches set the text color and the background, so a recycled row never keeps the
        // other state's look. Selected items get cFFFFFFFF text on shape_rec; the rest get
        // cFF666666 text on shape_no_rec.
        if(item.isSect){
            name.setTextColor(mContext.resources.getColor(R.color.cFFFFFFFF))
            name.setBackgroundResource(R.drawable.shape_rec)
        }else{
            name.setTextColor(mContext.resources.getColor(R.color.cFF666666))
            name.setBackgroundResource(R.drawable.shape_no_rec)
        }

    }
}
