/*
 * Shows one product's detail page and turns taps on it into cart, checkout, favourite, share and
 * customer-service actions. processLogic reads the item id and mode flags from the arguments, sets
 * up the web view and the article grid, and asks the presenter for item info. onGetItemInfoSuccess
 * fills the screen and caches shopBean, price, thumb, data, storeId and stock, which the click
 * handlers in setListener read later. The spec, buy-now and cart buttons share one lazily built
 * SelectSpecPopWindow, and the callback attached in callBack sends its result either to the
 * presenter's addCartShop or to ConfirmationOrderActivity. onGetItemInfoSuccess also relies on
 * labelAdapter, which processLogic creates.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.WebSettings
import android.widget.ImageView

import cc.shinichi.library.ImagePreview

import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.onekeyshare.OnekeyShare
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments

import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.dongdongshop.ui.home.commodity.evaluate.CommentAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.mine.browse.LabelAdapter
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ScreenUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.PopWindow.SelectJoinPopWindow
import com.dorromex.juhuishop.widget.PopWindow.SelectSpecPopWindow
import com.dorromex.juhuishop.widget.ShareDialog
import com.lxj.xpopup.XPopup
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_good_commodity.*

import org.simple.eventbus.EventBus

/**
 * A simple [Fragment] subclass.
 */
class CommodityBuyFragment :
    BaseLazyFragment<GoodDetailContract.Presenter>(),
    GoodDetailContract.View {


    /**
     * Favourite state: 1 means favourited and 0 means not. It is loaded from the bean and flipped
     * by onFavItemSuccess. The llFav click sends "1" when this is 0 and "2" when it is 1.
     */
    var is_fav: Int = 0

    /**
     * Assigned only in onGetItemInfoSuccess. The spec, buy, cart, article and share handlers all
     * read it.
     */
    lateinit var shopBean: GoodDetailBean
    /**
     * Created only when the loaded bean has a non-empty comment list.
     */
    lateinit var adapter: CommentAdapter
    /**
     * Taken from bean.store_id. It is passed as "store_id" to DiscoverShopActivity and to
     * checkout.
     */
    var storeId: String = ""

    /**
     * Read from the "isnewlist" argument with a default of false. When true, processLogic hides
     * the bottom bar and the spec row.
     */
    var isnewlist = false

    /**
     * Item id from the "id" argument. It is used for the item-info request, for favItem and for
     * the intro URL.
     */
    var id: String = ""
    var ac_id: String = ""
    /**
     * Parsed from bean.stock. The spec, buy and cart handlers act only when this is above zero.
     */
    var stock: Int = 0


    /**
     * Product thumbnail from bean.thumb. An empty value makes the three purchase handlers skip the
     * spec popup.
     */
    var thumb: String = ""
    /**
     * Holds bean.reverse_price in group-buy mode and bean.price otherwise. The same value is shown
     * in tv_price and handed to the spec popup.
     */
    var price: String = ""



    /**
     * Built in processLogic and bound to recycler_label_view. Its rows come from bean.article.
     */
    lateinit var labelAdapter: LabelAdapter

    /**
     * Built on the first tap of any of the three purchase handlers and reused afterwards. Because
     * of that, thumb, price and data are fixed at whatever values they held on that first tap.
     */
    var selectSpecPop: SelectSpecPopWindow? = null
    var selectJoinPop: SelectJoinPopWindow? = null

    var userid: String = ""
    var list: ArrayList<String> = ArrayList()
    /**
     * Image paths gathered in onGetItemInfoSuccess. The banner and the full-screen preview both
     * read this list.
     */
    var images: ArrayList<String> = ArrayList()
    /**
     * The bean's item_spse list. When it is empty, buy now and add-to-cart skip the popup and use
     * an empty spec instead.
     */
    var data: ArrayList<GoodDetailBean.ItemSpseBean> = ArrayList()
    /**
     * Empty in normal mode. It is set when the arguments contain the group-buy key, which switches
     * the price to reverse_price and adds "qytg" to checkout.
     */
    var groupBuy = ""

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_good_commodity
    }

    override fun initAll() {

    }

    override fun loadData(isRefresh: Boolean) {

    }

    override fun onEmpty() {

    }

    override fun onError() {

    }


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

    override fun getDataList(list: List<CommodityEvaluateBean>) {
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

    /**
     * Fills every view from the loaded item and stores the fields the click handlers later read.
     */
    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
        shopBean = bean

        // For example, a normal page (groupBuy "") shows bean.price, while a group-buy page shows
        // bean.reverse_price.
        if (!StringUtils.isEmpty(groupBuy)) {
            price = bean.reverse_price
        } else {
            price = bean.price
        }

        tv_price.text = price

        // Assigning the flags draws the market price with a strike-through next to the current
        // price.
        tv_mprice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        tv_mprice.text = "¥" + bean.mprice
        tv_name.text = bean.name



        // A stock of "12" becomes 12 and an empty value becomes 0. Non-numeric text makes toInt
        // throw.
        if (!StringUtils.isEmpty(bean.stock)) {
            stock = bean.stock.toInt()
        } else {
            stock = 0
        }

        tv_stock.text = "库存：${stock}件"

        tv_buynum.text = "月销：${(bean.buynum)}件"

        tv_comment_total.text = "评价(${bean.comment_total})"

        // Kept so the shop button and checkout can pass the store id.
        storeId = bean.store_id.toString()

        /*获取商品图片*/
        for (image in bean.images!!) {
            // Each image path is appended to the list that the banner and the preview share.
            images.add(image.path!!)
        }

        // The banner advances every 3000 ms and loads each path through the app's own ImageLoader.
        // A tap opens ImagePreview at the tapped index over the same list.
        banner_shop.setDelayTime(3000)
            .setBannerStyle(2)
            .setImageLoader(object : ImageLoader() {
                override fun displayImage(context: Context, path: Any, imageView: ImageView) {
                    imageView.adjustViewBounds = true
                    com.dorromex.juhuishop.util.ImageLoader.loadImage(context, imageView, path as String)
                }
            })
            .setOnBannerListener { position ->
                ImagePreview
                    .getInstance()
                    // 上下文
                    .setContext(getMContext())
                    // 设置从第几张开始看（索引从0开始）
                    .setIndex(position)
                    // 图片的路径：网络地址、文件路径、资源id；
                    .setImageList(images)
                    // 是否启用拖拽关闭
                    .setEnableDragClose(true)
                    // 是否显示下载按钮
                    .setShowDownButton(false)
                    // 开启预览
                    .start()

            }
            .setImages(images)
            .start()
        /*是否收藏*/
        is_fav = bean.is_fav
        // The icon follows the loaded favourite flag: the _s icon for 1 and the _n icon for
        // anything else.
        if (bean.is_fav == 1) {
            iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_s)
        } else {
            iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_n)
        }

        // Posts the intro text on EventBus under the tag "intro" for subscribers, while the web
        // view here loads the intro page for this item id.
        EventBus.getDefault().post(EventCustom(bean.intro!!, "intro"))
        webView.loadUrl(UrlUtils.intro + id)

        /**全部参数*/
        data = bean.item_spse
        // Stored as text for the purchase handlers' emptiness checks.
        thumb = bean.thumb.toString()

        // The comment list is attached only when comments exist. Clearing focus and making the
        // list non-focusable stops it from taking focus inside the page.
        if (!StringUtils.isEmpty(bean.comment)) {
            adapter = CommentAdapter()
            adapter.setNewData(bean.comment)
            recycler_view.layoutManager = LinearLayoutManager(getMContext())
            recycler_view.adapter = adapter
            recycler_view.clearFocus()
            recycler_view.setFocusable(false)
        }
        // Uses the adapter that processLogic created, so this response must not be handled before
        // processLogic has run.
        labelAdapter.setNewData(bean.article)
    }

    /**
     * A type of "1" means the item was just favourited and "2" means it was removed, matching what
     * the llFav handler sends. Any other type only shows the toast.
     */
    override fun onFavItemSuccess(info: String, type: String) {
        showToast(info)
        when (type) {
            "1" -> {
                iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_s)
                is_fav = 1
            }
            "2" -> {
                is_fav = 0
                iv_fav.setImageResource(R.mipmap.commodity_bott_icon_collect_n)
            }
        }
    }

    // Each access creates a new presenter bound to this view
    override fun getMPresenter(): GoodDetailContract.Presenter
        {
            val presenter = GoodDetailPresenter()
            presenter.attachView(this)
            return presenter
        }

    /**
     * Routes the view's context requests to the base fragment's context.
     */
    override fun getContext(): Context {
        return getMContext()
    }

    /**
     * Sets up views and issues the item-info request. It needs arguments that contain "id".
     */
    override fun processLogic() {
        // When no one is logged in, userid stays empty and the request is sent with an empty user
        // id.
        if (LoginUtils.getUserInfo() != null) {
            userid = LoginUtils.getUserInfo()?.id.toString()
        }

        // JavaScript is enabled and zoom is turned off for the product description page.
        webView.settings.javaScriptEnabled = true//支持js
        webView.settings.setSupportZoom(false)
        webView.settings.builtInZoomControls = true
        webView.settings.displayZoomControls = false
        webView.settings.defaultTextEncodingName = "UTF-8"
        webView.settings.blockNetworkImage = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW//在Android 5.0加载http图片

        }
        webView.clearFocus()
        webView.setFocusable(false)

        val bundle = arguments
        // The arguments must be present, because the !! throws otherwise.
        id = bundle!!.getString("id")

        // Only the presence of the key matters, not its value. Group-buy mode relabels the buy
        // button, while normal mode shows the add-to-cart button instead.
        if (bundle.containsKey("企业团购")) {
            groupBuy = "企业团购"
            tv_go_buy.text = "立即预约"
        } else {
            lin_shop_cart.visibility = View.VISIBLE //普通界面底部加入购物车和立即购买
        }

        isnewlist = bundle.getBoolean("isnewlist", false)
        Log.i(">>>>>商品id", "${id}和$userid")
        // The reply arrives in onGetItemInfoSuccess.
        mPresenter.getItemInfo(userid, id)


        /**精选文章*/
        recycler_label_view.layoutManager = GridLayoutManager(getMContext(), 3)
        // The adapter has to exist before onGetItemInfoSuccess calls setNewData on it.
        labelAdapter = LabelAdapter()
        labelAdapter.bindToRecyclerView(recycler_label_view)

        /*点击进入文章*/
        labelAdapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
                val intent = Intent(getMContext(), ArticleActivity::class.java)
                // The tapped position indexes shopBean.article, which is the list the adapter was
                // given, so title and link match the tapped row.
                intent.putExtra("title", shopBean.article.get(position).title)
                intent.putExtra("link", UrlUtils.articleInfo + shopBean.article.get(position).id)
                getMContext().startActivity(intent)
            }
        // The banner height is set to the screen width, which makes it square.
        val linearParams = banner_shop.layoutParams
        linearParams.height = ScreenUtils.getScreenWidth()
        banner_shop.layoutParams = linearParams


        // Hides the purchase controls for pages opened with isnewlist.
        if (isnewlist) {
            ll_bottom.visibility = View.GONE
            lin_select_spec.visibility = View.GONE
        }
    }

    /**
     * Wires every tap on the page. Most handlers read the state that onGetItemInfoSuccess stores.
     */
    override fun setListener() {


        //        商品收藏
        llFav.setOnClickListener {
            // Sends "1" to add a favourite or "2" to remove one. The icon changes only when
            // onFavItemSuccess reports back.
            when (is_fav) {
                0 -> {
                    mPresenter.favItem(id, "1")
                }
                1 -> {
                    mPresenter.favItem(id, "2")
                }
            }
        }

        /*查看全部评论*/
        lin_look_evaluate.setOnClickListener {
            // Both evaluation rows post the same "NOTICE" event for subscribers to handle.
            val event: EventCustom = EventCustom()
            event.tag = "NOTICE"
            EventBus.getDefault().post(event)
        }

        lin_all_evaluate.setOnClickListener {
            val event: EventCustom = EventCustom()
            event.tag = "NOTICE"
            EventBus.getDefault().post(event)
        }

        /*店铺*/
        lin_shop.setOnClickListener {
            // Opens the shop page for the loaded item's store.
            val intent = Intent(getMContext(), DiscoverShopActivity::class.java)
            intent.putExtra("store_id", storeId)
            getMContext().startActivity(intent)
        }


        /*选择规格*/
        lin_select_spec.setOnClickListener {
            // Works only when stock is above zero and price, thumb and spec data are all present;
            // otherwise it returns silently. reverse_num is parsed with Integer.parseInt, which
            // throws on text that is not a number.
            if (stock > 0) {
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(thumb) || data.size <= 0) {
                    return@setOnClickListener
                }
                if (selectSpecPop == null) {
                    selectSpecPop = SelectSpecPopWindow(
                        getMContext(),
                        thumb,
                        price,
                        data,
                        shopBean.spc_data,
                        shopBean.max_price,
                        shopBean.min_price,
                        "",
                        groupBuy,
                        Integer.parseInt(shopBean.reverse_num)
                    )
                }
                selectSpecPop!!.showAtLocation(
                    root, Gravity.CENTER,
                    0, 0
                )
                // Re-attaches the selection callback each time the popup is shown.
                callBack()
            } else {
                showToast("库存不足")
            }
        }

        /*立即购买*/
        lin_buy.setOnClickListener {
            // Without spec data, buy now goes straight to checkout with number "1" and an empty
            // spec. Otherwise it opens the shared popup, which leads to checkout through callBack
            // with type "2".
            if (stock > 0) {
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(thumb) || data.size <= 0) {
                    val intent = Intent(getMContext(), ConfirmationOrderActivity::class.java)
                    intent.putExtra("number", "1")
                    intent.putExtra("item_spec", "")
                    intent.putExtra("spec", "")
                    intent.putExtra("thumb", shopBean.thumb)
                    intent.putExtra("item_id", shopBean.id)
                    intent.putExtra("store_id", storeId)
                    if (!StringUtils.isEmpty(groupBuy)) {
                        intent.putExtra("qytg", shopBean.reverse_num)
                    }
                    intent.putExtra("type", "普通结算")
                    startActivity(intent)
                    return@setOnClickListener
                }
                if (selectSpecPop == null) {
                    selectSpecPop = SelectSpecPopWindow(
                        getMContext(),
                        thumb,
                        price,
                        data,
                        shopBean.spc_data,
                        shopBean.max_price,
                        shopBean.min_price,
                        "",
                        groupBuy,
                        Integer.parseInt(shopBean.reverse_num)

                    )
                }
                selectSpecPop!!.showAtLocation(
                    root, Gravity.CENTER,
                    0, 0
                )
                callBack()
            } else {
                showToast("库存不足")
            }

        }


        //        加入购物车
        lin_shop_cart.setOnClickListener {
            // Without spec data, one unit is added to the cart with an empty spec. Otherwise the
            // shared popup opens, and callBack with type "1" adds the chosen spec.
            if (stock > 0) {
                if (TextUtils.isEmpty(price) || TextUtils.isEmpty(thumb) || data.size <= 0) {
                    mPresenter.addCartShop(
                        shopBean.id,
                        "",
                        "",
                        thumb = thumb,
                        "1",
                        ""
                    )
                    return@setOnClickListener
                }
                if (selectSpecPop == null) {
                    selectSpecPop = SelectSpecPopWindow(
                        getMContext(),
                        thumb,
                        price,
                        data,
                        shopBean.spc_data,
                        shopBean.max_price,
                        shopBean.min_price,
                        "",
                        groupBuy,
                        Integer.parseInt(shopBean.reverse_num)

                    )
                }
                selectSpecPop!!.showAtLocation(
                    root, Gravity.CENTER,
                    0, 0
                )
                callBack()
            } else {
                showToast("库存不足")
            }

        }

        //        优惠卷
        tv_coupon.setOnClickListener {
            // Opens the coupon screen, with no item data passed.
            val intent = Intent(getMContext(), CouponActivity::class.java)
            startActivity(intent)

        }


        //        分享
        ll_share.setOnClickListener {
            showShare()
        }


        //客服
        ll_msg.setOnClickListener {
            // Customer service needs a logged-in user. Nickname and mobile are forced non-null, an
            // empty avatar falls back to UrlUtils.defultHead, and the user id becomes the
            // customized id.
            if (LoginUtils.isLogin()) {
                var info: UserBean = LoginUtils.getUserInfo()!!
                val map = HashMap<String, String>()
                map["name"] = info.nickname!!


                if (info.avatar.isNullOrEmpty()) {
                    map["avatar"] = UrlUtils.defultHead
                } else {
                    map["avatar"] = info.avatar!!
                }
                map["mobile"] = info.mobile!!
                val intent =
                    MQIntentBuilder(getMContext()).setClientInfo(map).setCustomizedId(
                        info.id
                    ).build()
                startActivity(intent)
            } else {
                showToast("当前未登录")
            }

        }
    }


    /**
     * Shows ShareDialog through XPopup. Its three buttons route to the WeChat, Moments and QQ
     * share methods.
     */
    private fun showShare() {
        val shareDialog = ShareDialog(getMContext(), object : ShareDialog.ShareDialogDelegate {
            override fun onWechat() {
                showWechatShare()
            }

            override fun onQuan() {
                showWechatQuanShare()
            }

            override fun onQQ() {
                showQQShare()
            }
        })
        XPopup.Builder(getMContext())
            .asCustom(shareDialog)
            .show()
    }


    /**
     * Shares straight to WeChat friends through ShareSDK, without a platform picker. The link is
     * the fixed host plus UrlUtils.shareUrl plus the item id.
     */
    private fun showWechatShare() {
        val sp = Platform.ShareParams()


        sp.setTitle(shopBean.name)
        sp.setText(shopBean.summary)

        sp.setShareType(4)
        sp.setImageUrl(shopBean.thumb)

        sp.setUrl("http://mall.example/" + UrlUtils.shareUrl + shopBean.id)

        val weChat = ShareSDK.getPlatform(Wechat.NAME)
        weChat.share(sp)
    }


    /**
     * Same parameters as the WeChat share, sent to WechatMoments instead.
     */
    private fun showWechatQuanShare() {
        val sp = Platform.ShareParams()


        sp.setTitle(shopBean.name)
        sp.setText(shopBean.summary)

        sp.setShareType(4)
        sp.setImageUrl(shopBean.thumb)
        sp.setUrl("http://mall.example/" + UrlUtils.shareUrl + shopBean.id)
        val weChat = ShareSDK.getPlatform(WechatMoments.NAME)
        weChat.share(sp)
    }


    /**
     * Shares to QQ through OnekeyShare. When the thumbnail is empty, the fixed placeholder string
     * is used as the image. The customize callback re-applies the same title, URL, quote, image
     * and text to the outgoing parameters, and the result callbacks do nothing.
     */
    private fun showQQShare() {
        val oks = OnekeyShare()

        val image =
            if (TextUtils.isEmpty(shopBean.thumb)) "分享图片的有效地址" else shopBean.thumb
        val shareUrl = "http://mall.example/" + UrlUtils.shareUrl + shopBean.id


        val title: String = shopBean.name
        val text = shopBean.summary


        oks.setImageUrl(image)
        oks.setUrl(shareUrl)
        oks.setText(text)
        oks.setTitle(title)
        oks.setPlatform(QQ.NAME)
        oks.isDisappearShareToast = true

        oks.shareContentCustomizeCallback =
            ShareContentCustomizeCallback { platform, paramsToShare ->
                paramsToShare.title = title
                paramsToShare.setUrl(shareUrl)
                paramsToShare.setTitleUrl(shareUrl)
                paramsToShare.setQuote(title)
                paramsToShare.setImageUrl(image)
                paramsToShare.setText(text)

            }

        oks.setCallback(object : PlatformActionListener {
            override fun onComplete(platform: Platform, i: Int, hashMap: HashMap<String, Any>) {
            }

            override fun onError(platform: Platform, i: Int, throwable: Throwable) {
            }

            override fun onCancel(platform: Platform, i: Int) {
            }
        })
        // 启动分享GUI
        oks.show(getMContext())
    }


    /**
     * Attaches the popup's result handler. type "1" adds the choice to the cart and type "2" opens
     * checkout, and in both cases tv_spec first shows "lableStart/lableEnd".
     */
    fun callBack() {
        selectSpecPop?.setCallInterface(object : SelectSpecPopWindow.CommodityCallBack {
            override fun callInterface(
                lableStart: String,
                lableEnd: String,
                item_spec: String,
                typeAll: String,
                lableAll: String,
                num: Int,
                type: String
            ) {
                tv_spec.text = "$lableStart/$lableEnd"
                // For example, typeAll "A" with lableAll "B" sends the spec "A B", while lableAll
                // ":" sends "A" alone.
                when (type) {
                    "1" -> {

                        if (lableAll == ":") {
                            // The cart request is sent only when both the id and the thumb are
                            // non-null; otherwise nothing happens.
                            shopBean.id?.let { it1 ->
                                shopBean.thumb?.let { it2 ->
                                    mPresenter.addCartShop(
                                        it1,
                                        item_spec,
                                        typeAll,
                                        thumb = it2,
                                        num.toString(),
                                        ""
                                    )
                                }
                            }
                        } else {
                            shopBean.id?.let { it1 ->
                                shopBean.thumb?.let { it2 ->
                                    mPresenter.addCartShop(
                                        it1,
                                        item_spec,
                                        "$typeAll $lableAll",
                                        thumb = it2,
                                        num.toString(),
                                        ""
                                    )
                                }
                            }
                        }
                    }
                    "2" -> {
                        val intent = Intent(getMContext(), ConfirmationOrderActivity::class.java)
                        intent.putExtra("number", num.toString())
                        intent.putExtra("item_spec", item_spec)
                        // Checkout joins typeAll and lableAll with a space, or sends typeAll
                        // alone when lableAll is ":", as the cart path does.
                        intent.putExtra("spec", if (lableAll == ":") typeAll else "$typeAll $lableAll")
                        intent.putExtra("thumb", shopBean.thumb)
                        intent.putExtra("item_id", shopBean.id)
                        intent.putExtra("store_id", storeId)
                        if (!StringUtils.isEmpty(groupBuy)) {
                            intent.putExtra("qytg", shopBean.reverse_num)
                        }
                        intent.putExtra("type", "普通结算")
                        startActivity(intent)

                        // The checkout path closes the popup here, while the cart path closes it
                        // in onAddShopCartSuccess.
                        selectSpecPop!!.dismiss()
                    }
                }


            }
        })

    }


    /**
     * Closes the spec popup if it is open and posts "UPDATE_SHOP_CART" so that cart views can
     * refresh.
     */
    override fun onAddShopCartSuccess(info: String) {
        selectSpecPop?.dismiss()
        showToast(info)
        val eventCustom = EventCustom()
        eventCustom.tag = "UPDATE_SHOP_CART"
        EventBus.getDefault().post(eventCustom)
    }


    override fun onResume() {

        super.onResume()
    }

    /**
     * Applies ImmersionBar's default settings to this fragment.
     */
    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }


}
