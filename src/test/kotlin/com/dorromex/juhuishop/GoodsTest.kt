/*
 * Covers the product page of GoodDetailActivity and its tabs under Robolectric against the
 * ServerTest server: favourites, the spec popup that adds to cart or buys, group buy, flash sale,
 * reviews, description and chat. openGoods builds the activity from an intent, waits until the tab
 * fragment of the requested class has a view, and returns it cast to that class. popup reaches a
 * PopupWindow the fragment holds by calling its getter through reflection. pickSpec lays that
 * popup out and picks a spec option and a quantity in it. Buying ends in an intent to
 * ConfirmationOrderActivity, whose extras carry the type, spec and quantity.
 */
package com.dorromex.juhuishop

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.webkit.WebView
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.index.IndexFragment
import com.dorromex.juhuishop.ui.discover.GoodEvaluateFragment
import com.dorromex.juhuishop.ui.mine.mycollect.OrderEvaluateActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.dorromex.juhuishop.ui.index.good.CommodityDelFragment
import com.dorromex.juhuishop.ui.index.good.ArticleActivity
import com.dorromex.juhuishop.ui.index.good.CouponActivity
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.index.good.SeckillFragment
import com.dorromex.juhuishop.util.LoginUtils
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.lzy.okgo.OkGo
import android.widget.GridView
import android.widget.PopupWindow
import android.widget.TextView
import com.dorromex.juhuishop.ui.account.login.fastlogin.FastLoginActivity
import com.dorromex.juhuishop.ui.index.good.AssembleBuyFragment
import com.dorromex.juhuishop.ui.index.good.CommodityBuyFragment
import com.dorromex.juhuishop.ui.index.good.ConfirmationOrderActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class GoodsTest : ServerTest() {

    /** Opens the product page of the goods, as a product list does, and waits for its tab of the kind. */
    private fun <T : Fragment> openGoods(id: String, kind: Class<T>): T = openGoods(Intent().putExtra("id", id), kind)

    /**
     * The fragment list is searched again after the wait, and kind.cast only narrows the type.
     */
    private fun <T : Fragment> openGoods(intent: Intent, kind: Class<T>): T {
        val activity = Robolectric.buildActivity(GoodDetailActivity::class.java, intent).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { kind.isInstance(it) && it.view != null } }
        return kind.cast(activity.supportFragmentManager.fragments.first { kind.isInstance(it) })
    }

    private fun Fragment.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()

    private fun Fragment.click(id: Int) = view!!.findViewById<View>(id).performClick()

    /** A popup the page keeps in a property (a Java widget class, reached by its getter). */
    private fun Fragment.popup(property: String) = (javaClass.getMethod("get$property").invoke(this) as PopupWindow).contentView

    /** In the shown spec popup: picks the option of the first spec group and sets the quantity. */
    private fun pickSpec(popup: View, option: Int, quantity: Int, list: Int = R.id.rv) {
        // The popup's content is measured and laid out on its own, which gives the spec list its
        // rows.
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        popup.layout(0, 0, 1080, 1920)
        // Child 0 of the list is the first spec group, and its GridView holds the options.
        val group = popup.findViewById<RecyclerView>(list).getChildAt(0).findViewById<GridView>(R.id.gv_view)
        // performItemClick with a null view runs the grid's item click listener for that position
        // and id.
        group.performItemClick(null, option, option.toLong())
        // The quantity starts at 1, so quantity 2 taps im_add once; the favourites test confirms
        // this with a cart row of quantity 2.
        repeat(quantity - 1) { popup.findViewById<View>(R.id.im_add).performClick() }
    }

    @Test
    fun favouritesAddsASpecToTheCartAndBuys() {
        logInDemoUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The test waits for the index tab's recommend list to reach 10 goods before tapping its
        // first row.
        val recommend = main.supportFragmentManager.fragments.first { it is IndexFragment }.view!!.findViewById<RecyclerView>(R.id.recommend_recycler_view)
        waitFor { recommend.adapter?.itemCount == 10 }
        recommend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recommend.layout(0, 0, 1080, 1920)
        recommend.getChildAt(0).performClick()
        val link = waitForStart()
        assertEquals(GoodDetailActivity::class.java.name, link.component!!.className)
        // The detail page is opened from the exact intent the index list started, which carries
        // goods 101.
        val page = openGoods(link, CommodityBuyFragment::class.java)
        waitFor { page.text(R.id.tv_name) == "坚果礼盒" }
        assertEquals("59.90", page.text(R.id.tv_price))
        assertEquals("评价(3)", page.text(R.id.tv_comment_total))
        page.click(R.id.llFav)
        waitFor { lastToast() == "收藏成功" }
        // is_fav is read from the fragment itself and is 1 once favourited.
        assertEquals(1, page.is_fav)
        assertTrue(server.userRows("favourites", "1").any { it["item_id"].asString == "101" })

        page.click(R.id.lin_shop_cart)
        val popup = page.popup("SelectSpecPop")
        // Option 1 is the 大盒 spec, with item code 12 and price 99.00, picked at quantity 2.
        pickSpec(popup, 1, 2)
        popup.findViewById<View>(R.id.tv_shop_cart).performClick()
        waitFor { lastToast() == "加入购物车成功" }
        val added = server.cart("1").single { it.goods_id == "101" && it.item_code == "12" }
        assertEquals(2, added.quantity)
        assertEquals("规格:大盒", added.spec)
        assertEquals("99.00", added.price)

        // The buy tap reuses the same popup, which keeps the spec and quantity picked for the
        // cart.
        page.click(R.id.lin_buy)
        popup.findViewById<View>(R.id.tv_buy).performClick()
        val checkout = waitForStart()
        assertEquals(ConfirmationOrderActivity::class.java.name, checkout.component!!.className)
        assertEquals("普通结算", checkout.getStringExtra("type"))
        assertEquals("2", checkout.getStringExtra("number"))
        assertEquals("12", checkout.getStringExtra("item_spec"))
        assertEquals("101", checkout.getStringExtra("item_id"))
        val quote = Robolectric.buildActivity(ConfirmationOrderActivity::class.java, checkout).setup().get()
        // The order total is 2 × 99.00 = ¥198.00, taken from the spec price rather than the page
        // price of 59.90.
        waitFor { quote.findViewById<TextView>(R.id.tv_com_price).text == "¥198.00" }
        assertEquals("99.00", quote.findViewById<TextView>(R.id.tv_spec_price).text)
    }

    @Test
    fun theProductPageAsksForItsGoodsOnceAndShowsEachImageOnce() {
        val asked = mutableListOf<String>()
        // The interceptor records the path of every request OkGo sends. The client is rebuilt from
        // OkGo's own client, so its other settings carry over.
        val client = OkGo.getInstance().okHttpClient.newBuilder().addInterceptor { asked.add(it.request().url().encodedPath()); it.proceed(it.request()) }.build()
        OkGo.getInstance().setOkHttpClient(client)
        val page = openGoods("101", CommodityBuyFragment::class.java)
        // No running calls plus an idle main looper means every response and its callback have run
        // before the requests are counted.
        waitFor { page.text(R.id.tv_name) == "坚果礼盒" && client.dispatcher().runningCallsCount() == 0 }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Exactly one getItemInfo request may be made for the page.
        assertEquals(1, asked.count { it.endsWith("/getItemInfo") })
        // The banner's first child is its ViewPager, and its adapter must hold two pages.
        val banner = page.view!!.findViewById<ViewGroup>(R.id.banner_shop).getChildAt(0) as ViewPager
        assertEquals(2, banner.adapter!!.count)
    }

    @Test
    fun theEnterpriseGroupBuyBooksTheMinimumQuantity() {
        // Both the extra's key and its value are "企业团购".
        val activity = Robolectric.buildActivity(GoodDetailActivity::class.java, Intent().putExtra("id", "101").putExtra("企业团购", "企业团购")).setup().get()
        waitFor { activity.supportFragmentManager.fragments.any { it is CommodityBuyFragment && it.view != null } }
        val page = activity.supportFragmentManager.fragments.first { it is CommodityBuyFragment } as CommodityBuyFragment
        // In this mode the page shows the price 49.90 instead of 59.90 and the button "立即预约".
        waitFor { page.text(R.id.tv_price) == "49.90" }
        assertEquals("立即预约", page.text(R.id.tv_go_buy))
        page.click(R.id.lin_buy)
        val popup = page.popup("SelectSpecPop")
        pickSpec(popup, 0, 1)
        popup.findViewById<View>(R.id.tv_buy).performClick()
        val checkout = waitForStart()
        // Quantity 1 was picked, yet number and qytg are both "10", the minimum the group buy
        // books.
        assertEquals("10", checkout.getStringExtra("number"))
        assertEquals("10", checkout.getStringExtra("qytg"))
    }

    @Test
    fun theProductPageLinksOpenTheArticleStoreAndCouponScreens() {
        val page = openGoods("101", CommodityBuyFragment::class.java)
        val labels = page.view!!.findViewById<RecyclerView>(R.id.recycler_label_view)
        waitFor { labels.adapter?.itemCount == 2 }
        // The decor view is laid out so the label list has its rows.
        page.activity!!.window.decorView.let {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            it.layout(0, 0, 1080, 1920)
        }
        labels.getChildAt(0).performClick()
        val article = waitForStart()
        assertEquals(ArticleActivity::class.java.name, article.component!!.className)
        assertEquals("坚果怎么选", article.getStringExtra("title"))
        page.click(R.id.lin_shop)
        val store = waitForStart()
        assertEquals(DiscoverShopActivity::class.java.name, store.component!!.className)
        assertEquals("1", store.getStringExtra("store_id"))
        // The coupon link opens the coupon centre; no extra is checked.
        page.click(R.id.tv_coupon)
        assertEquals(CouponActivity::class.java.name, waitForStart().component!!.className)
    }

    @Test
    fun aLoggedOutFavouriteOpensTheLoginScreen() {
        val page = openGoods("101", CommodityBuyFragment::class.java)
        waitFor { page.text(R.id.tv_name) == "坚果礼盒" }
        // Logged out, favouriting opens FastLoginActivity and stores nothing.
        page.click(R.id.llFav)
        assertEquals(FastLoginActivity::class.java.name, waitForStart().component!!.className)
        assertTrue(server.userRows("favourites", "1").none { it["item_id"].asString == "101" })
    }

    @Test
    fun unfavouriteRemovesItOnTheServer() {
        logInDemoUser()
        val page = openGoods("104", CommodityBuyFragment::class.java)
        // Goods 104 starts favourited for the demo user.
        waitFor { page.is_fav == 1 }
        page.click(R.id.llFav)
        waitFor { lastToast() == "已取消收藏" }
        assertEquals(0, page.is_fav)
        assertTrue(server.userRows("favourites", "1").none { it["item_id"].asString == "104" })
    }

    @Test
    fun theGroupBuyTabStartsAGroup() {
        // The group buy tab is picked by class, and goods 107 carries activity 5 in its ac_id
        // argument.
        val page = openGoods("107", AssembleBuyFragment::class.java)
        assertEquals("5", page.arguments!!.getString("ac_id"))
        waitFor { page.text(R.id.tv_price) == "29.90" }
        assertEquals("2人拼", page.text(R.id.tv_join_num))
        assertEquals("单卖价 ¥ 39.90", page.text(R.id.tv_sell_alone))
        page.click(R.id.lin_all_evaluate)
        // lin_all_evaluate moves the page's ViewPager to index 1, the reviews tab.
        assertEquals(1, page.activity!!.findViewById<ViewPager>(R.id.vpContent).currentItem)
        page.click(R.id.lin_buy)
        val popup = page.popup("SelectJoinPop")
        // The join popup keeps its spec groups in recyclerView, not rv. Option 0 is spec 71 at the
        // group price ¥29.90.
        pickSpec(popup, 0, 1, R.id.recyclerView)
        assertEquals("¥29.90", popup.findViewById<TextView>(R.id.tv_price).text)
        popup.findViewById<View>(R.id.bt_confirm).performClick()
        val checkout = waitForStart()
        assertEquals(ConfirmationOrderActivity::class.java.name, checkout.component!!.className)
        assertEquals("拼团结算", checkout.getStringExtra("type"))
        assertEquals("5", checkout.getStringExtra("ac_id"))
        assertEquals("71", checkout.getStringExtra("item_spec"))
        // the open group of 2 has 1 member; it opened an hour before the reset and runs a day
        page.view!!.findViewById<android.widget.ViewFlipper>(R.id.viewFlipper).getChildAt(0).findViewById<View>(R.id.tv_join).performClick()
        waitFor { page.tv_less_people?.text == "还差1人拼成" }
        // A day less one hour leaves at most 23 × 3600 = 82800 seconds. The lower bound allows 800
        // seconds for time passing during the test.
        assertTrue(page.time in 82000..82800)
    }

    @Test
    fun aRunningFlashSaleBuysAtTheFlashPrice() {
        val page = openGoods("103", SeckillFragment::class.java)
        // Goods 103 is in its flash sale, shown by the price 6.80 and the state "距结束还剩".
        waitFor { page.text(R.id.tv_seckill_price) == "6.80" }
        assertEquals("距结束还剩", page.text(R.id.tv_state))
        page.click(R.id.lin_go_buy)
        val popup = page.popup("SelectSeckllPop")
        pickSpec(popup, 1, 1)
        popup.findViewById<View>(R.id.tv_buy_now).performClick()
        val checkout = waitForStart()
        // A flash sale checks out with type "拼团结算" and from "秒杀结算", for activity 1 and spec 32,
        // which is option 1.
        assertEquals("拼团结算", checkout.getStringExtra("type"))
        assertEquals("秒杀结算", checkout.getStringExtra("from"))
        assertEquals("1", checkout.getStringExtra("ac_id"))
        assertEquals("32", checkout.getStringExtra("item_spec"))
    }

    @Test
    fun aFlashSaleNotStartedBlocksBuying() {
        val page = openGoods("114", SeckillFragment::class.java)
        // Goods 114's sale has not begun, so the state reads "距开始还剩".
        waitFor { page.text(R.id.tv_state) == "距开始还剩" }
        page.click(R.id.lin_go_buy)
        // The tap gives the toast, and no screen starts.
        assertEquals("秒杀活动未开始", lastToast())
        assertTrue(noScreenStarted())
    }

    @Test
    fun theReviewsTabListsTheItemsReviewsAndTheNoticeShowsIt() {
        val page = openGoods("101", CommodityBuyFragment::class.java)
        val reviews = page.activity!!.supportFragmentManager.fragments.first { it is GoodEvaluateFragment }
        // The reviews fragment sits beside the buy tab in the same activity, and its 3 reviews
        // match the page's "评价(3)".
        waitFor { reviews.view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 3 }
        waitFor { page.text(R.id.tv_name) == "坚果礼盒" }
        page.click(R.id.lin_all_evaluate)
        assertEquals(1, page.activity!!.findViewById<ViewPager>(R.id.vpContent).currentItem)
    }

    @Test
    fun aReviewWithoutPhotosShowsNoneInTheRowThatShowedPhotos() {
        logInDemoUser()
        // Opened on the reviews tab, goods 103 starts with one review.
        val reviews = openGoods("103", GoodEvaluateFragment::class.java)
        val list = reviews.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        val layOut = { list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 1920) }
        waitFor { list.adapter?.itemCount == 1 }
        // Laying the list out binds row 0 to the first review before the new one is posted.
        layOut()
        // Reviews order 6, goods 103 of store 1, with text only.
        val form = open(OrderEvaluateActivity::class.java, Intent().putExtra("id", "6").putExtra("item_id", "103").putExtra("store_id", "1"))
        form.type(R.id.et_content, "还行")
        form.click(R.id.tv_send)
        waitFor { form.isFinishing }
        // autoRefresh reloads the list with the new review first. Row 0 is therefore bound again,
        // and its photo grid must end with no children.
        reviews.view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        waitFor { list.adapter?.itemCount == 2 }
        layOut()
        assertEquals("还行", list.getChildAt(0).findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(0, list.getChildAt(0).findViewById<ViewGroup>(R.id.nine_gridview).childCount)
    }

    @Test
    fun theDescriptionTabShowsTheGoodsText() {
        val page = openGoods("101", CommodityDelFragment::class.java)
        // The description tab loads UrlUtils.intro plus the goods id into its WebView, and
        // Robolectric's shadow records the URL.
        val url = shadowOf(page.view!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        assertEquals(UrlUtils.intro + "101", url)
        // The page is fetched directly to check its text.
        val html = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(html.contains("八种坚果混合装"))
    }

    @Test
    fun theChatButtonOpensCustomerChatForTheUser() {
        logInDemoUser()
        // The user info is saved after login, so the chat gets the nickname. No avatar is set, so
        // the default head is sent instead.
        LoginUtils.saveUserInfo(UserBean().apply { id = "1"; nickname = "演示用户"; mobile = "13800000000"; token = "demo-token" })
        val page = openGoods("101", CommodityBuyFragment::class.java)
        page.click(R.id.ll_msg)
        val chat = waitForStart()
        assertEquals(MQConversationActivity::class.java.name, chat.component!!.className)
        // The user id "1" is passed as the chat's customised id.
        assertEquals("1", chat.getStringExtra(MQConversationActivity.CUSTOMIZED_ID))
        val client = chat.getSerializableExtra(MQConversationActivity.CLIENT_INFO) as Map<*, *>
        assertEquals("演示用户", client["name"])
        assertEquals(UrlUtils.defultHead, client["avatar"])
    }

    @Test
    fun buyingASingleGroupSpecNowShowsTheSpecAsTheCartDoes() {
        logInDemoUser()
        val page = openGoods("101", CommodityBuyFragment::class.java)
        waitFor { page.text(R.id.tv_price) == "59.90" }
        page.click(R.id.lin_buy)
        val popup = page.popup("SelectSpecPop")
        pickSpec(popup, 1, 1)
        popup.findViewById<View>(R.id.tv_buy).performClick()
        val checkout = waitForStart()
        // Buy now sends the spec in the same "规格:大盒" form the cart row stores, and the order
        // screen shows it.
        assertEquals("规格:大盒", checkout.getStringExtra("spec"))
        val quote = Robolectric.buildActivity(ConfirmationOrderActivity::class.java, checkout).setup().get()
        waitFor { quote.findViewById<TextView>(R.id.tv_com_spec).text == "规格:大盒" }
    }
}
