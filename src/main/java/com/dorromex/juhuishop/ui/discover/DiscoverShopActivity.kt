/*
 * Shows one store's page with its header, a three-page pager and a follow button. It reads
 * store_id from the launching intent, asks the presenter for a search hot word and the store
 * header, and builds the pager fragments, each given that store_id. Four tab layouts drive
 * select(): the first three switch pages and highlight their tab, page swipes call select back so
 * tabs and pager stay in step, and the fourth opens a customer chat. Header callbacks fill the
 * views and record is_follow, which the follow button then toggles. Tapping search forwards the
 * last hot word and store_id to SearchActivity.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.CustomFragmentPagerAdapter
import com.dorromex.juhuishop.ui.cart.ShopHomeFragment
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import kotlinx.android.synthetic.main.activity_discover_shop.*
import org.jetbrains.anko.textColor

class DiscoverShopActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View {

    /**
     * Set in processLogic from the "store_id" extra. The header request, the pager arguments and
     * the follow and search listeners all read it, and reading a lateinit before it is assigned
     * throws.
     */
    private lateinit var store_id: String
    /**
     * Holds the fragments in pager order 0..2, which matches tabs 1..3.
     */
    private lateinit var mFragments: Array<Fragment?>

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_discover_shop
    }

    override fun getMPresenter(): DiscoverContract.Presenter {
        return DiscoverPresenter().apply { attachView(this@DiscoverShopActivity) }
    }

    override fun onError() {

    }

    override fun onEmpty() {
    }

    private var selectBeans: MutableList<SelectBean>? = null

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
    }

    override fun onAttenStateSuccess(info: String) {
        showToast(info)
    }

    /**
     * Handled here as 0 for not followed and 1 for followed. Any other value leaves the button
     * unchanged, both in onShopTopInfoSuccess and on click.
     */
    var is_follow = 0
    /**
     * store_id is assigned first because getShopTopInfo and initViewPager both read it.
     */
    override fun processLogic() {
        store_id = intent.getStringExtra("store_id")
        //热词获取
        getMPresenter().indexSearch()
        //获取店铺头部信息
        getMPresenter().getShopTopInfo(store_id)
        initViewPager()
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
    }

    /**
     * Stays empty until onIndexSearchSuccess delivers a hot word, so a search tap before then
     * sends an empty "searchInfo".
     */
    private var searchInfo: String = ""
    override fun onIndexSearchSuccess(str: String) {
        searchInfo = str
        tv_search.text = str
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        ImageLoader.loadImage(mContext, im_shop_logo, bean.getLogo())
        tv_shop_name.text = bean.getStore_name()
        tv_atten_num.text = bean.getFollow_count()
        // Shows the follow icon and label when not followed, and hides the icon with the unfollow
        // label when followed.
        if (bean.is_follow() == 0) {
            im_atten.visibility = View.VISIBLE
            lin_atten.setBackgroundResource(R.drawable.shape_no_atten)
            tv_atten.text = "关注"
        } else if (bean.is_follow() == 1) {
            im_atten.visibility = View.GONE
            lin_atten.setBackgroundResource(R.drawable.shape_shop_no_atten)
            tv_atten.text = "取消关注"
        }
        // Stored after the views are set, so the next click toggles from the server's state.
        is_follow = bean.is_follow()
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
    }

    /**
     * All three fragments share the same Bundle instance as their arguments, carrying only
     * store_id.
     */
    private fun initViewPager() {
        val bundle = Bundle()
        bundle.putString("store_id", store_id)
        val shopHomeFragment = ShopHomeFragment()
        shopHomeFragment.arguments = bundle
        val classificationFragment = ClassificationFragment()
        classificationFragment.arguments = bundle
        val commodityFragment = CommodityFragment()
        commodityFragment.arguments = bundle

        mFragments = arrayOf<Fragment?>(
                shopHomeFragment,
                classificationFragment,
                commodityFragment
        )

        val adapter = CustomFragmentPagerAdapter(mFragments, supportFragmentManager)

        vp_content.setAdapter(adapter)
        // With three pages, a limit of 3 keeps every page loaded, so switching tabs does not
        // recreate fragments.
        vp_content.setOffscreenPageLimit(3)
        // Tabs map to select(1..4). Tab 4 has no page and only opens the chat.
        ll_1.setOnClickListener { select(1) }
        ll_2.setOnClickListener { select(2) }
        ll_3.setOnClickListener { select(3) }
        ll_4.setOnClickListener { select(4) }
        vp_content.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {

            }

            // Maps position to a tab number plus one. When select calls setCurrentItem with the
            // page already showing, ViewPager does not fire this again, so the two do not loop.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> select(1)
                    1 -> select(2)
                    2 -> select(3)
                }
            }

            override fun onPageScrollStateChanged(i: Int) {

            }
        })
    }


    /**
     * Tab 4's text and marker are reset on every call, including select(4). For example, select(2)
     * turns tv_2 white, shows view_2, moves to page 1, and dims tabs 1 and 3. Values outside 1..4
     * only reset tab 4.
     */
    fun select(posion: Int) {
        tv_4.textColor = resources.getColor(R.color.fff1b1a8)
        view_4.visibility = View.INVISIBLE
        when (posion) {
            1 -> {
                tv_1.textColor = resources.getColor(R.color.white)
                view_1.visibility = View.VISIBLE
                vp_content.setCurrentItem(0)
                tv_2.textColor = resources.getColor(R.color.fff1b1a8)
                tv_3.textColor = resources.getColor(R.color.fff1b1a8)
                view_2.visibility = View.INVISIBLE
                view_3.visibility = View.INVISIBLE
            }
            2 -> {
                tv_2.textColor = resources.getColor(R.color.white)
                view_2.visibility = View.VISIBLE
                vp_content.setCurrentItem(1)
                tv_1.textColor = resources.getColor(R.color.fff1b1a8)
                tv_3.textColor = resources.getColor(R.color.fff1b1a8)
                view_1.visibility = View.INVISIBLE
                view_3.visibility = View.INVISIBLE
            }
            3 -> {
                tv_3.textColor = resources.getColor(R.color.white)
                view_3.visibility = View.VISIBLE
                vp_content.setCurrentItem(2)
                tv_2.textColor = resources.getColor(R.color.fff1b1a8)
                tv_1.textColor = resources.getColor(R.color.fff1b1a8)
                view_2.visibility = View.INVISIBLE
                view_1.visibility = View.INVISIBLE
            }
            4 -> {
                // Builds the chat client info from the saved user: name, avatar and mobile, with
                // the user id as the customized id.
                if (LoginUtils.isLogin()) {
                    var userBean = LoginUtils.getUserInfo()
                    val clientInfo = HashMap<String, String>()
                    clientInfo.put("name", userBean!!.nickname!!)
                    // A null or empty avatar falls back to UrlUtils.defultHead.
                    if (userBean!!.avatar.isNullOrEmpty())
                        clientInfo.put("avatar", UrlUtils.defultHead)
                    else
                        clientInfo.put("avatar", userBean!!.avatar!!)
                    clientInfo.put("mobile", userBean!!.mobile!!)

                    var intent = MQIntentBuilder(mContext)
                            .setClientInfo(clientInfo)
                            .setCustomizedId(userBean.id)
                            .build()
                    startActivity(intent)
                } else {
                    // Users who are not logged in only get a toast, and the pager and tabs are not
                    // changed.
                    showToast("当前未登录")
                }
            }

        }
    }

    /**
     * Highlights the first tab and shows page 0 at start.
     */
    override fun initLogic() {
        select(1)


    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
    }

    override fun onPaymentSuccess(str: String) {
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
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

    override fun setListener() {
        im_back.setOnClickListener { finish() }
        // Updates the button and is_follow at once, without waiting for the reply. It sends "1"
        // when switching to followed and "2" when switching to not followed, and
        // onAttenStateSuccess only shows the returned text.
        lin_atten.setOnClickListener {
            if (is_follow == 0) {
                getMPresenter().attenState("1", store_id)
                im_atten.visibility = View.GONE
                lin_atten.setBackgroundResource(R.drawable.shape_shop_no_atten)
                tv_atten.text = "取消关注"
                is_follow = 1
            } else if (is_follow == 1) {
                getMPresenter().attenState("2", store_id)
                im_atten.visibility = View.VISIBLE
                lin_atten.setBackgroundResource(R.drawable.shape_no_atten)
                tv_atten.text = "关注"
                is_follow = 0
            }
        }
        lin_search.setOnClickListener {
            // Passes the current hot word and store_id so the search screen can use them.
            var intent = Intent(this, SearchActivity::class.java)
            intent.putExtra("searchInfo", searchInfo)
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

}
