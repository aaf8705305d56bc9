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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class CartTest : ServerTest() {

    /** Lays the screen out, so the lists have their rows. */
    private fun Activity.laidOut(): Activity = apply {
        val root = window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
    }

    /** The Cart tab of MainActivity, logged in as the demo user, once the cart has loaded. */
    private fun openCartTab(): Activity {
        logInDemoUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_cart)
        waitFor { main.supportFragmentManager.fragments.any { it is CartFragment && it.adapter != null } }
        return main
    }

    private fun Activity.total() = findViewById<TextView>(R.id.tv_price).text.toString()

    /** The view of a store row (store) or of a goods row of the first store (goods). */
    private fun Activity.row(store: Int, goods: Int? = null, id: Int): View {
        laidOut()
        val storeRow = findViewById<RecyclerView>(R.id.recycler_view).getChildAt(store)
        return if (goods == null) storeRow.findViewById(id) else storeRow.findViewById<RecyclerView>(R.id.cheap_num).getChildAt(goods).findViewById(id)
    }

    @Test
    fun changesAQuantityAndDeletesARow() {
        val main = openCartTab()
        waitFor { main.total() == "¥ 154.80" }
        main.row(0, 0, R.id.sunmit).performClick()
        waitFor { main.total() == "¥ 214.70" }
        assertEquals(3, server.cart("1").single { it.goods_id == "101" }.quantity)

        main.row(0, 0, R.id.im_select).performClick()
        waitFor { main.total() == "¥ 35.00" }
        main.click(R.id.tv_edit)
        main.click(R.id.tv_delete)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        waitFor { main.total() == "¥ 0.00" }
        assertEquals(listOf("101"), server.cart("1").map { it.goods_id })
        val badge = main.findViewById<TextView>(R.id.tv_cart_num)
        waitFor { badge.text.toString() == "3" }
    }

    @Test
    fun settlingWithNothingTickedOpensNoCheckout() {
        val main = openCartTab()
        waitFor { main.total() == "¥ 154.80" }
        main.click(R.id.lin_all_select)
        waitFor { main.total() == "¥ 0.00" }
        assertTrue(server.cart("1").none { it.selected })
        main.click(R.id.tv_settlement)
        assertTrue(noScreenStarted())
        main.row(0, id = R.id.im_select).performClick()
        waitFor { main.total() == "¥ 154.80" }
        main.click(R.id.tv_settlement)
        val checkout = waitForStart()
        assertEquals(ConfirmationOrderActivity::class.java.name, checkout.component!!.className)
        assertEquals("购物车结算", checkout.getStringExtra("type"))
    }

    @Test
    fun claimsAStoreCouponFromTheCartOnlyOnce() {
        val main = openCartTab()
        waitFor { main.total() == "¥ 154.80" }
        main.row(0, id = R.id.lin_num).performClick()
        val link = waitForStart()
        assertEquals(CartCuoponActivity::class.java.name, link.component!!.className)
        assertEquals("1", link.getStringExtra("store_id"))
        val sheet = Robolectric.buildActivity(CartCuoponActivity::class.java, link).setup().get() as CartCuoponActivity
        waitFor { sheet.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }
        fun coupon(i: Int) = sheet.laidOut().findViewById<RecyclerView>(R.id.recycler_view).getChildAt(i)
        assertEquals("【店铺券】示例小店满100减15", coupon(1).findViewById<TextView>(R.id.tv_coupon_type).text.toString())
        assertEquals("立即领取", coupon(1).findViewById<TextView>(R.id.tv_get).text.toString())
        // A double tap: the second claim goes out before the list reloads, and the server refuses it.
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        waitFor { ShadowToast.showedToast("领取成功") && ShadowToast.showedToast("您已领取过该优惠券") }
        assertEquals(1, server.userRows("user_coupons", "1").count { it["coupon_id"].asString == "4" })
        waitFor { coupon(1).findViewById<TextView>(R.id.tv_get).text.toString() == "去使用" }
        coupon(1).findViewById<View>(R.id.tv_get).performClick()
        val use = waitForStart()
        assertEquals(GoUseActivity::class.java.name, use.component!!.className)
        assertEquals("4", use.getStringExtra("coupon_id"))
    }
}
