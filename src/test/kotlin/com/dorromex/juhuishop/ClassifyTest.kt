/*
 * Exercises, under Robolectric and against the ServerTest server, the category tab, the category
 * goods screen, search and the search results. The private helpers read the texts of the rows a
 * RecyclerView currently has attached, so every check depends on rows being laid out; the
 * tall-screen qualifier on the class lets the longest list fit. sortsAs pairs one button click
 * with a wait for a whole expected order. Each sort step must therefore produce a list that
 * differs from the one before it, or the wait could pass on the stale list.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.classify.ClassifyFragment
import com.dorromex.juhuishop.ui.classify.ItemCategoryBean
import com.dorromex.juhuishop.ui.classify.twoclassify.TwoClassifyActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.index.search.searchresult.SearchResultActivity
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/** A tall screen, so that every row of a goods list is laid out. */
@Config(qualifiers = "h1600dp")
class ClassifyTest : ServerTest() {

    /** The texts of the view with the id in each row the list shows. */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id).text.toString() }

    /**
     * Without an id, this reads the screen's main list, recycler_view.
     */
    private fun Activity.list(id: Int = R.id.recycler_view) = findViewById<RecyclerView>(id)

    /**
     * Builds the extras a search result screen reads. An empty store_id searches every store, and
     * jumptype "search" marks a keyword search, as opposed to the "shop" type used for a store
     * category.
     */
    private fun searchResult(keyword: String) = Intent().putExtra("store_id", "").putExtra("keyword", keyword).putExtra("jumptype", "search")

    /** Clicks the sort button and waits for the goods names in the order given. */
    private fun Activity.sortsAs(button: Int, nameId: Int, vararg names: String) {
        // The expected order is compared in full, so the wait only ends once the list has been
        // reloaded and bound after the click.
        click(button)
        waitFor { list().texts(nameId) == names.toList() }
    }

    @Test
    fun theClassifyTabShowsTheChosenCategoryAndOpensAChild() {
        // No login is needed: the category tab and its children load without a user.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_classify)
        val left = { main.list(R.id.recycler_left) }
        val right = { main.list(R.id.recycler_right) }
        // left() can be null while the fragment has no view yet, hence the safe call. The right
        // list starts with only the first category, 食品.
        waitFor { left()?.texts(R.id.tv_text) == listOf("食品", "日用", "家居") && right().texts(R.id.tv_name) == listOf("食品") }
        assertEquals(ClassifyFragment::class.java, main.supportFragmentManager.fragments.single { it.isVisible }.javaClass)
        left().getChildAt(1).performClick()
        // The row's marker view is visible only on the chosen category, so the check wants it on
        // row 1 and off on row 0.
        val marked = { row: Int -> left().getChildAt(row).findViewById<View>(R.id.view).visibility == View.VISIBLE }
        waitFor { right().texts(R.id.tv_name) == listOf("日用") && marked(1) && !marked(0) }
        val children = right().getChildAt(0).findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { children.texts(R.id.tv_name) == listOf("洗护", "纸品") }
        children.getChildAt(1).performClick()
        // The child arrives as a Serializable ChildBean with id "22" and name "纸品".
        val child = assertOpens(TwoClassifyActivity::class.java).getSerializableExtra("child") as ItemCategoryBean.CatListBean.ChildBean
        assertEquals("22" to "纸品", child.id to child.name)
        main.click(R.id.ll_search)
        // An empty store_id means the search is not tied to one store.
        assertEquals("", assertOpens(SearchActivity::class.java).getStringExtra("store_id"))
    }

    @Test
    fun aCategoryListsItsGoodsAndARowOpensTheGoods() {
        // The screen can start from a ChildBean, as the category tab sends it, or from plain name
        // and cat_id extras, as in the sort test.
        val child = ItemCategoryBean.CatListBean.ChildBean().apply { id = "22"; name = "纸品" }
        val screen = open(TwoClassifyActivity::class.java, Intent().putExtra("child", child))
        waitFor { screen.list().texts(R.id.item_classify_two_content) == listOf("抽纸", "卷纸", "湿巾") }
        assertEquals("纸品", screen.findViewById<TextView>(R.id.tv_title).text.toString())
        // The sales label joins a fixed prefix to the count, giving "累计销量:91" for the first goods.
        assertEquals("累计销量:91", screen.list().getChildAt(0).findViewById<TextView>(R.id.item_classify_two_sale_number).text.toString())
        screen.list().getChildAt(1).performClick()
        assertEquals("111", assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun eachSortReloadsTheGoodsInItsOrder() {
        val screen = open(TwoClassifyActivity::class.java, Intent().putExtra("name", "食品").putExtra("cat_id", "1"))
        val name = R.id.item_classify_two_content
        waitFor { screen.list().texts(name) == listOf("坚果礼盒", "牛肉干", "海苔脆片", "橙汁", "矿泉水", "乌龙茶") }
        // The first ll_4 tap gives the default list exactly reversed.
        screen.sortsAs(R.id.ll_4, name, "矿泉水", "乌龙茶", "橙汁", "海苔脆片", "牛肉干", "坚果礼盒")
        // A second ll_4 tap gives the default order with its last two goods swapped.
        screen.sortsAs(R.id.ll_4, name, "坚果礼盒", "牛肉干", "海苔脆片", "橙汁", "乌龙茶", "矿泉水")
        screen.sortsAs(R.id.ll_3, name, "橙汁", "矿泉水", "坚果礼盒", "乌龙茶", "牛肉干", "海苔脆片")
        // ll_2 first gives the default order, and a second tap gives its exact reverse. ll_1 then
        // restores the default list.
        screen.sortsAs(R.id.ll_2, name, "坚果礼盒", "牛肉干", "海苔脆片", "橙汁", "矿泉水", "乌龙茶")
        screen.sortsAs(R.id.ll_2, name, "乌龙茶", "矿泉水", "橙汁", "海苔脆片", "牛肉干", "坚果礼盒")
        screen.sortsAs(R.id.ll_1, name, "坚果礼盒", "牛肉干", "海苔脆片", "橙汁", "矿泉水", "乌龙茶")
    }

    @Test
    fun searchShowsHotWordsAndHistoryAndASearchIsStored() {
        logInDemoUser()
        val intent = Intent().putExtra("store_id", "").putExtra("searchInfo", "")
        val search = open(SearchActivity::class.java, intent)
        val history = search.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowLayout_activity)
        val historyTexts = { (0 until history.childCount).map { (history.getChildAt(it) as TextView).text.toString() } }
        // Hot words fill the list, and history fills the TagFlowLayout, whose children are the tag
        // TextViews.
        waitFor { search.list().texts(R.id.tv_text) == listOf("坚果", "纸", "茶", "收纳") && historyTexts() == listOf("洗发水", "牛肉干") }
        search.type(R.id.et_search, "纸")
        // Only an Enter key-up event starts the search; nothing is clicked.
        search.findViewById<View>(R.id.et_search).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        // The started intent is opened as a real result screen, so its list can be read.
        val result = open(SearchResultActivity::class.java, assertOpens(SearchResultActivity::class.java))
        waitFor { result.list().texts(R.id.tv_name) == listOf("抽纸", "卷纸") }
        result.list().getChildAt(0).findViewById<View>(R.id.ll_parent).performClick()
        assertEquals("110", assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
        // Reopening search reloads the history. It now holds 3 tags with "纸" first, which moves
        // the earlier two to indexes 1 and 2, so index 2 is "牛肉干".
        val again = open(SearchActivity::class.java, intent)
        val tags = again.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowLayout_activity)
        waitFor { tags.childCount == 3 && (tags.getChildAt(0) as TextView).text == "纸" }
        tags.getChildAt(2).performClick()
        assertEquals("牛肉干", assertOpens(SearchResultActivity::class.java).getStringExtra("keyword"))
    }

    @Test
    fun aSearchWithAStoreFindsOnlyThatStoresGoods() {
        val all = open(SearchResultActivity::class.java, searchResult("水"))
        // Without a store id, both goods named with "水" come back; store 1 sells only 矿泉水.
        waitFor { all.list().texts(R.id.tv_name) == listOf("矿泉水", "洗发水") }
        val inStore = open(SearchResultActivity::class.java, searchResult("水").putExtra("store_id", "1"))
        waitFor { inStore.list().texts(R.id.tv_name) == listOf("矿泉水") }
    }

    @Test
    fun aKeywordThatMatchesNothingShowsTheEmptyList() {
        val result = open(SearchResultActivity::class.java, searchResult("钢琴"))
        waitFor { result.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE }
        // The empty state both shows layout_empty and hides the list.
        assertEquals(View.GONE, result.list().visibility)
    }

    @Test
    fun aStoreCategoryListsThatStoresGoods() {
        // None of the three goods names contain the keyword "饮料", so this list comes from
        // store_cid "12" of store 1.
        val intent = Intent().putExtra("store_id", "1").putExtra("store_cid", "12").putExtra("keyword", "饮料").putExtra("jumptype", "shop")
        val result = open(SearchResultActivity::class.java, intent)
        waitFor { result.list().texts(R.id.tv_name) == listOf("橙汁", "矿泉水", "乌龙茶") }
    }

    @Test
    fun clearingTheHistoryEmptiesItOnTheServer() {
        logInDemoUser()
        val search = open(SearchActivity::class.java, Intent().putExtra("store_id", "").putExtra("searchInfo", ""))
        val tags = search.findViewById<com.zhy.view.flowlayout.TagFlowLayout>(R.id.flowLayout_activity)
        waitFor { tags.childCount == 2 }
        search.click(R.id.iv_delete)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.tv_confirm).performClick()
        // The tags empty on screen first. The direct request below then checks that the server
        // cleared the history too, not just the view.
        waitFor { tags.childCount == 0 }
        assertEquals("清除成功", lastToast())
        val body = FormBody.Builder().add("uid", "1").build()
        // Asks UrlUtils.userSearchList for user "1" directly through OkHttp. The body is compared
        // as an exact string, so key order and spacing matter.
        val answer = OkHttpClient().newCall(Request.Builder().url(UrlUtils.userSearchList).post(body).build()).execute().body()!!.string()
        assertEquals("""{"status":1,"info":"请求成功","data":[]}""", answer)
    }
}
