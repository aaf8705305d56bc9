/*
 * A lazily loaded page that holds a nested four-tab pager of coupon lists: all, unused, used and
 * expired. getInstance stores the tab number in arguments and initAll reads it back, so the
 * fragment must be created through getInstance or arguments!! throws. processLogic creates each
 * child with tab 1, builds the pager on the child fragment manager and binds the tab strip.
 * DiscountActivity calls setImmersionBar when this page is selected.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.base.BaseView
import com.dorromex.juhuishop.ui.CustomFragmentPagerAdapter
import com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount.AllDiscountFragment
import com.dorromex.juhuishop.ui.mine.discount.platform.past.PastFragment
import com.dorromex.juhuishop.ui.mine.discount.platform.unused.UnusedFragment
import com.dorromex.juhuishop.ui.mine.discount.platform.use.UseFragment
import kotlinx.android.synthetic.main.fragment_platform.*

class PlatformFragment : BaseLazyFragment<PlatformContract.Present>(), PlatformContract.View {
    override fun getContext(): Context {
        return mContext
    }

    private var mNowTab = 0
    var status = "0"
    companion object {
        /**
         * Stores the tab under the key "tab", the same key that initAll reads.
         */
        fun getInstance(tab: Int) : PlatformFragment{
            var fragment : PlatformFragment = PlatformFragment()
            val bundle = Bundle()
            bundle.putInt("tab",tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
    }

    override fun getMPresenter(): PlatformContract.Present {

        return PlatformPresenter().apply { attachView(this@PlatformFragment) }
    }

    protected override fun initAll() {
        //设置当前的tab
        mNowTab = arguments!!.getInt("tab")
        if (mNowTab==0){
            status = "0"
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun loadData(isLoadMore: Boolean) {


    }
    // Null until processLogic fills it. The page listener uses !! on it, which is safe only
    // because the listener is added after the assignment.
    private var fragments: Array<Fragment>? = null
    private lateinit var adapter : CustomFragmentPagerAdapter

    fun setImmersionBar() {
        // Applies ImmersionBar setup bound to this fragment.
        ImmersionBar.with(this@PlatformFragment).init()
    }
    override fun getLayoutRes() = R.layout.fragment_platform

    override fun onError() {

    }

    override fun onEmpty() {

    }

    protected override fun processLogic() {
        // Titles map to the fragments below by index, so both arrays must keep the same order and
        // length.
        var title = arrayOf<String>("全部","未使用","以使用","已过期")
        fragments = arrayOf<Fragment>(
            AllDiscountFragment.getInstance(1),
            UnusedFragment.getInstance(1),
            UseFragment.getInstance(1),
            PastFragment.getInstance(1)
        )
        // The nested pages live in this fragment's child fragment manager, so their lifecycle
        // follows this fragment rather than the activity.
        adapter = CustomFragmentPagerAdapter(fragments,childFragmentManager)
        viewPager.setAdapter(adapter);
        // With four pages, a limit of 4 keeps every child's view alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(4)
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
            // Calls onResume directly on the newly selected child. For example, selecting position
            // 2 calls onResume on the UseFragment.
            override fun onPageSelected(position: Int) {

                //监听当前的位置
                fragments!![position].onResume()
            }

        })
        tabLayout.setViewPager(viewPager, title)
    }

    protected override fun setListener() {
    }

}
