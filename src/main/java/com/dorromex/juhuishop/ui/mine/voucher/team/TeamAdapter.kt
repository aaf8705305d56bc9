/*
 * Fills each item_team row with a member's nickname, registration time and team size, and shows
 * the iv_num icon only for members who have children.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R

class TeamAdapter : BaseQuickAdapter<TeamBean, BaseViewHolder>(R.layout.item_team){

    override fun convert(helper: BaseViewHolder, item: TeamBean) {
        helper.setText(R.id.tv_memo, item.nickname)
        helper.setText(R.id.tv_create_time, "注册时间：" + item.reg_time)
        helper.setText(R.id.tv_amount, "团队人数：" + item.child_count + "人")
        val num = helper.getView<ImageView>(R.id.iv_num)
        // INVISIBLE keeps the icon's space, so rows stay aligned when a member has no children.
        if (item.child_count.equals("0")){
            num.visibility = View.INVISIBLE
        } else {
            num.visibility = View.VISIBLE
        }

    }
}
