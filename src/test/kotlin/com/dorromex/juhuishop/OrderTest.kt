package com.dorromex.juhuishop

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.discover.PendPaymentFragment
import com.dorromex.juhuishop.ui.discover.ToEvaluatedFragment
import com.dorromex.juhuishop.ui.index.good.ConfirmationOrderActivity
import com.dorromex.juhuishop.ui.index.good.PayActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListBean
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderActivity
import com.dorromex.juhuishop.ui.mine.order.ReceivedFragment
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import shopserver.ShopServer

class OrderTest : ServerTest() {

    /** A table of the server's shared state (the catalog is package-private to the server). */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String): MutableList<JsonObject> {
        val catalog = ShopServer::class.java.getDeclaredField("catalog").apply { isAccessible = true }.get(server)
        return catalog.javaClass.getDeclaredMethod("table", String::class.java).apply { isAccessible = true }
            .invoke(catalog, name) as MutableList<JsonObject>
    }

    private fun order(paymentId: String) = table("orders").single { it["payment_id"].asString == paymentId }

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    private fun assertOpens(type: Class<*>): Intent = waitForStart().also { assertEquals(type.name, it.component!!.className) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The rows a list shows, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The row of the order list that shows the text. */
    private fun row(fragment: Fragment, text: String): View? = rows(fragment.view!!.findViewById(R.id.recycler_v)).firstOrNull { row ->
        val views = arrayListOf<View>()
        row.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.isNotEmpty()
    }

    private fun <T : Fragment> Activity.fragment(type: Class<T>): T =
        (this as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type).single()

    private fun confirmDialog() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.tv_confirm).performClick()

    private fun buyNow(itemId: String = "101") = Intent(app(), ConfirmationOrderActivity::class.java)
        .putExtra("number", "1").putExtra("item_spec", "").putExtra("spec", "").putExtra("thumb", "")
        .putExtra("item_id", itemId).putExtra("store_id", "1").putExtra("type", "普通结算")

    private fun app() = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun buyNowQuotesChangesQuantityAndAddressAndMakesAnUnpaidOrder() {
        logInDemoUser()
        table("addresses").add(JsonObject().apply {
            for ((k, v) in mapOf("id" to "2", "user_id" to "1", "name" to "李四", "mobile" to "13900000000", "province_name" to "上海市",
                    "city_name" to "上海市", "district_name" to "浦东新区", "address" to "示例路9号", "is_default" to "0")) addProperty(k, v)
        })
        val page = open(ConfirmationOrderActivity::class.java, buyNow())
        waitFor { page.text(R.id.tv_total) == "¥59.9" }
        assertEquals("坚果礼盒", page.text(R.id.tv_com_name))
        assertEquals("演示用户", page.text(R.id.tv_user_name))
        assertEquals("包邮", page.text(R.id.tv_mail))
        page.click(R.id.im_add)
        // the platform coupon (50 off 10) that fits is taken first: 2 × 59.90 − 10
        waitFor { page.text(R.id.tv_total) == "¥109.8" }
        assertEquals("2", page.text(R.id.tv_num))
        page.click(R.id.rl_add_address)
        val pick = assertOpens(AddressListActivity::class.java)
        val address = AddressListBean().apply { id = "2"; name = "李四"; mobile = "13900000000"; province_name = "上海市"; city_name = ""; district_name = "浦东新区"; address = "示例路9号"; is_default = "0" }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("address_id", "2").putExtra("addressListBean", address))
        assertEquals("李四", page.text(R.id.tv_user_name))
        waitFor { page.text(R.id.tv_total) == "¥109.8" && !page.isFinishing }
        page.click(R.id.tv_submit)
        val pay = assertOpens(PayActivity::class.java)
        val order = order(pay.getStringExtra("payment_id")!!)
        assertEquals("109.8", pay.getStringExtra("total_price"))
        assertEquals("0", order["o_status"].asString)
        assertEquals("109.80", order["payment_money"].asString)
        assertEquals("2", order["address_id"].asString)
        assertEquals("1", table("user_coupons").single { it["id"].asString == "1" }["status"].asString)
    }

    @Test
    fun aPickedPlatformCouponLowersTheTotalByItsAmount() {
        logInDemoUser()
        val page = open(ConfirmationOrderActivity::class.java, buyNow())
        waitFor { page.text(R.id.tv_total) == "¥59.9" }
        page.click(R.id.rel_platform)
        shadowOf(app()).latestPopupWindow.contentView.findViewById<View>(R.id.tv_complete).performClick()
        waitFor { page.text(R.id.tv_total) == "¥49.9" }
        assertEquals("¥10", page.text(R.id.tv_platform))
    }

    @Test
    fun cancellingAnOrderToPayFromTheMineTabTakesItOffTheTab() {
        logInDemoUser()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_mine)
        waitFor { main.findViewById<View>(R.id.lin_pending_pay) != null }
        main.click(R.id.lin_pending_pay)
        val orders = open(MyOrderActivity::class.java, assertOpens(MyOrderActivity::class.java).also { assertEquals("1", it.getStringExtra("type")) })
        val tab = orders.fragment(PendPaymentFragment::class.java)
        waitFor { row(tab, "坚果礼盒") != null }
        val row = row(tab, "坚果礼盒")!!
        assertEquals("取消订单", row.findViewById<TextView>(R.id.tv_left).text)
        assertEquals("立即支付", row.findViewById<TextView>(R.id.tv_right).text)
        row.findViewById<View>(R.id.tv_left).performClick()
        confirmDialog()
        waitFor { row(tab, "坚果礼盒") == null && row(tab, "沐浴露") != null }
        assertEquals("-1", order("PAY1")["o_status"].asString)
    }

    @Test
    fun confirmingReceiptMovesTheOrderToReview() {
        logInDemoUser()
        val orders = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", "3"))
        val tab = orders.fragment(ReceivedFragment::class.java)
        waitFor { row(tab, "牙膏") != null }
        val row = row(tab, "牙膏")!!
        assertEquals("查看物流", row.findViewById<TextView>(R.id.tv_left).text)
        row.findViewById<View>(R.id.tv_right).performClick()
        confirmDialog()
        val review = orders.fragment(ToEvaluatedFragment::class.java)
        waitFor { row(tab, "牙膏") == null && row(review, "牙膏") != null }
        assertEquals("202", order("PAY4")["o_status"].asString)
    }
}
