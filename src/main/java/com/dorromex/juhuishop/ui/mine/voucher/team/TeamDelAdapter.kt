/*
 * Binds each TeamDelBean row to item_voucher_del: nickname, registration time, and child count
 * inside a fixed label.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class TeamDelAdapter :BaseQuickAdapter<TeamDelBean, BaseViewHolder>(R.layout.item_voucher_del) {

    override fun convert(helper: BaseViewHolder, item: TeamDelBean) {
        // Concatenation turns a null nickname into the text "null".
        helper.setText(R.id.tv_memo,""+item.nickname)
            .setText(R.id.tv_create_time,item.reg_time)
        helper.setText(R.id.tv_balance,"团队人数：${item.child_count}人")
    }

}
