/*
 * Drives checkout, payment, the order lists, refunds, after-sale, reviews, top-ups and tracking
 * against the test ShopServer, and checks the results in the server's tables. table reaches the
 * server's catalog by reflection, so tests can both seed rows such as addresses and refunds and
 * read stored orders by payment id. Order-list rows are found by laying a RecyclerView out at a
 * fixed size and searching each child for text. Fragments are picked by type from the activity's
 * fragment manager. Payment results come in as intents built like a WeChat SDK response.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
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
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RefundListActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RefundAfterSaleActivity
import com.dorromex.juhuishop.ui.mine.mycollect.OrderEvaluateActivity
import com.dorromex.juhuishop.ui.mine.mycollect.ViewLogisticsActivity
import com.dorromex.juhuishop.ui.mine.mycollect.RiderTrajectoryActivity
import com.dorromex.juhuishop.ui.mine.order.AfterSaleActivity
import com.dorromex.juhuishop.ui.mine.order.AfterSaleFragment
import com.dorromex.juhuishop.ui.mine.order.EvaluateListActivity
import com.dorromex.juhuishop.ui.mine.order.RefundFragment
import com.dorromex.juhuishop.ui.index.prepaidrefill.PrepaidRefillActivity
import com.dorromex.juhuishop.ui.mine.order.ApplyRefundActivity
import com.tencent.mm.opensdk.channel.a.a as WxChannel

class OrderTest : ServerTest() {

    /** A table of the server's shared state (the catalog is package-private to the server). */
    @Suppress("UNCHECKED_CAST")
    private fun table(name: String): MutableList<JsonObject> {
        // The catalog field is made accessible and read from the running server, and its
        // table(String) method is then called the same way. Tests add to the returned list and
        // expect the server to see those rows.
        val catalog = ShopServer::class.java.getDeclaredField("catalog").apply { isAccessible = true }.get(server)
        return catalog.javaClass.getDeclaredMethod("table", String::class.java).apply { isAccessible = true }
            .invoke(catalog, name) as MutableList<JsonObject>
    }

    /**
     * single fails when no order, or more than one, has the payment id.
     */
    private fun order(paymentId: String) = table("orders").single { it["payment_id"].asString == paymentId }

    /** The rows a list shows, laid out. */
    private fun rows(list: RecyclerView): List<View> {
        // Measuring at most 20000 high and laying out at 20000 lets a short list create every row.
        // Only the children that get attached are returned, so rows beyond that height would not
        // be.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The row of the order list that shows the text. */
    private fun row(fragment: Fragment, text: String): View? = rows(fragment.view!!.findViewById(R.id.recycler_v)).firstOrNull { row ->
        val views = arrayListOf<View>()
        // findViewsWithText matches views whose text contains the search text, ignoring case, so
        // "59.90" finds a price shown as "¥59.90".
        row.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        views.isNotEmpty()
    }

    /**
     * single fails if the activity holds none or several fragments of the type, and the cast fails
     * for an activity that is not a FragmentActivity.
     */
    private fun <T : Fragment> Activity.fragment(type: Class<T>): T =
        (this as android.support.v4.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance(type).single()

    /**
     * Reads the latest AlertDialog rather than the latest dialog, since this class does not extend
     * MineMallTest and keeps its own version.
     */
    private fun confirmDialog() = (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).findViewById<View>(R.id.tv_confirm).performClick()

    /**
     * A buy-now checkout of one unit of goods 101 from store 1, with empty spec and thumbnail; the
     * type extra selects the ordinary checkout.
     */
    private fun buyNow(itemId: String = "101") = Intent(app(), ConfirmationOrderActivity::class.java)
        .putExtra("number", "1").putExtra("item_spec", "").putExtra("spec", "").putExtra("thumb", "")
        .putExtra("item_id", itemId).putExtra("store_id", "1").putExtra("type", "普通结算")

    /**
     * The Robolectric application serves as the context of every intent built here.
     */
    private fun app() = org.robolectric.RuntimeEnvironment.getApplication()

    @Test
    fun buyNowQuotesChangesQuantityAndAddressAndMakesAnUnpaidOrder() {
        logInDemoUser()
        // A second address for user "1" is added straight to the server's table so that it can be
        // picked below.
        table("addresses").add(JsonObject().apply {
            for ((k, v) in mapOf("id" to "2", "user_id" to "1", "name" to "李四", "mobile" to "13900000000", "province_name" to "上海市",
                    "city_name" to "上海市", "district_name" to "浦东新区", "address" to "示例路9号", "is_default" to "0")) addProperty(k, v)
        })
        val page = open(ConfirmationOrderActivity::class.java, buyNow())
        // The first quote is for one unit, with the platform coupon already applied.
        waitFor { page.text(R.id.tv_total) == "¥49.9" }
        assertEquals("坚果礼盒", page.text(R.id.tv_com_name))
        assertEquals("演示用户", page.text(R.id.tv_user_name))
        assertEquals("包邮", page.text(R.id.tv_mail))
        page.click(R.id.im_add)
        // the platform coupon (50 off 10) that fits is taken first: 2 × 59.90 − 10
        waitFor { page.text(R.id.tv_total) == "¥109.8" }
        // The quantity label follows the plus click.
        assertEquals("2", page.text(R.id.tv_num))
        page.click(R.id.rl_add_address)
        val pick = assertOpens(AddressListActivity::class.java)
        // The bean is built by hand the way the address list would return it, with an empty city
        // name.
        val address = AddressListBean().apply { id = "2"; name = "李四"; mobile = "13900000000"; province_name = "上海市"; city_name = ""; district_name = "浦东新区"; address = "示例路9号"; is_default = "0" }
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("address_id", "2").putExtra("addressListBean", address))
        // The receiver on the page follows the returned address.
        assertEquals("李四", page.text(R.id.tv_user_name))
        // The change of address must not change the quote, and the page has to be open before
        // submit.
        waitFor { page.text(R.id.tv_total) == "¥109.8" && !page.isFinishing }
        page.click(R.id.tv_submit)
        val pay = assertOpens(PayActivity::class.java)
        // The pay screen's payment id leads back to the order the server just stored.
        val order = order(pay.getStringExtra("payment_id")!!)
        assertEquals("109.8", pay.getStringExtra("total_price"))
        // The server stores the order with o_status 0, the unpaid state the test name refers to.
        assertEquals("0", order["o_status"].asString)
        // The pay screen gets "109.8" while the server stores two decimals, "109.80".
        assertEquals("109.80", order["payment_money"].asString)
        assertEquals("2", order["address_id"].asString)
        // Placing the order changes the coupon row with id 1 to status 1.
        assertEquals("1", table("user_coupons").single { it["id"].asString == "1" }["status"].asString)
    }

    @Test
    fun theFirstQuoteTakesTheCouponTheScreenMarksAndTheOrderIsChargedIt() {
        logInDemoUser()
        val page = open(ConfirmationOrderActivity::class.java, buyNow())
        waitFor { page.text(R.id.tv_total) == "¥49.9" }
        // The 10 off shown is the coupon behind the first quote: 59.90 − 10 = 49.90.
        assertEquals("¥10", page.text(R.id.tv_platform))
        page.click(R.id.tv_submit)
        val pay = assertOpens(PayActivity::class.java)
        assertEquals("49.9", pay.getStringExtra("total_price"))
        // The order is charged what was quoted, with the same coupon taken off.
        assertEquals("49.90", order(pay.getStringExtra("payment_id")!!)["payment_money"].asString)
    }

    @Test
    fun cancellingAnOrderToPayFromTheMineTabTakesItOffTheTab() {
        logInDemoUser()
        // MainActivity is built and set up with Robolectric directly here, not through open.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.click(R.id.tab_mine)
        waitFor { main.findViewById<View>(R.id.lin_pending_pay) != null }
        main.click(R.id.lin_pending_pay)
        // The pending-pay entry opens the order screen with type "1", which holds
        // PendPaymentFragment.
        val orders = open(MyOrderActivity::class.java, assertOpens(MyOrderActivity::class.java).also { assertEquals("1", it.getStringExtra("type")) })
        val tab = orders.fragment(PendPaymentFragment::class.java)
        // The order is found by its price, as the list shows it.
        waitFor { row(tab, "59.90") != null }
        val row = row(tab, "59.90")!!
        assertEquals("取消订单", row.findViewById<TextView>(R.id.tv_left).text)
        assertEquals("立即支付", row.findViewById<TextView>(R.id.tv_right).text)
        row.findViewById<View>(R.id.tv_left).performClick()
        confirmDialog()
        // The 59.90 order must leave the tab while the 65.80 one is still listed. Waiting for both
        // keeps an empty list, seen while the tab reloads, from passing the check.
        waitFor { row(tab, "59.90") == null && row(tab, "65.80") != null }
        // The cancelled order's status is -1 on the server.
        assertEquals("-1", order("PAY1")["o_status"].asString)
    }

    @Test
    fun confirmingReceiptMovesTheOrderToReview() {
        logInDemoUser()
        // Type "3" opens the order screen on the to-receive tab, ReceivedFragment.
        val orders = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", "3"))
        val tab = orders.fragment(ReceivedFragment::class.java)
        waitFor { row(tab, "牙膏") != null }
        val row = row(tab, "牙膏")!!
        assertEquals("查看物流", row.findViewById<TextView>(R.id.tv_left).text)
        // tv_right confirms receipt on a to-receive row.
        row.findViewById<View>(R.id.tv_right).performClick()
        confirmDialog()
        val review = orders.fragment(ToEvaluatedFragment::class.java)
        // The order leaves the to-receive tab and shows on the to-review tab.
        waitFor { row(tab, "牙膏") == null && row(review, "牙膏") != null }
        // Its server status becomes 202.
        assertEquals("202", order("PAY4")["o_status"].asString)
    }

    @Test
    fun cartCheckoutOrdersTheCartByStoreWithTheRemark() {
        logInDemoUser()
        // The first cart item of user "1" is changed in place on the server to the large-box spec
        // at 99.00 before the checkout loads it.
        server.cart("1")[0].apply { item_code = "12"; spec = "规格:大盒"; price = "99.00" }
        val page = open(ConfirmationOrderActivity::class.java, Intent(app(), ConfirmationOrderActivity::class.java).putExtra("type", "购物车结算"))
        // 2 × 99.00 (大盒) + 35.00, less the platform coupon the server takes first
        waitFor { page.text(R.id.tv_total) == "¥223.00" }
        // All cart goods belong to one store, so the outer list has a single store row.
        val store = rows(page.findViewById(R.id.recycler_view)).single()
        assertEquals("示例小店", store.findViewById<TextView>(R.id.tv_store_name).text)
        // The store row's inner list puts the changed item first.
        val big = rows(store.findViewById(R.id.recycler_view))[0]
        assertEquals(listOf("规格:大盒", "99.00"), listOf(R.id.cart_norms, R.id.cart_price).map { big.findViewById<TextView>(it).text.toString() })
        // The remark is written straight into the store row's field; the submit reads it from
        // there.
        store.findViewById<TextView>(R.id.et_remark).text = "请尽快发货"
        page.click(R.id.tv_submit)
        val pay = assertOpens(PayActivity::class.java)
        // The cart checkout marks the pay intent with an extra whose key and value are the same
        // word for the cart.
        assertEquals("购物车", pay.getStringExtra("购物车"))
        val order = order(pay.getStringExtra("payment_id")!!)
        assertEquals("223.00", order["payment_money"].asString)
        assertEquals("请尽快发货", order["memo"].asString)
        // Both cart lines go into the one order.
        assertEquals(2, order["items"].asJsonArray.size())
        // The server cart of user "1" is empty after the order.
        assertEquals(0, server.cartCount("1"))
    }

    @Test
    fun eachStoreRowOfTheCartCheckoutOffersItsOwnCoupons() {
        logInDemoUser()
        // Every user coupon is given status 2 before the quote.
        table("user_coupons").forEach { it.addProperty("status", "2") }
        // Goods 107 from store 2 is added to the cart, so the checkout has two store rows.
        server.cart("1").add(ShopServer.CartItem().apply { goods_id = "107"; store_id = "2"; quantity = 1 })
        val page = open(ConfirmationOrderActivity::class.java, Intent(app(), ConfirmationOrderActivity::class.java).putExtra("type", "购物车结算"))
        // page.data holds one entry per store, so a size of 2 means both stores were quoted.
        waitFor { page.data.size == 2 }
        // the popup's class is a Java widget, reached by its getter
        val popup = { (page.javaClass.getMethod("getCartBuyCouponPop").invoke(page) as PopupWindow).contentView }
        // Opens the coupon popup of the given store row and reads the coupon names from the
        // adapter of the popup's ListView.
        fun coupons(row: Int): List<String?> {
            rows(page.findViewById(R.id.recycler_view))[row].findViewById<View>(R.id.tv_select_coupon).performClick()
            val list = popup().findViewById<ListView>(R.id.lv).adapter
            return (0 until list.count).map { (list.getItem(it) as CartbuyGoodsBean.ItemsBean.CouponListsBean).coupon?.name }
        }
        assertEquals(listOf("示例小店满30减5"), coupons(0))
        val quoted = page.data
        // Completing the popup asks for a new quote.
        popup().findViewById<View>(R.id.tv_complete).performClick()
        // Compared by identity: the wait ends once page.data is a new object, so the second
        // store's coupons come from the new quote.
        waitFor { page.data !== quoted }
        // The second store offers only its own coupon, not the first store's.
        assertEquals(listOf("日用百货店满20减3"), coupons(1))
    }

    @Test
    fun aFlashSaleBuyIsOrderedAtTheSalePrice() {
        logInDemoUser()
        // The group-buy type with "from" set to the flash-sale value, activity id 1 and two units
        // of goods 103.
        val page = open(ConfirmationOrderActivity::class.java, Intent(app(), ConfirmationOrderActivity::class.java)
            .putExtra("ac_id", "1").putExtra("parent_order_id", "").putExtra("number", "2").putExtra("item_spec", "")
            .putExtra("spec", "").putExtra("thumb", "").putExtra("item_id", "103").putExtra("store_id", "1")
            .putExtra("type", "拼团结算").putExtra("from", "秒杀结算"))
        // Two units at the 6.80 sale price: 2 × 6.80 = 13.60.
        waitFor { page.text(R.id.tv_total) == "¥13.60" }
        assertEquals("6.80", page.text(R.id.tv_spec_price))
        page.type(R.id.et_message, "周末送")
        page.click(R.id.tv_submit)
        val order = order(assertOpens(PayActivity::class.java).getStringExtra("payment_id")!!)
        // The order stores the sale total, the activity id and the message typed on the page.
        assertEquals(listOf("13.60", "1", "周末送"), listOf("payment_money", "ac_id", "memo").map { order[it].asString })
    }

    /**
     * Opens the pay screen for an existing order with a fixed total of 59.90.
     */
    private fun payPage(paymentId: String) = open(PayActivity::class.java,
        Intent(app(), PayActivity::class.java).putExtra("payment_id", paymentId).putExtra("total_price", "59.90"))

    @Test
    fun alipayGetsTheOrderStringAndTheOrderStaysUnpaid() {
        logInDemoUser()
        val pay = payPage("PAY1")
        pay.click(R.id.tv_pay)
        // no wallet app: the served Alipay SDK answers that the payment did not go through
        waitFor { lastToast() == "支付失败,请稍后重试" }
        // The failure leaves the app on the pay screen without starting another one.
        assertTrue(noScreenStarted())
        // The order stays unpaid after the failed payment.
        assertEquals("0", order("PAY1")["o_status"].asString)
    }

    @Test
    fun weChatPayGetsItsRequestAndTheOrderStaysUnpaid() {
        logInDemoUser()
        val pay = payPage("PAY1")
        pay.click(R.id.rel_wx_pay)
        pay.click(R.id.tv_pay)
        // prepayid is filled from the server's answer, so the wait ends once that answer has come.
        waitFor { pay.prepayid.isNotEmpty() }
        // The server builds the prepay id by putting "wx" before the payment id.
        assertEquals("wxPAY1", pay.prepayid)
        // no WeChat app: the served SDK refuses to send the request
        assertTrue(org.robolectric.shadows.ShadowLog.getLogs().any { it.msg.startsWith("sendReq failed") })
        // The order stays unpaid after the refused request.
        assertEquals("0", order("PAY1")["o_status"].asString)
        assertTrue(noScreenStarted())
    }

    @Test
    fun unionPaysStandInAnswersUnpaid() {
        logInDemoUser()
        val pay = payPage("PAY1")
        pay.click(R.id.rel_unionPay)
        pay.click(R.id.tv_pay)
        // The UnionPay choice ends by closing the pay screen and toasting a request to submit the
        // order again.
        waitFor { pay.isFinishing }
        assertEquals("请重新提交订单", lastToast())
        assertEquals("0", order("PAY1")["o_status"].asString)
        assertTrue(noScreenStarted())
    }

    /**
     * Builds the intent that WXPayEntryActivity receives, with the errCode and extData of a
     * PayResp in its bundle.
     */
    private fun weChatResult(errCode: Int, extData: String? = null): Intent {
        val bundle = android.os.Bundle()
        // In the WeChat SDK, errCode 0 is success and -2 is a cancel by the user.
        com.tencent.mm.opensdk.modelpay.PayResp().apply { this.errCode = errCode; this.extData = extData }.toBundle(bundle)
        val content = "weixin://sendresp"
        return Intent(app(), com.dorromex.juhuishop.wxapi.WXPayEntryActivity::class.java).putExtras(bundle)
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", 0x28000000).putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChannel.a(content, 0x28000000, "com.tencent.mm"))
    }

    @Test
    fun aPaidWeChatResultClosesTheCheckoutAndShowsSuccess() {
        logInDemoUser()
        // A checkout screen is opened first so that the success result has a checkout to close.
        val page = open(ConfirmationOrderActivity::class.java, buyNow())
        open(com.dorromex.juhuishop.wxapi.WXPayEntryActivity::class.java, weChatResult(0))
        assertOpens(com.dorromex.juhuishop.ui.index.good.PaySusActivity::class.java)
        // The success result closes the open checkout.
        assertTrue(page.isFinishing)
    }

    @Test
    fun aCancelledWeChatResultOpensTheOrders() {
        // No login is needed to handle a cancelled result.
        open(com.dorromex.juhuishop.wxapi.WXPayEntryActivity::class.java, weChatResult(-2))
        assertEquals("交易失败", lastToast())
        // The cancelled result opens the order screen on all orders, type "0".
        assertEquals("0", assertOpens(MyOrderActivity::class.java).getStringExtra("type"))
    }

    @Test
    fun paymentSuccessGoesBackToAllOrders() {
        logInDemoUser()
        val done = open(com.dorromex.juhuishop.ui.index.good.PaySusActivity::class.java, Intent(app(), com.dorromex.juhuishop.ui.index.good.PaySusActivity::class.java))
        // The back button on the success screen goes to all orders rather than back to checkout.
        done.click(R.id.image_back)
        assertEquals("0", assertOpens(MyOrderActivity::class.java).getStringExtra("type"))
    }

    @Test
    fun topUpAsksForTheAmountPicked() {
        logInDemoUser()
        val page = open(PrepaidRefillActivity::class.java, Intent(app(), PrepaidRefillActivity::class.java))
        // The first amount's price shows once the options have loaded.
        waitFor { page.text(R.id.tv_rmb) == "¥ 9.98" }
        val amounts = rows(page.findViewById(R.id.recycler))
        // The top-up offers four amounts.
        assertEquals(4, amounts.size)
        amounts[2].performClick()
        // Picking the third amount changes the price shown to 49.80.
        assertEquals("¥ 49.80", page.text(R.id.tv_rmb))
        page.type(R.id.et_phone, "13800000000")
        page.click(R.id.lin_recharge)
        val intent = assertOpens(PayActivity::class.java)
        // The pay intent carries the amount's face value, 50, while the price shown was 49.80.
        assertEquals("50", intent.getStringExtra("money"))
        val pay = open(PayActivity::class.java, intent)
        // UnionPay is hidden for top-ups.
        assertEquals(View.GONE, pay.findViewById<View>(R.id.rel_unionPay).visibility)
        pay.click(R.id.tv_pay)
        // Paying records a top-up row on the server.
        waitFor { table("recharges").isNotEmpty() }
        val recharge = table("recharges").single()
        assertEquals("13800000000", recharge["mobile"].asString)
        assertEquals("49.80", recharge["selling_price"].asString)
        // The row keeps the number and the price shown, and stays unpaid because no wallet
        // completes the payment.
        assertEquals(false, recharge["paid"].asBoolean)
    }

    @Test
    fun topUpRefusesAnEmptyNumber() {
        logInDemoUser()
        val page = open(PrepaidRefillActivity::class.java, Intent(app(), PrepaidRefillActivity::class.java))
        waitFor { page.text(R.id.tv_rmb) == "¥ 9.98" }
        page.click(R.id.lin_recharge)
        // The empty number is caught before any screen starts.
        assertEquals("请输入充值号码", lastToast())
        assertTrue(noScreenStarted())
    }

    @Test
    fun eachStatusShowsOnlyItsActions() {
        logInDemoUser()
        val orders = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", "0"))
        // Type "0" is the all-orders tab.
        val tab = orders.fragment(com.dorromex.juhuishop.ui.discover.MyOrderFragment::class.java)
        waitFor { row(tab, "橙汁") != null }
        val cancelled = row(tab, "橙汁")!!
        assertEquals("已取消", cancelled.findViewById<TextView>(R.id.tv_state).text)
        // A cancelled order hides its left button and offers only delete on the right.
        assertEquals(View.GONE, cancelled.findViewById<View>(R.id.tv_left).visibility)
        assertEquals("删除订单", cancelled.findViewById<TextView>(R.id.tv_right).text)
        val toShip = row(tab, "牛肉干")!!
        assertEquals(listOf("申请退款", "提醒发货"), listOf(R.id.tv_left, R.id.tv_right).map { toShip.findViewById<TextView>(it).text.toString() })
        // A to-ship order offers refund and reminder, and hides tv_start.
        assertEquals(View.GONE, toShip.findViewById<View>(R.id.tv_start).visibility)
        cancelled.findViewById<View>(R.id.tv_right).performClick()
        confirmDialog()
        waitFor { row(tab, "橙汁") == null }
        // Deleting removes the order's row from the server's table altogether, not just from the
        // list.
        assertTrue(table("orders").none { it["payment_id"].asString == "PAY9" })
    }

    @Test
    fun withdrawingARefundRestoresTheOrdersStatus() {
        logInDemoUser()
        val orders = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", "0"))
        val tab = orders.fragment(com.dorromex.juhuishop.ui.discover.MyOrderFragment::class.java)
        waitFor { row(tab, "抽纸") != null }
        // An order with a refund in progress offers to withdraw it on tv_right.
        assertEquals("取消申请", row(tab, "抽纸")!!.findViewById<TextView>(R.id.tv_right).text)
        row(tab, "抽纸")!!.findViewById<View>(R.id.tv_right).performClick()
        // After the withdrawal the row shows the to-ship state again.
        waitFor { row(tab, "抽纸")?.findViewById<TextView>(R.id.tv_state)?.text == "待发货" }
        // The order is back to status 200 on the server.
        assertEquals("200", order("PAY8")["o_status"].asString)
        // The refund row of order 8 is gone from the server.
        assertTrue(table("refunds").none { it["order_id"].asString == "8" })
    }

    @Test
    fun aRefundBeforeShippingGoesToReview() {
        logInDemoUser()
        val orders = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", "2"))
        // Type "2" opens the order screen on ShippedFragment, where the to-ship order is listed.
        val tab = orders.fragment(com.dorromex.juhuishop.ui.mine.order.ShippedFragment::class.java)
        waitFor { row(tab, "牛肉干") != null }
        row(tab, "牛肉干")!!.findViewById<View>(R.id.tv_left).performClick()
        val intent = assertOpens(ApplyRefundActivity::class.java)
        val refund = open(ApplyRefundActivity::class.java, intent)
        // The refund screen shows the order's amount.
        assertEquals("¥35.00", refund.text(R.id.tv_rmb))
        refund.click(R.id.tv_submit)
        // A submit without a reason is refused with a toast.
        assertEquals("请选择退款原因", lastToast())
        refund.click(R.id.lin_reason)
        pickFirst()
        // The first reason in the picker is now shown on the form.
        assertEquals("商品无货", refund.text(R.id.tv_reason))
        refund.type(R.id.et_content, "暂时不需要了")
        refund.click(R.id.tv_submit)
        waitFor { refund.isFinishing }
        // The order moves to status 300, and the refund row keeps the picked reason.
        assertEquals("300", order("PAY3")["o_status"].asString)
        assertEquals("商品无货", table("refunds").last()["refund_reason"].asString)
    }

    /** Picks the first option of the open PickeView. */
    private fun pickFirst() {
        // The latest dialog, which is the open picker.
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val views = arrayListOf<View>()
        dialog.window!!.decorView.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT)
        // Presses the picker's confirm button, which keeps the option shown first. single fails if
        // the confirm text shows on no view or on several.
        views.single().performClick()
    }

    private fun Activity.shows(text: String): Boolean {
        val views = arrayListOf<View>()
        window.decorView.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // isShown requires the view and all of its ancestors to be visible and attached, so a
        // hidden match does not count.
        return views.any { it.isShown }
    }

    /**
     * Opens the order screen on the tab given by the type extra.
     */
    private fun tab(type: String) = open(MyOrderActivity::class.java, Intent(app(), MyOrderActivity::class.java).putExtra("type", type))

    @Test
    fun orderDetailShowsTheOrderAndCancelsIt() {
        logInDemoUser()
        val orders = tab("0")
        val all = orders.fragment(com.dorromex.juhuishop.ui.discover.MyOrderFragment::class.java)
        waitFor { row(all, "59.90") != null }
        // tv_see on a list row opens the order's detail.
        row(all, "59.90")!!.findViewById<View>(R.id.tv_see).performClick()
        val detail = open(MyOrderDelActivity::class.java, assertOpens(MyOrderDelActivity::class.java))
        // The wait ends when the order number line shows, with its exact spacing, once the detail
        // has loaded.
        waitFor { detail.shows("订单编号： SN20261210001") }
        assertTrue(detail.shows("演示用户") && detail.shows("北京市北京市朝阳区示例路1号") && detail.shows("坚果礼盒"))
        // An unpaid order shows no payment method.
        assertTrue(detail.shows("支付方式：  未支付"))
        detail.click(R.id.tv_left)
        confirmDialog()
        // Cancelling from the detail closes the detail screen.
        waitFor { detail.isFinishing }
        assertEquals("-1", order("PAY1")["o_status"].asString)
    }

    @Test
    fun afterSaleForOneItemOfAReceivedOrder() {
        logInDemoUser()
        // Type "4" opens the to-review tab, ToEvaluatedFragment.
        val review = tab("4").fragment(ToEvaluatedFragment::class.java)
        waitFor { row(review, "海苔脆片") != null }
        // tv_left on a to-review row opens the list of the order's items for after-sale.
        row(review, "海苔脆片")!!.findViewById<View>(R.id.tv_left).performClick()
        val items = open(RefundListActivity::class.java, assertOpens(RefundListActivity::class.java))
        // The order has two items.
        waitFor { rows(items.findViewById(R.id.recycler_view)).size == 2 }
        rows(items.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.tv_refund).performClick()
        val form = open(AfterSaleActivity::class.java, assertOpens(AfterSaleActivity::class.java))
        // The form shows the amount of the first item.
        assertEquals("¥12.80", form.text(R.id.tv_rmb))
        form.click(R.id.tv_all)
        form.click(R.id.lin_rea)
        pickFirst()
        form.type(R.id.et_reason, "包装破损")
        form.click(R.id.submit)
        waitFor { form.isFinishing }
        val request = table("refunds").last()
        // The request is stored as an after-sale of type 2 for item 103, with status 0 and the
        // typed explanation.
        assertEquals(listOf("after", "2", "103", "0", "包装破损"), listOf("kind", "refund_type", "item_ids", "refund_status", "refund_explain").map { request[it].asString })
        // The order's first item is flagged is_refund 1.
        assertEquals(1, order("PAY6")["items"].asJsonArray[0].asJsonObject["is_refund"].asInt)
    }

    @Test
    fun theAfterSaleCentreTakesTheReturnWaybillAndWithdrawsOneOfTwoRequests() {
        logInDemoUser()
        // Two after-sale requests are seeded on order 6, one for item 103 and one for item 105,
        // with ids 3 and 4.
        for ((id, item) in listOf("3" to "103", "4" to "105")) table("refunds").add(JsonObject().apply {
            for ((k, v) in mapOf("id" to id, "user_id" to "1", "kind" to "after", "order_id" to "6", "item_ids" to item, "refund_type" to "1",
                    "refund_status" to "0", "refund_amount" to "2.00", "refund_sn" to "RF$id")) addProperty(k, v)
        })
        val centre = open(RefundAfterSaleActivity::class.java, Intent(app(), RefundAfterSaleActivity::class.java))
        val refunds = centre.fragment(RefundFragment::class.java)
        waitFor { row(refunds, "抽纸") != null }
        // The refund tab offers to withdraw the existing refund.
        assertEquals("取消退款申请", row(refunds, "抽纸")!!.findViewById<TextView>(R.id.tv_cancel).text)
        val after = centre.fragment(AfterSaleFragment::class.java)
        waitFor { row(after, "不粘锅") != null }
        val request = row(after, "不粘锅")!!
        // The after-sale request awaiting a return shows the waybill entry on tv_right.
        assertEquals("填写单号", request.findViewById<TextView>(R.id.tv_right).text)
        request.findViewById<View>(R.id.tv_right).performClick()
        // The waybill form is the latest AlertDialog.
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // rel_select opens the carrier picker as a dialog of its own.
        dialog.findViewById<View>(R.id.rel_select).performClick()
        // The wait ends once a newer dialog shows, so pickFirst presses the picker and not the
        // waybill form.
        waitFor { org.robolectric.shadows.ShadowDialog.getLatestDialog() != dialog }
        pickFirst()
        dialog.findViewById<TextView>(R.id.et_content).text = "SF2000000001"
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        // Request 2 reaches status 102 when the waybill has been saved.
        waitFor { table("refunds").single { it["id"].asString == "2" }["refund_status"].asString == "102" }
        // The carrier picked first is stored with the request.
        assertEquals("顺丰速运", table("refunds").single { it["id"].asString == "2" }["express_name"].asString)
        waitFor { row(after, "矿泉水") != null }
        // Withdraws the request seeded for item 105.
        row(after, "矿泉水")!!.findViewById<View>(R.id.tv_right).performClick()
        confirmDialog()
        waitFor { row(after, "矿泉水") == null }
        // The other seeded request, for item 103, stays both on screen and in the table.
        assertTrue(row(after, "海苔脆片") != null && table("refunds").any { it["item_ids"].asString == "103" })
    }

    @Test
    fun aRefundRowShowingTheNextRequestAfterADeletionKeepsNoButtonOfTheDeletedOne() {
        logInDemoUser()
        // Each four-item list is unpacked by position into id, order, item and status. Two refund
        // requests are seeded on orders 3 and 7, with statuses 304 and 303.
        for ((id, order, item, status) in listOf(listOf("3", "3", "102", "304"), listOf("4", "7", "113", "303"))) table("refunds").add(JsonObject().apply {
            for ((k, v) in mapOf("id" to id, "user_id" to "1", "kind" to "refund", "order_id" to order, "item_ids" to item, "refund_type" to "1",
                    "refund_status" to status, "refund_amount" to "1.00", "refund_sn" to "RF$id")) addProperty(k, v)
        })
        val refunds = open(RefundAfterSaleActivity::class.java, Intent(app(), RefundAfterSaleActivity::class.java)).fragment(RefundFragment::class.java)
        waitFor { row(refunds, "不粘锅") != null }
        // Withdraws the first seeded request.
        row(refunds, "不粘锅")!!.findViewById<View>(R.id.tv_cancel).performClick()
        confirmDialog()
        waitFor { row(refunds, "不粘锅") == null }
        // The row that now shows the other request must have an empty tv_cancel. The button label
        // of the deleted request must not be left on it.
        assertEquals("", row(refunds, "牛肉干")!!.findViewById<TextView>(R.id.tv_cancel).text.toString())
    }

    /**
     * Goes from the to-review tab through the order's item list to the review form of its first
     * item.
     */
    private fun reviewForm(): OrderEvaluateActivity {
        val review = tab("4").fragment(ToEvaluatedFragment::class.java)
        waitFor { row(review, "海苔脆片") != null }
        row(review, "海苔脆片")!!.findViewById<View>(R.id.tv_right).performClick()
        val items = open(EvaluateListActivity::class.java, assertOpens(EvaluateListActivity::class.java))
        waitFor { rows(items.findViewById(R.id.recycler_view)).size == 2 }
        // The click goes to the first item's ll_eva child.
        rows(items.findViewById(R.id.recycler_view))[0].findViewById<View>(R.id.ll_eva).performClick()
        return open(OrderEvaluateActivity::class.java, assertOpens(OrderEvaluateActivity::class.java))
    }

    @Test
    fun aReviewWithAPhotoIsStoredForTheGoods() {
        logInDemoUser()
        val photo = java.io.File.createTempFile("review", ".png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The photo pick gets its file through the imageselector.paths system property, which is
        // cleared in finally.
        System.setProperty("imageselector.paths", photo.path)
        try {
            val form = reviewForm()
            form.click(R.id.iv_star4)
            form.click(R.id.im_photo)
            // The photo list holds one entry once the pick is done.
            waitFor { form.findViewById<RecyclerView>(R.id.recycler).adapter?.itemCount == 1 }
            form.type(R.id.et_content, "很好吃")
            form.click(R.id.tv_send)
            waitFor { form.isFinishing }
        } finally {
            System.clearProperty("imageselector.paths")
        }
        val review = table("comments").single()
        // The stored review names item 103, four stars and the typed text.
        assertEquals(listOf("103", "4", "很好吃"), listOf("item_id", "star_amount", "content").map { review[it].asString })
        // image1 holds a list of image URLs; the first is downloaded from the test server.
        val served = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(review["image1"].asJsonArray[0].asString).build()).execute()
        // The served bytes must be exactly the three bytes written to the file.
        assertEquals(listOf<Byte>(1, 2, 3), served.body()!!.bytes().toList())
        // Order 6 is at status 202 after the review.
        assertEquals("202", order("PAY6")["o_status"].asString)
    }

    @Test
    fun aReviewWithNoTextIsNotSent() {
        logInDemoUser()
        val form = reviewForm()
        form.click(R.id.tv_send)
        // Empty text is refused with a toast.
        assertEquals("请输入评价内容", lastToast())
        // Idling the main looper lets any work the click posted run before checking that nothing
        // was stored and the form is still open.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(table("comments").isEmpty() && !form.isFinishing)
    }

    @Test
    fun trackingShowsTheCarrierAndTheTraces() {
        logInDemoUser()
        val receiving = tab("3").fragment(ReceivedFragment::class.java)
        waitFor { row(receiving, "牙膏") != null }
        // tv_left on a to-receive row with a courier opens tracking.
        row(receiving, "牙膏")!!.findViewById<View>(R.id.tv_left).performClick()
        val track = open(ViewLogisticsActivity::class.java, assertOpens(ViewLogisticsActivity::class.java))
        // The carrier line shows once the tracking answer has come.
        waitFor { track.text(R.id.tv_org) == "承运公司：顺丰速运" }
        assertEquals("运单编号：SF1000000004", track.text(R.id.tv_num))
        assertEquals("物流状态：正在运送", track.text(R.id.tv_logistics_status))
        // The tracking list shows three trace rows.
        assertEquals(3, rows(track.findViewById(R.id.recycler)).size)
    }

    @Test
    fun aPickupPointOrderShowsItsPointAndCode() {
        logInDemoUser()
        val receiving = tab("3").fragment(ReceivedFragment::class.java)
        waitFor { row(receiving, "砧板") != null }
        // A pickup-point order labels tv_left as delivery status instead of tracking.
        assertEquals("配送状态", row(receiving, "砧板")!!.findViewById<TextView>(R.id.tv_left).text)
        row(receiving, "砧板")!!.findViewById<View>(R.id.tv_left).performClick()
        val rider = open(RiderTrajectoryActivity::class.java, assertOpens(RiderTrajectoryActivity::class.java))
        // The fourth step shows once its text contains the pickup code.
        waitFor { rider.text(R.id.tv_step4).contains("8-2-1005") }
        assertEquals("您的订单已到达朝阳区示例路驿站寄存点，请凭8-2-1005取件码取件", rider.text(R.id.tv_step4))
        // The fourth step's row is visible for an order that has reached its point.
        assertEquals(View.VISIBLE, rider.findViewById<View>(R.id.ll_step4).visibility)
    }
}
