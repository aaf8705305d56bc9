/*
 * Shows the user's orders as five swipeable tabs, each backed by its own fragment, and implements
 * the order view contract with a freshly attached MyOrederPresenter. processLogic reads the "type"
 * extra, builds the five tab labels in display order, then calls initViewPager. initViewPager
 * turns each label into a matching fragment, attaches the fragments to the ViewPager and
 * SlidingTabLayout, and opens the page whose index is type. selectBeans and type must be set
 * before initViewPager runs, since it reads both.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.ImageView
import android.widget.TextView
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.MyOrderFragment
import com.dorromex.juhuishop.ui.discover.PendPaymentFragment
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.ui.discover.ToEvaluatedFragment
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.ReceivedFragment
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.ShippedFragment
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.widget.SlidingTabLayout

/**
 *我的订单
 */
class MyOrderActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {
    /**
     * Each call builds a new presenter and attaches this activity as its view before returning it.
     */
    override fun getMPresenter(): MyOrderContract.Presenter =
        MyOrederPresenter().apply { attachView(this@MyOrderActivity) }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_order
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "我的订单"
    }

    override fun setListener() {
        // Back calls the app-wide finishAllActivity and then also finishes this activity.
        findViewById<ImageView>(R.id.image_back).setOnClickListener { App.instance().finishAllActivity();finish() }
    }

    override fun processLogic() {
        // The extra must hold a decimal page index such as "0" to "4", because initViewPager
        // parses it with toInt.
        type = intent.getStringExtra("type")
        selectBeans = ArrayList()
        //全部、待付款、待发货、待收货、待评价
        val bean1 = SelectBean()
        bean1.select = "全部"
        val bean2 = SelectBean()
        bean2.select = "待付款"
        val bean3 = SelectBean()
        bean3.select = "待发货"
        val bean4 = SelectBean()
        bean4.select = "待收货"
        val bean5 = SelectBean()
        bean5.select = "待评价"
        (selectBeans as ArrayList<SelectBean>).add(bean1)
        (selectBeans as ArrayList<SelectBean>).add(bean2)
        (selectBeans as ArrayList<SelectBean>).add(bean3)
        (selectBeans as ArrayList<SelectBean>).add(bean4)
        (selectBeans as ArrayList<SelectBean>).add(bean5)
        // Called last so it sees the filled selectBeans and the type just read.
        initViewPager()
    }


    override fun useImmersionBar(): Boolean = true

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context? {
        return mContext
    }

    private val data = ArrayList<MyCollectBean>()
    lateinit var adapter: MyCollectAdapter
    private var mFragments: MutableList<Fragment> = ArrayList()
    /**
     * Starts empty and is only meaningful after processLogic; an empty or non-numeric value makes
     * toInt throw a NumberFormatException.
     */
    var type=""
    /**
     * Kept as a List but filled through an ArrayList cast in processLogic; it also goes to the
     * pager adapter alongside mFragments.
     */
    private var selectBeans: List<SelectBean>? = null


    /**
     * Rebuilds mFragments from scratch, so calling it again does not keep fragments from an
     * earlier call.
     */
    private fun initViewPager() {
        mFragments = ArrayList<Fragment>()
        // Throws if selectBeans is still null, which is why processLogic must fill it first.
        for (i in selectBeans?.indices!!) {
            run<Unit> {
                var fragment: Fragment
                // Labels are matched by exact text, so a label that matches none of these branches
                // adds no fragment and leaves mFragments shorter than selectBeans.
                if ("全部" == selectBeans!![i].select) {
                    //全部
                    fragment = MyOrderFragment()
                    mFragments.add(fragment)
                } else if ("待付款" == selectBeans!![i].select) {
                    fragment = PendPaymentFragment()
                    mFragments.add(fragment)
                } else if ("待发货" == selectBeans!![i].select) {
                    fragment = ShippedFragment()
                    mFragments.add(fragment)
                } else if ("待收货" == selectBeans!![i].select) {
                    fragment = ReceivedFragment()
                    mFragments.add(fragment)
                } else if ("待评价" == selectBeans!![i].select) {
                    fragment = ToEvaluatedFragment()
                    mFragments.add(fragment)
                }
            }
            // The adapter gets the fragments and the labels together, so fragment i lines up with
            // label i only while every label produced a fragment.
            findViewById<ViewPager>(R.id.vpContent).adapter = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            // ViewPager keeps two pages on each side of the current one alive; from the middle
            // page (index 2), all five fragments stay created.
            findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = 2
            findViewById<SlidingTabLayout>(R.id.tab_tablayout).setViewPager(findViewById<ViewPager>(R.id.vpContent))
            // Opens the page named by the extra; for example, type "1" opens the second tab, the
            // pending-payment list.
            findViewById<ViewPager>(R.id.vpContent).currentItem = type.toInt()
        }
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }


    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }


    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }
}
