/*
 * Shows the points exchange records screen, in which a ViewPager holds four order fragments behind
 * a sliding tab strip and an IntegralMallPresenter is created for the screen. processLogic builds
 * the four tab labels in order and then calls initViewPager, which maps each label to its fragment
 * and binds the adapter, the pager and the tabs. The labels must therefore exist before the pager
 * is set up. A successful goods exchange shows the returned message and closes the screen.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.IngCompleteFragment
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.widget.SlidingTabLayout

class ExchangeRecordsActivity : BaseActivity<IntegralMallContract.Presenter>(),IntegralMallContract.View {
    /**
     * Shows the given message, then finishes the activity, which returns the user to the screen
     * that opened it.
     */
    override fun onConvertGoodsSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {

    }

    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
    }
    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        TODO("not implemented")
    }

    override fun useImmersionBar(): Boolean {//是否使用沉浸式
        return true
    }
    /**
     * Creates a new presenter and attaches this activity as its view before the base class uses
     * it.
     */
    override fun getMPresenter(): IntegralMallContract.Presenter {
        var mPresenter = IntegralMallPresenter()
        mPresenter.attachView(this)
        return mPresenter
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_exchange_records
    }

    /**
     * Sets the header text to "exchange records".
     */
    override fun initLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.setText("兑换记录")
    }
    /**
     * Tab labels in display order. This is null until processLogic fills it, and initViewPager
     * reads it with !!.
     */
    var selectBeans: MutableList<SelectBean>? = null
    var type = ""
    override fun processLogic() {
        // The four labels are the order filters All, Awaiting shipment, Awaiting receipt and
        // Completed, and their list positions become the tab positions.
        selectBeans = ArrayList<SelectBean>()

        val selectBean1 = SelectBean()
        selectBean1.select = "全部"
        val selectBean2 = SelectBean()
        selectBean2.select = "待发货"
        val selectBean3 = SelectBean()
        selectBean3.select = "待收货"
        val selectBean4 = SelectBean()
        selectBean4.select = "已完成"
        (selectBeans as ArrayList<SelectBean>).add(selectBean1)
        (selectBeans as ArrayList<SelectBean>).add(selectBean2)
        (selectBeans as ArrayList<SelectBean>).add(selectBean3)
        (selectBeans as ArrayList<SelectBean>).add(selectBean4)
        initViewPager()
    }

    /**
     * Pages for the pager, one per label and in the same order as selectBeans, so tab i shows page
     * i.
     */
    var mFragments: MutableList<Fragment> = mutableListOf()
    private fun initViewPager() {
        // Replacing the list means that a repeated call starts from an empty page set instead of
        // appending to the old one.
        mFragments = java.util.ArrayList<Fragment>()
        for (i in selectBeans!!.indices) {
            // Labels are matched by exact text, so a label that matches none of the four adds no
            // page and leaves fewer pages than labels.
            if ("全部" == selectBeans!![i].select) {
                val fragment = IntegralOrderFragment()
                mFragments.add(fragment)
            } else if ("待发货" == selectBeans!![i].select) {
                val fragment = IngShippedFragment()
                mFragments.add(fragment)
            } else if ("待收货" == selectBeans!![i].select) {
                val fragment = IngReceivedFragment()
                mFragments.add(fragment)
            } else if ("已完成" == selectBeans!![i].select) {
                val fragment = IngCompleteFragment()
                mFragments.add(fragment)
            }
            //viewpager加载adapter
            val adapter1 = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            findViewById<ViewPager>(R.id.vpContent).setAdapter(adapter1)
            //viewpager缓存页面数量
            findViewById<ViewPager>(R.id.vpContent).setOffscreenPageLimit(2)
            //SlidingTabLayout与ViewPager绑定，必须在viewpager加载数据完毕后进行绑定
            findViewById<SlidingTabLayout>(R.id.tab_tablayout).setViewPager(findViewById<ViewPager>(R.id.vpContent))
        }
    }

    override fun setListener() {
        // The back arrow in the header only finishes the activity.
        val iv_back = findViewById<ImageView>(R.id.image_back)
        iv_back.setOnClickListener(View.OnClickListener { finish() })
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    override fun onRemindDeliverSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onTakeOrderSuccess(info: String) {
        TODO("not implemented")
    }
}
