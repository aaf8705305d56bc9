/*
 * Shows one point per row with its username, its place and its distance, formatted to two decimals
 * with a km suffix.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.selectpoint

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

import java.text.DecimalFormat

class PointAdapter : BaseQuickAdapter<PointBean, BaseViewHolder>(R.layout.item_point) {

    override fun convert(helper: BaseViewHolder, item: PointBean) {
        helper.setText(R.id.tv_name,item.username)
        helper.setText(R.id.tv_address,item.place)
        val df = DecimalFormat("#0.00")
        // juli must parse as a number. For example, "3.456" becomes "3.46 km" and "2" becomes
        // "2.00 km".
        val distance: String =df.format(item.juli.toDouble())+" km"
        helper.setText(R.id.tv_km,distance)
    }
}
