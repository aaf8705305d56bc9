/*
 * Binds each AreaBean to one row of item_address_area and shows only its title in tv_content.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.addressedit

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

@Suppress("DEPRECATION")
class AddressAreaAdapter : BaseQuickAdapter<AreaBean, BaseViewHolder>(R.layout.item_address_area) {

    override fun convert(helper: BaseViewHolder?, item: AreaBean?) {
        // Holder and item may both be null. A null holder skips the row, and a null item passes a
        // null title.
        helper?.setText(R.id.tv_content, item?.title)
    }
}
