/*
 * Shows a coupon screen with a back button and two tabs, platform coupons and shop coupons, each a
 * fragment paged in a ViewPager under a tab strip. processLogic fills selectBeans with the two tab
 * labels, then calls initViewPager. initViewPager turns each label into its fragment and passes
 * fragments and labels together to SelecFragmentAdapter. The activity implements
 * GoodDetailContract.View so it can build a GoodDetailPresenter.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.support.v4.app.Fragment
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.discover.PlatformTicketFragment
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.ui.discover.ShopVoucherFragment
import kotlinx.android.synthetic.main.activity_my_coupon.*

class MyCouponActivity:BaseActivity<GoodDetailContract.Presenter>() ,GoodDetailContract.View {

    override fun getContext(): Context {
        return mContext
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_coupon
    }

    // Builds the tab labels in display order; this must run before initViewPager, whose !! on
    // selectBeans throws if the list was never set.
    override fun processLogic() {


        selectBeans = ArrayList()
        val selectBean = SelectBean()
        // initViewPager matches this text exactly, so changing it here alone leaves the tab
        // without a fragment.
        selectBean.select = "平台券"

        val selectBean1 = SelectBean()
        selectBean1.select = "店铺券"

        (selectBeans as ArrayList<SelectBean>).add(selectBean)
        (selectBeans as ArrayList<SelectBean>).add(selectBean1)

        initViewPager()
    }

    private var id_2: String? = null
    // Tab labels in page order; the adapter receives this same list, so its size and order should
    // match mFragments.
    private var selectBeans: MutableList<SelectBean>? = null
    // Fragments in the same order as selectBeans; index i of one pairs with index i of the other.
    private var mFragments: MutableList<Fragment> = ArrayList()
    // Walks the labels and appends the fragment whose label matches exactly; a label matching
    // neither string adds nothing, so the two lists fall out of step. With the labels from
    // processLogic, index 0 becomes PlatformTicketFragment and index 1 becomes
    // ShopVoucherFragment.
    private fun initViewPager() {
        mFragments = ArrayList()
        for (i in selectBeans!!.indices) {
            if ("平台券" == selectBeans?.get(i)!!.select) {
                val partFragment = PlatformTicketFragment()
                mFragments.add(partFragment)
            } else if ("店铺券" == selectBeans?.get(i)!!.select) {
                val partFragment = ShopVoucherFragment()
                mFragments.add(partFragment)
            }
            val selecFragmentAdapter = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            vpContent.adapter = selecFragmentAdapter
            // Retains up to five pages on each side of the current one, so with two tabs both
            // fragments stay created while switching.
            vpContent.offscreenPageLimit = 5
            tab_tablayout.setViewPager(vpContent)
        }

    }

    override fun initLogic() {


    }

    override fun setListener() {
        image_back.setOnClickListener {
            finish()
        }
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onFavItemSuccess(info: String, type: String) {
        TODO("not implemented")
    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
    }

    // Creates a new presenter and attaches this activity as its view before returning it, so the
    // presenter holds this view from the start.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val goodDetailPresenter=GoodDetailPresenter()
        goodDetailPresenter.attachView(this)
        return goodDetailPresenter
    }

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }
}
