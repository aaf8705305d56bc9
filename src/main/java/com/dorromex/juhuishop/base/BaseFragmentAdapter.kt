/*
 * Supplies a ViewPager with pages from a fixed list of fragments, and with titles from a parallel
 * list when the three-argument constructor is used.
 */
package com.dorromex.juhuishop.base

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.FragmentTransaction

/**
 * ViewPager 的 Fragment 适配器
 */

class BaseFragmentAdapter : FragmentPagerAdapter {

    private var fragmentList: ArrayList<Fragment> = ArrayList()
    private var mTitles: ArrayList<String> = ArrayList()

    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>) : super(fm) {
        this.fragmentList = fragmentList
    }

    constructor(fm: FragmentManager, fragmentList: ArrayList<Fragment>, mTitles: ArrayList<String>) : super(fm) {
        this.mTitles = mTitles
        this.setFragments(fm, fragmentList, mTitles)
    }


    /**
     * Removes, in one transaction that it runs at once, the fragments the adapter held before,
     * then installs the new list and tells the pager to refresh.
     */
    private fun setFragments(fm: FragmentManager, fragments: ArrayList<Fragment>, mTitles: ArrayList<String>) {
        this.mTitles = mTitles
        val ft: FragmentTransaction? = fm.beginTransaction()
        for (f: Fragment in fragmentList) {
            ft?.remove(f)
        }
        ft?.commitAllowingStateLoss()
        fm.executePendingTransactions()
        this.fragmentList = fragments
        notifyDataSetChanged()

    }

    /**
     * The titles list needs an entry for each position; with the two-argument constructor it is
     * empty, so any title lookup throws an IndexOutOfBoundsException.
     */
    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
