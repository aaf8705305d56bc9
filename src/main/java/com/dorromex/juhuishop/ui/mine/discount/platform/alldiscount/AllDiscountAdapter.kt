/*
 * A RecyclerView adapter that inflates item_alldiscount rows for AllDiscountBean items.
 * BaseQuickAdapter calls convert once for each bound row.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class AllDiscountAdapter : BaseQuickAdapter<AllDiscountBean, BaseViewHolder>(R.layout.item_alldiscount){
    override fun convert(helper: BaseViewHolder, item: AllDiscountBean) {

    }
}
