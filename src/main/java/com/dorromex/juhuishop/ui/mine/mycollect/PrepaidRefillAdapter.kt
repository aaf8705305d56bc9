/*
 * Binds each PhoneMoneyBean in a top-up amount grid, showing its money with a yuan suffix and its
 * selling price. The row's isChecked flag selects one of two backgrounds and text color sets.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.prepaidrefill.PhoneMoneyBean

class PrepaidRefillAdapter : BaseQuickAdapter<PhoneMoneyBean, BaseViewHolder>(R.layout.item_prepaid) {


    override fun convert(helper: BaseViewHolder, item: PhoneMoneyBean) {

        val lin_rmb = helper.getView<LinearLayout>(R.id.lin_rmb)
        val tv_rmb = helper.getView<TextView>(R.id.tv_rmb)
        val tv_have = helper.getView<TextView>(R.id.tv_have)

        // With money "50", the row reads "50元".
        helper.setText(R.id.tv_rmb, item.money+"元")
        helper.setText(R.id.tv_have,"售价"+item.selling_price)

        // Both branches set the background and both text colors, so a recycled row never keeps the
        // previous item's highlighted style.
        if (item.isChecked){
            lin_rmb.setBackgroundResource(R.drawable.shape_have_prepaid)
            tv_rmb.setTextColor(mContext.resources.getColor(R.color.cffdc3d27))
            tv_have.setTextColor(mContext.resources.getColor(R.color.cffdc3d27))
        }else{
            lin_rmb.setBackgroundResource(R.drawable.shape_prepaid)
            tv_rmb.setTextColor(mContext.resources.getColor(R.color.cff333333))
            tv_have.setTextColor(mContext.resources.getColor(R.color.cFF666666))
        }




    }
}
