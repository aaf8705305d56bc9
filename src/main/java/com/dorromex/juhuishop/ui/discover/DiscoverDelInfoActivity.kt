/*
 * Shows a screen of category tabs, each backed by a DiscoverDelInfoFragment in a ViewPager.
 * processLogic reads the "title" and "pos" extras, shows the title and asks the presenter for
 * index_two. The onGetIndexTwoSuccess callback turns the returned list into SelectBean entries,
 * builds one fragment per entry, binds them to a pager adapter and the TabLayout, then opens the
 * page given by pos. selectBeans and mFragments are filled by that callback and later read by the
 * tab listener and setUpTabBadge. Most of the other view callbacks do nothing.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.StringUtils
import kotlinx.android.synthetic.main.activity_discover_del_info.*

class DiscoverDelInfoActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {



    override fun onError() {
    }

    override fun onEmpty() {
    }



    override fun getMPresenter(): DiscoverContract.Presenter {
        // Attaching this activity as the view is what routes presenter results, such as the
        // index_two list, back into these callbacks.
        return DiscoverPresenter().apply { attachView(this@DiscoverDelInfoActivity) }
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
    }
    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    // Only this status callback shows anything to the user, passing the presenter's message
    // straight to a toast.
    override fun onAttenStateSuccess(info: String) {
        showToast(info)
    }

    override fun onIndexSearchSuccess(str: String) {
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
    }

    override fun onPaymentSuccess(str: String) {
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
    }
    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
       // Nothing is built unless StringUtils reports the list as non-empty, so the pager and tabs
       // stay unset otherwise.
       if(!StringUtils.isEmpty(list)){
           // A new list is made on each call, so a repeated response replaces the earlier entries
           // instead of adding to them.
           selectBeans = mutableListOf()
           list.forEach {
               val bean = SelectBean()
               bean.select = it.name
               bean.imUrl = it.icon
               bean.id = it.id
               selectBeans?.add(bean)
           }

           mFragments = ArrayList()
           for (j in selectBeans!!) {
               val discoverDelInfoFragment = DiscoverDelInfoFragment()
               val bd = Bundle()
               // Each fragment receives its entry's id under "ac_id"; the fragments follow
               // selectBeans order, so page i matches entry i.
               bd.putString("ac_id",j.id)
               discoverDelInfoFragment.arguments = bd
               mFragments.add(discoverDelInfoFragment)
           }

           val mPagerAdapter = MyFragmentPagerAdapter(this, supportFragmentManager,mFragments,selectBeans)
           vp_Content.adapter = mPagerAdapter
           tablayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
               override fun onTabSelected(tab: TabLayout.Tab) {
                   // tab.position indexes selectBeans directly, which holds because tabs,
                   // fragments and entries were all built in the same order.
                   val select = selectBeans!![tab.position].select
                   tv_title.text = select
                   // The tab views are rebuilt before styling, and customView is read afterwards,
                   // so the bold text, colour and line land on the fresh view for this tab.
                   setUpTabBadge(mPagerAdapter)
                   val customView = tab.customView
                   val lineView = customView!!.findViewById<View>(R.id.v_line) as View
                   val titleView = customView.findViewById<TextView>(R.id.tv_tab_name) as TextView
                   titleView.paint.isFakeBoldText = true
                   titleView.setTextColor(ContextCompat.getColor(mContext,R.color.cffdc3d27))
                   lineView.setBackgroundResource(R.drawable.shape_line)
               }

               override fun onTabReselected(tab: TabLayout.Tab) {
               }

               override fun onTabUnselected(tab: TabLayout.Tab) {
               }


           })
           // The limit equals the page count, so every fragment stays alive; with 5 pages the
           // limit is 5 and none is destroyed while swiping.
           vp_Content.offscreenPageLimit = mFragments.size
           tablayout.setupWithViewPager(vp_Content)
           tablayout.setSelectedTabIndicatorHeight(0)
           // pos must parse as an integer or toInt throws; for example "2" opens the third tab.
           vp_Content.currentItem = pos.toInt()
       }
    }

    // Replaces each tab's custom view with a fresh one from the adapter
    private fun setUpTabBadge(mPagerAdapter : MyFragmentPagerAdapter) {
        // Assumes a tab exists for every fragment, which setupWithViewPager provides; a missing
        // tab would make tab!! throw.
        for (i in 0 until mFragments.size) {
            val tab = tablayout.getTabAt(i)
            val customView = tab!!.customView
            if (customView != null) {
                val parent = customView.parent
                // The old custom view is detached from its parent before the tab receives a new
                // view from the adapter.
                if (parent != null) {
                    (parent as ViewGroup).removeView(customView)
                }
            }
            tab.customView = mPagerAdapter.getTabItemView(i)
        }
    }

    // The JVM getter is renamed so it does not clash with Activity's own getTitle().
    @get:JvmName("getTitle_2")
    lateinit var title: String
    lateinit var pos: String
    private var selectBeans: MutableList<SelectBean>? = null
    private var mFragments: MutableList<Fragment> = ArrayList()

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_discover_del_info
    }
    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }
    override fun onWxPaymentSuccess(bean: WxPayBean) {
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
    }
    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

     override fun onGetitembytwoSuccess(list: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

     override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun processLogic() {
        // Both extras must be present, since a null from getStringExtra cannot be stored in these
        // non-null properties.
        title = intent.getStringExtra("title")
        pos = intent.getStringExtra("pos")
        tv_title.text = title
        mPresenter.index_two()
    }

    override fun setListener() {
        // The back image simply closes the screen.
        image_back.setOnClickListener { finish() }
    }

    override fun initLogic() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
