package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyCollectActivity
import com.dorromex.juhuishop.util.LoginUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

class MineTest : ServerTest() {
    private val demoMobile = "13800000000"

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

    private fun assertOpens(type: Class<*>): Intent = waitForStart().also { assertEquals(type.name, it.component!!.className) }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** MainActivity on its Mine tab, once the user's info has come. */
    private fun mineTab(): MainActivity {
        val main = open(MainActivity::class.java)
        main.click(R.id.tab_mine)
        if (LoginUtils.isLogin()) waitFor { main.findViewById<View>(R.id.tv_username).visibility == View.VISIBLE }
        return main
    }

    private fun visibleCount(main: Activity, id: Int) = main.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "0" }

    @Test
    fun theMineTabShowsTheUsersCountsFromTheServer() {
        logInDemoUser()
        val main = mineTab()
        val user = server.user(demoMobile)
        assertEquals(user.nickname, main.text(R.id.tv_username))
        assertEquals(user.item_collect.toString(), main.text(R.id.tv_item_collect))
        assertEquals(user.follow_shop.toString(), main.text(R.id.tv_follow_shop))
        assertEquals(user.browse_count.toString(), main.text(R.id.tv_browse_count))
        assertEquals(user.noread_message, visibleCount(main, R.id.tv_num))
        assertEquals(listOf(user.all_count, user.payment, user.unship, user.unreceive, user.uncomment),
            listOf(R.id.tv_all_num, R.id.tv_pay_num, R.id.tv_send_num, R.id.tv_receive_num, R.id.tv_comment_num).map { visibleCount(main, it) })
        main.click(R.id.ll_collect)
        assertOpens(MyCollectActivity::class.java)
        main.click(R.id.ll_address)
        assertEquals("userinfo", assertOpens(AddressListActivity::class.java).getStringExtra("jumpType"))
    }

    @Test
    fun logOutShowsTheLoggedOutHeaderAndGatesTheRows() {
        logInDemoUser()
        val main = mineTab()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_logout).visibility)
        main.click(R.id.ll_logout)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
        assertFalse(LoginUtils.isLogin())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_login).visibility)
        assertEquals("--", main.text(R.id.tv_item_collect))
        main.click(R.id.ll_collect)
        assertEquals("main", assertOpens(WXLoginActivity::class.java).getStringExtra("jumptype"))
    }
}
