/*
 * Shows one product's details as a web page in a WebView. processLogic reads the product id from
 * the fragment arguments, keeps the logged-in user's id if there is one, sets up the WebView and
 * then loads UrlUtils.intro with the id added to the end. It serves as the goods-detail view for a
 * GoodDetailPresenter that it creates and attaches to itself, while the page content itself comes
 * from the loaded URL.
 */
package com.dorromex.juhuishop.ui.index.good

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.util.LoginUtils
import kotlinx.android.synthetic.main.fragment_commodity_del.*

class CommodityDelFragment : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {
    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_commodity_del
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
    }


    // Every call makes a new presenter and attaches this fragment as its view before returning it.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        return GoodDetailPresenter().also { it.attachView(this) }
    }


    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
    }


    override fun onFavItemSuccess(info: String, type: String) {
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }



    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun setListener() {
    }

    override fun initAll() {
    }


    // Returning true tells the base fragment that this screen uses the immersive status bar that
    // setImmersionBar sets up.
    override fun useImmersionBar(): Boolean = true

    @SuppressLint("ResourceType")
    override fun processLogic() {
        //获取商品id
        id_2 = arguments?.getString("id")!!
        // userid is filled only when a user is logged in, so it stays empty otherwise; if the
        // user's id is null, toString() turns it into the text "null".
        if (LoginUtils.userInfo != null) {
            val userBean: UserBean? = LoginUtils.userInfo
            userid = userBean?.id.toString()
        }
        //加载WebView商品详情界面
        val webSettings: WebSettings = webView.settings
        // JavaScript is on so that the detail page's own scripts can run.
        webSettings.javaScriptEnabled = true //支持js脚本
        webSettings.setSupportZoom(false) //支持缩放,默认true
        webSettings.builtInZoomControls = false //设置内置的缩放控件,默认false
        webSettings.displayZoomControls = false //设置是否展示内置缩放控件,默认false
        // The check is strictly greater than LOLLIPOP, so API 21 keeps the default mixed-content
        // behaviour and only API 22 and up blocks http resources on https pages.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW //5.0以上不加载混合内容
        }
        // Setting this to false lets images load along with the page.
        webSettings.blockNetworkImage = false //设置网页在加载的时候暂时不加载图片
        // The id is joined straight onto the base string with no separator, so UrlUtils.intro must
        // end where the id belongs.
        webView.loadUrl(UrlUtils.intro+id_2)

    }

    // Holds the product id set in processLogic; it is empty until then.
    var id_2 = ""

    var userid = ""
    override fun onResume() {
        super.onResume()
    }

    override fun loadData(isRefresh: Boolean) {
    }


    override fun onError() {
    }

    override fun onEmpty() {
    }


    // Returns the context kept by the base fragment rather than the platform Fragment's own
    // context.
    override fun getContext(): Context {
        return mContext
    }



    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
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

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }
}
