/*
 * Covers the discover tab, the city picker, store news, local categories and the store page under
 * Robolectric against the ServerTest server. Unlike the other test classes, this one reaches rows
 * through View.row. That helper measures one list at its full height and asks for a view holder by
 * adapter position, so any row can be read whatever the screen size. Where a tap should change
 * server state, storeOnServer queries the store endpoint directly for the demo user, and the test
 * reads is_follow and follow_count from the data object it returns.
 */
package com.dorromex.juhuishop

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.ui.discover.ClassificationFragment
import com.dorromex.juhuishop.ui.discover.CommodityFragment
import com.dorromex.juhuishop.ui.discover.DiscoverDelInfoActivity
import com.dorromex.juhuishop.ui.discover.DiscoverDelInfoFragment
import com.dorromex.juhuishop.ui.discover.DiscoverFragment
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.discover.StoreDynamicActivity
import com.dorromex.juhuishop.ui.discover.selectcity.SelectCityActivity
import com.dorromex.juhuishop.ui.cart.ShopHomeFragment
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.search.searchresult.SearchResultActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.meiqia.meiqiasdk.activity.MQConversationActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class DiscoverTest : ServerTest() {

    /**
     * Takes the next started intent and fails unless it targets the given class. The intent is
     * returned, so its extras can be checked and the next screen built from it.
     */
    private fun opens(type: Class<*>): Intent = waitForStart().also { assertEquals(type.name, it.component!!.className) }

    /** MainActivity on its Discover tab, once the stores of the saved city are shown. */
    private fun discoverTab(): Pair<MainActivity, View> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_discover)
        // The fragment only exists after the tab click, so the test waits for it before
        // fragment<DiscoverFragment>() looks it up.
        waitFor { main.supportFragmentManager.fragments.any { it is DiscoverFragment } }
        val tab = main.fragment<DiscoverFragment>()
        // A nonzero store count means the city's stores have loaded.
        waitFor { tab.count(R.id.recycler_view) > 0 }
        return main to tab
    }

    /**
     * Returns zero while the list has no adapter, so waits on counts never hit a null.
     */
    private fun View.count(id: Int) = findViewById<RecyclerView>(id).adapter?.itemCount ?: 0

    /** The row of a list, laid out. */
    private fun View.row(id: Int, position: Int): View {
        val list = findViewById<RecyclerView>(id)
        // An UNSPECIFIED height lets the list grow to hold every row, so
        // findViewHolderForAdapterPosition can find any position. The !! fails if the position has
        // no bound holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The texts that the rows of a list show in the view textId. */
    private fun View.texts(id: Int, textId: Int) =
        (0 until count(id)).map { row(id, it).findViewById<TextView>(textId).text.toString() }

    /**
     * single() fails unless the activity holds exactly one fragment of that type.
     */
    private inline fun <reified T : Fragment> android.support.v4.app.FragmentActivity.fragment(): View =
        supportFragmentManager.fragments.filterIsInstance<T>().single().view!!

    /** The store as the server keeps it for the demo user (is_follow, follow_count). */
    private fun storeOnServer(storeId: String): JsonObject {
        val form = FormBody.Builder().add("store_id", storeId).add("user_id", "1").build()
        val request = Request.Builder().url("https://api.store.example/Apis/FindStore/storeTopInfo").post(form).build()
        val body = OkHttpClient().newCall(request).execute().body()!!.string()
        // Only the data object is returned; the is_follow and follow_count checks read it.
        return Gson().fromJson(body, JsonObject::class.java).getAsJsonObject("data")
    }

    @Test
    fun theDiscoverTabShowsTheSavedCitysStoresAndFollowsOneFromItsRow() {
        logInDemoUser()
        val (_, tab) = discoverTab()
        // Before any city is picked, the label shows 北京市. Its two stores show one unfollowed and
        // one followed.
        assertEquals("北京市", tab.findViewById<TextView>(R.id.tv_city).text.toString())
        assertEquals(listOf("示例小店", "日用百货店"), tab.texts(R.id.recycler_view, R.id.tv_name))
        assertEquals(listOf("关注", "已关注"), tab.texts(R.id.recycler_view, R.id.tv_atten))
        // lin_dynamic shows while some store is followed; the next test drops the last follow and
        // expects it gone.
        assertEquals(View.VISIBLE, tab.findViewById<View>(R.id.lin_dynamic).visibility)
        tab.row(R.id.recycler_view, 0).findViewById<View>(R.id.tv_atten).performClick()
        waitFor { tab.texts(R.id.recycler_view, R.id.tv_atten) == listOf("已关注", "已关注") }
        // Following store 1 sets is_follow to 1 and lifts follow_count from the 12 the store page
        // test reads to 13.
        assertEquals(1, storeOnServer("1")["is_follow"].asInt)
        assertEquals("13", storeOnServer("1")["follow_count"].asString)
        // ll_store, not the whole row, opens the store; row 1 is store "2".
        tab.row(R.id.recycler_view, 1).findViewById<View>(R.id.ll_store).performClick()
        assertEquals("2", opens(DiscoverShopActivity::class.java).getStringExtra("store_id"))

        // The market list sits on the same tab, and its first goods is 104.
        tab.row(R.id.recycler_market, 0).performClick()
        assertEquals("104", opens(GoodDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun unfollowingFromARowUndoesTheFollowAndTheCountDrops() {
        logInDemoUser()
        val (_, tab) = discoverTab()
        tab.row(R.id.recycler_view, 1).findViewById<View>(R.id.tv_atten).performClick()
        waitFor { tab.texts(R.id.recycler_view, R.id.tv_atten) == listOf("关注", "关注") }
        assertEquals(0, storeOnServer("2")["is_follow"].asInt)
        // Unfollowing store 2 takes follow_count to "4". With no store followed, lin_dynamic is
        // hidden.
        assertEquals("4", storeOnServer("2")["follow_count"].asString)
        assertEquals(View.GONE, tab.findViewById<View>(R.id.lin_dynamic).visibility)
    }

    @Test
    fun pickingACityFiltersByTheSearchAndTheTabShowsThatCitysStores() {
        // No login is needed: picking a city works logged out.
        val (main, tab) = discoverTab()
        tab.findViewById<View>(R.id.ll_city).performClick()
        val request = opens(SelectCityActivity::class.java)
        val select = Robolectric.buildActivity(SelectCityActivity::class.java, request).setup().get()
        // The city list has no id of its own, so it is given a generated one. Its parent then
        // serves as the root for count, row and texts, which look lists up by id.
        val cities = select.findViewById<ViewGroup>(R.id.indexableLayout).getChildAt(0).apply { id = View.generateViewId() }
        val frame = cities.parent as View
        // The nine rows include letter headers: "B" and "G" are headers, each followed by its
        // cities.
        waitFor { frame.count(cities.id) == 9 }
        assertEquals(listOf("B", "北京市", "G", "广州市"), frame.texts(cities.id, R.id.tv_name).take(4))
        select.type(R.id.et_search, "上")
        // Enter on key-up filters the list down to header "S" and one city, so the city is row 1.
        select.findViewById<View>(R.id.et_search).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        waitFor { frame.texts(cities.id, R.id.tv_name) == listOf("S", "上海市") }
        frame.row(cities.id, 1).performClick()
        // The pick is stored under the city2 key and returned as result code 101 before the picker
        // finishes.
        assertEquals("上海市", PreferencesUtils.getString(select, "city2"))
        assertEquals(101, shadowOf(select).resultCode)
        assertTrue(select.isFinishing)
        // Robolectric does not hand the result back to MainActivity by itself, so it is delivered
        // by hand with the original request. The tab then reloads the stores of 上海市.
        shadowOf(main).receiveResult(request, 101, Intent())
        waitFor { tab.texts(R.id.recycler_view, R.id.tv_name) == listOf("家居生活馆") }
        assertEquals("上海市", tab.findViewById<TextView>(R.id.tv_city).text.toString())
    }

    @Test
    fun theDynamicsEntryListsTheFollowedStoresNewsAndARowOpensTheStore() {
        logInDemoUser()
        val (_, tab) = discoverTab()
        // Logged in, the news lists stores the user follows, and store 2 is the followed one.
        tab.findViewById<View>(R.id.lin_dynamic).performClick()
        val news = Robolectric.buildActivity(StoreDynamicActivity::class.java, opens(StoreDynamicActivity::class.java)).setup().get()
        val root = news.window.decorView
        waitFor { root.count(R.id.recycler_view) > 0 }
        // Each line joins the store name and the news text with "：".
        assertEquals(listOf("日用百货店：本周抽纸特价", "日用百货店：洗护用品满20减3"), root.texts(R.id.recycler_view, R.id.tv_text))
        root.row(R.id.recycler_view, 0).performClick()
        assertEquals("2", opens(DiscoverShopActivity::class.java).getStringExtra("store_id"))
    }

    @Test
    fun aLocalCategoryShowsItsSubCategoriesAndTheirGoods() {
        val (_, tab) = discoverTab()
        // There are three local categories. Row 1 is 日用, which is sent as pos "1" and as the
        // title.
        waitFor { tab.count(R.id.recycler_adve_commodity) == 3 }
        tab.row(R.id.recycler_adve_commodity, 1).performClick()
        val request = opens(DiscoverDelInfoActivity::class.java)
        assertEquals("1", request.getStringExtra("pos"))
        assertEquals("日用", request.getStringExtra("title"))
        val detail = Robolectric.buildActivity(DiscoverDelInfoActivity::class.java, request).setup().get()
        // All three category pages are created, so the 日用 page is picked by its ac_id "2", not by
        // position.
        waitFor { detail.supportFragmentManager.fragments.filterIsInstance<DiscoverDelInfoFragment>().size == 3 }
        val page = detail.supportFragmentManager.fragments.filterIsInstance<DiscoverDelInfoFragment>()
            .single { it.arguments!!.getString("ac_id") == "2" }.view!!
        waitFor { page.count(R.id.recycler_mk) > 0 }
        // Sub-categories fill recycler_rec, and recycler_mk starts with the goods of the first
        // one, 洗护.
        assertEquals(listOf("洗护", "纸品"), page.texts(R.id.recycler_rec, R.id.tv_content))
        assertEquals(listOf("洗发水", "沐浴露", "牙膏"), page.texts(R.id.recycler_mk, R.id.tv_content))
        page.row(R.id.recycler_rec, 1).performClick()
        // Tapping 纸品 replaces the goods with its three, and row 2, 湿巾, is goods 112.
        waitFor { page.texts(R.id.recycler_mk, R.id.tv_content) == listOf("抽纸", "卷纸", "湿巾") }
        page.row(R.id.recycler_mk, 2).performClick()
        assertEquals("112", opens(GoodDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun theStorePageShowsItsHeadFollowsAndOpensItsTabs() {
        // Saving the token and user directly logs the page in without logInDemoUser.
        LoginUtils.saveToken("demo-token")
        LoginUtils.saveUserInfo(UserBean().apply { id = "1"; mobile = "13800000000"; nickname = "演示用户"; token = "demo-token" })
        val shop = Robolectric.buildActivity(DiscoverShopActivity::class.java, Intent().putExtra("store_id", "1")).setup().get()
        waitFor { shop.findViewById<TextView>(R.id.tv_shop_name).text.isNotEmpty() }
        assertEquals("示例小店", shop.findViewById<TextView>(R.id.tv_shop_name).text.toString())
        assertEquals("12", shop.findViewById<TextView>(R.id.tv_atten_num).text.toString())
        shop.click(R.id.lin_atten)
        // The label switches to "取消关注" before the server answers. So the label is asserted without
        // a wait, while the server state is waited for.
        assertEquals("取消关注", shop.findViewById<TextView>(R.id.tv_atten).text.toString())
        waitFor { storeOnServer("1")["is_follow"].asInt == 1 }
        val home = shop.fragment<ShopHomeFragment>()
        waitFor { home.count(R.id.recycler_view) == 6 }
        assertEquals("坚果礼盒", home.row(R.id.recycler_view, 0).findViewById<TextView>(R.id.tv_title_commend).text.toString())
        val classes = shop.fragment<ClassificationFragment>()
        waitFor { classes.count(R.id.recycler_view) == 1 }
        assertEquals("食品", classes.row(R.id.recycler_view, 0).findViewById<TextView>(R.id.tv_shop_name).text.toString())
        // rel_shop_name opens the category's child list.
        classes.row(R.id.recycler_view, 0).findViewById<View>(R.id.rel_shop_name).performClick()
        // row is called on the inner list itself, because findViewById on a view returns that view
        // when its own id matches.
        classes.row(R.id.recycler_view, 0).findViewById<View>(R.id.recyclerView).row(R.id.recyclerView, 1).performClick()
        val results = opens(SearchResultActivity::class.java)
        // The store category hands jumptype "shop", store id 1 and category 12 to search results,
        // the same extras the store category test in ClassifyTest opens with.
        assertEquals(listOf("shop", "1", "12"), listOf("jumptype", "store_id", "store_cid").map { results.getStringExtra(it) })
        shop.click(R.id.ll_4)
        // Logged in, the store page's ll_4 opens the chat screen; the next test expects a toast
        // when logged out.
        opens(MQConversationActivity::class.java)
    }

    @Test
    fun theStoresGoodsSortByPriceBothWays() {
        val shop = Robolectric.buildActivity(DiscoverShopActivity::class.java, Intent().putExtra("store_id", "2")).setup().get()
        // ll_3 switches to the goods tab.
        shop.click(R.id.ll_3)
        val goods = shop.fragment<CommodityFragment>()
        waitFor { goods.count(R.id.recycler_view) == 6 }
        // The tab's own ll_4 sorts by price, and a second tap gives the exact reverse order.
        goods.findViewById<View>(R.id.ll_4).performClick()
        // The wait looks only at the first name; the full order is asserted afterwards.
        waitFor { goods.texts(R.id.recycler_view, R.id.tv_name).first() == "湿巾" }
        assertEquals(listOf("湿巾", "牙膏", "抽纸", "卷纸", "沐浴露", "洗发水"), goods.texts(R.id.recycler_view, R.id.tv_name))
        goods.findViewById<View>(R.id.ll_4).performClick()
        waitFor { goods.texts(R.id.recycler_view, R.id.tv_name).first() == "洗发水" }
        assertEquals(listOf("洗发水", "沐浴露", "卷纸", "抽纸", "牙膏", "湿巾"), goods.texts(R.id.recycler_view, R.id.tv_name))
        shop.click(R.id.ll_4)
        // Logged out, the store page's ll_4 shows "当前未登录".
        assertEquals("当前未登录", lastToast())
    }
}
