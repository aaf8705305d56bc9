/*
 * Shows a coupon-center screen as a swipeable pager of coupon lists, with one tab for each
 * top-level category from the server plus a leading recommended tab. getMPresenter builds the
 * presenter and attaches this activity as its view. processLogic then starts the category request,
 * and onGetItemTopCategorySuccess turns the reply into SelectBean tabs and CouponFragment pages
 * that share the same index order. The title bar's back image closes the screen, and its edit text
 * opens MyCouponActivity.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.discover.CouponFragment
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import kotlinx.android.synthetic.main.activity_coupon.*

/**
 * 领券中心
 */
class CouponActivity : BaseActivity<GoodDetailContract.Presenter>(), GoodDetailContract.View {


    private var id_2: String? = null
    // Tab titles and category ids in display order. The list is created in processLogic, so a
    // success callback arriving before that would add nothing through the safe calls and then
    // throw at the later non-null assertion.
    private var selectBeans: MutableList<SelectBean>? = null
    // Holds one CouponFragment for each entry of selectBeans at the same index, which lets the
    // adapter pair tab i with page i.
    private var mFragments: MutableList<Fragment> = ArrayList()
    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
        TODO("not implemented")
    }

    override fun onFavItemSuccess(info: String, type: String) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    // Returns a new GoodDetailPresenter with this activity attached as its view, so the
    // presenter's results come back through the View callbacks in this class.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val goodPresenter = GoodDetailPresenter()
        goodPresenter.attachView(this)
        return goodPresenter
    }

    // selectBeans has to exist before the request is made, because the success callback appends to
    // it.
    override fun processLogic() {
        selectBeans = ArrayList()
        mPresenter.getItemTopCategory()
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        // When the category list is empty, no adapter is set and the pager shows no tabs.
        if (list.size > 0) {
            // The first tab gets an empty id, so with categories A and B the tabs are: recommended
            // (id empty), A, B.
            val bean = SelectBean()
            bean.setSelect("为您推荐")
            bean.setId("")
            selectBeans?.add(bean)

            list.forEach {
                val select = SelectBean()
                select.setSelect(it.name)
                select.setId(it.id)
                selectBeans?.add(select)
            }
            // Each fragment receives its own tab's id under the "c_id" argument key, which keeps
            // page i tied to category i.
            mFragments = ArrayList()
            for (bean in selectBeans!!) {
                val bundle = Bundle()
                val couponFragment = CouponFragment()
                bundle.putString("c_id", bean.getId())
                couponFragment.arguments = bundle
                mFragments.add(couponFragment)
            }

            val adapter = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            vpContent.adapter = adapter
            // Keeps up to five pages on each side of the current one alive, so moving to a nearby
            // tab does not recreate its fragment.
            vpContent.offscreenPageLimit = 5
            // The tab strip is bound only after the pager has its adapter, so it has pages and
            // titles to mirror.
            tab_tablayout.setViewPager(vpContent)
        }
    }

    override fun onEmpty() {
    }

    override fun initLogic() {
        val tv_title = findViewById<TextView>(R.id.tv_title)
        tv_title.text = "领券"
    }

    override fun setListener() {
        // The back image finishes this activity, and tv_edit starts MyCouponActivity through
        // mContext.
        findViewById<ImageView>(R.id.image_back).setOnClickListener({ finish() })
        findViewById<TextView>(R.id.tv_edit).setOnClickListener {
            val intent = Intent(mContext, MyCouponActivity::class.java)
            mContext.startActivity(intent)
        }
    }

    override fun onError() {
    }

    // Exposes the base activity's mContext to the presenter through the View contract.
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_coupon
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

}
