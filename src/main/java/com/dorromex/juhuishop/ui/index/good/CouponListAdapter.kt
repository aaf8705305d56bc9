package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.dorromex.juhuishop.R

/**
 * List rows for the coupon pop-up windows: name, amount and a tick for the selected row. The
 * selection flags are set by the windows; this adapter only draws them.
 */
abstract class CouponListAdapter<T>(
    private val context: Context,
    private val list: List<T>,
    private val name: (T) -> String?,
    private val amount: (T) -> String?,
    private val selected: (T) -> Boolean
) : BaseAdapter() {

    override fun getCount(): Int = list.size

    override fun getItem(position: Int): T = list[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_select_coupon, parent, false)
        val bean = list[position]
        view.findViewById<TextView>(R.id.tv_name).text = name(bean)
        // Rows without an amount (refund reasons) show no price.
        val money = amount(bean)
        view.findViewById<TextView>(R.id.tv_amount).text = if (money.isNullOrEmpty()) "" else "¥$money"
        view.findViewById<CheckBox>(R.id.cb_select).isChecked = selected(bean)
        return view
    }
}
