/*
 * Shows a store's product list under a title taken from the launch keyword, swapping a sort
 * fragment into R.id.fm_commodity. processLogic reads keyword and store_id from the Intent and
 * loads CommodityRecFragment with commodityRec "1". setListener then wires the back button and
 * four tabs. Each tab flips its own "1"/"2" flag and loads its fragment with store_id and that
 * flag. The presenter from getMPresenter is attached to this activity as its view. Of the view
 * callbacks here, onAttenStateSuccess is the only one that uses its data, showing it as a toast.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import kotlinx.android.synthetic.main.activity_special_detail.*

class SpecialDetailActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {

    /** 页面携带数据  */
    var keyword = ""
    var store_id = ""
    // Sort flags, one per tab. Each starts at "1", and clicking its tab switches it between "1"
    // and "2".
    var commodityRec = "1"
    var sales = "1"
    var evaluate = "1"
    var price = "1"


    override fun getMPresenter(): DiscoverContract.Presenter {
        return DiscoverPresenter().apply {
            this.attachView(this@SpecialDetailActivity)
        }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_special_detail
    }

    override fun initLogic() {

    }

    override fun processLogic() {
        //将启动时携带的数据保存
        keyword = intent.getStringExtra("keyword") ?: ""
        // A missing extra becomes an empty string, so neither keyword nor store_id is null when
        // used below.
        store_id = intent.getStringExtra("store_id") ?: ""

        //设置标题
        if (!TextUtils.isEmpty(keyword)) {
            tv_tab_title.text = keyword
        } else {
            // Fallback title when the keyword extra is absent or empty.
            tv_tab_title.text = "商品列表"
        }

        // The first load uses commodityRec as it stands ("1" on launch) and passes no tag
        // argument, unlike the tab clicks.
        val bundle = Bundle()
        bundle.putString("store_id", store_id)
        bundle.putString("commodityRec", commodityRec)
        toggleFragment(CommodityRecFragment::class.java,
                bundle, R.id.fm_commodity, true)

    }

    override fun setListener() {
        im_back.setOnClickListener(View.OnClickListener { finish() })
        // One Bundle is shared by all four tab listeners. Keys put by one tab, such as "sales",
        // are still present when another tab loads its fragment.
        val bundle = Bundle()
        // 筛选 商品推荐
        lin_recommend.setOnClickListener {
            bundle.putString("store_id", store_id)
            // Flips the flag: the first click turns the initial "1" into "2", and the next turns
            // it back to "1". Any other value is left unchanged. So the first recommend click
            // loads with "2", not the "1" used at start.
            if (commodityRec == "1") {
                commodityRec = "2"
            } else if (commodityRec == "2") {
                commodityRec = "1"
            }
            bundle.putString("commodityRec", commodityRec)
            // The current flag is also passed as the final argument, as a string.
            toggleFragment(CommodityRecFragment::class.java,
                    bundle, R.id.fm_commodity, true, "" + commodityRec)
        }

        // 销量
        tv_sales_num.setOnClickListener {
            bundle.putString("store_id", store_id)
            // Same flip as the recommend tab, applied to the sales flag.
            if (sales == "1") {
                sales = "2"
            } else if (sales == "2") {
                sales = "1"
            }
            bundle.putString("sales", sales)
            toggleFragment(SalesNumFragment::class.java, bundle, R.id.fm_commodity,
                    true, "" + sales)
        }

        // 评价
        tv_evaluate.setOnClickListener {
            bundle.putString("store_id", store_id)
            // Same flip, applied to the evaluate flag.
            if (evaluate == "1") {
                evaluate = "2"
            } else if (evaluate == "2") {
                evaluate = "1"
            }
            bundle.putString("evaluate", evaluate)
            toggleFragment(EvaluateFragment::class.java, bundle, R.id.fm_commodity,
                    true, "" + evaluate)
        }

        // 筛选 价格
        lin_price.setOnClickListener {
            bundle.putString("store_id", store_id)
            // Same flip, applied to the price flag.
            if (price == "1") {
                price = "2"
            } else if (price == "2") {
                price = "1"
            }
            bundle.putString("price", price)
            toggleFragment(PriceFragment::class.java,
                    bundle, R.id.fm_commodity, true, "" + price)
        }


    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onAttenStateSuccess(info: String) {
        // Shows the returned message as a toast.
        showToast(info)
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {

    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    private fun initViewPager() {

    }


    override fun onIndexSearchSuccess(str: String) {

    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {

    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {

    }

    override fun onError() {

    }

    override fun onEmpty() {

    }


}
