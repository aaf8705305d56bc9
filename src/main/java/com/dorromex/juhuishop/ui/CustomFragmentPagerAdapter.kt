package com.dorromex.juhuishop.ui

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pager over a fixed array of pre-built fragments; page i shows fragments[i].
 */
class CustomFragmentPagerAdapter(private val fragments: Array<out Fragment?>?, fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = fragments!![position]!!

    override fun getCount(): Int = fragments?.size ?: 0
}
