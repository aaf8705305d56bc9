/*
 * Shows one product as three swipeable tabs whose pages depend on the product's activity type.
 * processLogic reads the "id" extra, asks the presenter for the spike data and builds the three
 * tab labels in a fixed order. onSpikeSuccess then records a seckill or group-buy activity id from
 * the response and calls initViewPager, which creates one fragment per label from a single shared
 * argument Bundle and binds the pager to the sliding tab strip. So the pager gets its adapter only
 * after a spike response arrives. The "NOTICE" event handler moves that pager to its second page.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.util.Log
import android.widget.ImageView
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.BytwoBean
import com.dorromex.juhuishop.ui.discover.CatbyoneBean
import com.dorromex.juhuishop.ui.discover.ClassiComBean
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.ui.discover.DiscoverContract
import com.dorromex.juhuishop.ui.discover.DiscoverPresenter
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.GoodEvaluateFragment
import com.dorromex.juhuishop.ui.discover.IndexTwoBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.ui.discover.SelecFragmentAdapter
import com.dorromex.juhuishop.ui.discover.SelectBean
import com.dorromex.juhuishop.ui.discover.ShopTopInfoBean
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.SlidingTabLayout
import org.simple.eventbus.Subscriber
import java.util.ArrayList

class GoodDetailActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {


    override fun setListener() {
        // The back arrow in the layout closes the activity.
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): DiscoverContract.Presenter {
        // Returns a new DiscoverPresenter with this activity attached as its view, so its results
        // come back through the callbacks below.
        return DiscoverPresenter().apply {
            attachView(this@GoodDetailActivity)
        }
    }

    /**
     * The layout must contain the image_back, vpContent and tab_tablayout ids that this class
     * looks up.
     */
    override fun getLayoutRes(): Int = R.layout.activity_buy

    override fun initLogic() {

    }


    override fun onResume() {
        super.onResume()
    }

    override fun processLogic() {
        // The "id" extra is the product id. It is passed to spike and later copied into every
        // tab's arguments.
        id = intent.getStringExtra("id")
        Log.i(">>>id", id)
        // The result arrives in onSpikeSuccess, and that callback is what builds the pager.
        getMPresenter().spike(id)
        // The order in which the labels are added fixes both the tab order and the page indices,
        // so "商品" is page 0, "评价" page 1 and "详情" page 2.
        selectBeans = ArrayList()
        topic1 = SelectBean().apply { select = "商品" }
        topic2 = SelectBean().apply { select = "评价" }
        topic3 = SelectBean().apply { select = "详情" }
        (selectBeans as ArrayList<SelectBean>).add(topic1)
        (selectBeans as ArrayList<SelectBean>).add(topic2)
        (selectBeans as ArrayList<SelectBean>).add(topic3)
    }


    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        // An is_skill of 1 sets seckill_id and 2 (a group-buy activity) sets join_ac_id. Any other
        // value leaves both empty, so the buy page falls back to CommodityBuyFragment.
        if (1 == bean.is_skill) {
            seckill_id = bean.ac_id.toString()
        } else if (2 == bean.is_skill) {
            join_ac_id = bean.ac_id
        }
        // The pager is built only once the spike response succeeds. Its contents depend on whether
        // seckill_id or join_ac_id was set here.
        initViewPager()
    }

    private lateinit var id: String
    /**
     * Stays an empty string unless the spike response has is_skill equal to 1.
     */
    public var seckill_id: String = ""
    private var join_ac_id: String = ""

    lateinit var topic1: SelectBean
    lateinit var topic2: SelectBean
    lateinit var topic3: SelectBean
    private var type: String? = null
    /**
     * Null until processLogic runs, and initViewPager dereferences it with !!, so processLogic
     * must come first.
     */
    private var selectBeans: MutableList<SelectBean>? = null
    private var mFragments: MutableList<Fragment> = ArrayList()
    private fun initViewPager() {
        // One Bundle is shared by all three fragments, and the "商品" tab is handled first in the
        // loop. So keys it adds, such as seckill_id, ac_id, isnewlist or 企业团购, also appear in the
        // arguments of the evaluation and detail fragments.
        var mBundle: Bundle = Bundle()
        mBundle.putString("id", id)
        // The list is replaced rather than appended to, so a second spike response rebuilds three
        // pages instead of growing to six.
        mFragments = ArrayList()
        for (i in selectBeans?.indices!!) {
            if ("商品" == selectBeans!![i].select) {

                // A non-empty seckill_id selects SeckillFragment, a non-empty join_ac_id
                // AssembleBuyFragment; both empty select the normal buy fragment.
                if (!StringUtils.isEmpty(seckill_id)) {
                    var mCommodityBuyFragment = SeckillFragment()
                    mBundle.putString("seckill_id", seckill_id)
                    mCommodityBuyFragment.setArguments(mBundle)
                    mFragments.add(mCommodityBuyFragment)
                } else if (!StringUtils.isEmpty(join_ac_id)) {
                    mBundle.putString("ac_id", join_ac_id)
                    mFragments.add(AssembleBuyFragment().apply { setArguments(mBundle) })
                } else {
                    var mCommodityBuyFragment = CommodityBuyFragment()
                    // The isnewlist key is put into the Bundle only when the launching intent sets
                    // it to true; otherwise it is absent.
                    if (intent.getBooleanExtra("isnewlist", false)) {
                        mBundle.putBoolean("isnewlist", true)
                    }

                    // This value is forwarded only when the launching intent carries that extra.
                    if (intent.hasExtra("企业团购")) {
                        mBundle.putString("企业团购", intent.getStringExtra("企业团购"))
                    }
                    mCommodityBuyFragment.setArguments(mBundle)
                    mFragments.add(mCommodityBuyFragment)
                }
            } else if ("评价" == selectBeans!![i].select) {
                var mGoodEvaluateFragment = GoodEvaluateFragment()
                mGoodEvaluateFragment.setArguments(mBundle)
                mFragments.add(mGoodEvaluateFragment)
            } else if ("详情" == selectBeans!![i].select) {
                var mCommodityDelFragment = CommodityDelFragment()
                mCommodityDelFragment.setArguments(mBundle)
                mFragments.add(mCommodityDelFragment)
            }
        }
            // The adapter pairs fragments and labels by index, and both lists hold three entries
            // in label order.
            var adapter = SelecFragmentAdapter(supportFragmentManager, mFragments, selectBeans)
            findViewById<ViewPager>(R.id.vpContent).adapter = adapter
            // A limit of 5 is above the three pages, so every page fragment stays created once the
            // pager has built it.
            findViewById<ViewPager>(R.id.vpContent).offscreenPageLimit = 5
            // The tab strip is attached only after the adapter has been set on the pager.
            findViewById<SlidingTabLayout>(R.id.tab_tablayout).setViewPager(findViewById<ViewPager>(R.id.vpContent))



    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onIndexSearchSuccess(str: String) {

    }


    /**
     * The presenter's follow-state message is shown as a toast without change.
     */
    override fun onAttenStateSuccess(info: String) {
        showToast(info)
    }


    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {


    }


    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }


    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    override fun onUnionPaySuccess(data: String?) {
        TODO("not implemented")
    }

    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onMobileRechargeSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    /**
     * Receives EventCustom posts through the simple EventBus annotation.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        // A tag of "NOTICE" selects page 1, which is the "评价" tab given the label order set up in
        // processLogic.
        if ("NOTICE".equals(eventCustom.tag)) {

            findViewById<ViewPager>(R.id.vpContent).currentItem = 1
        }
    }
}
