/*
 * Hosts a two-page pager of coupon lists, a platform page and a shop page, with a back button that
 * closes the activity. initLogic builds both pages with tab 0 and puts them in a
 * CustomFragmentPagerAdapter on the support fragment manager. It then binds the tab strip to the
 * pager with two titles. When a page is selected, the listener calls onResume on it and then its
 * setImmersionBar, so that page's status bar setup is applied again as it becomes visible.
 */
package com.dorromex.juhuishop.ui.mine.discount

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.CustomFragmentPagerAdapter
import com.dorromex.juhuishop.ui.mine.discount.platform.PlatformFragment
import com.dorromex.juhuishop.ui.mine.discount.shop.ShopFragment
import com.dorromex.yali.ui.user.mine.mycollect.DiscountContract
import com.dorromex.yali.ui.user.mine.mycollect.DiscountPresenter
import kotlinx.android.synthetic.main.activity_discount.*

class DiscountActivity : BaseActivity<DiscountContract.Presenter>(), DiscountContract.View {
    override fun getContext(): Context {
        return mContext
    }


    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        // Titles are matched to pages by index, so this order must follow the fragments array
        // below.
        var title = arrayOf<String>("平台劵", "店铺劵")
        fragments = arrayOf<Fragment>(
            PlatformFragment.getInstance(0),
            ShopFragment.getInstance(0)
        )
        adapter = CustomFragmentPagerAdapter(fragments,supportFragmentManager)
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages' views alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
                //state的状态有三个，0表示什么都没做，1正在滑动，2滑动完毕
            }
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
            // The casts below assume index 0 is a PlatformFragment and index 1 is a ShopFragment,
            // as built above. Reordering the array without changing this block throws
            // ClassCastException.
            override fun onPageSelected(position: Int) {

                //监听当前的位置
                fragments!![position].onResume()
                when (position) {
                    0 -> {
                        //页面为第一页时的业务处理
                        (fragments!![0] as PlatformFragment).setImmersionBar()
                    }
                    1 -> {
                        //页面为第二页时的业务处理
                        (fragments!![1] as ShopFragment).setImmersionBar()
                    }

                }
            }

        })
        // The title array needs one entry per pager page, here two.
        tabLayout.setViewPager(viewPager, title)
    }

    override fun getMPresenter(): DiscountContract.Presenter {
        // Each call creates a new presenter and attaches this activity as its view.
        return DiscountPresenter().apply { attachView(this@DiscountActivity) }
    }

    override fun getLayoutRes() = R.layout.activity_discount

    // Stays null until initLogic assigns it, and the page listener dereferences it with !!.
    private var fragments: Array<Fragment>? = null
    private lateinit var adapter : CustomFragmentPagerAdapter

    protected override fun processLogic() {
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun setListener() {
    }

}
