/*
 * Drives the cart screens through Robolectric against the server of ServerTest, checking both what
 * the screens show and what that server then holds. Most tests start from openCartTab, which logs
 * in, opens MainActivity on its cart tab and returns the CartFragment once it has an adapter.
 * Before a test reads or taps a row, row and laidOut measure and lay out the window so that the
 * RecyclerView children exist. The coupon tests follow a chain of screens: each next activity is
 * built from the intent the previous screen started, so it receives its extras exactly as they
 * were sent.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.cart.CartFragment
import com.dorromex.juhuishop.ui.cart.carcuopon.CartCuoponActivity
import com.dorromex.juhuishop.ui.index.good.ConfirmationOrderActivity
import com.dorromex.juhuishop.ui.index.good.GoUseActivity
import com.dorromex.juhuishop.ui.index.good.CouponActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.MyCouponActivity
import com.dorromex.juhuishop.ui.discover.PlatformTicketFragment
import com.dorromex.juhuishop.ui.discover.ShopVoucherFragment
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.ViewGroup
import com.dorromex.juhuishop.ui.discover.CouponFragment
import com.dorromex.juhuishop.ui.index.IndexFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CartTest : ServerTest() {

    /** Lays the screen out, so the lists have their rows. */
    private fun Activity.laidOut(): Activity = apply {
        // A fixed, exact 1080 by 1920 size gives the RecyclerViews room to create and bind their
        // rows. getChildAt only sees rows that are attached, so without this pass the lists read
        // as empty. Index i is the ith row on screen, which matches adapter position i only while
        // the list is not scrolled.
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The Cart tab of MainActivity, logged in as the demo user, once the cart has loaded. */
    private fun openCartTab(): CartFragment {
        logInDemoUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_cart)
        // The fragment is looked up again after the wait, because it only exists once the tab
        // click has added it. A null adapter means the cart has not loaded yet.
        waitFor { main.supportFragmentManager.fragments.any { it is CartFragment && it.adapter != null } }
        return main.supportFragmentManager.fragments.first { it is CartFragment } as CartFragment
    }

    /**
     * Reads the total label tv_price and compares it as formatted text, such as "¥ 154.80".
     */
    private fun CartFragment.total() = view!!.findViewById<TextView>(R.id.tv_price).text.toString()

    private fun CartFragment.click(id: Int) = view!!.findViewById<View>(id).performClick()

    /** The view of a store row (store) or of a goods row of the first store (goods). */
    private fun CartFragment.row(store: Int, goods: Int? = null, id: Int): View {
        activity!!.laidOut()
        // store counts the attached rows of the outer list. When goods is given, its index is
        // counted in the inner list cheap_num of that same store row.
        val storeRow = view!!.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(store)
        return if (goods == null) storeRow.findViewById(id) else storeRow.findViewById<RecyclerView>(R.id.cheap_num).getChildAt(goods).findViewById(id)
    }

    @Test
    fun changesAQuantityAndDeletesARow() {
        val cart = openCartTab()
        waitFor { cart.total() == "¥ 154.80" }
        // Worked totals: this tap takes goods 101 to quantity 3 and raises the total by 59.90,
        // from 154.80 to 214.70. So the first 154.80 is 2 × 59.90 + 35.00, and unticking 101 next
        // leaves the 35.00 of the other ticked goods.
        cart.row(0, 0, R.id.sunmit).performClick()
        waitFor { cart.total() == "¥ 214.70" }
        assertEquals(3, server.cart("1").single { it.goods_id == "101" }.quantity)

        cart.row(0, 0, R.id.im_select).performClick()
        waitFor { cart.total() == "¥ 35.00" }
        // In edit mode the delete button removes the ticked rows once the dialog is confirmed.
        // With 101 unticked, only the other goods go, the total falls to 0.00 and the server keeps
        // just 101.
        cart.click(R.id.tv_edit)
        cart.click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { cart.total() == "¥ 0.00" }
        assertEquals(listOf("101"), server.cart("1").map { it.goods_id })
        // The badge lives in MainActivity, not in the fragment. Its "3" equals the quantity left
        // on the only remaining row.
        val badge = cart.activity!!.findViewById<TextView>(R.id.tv_cart_num)
        waitFor { badge.text.toString() == "3" }
    }

    @Test
    fun settlingWithNothingTickedOpensNoCheckout() {
        val cart = openCartTab()
        waitFor { cart.total() == "¥ 154.80" }
        // This toggles every row off, and the server must record each row as unselected, not only
        // the screen.
        cart.click(R.id.lin_all_select)
        waitFor { cart.total() == "¥ 0.00" }
        assertTrue(server.cart("1").none { it.selected })
        // With nothing ticked, settlement must start no screen at all.
        cart.click(R.id.tv_settlement)
        assertTrue(noScreenStarted())
        // Ticking the store row alone restores the full 154.80, so every goods ticked at the start
        // belongs to that first store.
        cart.row(0, id = R.id.im_select).performClick()
        waitFor { cart.total() == "¥ 154.80" }
        cart.click(R.id.tv_settlement)
        val checkout = waitForStart()
        assertEquals(ConfirmationOrderActivity::class.java.name, checkout.component!!.className)
        // "购物车结算" marks a checkout from the cart, unlike the "普通结算" a product page sends in
        // GoodsTest.
        assertEquals("购物车结算", checkout.getStringExtra("type"))
    }

    @Test
    fun claimsAStoreCouponFromTheCartOnlyOnce() {
        val cart = openCartTab()
        waitFor { cart.total() == "¥ 154.80" }
        // lin_num on a store row opens that store's coupon sheet and passes the first store's id
        // "1".
        cart.row(0, id = R.id.lin_num).performClick()
        val link = waitForStart()
        assertEquals(CartCuoponActivity::class.java.name, link.component!!.className)
        assertEquals("1", link.getStringExtra("store_id"))
        val sheet = Robolectric.buildActivity(CartCuoponActivity::class.java, link).setup().get() as CartCuoponActivity
        waitFor { sheet.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        // Each call lays the sheet out again, so a row read after a reload is the freshly bound
        // view.
        fun coupon(i: Int) = sheet.laidOut().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(i)
        assertEquals("【店铺券】示例小店满100减15", coupon(1).findViewById<TextView>(R.id.tv_coupon_type).text.toString())
        assertEquals("立即领取", coupon(1).findViewById<TextView>(R.id.tv_get).text.toString())
        // A double tap: the second claim goes out before the list reloads, and the server refuses it.
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        waitFor { ShadowToast.showedToast("领取成功") && ShadowToast.showedToast("您已领取过该优惠券") }
        // Exactly one claimed row for coupon 4 proves that the refused second tap stored nothing.
        assertEquals(1, server.userRows("user_coupons", "1").count { it["coupon_id"].asString == "4" })
        // Once the reload marks the coupon as claimed, its button reads "去使用". From then on the
        // same button opens GoUseActivity for coupon 4 instead of claiming it.
        waitFor { coupon(1).findViewById<TextView>(R.id.tv_get).text.toString() == "去使用" }
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        val use = waitForStart()
        assertEquals(GoUseActivity::class.java.name, use.component!!.className)
        assertEquals("4", use.getStringExtra("coupon_id"))
    }

    @Test
    fun theCouponCentreListsACategorysCouponsAndClaimsOne() {
        logInDemoUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // IndexFragment is present right after setup, so its nav list is read without clicking a
        // tab.
        val nav = main.supportFragmentManager.fragments.first { it is IndexFragment }.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { nav.adapter?.itemCount == 6 }
        main.laidOut()
        // The sixth nav entry, at index 5, is the one that opens CouponActivity.
        nav.getChildAt(5).performClick()
        val link = waitForStart()
        assertEquals(CouponActivity::class.java.name, link.component!!.className)
        val centre = Robolectric.buildActivity(CouponActivity::class.java, link).setup().get()
        // The TabLayout's first child is its strip of tab views, so the strip's child count is the
        // number of category tabs.
        val tabs = centre.findViewById<ViewGroup>(R.id.tab_tablayout).getChildAt(0) as ViewGroup
        waitFor { tabs.childCount == 4 }
        assertEquals(listOf("为您推荐", "食品", "日用", "家居"), (0 until 4).map { (tabs.getChildAt(it) as TextView).text.toString() })
        tabs.getChildAt(1).performClick()
        val pager = centre.findViewById<ViewPager>(R.id.vpContent)
        // The food page is found by its c_id argument "1" rather than by its position in the
        // fragment manager's list.
        val food = centre.supportFragmentManager.fragments.filterIsInstance<CouponFragment>().first { it.arguments!!.getString("c_id") == "1" }
        val list = food.view!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Both conditions are needed: the pager must have moved to tab 1, and the food page must
        // hold its three coupons.
        waitFor { pager.currentItem == 1 && list.adapter?.itemCount == 3 }
        fun coupon(i: Int) = centre.laidOut().let { list.getChildAt(i) }
        // The store coupon sits at index 2 here but at index 1 on the cart's sheet. In both places
        // it is coupon 4, as the server rows show.
        assertEquals("【店铺券】示例小店满100减15", coupon(2).findViewById<TextView>(R.id.tv_coupon_type).text.toString())
        coupon(2).findViewById<View>(R.id.tv_get).performClick()
        waitFor { coupon(2).findViewById<TextView>(R.id.tv_get).text.toString() == "去使用" }
        assertEquals("领取成功", lastToast())
        assertEquals(1, server.userRows("user_coupons", "1").count { it["coupon_id"].asString == "4" })
    }

    @Test
    fun myCouponsListEachStatusAndAnUnusedOneOpensItsGoods() {
        logInDemoUser()
        // CouponActivity is built with no intent, and its tv_edit button leads into
        // MyCouponActivity.
        Robolectric.buildActivity(CouponActivity::class.java).setup().get().click(R.id.tv_edit)
        val link = waitForStart()
        assertEquals(MyCouponActivity::class.java.name, link.component!!.className)
        val mine = Robolectric.buildActivity(MyCouponActivity::class.java, link).setup().get()
        // Both tabs need views before their counters can be read.
        waitFor { mine.supportFragmentManager.fragments.count { it.view != null } == 2 }
        val (platform, store) = listOf(PlatformTicketFragment::class.java, ShopVoucherFragment::class.java).map { kind -> mine.supportFragmentManager.fragments.first { kind.isInstance(it) } }
        fun Fragment.text(id: Int) = view!!.findViewById<TextView>(id).text.toString()
        fun Fragment.rows() = view!!.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount
        // Store coupons number 2 in all: 0 unused, 1 used and 1 expired. So the used and expired
        // filters must each leave exactly one row, and the unused filter must show the empty
        // layout.
        waitFor { store.text(R.id.tv_all) == "全部(2)" && platform.text(R.id.tv_all) == "全部(1)" }
        assertEquals(listOf("未使用(0)", "已使用(1)", "已过期(1)"), listOf(R.id.tv_no_use, R.id.tv_have_use, R.id.tv_have_overdue).map { store.text(it) })
        for ((tab, state) in listOf(R.id.tv_have_use to "已使用", R.id.tv_have_overdue to "已过期")) {
            store.view!!.findViewById<View>(tab).performClick()
            // The window is laid out inside the wait, so that getChildAt(0) sees the row bound
            // after the filter reload.
            waitFor { store.rows() == 1 && store.view!!.findViewById<RecyclerView>(R.id.recycler).let { mine.laidOut(); it.getChildAt(0).findViewById<TextView>(R.id.tv_user_state).text == state } }
        }
        store.view!!.findViewById<View>(R.id.tv_no_use).performClick()
        waitFor { store.view!!.findViewById<View>(R.id.layoutEempty).visibility == View.VISIBLE }

        mine.laidOut()
        val row = platform.view!!.findViewById<RecyclerView>(R.id.recycler).getChildAt(0)
        // claimed on 2026-11-05; an all-goods coupon has no 商品券 label
        assertEquals(listOf("2026-11-05-2027-12-31", ""), listOf(R.id.tv_date, R.id.tv_ticket).map { row.findViewById<TextView>(it).text.toString() })
        // Tapping the state label of the unused platform coupon opens the goods of coupon 1.
        row.findViewById<View>(R.id.tv_user_state).performClick()
        val use = waitForStart()
        assertEquals(GoUseActivity::class.java.name, use.component!!.className)
        assertEquals("1", use.getStringExtra("coupon_id"))
    }

    @Test
    fun aCouponsGoodsOpenTheirProductPages() {
        // GoUseActivity needs only the coupon_id extra, and coupon 4 lists two goods.
        val goods = Robolectric.buildActivity(GoUseActivity::class.java, Intent().putExtra("coupon_id", "4")).setup().get()
        val list = goods.findViewById<RecyclerView>(R.id.recycler_view)
        waitFor { list.adapter?.itemCount == 2 }
        goods.laidOut()
        // Row 1 is 牛肉干, whose goods id "102" the detail intent must carry.
        assertEquals("牛肉干", list.getChildAt(1).findViewById<TextView>(R.id.title).text.toString())
        list.getChildAt(1).performClick()
        val detail = waitForStart()
        assertEquals(GoodDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("102", detail.getStringExtra("id"))
    }
}
