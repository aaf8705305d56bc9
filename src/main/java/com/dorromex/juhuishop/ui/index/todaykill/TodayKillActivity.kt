/*
 * Hosts a pager of flash-sale sessions. processLogic asks the presenter for the session list, and
 * onDaySekillSuccess builds one TabFragment per session, links the pager to the tab strip and
 * styles each tab's custom view. Selecting a tab swaps that view's background and text colour. The
 * fragments list and the session list must stay in the same order, because pager positions index
 * both the adapter and fragments in onPageSelected.
 */
package com.dorromex.juhuishop.ui.index.todaykill

import android.content.Context
import android.graphics.Color
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.LinearLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.todaykill.tabfragment.TabFragment
import kotlinx.android.synthetic.main.activity_today_kill.*

class TodayKillActivity : BaseActivity<TodayKillContract.Presenter>(), TodayKillContract.View {

    // Filled only in onDaySekillSuccess with one entry per session, so index i is the page at
    // pager position i.
    private var fragments: ArrayList<Fragment> = ArrayList()
    lateinit var adapter : TabFragmentAdapter

    // Builds a fresh presenter already bound to this view, so its callbacks reach
    // onDaySekillSuccess.
    override fun getMPresenter(): TodayKillContract.Presenter
        = TodayKillPresenter().also { it.attachView(this) }

    override fun getLayoutRes(): Int
        = R.layout.activity_today_kill

    override fun getContext(): Context
        = mContext

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun setListener() {

    }

    override fun initLogic() {

        tv_title_name.text = "今日秒杀"
        im_back.setOnClickListener {
            finish()
        }

    }

    override fun processLogic() {

        // Starts the request; the pager stays empty until the presenter reports success.
        mPresenter.daySekill()

    }

    override fun onDaySekillSuccess(list: MutableList<TodayKillBean>) {

        list.forEach {
            // Each page is keyed by the session id, which TabFragment later sends as its tab_id.
            fragments.add(TabFragment.getInstance(it.id))
        }

        adapter = TabFragmentAdapter(fragments, list, supportFragmentManager, mContext)
        // Keeps pages within six positions of the current one alive instead of destroying them.
        viewPager.offscreenPageLimit = 6
        viewPager.adapter = adapter
        viewPager.currentItem = 0

        tablayout.setupWithViewPager(viewPager)
        // Hides the stock indicator, so the selection shows only through the custom view's
        // background and text colour.
        tablayout.setSelectedTabIndicatorHeight(0)

        //设置自定义title
        for (i in 0 until tablayout.getTabCount()) {
            val tab = tablayout.getTabAt(i)
            tab?.customView = adapter.getTabView(i)
        }

        // The selection listener is added only afterwards, so the initially selected tab 0 is
        // styled here by hand. With an empty list getTabAt(0) is null, the !! throws, and the
        // catch logs it.
        try {
            tablayout.getTabAt(0)?.customView!!.apply {
                findViewById<LinearLayout>(R.id.ll_str).setBackgroundResource(R.drawable.bg_str_tab)
                findViewById<TextView>(R.id.tv_str).apply {
                    setTextColor(Color.WHITE)
                }
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }

        tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                tab.customView!!.let { customView ->
                    customView.findViewById<LinearLayout>(R.id.ll_str).setBackgroundResource(R.drawable.bg_str_tab)
                    customView.findViewById<TextView>(R.id.tv_str).apply {
                        setTextColor(Color.WHITE)
                    }
                }
                setImmersionBar()
            }

            // Reverts the custom view to the unselected background and grey text, pairing with
            // onTabSelected.
            override fun onTabUnselected(tab: TabLayout.Tab) {

                tab.customView!!.let { customView ->
                    customView.findViewById<LinearLayout>(R.id.ll_str).setBackgroundResource(R.drawable.bg_str_tab_2)
                    customView.findViewById<TextView>(R.id.tv_str).apply {
                        setTextColor(Color.parseColor("#666666"))
                    }
                }


            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Lets the page's fragment reapply its own status-bar setup whenever the pager lands
            // on it.
            override fun onPageSelected(position: Int) {
                (fragments[position] as TabFragment).setImmersionBar()
            }
        })

    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    fun setImmersionBar() {
        ImmersionBar
                .with(this)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init()
    }

}
