/*
 * Drives the address, points-mall and message screens under Robolectric against the test server
 * that ServerTest supplies, and checks both what the screens show and what the server stores. Each
 * test logs in through logIn from MineMallTest and opens screens with open. A click only records
 * the intent it starts, so assertOpens fetches that intent and open builds the next screen from
 * it. Results that a picker screen sets are handed back to the caller with receiveResult. waitFor
 * polls until the network answers have reached the views.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.index.message.push.PushActivity
import com.dorromex.juhuishop.ui.index.message.system.SystemActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.addresslist.addressedit.AddressEditActivity
import com.dorromex.juhuishop.ui.mine.addresslist.selectpoint.PointListActivity
import com.dorromex.juhuishop.ui.mine.integralmall.ExchangeRecordsActivity
import com.dorromex.juhuishop.ui.mine.integralmall.IngShippedFragment
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralOrderActivity
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallActivity
import com.dorromex.juhuishop.ui.mine.integralmall.IntegralMallDelActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyOrderDelActivity
import com.dorromex.juhuishop.ui.other.web.WebActivity
import com.dorromex.juhuishop.util.LoginUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MallTest : MineMallTest() {

    /**
     * The demo user already owns one address, so the list is ready once it holds at least one row.
     * Tests that add an address then wait for a second row.
     */
    private fun addressList(jumpType: String?): AddressListActivity =
        open(AddressListActivity::class.java, Intent().putExtra("jumpType", jumpType)).also { list -> waitFor { list.dataList.isNotEmpty() } }

    @Test
    fun addsAnAddressThroughTheRegionCascadeAndItLists() {
        logIn()
        addressList("userinfo").click(R.id.ll_add)
        // assertOpens returns the intent that the add click started, and open builds the edit
        // screen from that intent, so the screen gets the same extras the app passed.
        val edit = open(AddressEditActivity::class.java, assertOpens(AddressEditActivity::class.java))
        edit.type(R.id.et_name, "张三")
        edit.type(R.id.et_mobile, "13900000009")
        edit.click(R.id.ll_settle_province_str)
        // The region picker is one dialog whose single RecyclerView shows province, then city,
        // then district in turn. Each row click replaces the rows, so the same view is searched
        // three times.
        val regions = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        for (name in listOf("广东省", "深圳市", "南山区")) clickRow(regions, name)
        edit.type(R.id.et_address, "科技路1号")
        edit.click(R.id.ll_submit)
        waitFor { edit.isFinishing }
        val list = addressList("userinfo")
        waitFor { list.dataList.size == 2 }
        val saved = list.dataList.single { it.name == "张三" }
        // The saved row must carry the region codes as well as the names, so the cascade has to
        // pass each picked level's code through to the server.
        assertEquals(listOf("440000", "440300", "440305"), listOf(saved.province, saved.city, saved.district))
        assertEquals(listOf("广东省", "深圳市", "南山区"), listOf(saved.province_name, saved.city_name, saved.district_name))
        // rowShowing joins every text in a row, so this matches a row whose texts contain the
        // province, city, district and street run together with no separators.
        rowShowing(list.window.decorView, "广东省深圳市南山区科技路1号")
    }

    @Test
    fun aUserWithPickupPointsSavesTheNearestPoint() {
        logIn()
        // The stored user info gets is_horse set to 1 before the edit screen opens, which is the
        // pickup-point case this test covers.
        LoginUtils.saveUserInfo(LoginUtils.getUserInfo()!!.apply { is_horse = 1 })
        val edit = open(AddressEditActivity::class.java, Intent().putExtra("is_add", true))
        edit.click(R.id.ll_select_point)
        val request = assertOpens(PointListActivity::class.java)
        val points = open(PointListActivity::class.java, request)
        // rowShowing returns the first row containing the word for pickup points. That row must be
        // the named point, so the named point has to come before every other point for the
        // latitude and longitude that logIn stored.
        assertTrue(texts(rowShowing(points.window.decorView, "寄存点")).contains("朝阳门寄存点"))
        points.clickRow("朝阳门寄存点")
        // The point list finishes with a result that only reaches the edit screen when it is
        // passed in here, along with the original request intent.
        shadowOf(edit).receiveResult(request, shadowOf(points).resultCode, shadowOf(points).resultIntent)
        assertEquals("朝阳门寄存点", edit.text(R.id.tv_point))
        edit.type(R.id.et_name, "李四")
        edit.type(R.id.et_mobile, "13900000008")
        edit.click(R.id.ll_settle_province_str)
        val regions = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        for (name in listOf("广东省", "广州市", "天河区")) clickRow(regions, name)
        edit.type(R.id.et_address, "天河路1号")
        edit.click(R.id.ll_submit)
        waitFor { edit.isFinishing }
        val list = addressList("userinfo")
        waitFor { list.dataList.size == 2 }
        assertEquals("朝阳门寄存点", list.dataList.single { it.name == "李四" }.horse_name)
    }

    @Test
    fun anAddressWithoutNameOrMobileIsNotSent() {
        logIn()
        val edit = open(AddressEditActivity::class.java, Intent().putExtra("is_add", true))
        edit.click(R.id.ll_submit)
        // The name is checked before the mobile number: with both empty only the name toast
        // appears, and the mobile toast follows once a name is typed.
        assertEquals("请输入收货人姓名", lastToast())
        edit.type(R.id.et_name, "张三")
        edit.click(R.id.ll_submit)
        assertEquals("请输入手机号", lastToast())
        // Neither failed submit may close the screen.
        assertFalse(edit.isFinishing)
        val list = addressList("userinfo")
        // The list still holds only the demo user's own address, so neither failed submit reached
        // the server.
        assertEquals(1, list.dataList.size)
    }

    @Test
    fun theAddressScreenOpensBeforeAnyPositionIsSaved() {
        // logInDemoUser, unlike logIn, stores no latitude or longitude, so this checks that the
        // edit screen stays open when no position has been saved.
        logInDemoUser()
        val edit = open(AddressEditActivity::class.java, Intent().putExtra("is_add", true))
        assertFalse(edit.isFinishing)
    }

    /** From the Mine tab to the confirm screen of the points goods of the name, paid with points. */
    private fun redeemScreen(name: String): Activity {
        val main = open(MainActivity::class.java)
        main.click(R.id.tab_mine)
        // Waiting for the username means the user info has arrived before the mall entry is
        // clicked.
        waitFor { main.findViewById<View>(R.id.tv_username)?.visibility == View.VISIBLE }
        main.click(R.id.ll_integralMall)
        val mall = open(IntegralMallActivity::class.java, assertOpens(IntegralMallActivity::class.java))
        // The mall header shows the server's score after a fixed prefix, so the shown points must
        // match the server record exactly.
        assertEquals("您共有积分:" + server.user(demoMobile).score, mall.text(R.id.tv_integral))
        mall.clickRow(name)
        val detail = open(IntegralMallDelActivity::class.java, assertOpens(IntegralMallDelActivity::class.java))
        // The detail button's text only gets its redeem ending once the goods detail has loaded,
        // so clicking earlier could act on an empty page.
        waitFor { detail.text(R.id.tv_il).endsWith("积分兑换") }
        detail.click(R.id.tv_il)
        val order = open(IntegralOrderActivity::class.java, assertOpens(IntegralOrderActivity::class.java))
        order.click(R.id.ll_add_address)
        val pick = assertOpens(AddressListActivity::class.java)
        val list = open(AddressListActivity::class.java, pick)
        // The click goes to the row's child R.id.lin, which in picker mode finishes the list with
        // the picked address as its result.
        list.clickRow("示例路1号", R.id.lin)
        assertTrue(list.isFinishing)
        shadowOf(order).receiveResult(pick, shadowOf(list).resultCode, shadowOf(list).resultIntent)
        // The picked address's receiver name now appears on the order screen, so the result was
        // taken in.
        assertEquals("演示用户", order.text(R.id.tv_user_name))
        return order
    }

    @Test
    fun redeemsGoodsWithPointsAndTheRecordWaitsForShipping() {
        logIn()
        // The server keeps score as a string, so it is turned into an Int for the sum below.
        val score = server.user(demoMobile).score.toInt()
        val order = redeemScreen("保温杯")
        order.click(R.id.tv_submit_order)
        waitFor { order.isFinishing }
        assertEquals("兑换成功", lastToast())
        // The redeemed goods costs 60 points. With the starting score of 100 that other tests
        // assert, the server record drops from 100 to 40.
        assertEquals((score - 60).toString(), server.user(demoMobile).score)
        val records = open(ExchangeRecordsActivity::class.java)
        // The records screen hosts several fragments, and the one awaiting shipping is picked by
        // its type; single fails if none or several match.
        val shipped = records.supportFragmentManager.fragments.single { it is IngShippedFragment }
        // tv_right on a record row sends the shipping reminder; its toast comes only after the
        // server answers, so it is awaited.
        clickRow(shipped.view!!, "保温杯", R.id.tv_right)
        waitFor { lastToast() == "已提醒卖家发货" }
    }

    @Test
    fun redeemingWithTooFewPointsIsRefused() {
        logIn()
        val order = redeemScreen("电饭煲")
        order.click(R.id.tv_submit_order)
        waitFor { lastToast() == "积分不足" }
        assertFalse(order.isFinishing)
        // The refused redeem leaves the server score at 100.
        assertEquals("100", server.user(demoMobile).score)
    }

    @Test
    fun pushMessagesOpenTheirServedPage() {
        logIn()
        open(MessageActivity::class.java).click(R.id.ll_push)
        val push = open(PushActivity::class.java, assertOpens(PushActivity::class.java))
        push.clickRow("积分商城上新")
        val web = assertOpens(WebActivity::class.java)
        // The web page URL is the messagesInfo base followed by the message id, here 2.
        assertEquals(UrlUtils.messagesInfo + "2", web.getStringExtra("url"))
        // The page is fetched straight from the test server with a new OkHttpClient, in a blocking
        // call, to show that the URL really serves the message text.
        val page = OkHttpClient().newCall(Request.Builder().url(web.getStringExtra("url")!!).build()).execute().body()!!.string()
        assertTrue(page.contains("保温杯、电饭煲上架积分商城。"))
    }

    @Test
    fun readingASystemMessageTwiceCountsOnce() {
        logIn()
        open(MessageActivity::class.java).click(R.id.ll_system)
        val system = open(SystemActivity::class.java, assertOpens(SystemActivity::class.java))
        system.clickRow("积分到账")
        // Reading the same message a second time must not lower the unread count again.
        system.clickRow("积分到账")
        val main = open(MainActivity::class.java)
        main.click(R.id.tab_mine)
        // The Mine tab's unread badge settles at 1 after the two reads.
        waitFor { main.findViewById<TextView>(R.id.tv_num)?.text.toString() == "1" }
        system.clickRow("订单已发货")
        // An order-shipped message opens the order detail with the payment id that the message
        // carries.
        assertEquals("9001", assertOpens(MyOrderDelActivity::class.java).getStringExtra("payment_id"))
    }
}
