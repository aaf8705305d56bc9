/*
 * Binds one order-list row per OrderListBean into the item_order layout, using the
 * BaseQuickAdapter/BaseViewHolder pattern. convert first shows the store header, then branches on
 * the string o_status. Status "0" fills the lin_pend_payment block, which has a horizontal product
 * strip, a total amount and an item count. Every other matched status fills the lin_orther block,
 * which has a vertical product list. Each branch sets the label and the visibility, text and style
 * of up to three action buttons. Button taps go out as child clicks for the host screen to handle,
 * and product taps open MyOrderDelActivity for the order.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.mine.browse.MyOrderItemAdapter
import com.dorromex.juhuishop.ui.mine.browse.MyOtherItemAdapter
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.util.ImageLoader

/**
 * Each row is drawn entirely inside convert, and rows are recycled, so every branch below sets its
 * views explicitly rather than relying on layout defaults.
 */
class MyOrderAdapter : BaseQuickAdapter<OrderListBean, BaseViewHolder>(R.layout.item_order) {

    /**
     * Only the status "0" branch assigns this field, each time such a row is bound, so it holds
     * the strip adapter of the most recently bound pending-payment row rather than one per row.
     */
    lateinit var adapter: MyOrderItemAdapter
    /**
     * Replaced on every convert call, so after a scroll it refers only to the last bound row's
     * product adapter; each row's RecyclerView keeps its own instance through setAdapter.
     */
    lateinit var orderAdapter: MyOtherItemAdapter
    /**
     * All view lookups happen up front, so each branch only toggles and styles them. The branch
     * chosen depends solely on exact string equality of o_status, so a status of "200" matches but
     * 200 with spaces or another form does not.
     */
    override fun convert(helper: BaseViewHolder, item: OrderListBean) {
        val imLogo = helper.getView<ImageView>(R.id.iv_head)
        val tvState = helper.getView<TextView>(R.id.tv_state)
        val imArror = helper.getView<ImageView>(R.id.im_arror)
        val linPendPayment = helper.getView<LinearLayout>(R.id.lin_pend_payment)
        val linOrther = helper.getView<LinearLayout>(R.id.lin_orther)
        val recycleview = helper.getView<RecyclerView>(R.id.recycleview)
        val recyclerOther = helper.getView<RecyclerView>(R.id.recycler_other)
        val tvRight = helper.getView<TextView>(R.id.tv_right)
        val tvLeft = helper.getView<TextView>(R.id.tv_left)
        val tvStart = helper.getView<TextView>(R.id.tv_start)

        // Rows whose store name equals this fixed literal show the bundled logo drawable instead
        // of a remote image.
        if ("钜惠商城" == item.store_name) {
            // Cancels any Glide request still pending on this recycled ImageView, so an image from
            // a previously bound row cannot arrive after the local logo is set.
            Glide.with(mContext).clear(imLogo)
            imLogo.setBackgroundResource(R.mipmap.logo)
            helper.setText(R.id.tv_shop, item.store_name)
        } else {
            // Other stores load their logo URL through the project's ImageLoader helper; the shop
            // name text is set the same way in both branches.
            ImageLoader.loadImage(mContext, imLogo, item.logo)
            helper.setText(R.id.tv_shop, item.store_name)
        }
        // A fresh product adapter per bind keeps one row's orderItem list and click listener from
        // leaking into another recycled row.
        orderAdapter = MyOtherItemAdapter()
        // Each status branch sets the visibility of the state arrow, both content blocks and all
        // three buttons, because a recycled view may still carry the previous row's state.
        if (item.o_status.equals("-3")) {
            tvState.text = "交易关闭，售后处理中"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.GONE
            orderAdapter.setNewData(item.orderItem)
            // A default vertical LinearLayoutManager lists every product of the order in the
            // lin_orther block.
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            // Clearing focus and making the nested list unfocusable keeps it from taking focus
            // inside the outer row.
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("-4")) {
            tvState.text = "交易关闭 售后完成"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE

            tvRight.text = "删除订单"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvRight.setBackgroundResource(R.drawable.shape_have_get)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("0")) {
            tvState.text = "待付款"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.VISIBLE
            linOrther.visibility = View.GONE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE
            // A new strip adapter is created per bind and stored in the shared field before being
            // attached.
            adapter = MyOrderItemAdapter()
            // Horizontal layout with vertical scrolling switched off, so the product strip never
            // competes with the outer list's vertical scroll.
            recycleview.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            recycleview.adapter = adapter
            // Data is set after the adapter is attached; BaseQuickAdapter's setNewData replaces
            // the list and refreshes the strip.
            adapter.setNewData(item.orderItem)
            helper.setText(R.id.tv_money, item.total_amount)
            // Builds the count text by concatenation; for example, a total_quantity of 3 gives
            // "共3件".
            helper.setText(R.id.tv_desc, "共" + item.total_quantity + "件")
            tvLeft.text = "取消订单"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)
            tvRight.text = "立即支付"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvRight.setBackgroundResource(R.drawable.shape_have_get)
            //添加item的点击事件
            adapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, MyOrderDelActivity::class.java)
                // Unlike the shared listener below, this one passes an empty store_id with the
                // payment_id.
                intent.putExtra("payment_id", item.payment_id)
                intent.putExtra("store_id", "")
                mContext.startActivity(intent)
            }
        } else if (item.o_status.equals("200")) {
            tvState.text = "待发货"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE
            tvLeft.text = "申请退款"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)
            tvRight.text = "提醒发货"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("201")) {
            tvState.text = "待收货"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvRight.visibility = View.VISIBLE
            tvLeft.visibility = View.VISIBLE
            // An is_horse of exactly 0 selects the "查看物流" label, and any other value selects
            // "配送状态". The click id stays tv_left either way, so the host has to tell the two cases
            // apart from the item.
            if (item.is_horse == 0) {
                tvLeft.text = "查看物流"
            } else {
                tvLeft.text = "配送状态"
            }

            tvRight.text = "确认收货"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)
            // This is the only branch that uses white text on the bg_btn_buy background for
            // tv_right.
            tvRight.setTextColor(mContext.resources.getColor(R.color.white))
            tvRight.setBackgroundResource(R.drawable.bg_btn_buy)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("202")) {
            tvState.text = "待评价"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE
            tvLeft.text = "申请售后"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)
            tvRight.text = "立即评价"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvRight.setBackgroundResource(R.drawable.shape_have_get)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("205")) {
            tvState.text = "交易完成"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE
            tvRight.text = "删除订单"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvRight.setBackgroundResource(R.drawable.shape_have_get)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("-1")) {
            tvState.text = "已取消"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE

            tvRight.text = "删除订单"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("-2")) {
            tvState.text = "已取消"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE

            tvRight.text = "删除订单"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("300")) {
            tvState.text = "待审核"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE

            tvRight.text = "取消申请"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("203")) {
            tvState.text = "交易完成"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            // tv_start is hidden in every other matched branch, so this is the only case in which
            // its registered child click can fire.
            tvStart.visibility = View.VISIBLE
            tvLeft.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE

            tvStart.text = "删除订单"
            tvStart.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvStart.setBackgroundResource(R.drawable.shape_have_cancel)

            tvLeft.text = "申请售后"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)

            tvRight.text = "再次购买"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("303")) {
            tvState.text = "退款完成"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.VISIBLE

            tvRight.text = "删除订单"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("304")) {
            tvState.text = "平台退款中"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.GONE
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("405")) {
            tvState.text = "退款驳回"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.VISIBLE
            tvRight.visibility = View.VISIBLE

            tvLeft.text = "提醒发货"
            tvLeft.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvLeft.setBackgroundResource(R.drawable.shape_have_cancel)

            tvRight.text = "申请退款"
            tvRight.setTextColor(mContext.resources.getColor(R.color.color_999))
            tvRight.setBackgroundResource(R.drawable.shape_have_cancel)
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("1")) {
            tvState.text = "待拼团"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.GONE
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        } else if (item.o_status.equals("2")) {
            tvState.text = "拼团失效"
            imArror.visibility = View.VISIBLE
            linPendPayment.visibility = View.GONE
            linOrther.visibility = View.VISIBLE
            tvStart.visibility = View.GONE
            tvLeft.visibility = View.GONE
            tvRight.visibility = View.GONE
            orderAdapter.setNewData(item.orderItem)
            recyclerOther.layoutManager = LinearLayoutManager(mContext)
            recyclerOther.adapter = orderAdapter
            recyclerOther.clearFocus()
            recyclerOther.isFocusable = false
        }
        // Set after the branch so that it covers every lin_orther status. It takes effect only
        // where orderAdapter was attached to recyclerOther, and in the status "0" case that never
        // happens. The lambda captures this row's item, so any product tap opens that order.
        orderAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, MyOrderDelActivity::class.java)
            intent.putExtra("payment_id", item.payment_id)
            // Passes the row's store_id, whereas the pending-payment strip sends an empty string.
            intent.putExtra("store_id", item.store_id)
            mContext.startActivity(intent)
        }
        // Registers these ids for BaseQuickAdapter's item-child click callback. The host receives
        // the view and position and must decide the action from the item's status, since the same
        // id carries different labels per status.
        helper.addOnClickListener(R.id.tv_start)
        helper.addOnClickListener(R.id.tv_left)
        helper.addOnClickListener(R.id.tv_right)
        // tv_see is registered even though convert never changes its visibility or text, so its
        // appearance comes from the item_order layout.
        helper.addOnClickListener(R.id.tv_see)

    }

}
