/*
 * Shows one discover category page, with a banner ad, a grid of sub-categories and a grid of goods
 * for the chosen sub-category. processLogic sends the "ac_id" argument to the presenter.
 * onGetcatbyoneSuccess then fills the ad and the four-column category grid, and asks for the first
 * category's items. onGetitembytwoSuccess shows those items in a two-column grid, or an empty
 * layout when there are none. Each category click clears the isSect flags on the shared cat list,
 * marks the clicked entry and requests that category's items again.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.ArticleActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.browse.RecAdapter
import com.dorromex.juhuishop.ui.mine.browse.RecComAdapter
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils

class DiscoverDelInfoFragment: BaseLazyFragment<DiscoverContract.Presenter>(), DiscoverContract.View {

    /**
     * Returns a new presenter already attached to this fragment, so the presenter's results arrive
     * in the on...Success callbacks below.
     */
    override fun getMPresenter(): DiscoverContract.Presenter
        = DiscoverPresenter().apply { attachView(this@DiscoverDelInfoFragment) }

    override fun initAll() {

    }

    override fun getContext(): Context
        = mContext

    override fun getLayoutRes(): Int = R.layout.fragment_discover_info

    override fun processLogic() {
        // Needs an arguments Bundle carrying an "ac_id" string; with no Bundle at all, the !!
        // throws before any request is made.
        val ac_id = arguments!!.getString("ac_id")
        mPresenter.getcatbyone(ac_id)
    }

    override fun setListener() {
    }

    lateinit var recAdapter:RecAdapter
    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {

        // Throws if bean or its ad is null, because the image loads before the category check
        // below.
        ImageLoader.loadImageFillet(mContext, view!!.findViewById(R.id.im_photo), bean?.ad!!.image,4)
        // When cat fails this check, the ad image still shows but gets no click handler, and
        // neither grid is filled.
        if (!StringUtils.isEmpty(bean!!.cat)){
            // Loads the first category's items at once, so the goods grid has content before the
            // user clicks anything.
            var firstid = bean!!.cat!!.get(0).id
            firstid?.let {
                mPresenter.getitembytwo(it)
            }

            recAdapter = RecAdapter()
            recAdapter.setNewData(bean.cat)
            // The flag is set on the same list that was just handed to the adapter, so the first
            // cell binds as selected.
            bean.cat!!.get(0).isSect = true
            view!!.findViewById<RecyclerView>(R.id.recycler_rec).layoutManager = GridLayoutManager(mContext,4)
            view!!.findViewById<RecyclerView>(R.id.recycler_rec).adapter = recAdapter
            view!!.findViewById<RecyclerView>(R.id.recycler_rec).clearFocus()
            view!!.findViewById<RecyclerView>(R.id.recycler_rec).isFocusable = false
            // The lambda's view parameter hides the fragment's view. For example, a click at
            // position 2 clears every isSect flag, sets index 2, redraws the whole grid and
            // requests items for cat[2].id.
            recAdapter.setOnItemClickListener { adapter, view, position ->
                for (item in bean.cat!!){
                    item.isSect = false
                }
                bean.cat!!.get(position).isSect = true
                recAdapter.notifyDataSetChanged()
                var id = bean.cat!!.get(position).id
                id?.let {
                    mPresenter.getitembytwo(it)
                }
            }
            // Ad click: type 2 opens a goods detail, 3 an article, 1 an external link
            view!!.findViewById<ImageView>(R.id.im_photo).setOnClickListener {
                if (bean.ad.item_type.equals("2")){
                    var intent = Intent(mContext,GoodDetailActivity::class.java)
                    intent.putExtra("id",bean.ad.item_id)
                    mContext.startActivity(intent)
                }else if (bean.ad.item_type.equals("3")){
                    var intent = Intent(mContext,ArticleActivity::class.java)
                    intent.putExtra("title",bean.ad.title)
                    intent.putExtra("link", UrlUtils.articleInfo+bean.ad.item_id)
                    mContext.startActivity(intent)
                }else if (bean.ad.item_type.equals("1")){
                    if (!bean.ad.link!!.contains("http")){
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse("http://www." + bean.ad.link)
                        startActivity(intent)
                    }else{
                        val intent = Intent()
                        intent.action = "android.intent.action.VIEW"
                        intent.data = Uri.parse(bean.ad.link)
                        startActivity(intent)
                    }
                }
            }
        }

    }

    lateinit var recComAdapter:RecComAdapter
    /**
     * Every successful load builds a fresh adapter and layout manager, replacing whatever the
     * previous category showed.
     */
    override fun onGetitembytwoSuccess(list: List<BytwoBean>) {
        if (!StringUtils.isEmpty(list)){
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.GONE
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).visibility = View.VISIBLE
            recComAdapter = RecComAdapter()
            recComAdapter.setNewData(list)
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).layoutManager= GridLayoutManager(mContext,2)
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).adapter = recComAdapter
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).clearFocus()
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).isFocusable = false
            recComAdapter.setOnItemClickListener { adapter, view, position ->
                val intent = Intent(mContext, GoodDetailActivity::class.java)
                // The click reads from the list captured with this adapter, so a position always
                // matches the data on screen.
                intent.putExtra("id",list.get(position).id)
                startActivity(intent)
            }
        }else{
            // An empty result hides the goods grid, so a previous category's goods do not stay
            // visible.
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            view!!.findViewById<RecyclerView>(R.id.recycler_mk).visibility = View.GONE
        }
    }
    override fun loadData(isLoad: Boolean) {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Starts ImmersionBar for this fragment with its default settings.
     */
    fun setImmersionBar(){
        val bar = ImmersionBar.with(this)
        bar.init()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
    }
    /**
     * An empty or failed response leaves the views as they are, showing whatever was last loaded.
     */
    override fun onEmpty() {
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onError() {
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    /**
     * Results for phase lists, shop lists and follow state are accepted here and ignored.
     */
    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
    }

    override fun onIndexSearchSuccess(str: String) {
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

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onPaymentSuccess(str: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onAttenStateSuccess(info: String) {
    }


    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
        TODO("not implemented")
    }
}
