/*
 * Drives the shop's home screen: it wires the layout's views, asks the presenter for each home
 * section, and fills those views when the matching on…Success callback arrives. loadData sends
 * every section request. Pull-to-refresh resets the recommendation page p to 1 and calls it again,
 * while load-more only advances p. Click handlers read state the callbacks leave behind, such as
 * navList, recommendBeanList, searchInfo and the tile titles, so a click before its data arrives
 * sees empty lists or layout defaults. The flash-sale countdown runs on handler, ticking timer
 * down once a second and asking for the sale again when it ends.
 */
package com.dorromex.juhuishop.ui.index

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.graphics.Outline
import android.graphics.Paint
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.classify.twoclassify.TwoClassifyActivity
import com.dorromex.juhuishop.ui.index.brand.BrandActivity
import com.dorromex.juhuishop.ui.index.dayspecialofferitem.DaySpecialOfferItemActivity
import com.dorromex.juhuishop.ui.index.good.ArticleActivity
import com.dorromex.juhuishop.ui.index.good.CouponActivity
import com.dorromex.juhuishop.ui.index.prepaidrefill.PrepaidRefillActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.goodItem.GoodItemActivity
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.index.newItem.NewItemActivity
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.index.sign.SignActivity
import com.dorromex.juhuishop.ui.index.team.HotTeamActivity
import com.dorromex.juhuishop.ui.index.todaykill.TodayKillActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.voucher.VoucherActivity
import com.dorromex.juhuishop.ui.other.GlideImageLoader
import com.dorromex.juhuishop.ui.other.scanner.CaptureActivity
import com.dorromex.juhuishop.ui.other.scanner.ErCodeBean
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.VerticalTextview
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.tbruyelle.rxpermissions2.RxPermissions
import com.youth.banner.Banner
import com.youth.banner.listener.OnBannerListener
import org.simple.eventbus.EventBus
import java.util.ArrayList

class IndexFragment : BaseLazyFragment<IndexContract.Present>(), IndexContract.View {

    internal var b = false
    lateinit var adapter: NavAdapter
    lateinit var recommendAdapter: RecommendAdapter
    lateinit var backImageAdapter: BackImageAdapter
    lateinit var skillAdapter: SkillAdapter
    lateinit var joinAdapter: JoinAdapter
    /**
     * Seconds left in the running flash sale. onSekillSuccess sets it from remain_etime,
     * update_thread decrements it, and onDestroy zeroes it.
     */
    var timer: Long = 0
    var countDownTimer: CountDownTimer? = null
    /**
     * Main-thread handler that runs update_thread once a second. It is also the object whose
     * pending callbacks get removed to stop the countdown.
     */
    internal var handler: Handler = Handler()
    /**
     * Countdown tick. It decrements first and then shows the new value, so the first tick, one
     * second after start, already shows remain_etime - 1. Example with remain_etime = 2: the ticks
     * show 00:00:01, then 00:00:00, and the third tick reaches -1 and hands off to handlerStop.
     * Each tick that stays at zero or above re-posts itself, so exactly one chain runs as long as
     * every start first removes the old callback.
     */
    internal var update_thread: Runnable = object : Runnable {
        override fun run() {
            timer--
            if (timer >= 0) {
                val str = formatLongToTimeStr(timer)
                val tv_time = requireView()!!.findViewById(R.id.tv_time) as TextView
                tv_time.text = str
                handler.postDelayed(this, 1000)
            } else {
                val msg = Message()
                msg.what = 1
                handlerStop.sendMessage(msg)
            }
        }
    }
    /**
     * Receives the end-of-countdown message with what = 1. It pins the clock at 00:00:00, drops
     * any queued tick, and requests the sale again through sekill. The reply goes back through
     * onSekillSuccess and can start a fresh countdown.
     */
    internal val handlerStop = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == 1) {
                val tv_time = requireView()!!.findViewById(R.id.tv_time) as TextView
                tv_time.text = "00:00:00"

                handler.removeCallbacks(update_thread)
                getMPresenter().sekill()
            }
            super.handleMessage(msg)
        }
    }

    //秒数格式化为 时:分:秒
    fun formatLongToTimeStr(l: Long): String {
        var second = l.toInt()
        var hour = 0
        var minute = 0
        if (second >= 60) {
            minute = second / 60
            second %= 60
        }
        if (minute >= 60) {
            hour = minute / 60
            minute %= 60
        }
        val strHour = if ("$hour".length == 1) "0$hour" else "$hour"
        val strMinute = if ("$minute".length == 1) "0$minute" else "$minute"
        val strSecond = if ("$second".length == 1) "0$second" else "$second"
        return "$strHour:$strMinute:$strSecond"
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_index
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Runs once on setup. The strike-through covers all six mprice views, which are shared by the
     * flash-sale slots 1–3 and the group slots 4–6.
     */
    override fun initAll() {
        // Marks the six original-price views with strike-through. The flag is added to the other
        // paint flags on these views, which are kept.
        val tv_mprice1 = requireView()!!.findViewById(R.id.tv_mprice1) as TextView
        val textPaint1 = tv_mprice1.paint
        //中划线
        textPaint1.flags = textPaint1.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val tv_mprice2 = requireView()!!.findViewById(R.id.tv_mprice2) as TextView
        val textPaint2 = tv_mprice2.paint
        //中划线
        textPaint2.flags = textPaint2.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val tv_mprice3 = requireView()!!.findViewById(R.id.tv_mprice3) as TextView
        val textPaint3 = tv_mprice3.paint
        //中划线
        textPaint3.flags = textPaint3.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val tv_mprice4 = requireView()!!.findViewById(R.id.tv_mprice4) as TextView
        val textPaint4 = tv_mprice4.paint
        //中划线
        textPaint4.flags = textPaint4.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val tv_mprice5 = requireView()!!.findViewById(R.id.tv_mprice5) as TextView
        val textPaint5 = tv_mprice5.paint
        //中划线
        textPaint5.flags = textPaint5.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
        val tv_mprice6 = requireView()!!.findViewById(R.id.tv_mprice6) as TextView
        val textPaint6 = tv_mprice6.paint
        //中划线
        textPaint6.flags = textPaint6.flags or Paint.STRIKE_THRU_TEXT_FLAG //中划线
    }


    override fun onEmpty() {

    }


    override fun onError() {

    }

    /**
     * Sends one request for each home section: search hint, banner, nav grid, ad image,
     * recommendations for page p, the four back-image tiles, flash sale, group buys and the ticker
     * messages. Each reply arrives in its own on…Success callback, in no order set here.
     */
    override fun loadData(pullToRefresh: Boolean) {
        getMPresenter().indexSearch()
        getMPresenter().adChangeBanner()
        getMPresenter().navList()
        getMPresenter().indexAd()
        getMPresenter().indexRecommendItem(p)
        getMPresenter().backImage()
        getMPresenter().sekill()
        getMPresenter().join()
        getMPresenter().message_list()
    }

    override fun setListener() {
        val ll_search = requireView()!!.findViewById(R.id.ll_search) as LinearLayout
        // Opens search with an empty store_id and the hint text that onIndexSearchSuccess saved.
        // Before that reply arrives, searchInfo is still "".
        ll_search.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra("store_id", "")
            intent.putExtra("searchInfo", searchInfo)
            startActivity(intent)
        })

        val iv_message = requireView()!!.findViewById(R.id.iv_message) as ImageView
        // Messages need a login. Without one, the user sees a toast, the WeChat login screen
        // starts with jumptype "main", and the host activity finishes.
        iv_message.setOnClickListener(View.OnClickListener {
            if (LoginUtils.isLogin()) {
                //已登录
                val intent = Intent(mContext, MessageActivity::class.java)
                startActivity(intent)
            } else {
                //未登录
                showToast("当前未登录")
                val intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        })

        val ll_backImage_1 = requireView()!!.findViewById(R.id.ll_backImage_1) as LinearLayout
        // The four tiles pass their own current title text as "title". Those titles are written by
        // onBackImageSuccess, and tile 1 holds list entry 2, so a click before that reply sends
        // the layout's default text.
        ll_backImage_1.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, GoodItemActivity::class.java)
            val tv_title_1 = requireView()!!.findViewById(R.id.tv_title_1) as TextView
            intent.putExtra("title", tv_title_1.text.toString())

            startActivity(intent)
        })
        val ll_backImage_2 = requireView()!!.findViewById(R.id.ll_backImage_2) as LinearLayout
        ll_backImage_2.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, NewItemActivity::class.java)
            val tv_title_1 = requireView()!!.findViewById(R.id.tv_title_2) as TextView
            intent.putExtra("title", tv_title_1.text.toString())
            startActivity(intent)
        })
        val ll_backImage_3 = requireView()!!.findViewById(R.id.ll_backImage_3) as LinearLayout
        ll_backImage_3.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, DaySpecialOfferItemActivity::class.java)
            val tv_title_1 = requireView()!!.findViewById(R.id.tv_title_3) as TextView
            intent.putExtra("title", tv_title_1.text.toString())
            startActivity(intent)
        })
        val ll_backImage_4 = requireView()!!.findViewById(R.id.ll_backImage_4) as LinearLayout
        ll_backImage_4.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, BrandActivity::class.java)
            val tv_title_1 = requireView()!!.findViewById(R.id.tv_title_4) as TextView
            intent.putExtra("title", tv_title_1.text.toString())
            startActivity(intent)
        })

        val iv_sign = requireView()!!.findViewById(R.id.iv_sign) as ImageView
        // Each of the plain navigation entries below starts its screen with no extras.
        iv_sign.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, SignActivity::class.java)
            startActivity(intent)
        })


        val ll_skill = requireView()!!.findViewById(R.id.ll_skill) as LinearLayout
        // ll_skill and ll_team become enabled or disabled in onSekillSuccess and onJoinSuccess.
        // While a view is disabled, its click does not start the screen.
        ll_skill.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, TodayKillActivity::class.java)
            startActivity(intent)
        })

        val ll_team = requireView()!!.findViewById(R.id.ll_team) as LinearLayout
        ll_team.setOnClickListener(View.OnClickListener {
            val intent = Intent(mContext, HotTeamActivity::class.java)
            startActivity(intent)
        })

        val lin_info = requireView()!!.findViewById(R.id.lin_info) as LinearLayout
        lin_info.setOnClickListener(View.OnClickListener { })
        //扫描二维码
        val im_sweep = requireView()!!.findViewById(R.id.im_sweep) as ImageView
        // Scan type 1 goes through the permission request and on to CaptureActivity as the
        // "scanType" extra.
        im_sweep.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                initPermission(1)
            }
        })

    }

    /**
     * Request code shared by startActivityForResult in initPermission and the check in
     * onActivityResult.
     */
    val REQUEST_CODE = 11

    //获取摄像机权限
    fun initPermission(scanType: Int) {
        val perms = arrayOf<String>(
                Manifest.permission.CAMERA
        )
        val rxPerMission = RxPermissions(this)
        rxPerMission.request(*perms)
                .subscribe({ o ->
                    if (o) {
                        val intent = Intent(activity, CaptureActivity::class.java)
                        intent.putExtra("scanType", scanType)
                        startActivityForResult(intent, REQUEST_CODE)
                    } else {
                        ToastUtils.showShort("权限被禁止，无法使用")
                    }
                }
                        /* onNext*/)
    }

    /**
     * Handles only results tagged with REQUEST_CODE. If there is no Intent or no extras, it
     * returns without feedback. result_type 1 carries the scanned text in result_string,
     * result_type 2 means decoding failed, and any other result_type is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) {
            if (data == null)
                return
            val bundle = data!!.extras
            if (bundle == null) {
                return
            }
            if (bundle!!.getInt("result_type") == 1) {
                val result_str = bundle!!.getString("result_string")
                Log.i(">>>数据2",result_str+"和"+StringUtils.md5Decode32("示例小店"))
                // The scan is redeemed through sweep only when the text equals what
                // StringUtils.md5Decode32 returns for the fixed shop-name literal. Any other text
                // shows an invalid-code toast.
                if (result_str == StringUtils.md5Decode32("示例小店")){
                    getMPresenter().sweep()
                }else {
                    ToastUtils.showShort("无效二维码")
                }
            } else if (bundle!!.getInt("result_type") == 2) {
                ToastUtils.showShort("解析二维码失败")
            }
        }
    }

    /**
     * Reply to sweep. Status 1 shows the prize dialog, and every other status shows the
     * already-claimed dialog. A null bean throws at the !!.
     */
    override fun onSweepSuccess(bean: ErCodeBean?) {
        if (1 == bean!!.status){
            //领取成功
            winnePrizeDialog()
        }else {
            haveGetDialog()
        }
    }

    /**
     * Refreshes the unread badge each time the screen resumes, but only for a logged-in user.
     * Logged-out users keep whatever the badge last showed.
     */
    override fun onResume() {
        super.onResume()
        if (LoginUtils.isLogin()) {
            getMPresenter().userInfo()
        }
    }
    /**
     * Hides the badge when noread_message is empty or "0". Any other value, such as "12", is shown
     * exactly as sent.
     */
    override fun onUserInfoSuccess(bean: UserInfoBean) {
        if (StringUtils.isEmpty(bean.noread_message) || "0" == bean.noread_message) {
            val tv_home_num = requireView()!!.findViewById(R.id.tv_home_num) as TextView
            tv_home_num.visibility = View.GONE
        } else {
            val tv_home_num = requireView()!!.findViewById(R.id.tv_home_num) as TextView
            tv_home_num.visibility = View.VISIBLE
            tv_home_num.text = bean.noread_message
        }
    }

    /**
     * Builds a one-button dialog from layout_tip. Its confirm button only dismisses it, and
     * tv_content is looked up but left with the layout's text.
     */
    fun winnePrizeDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_tip, null)
        builder.setView(view)
        val materialDialog = builder.create()
        val tv_content = view!!.findViewById(R.id.tv_content) as TextView
        val tv_confirm = view!!.findViewById(R.id.tv_confirm) as TextView
        tv_confirm.setOnClickListener {
            materialDialog.dismiss()
        }
        materialDialog.show()
    }

    /**
     * Same pattern as winnePrizeDialog, using layout_have_get.
     */
    fun haveGetDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_have_get, null)
        builder.setView(view)
        val materialDialog = builder.create()
        val tv_confirm = view!!.findViewById(R.id.tv_confirm) as TextView
        tv_confirm.setOnClickListener {
            materialDialog.dismiss()
        }
        materialDialog.show()
    }

    /**
     * Sets up the nav grid, the refresh listener and the recommendation grid. Both adapters are
     * bound here, before any success callback calls setNewData on them.
     */
    override fun processLogic() {
        val recycler_view = requireView()!!.findViewById(R.id.recycler_view) as RecyclerView
        // Five columns for the nav entries.
        recycler_view.layoutManager = GridLayoutManager(mContext, 5)
        adapter = NavAdapter()
        // Clicks are resolved against navList. onNavListSuccess hands that same list to the
        // adapter, so positions line up.
        adapter.setOnItemClickListener { adapter, view, position ->
            val bean = navList[position]
            // The "超市" title is matched before type. That entry posts an EventCustom tagged "DIS"
            // instead of starting an activity. Types 0 and 1 open TwoClassifyActivity, passing url
            // as cat_id; type 3 opens the phone top-up. Any other type does nothing.
            if ("超市" == navList[position].title) {
                var event = EventCustom()

                event.tag = "DIS"

                EventBus.getDefault().post(event)
            } else {
                when (bean.type) {
                    0 -> {
                        //跳转到二级分类
                        var intent = Intent(mContext, TwoClassifyActivity::class.java)
                        intent.putExtra("name", navList[position].title)
                        intent.putExtra("cat_id", navList[position].url)

                        startActivity(intent)
                    }
                    1 -> {
                        //跳转到二级分类
                        var intent = Intent(mContext, TwoClassifyActivity::class.java)
                        intent.putExtra("name", navList[position].title)
                        intent.putExtra("cat_id", navList[position].url)

                        startActivity(intent)
                    }
                    2 -> {
                        //跳转到优惠卷界面
                        var intent = Intent(mContext, CouponActivity::class.java)
                        startActivity(intent)
                    }
                    // Types not listed here, and entries with no match, do nothing on click.
                    3 -> startActivity(Intent(mContext, PrepaidRefillActivity::class.java))
                }
            }
        }
        adapter.bindToRecyclerView(recycler_view)
        val refresh_layout = requireView()!!.findViewById(R.id.refresh_layout) as SmartRefreshLayout
        // Load-more advances the page and fetches only recommendations. Refresh resets the page to
        // 1 and reloads every section, and onIndexRecommendItemSuccess then clears the old items
        // because p is 1.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                //加载更多
                p++
                getMPresenter().indexRecommendItem(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                //刷新
                p = 1
                loadData(true)
            }
        })

        val recommend_recycler_view = requireView()!!.findViewById(R.id.recommend_recycler_view) as RecyclerView
        // Two-column product grid with a spacing decoration built from 2 columns, 25 spacing and
        // the edge flag set to true.
        recommend_recycler_view.layoutManager = GridLayoutManager(mContext, 2)
        (requireView()!!.findViewById(R.id.recommend_recycler_view) as RecyclerView).addItemDecoration(GridSpacingItemDecoration(2, 25, true))

        recommendAdapter = RecommendAdapter()
        // Opens product detail with the id at the clicked position in recommendBeanList, the list
        // the adapter was given.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, GoodDetailActivity::class.java)
            intent.putExtra("id", recommendBeanList[position].id)
            startActivity(intent)
        }
        recommendAdapter.bindToRecyclerView(requireView()!!.findViewById(R.id.recommend_recycler_view) as RecyclerView)
    }

    /**
     * Hands back mContext, the context field the presenter and dialogs use.
     */
    override fun getContext(): Context {
        return mContext
    }

    /**
     * Section data kept between a success callback and later clicks: navList for nav taps,
     * recommendBeanList for product taps, and backImageBeanList for the four tiles.
     */
    var navList = ArrayList<NavBean>()
    var recommendBeanList = ArrayList<RecommendBean>()
    var backImageBeanList = ArrayList<BackImageBean>()
    /**
     * 1-based recommendation page, shared by loadData, the refresh listener and
     * onIndexRecommendItemSuccess.
     */
    var p = 1
    /**
     * Search hint text forwarded to SearchActivity. It stays "" until onIndexSearchSuccess runs.
     */
    var searchInfo = ""
    var bannerList = ArrayList<String>()
    var titleList = ArrayList<String>()
    /**
     * Holds the most recently opened external banner link.
     */
    var content_url: Uri? = null

    /**
     * Replaces navList with the server entries and appends one local "领券" entry of type 2. The
     * click handler opens the coupon screen for that entry. A null list throws at the !!.
     */
    override fun onNavListSuccess(list: List<NavBean>?) {
        navList.clear()
        navList.addAll(list!!)
        val bean = NavBean()
        bean.title = "个人护理"
        bean.icon = ""
        bean.id = ""
        bean.src = ""
        bean.type = 1
        bean.url = ""
        val bean2 = NavBean()
        bean2.title = "领券"
        bean2.icon = ""
        bean2.id = ""
        bean2.src = ""
        bean2.type = 2
        bean2.url = ""
        navList.add(bean2)
        adapter.setNewData(navList)
    }

    /**
     * 搜索框文本
     */
    override fun onIndexSearchSuccess(str: String?) {
        val etv_home = requireView()!!.findViewById(R.id.tv_search) as TextView
        etv_home!!.text = str!!
        searchInfo = str!!
    }

    /**
     * 轮播广告图
     */
    override fun onIndexSuccess(list: List<BannerBean>?) {
        bannerList.clear()
        for (bean in list!!) {
            bannerList.add(bean.src!!)
        }
        (requireView()!!.findViewById(R.id.banner) as Banner).setOutlineProvider(object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 30f)
            }
        })
        (requireView()!!.findViewById(R.id.banner) as Banner).setClipToOutline(true);
        (requireView()!!.findViewById(R.id.banner) as Banner).setImages(bannerList) //设置轮播的图片集合
                .setImageLoader(GlideImageLoader())
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        // item_type "2" opens product detail for item_id. "3" opens an article at
                        // UrlUtils.articleInfo followed by item_id. "1" opens link in a VIEW
                        // intent. Any other type does nothing.
                        if (list[position].item_type == "2") {
                            val intent = Intent(mContext, GoodDetailActivity::class.java)
                            intent.putExtra("id", list[position].item_id)
                            mContext.startActivity(intent)
                        } else if (list[position].item_type == "3") {
                            //文章详情
                            val intent = Intent(mContext, ArticleActivity::class.java)
                            intent.putExtra("title", list[position].title)
                            intent.putExtra("link", UrlUtils.articleInfo + list[position].item_id)
                            mContext.startActivity(intent)
                        } else if (list[position].item_type == "1") {
                            if (!list[position].link!!.contains("http")) {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                content_url = Uri.parse("http://www." + list[position].link)
                                intent.data = content_url
                                startActivity(intent)
                            } else {
                                val intent = Intent()
                                intent.action = "android.intent.action.VIEW"
                                content_url = Uri.parse(list[position].link)
                                intent.data = content_url
                                startActivity(intent)
                            }
                        }


                    }
                }).start()
    }

    /**
     * Fills the vertical ticker only when StringUtils.isEmpty says the list has content. Each
     * title gets " 戳>>" appended.
     */
    override fun onMessage_list(list: List<AdvertisementBean>?) {

        if (!StringUtils.isEmpty(list)) {
            titleList.clear()
            for (bean in list!!) {
                titleList.add("${bean.title} 戳>>")
            }

            // Any exception while setting up the ticker is swallowed. The ticker may then not
            // scroll, but the click listener below is still attached.
            try {
                (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).setTextList(titleList)
                (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).setText(15f, 0, R.color.cff333333)//设置属性
                (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).setTextStillTime(3000)//设置停留时长间隔
                (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).setAnimTime(1000)//设置进入和退出的时间间隔
                (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).startAutoScroll()
            } catch (e: Exception) {
            }


            (requireView()!!.findViewById(R.id.tv_advertise) as VerticalTextview).setOnItemClickListener (object : VerticalTextview.OnItemClickListener{
                // Every ticker item opens the message list, whatever position was tapped.
                override fun onItemClick(position: Int) {
                    var intent = Intent(mContext,MessageActivity::class.java)
                    startActivity(intent)
                }

            })
        }
    }

    /**
     * 首页广告
     */
    override fun onIndexAdSuccess(bean: AdBean?) {
        val iv_ad = requireView()!!.findViewById(R.id.iv_ad) as ImageView
        ImageLoader.loadImage(mContext, iv_ad, bean!!.src)
        iv_ad.setOnClickListener(View.OnClickListener {
            if (LoginUtils.isLogin()) {
                //已登录
                val intent = Intent(activity, VoucherActivity::class.java)
                startActivity(intent)
            } else {
                //未登录
                showToast("当前未登录")
                val intent = Intent(activity, WXLoginActivity::class.java)
                intent.putExtra("jumptype", "main")
                startActivity(intent)
                activity!!.finish()
            }
        })
    }

    /**
     * 今日特价商品
     */
    override fun onSekillSuccess(bean: SkillBean?) {
        val tv_chang = requireView()!!.findViewById(R.id.tv_chang) as TextView
        tv_chang.text = bean!!.rule
        if (bean.list == null || bean.list!!.isEmpty()) {
            //无今日秒杀
            val ll_skill = requireView()!!.findViewById(R.id.ll_skill) as LinearLayout
            ll_skill.setEnabled(false)
            val iv_image1 = requireView()!!.findViewById(R.id.iv_image1) as ImageView
            iv_image1.visibility = View.INVISIBLE
            val tv_price1 = requireView()!!.findViewById(R.id.tv_price1) as TextView
            tv_price1.visibility = View.INVISIBLE
            val tv_mprice1 = requireView()!!.findViewById(R.id.tv_mprice1) as TextView
            tv_mprice1.visibility = View.INVISIBLE
            val iv_image2 = requireView()!!.findViewById(R.id.iv_image2) as ImageView
            iv_image2.visibility = View.INVISIBLE
            val tv_price2 = requireView()!!.findViewById(R.id.tv_price2) as TextView
            tv_price2.visibility = View.INVISIBLE
            val tv_mprice2 = requireView()!!.findViewById(R.id.tv_mprice2) as TextView
            tv_mprice2.visibility = View.INVISIBLE
            val iv_image3 = requireView()!!.findViewById(R.id.iv_image3) as ImageView
            iv_image3.visibility = View.INVISIBLE
            val tv_price3 = requireView()!!.findViewById(R.id.tv_price3) as TextView
            tv_price3.visibility = View.INVISIBLE
            val tv_mprice3 = requireView()!!.findViewById(R.id.tv_mprice3) as TextView
            tv_mprice3.visibility = View.INVISIBLE

        } else {
            val ll_skill = requireView()!!.findViewById(R.id.ll_skill) as LinearLayout
            ll_skill.setEnabled(true)
            if (bean.list!!.size > 0 && bean.list!![0] != null) {

                val bean1 = bean.list!![0]
                val iv_image1 = requireView()!!.findViewById(R.id.iv_image1) as ImageView
                ImageLoader.loadImage(mContext, iv_image1, bean1.thumb)
                val tv_price4 = requireView()!!.findViewById(R.id.tv_price1) as TextView
                tv_price4.text = "¥" + bean1.price
                val tv_mprice4 = requireView()!!.findViewById(R.id.tv_mprice1) as TextView
                tv_mprice4.text = "¥" + bean1.mprice
                iv_image1.visibility = View.VISIBLE
                tv_price4.visibility = View.VISIBLE
                tv_mprice4.visibility = View.VISIBLE
            }
            if (bean.list!!.size > 1 && bean.list!![1] != null) {

                val bean2 = bean.list!![1]
                val iv_image2 = requireView()!!.findViewById(R.id.iv_image2) as ImageView
                ImageLoader.loadImage(mContext, iv_image2, bean2.thumb)
                val tv_price5 = requireView()!!.findViewById(R.id.tv_price2) as TextView
                tv_price5.text = "¥" + bean2.price
                val tv_mprice5 = requireView()!!.findViewById(R.id.tv_mprice2) as TextView
                tv_mprice5.text = "¥" + bean2.mprice
                iv_image2.visibility = View.VISIBLE
                tv_price5.visibility = View.VISIBLE
                tv_mprice5.visibility = View.VISIBLE
            }
            if (bean.list!!.size > 2 && bean.list!![2] != null) {

                val bean3 = bean.list!![2]
                val iv_image3 = requireView()!!.findViewById(R.id.iv_image3) as ImageView
                ImageLoader.loadImage(mContext, iv_image3, bean3.thumb)
                val tv_price6 = requireView()!!.findViewById(R.id.tv_price3) as TextView
                tv_price6.text = "¥" + bean3.price
                val tv_mprice6 = requireView()!!.findViewById(R.id.tv_mprice3) as TextView
                tv_mprice6.text = "¥" + bean3.mprice
                iv_image3.visibility = View.VISIBLE
                tv_price6.visibility = View.VISIBLE
                tv_mprice6.visibility = View.VISIBLE
            }
        }

        // show 0 shows a zero clock. show 1 restarts the countdown from remain_etime, removing any
        // queued tick first so two chains never run together. Any other value leaves the clock as
        // it is.
        when (bean.show) {
            //0.未开始1.开始
            0 -> {
                val tv_time = requireView()!!.findViewById(R.id.tv_time) as TextView
                tv_time.text = "00:00:00"
            }
            1 -> {
                handler.removeCallbacks(update_thread)
                timer = 0
                timer = bean.remain_etime
                handler.postDelayed(update_thread, 1000)
            }
        }


    }


    /**
     * Fills group-buy slots 4–6 from the first three entries, setting only images and prices and
     * never visibility. An empty list leaves ll_team and the slots untouched, and a null list
     * throws.
     */
    override fun onJoinSuccess(list: List<JoinBean>?) {
        if (!list!!.isEmpty()) {
            val ll_team = requireView()!!.findViewById(R.id.ll_team) as LinearLayout
            ll_team.setEnabled(true)
            if (list!!.size > 0 && list!![0] != null) {

                val bean4 = list!![0]
                val iv_image4 = requireView()!!.findViewById(R.id.iv_image4) as ImageView
                ImageLoader.loadImage(mContext, iv_image4, bean4.thumb)
                val tv_price6 = requireView()!!.findViewById(R.id.tv_price4) as TextView
                tv_price6.text = "¥" + bean4.price
                val tv_mprice6 = requireView()!!.findViewById(R.id.tv_mprice4) as TextView
                tv_mprice6.text = "¥" + bean4.mprice
            }

            if (list!!.size > 1 && list!![1] != null) {

                val bean5 = list!![1]
                val iv_image5 = requireView()!!.findViewById(R.id.iv_image5) as ImageView
                ImageLoader.loadImage(mContext, iv_image5, bean5.thumb)
                val tv_price7 = requireView()!!.findViewById(R.id.tv_price5) as TextView
                tv_price7.text = "¥" + bean5.price
                val tv_mprice7 = requireView()!!.findViewById(R.id.tv_mprice5) as TextView
                tv_mprice7.text = "¥" + bean5.mprice
            }

            if (list!!.size > 2 && list!![2] != null) {

                val bean6 = list!![2]
                val iv_image6 = requireView()!!.findViewById(R.id.iv_image6) as ImageView
                ImageLoader.loadImage(mContext, iv_image6, bean6.thumb)
                val tv_price8 = requireView()!!.findViewById(R.id.tv_price6) as TextView
                tv_price8.text = "¥" + bean6.price
                val tv_mprice8 = requireView()!!.findViewById(R.id.tv_mprice6) as TextView
                tv_mprice8.text = "¥" + bean6.mprice
            }

        }
    }

    /**
     * On page 1, the old items are cleared and the refresh indicator finishes. A page with fewer
     * than 10 items marks the end of the data. For example, page 3 returning 7 items stops further
     * load-more. The items are then appended and the full list is given to the adapter.
     */
    override fun onIndexRecommendItemSuccess(list: List<RecommendBean>?) {
        if (p == 1) {
            val refresh_layout = requireView()!!.findViewById(R.id.refresh_layout) as SmartRefreshLayout
            recommendBeanList.clear()
            refresh_layout.finishRefresh()
        }
        if (list!!.size < 10) {
            val refresh_layout = requireView()!!.findViewById(R.id.refresh_layout) as SmartRefreshLayout
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        recommendBeanList.addAll(list)
        recommendAdapter.setNewData(recommendBeanList)
        val refresh_layout = requireView()!!.findViewById(R.id.refresh_layout) as SmartRefreshLayout
        refresh_layout.finishLoadMore()

        // The grid is hidden while the list is empty.
        if (recommendBeanList.size > 0) {
            (requireView()!!.findViewById(R.id.recommend_recycler_view) as RecyclerView).visibility = View.VISIBLE
        } else {
            (requireView()!!.findViewById(R.id.recommend_recycler_view) as RecyclerView).visibility = View.GONE
        }

    }

    /**
     * Needs at least four entries, or the indexing throws. Entries map to tiles in reverse-ish
     * order: entry 2 goes to tile 1, entry 3 to tile 2, entry 1 to tile 3 and entry 0 to tile 4.
     * The tile click listeners forward these titles.
     */
    override fun onBackImageSuccess(list: List<BackImageBean>?) {
        backImageBeanList.clear()
        backImageBeanList.addAll(list!!)
        val bean = backImageBeanList[2]
        val bean2 = backImageBeanList[3]
        val bean3 = backImageBeanList[1]
        val bean4 = backImageBeanList[0]
        val tv_title_1 = requireView()!!.findViewById(R.id.tv_title_1) as TextView
        tv_title_1.text = bean.title
        val tv_title_2 = requireView()!!.findViewById(R.id.tv_title_2) as TextView
        tv_title_2.text = bean2.title
        val tv_title_3 = requireView()!!.findViewById(R.id.tv_title_3) as TextView
        tv_title_3.text = bean3.title
        val tv_title_4 = requireView()!!.findViewById(R.id.tv_title_4) as TextView
        tv_title_4.text = bean4.title
        val iv_image_1 = requireView()!!.findViewById(R.id.iv_image_1) as ImageView
        ImageLoader.loadImage(mContext, iv_image_1, bean.src)
        val iv_image_2 = requireView()!!.findViewById(R.id.iv_image_2) as ImageView
        ImageLoader.loadImage(mContext, iv_image_2, bean2.src)
        val iv_image_3 = requireView()!!.findViewById(R.id.iv_image_3) as ImageView
        ImageLoader.loadImage(mContext, iv_image_3, bean3.src)
        val iv_image_4 = requireView()!!.findViewById(R.id.iv_image_4) as ImageView
        ImageLoader.loadImage(mContext, iv_image_4, bean4.src)
    }

    /**
     * Every call builds a new IndexPresenter attached to this view, so each request in loadData
     * and elsewhere goes through its own presenter instance.
     */
    override fun getMPresenter(): IndexContract.Present {
        val presenter = IndexPresenter()
        presenter.attachView(this)
        return presenter
    }

    /**
     * Stops the countdown so no tick runs after destruction. A stop message already queued on
     * handlerStop is not removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer = 0
        handler.removeCallbacks(update_thread)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }
}
