/*
 * Shows a screen with two tabs, one for refunds and one for after-sale requests, each backed by
 * its own fragment inside a ViewPager with a linked tab strip. The activity also acts as the view
 * for the order contract, and getMPresenter attaches it to a new order presenter. processLogic
 * first builds the tab labels into selectBeans and then calls initViewPager, which turns each
 * label into a fragment and binds the pager and tabs. The back icon closes the screen.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.support.v4.app.Fragment
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.order.AfterSaleFragment
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.RefundFragment
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import kotlinx.android.synthetic.main.activity_refund_after_sale.*

class RefundAfterSaleActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {
    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
    }

    override fun onEmpty() {
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onError() {
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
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

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    lateinit var adapter: MyCollectAdapter
    private var data: ArrayList<MyCollectBean> = ArrayList()
    private var mFragments: MutableList<Fragment> = ArrayList()
    // Stays null until processLogic fills it, and initViewPager dereferences it with !!, so
    // initViewPager must only run after processLogic has built the labels.
    private var selectBeans: List<SelectBean>? = null

    var type: String = ""

    // The layout provides image_back, vpContent and tab_tablayout, which this activity reaches
    // through the synthetic view imports.
    override fun getLayoutRes(): Int {
        return R.layout.activity_refund_after_sale
    }

    override fun initLogic() {
    }

    // Returns the mContext field inherited from the base activity.
    override fun getContext(): Context {
        return mContext
    }

    // Each call builds a new presenter and attaches this activity as its view before handing it
    // back.
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply {
            attachView(this@RefundAfterSaleActivity)
        }
    }

    override fun setListener() {
        // Tapping the back icon finishes the activity.
        image_back.setOnClickListener {
            finish()
        }
    }

    // The order in which labels are added sets the tab order, so the refund label comes first at
    // index 0 and the after-sale label second at index 1.
    override fun processLogic() {

        // The list is created as an ArrayList, which is what lets the casts below succeed when
        // adding.
        selectBeans = ArrayList()
        val selectBeann1 = SelectBean().apply {
            this.setSelect("退款")
        }
        val selectBeann = SelectBean().apply {
            this.setSelect("售后")
        }
        (selectBeans as ArrayList<SelectBean>).add(selectBeann1)
        (selectBeans as ArrayList<SelectBean>).add(selectBeann)

        initViewPager()
    }

    private fun initViewPager() {
        // Starting from a fresh list keeps repeated calls from stacking up old fragments.
        mFragments = ArrayList()
        // Labels are matched by exact text. With the two labels from processLogic, index 0 yields
        // a RefundFragment and index 1 yields an AfterSaleFragment, so the fragments line up with
        // their tab titles.
        for (i in selectBeans!!.indices) {
            if ("退款" == selectBeans!![i].getSelect()) {
                val fragment = RefundFragment()
                mFragments.add(fragment)
            } else if ("售后" == selectBeans!![i].getSelect()) {
                val fragment = AfterSaleFragment()
                mFragments.add(fragment)
            }
            // the pager and tabs are rebound after every added fragment
            var adapter = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            vpContent.adapter = adapter
            // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does
            // not recreate either of them.
            vpContent.offscreenPageLimit = 2
            tab_tablayout.setViewPager(vpContent)
        }
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun useImmersionBar(): Boolean = true

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

}
