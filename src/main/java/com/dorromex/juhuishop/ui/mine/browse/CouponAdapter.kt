/*
 * Binds coupon rows, each showing the coupon label, amount and spending threshold, a horizontal
 * nested list of the coupon's items and a claim or use button. Every call to convert builds a new
 * CouponItemAdapter for the row and fills it with item.item. The button's text, colours and the
 * row background all follow is_get. A tap on tv_get reaches the host through the base adapter's
 * item-child click listener.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean

/**
 * 优惠券
 */
class CouponAdapter : BaseQuickAdapter<CouponCoreBean, BaseViewHolder> {

    lateinit var callback: BrowseAdapterSelection

    constructor() : super(R.layout.item_coupon)


    interface BrowseAdapterSelection {
        fun onCallBack(position1: Int, position2: Int)
    }

    /**
     * Reassigned on every convert, so it holds the nested adapter of whichever row was bound last,
     * not of any particular row.
     */
    lateinit var adapter: CouponItemAdapter

    override fun convert(helper: BaseViewHolder, item: CouponCoreBean) {

        // Only a store_id equal to "0" gets the platform label; any other value, including empty,
        // gets the store label.
        if (item.store_id.equals("0")) {
            helper.setText(R.id.tv_coupon_type, "【平台券】" + item.name)
        } else {
            helper.setText(R.id.tv_coupon_type, "【店铺券】" + item.name)
        }

        helper.setText(R.id.tv_num, item.amount.toString())
        // For example, a norm of 100 shows as "满100元可用".
        helper.setText(R.id.tv_user, "满" + item.norm + "元可用")

        val recyclerView = helper.getView<RecyclerView>(R.id.recycler_view)
        val tvGet = helper.getView<TextView>(R.id.tv_get)
        val couponBg = helper.getView<LinearLayout>(R.id.coupon_bg)

        adapter = CouponItemAdapter()
        // Horizontal layout with vertical scrolling turned off, so vertical gestures are left to
        // the outer list.
        recyclerView.layoutManager = object : LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        recyclerView.adapter = adapter
        adapter.setNewData(item.item)

        // An is_get of 0 selects the claim style; any other value selects the already-claimed
        // "use" style.
        if (item.is_get == 0) {
            tvGet.setText("立即领取")
            tvGet.setTextColor(mContext.resources.getColor(R.color.white))
            tvGet.setBackgroundResource(R.drawable.shape_get)
            couponBg.setBackgroundResource(R.mipmap.coupon_forcollar_bg)
        } else {
            tvGet.setText("去使用")
            tvGet.setTextColor(mContext.resources.getColor(R.color.color_first))
            tvGet.setBackgroundResource(R.drawable.shape_have_get)
            couponBg.setBackgroundResource(R.mipmap.coupon_alreadyled_bg)
        }
        helper.addOnClickListener(R.id.tv_get)
    }


}
