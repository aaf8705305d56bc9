/*
 * Binds Baidu map POI results to item_address_detail rows, putting each place's name in tv_dizhi
 * and its address in tv_lic.
 */
package com.dorromex.juhuishop.ui.index.good

import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class DetailAddressAdapter() : BaseQuickAdapter<PoiInfo, BaseViewHolder>(R.layout.item_address_detail) {
    override fun convert(helper: BaseViewHolder?, item: PoiInfo?) {
        // A null holder skips the row, while a null item sets both texts to null.
        helper?.setText(R.id.tv_dizhi,item?.name)?.setText(R.id.tv_lic,item?.address)
    }
}
