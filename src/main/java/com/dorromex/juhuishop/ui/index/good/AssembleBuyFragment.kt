/*
 * Shows a group-buy product page. processLogic reads the product id and an optional ac_id from the
 * arguments, then requests the group-buy detail and the ordinary detail through one presenter.
 * onJoinItemInfoSuccess keeps shopBean, stock, price, thumb and data and fills the screen.
 * onGetItemInfoSuccess only keeps ordinaryShopBean and the ordinary* fields that the
 * single-purchase button reads. Open group orders appear two per page in viewFlipper, each slot
 * with a countdown that can set isOverdue or isOverdue_two. Every buy path checks those flags and
 * stock, then opens a spec popup or goes straight to ConfirmationOrderActivity, carrying
 * parent_order_id when the user joins an existing group.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cc.shinichi.library.ImagePreview

import cn.iwgang.countdownview.CountdownView
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.dongdongshop.ui.home.commodity.evaluate.ComAssembleAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.mine.browse.AssembleBuyAdapter
import com.dorromex.juhuishop.ui.mine.browse.LabelAssembleAdapter
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.PopWindow.SelectJoinPopWindow
import com.dorromex.juhuishop.widget.PopWindow.SelectSpecPopWindow
import com.dorromex.juhuishop.widget.ShareDialog
import com.dorromex.juhuishop.widget.XDialog
import com.dorromex.jupinpin.ui.home.commodity.commodity.JoinGroupAdapter
import com.lxj.xpopup.XPopup
import com.meiqia.meiqiasdk.util.MQIntentBuilder

import kotlinx.android.synthetic.main.fragment_assemble_buy.*
import kotlinx.android.synthetic.main.item_commodity_assemble.view.*

import org.simple.eventbus.EventBus

/**
 * Implements GoodDetailContract.View so the presenter returned by getMPresenter can deliver its
 * results here. shopBean is lateinit and only onJoinItemInfoSuccess assigns it, so every handler
 * that reads it depends on that callback having run first.
 */
class AssembleBuyFragment : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {

    //dialog
    var xDialog: XDialog ?= null
    /**
     * Taken from xDialog.views at index 0 on the first joinList call and kept for later calls.
     * adapter is created again in each joinList call and also in onJoinItemInfoSuccess.
     */
    var recycler: RecyclerView ?= null
    lateinit var adapter : AssembleBuyAdapter
    /**
     * Fills a three-column grid of article labels. Tapping one opens ArticleActivity with that
     * article's title and a link built from UrlUtils.articleInfo and the article id.
     */
    lateinit var labelAdapter: LabelAssembleAdapter

    //dialog
    var xJoinDialog: XDialog ?= null
    /**
     * This view and the three TextViews below are looked up once from xJoinDialog.views, at
     * indexes 0, 2, 3 and 4, the first time joinGroup runs. They are reused after that.
     */
    var recycler_Join: RecyclerView ?= null
    lateinit var joinGroupAdapter : JoinGroupAdapter
    var tv_tab_title: TextView ?= null
    var tv_less_people: TextView ?= null
    var tv_join: TextView ?= null

    /**
     * Each popup is built the first time it is needed and then reused. Later showings therefore
     * keep the thumb, price and spec data captured when it was first built.
     */
    var selectJoinPop: SelectJoinPopWindow ?= null
    var selectSpecPop: SelectSpecPopWindow ?= null
    /**
     * callBackJoin reads this when the user confirms. true sends an empty ac_id, false sends
     * shopBean.ac_id. lin_shop_cart sets it true; every group-buy click sets it false.
     */
    var isAlone = false

    //shopId
    var storeId = ""
    /**
     * Product id from the arguments. It is used for both detail requests, the favourite requests
     * and the intro page URL.
     */
    var id = ""
    /**
     * Stays empty when the arguments lack the key. In that case getJoinItemInfo is not requested
     * and shopBean is never assigned.
     */
    var ac_id = ""
    var thumb = ""
    var price = ""
    /**
     * Empty when opening a new group. It holds the id of the group order being joined, set by a
     * flipper join button or a joinList row. The three bottom buy buttons reset it to empty before
     * doing anything else.
     */
    var parent_order_id = ""

    lateinit var shopBean:JoinItemInfoBean
    /**
     * Assigned in onGetItemInfoSuccess. Only lin_shop_cart and callBack read it, for the ordinary
     * checkout.
     */
    lateinit var ordinaryShopBean:GoodDetailBean

    lateinit var comAssembleAdapter : ComAssembleAdapter
    var list = ArrayList<String>()
    /**
     * Banner image paths appended in onJoinItemInfoSuccess. The same list feeds the full-screen
     * preview, so a banner position is also the preview index.
     */
    var images = ArrayList<String>()
    /**
     * Join specs, replaced in onJoinItemInfoSuccess. A non-empty list, together with non-empty
     * price, thumb and join_spec, routes a purchase through the spec popup instead of direct
     * checkout.
     */
    var data = ArrayList<JoinItemInfoBean.ItemSpseBean>()
    var assembleList = ArrayList<AssembleBuyBean>()
    /**
     * Collects the join_list entries. With three or more entries it may be doubled so pages can be
     * built in pairs of two.
     */
    var clubData = ArrayList<JoinItemInfoBean.JoinList>()

    /**
     * Same role as data, but for the ordinary product. When it is empty, lin_shop_cart goes
     * straight to checkout with number 1.
     */
    var ordinaryData = ArrayList<GoodDetailBean.ItemSpseBean>()
    var ordinaryPrice = ""
    var ordinaryThumb = ""

    /**
     * Remaining seconds of the most recently read first-slot entry, and time2 of the second slot.
     * Both are multiplied by 1000 before CountdownView.start, which takes milliseconds.
     */
    var time : Long = 0
    var time2 : Long = 0
    /**
     * These fields hold views from the most recently inflated flipper page only. In the multi-page
     * branch the onEnd handlers therefore reach their own page through view.* instead.
     */
    var tv_time: TextView ?= null
    var tv_time_2: TextView ?= null
    var countdownView: CountdownView ?= null
    var countdownView2: CountdownView ?= null
    /**
     * Becomes true once a two-slot page is built, which needs two or more entries. It decides
     * whether isOverdue_two is consulted. With it set, rel_look_more refuses only when both flags
     * are set.
     */
    var isTime = false

    /**
     * 1 means favourited. llFav sends "1" (add) when this is 0 and "2" (remove) when it is 1; any
     * other value sends nothing.
     */
    var is_fav = 0
    /**
     * Set when any first-slot countdown ends or starts at zero; isOverdue_two does the same for
     * second slots, shared across all pages.
     */
    var isOverdue = false
    var isOverdue_two = false
    /**
     * Group-buy stock parsed from shopBean.stock, 0 when that string is empty. The three bottom
     * buy buttons and the join dialog's button show the out-of-stock toast at 0. ordinaryStock
     * plays the same role for lin_shop_cart.
     */
    var stock = 0
    var ordinaryStock = 0

    // one presenter is created and attached on first access, then reused
    private val goodDetailPresenter by lazy {
        GoodDetailPresenter().apply { attachView(this@AssembleBuyFragment) }
    }

    override fun getMPresenter(): GoodDetailContract.Presenter
        {
            // The first read of mPresenter attaches a presenter, so the two requests in
            // processLogic and every click go through the same instance.
            return goodDetailPresenter
        }

    override fun getLayoutRes(): Int = R.layout.fragment_assemble_buy

    override fun getContext(): Context = mContext

    override fun initAll() {
    }

    override fun loadData(refresh: Boolean) {
    }

    override fun useImmersionBar(): Boolean = true

    /**
     * Sets up the intro WebView, reads the arguments and issues the two detail requests. The
     * join-info request is sent only when ac_id is present and non-empty.
     */
    override fun processLogic() {
        // Enables JavaScript and turns off every zoom control for the intro page, which
        // onJoinItemInfoSuccess loads later.
        var webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        webSettings.setSupportZoom(false)
        webSettings.builtInZoomControls = false
        webSettings.displayZoomControls = false

        // The fragment must be created with arguments that contain "id".
        arguments!!.apply {
            id = getString("id")
            Log.i(">>>>>商品id", id)
            if(arguments!!.containsKey("ac_id")) {
                ac_id = getString("ac_id")
                // An empty ac_id is treated like a missing one: no join-info request is sent.
                if (!StringUtils.isEmpty(ac_id))
                    mPresenter.getJoinItemInfo(id, ac_id)
            }
        }

        // labelAdapter is lateinit, so it has to be created here before onJoinItemInfoSuccess
        // calls setNewData on it.
        recycler_label_view.layoutManager = GridLayoutManager(mContext,3)
        labelAdapter = LabelAssembleAdapter()
        labelAdapter.bindToRecyclerView(recycler_label_view)

        // With no logged-in user, id.toString() on the null result produces the text "null", and
        // that text is what this request sends as the user id.
        mPresenter.getItemInfo(LoginUtils.getUserInfo()?.id.toString(),id)

        // The position indexes shopBean.article directly. That is the same list handed to
        // labelAdapter in onJoinItemInfoSuccess.
        labelAdapter.setOnItemClickListener { adapter, view, position ->
            var intent = Intent(mContext,ArticleActivity::class.java)
            intent.putExtra("title",shopBean.article!![position].title)
            intent.putExtra("link",UrlUtils.articleInfo+ shopBean.article!![position].id)
            mContext.startActivity(intent)
        }
    }


    /**
     * Wires every button. The purchase buttons share one decision order: expiry flags, then stock,
     * then whether there is enough spec data to show a popup. Otherwise they go to direct checkout
     * with number 1 and an empty spec.
     */
    override fun setListener() {
        llFav.setOnClickListener {

            // If is_fav is neither 0 nor 1, nothing matches and no request is sent.
            when (is_fav) {
                0 -> {
                    mPresenter.favItem(id, "1")
                }
                1 -> {
                    mPresenter.favItem(id, "2")
                }
            }
        }

        lin_look_evaluate.setOnClickListener(AssembleBuyNoticeClickListener2)

        lin_all_evaluate.setOnClickListener(AssembleBuyNoticeClickListener3)

        // storeId stays empty until onJoinItemInfoSuccess assigns it. Before that, the shop page
        // receives an empty store_id.
        lin_shop.setOnClickListener {
            var intent = Intent(mContext,DiscoverShopActivity::class.java)
            intent.putExtra("store_id",storeId)
            mContext.startActivity(intent)
        }

        // Refused when the first slot has expired, or when two-slot pages exist and a second slot
        // has expired. Example: two entries where only the second timer ended; isTime and
        // isOverdue_two are both true, so this shows the expiry toast.
        lin_select_spec.setOnClickListener {
            parent_order_id = ""
            isAlone = false
            if (isOverdue || (isTime && isOverdue_two)) {
                showToast("拼团活动已过期")
            } else if (stock > 0) {
                // The popup path needs price, thumb, at least one spec entry and a non-empty
                // join_spec. If any one is missing, the user goes to checkout with quantity 1 and
                // no spec.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb)
                        && data.size > 0 && !StringUtils.isEmpty(shopBean.join_spec)) {

                    // callBackJoin then attaches the checkout callback. That callback reads
                    // isAlone and parent_order_id only when the user confirms, not when it is
                    // attached.
                    if (selectJoinPop == null) {
                        selectJoinPop = SelectJoinPopWindow(mContext, thumb, price,
                                data, shopBean.join_spec, shopBean.max_price,
                                shopBean.min_price)
                    }
                    selectJoinPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                    callBackJoin()
                } else {
                    // Direct group checkout. "" + ac_id turns the id into a String.
                    // parent_order_id is always empty here, because the handler reset it at the
                    // top.
                    var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                    intent.putExtra("ac_id","" + shopBean.ac_id)
                    intent.putExtra("parent_order_id", parent_order_id)
                    intent.putExtra("number","1")
                    intent.putExtra("item_spec","")
                    intent.putExtra("spec","")
                    intent.putExtra("thumb",shopBean.thumb)
                    intent.putExtra("item_id", shopBean.id)
                    intent.putExtra("store_id", storeId)
                    intent.putExtra("type", "拼团结算")
                    startActivity(intent)
                }
            } else {
                showToast("库存不足")
            }
        }

        // Ordinary single purchase. It checks no expiry flags and uses only the ordinary* fields
        // filled by onGetItemInfoSuccess.
        lin_shop_cart.setOnClickListener {
            parent_order_id = ""
            isAlone = true
            if (ordinaryStock > 0) {
                if (!TextUtils.isEmpty(ordinaryPrice) && !TextUtils.isEmpty(ordinaryThumb) && ordinaryData.size > 0 ) {

                    if (selectSpecPop == null) {
                        // Built once from the ordinary data, the same way selectJoinPop is.
                        // callBack then attaches the ordinary checkout to it.
                        selectSpecPop = SelectSpecPopWindow(mContext, ordinaryThumb, ordinaryPrice,
                                ordinaryData, ordinaryShopBean.spc_data, ordinaryShopBean.max_price,
                                ordinaryShopBean.min_price,"2","",0)
                    }
                    selectSpecPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                    callBack()
                } else {
                    // No ac_id or parent_order_id extras are sent. Together with the type, this is
                    // what separates this checkout from the group ones.
                    var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                    intent.putExtra("number","1")
                    intent.putExtra("item_spec","")
                    intent.putExtra("spec","")
                    intent.putExtra("thumb",ordinaryShopBean.thumb)
                    intent.putExtra("item_id", ordinaryShopBean.id)
                    intent.putExtra("store_id", storeId)
                    intent.putExtra("type", "普通结算")
                    startActivity(intent)
                }
            } else {
                showToast("库存不足")
            }
        }

        lin_buy.setOnClickListener {
            parent_order_id = ""
            isAlone = false
            // isTime is true only when two or more join entries exist. Then buying is refused if
            // either slot flag is set; otherwise only isOverdue counts.
            if (isTime) {
                // Example: two entries where only the second timer has ended. isTime and
                // isOverdue_two are true, so buying is refused even though the first slot is still
                // live.
                if (isOverdue_two || isOverdue) {
                    showToast("拼团活动已过期")
                } else {
                    if (stock > 0) {
                        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb)
                                && data.size > 0 && !StringUtils.isEmpty(shopBean.join_spec)) {

                            if (selectJoinPop == null) {
                                selectJoinPop = SelectJoinPopWindow(mContext, thumb, price,
                                        data, shopBean.join_spec, shopBean.max_price,
                                        shopBean.min_price)
                            }
                            selectJoinPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                            callBackJoin()
                        } else {
                            var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                            intent.putExtra("ac_id","" + shopBean.ac_id)
                            intent.putExtra("parent_order_id", "" + parent_order_id)
                            intent.putExtra("number","1")
                            intent.putExtra("item_spec","")
                            intent.putExtra("spec","")
                            intent.putExtra("thumb",shopBean.thumb)
                            intent.putExtra("item_id", shopBean.id)
                            intent.putExtra("store_id", storeId)
                            intent.putExtra("type", "拼团结算")
                            startActivity(intent)
                        }
                    } else {
                        showToast("库存不足")
                    }
                }
            } else {
                // The one-entry layout never sets isOverdue_two, so this branch checks only the
                // first slot.
                if (isOverdue) {
                    showToast("拼团活动已过期")
                } else {
                    if (stock > 0) {
                        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb)
                                && data.size > 0 && !StringUtils.isEmpty(shopBean.join_spec)) {

                            if (selectJoinPop == null) {
                                selectJoinPop = SelectJoinPopWindow(mContext, thumb, price,
                                        data, shopBean.join_spec, shopBean.max_price,
                                        shopBean.min_price)
                            }
                            selectJoinPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                            callBackJoin()
                        } else {
                            var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                            intent.putExtra("ac_id","" + shopBean.ac_id)
                            intent.putExtra("parent_order_id", "" + parent_order_id)
                            intent.putExtra("number","1")
                            intent.putExtra("item_spec","")
                            intent.putExtra("spec","")
                            intent.putExtra("thumb",shopBean.thumb)
                            intent.putExtra("item_id", shopBean.id)
                            intent.putExtra("store_id", storeId)
                            intent.putExtra("type", "拼团结算")
                            startActivity(intent)
                        }
                    } else {
                        showToast("库存不足")
                    }
                }
            }
        }

        tv_coupon.setOnClickListener {
            var intent = Intent(mContext, CouponActivity::class.java)
            startActivity(intent)
        }

        // Opens the full group-order list only when join_list is non-empty. With two-slot pages it
        // refuses only when both flags are set. Example: first slot expired, second live; the list
        // still opens, and each row's own isOverdue then decides.
        rel_look_more.setOnClickListener {
            isAlone = false
            if (!StringUtils.isEmpty(shopBean.join_list)) {
                if (!isTime) {
                    if (isOverdue) {
                        showToast("拼团活动已过期")
                    } else {
                        shopBean.join_list?.let { it1 -> joinList(it1) }
                    }
                } else {
                    if (isOverdue && isOverdue_two) {
                        showToast("拼团活动已过期")
                    } else {
                        shopBean.join_list?.let { it1 -> joinList(it1) }
                    }
                }
            }
        }

        ll_share.setOnClickListener{
            showShare()
        }

        // Requires login. nickname and mobile are force-unwrapped. A null or empty avatar falls
        // back to UrlUtils.defultHead.
        ll_msg.setOnClickListener {
            if(LoginUtils.isLogin()){
                val user = LoginUtils.getUserInfo()
                val userInfo = HashMap<String, String>()
                userInfo["name"] = user!!.nickname!!
                val mIcon = user!!.avatar
                if (mIcon == null || mIcon.length == 0) {
                    userInfo["avatar"] = UrlUtils.defultHead
                } else {
                    userInfo["avatar"] = mIcon
                }
                userInfo["mobile"] = user!!.mobile!!
                val intent = MQIntentBuilder(mContext)
                        .setClientInfo(userInfo)
                        .setCustomizedId(user.id)
                        .build()
                startActivity(intent)
            }else{
                showToast("当前未登录")
            }
        }
    }

    /**
     * Shows ShareDialog in an XPopup. Each of its three delegate callbacks maps to one of the
     * share methods below.
     */
    private fun showShare() {
        val popup =  XPopup.Builder(mContext).asCustom(ShareDialog(mContext,object : ShareDialog.ShareDialogDelegate{
            override fun onWechat() {
                showWechatShare()
            }
            override fun onQuan() {
                showWechatQuanShare()
            }
            override fun onQQ() {
                showQQShare()
            }
        }))
        popup.show()
    }

    /**
     * Shares a web page built from shopBean's name, summary and thumb, with a link ending in
     * UrlUtils.shareUrl and the product id. It is sent directly through
     * ShareSDK.getPlatform(...).share, without the OnekeyShare UI that showQQShare uses.
     */
    private fun showWechatShare() {
        val sp = Platform.ShareParams()
        //分享标题
        sp.setTitle(shopBean.name)
        //分享内容
        sp.setText(shopBean.summary)
        //分享类型
        sp.setShareType(Platform.SHARE_WEBPAGE)
        //图片地址
        sp.setImageUrl(shopBean.thumb)
        sp.setUrl("http://store.example/" + UrlUtils.shareUrl+shopBean.id)
        val wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.share(sp);
    }

    /**
     * Sends the same parameters as showWechatShare, but to the WechatMoments platform.
     */
    private fun showWechatQuanShare() {
        val sp = Platform.ShareParams()
        //分享标题
        sp.setTitle(shopBean.name)
        //分享内容
        sp.setText(shopBean.summary)
        //分享类型
        sp.setShareType(Platform.SHARE_WEBPAGE)
        //图片地址
        sp.setImageUrl(shopBean.thumb)
        sp.setUrl("http://store.example/" + UrlUtils.shareUrl+shopBean.id)
        val moments = ShareSDK.getPlatform(WechatMoments.NAME)
        moments.share(sp)
    }

    /**
     * Uses the OnekeyShare UI fixed to the QQ platform. The customize callback sets title, image
     * and text again on the final ShareParams, and adds setTitleUrl with the share link, which the
     * oks setters here never set.
     */
    private fun showQQShare() {
        val oks = OnekeyShare()

        //分享图标的地址
        var imgUrl = if(TextUtils.isEmpty(shopBean.thumb)) "分享图片的有效地址" else shopBean.thumb

        //分享的网址
        var shareUrl = "http://store.example/" + UrlUtils.shareUrl+shopBean.id

        //介绍的文字描述
        var entity = shopBean.name
        var entityText = shopBean.summary

        oks.setImageUrl(imgUrl)
        oks.setUrl(shareUrl)
        oks.setText(entityText)
        oks.setTitle(entity)
        oks.setPlatform(QQ.NAME)

        oks.setDisappearShareToast(true)
        oks.setShareContentCustomizeCallback(object : ShareContentCustomizeCallback {
            override fun onShare(platform: Platform, paramsToShare: Platform.ShareParams) {
                paramsToShare.setTitle(entity)
                paramsToShare.setTitleUrl(shareUrl)
                paramsToShare.setImageUrl(imgUrl)
                paramsToShare.setText(entityText)
            }
        })
        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String, Any>?) {
            }

            override fun onError(platform: Platform?, action: Int, throwable: Throwable?) {
            }

            override fun onCancel(platform: Platform?, action: Int) {
            }
        })
        oks.show(mContext)
    }

    /**
     * Shows every open group order in a dialog that is reused across calls. Picking a live row
     * stores its id and opens the join spec popup. When spec data is missing it only shows a
     * no-spec toast: unlike the buttons, there is no direct-checkout fallback and no stock check.
     */
    fun joinList(list: List<JoinItemInfoBean.JoinList>) {
        if (xDialog == null) {
            xDialog = XDialog(mContext,R.layout.layout_join_list, intArrayOf(R.id.ic_back, R.id.im_delete),
                    0, false, true, Gravity.CENTER)
        }
        xDialog?.let {
            it.show()
            it.setCanceledOnTouchOutside(false)
        }
        if (recycler == null)
            recycler = xDialog?.views?.get(0) as RecyclerView

        // A fresh adapter on every call, so the row click below always indexes the list passed to
        // this call.
        adapter = AssembleBuyAdapter()
        adapter.setNewData(list)
        recycler?.let { it1 ->
            it1.layoutManager = LinearLayoutManager(mContext)
            it1.adapter = adapter
            it1.clearFocus()
            it1.isFocusable = false
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            if (list[position].isOverdue) {
                showToast("拼团活动已过期")
            } else {
                // This must be set before the popup's confirm callback fires, because callBackJoin
                // reads parent_order_id only at that moment.
                parent_order_id = list[position].id.toString()
                xDialog?.let {
                    it.dismiss()
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb)
                            && data.size > 0 && !StringUtils.isEmpty(shopBean.join_spec)) {

                        if (selectJoinPop == null) {
                            selectJoinPop = SelectJoinPopWindow(mContext, thumb, price,
                                    data, shopBean.join_spec, shopBean.max_price,
                                    shopBean.min_price)
                        }
                        selectJoinPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                        callBackJoin()
                    } else {
                        showToast("暂无规格")
                    }
                }
            }
        }

        // Only im_delete closes the dialog in this listener. Clicks on the other registered ids do
        // nothing here.
        xDialog?.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                if (view.id == R.id.im_delete) {
                    xDialog?.let {
                        it.dismiss()
                    }
                }
            }
        })
    }

    /**
     * Stores the ordinary product data that lin_shop_cart and callBack read; nothing is drawn. If
     * StringUtils.isEmpty reports the stock empty, ordinaryStock is 0 and the single-purchase
     * button shows the out-of-stock toast. A non-numeric stock makes toInt throw.
     */
    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {

        if (!StringUtils.isEmpty(bean.stock)) {
            ordinaryStock = bean.stock.toInt()
        } else {
            ordinaryStock = 0
        }
        ordinaryPrice = bean.price

        ordinaryThumb = bean.thumb

        ordinaryShopBean = bean
        ordinaryData = bean.item_spse

    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * Main render step. It stores shopBean, fills the price, name, stock, sales and comment
     * labels, builds the group-order flipper, banner, favourite icon, intro page, comment list and
     * labels. It also copies data, price and thumb into the fields the purchase buttons check.
     */
    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        shopBean = bean
        tv_price.text = bean.join_price
        tv_name.text = bean.name

        // Same parsing rule as ordinaryStock: an empty string gives 0 and a non-numeric one
        // throws.
        if (!StringUtils.isEmpty(bean.stock)) {
            stock = bean.stock!!.toInt()
        } else {
            stock = 0
        }
        tv_stock.text = "库存：${stock}件"
        tv_buynum.text = "月销：${bean.buynum}件"
        tv_comment_total.text = "评价(${bean.comment_total})"

        tv_join_num.text = bean.num + "人拼"
        tv_sell_alone.text = "单卖价 ¥ ${bean.price}"

        tv_single_price.text = "¥${bean.price}"
        tv_open_reg_price.text = "¥${bean.join_price}"

        // store_id, images and every image path are force-unwrapped. images is appended to rather
        // than replaced.
        storeId = bean.store_id!!
        for (bean in bean.images!!) {
            images.add(bean.path!!)
        }

        // adapter is lateinit until joinList runs, and getClubOrderListSuccess calls setNewData on
        // it, so it is created here first. An empty join_list hides the whole lin_join section.
        if (!StringUtils.isEmpty(bean.join_list)) {
            adapter = AssembleBuyAdapter()
            bean.join_list?.let { getClubOrderListSuccess(it) }
        } else {
            lin_join.visibility = View.GONE
        }

        // The banner advances every 3000 ms and Glide loads each path. A tap opens ImagePreview at
        // the tapped index over the same images list, with drag-to-close on and the download
        // button off.
        banner_shop.setDelayTime(3000)
                .setBannerStyle(2)
                .setImageLoader(object : com.youth.banner.loader.ImageLoader() {
                    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                        Glide.with(context).load(path).into(imageView)
                    }
                })
                .setOnBannerListener { position ->
                    //图片预览
                    ImagePreview
                            .getInstance()
                            .setContext(mContext)
                            // 设置从第几张开始看（索引从0开始）
                            .setIndex(position)
                            .setImageList(images)
                            .setEnableDragClose(true)
                            .setShowDownButton(false)
                            .start()
                }
                .setImages(images)
                .start()

        // The selected icon is shown only when is_fav is 1; any other value shows the unselected
        // one.
        is_fav = bean.is_fav
        if (bean.is_fav == 1) {
            iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_s)
        } else {
            iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_n)
        }

        // The intro text is posted on the default EventBus with tag "intro". Separately, the
        // WebView loads UrlUtils.intro followed by the product id.
        EventBus.getDefault().post(EventCustom(bean.intro!!,"intro"))
        webView.loadUrl(UrlUtils.intro + id)

        // The cast requires item_spse to already be an ArrayList at runtime. If price or thumb is
        // null, toString() gives the text "null", which is non-empty and passes the popup checks.
        data = bean.item_spse as ArrayList<JoinItemInfoBean.ItemSpseBean>
        price = bean.price.toString()
        thumb = bean.thumb.toString()

        // The comment list is bound only when comment is non-empty; otherwise recycler_join gets
        // no adapter.
        if (!StringUtils.isEmpty(bean.comment)) {
            comAssembleAdapter = ComAssembleAdapter()
            comAssembleAdapter.setNewData(bean.comment)
            recycler_join.layoutManager = LinearLayoutManager(mContext)
            recycler_join.adapter = comAssembleAdapter
            recycler_join.clearFocus()
            recycler_join.isFocusable = false
        }

        labelAdapter.setNewData(bean.article)
    }


    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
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

    /**
     * Type "1" marks the product favourited and "2" unmarks it. Both keep is_fav and the icon in
     * step, so the next llFav tap sends the opposite request. Other types only show the message.
     */
    override fun onFavItemSuccess(info: String, type: String) {
        showToast(info)
        when (type) {
            "1" -> {
                iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_s)
                is_fav = 1
            }
            "2" -> {
                iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_n)
                is_fav = 0
            }
        }
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    /**
     * Pads the member list with new ChildUid entries of type 1 until it holds count entries, then
     * passes on how many are missing. Example: count "5" with 2 members gives 5 entries (2 real, 3
     * type 1) and less_people 3. If members already reach count, nothing is added and less_people
     * is 0 or negative.
     */
    override fun onJoinListSuccess(orderAlertBean: OrderAlertBean) {
        var list = ArrayList<OrderAlertBean.ChildUid>()
        list.addAll(orderAlertBean.childUids)
        if (orderAlertBean.childUids.size < orderAlertBean.count.toInt()) {
            while (list.size < orderAlertBean.count.toInt()) {
                var child = OrderAlertBean.ChildUid()
                child.type = 1
                list.add(child)
            }
        }
        val less_people = orderAlertBean.count.toInt() - orderAlertBean.childUids.size
        joinGroup(list,less_people)
    }

    /**
     * Shows the join dialog for one group order. The title uses list[0].nickname, so list must not
     * be empty. tv_less_people shows count as passed in.
     */
    fun joinGroup(list:List<OrderAlertBean.ChildUid>, count:Int) {
        if (xJoinDialog == null) {
            // The dialog and the views looked up from it are built once and cached in fields.
            // Later calls only refresh the text, adapter and listeners.
            xJoinDialog = XDialog(mContext,R.layout.layout_join_group, intArrayOf(R.id.ic_back, R.id.im_delete,
                    R.id.tv_merge_history, R.id.tv_less_people, R.id.tv_join),
                    0, false, true, Gravity.CENTER)
        }
        xJoinDialog?.let {
            it.show()
            it.setCanceledOnTouchOutside(false)
        }
        if (recycler_Join == null)
            recycler_Join = xJoinDialog?.views!![0] as RecyclerView


        if (tv_tab_title == null)
            tv_tab_title = xJoinDialog?.views!![2] as TextView


        if (tv_less_people == null)
            tv_less_people = xJoinDialog?.views!![3] as TextView

        if (tv_join == null)
            tv_join = xJoinDialog?.views!![4] as TextView

        var nickname = list[0].nickname
        tv_tab_title!!.text = "参与${nickname}的拼单"
        tv_less_people!!.text = "还差${count}人拼成"


        // A new adapter on each call, on a horizontal layout that also refuses vertical scrolling,
        // so the members sit in one row.
        joinGroupAdapter = JoinGroupAdapter()
        recycler_Join?.let { it1 ->
            it1.layoutManager = object : LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false){
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            it1.adapter = joinGroupAdapter
        }

        joinGroupAdapter.setNewData(list)

        // Runs the same stock and spec checks as lin_buy but no expiry check. parent_order_id was
        // set by the flipper button that requested this member list, so checkout joins that group.
        tv_join!!.setOnClickListener {
            xJoinDialog?.let {
                it.dismiss()
                if (stock > 0) {
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb)
                            && data.size > 0 && !StringUtils.isEmpty(shopBean.join_spec)) {

                        if (selectJoinPop == null) {
                            selectJoinPop = SelectJoinPopWindow(mContext, thumb, price,
                                    data, shopBean.join_spec, shopBean.max_price,
                                    shopBean.min_price)
                        }
                        selectJoinPop!!.showAtLocation(root, Gravity.CENTER, 0, 0)

                        callBackJoin()
                    } else {
                        var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                        intent.putExtra("ac_id","" + shopBean.ac_id)
                        intent.putExtra("parent_order_id", parent_order_id)
                        intent.putExtra("number","1")
                        intent.putExtra("item_spec","")
                        intent.putExtra("spec","")
                        intent.putExtra("thumb",shopBean.thumb)
                        intent.putExtra("item_id", shopBean.id)
                        intent.putExtra("store_id", storeId)
                        intent.putExtra("type", "拼团结算")
                        startActivity(intent)
                    }
                } else {
                    showToast("库存不足")
                }
            }
        }

        // As in joinList, only im_delete closes this dialog.
        xJoinDialog?.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener {
            override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                if (view.id == R.id.im_delete) {
                    xJoinDialog?.let {
                        it.dismiss()
                    }
                }
            }
        })


    }

    /**
     * Attaches the group checkout callback to selectJoinPop. It uses whatever isAlone and
     * parent_order_id the last click stored. The quantity is sent as text, and the popup is
     * dismissed after the checkout activity starts.
     */
    fun callBackJoin() {
        selectJoinPop?.let {
            it.setCallInterface(object : SelectJoinPopWindow.CommodityCallBack {
                override fun callInterface(lableStart: String, lableEnd: String, item_spec: String,
                                           typeAll: String, lableAll: String, num: Int) {

                    var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                    // When isAlone is true the ac_id is empty, but the checkout type stays the
                    // group one either way.
                    if (!isAlone) {
                        intent.putExtra("ac_id","" + shopBean.ac_id)
                    } else {
                        intent.putExtra("ac_id","")
                    }
                    intent.putExtra("parent_order_id", "" + parent_order_id)
                    intent.putExtra("number","" + num)
                    intent.putExtra("item_spec",item_spec)
                    // spec joins typeAll and lableAll with one space, e.g. "A" and "B" give "A B",
                    // or is typeAll alone when lableAll is ":".
                    intent.putExtra("spec",if (lableAll == ":") typeAll else typeAll+" "+lableAll)
                    intent.putExtra("thumb",shopBean.thumb)
                    intent.putExtra("item_id", shopBean.id)
                    intent.putExtra("store_id", storeId)
                    intent.putExtra("type", "拼团结算")
                    startActivity(intent)
                    selectJoinPop!!.dismiss()
                }
            })
        }
    }

    /**
     * Ordinary counterpart of callBackJoin: no ac_id or parent_order_id, item data from
     * ordinaryShopBean, and the same spec text rule. The popup's type argument is not used.
     */
    fun callBack() {
        selectSpecPop?.let {
            it.setCallInterface(object : SelectSpecPopWindow.CommodityCallBack {
                override fun callInterface(lableStart: String, lableEnd: String, item_spec: String,
                                           typeAll: String, lableAll: String, num: Int, type: String) {

                    var intent = Intent(mContext,ConfirmationOrderActivity::class.java)
                    intent.putExtra("number","" + num)
                    intent.putExtra("item_spec",item_spec)
                    intent.putExtra("spec",if (lableAll == ":") typeAll else typeAll+" "+lableAll)
                    intent.putExtra("thumb",ordinaryShopBean.thumb)
                    intent.putExtra("item_id", ordinaryShopBean.id)
                    intent.putExtra("store_id", storeId)
                    intent.putExtra("type", "普通结算")
                    startActivity(intent)
                    selectSpecPop!!.dismiss()
                }
            })
        }
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }

    /**
     * Shows the message and posts an event tagged UPDATE_SHOP_CART on the default EventBus, for
     * any subscriber of that tag.
     */
    override fun onAddShopCartSuccess(info: String) {
        showToast(info)
        var custom = EventCustom()
        custom.tag = "UPDATE_SHOP_CART"
        EventBus.getDefault().post(custom)
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    /**
     * Builds the flipper pages for open group orders: one entry gives a single-slot page, two give
     * one two-slot page, three or more give two-slot pages stepping through clubData. Example with
     * entries a, b, c: clubData becomes a, b, c, a, b, c and the pages are (a, b), (c, a), (b, c).
     * Four entries give (0, 1) and (2, 3).
     */
    fun getClubOrderListSuccess(list:List<JoinItemInfoBean.JoinList>) {
        adapter.setNewData(list)
        clubData.addAll(list)
        // One-entry layout: the second slot is hidden, only isOverdue can be set, and isTime stays
        // false.
        if (list.size == 1) {
            var view = View.inflate(context,R.layout.item_commodity_assemble,null)
            //拼团数据
            var rel_1 = view.rel_1
            var rel_2 = view.rel_2
            rel_1.visibility = View.VISIBLE
            rel_2.visibility = View.GONE

            var tv_less_num = view.tv_less_num
            var im_com_logo_1 = view.im_com_logo_1
            countdownView = view.mCountdownView
            tv_time = view.tv_time

            var tv_join = view.tv_join

            rel_2.visibility = View.GONE
            // Stores the group id first, then requests its member list through join_list.
            // onJoinListSuccess shows that list.
            tv_join.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    isAlone = false
                    if (isOverdue) {
                        showToast("拼团活动已过期")
                    } else {
                        parent_order_id = list[0].id.toString()
                        list[0].id?.let { mPresenter.join_list(it) }
                    }
                }
            })

            ImageLoader.loadHead(activity as Context?, im_com_logo_1, list[0].logo)
            tv_less_num.text = "${list[0].remain_people}" + "人"
            // remain_time is in seconds. Zero or less ends the slot at once without starting a
            // timer. Example: "90" starts a 90000 ms countdown whose end hides it, shows the ended
            // text and sets isOverdue.
            time = list[0].remain_time!!.toLong()
            if (time > 0) {
                countdownView?.start(time*1000)
                countdownView?.setOnCountdownEndListener(object :
                        CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView?) {
                        countdownView!!.visibility = View.GONE
                        tv_time!!.text = "活动已结束"
                        isOverdue = true
                    }
                })
            } else {
                countdownView!!.visibility = View.GONE
                tv_time!!.text = "活动已结束"
                isOverdue = true
            }

            // Only a single page is added here, and stopFlipping keeps it fixed. The multi-page
            // branch never calls stopFlipping.
            viewFlipper.addView(view)
            viewFlipper.stopFlipping()
        } else if (list.size == 2){
            var view = View.inflate(context,R.layout.item_commodity_assemble,null)
            //拼团数据
            var im_com_logo_1 = view.im_com_logo_1
            var im_com_logo_2 = view.im_com_logo_2
            var tv_less_num = view.tv_less_num
            var tv_less_num_2 = view.tv_less_num_2
            tv_time = view.tv_time
            tv_time_2 = view.tv_time_2

            var tv_join = view.tv_join
            var tv_join_2 = view.tv_join_2

            countdownView = view.mCountdownView
            countdownView2 = view.mCountdownView2

            tv_join.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    isAlone = false
                    if (isOverdue) {
                        showToast("拼团活动已过期")
                    } else {
                        parent_order_id = list[0].id!!
                        list[0].id?.let {
                            mPresenter.join_list(it)
                        }
                    }
                }
            })
            tv_join_2.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    isAlone = false
                    if (isOverdue_two) {
                        showToast("拼团活动已过期")
                    } else {
                        parent_order_id = list[1].id!!
                        list[1].id?.let {
                            mPresenter.join_list(it)
                        }
                    }
                }
            })

            ImageLoader.loadHead(activity as Context?, im_com_logo_1, list[0].logo)
            ImageLoader.loadHead(activity as Context?, im_com_logo_2, list[1].logo)
            tv_less_num.text = "${list[0].remain_people}" + "人"
            tv_less_num_2.text = "${list[1].remain_people}" + "人"

            time = list[0].remain_time!!.toLong()
            if (time > 0) {
                countdownView?.start(time*1000)
                countdownView?.setOnCountdownEndListener(object :
                        CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView?) {
                        countdownView!!.visibility = View.GONE
                        tv_time!!.text = "活动已结束"
                        isOverdue = true
                    }
                })
            } else {
                countdownView!!.visibility = View.GONE
                tv_time!!.text = "活动已结束"
                isOverdue = true
            }

            time2 = list[1].remain_time!!.toLong()
            if (time2 > 0) {
                countdownView2?.start(time2*1000)
                countdownView2?.setOnCountdownEndListener(object :
                        CountdownView.OnCountdownEndListener {
                    override fun onEnd(cv: CountdownView?) {
                        countdownView2!!.visibility = View.GONE
                        tv_time_2!!.text = "活动已结束"
                        isOverdue_two = true
                    }
                })
            } else {
                countdownView2!!.visibility = View.GONE
                tv_time_2!!.text = "活动已结束"
                isOverdue_two = true
            }

            viewFlipper.addView(view)
            viewFlipper.stopFlipping()
            // From here on, lin_buy and lin_select_spec also consult isOverdue_two.
            isTime = true
        } else {

            // odd count: duplicate the list so every page gets two entries
            if ((list.size and 1) == 1) {
                clubData.addAll(clubData)
            }
            // i steps 0, 2, 4 and so on. When clubData started empty its size is even here, so i +
            // 1 stays in range.
            for (i in 0..clubData.size - 1 step 2) {
                var view = View.inflate(context,R.layout.item_commodity_assemble,null)

                //拼团数据
                var im_com_logo_1 = view.im_com_logo_1
                var im_com_logo_2 = view.im_com_logo_2
                var tv_less_num = view.tv_less_num
                var tv_less_num_2 = view.tv_less_num_2
                // These fields are overwritten on every page, so after the loop they point at the
                // last page. That is why the onEnd handlers below use view.* to reach their own
                // page.
                tv_time = view.tv_time
                tv_time_2 = view.tv_time_2

                var tv_join = view.tv_join
                var tv_join_2 = view.tv_join_2

                countdownView = view.mCountdownView
                countdownView2 = view.mCountdownView2

                // Each listener captures its own i, so a tap joins the group shown on that page.
                // The slot flags are shared across pages: if page one's first slot ends, page
                // two's first-slot button also shows the expiry toast.
                tv_join.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        isAlone = false
                        if (isOverdue) {
                            showToast("拼团活动已过期")
                        } else {
                            parent_order_id = clubData[i].id.toString()
                            clubData[i].id?.let { mPresenter.join_list(it) }
                        }
                    }
                })
                tv_join_2.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        isAlone = false
                        if (isOverdue_two) {
                            showToast("拼团活动已过期")
                        } else {
                            parent_order_id = clubData[i+1].id.toString()
                            clubData[i+1].id?.let { mPresenter.join_list(it) }
                        }
                    }
                })

                ImageLoader.loadHead(activity as Context?, im_com_logo_1, clubData[i].logo)
                ImageLoader.loadHead(activity as Context?, im_com_logo_2, clubData[i + 1].logo)
                tv_less_num.text = "${clubData[i].remain_people}" + "人"
                tv_less_num_2.text = "${clubData[i + 1].remain_people}" + "人"

                time = clubData[i].remain_time!!.toLong()
                if(time > 0) {
                    countdownView?.start(time*1000)
                    countdownView?.setOnCountdownEndListener(object :
                            CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            view.mCountdownView.visibility = View.GONE
                            view.tv_time.text = "活动已结束"
                            isOverdue = true
                        }
                    })
                } else {
                    countdownView!!.visibility = View.GONE
                    tv_time!!.text = "活动已结束"
                    isOverdue = true
                }

                time2 = clubData[i+1].remain_time!!.toLong()
                if (time2 > 0) {
                    countdownView2?.start(time2*1000)
                    countdownView2?.setOnCountdownEndListener(object :
                            CountdownView.OnCountdownEndListener {
                        override fun onEnd(cv: CountdownView?) {
                            view.mCountdownView2.visibility = View.GONE
                            view.tv_time_2.text = "活动已结束"
                            isOverdue_two = true
                        }
                    })
                } else {
                    countdownView2!!.visibility = View.GONE
                    tv_time_2!!.text = "活动已结束"
                    isOverdue_two = true
                }
                // Set inside the loop, so it stays false when the loop runs zero times, as with an
                // empty list.
                isTime = true

                viewFlipper.addView(view)
            }
        }
    }

    fun setImmersionBar() {
        val immersionBar = ImmersionBar.with(this)
        immersionBar.init()
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun onResume() {
        super.onResume()
    }
}
