/*
 * Drives the home tab of MainActivity and the screens it opens under Robolectric against the test
 * server. It checks the feed texts, where each entry's click leads and which extras it carries,
 * paging, sign-in points, the shop QR code and the article banner. Most tests open MainActivity,
 * take the IndexFragment's view through index(), and poll with waitFor until served data has been
 * bound. They then click, check the intent through assertOpens, and build the named screen from
 * that intent with open(). Tests that change points read them back through
 * server.user(demoMobile), and their assertions expect each test to start the demo user at 100.
 */
package com.dorromex.juhuishop

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.classify.twoclassify.TwoClassifyActivity
import com.dorromex.juhuishop.ui.index.IndexFragment
import com.dorromex.juhuishop.ui.index.brand.BrandActivity
import com.dorromex.juhuishop.ui.index.dayspecialofferitem.DaySpecialOfferItemActivity
import com.dorromex.juhuishop.ui.index.good.ArticleActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.goodItem.GoodItemActivity
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.index.newItem.NewItemActivity
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.index.sign.SignActivity
import com.dorromex.juhuishop.ui.index.team.HotTeamActivity
import com.dorromex.juhuishop.ui.index.todaykill.TodayKillActivity
import com.dorromex.juhuishop.ui.other.scanner.CaptureActivity
import com.dorromex.juhuishop.util.StringUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

class HomeTest : ServerTest() {
    /**
     * Key passed to server.user to read back the demo account's unread count and score.
     */
    private val demoMobile = "13800000000"

    /**
     * Builds MainActivity through the full create, start and resume cycle with setup() and returns
     * the instance.
     */
    private fun openMain(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The Index tab's own views (the other tabs hold views with the same ids). */
    private fun Activity.index(): View = (this as MainActivity).supportFragmentManager.fragments.first { it is IndexFragment }.view!!

    /**
     * Text of the TextView with this id under the view, as a String for comparisons; it throws if
     * no such view exists.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds whichever activity the intent's component names and passes the intent, so its extras
     * reach the screen. The intent must carry an explicit component, and a wrong T shows up as a
     * ClassCastException where the result is used.
     */
    private fun <T : Activity> open(intent: Intent): T =
        @Suppress("UNCHECKED_CAST") (Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get())

    /**
     * Counts 0 while no adapter is set, so waitFor conditions can run before the list is bound.
     */
    private fun RecyclerView.count() = adapter?.itemCount ?: 0

    /** The row view at the position, laid out if the list has not been yet. */
    private fun RecyclerView.row(position: Int): View {
        // Rows only get holders once laid out, and the fixed 1080 by 4000 pixel size binds just
        // the rows that fit. A position beyond them still has no holder, and the !! below throws.
        if (findViewHolderForAdapterPosition(position) == null) {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 4000)
        }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun RecyclerView.rowText(position: Int, id: Int) = row(position).findViewById<TextView>(id).text.toString()

    @Test
    fun theIndexTabShowsTheFeedAndOpensItsEntries() {
        logInDemoUser()
        val main = openMain()
        val index = main.index()
        val recommend = index.findViewById<RecyclerView>(R.id.recommend_recycler_view)
        // Waits for ten recommend rows and for the first title and last price to be bound, so
        // every assertion below reads served data rather than an empty layout.
        waitFor { recommend.count() == 10 && index.text(R.id.tv_title_1).isNotEmpty() && index.text(R.id.tv_price4).isNotEmpty() }
        assertEquals("搜索坚果礼盒", index.text(R.id.tv_search))
        assertEquals("坚果礼盒", recommend.rowText(0, R.id.text_name))
        assertEquals(listOf("每日特价", "新品上市", "精选好物", "品牌专区"),
                listOf(R.id.tv_title_1, R.id.tv_title_2, R.id.tv_title_3, R.id.tv_title_4).map { index.text(it) })
        assertEquals("每场限量，抢完即止", index.text(R.id.tv_chang))
        assertEquals(listOf("¥6.80", "¥3.90", "¥15.00", "¥0.01"), listOf(R.id.tv_price1, R.id.tv_price2, R.id.tv_price3, R.id.tv_price4).map { index.text(it) })
        // Advances the main looper one second so the countdown has ticked. The regex fixes hours
        // and minutes but accepts any seconds, since the exact second depends on timing.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(index.text(R.id.tv_time), index.text(R.id.tv_time).matches(Regex("01:59:\\d\\d")))
        // The unread badge is waited for on its own, and its text must equal the server's
        // noread_message for the demo user.
        waitFor { index.findViewById<TextView>(R.id.tv_home_num).visibility == View.VISIBLE }
        assertEquals(server.user(demoMobile).noread_message, index.text(R.id.tv_home_num))
        val nav = index.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("食品", "日用", "家居", "超市", "话费充值", "领券"), (0 until nav.count()).map { nav.rowText(it, R.id.tv_text) })
        // the picture the server names for the entry shows
        waitFor { nav.row(0).findViewById<android.widget.ImageView>(R.id.iv_photo).drawable != null }

        // Each click below is followed by assertOpens with the expected screen, and the extras
        // must carry the ids served for banner 0, recommend row 1 and nav row 0.
        clickBanner(index, 0)
        assertEquals("101", assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
        recommend.row(1).performClick()
        assertEquals("102", assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
        nav.row(0).performClick()
        assertEquals("1", assertOpens(TwoClassifyActivity::class.java).getStringExtra("cat_id"))
        index.findViewById<View>(R.id.ll_search).performClick()
        assertEquals("搜索坚果礼盒", assertOpens(SearchActivity::class.java).getStringExtra("searchInfo"))
        index.findViewById<View>(R.id.iv_message).performClick()
        assertOpens(MessageActivity::class.java)
        // The notice is read from the TextSwitcher's current view, and that view is the one that
        // takes the click.
        val notice = index.findViewById<android.widget.TextSwitcher>(R.id.tv_advertise).currentView as TextView
        assertEquals("春节期间正常发货 戳>>", notice.text.toString())
        notice.performClick()
        assertOpens(MessageActivity::class.java)
        // Nav row 3 opens no screen; the test expects MainActivity to select its discover tab
        // instead.
        nav.row(3).performClick()
        assertTrue(main.findViewById<View>(R.id.tab_discover).isSelected)
    }

    /** Taps the banner's page at the position. */
    private fun clickBanner(index: View, position: Int) {
        // Searches the banner's view tree for its ViewPager, and the !! fails the test if it holds
        // none.
        val pager = findPager(index.findViewById(R.id.banner))!!
        // Once the adapter exists, instantiateItem builds the page view for the position directly,
        // so even a page the pager has not shown yet can be clicked.
        waitFor { pager.adapter != null }
        (pager.adapter!!.instantiateItem(pager, position) as View).performClick()
    }

    /**
     * Depth-first search. It returns the view itself if it is a ViewPager, else the first pager
     * found among the children in order, or null for a leaf or a group without one.
     */
    private fun findPager(view: View): ViewPager? = when (view) {
        is ViewPager -> view
        is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findPager(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun loadMoreAppendsPageTwoAndRefreshStartsAgainAtPageOne() {
        // Runs logged out, with no logInDemoUser call, which is why the message icon at the end
        // leads to WXLoginActivity with jumptype main.
        val index = openMain().index()
        val recommend = index.findViewById<RecyclerView>(R.id.recommend_recycler_view)
        waitFor { recommend.count() == 10 }
        val refresh = index.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // autoLoadMore asks for the next page. 18 rows means the second page added 8 to the first
        // 10, and position 17 is its last row.
        refresh.autoLoadMore()
        waitFor { recommend.count() == 18 }
        assertEquals("置物架", recommend.rowText(17, R.id.text_name))
        // autoRefresh reloads from the start, so the list drops back to the first page's 10 rows
        // with the same first row at position 0.
        refresh.autoRefresh()
        waitFor { recommend.count() == 10 }
        assertEquals("坚果礼盒", recommend.rowText(0, R.id.text_name))
        index.findViewById<View>(R.id.iv_message).performClick()
        assertEquals("main", assertOpens(WXLoginActivity::class.java).getStringExtra("jumptype"))
    }

    @Test
    fun theFourTilesOpenTheirPagedLists() {
        val index = openMain().index()
        waitFor { index.text(R.id.tv_title_4).isNotEmpty() }
        // Each triple names a tile, the screen it must open, and the row text id paired with the
        // goods id expected first in that screen's list. The map below turns that id into the
        // expected name.
        for ((tile, screen, row) in listOf(Triple(R.id.ll_backImage_1, GoodItemActivity::class.java, R.id.tv_name to "104"),
                Triple(R.id.ll_backImage_2, NewItemActivity::class.java, R.id.tv_goods_name to "101"),
                Triple(R.id.ll_backImage_3, DaySpecialOfferItemActivity::class.java, R.id.tv_product_name to "101"),
                Triple(R.id.ll_backImage_4, BrandActivity::class.java, R.id.tv_product_name to "106"))) {
            index.findViewById<View>(tile).performClick()
            // assertOpens checks the tile's intent and open() builds that screen, so each pass of
            // the loop works on a freshly built list activity.
            val list = open<Activity>(assertOpens(screen))
            val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
            waitFor { rows.count() > 0 }
            assertEquals(mapOf("104" to "橙汁", "101" to "坚果礼盒", "106" to "乌龙茶")[row.second], rows.rowText(0, row.first))
            rows.row(0).performClick()
            assertEquals(row.second, assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
        }
    }

    @Test
    fun flashSalesShowOneTabPerSessionAndGoBuyOpensTheItem() {
        val index = openMain().index()
        waitFor { index.text(R.id.tv_price1).isNotEmpty() }
        index.findViewById<View>(R.id.ll_skill).performClick()
        val kill = open<TodayKillActivity>(assertOpens(TodayKillActivity::class.java))
        val tabs = kill.findViewById<TabLayout>(R.id.tablayout)
        waitFor { tabs.tabCount == 2 }
        assertEquals("即将开始", tabs.getTabAt(1)!!.customView!!.findViewById<TextView>(R.id.tv_str).text.toString())
        // The first hosted fragment holds the list for the first tab's session.
        val rows = kill.supportFragmentManager.fragments[0].view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.count() == 3 }
        assertEquals("海苔脆片", rows.rowText(0, R.id.tv_good_name))
        assertEquals("剩余20件", rows.rowText(0, R.id.tv_price_2))
        // The go-shop button inside the row, not the row itself, is clicked. The detail intent
        // must carry both the goods id and seckill_id.
        rows.row(0).findViewById<View>(R.id.ll_go_shop).performClick()
        val detail = assertOpens(GoodDetailActivity::class.java)
        assertEquals("103", detail.getStringExtra("id"))
        assertEquals("1", detail.getStringExtra("seckill_id"))
    }

    @Test
    fun theNewUserZoneListsTheNewUserGoods() {
        val index = openMain().index()
        waitFor { index.text(R.id.tv_price4).isNotEmpty() }
        index.findViewById<View>(R.id.ll_team).performClick()
        val zone = open<HotTeamActivity>(assertOpens(HotTeamActivity::class.java))
        val rows = zone.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { rows.count() == 3 }
        assertEquals("矿泉水", rows.rowText(0, R.id.tv_name))
        assertEquals("¥0.01", rows.rowText(0, R.id.tv_join_price))
        assertEquals("新人专享", rows.rowText(0, R.id.tv_tag))
        rows.row(0).performClick()
        val detail = assertOpens(GoodDetailActivity::class.java)
        assertEquals("105", detail.getStringExtra("id"))
        // The extra defaults to false here, so the assertion fails unless the row click sets
        // isnewlist to true.
        assertTrue(detail.getBooleanExtra("isnewlist", false))
    }

    @Test
    fun signingInAddsPointsThatTheLogAndTheUserShow() {
        logInDemoUser()
        openMain().index().findViewById<View>(R.id.iv_sign).performClick()
        val sign = open<SignActivity>(assertOpens(SignActivity::class.java))
        waitFor { sign.findViewById<TextView>(R.id.tv_score).text.isNotEmpty() }
        // Before signing in, the score is 100, both tv_score_sum and tv_max_day show 2, and the
        // button still shows the unsigned label.
        assertEquals(listOf("100", "2", "2", "立即签到"), listOf(R.id.tv_score, R.id.tv_score_sum, R.id.tv_max_day, R.id.tv_qiandao).map { sign.findViewById<TextView>(it).text.toString() })
        sign.click(R.id.ll_sign)
        waitFor { sign.findViewById<TextView>(R.id.tv_qiandao).text == "已签到" }
        assertEquals("签到成功，获得5积分", lastToast())
        // One sign-in adds 5 points, so 100 becomes 105 and both counts go from 2 to 3; the
        // server's stored score must agree.
        assertEquals(listOf("105", "3", "3"), listOf(R.id.tv_score, R.id.tv_score_sum, R.id.tv_max_day).map { sign.findViewById<TextView>(it).text.toString() })
        val log = sign.findViewById<RecyclerView>(R.id.recycler_view)
        // The reloaded log holds two entries, with the newest at position 0 showing +5.
        waitFor { log.count() == 2 }
        assertEquals("每日签到", log.rowText(0, R.id.tv_memo))
        assertEquals("+5", log.rowText(0, R.id.tv_amount))
        assertEquals("105", server.user(demoMobile).score)
    }

    @Test
    fun aSecondSignInTheSameDayIsRefusedAndTheScoreStays() {
        logInDemoUser()
        // Both SignActivity instances load the unsigned state before either is clicked, so the
        // second click reaches the server after the first has already succeeded.
        val first = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        val second = Robolectric.buildActivity(SignActivity::class.java).setup().get()
        waitFor { second.findViewById<TextView>(R.id.tv_score).text.isNotEmpty() && first.findViewById<TextView>(R.id.tv_score).text.isNotEmpty() }
        first.click(R.id.ll_sign)
        waitFor { first.findViewById<TextView>(R.id.tv_qiandao).text == "已签到" }
        second.click(R.id.ll_sign)
        // The refusal appears only as a toast, and the score stays at the 105 earned by the first
        // sign-in.
        waitFor { lastToast() == "今天已经签到过了" }
        assertEquals("105", server.user(demoMobile).score)
    }

    /** Clicks the scan icon, reads the code through the scanner and hands its answer back. */
    private fun scan(main: Activity, text: String) {
        // Renders the text as a 300 by 300 QR image in a temporary PNG, with set modules black (0)
        // and the others white (0xFFFFFF).
        val frame = File.createTempFile("frame", ".png")
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val image = BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB)
        for (x in 0 until 300) for (y in 0 until 300) image.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
        ImageIO.write(image, "png", frame)
        // The property is set just before CaptureActivity is built and cleared right after, so its
        // path is not left behind for later tests.
        System.setProperty("camera.frame", frame.path)
        main.index().findViewById<View>(R.id.im_sweep).performClick()
        val scanIntent = assertOpens(CaptureActivity::class.java)
        val capture = Robolectric.buildActivity(CaptureActivity::class.java, scanIntent).setup().get()
        System.clearProperty("camera.frame")
        // The capture must return the exact scanned text under result_string. That intent is then
        // handed back to MainActivity as a RESULT_OK answer to the scan request.
        assertEquals(text, shadowOf(capture).resultIntent.getStringExtra("result_string"))
        shadowOf(main).receiveResult(scanIntent, Activity.RESULT_OK, shadowOf(capture).resultIntent)
    }

    /**
     * Message of the most recent AlertDialog, read from the first child TextView of its view, or
     * null when no dialog has been shown.
     */
    private fun dialogText(): String? = ShadowAlertDialog.getLatestAlertDialog()?.let {
        val view = shadowOf(it).view
        (view as ViewGroup).getChildAt(0).let { child -> (child as TextView).text.toString() }
    }

    @Test
    fun theShopQrCodeGivesThePrizeOncePerUser() {
        logInDemoUser()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = openMain()
        // The same code is scanned twice. The first scan earns 20 points (100 to 120), and the
        // second gets the already-claimed dialog and leaves the score at 120.
        scan(main, StringUtils.md5Decode32("示例小店"))
        waitFor { dialogText() == "恭喜您中奖了" }
        assertEquals("120", server.user(demoMobile).score)
        scan(main, StringUtils.md5Decode32("示例小店"))
        waitFor { dialogText() == "您已经领取过了" }
        assertEquals("120", server.user(demoMobile).score)
    }

    @Test
    fun aCodeThatDoesNotMatchPostsNothing() {
        logInDemoUser()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = openMain()
        scan(main, "http://example.org/other")
        assertEquals("无效二维码", lastToast())
        // Waits briefly and drains the main looper, so any late reply would have surfaced. No
        // dialog and a score still at 100 show that nothing was posted.
        Thread.sleep(300)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals("100", server.user(demoMobile).score)
    }

    @Test
    fun anArticleBannerOpensTheServedArticle() {
        val index = openMain().index()
        // Banner 1 exists only once the pager holds two pages, so the wait is on the adapter's
        // count rather than on the adapter alone.
        waitFor { findPager(index.findViewById(R.id.banner))?.adapter?.count == 2 }
        clickBanner(index, 1)
        val intent = assertOpens(ArticleActivity::class.java)
        // The link is articleInfo followed by article id 1, and the WebView below must load that
        // same URL.
        assertEquals(UrlUtils.articleInfo + "1", intent.getStringExtra("link"))
        val article = open<ArticleActivity>(intent)
        assertEquals("新人购物指南", article.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(UrlUtils.articleInfo + "1", shadowOf(article.findViewById<WebView>(R.id.web)).lastLoadedUrl)
        // Fetches the same URL synchronously with OkHttp to confirm the server's page contains the
        // expected text.
        val page = OkHttpClient().newCall(Request.Builder().url(UrlUtils.articleInfo + "1").build()).execute().body()!!.string()
        assertTrue(page, page.contains("新人专区的商品每人限购一件"))
    }
}
