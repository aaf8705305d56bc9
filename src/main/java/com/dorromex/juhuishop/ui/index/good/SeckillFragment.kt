/*
 * Shows one flash-sale item: it asks the presenter for the item using the id and seckill_id from
 * the fragment arguments, then fills the views in onSkillItemInfoSuccess and starts a countdown
 * that ticks once per second. When the countdown reaches zero, the item is fetched again. The
 * select, cart and buy buttons all pass the same gate (show is 1 and stock is above zero). They
 * then either open the spec popup, whose callback leads to checkout or to the cart, or act
 * directly with quantity 1 and no spec. Adding to the cart takes two calls: spike first, then
 * addCartShop from onSpikeSuccess, using spec values cached in fields.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView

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
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.dongdongshop.ui.home.commodity.evaluate.SeckillComAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.mine.browse.LabelSkillAdapter
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.PopWindow.SelectSeckillPopWindow
import com.dorromex.juhuishop.widget.ShareDialog
import com.lxj.xpopup.XPopup
import com.meiqia.meiqiasdk.util.MQIntentBuilder
import com.youth.banner.Banner
import com.youth.banner.BannerConfig
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

import kotlinx.android.synthetic.main.fragment_seckill.*

import org.simple.eventbus.EventBus

class SeckillFragment : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View {
    /**
     * Chooses the branch in onSpikeSuccess: true means the cached popup values (lableAllValue,
     * item_specValue, typeAllValue, numValue) build the cart entry; false means no spec and
     * quantity 1.
     */
    var isHaveSpec = false
    /**
     * 1 means the item is a favourite and 0 means it is not; the llFav click sends "2" or "1" from
     * this value, and any other value makes that click do nothing.
     */
    var is_fav: Int = 0
    lateinit var labelAdapter: LabelSkillAdapter
    var lableAllValue = ""
    var item_specValue = ""
    var typeAllValue = ""
    /**
     * Quantity picked in the popup, held until onSpikeSuccess sends it to addCartShop.
     */
    var numValue = 0
    lateinit var seckillComAdapter:SeckillComAdapter
    var selectSeckllPop:SelectSeckillPopWindow?=null
    /**
     * Assigned only in onSkillItemInfoSuccess. Reading it earlier throws, so the share actions and
     * spec checks need the item response first.
     */
    lateinit var shopBean:SkillItemInfoBean
    /**
     * Starts at 0, so the stock > 0 gate on the buy buttons blocks them until the item response
     * sets a real value.
     */
    var stock = 0
    /**
     * Seconds left in the countdown, taken from remain_etime and lowered by one on each tick.
     */
    var time: Long = 0
    var storeId = ""
    var id = ""
    var ac_id = ""
    var thumb = ""
    var price = ""
    var seckill_id = ""
    /**
     * 1 means the sale is running (countdown to end) and 0 means it has not started. The buy
     * buttons act only when it is 1.
     */
    var show = 1
    var list = arrayListOf<String>()
    var images = arrayListOf<String>()
    /**
     * Spec rows passed to the popup; an empty list makes the buttons take the no-spec path.
     */
    var data = arrayListOf<SkillItemInfoBean.ItemSpseBean>()
    internal var handler = Handler()
    /**
     * Each run lowers time by one. While time stays above zero, it writes the hour, minute and
     * second strings and posts itself again after 1000 ms. Otherwise it hands off to handlerStop.
     * For example, time 1 drops to 0, so no further tick is posted and message 1 is sent.
     */
    internal var update_thread: Runnable = object : Runnable {
        override fun run() {
            time--
            if (time > 0) { //当剩余时间大于0的话.
                var hour= formatLongToTimeStr(time)
                var minner=formatLongToTimeStr1(time)
                var seconds=formatLongToTimeSt2(time)
                // requireView throws when the fragment has no view, so a tick that lands after the
                // view is gone is caught and ignored, but the next tick is still posted.
                try {
                    ( requireView().findViewById(R.id.tv_hour) as TextView).text=hour
                    ( requireView().findViewById(R.id.tv_minute) as TextView).text=minner
                    (requireView().findViewById(R.id.tv_second) as TextView).text=seconds
                }catch (e:Exception){

                }
                handler.postDelayed(this, 1000)
            } else {
                //倒计时结束
                val m = Message()
                m.what = 1
                handlerStop.sendMessage(m);
            }
        }
    }

    /**
     * Ends the countdown: it shows 00:00:00, removes any pending tick, marks the sale as running
     * and fetches the item again. The new response then restarts the countdown from its own
     * remain_etime.
     */
    internal val handlerStop: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            val what = msg.what
            if (what == 1) {//停止倒计时
                time = 0;
                (requireView().findViewById(R.id.tv_hour) as TextView).text="00"
                (requireView().findViewById(R.id.tv_minute) as TextView).text="00"
                (requireView().findViewById(R.id.tv_second) as TextView).text="00"
                handler.removeCallbacks(update_thread)
                show=1
                // seckill_id may have been rewritten by onSpikeSuccess by this point, so the
                // refetch uses that latest value.
                mPresenter.getSkillItemInfo(id,seckill_id)
            }
            super.handleMessage(msg)
        }
    }
    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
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

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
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

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }

    /**
     * type "1" marks the item as a favourite and "2" clears it. Any other type only shows the
     * toast and leaves is_fav and the icon unchanged.
     */
    override fun onFavItemSuccess(info: String, type: String) {
        showToast(info)
        when(type){
            "1"->{
                requireView().findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.commodity_bott_icon_collect_s)
                is_fav=1
            }
            "2"->{
                is_fav=0
                requireView().findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.commodity_bott_icon_collect_n)
            }
        }
    }

    /**
     * Each call builds a new presenter and attaches this view to it before returning it.
     */
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val presenter = GoodDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context {
        return getMContext()
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }
    override fun getLayoutRes(): Int {
        return R.layout.fragment_seckill
    }

    /**
     * arguments!! throws if the fragment was created without arguments. The "id" and "seckill_id"
     * keys must be set by the caller.
     */
    override fun processLogic() {
        val settings = requireView().findViewById<WebView>(R.id.webView).getSettings()
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        val bundle = arguments!!
        id = bundle.getString("id")
        seckill_id = bundle.getString("seckill_id")
        // The request is sent before labelAdapter is assigned below. onSkillItemInfoSuccess calls
        // labelAdapter.setNewData, so the response must arrive after this method returns.
        mPresenter.getSkillItemInfo(id,seckill_id)
        requireView().findViewById<RecyclerView>(R.id.recycler_label_view).layoutManager = GridLayoutManager(mContext, 3)
        labelAdapter = LabelSkillAdapter()
        labelAdapter.bindToRecyclerView(requireView().findViewById(R.id.recycler_label_view) as RecyclerView)
        // Position i indexes shopBean.article, the same list given to labelAdapter in
        // onSkillItemInfoSuccess. The article link is articleInfo followed by the article id.
        labelAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val intent = Intent(mContext, ArticleActivity::class.java)
                intent.putExtra("title", shopBean.article!![i].title);
                intent.putExtra("link", UrlUtils.articleInfo + shopBean.article!![i].id)
                mContext.startActivity(intent)
            }
        }
    }
    /**
     * Splits a count of seconds and returns the hour part, padded to two digits. For example, 3725
     * s gives 62 min 5 s, then 1 h 2 min, so it returns "01". Hours are not capped, so 360000 s
     * returns "100".
     */
    fun formatLongToTimeStr(l: Long): String {
        var hour = 0
        var minute = 0
        var second = 0
        second = l.toInt()
        if (second >= 60) {
            minute = second / 60         //取整
            second = second % 60         //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        var strtime=hour.toString()
        if (strtime.length==1){
            strtime="0"+hour.toString()
        }
        return strtime
    }
    /**
     * Same split as formatLongToTimeStr, but returns the minute part. For example, 3725 s returns
     * "02", and 59 s returns "00" because the minute stays 0.
     */
    fun formatLongToTimeStr1(l: Long): String {
        var hour = 0
        var minute = 0
        var second = 0
        second = l.toInt()
        if (second >= 60) {
            minute = second / 60         //取整
            second = second % 60         //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        var strtime=minute.toString()
        if (strtime.length==1){
            strtime="0"+minute.toString()
        }
        return strtime
    }
    /**
     * Same split again, returning the seconds part. For example, 3725 s returns "05", and 60 s
     * returns "00".
     */
    fun formatLongToTimeSt2(l: Long): String {
        var hour = 0
        var minute = 0
        var second = 0
        second = l.toInt()
        if (second >= 60) {
            minute = second / 60         //取整
            second = second % 60         //取余
        }
        if (minute >= 60) {
            hour = minute / 60
            minute = minute % 60
        }
        var strtime=second.toString()
        if (strtime.length==1){
            strtime="0"+second.toString()
        }
        return strtime
    }
    /**
     * Stores the item in shopBean and fills every view from it. It then sets the fields that the
     * click handlers read (stock, storeId, price, thumb, data, show, is_fav) and starts the
     * countdown when time is above zero.
     */
    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        shopBean=bean;
        (requireView().findViewById(R.id.tv_name) as TextView).text=bean.name
        // An empty stock string counts as 0, which makes every buy button show the stock toast.
        if (!StringUtils.isEmpty(bean.stock)){
            stock=bean.stock!!.toInt()
        }else{
            stock=0
        }
        (requireView().findViewById(R.id.tv_stock) as TextView).text="库存："+stock+"件"
        (requireView().findViewById(R.id.tv_buynum) as TextView).text="月销："+bean.buynum+"件"
        (requireView().findViewById(R.id.tv_comment_total) as TextView).text="评价("+bean.comment_total+")"
        (requireView().findViewById(R.id.tv_seckill_price) as TextView).text=bean.skill_price
        (requireView().findViewById(R.id.tv_original_price) as TextView).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中间横线
        (requireView().findViewById(R.id.tv_original_price) as TextView).text="¥ "+bean.price
        storeId = bean.store_id!!;
        // remain_etime is a count of seconds. The first tick is posted 1000 ms later, so the
        // display first changes one second after the response.
        time = bean.remain_etime.toLong();
        if (time > 0) {
            handler.postDelayed(update_thread, 1000)
        }
        // images is cleared before refilling so that a refetch does not append duplicates. The
        // banner and the full-screen preview both read this same list, so banner index i maps to
        // images[i].
        images.clear()
        for (i in bean.images!!.indices){
            images.add(bean.images!![i].path!!)
        }
        show = bean.show
        // show 1 labels the countdown as time until the end, and 0 as time until the start. Other
        // values leave the label unchanged.
        if (show == 1) {
            (requireView().findViewById(R.id.tv_state) as TextView).text = "距结束还剩"
        } else if (show == 0) {
            (requireView().findViewById(R.id.tv_state) as TextView).text = "距开始还剩"
        }
        requireView().findViewById<Banner>(R.id.banner_shop).setDelayTime(3000).setBannerStyle(BannerConfig.NUM_INDICATOR)
                .setImageLoader(object : ImageLoader() {
                    override fun displayImage(context: Context,
                                              path: Any,
                                              imageView: ImageView) {
                        com.dorromex.juhuishop.util.ImageLoader.loadImage(context, imageView, path as String)
                    }
                }).setOnBannerListener(object : OnBannerListener {

                    override fun OnBannerClick(i: Int) {

                        ImagePreview.getInstance()
                                .setContext(getMContext())

                                .setIndex(i)

                                //设置图片地址List
                                .setImageList(images)

                                //是否开启下滑关闭
                                .setEnableDragClose(true)
                                .setShowDownButton(false)

                                //开启预览
                                .start()
                    }
                }).setImages(images).start()
        // is_fav!! throws if the response has no is_fav. The icon and is_fav must stay in step,
        // because the llFav click picks "1" or "2" from is_fav.
        is_fav=bean.is_fav!!
        if (bean.is_fav==1){
            requireView().findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.commodity_bott_icon_collect_s) }
        else{
            requireView().findViewById<ImageView>(R.id.iv_fav).setImageResource(R.mipmap.commodity_bott_icon_collect_n)
        }
        // Posts the intro text on EventBus with tag "intro" for any subscriber, while this
        // fragment's WebView loads the intro page for the item id.
        EventBus.getDefault().post(EventCustom(bean.intro!!,"intro"))
        requireView().findViewById<WebView>(R.id.webView).loadUrl(UrlUtils.intro+id)
        data = bean.item_spse as ArrayList<SkillItemInfoBean.ItemSpseBean>
        price=""+bean.price
        thumb=""+bean.thumb
        // The comment list is set up only when there are comments. Focus is removed from the list,
        // and it is made not focusable.
        if (!StringUtils.isEmpty(bean.comment)){
            seckillComAdapter=SeckillComAdapter()
            seckillComAdapter.setNewData(bean.comment)
            (requireView().findViewById(R.id.recycler_seckill) as RecyclerView).layoutManager=LinearLayoutManager(mContext)
            (requireView().findViewById(R.id.recycler_seckill) as RecyclerView).adapter=seckillComAdapter
            (requireView().findViewById(R.id.recycler_seckill)as RecyclerView).clearFocus()
            (requireView().findViewById(R.id.recycler_seckill)as RecyclerView).setFocusable(false)
        }
        labelAdapter.setNewData(bean.article)
    }

    override fun setListener() {
        // Toggles the favourite: 0 sends "1" to add it and 1 sends "2" to remove it. The icon
        // changes only in onFavItemSuccess.
        llFav.setOnClickListener({
            when (is_fav) {
                0 -> {
                    mPresenter.favItem(id, "1")
                }
                1 -> {
                    mPresenter.favItem(id, "2")
                }
            }
        })
        // This button and lin_all_evaluate post the same "NOTICE" event and do nothing else here.
        lin_look_evaluate.setOnClickListener({
            val custom=EventCustom()
            custom.tag="NOTICE"
            EventBus.getDefault().post(custom)

        })
        lin_all_evaluate.setOnClickListener({
            val custom=EventCustom()
            custom.tag="NOTICE"
            EventBus.getDefault().post(custom)

        })
        // storeId stays empty until the item response has set it.
        lin_shop.setOnClickListener({
            val intent=Intent(mContext,DiscoverShopActivity::class.java)
            intent.putExtra("store_id",storeId)
            mContext.startActivity(intent)
        })
        // Check order: sale running, then stock, then spec data. Without a spec this button only
        // shows a toast, while lin_cart and lin_go_buy fall back to a quantity-1 action.
        lin_select.setOnClickListener({
            if (show == 1) {
                if (stock>0){
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb) && data.size > 0 && !StringUtils.isEmpty(shopBean.skill_spec)) {
                        // The popup is built once with the thumb, price, data and skill_spec
                        // values from that moment. Later item refreshes do not reach a popup that
                        // already exists.
                        if (selectSeckllPop == null) {
                            selectSeckllPop = SelectSeckillPopWindow(mContext,
                                    thumb, price, data, shopBean.skill_spec!!,shopBean.max_price,shopBean.min_price)
                        }
                        selectSeckllPop!!.showAtLocation(requireView().findViewById<View>(R.id.lin_root), Gravity.CENTER, 0, 0)
                        // Re-registers the popup callback on every opening. The callback decides
                        // between checkout and cart.
                        callBack()

                    } else {
                        showToast("暂无规格")
                    }
                }else{
                    showToast("库存不足")
                }
            }else{
                showToast("秒杀活动未开始")
            }
        })
        lin_cart.setOnClickListener({
                if (show == 1) {
                    if (stock>0){
                        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb) && data.size > 0 && !StringUtils.isEmpty(shopBean.skill_spec)) {
                            if (selectSeckllPop == null) {
                                selectSeckllPop = SelectSeckillPopWindow(mContext,
                                        thumb, price, data, shopBean.skill_spec!!,shopBean.max_price,shopBean.min_price)
                            }
                            selectSeckllPop!!.showAtLocation(requireView().findViewById<View>(R.id.lin_root), Gravity.CENTER, 0, 0)
                            callBack()
                        } else {
                            // No spec: clear isHaveSpec so that onSpikeSuccess adds quantity "1"
                            // with empty spec strings.
                            isHaveSpec = false
                            mPresenter.spike(id)
                        }
                    }else{
                        showToast("库存不足")
                    }
                }else{
                    showToast("秒杀活动未开始")
                }

        })
        lin_go_buy.setOnClickListener({
            if (show == 1) {
                if (stock>0){
                    if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(thumb) && data.size > 0 && !StringUtils.isEmpty(shopBean.skill_spec)) {
                        if (selectSeckllPop == null) {
                            selectSeckllPop = SelectSeckillPopWindow(mContext,
                                    thumb, price, data, shopBean.skill_spec!!,shopBean.max_price,shopBean.min_price)
                        }
                        selectSeckllPop!!.showAtLocation(requireView().findViewById<View>(R.id.lin_root), Gravity.CENTER, 0, 0)
                        callBack()
                    } else {
                        // No spec: go straight to checkout with quantity "1" and empty item_spec
                        // and spec. The extras match those sent from callBack for the spec path.
                        var intent = Intent(mContext, ConfirmationOrderActivity::class.java)
                        intent.putExtra("ac_id", ""+shopBean.ac_id)
                        intent.putExtra("parent_order_id", "")
                        intent.putExtra("number", "1")
                        intent.putExtra("item_spec", "")
                        intent.putExtra("spec", "")
                        intent.putExtra("thumb", shopBean.thumb)
                        intent.putExtra("item_id", shopBean.id)
                        intent.putExtra("store_id", storeId)
                        intent.putExtra("type", "拼团结算")
                        intent.putExtra("from", "秒杀结算")
                        startActivity(intent)
                    }
                }else{
                    showToast("库存不足")
                }
            }else{
                showToast("秒杀活动未开始")
            }
        })
        tv_coupon.setOnClickListener {
            var intent = Intent(mContext, CouponActivity::class.java)
            startActivity(intent)
        }
        ll_share.setOnClickListener({

            showShare()
        })
        // Support chat needs a logged-in user. nickname and mobile are force-unwrapped, so a user
        // info without them throws. An empty avatar is replaced with UrlUtils.defultHead.
        ll_msg.setOnClickListener({
            if (LoginUtils.isLogin()) {
                val info = LoginUtils.getUserInfo()
                var customizedInfo = HashMap<String, String>()
                customizedInfo.put("name", info!!.nickname!!)
                if (info.avatar.isNullOrEmpty()) {
                    customizedInfo.put("avatar", UrlUtils.defultHead)
                } else {
                    customizedInfo.put("avatar", info.avatar!!)
                }
                customizedInfo.put("mobile", info!!.mobile!!)
                val builder = MQIntentBuilder(mContext)
                builder.setClientInfo(customizedInfo)
                builder.setCustomizedId(info.id)
                val intent = builder.build()
                startActivity(intent)
            } else {
                showToast("当前未登录")
            }
        })
    }
    /**
     * Opens the share dialog through XPopup. Each of its three choices calls one of the share
     * methods below, and all of them read shopBean.
     */
    private fun showShare() {
        var shareDialog: ShareDialog
        shareDialog = ShareDialog(mContext, object : ShareDialog.ShareDialogDelegate {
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
        XPopup.Builder(mContext)
                .asCustom(shareDialog)
                .show()
    }
    /**
     * Shares the item to WeChat friends as a web page, using its name, summary and thumb, and a
     * link ending in UrlUtils.shareUrl plus the item id.
     */
    private fun showWechatShare(){
        val sp = Platform.ShareParams();
        sp.setTitle(shopBean.name);
        sp.setText(shopBean.summary);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(shopBean.thumb);
        sp.setUrl("http://shop.example/" + UrlUtils.shareUrl + shopBean.id);
        (ShareSDK.getPlatform(Wechat.NAME)).share(sp);

    }
    /**
     * Same parameters as showWechatShare, sent to WeChat Moments instead.
     */
    private fun showWechatQuanShare(){
        val sp = Platform.ShareParams();
        sp.setTitle(shopBean.name);
        sp.setText(shopBean.summary);
        sp.setShareType(Platform.SHARE_WEBPAGE);
        sp.setImageUrl(shopBean.thumb);
        sp.setUrl("http://shop.example/" + UrlUtils.shareUrl + shopBean.id);
        (ShareSDK.getPlatform(WechatMoments.NAME)).share(sp);
    }
    /**
     * Shares to QQ through OnekeyShare. When thumb is empty, a placeholder string takes its place
     * as the image.
     */
    private fun showQQShare(){
        val oks = OnekeyShare();
        val imageUrl: String
        if (TextUtils.isEmpty(shopBean.thumb)) {
            imageUrl = "分享图片的有效地址"

        } else {
            imageUrl = shopBean.thumb!!
        }
        val shareTitle = shopBean.name
        val shareContent = shopBean.summary
        val shareUrl = "http://shop.example/" + UrlUtils.shareUrl + shopBean.id
        oks.setImageUrl(imageUrl)
        oks.setUrl(shareUrl)
        oks.setText(shareContent)
        oks.setTitle(shareTitle)

        oks.setPlatform(QQ.NAME)
        oks.setDisappearShareToast(true);
        // Sets the same title, text, image and link again on the parameters for the chosen
        // platform, and also uses the link as the title link and the title as the quote.
        oks.setShareContentCustomizeCallback(ShareContentCustomizeCallback { platform, paramsToShare ->
            paramsToShare.setTitle(shareTitle)
            paramsToShare.setUrl(shareUrl)
            paramsToShare.setTitleUrl(shareUrl)
            paramsToShare.setQuote(shareTitle)
            paramsToShare.setImageUrl(imageUrl)
            paramsToShare.setText(shareContent)
        })
        // Complete, cancel and error results from the share are all ignored.
        oks.setCallback(object :PlatformActionListener{
            override fun onComplete(platform: Platform, action: Int, res: HashMap<String, Any>) {

            }

            override fun onCancel(platform: Platform, action: Int) {

            }

            override fun onError(platform: Platform, action: Int, throwable: Throwable) {

            }

        })
        oks.show(mContext);
    }
    /**
     * Sets the popup's result handler. The label pair is shown in tv_spec. type "1" caches the
     * choice and calls spike, and onSpikeSuccess later adds it to the cart. Any other type opens
     * checkout and closes the popup.
     */
    fun callBack(){
        selectSeckllPop?.setCallInterface(object :SelectSeckillPopWindow.CommodityCallBack{
            override fun callInterface(lableStart: String, lableEnd: String, item_spec: String, typeAll: String, lableAll: String, num: Int, type: String) {
                requireView().findViewById<TextView>(R.id.tv_spec).setText(lableStart + "/" + lableEnd)
                if ("1"==(type)) {
                    isHaveSpec = true
                    lableAllValue=lableAll
                    item_specValue=item_spec
                    typeAllValue=typeAll
                    numValue=num
                    mPresenter.spike(id)
                }else{
                    var intent = Intent(mContext, ConfirmationOrderActivity::class.java)
                    intent.putExtra("ac_id", ""+shopBean.ac_id)
                    intent.putExtra("parent_order_id", "")
                    intent.putExtra("number", num.toString())
                    intent.putExtra("item_spec", item_spec)
                    // The spec sent to checkout is `typeAll`, a space, then `lableAll`. For
                    // example "Red" and "XL" become "Red XL". When `lableAll` is ":" it is
                    // `typeAll` alone, as the cart path sends.
                    intent.putExtra("spec", if (":".equals(lableAll)) typeAll else typeAll + " " + lableAll)
                    intent.putExtra("thumb", shopBean.thumb)
                    intent.putExtra("item_id", shopBean.id)
                    intent.putExtra("store_id", storeId)
                    intent.putExtra("type", "拼团结算")
                    intent.putExtra("from", "秒杀结算")
                    startActivity(intent)
                    selectSeckllPop!!.dismiss()
                }
            }
        })

    }
    /**
     * Second step of adding to the cart. is_skill 1 makes seckill_id the returned ac_id, and
     * anything else clears it. That value goes to addCartShop and is also used by the countdown
     * refetch in handlerStop.
     */
    override fun onSpikeSuccess(bean: SpikeBean) {
        if (1==bean.is_skill){
            seckill_id=""+bean.ac_id
        }else{
            seckill_id=""
        }
        if (isHaveSpec){
            // Builds the same spec string that callBack sends to checkout. If shopBean has no id
            // or thumb, the let chain skips addCartShop without any message.
            if (":".equals(lableAllValue)){
                shopBean.id?.let { itemId ->
                    shopBean.thumb?.let { itemThumb ->
                        mPresenter.addCartShop(itemId,item_specValue,typeAllValue,itemThumb,""+numValue,seckill_id)
                    }
                }
            }else{
                shopBean.id?.let { itemId ->
                    shopBean.thumb?.let { itemThumb ->
                        mPresenter.addCartShop(itemId,item_specValue,typeAllValue+" "+lableAllValue,itemThumb,""+numValue,seckill_id)
                    }
                }
            }
        }else{
            // No-spec path: quantity "1", empty spec strings, and the thumb field copied from the
            // response, not shopBean.thumb.
            mPresenter.addCartShop(shopBean.id!!,"","",thumb,"1",seckill_id)

        }

    }

    /**
     * Closes the popup if it is open and posts "UPDATE_SHOP_CART" so that subscribers can refresh
     * the cart.
     */
    override fun onAddShopCartSuccess(info: String) {
        selectSeckllPop?.dismiss()
        showToast(info)
        var custom=EventCustom()
        custom.tag= "UPDATE_SHOP_CART"
        EventBus.getDefault().post(custom)
    }

    override fun onResume() {
        super.onResume()
    }
    /**
     * Removes the pending countdown tick so it does not keep reposting itself after the fragment
     * is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (handler!=null) {//移除倒计时任务
            handler.removeCallbacks(update_thread)
        }
    }
    override fun initAll() {

    }
    /**
     * Returning true turns on the immersion bar for this fragment. setImmersionBar below applies
     * ImmersionBar with default settings.
     */
    override fun useImmersionBar(): Boolean {
        return true
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init();
    }

    override fun loadData(isRefresh: Boolean) {

    }
}
