/*
 * A search screen scoped to one store that reads the store id and a search string from its
 * launching intent, shows that string as the search field's hint, and closes when cancel is
 * tapped. It serves as the view for DiscoverPresenter, which calls back into it with results; here
 * only the search-text and follow-state callbacks change anything on screen.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.support.v4.app.Fragment

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import kotlinx.android.synthetic.main.activity_discover_search.*

class DiscoverSearchActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {


    private val mFragments: List<Fragment> = ArrayList()
    var is_follow: Int = 0
    // Assigned only in processLogic, so reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var store_id: String
    private lateinit var searchInfo: String
    private lateinit var selectBeans: List<SelectBean>

    override fun getLayoutRes(): Int = R.layout.activity_discover_search

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun getMPresenter(): DiscoverContract.Presenter {
        // Each call builds a fresh presenter and attaches this activity, so the presenter's
        // callbacks land in the overrides below.
        return DiscoverPresenter().apply { attachView(this@DiscoverSearchActivity) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
    }

    override fun onIndexSearchSuccess(str: String) {
        // The string from the presenter replaces whatever text tv_search held.
        tv_search.text = str
    }

    override fun getContext(): Context {
        // Hands the presenter the context that BaseActivity provides.
        return getMContext()
    }

    override fun onAttenStateSuccess(info: String) {
        // The presenter's message is shown as a toast as it arrives.
        showToast(info)
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun processLogic() {
        // Both extras are non-null preconditions: a missing extra makes this assignment throw
        // instead of storing null.
        store_id = intent.getStringExtra("store_id")
        searchInfo = intent.getStringExtra("searchInfo")
        // The passed search text appears only as a hint, so the field itself starts empty.
        et_search.hint = searchInfo
    }

    override fun setListener() {
        // Cancel just finishes the activity and returns to the previous screen.
        tv_cancel.setOnClickListener { finish() }
    }

    private fun initViewPager() {

    }

    override fun initLogic() {

    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }
}
