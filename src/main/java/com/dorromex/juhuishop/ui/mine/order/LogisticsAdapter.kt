/*
 * Shows tracking events, one item_logistics row per Trace, in list order.
 */
package com.dorromex.juhuishop.ui.mine.order

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

/**
 * One row per tracking event: where and when.
 */
class LogisticsAdapter : BaseQuickAdapter<LogisticsBean.Trace, BaseViewHolder>(R.layout.item_logistics) {

    /**
     * Both texts are set on each bind, so a recycled row keeps nothing from the previous trace.
     */
    override fun convert(helper: BaseViewHolder, item: LogisticsBean.Trace) {
        helper.setText(R.id.tv_accept_station, item.acceptStation)
        helper.setText(R.id.tv_accept_time, item.acceptTime)
    }
}
