/*
 * A full-screen popup that lists the given PoiInfo results and reports the one the user taps. The
 * constructor inflates the layout, fills a DetailAddressAdapter with the list and sets up the
 * window. An item tap passes that entry's name, address and location to commodityCallBack, then
 * closes the popup. The callback is read at tap time, so it can be set after construction. Tapping
 * the root layout or outside the window also closes it.
 */
package com.dorromex.juhuishop.widget.PopWindow

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.ui.index.good.DetailAddressAdapter

class SelectAdressPopWindow(context: Context, list: List<PoiInfo>) : PopupWindow(context) {

    /**
     * When this is null, an item tap only dismisses the popup.
     */
    var commodityCallBack: CommodityCallBack? = null

    val adapter: DetailAddressAdapter

    init

    {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.layout_select_adress, null, false)
        val recyclerView = view.findViewById(R.id.recyclerView) as RecyclerView
        val layout = view.findViewById(R.id.layout) as RelativeLayout

        adapter = DetailAddressAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        recyclerView.clearFocus()
        recyclerView.isFocusable = false
        adapter.setNewData(list)

        // The position indexes the constructor's list, which is the same list given to setNewData,
        // so the row and the entry match.
        adapter.setOnItemClickListener { _, _, position ->
            commodityCallBack?.callInterface(list[position].name, list[position].address, list[position].location)
            dismiss()
        }

        this.contentView = view
        //设置弹出窗体的宽

        this.width = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体的高
        this.height = ViewGroup.LayoutParams.MATCH_PARENT
        //设置弹出窗体可点击

        this.isFocusable = true
        //设置弹出窗体动画效果
        this.animationStyle = R.style.DialogAnimBottom
        //实例化一个ColorDrawable颜色为透明
        val dw = ColorDrawable(0xFFFFFF)
        //设置弹出窗体的背景
        this.setBackgroundDrawable(dw)
        //点击窗体外部时关闭弹出框
        this.isOutsideTouchable = true
        // The layout fills the whole window, so a tap on any area that is not a list row closes
        // it.
        layout.setOnClickListener { dismiss() }
    }

    fun setCallInterface(commodityCallBack: CommodityCallBack) {
        this.commodityCallBack = commodityCallBack
    }

    interface CommodityCallBack {
        /**
         * The arguments are the tapped PoiInfo's name, address and location, in that order.
         */
        fun callInterface(address: String, addressDel: String, location: LatLng)
    }
}
