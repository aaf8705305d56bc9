package com.dorromex.juhuishop.ui.index.todaykill

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.R

/**
 * One page per seckill session. fragments and list are indexed alike.
 */
class TabFragmentAdapter(
    private val fragments: ArrayList<Fragment>,
    private val list: MutableList<TodayKillBean>,
    fm: FragmentManager,
    private val context: Context
) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    /**
     * The tab's custom view, showing the session name in the unselected look.
     */
    fun getTabView(position: Int): View {
        val view = LayoutInflater.from(context).inflate(R.layout.item_today_kill_tab, null)
        view.findViewById<TextView>(R.id.tv_str).text = list[position].name
        return view
    }
}
