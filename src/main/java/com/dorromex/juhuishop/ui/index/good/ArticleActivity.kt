/*
 * Shows a titled web page. processLogic reads the "title" and "link" intent extras, puts the title
 * in tv_title and loads the link into the web view, adding a prefix when needed. The activity
 * implements DiscoverContract.View only so that BaseActivity can get a DiscoverPresenter from
 * getMPresenter. The screen's own code makes no presenter request, and none of the view callbacks
 * change the page.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.BytwoBean
import com.dorromex.juhuishop.ui.discover.CatbyoneBean
import com.dorromex.juhuishop.ui.discover.ClassiComBean
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.ui.discover.DiscoverContract
import com.dorromex.juhuishop.ui.discover.DiscoverPresenter
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.IndexTwoBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.ui.discover.ShopTopInfoBean
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean

import kotlinx.android.synthetic.main.activity_article.*

class ArticleActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {
    var is_onLickWx: Boolean = false
    private var id_2: String? = null
    // Getter renamed so it does not clash with Activity.getTitle()
    @get:JvmName("getTitle_2")
    var title: String = ""
    // Holds the raw extra; the web view may load a prefixed form of it rather than this exact
    // value.
    var link: String = ""

    override fun getLayoutRes(): Int
        = R.layout.activity_article

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initLogic() {

    }

    override fun processLogic() {
        // Both extras go into non-null String properties, so the starting Intent must supply
        // "title" and "link".
        title = intent.getStringExtra("title")
        link = intent.getStringExtra("link")
        tv_title.setText(title)//标题
        if (!link.contains("http")) {
            val newUrl = "http://www.$link"
            web.loadUrl(newUrl)
        } else {
            web.loadUrl(link)
        }
    }

    override fun setListener() {
        // The back image only finishes the activity, and no result is set for the caller.
        image_back.setOnClickListener {
            finish()
        }
    }


    // Hands BaseActivity's mContext to the contract, so the presenter side can reach a Context
    // through its view.
    override fun getContext(): Context? {
        return mContext
    }

    // Each call builds a fresh DiscoverPresenter and attaches this activity as its view, so
    // repeated calls give separate presenter instances.
    override fun getMPresenter(): DiscoverContract.Presenter {
        val presenter = DiscoverPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    // Error and empty notices from the presenter leave the page as it is.
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun onIndexSearchSuccess(str: String) {
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onAttenStateSuccess(info: String) {
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }


    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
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


}
