/*
 * Renders one after-sale request per item_after_sale row and nests a horizontal list of its items.
 * convert labels the service number and refund type. It then maps refund_status to a status text
 * and up to two action buttons, tv_left and tv_right; each button is visible only if a branch gave
 * it text. Each bind builds a fresh AfterSaleItemAdapter from item_list, makes the store header
 * open DiscoverShopActivity, and reports button taps as child clicks.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean

class AfterSaleAdapter : BaseQuickAdapter<AfterSaleListBean, BaseViewHolder>(R.layout.item_after_sale) {

    /**
     * Reassigned on every convert call, so it holds only the child adapter of the row bound most
     * recently.
     */
    lateinit var orderAdapter: AfterSaleItemAdapter

    override fun convert(helper: BaseViewHolder, item: AfterSaleListBean) {
        val relStore = helper.getView<RelativeLayout>(R.id.rel_store)
        val ivFirst = helper.getView<ImageView>(R.id.iv_first)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val ivSecond = helper.getView<ImageView>(R.id.iv_second)
        val tvRight = helper.getView<TextView>(R.id.tv_right)
        val tvLeft = helper.getView<TextView>(R.id.tv_left)
        val recyclerOther = helper.getView<RecyclerView>(R.id.recycler_other)

        helper.setText(R.id.tv_order_total, "售后服务号" + item.refund_sn)
        // A refund_type other than "1", "2" or "3" leaves tv_refund_type with whatever text the
        // view already had.
        if (item.refund_type == "1") {
            helper.setText(R.id.tv_refund_type, "退款")
        } else if (item.refund_type == "2") {
            helper.setText(R.id.tv_refund_type, "退货退款")
        } else if (item.refund_type == "3") {
            helper.setText(R.id.tv_refund_type, "换货")
        }

        // Both buttons are cleared first because rows are recycled. A status branch that sets no
        // text, such as "202", then leaves the button empty and hidden by the visibility check
        // below.
        tvLeft.setText("")
        tvRight.setText("")
        // Branches are tested in order and at most one runs. A refund_status matching none of them
        // leaves tvState unchanged and both buttons hidden.
        when {
            item.refund_status == "0" -> { //待审核
                tvState.setText("待审核")
                tvRight.setText("取消申请")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "-1" -> { //商家驳回
                tvState.setText("商家驳回")
                tvLeft.setText("平台介入")
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.color_first))
                tvLeft.setBackgroundResource(R.drawable.shape_have_get)
                tvRight.setText("重新申请")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_first))
                tvRight.setBackgroundResource(R.drawable.shape_have_get)
            }
            item.refund_status == "205" -> {
                tvState.setText("售后完成")
                tvRight.setText("删除订单")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            // Status "1" is shown exactly like "205": the completed label with a grey delete
            // button.
            item.refund_status == "1" -> {
                tvState.setText("售后完成")
                tvRight.setText("删除订单")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "101" -> { //同意待退货
                tvState.setText("同意待退货")
                // An is_horse value of 1 shows the deposit-point return label. Any other value,
                // including 0, shows the fill-in-tracking-number label.
                if (item.is_horse == 1 ) {
                    //退回寄存点
                    tvRight.setText("寄存点退货")
                } else {
                    tvRight.setText("填写单号")
                }
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "202" -> { //已退货待退款
                tvState.setText("已退货待退款")
            }
            item.refund_status == "100" -> { //平台介入处理中
                tvState.setText("平台介入处理中")
                tvRight.setText("取消平台介入")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "-3" -> { // 平台驳回
                tvState.setText("平台驳回")
                tvLeft.setText("平台介入")
                tvLeft.setTextColor(mContext.getResources().getColor(R.color.color_first))
                tvLeft.setBackgroundResource(R.drawable.shape_have_get)
                tvRight.setText("重新申请")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "-2" -> {     //已取消 ：删除订单
                tvState.setText("已取消")
                tvRight.setText("删除订单")
                tvRight.setTextColor(mContext.getResources().getColor(R.color.color_999))
                tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            }
            item.refund_status == "102" || item.refund_status == "302" -> { //平台退款中
                tvState.setText("平台退款中")
            }
        }
        // Visibility is derived from the text set above. For example, status "0" leaves tvLeft
        // empty and gone, while tvRight shows the cancel label.
        tvLeft.visibility = if (tvLeft.text.isEmpty()) View.GONE else View.VISIBLE
        tvRight.visibility = if (tvRight.text.isEmpty()) View.GONE else View.VISIBLE
        // A new child adapter and layout manager are created on every bind, so a recycled row
        // never keeps the previous request's item list.
        orderAdapter = AfterSaleItemAdapter()
        recyclerOther.setLayoutManager(object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            // Returning false stops the nested horizontal list from claiming vertical scroll
            // gestures.
            override fun canScrollVertically(): Boolean {
                return false //禁止滚动
            }
        })
        recyclerOther.setAdapter(orderAdapter)
        orderAdapter.setNewData(item.item_list)
        relStore.setOnClickListener({
            val intent = Intent(mContext, DiscoverShopActivity::class.java)
            // store_info must be non-null when the header is tapped, otherwise the !! throws. The
            // id is passed under the key store_id.
            intent.putExtra("store_id", item.store_info!!.store_id)
            mContext.startActivity(intent)
        })
        // Taps on either button are routed to the OnItemChildClickListener set on this adapter
        // rather than handled here.
        helper.addOnClickListener(R.id.tv_left)
        helper.addOnClickListener(R.id.tv_right)
    }
}
