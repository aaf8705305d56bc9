/*
 * Holds MineMallTest, the helper base of the Mine and mall tests, and MineTest, which covers the
 * Mine tab and the screens it leads to. The helpers find list rows by walking the view tree. A
 * view counts as a row when its parent is a RecyclerView, and a row's nested rows are listed
 * before the row itself. rowShowing repeats a fixed-size measure and layout inside waitFor until
 * such a row shows the wanted text, and clickRow and the Activity extensions build on it. The
 * tests compare the screens with records read from server.user and server.userRows.
 */
package com.dorromex.juhuishop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.account.register.RegisterActivity
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.attention.AttentionActivity
import com.dorromex.juhuishop.ui.mine.browse.BrowseActivity
import com.dorromex.juhuishop.ui.mine.changepwd.ChangePwdActivity
import com.dorromex.juhuishop.ui.mine.changphone.ChangePhoneActivity
import com.dorromex.juhuishop.ui.mine.mycollect.MyCollectActivity
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralActivity
import com.dorromex.juhuishop.ui.mine.suggest.SuggestActivity
import com.dorromex.juhuishop.ui.mine.userinfo.UserInfoActivity
import com.dorromex.juhuishop.ui.mine.voucher.MyInvitationActivity
import com.dorromex.juhuishop.ui.mine.voucher.VoucherActivity
import com.dorromex.juhuishop.ui.mine.voucher.team.TeamActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.utilcode.FileUtils
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** Helpers of the Mine and mall tests. */
abstract class MineMallTest : ServerTest() {
    /**
     * The demo user's mobile is the key for reading its record from the server.
     */
    val demoMobile = "13800000000"

    /** Logs the demo user in, with the position that MainActivity's location saves at start. */
    fun logIn() {
        logInDemoUser()
        val app = RuntimeEnvironment.getApplication()
        // The position is stored as strings in preferences after logInDemoUser, so it is in place
        // before any screen opens.
        PreferencesUtils.putString(app, "latitude", "39.92")
        PreferencesUtils.putString(app, "longitude", "116.46")
    }

    /** The texts of a view and its children, joined. */
    fun texts(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is ViewGroup -> (0 until view.childCount).joinToString(" ") { texts(view.getChildAt(it)) }
        else -> ""
    }

    /** The rows (children of lists) under the view, the innermost first. */
    private fun rows(view: View): List<View> = if (view !is ViewGroup) emptyList() else
        (0 until view.childCount).map { view.getChildAt(it) }.flatMap { rows(it) + (if (view is RecyclerView) listOf(it) else emptyList()) }

    /** Lays the view out and waits for a list row under it that shows the text. */
    fun rowShowing(root: View, text: String): View {
        // Assigned inside the waitFor block, so it stays null until a matching row is found.
        var row: View? = null
        waitFor {
            // Width is exactly 1080 and height at most 6000. A RecyclerView only creates and binds
            // its rows during measure and layout, so this pass is repeated on every poll to catch
            // data that arrives after the first one.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
            // The layout uses the measured height, so a short screen is not stretched to the full
            // 6000.
            root.layout(0, 0, 1080, root.measuredHeight)
            // Nested rows come before the row that holds them, so the first match is the innermost
            // row showing the text. For example, a goods row inside a store row is returned rather
            // than the whole store row.
            row = rows(root).firstOrNull { texts(it).contains(text) }
            row != null
        }
        return row!!
    }

    /** Clicks the row under the view that shows the text (or the row's child view of the id). */
    fun clickRow(root: View, text: String, childId: Int = View.NO_ID) =
        rowShowing(root, text).let { if (childId == View.NO_ID) it else it.findViewById(childId) }.performClick()

    /**
     * Searches the activity's whole window, so a row in any list on the screen can match.
     */
    fun Activity.clickRow(text: String, childId: Int = View.NO_ID) = clickRow(window.decorView, text, childId)

    /**
     * Joins every text on the screen, dialogs excepted, for checks that a word is or is not
     * listed.
     */
    fun Activity.listText() = texts(window.decorView)

    /** Clicks "确定" of the app's confirm dialog. */
    fun confirmDialog() = ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_confirm).performClick()
}

class MineTest : MineMallTest() {

    /** MainActivity on its Mine tab, once the user's info has come. */
    private fun mineTab(): MainActivity {
        // Opening MainActivity and clicking the Mine tab builds the tab's fragment; the wait below
        // covers its view appearing later.
        val main = open(MainActivity::class.java)
        main.click(R.id.tab_mine)
        // ll_clear exists once the Mine fragment's view is in place, whether or not a user is
        // logged in.
        waitFor { main.findViewById<View>(R.id.ll_clear) != null }
        // The username only shows when logged in, so the wait is skipped for a logged-out run such
        // as the cache test.
        if (LoginUtils.isLogin()) waitFor { main.findViewById<View>(R.id.tv_username).visibility == View.VISIBLE }
        return main
    }

    /**
     * A hidden badge reads as "0", so a zero count compares equal whether the screen hides the
     * badge or shows it. For example, a hidden pay badge gives "0", which matches a server count
     * of "0".
     */
    private fun visibleCount(main: Activity, id: Int) = main.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "0" }

    @Test
    fun theMineTabShowsTheUsersCountsFromTheServer() {
        logIn()
        val main = mineTab()
        val user = server.user(demoMobile)
        // Each header count is compared with the field of the same meaning in the server's user
        // record.
        assertEquals(user.nickname, main.text(R.id.tv_username))
        assertEquals(user.item_collect.toString(), main.text(R.id.tv_item_collect))
        assertEquals(user.follow_shop.toString(), main.text(R.id.tv_follow_shop))
        assertEquals(user.browse_count.toString(), main.text(R.id.tv_browse_count))
        assertEquals(user.noread_message, visibleCount(main, R.id.tv_num))
        // The five order-status badges are read in the same order as the server fields listed with
        // them.
        assertEquals(listOf(user.all_count, user.payment, user.unship, user.unreceive, user.uncomment),
            listOf(R.id.tv_all_num, R.id.tv_pay_num, R.id.tv_send_num, R.id.tv_receive_num, R.id.tv_comment_num).map { visibleCount(main, it) })
        main.click(R.id.ll_collect)
        assertOpens(MyCollectActivity::class.java)
        main.click(R.id.ll_address)
        // The address entry opens the list in "userinfo" mode, the mode the address tests use.
        assertEquals("userinfo", assertOpens(AddressListActivity::class.java).getStringExtra("jumpType"))
        main.click(R.id.ll_my_integral)
        // My points receives the score as an extra rather than loading it.
        assertEquals(user.score, assertOpens(MyIntegralActivity::class.java).getStringExtra("score"))
    }

    @Test
    fun logOutShowsTheLoggedOutHeaderAndGatesTheRows() {
        logIn()
        val main = mineTab()
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_logout).visibility)
        main.click(R.id.ll_logout)
        // The confirm tap goes to the app's own dialog through its tv_confirm view.
        confirmDialog()
        assertFalse(LoginUtils.isLogin())
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_login).visibility)
        // A logged-out header shows "--" in place of the favourites count.
        assertEquals("--", main.text(R.id.tv_item_collect))
        main.click(R.id.ll_collect)
        // Logged out, the favourites row leads to the WeChat login screen with jumptype "main"
        // instead of the favourites list.
        assertEquals("main", assertOpens(WXLoginActivity::class.java).getStringExtra("jumptype"))
    }

    @Test
    fun changesThePasswordWithTheCodeSentToTheStoredMobile() {
        logIn()
        val screen = open(ChangePwdActivity::class.java)
        screen.click(R.id.tv_send)
        // The server records one code per mobile and kind, and the password change uses kind "4".
        // The wait lasts until the send request has reached the server.
        waitFor { server.smsCode(demoMobile, "4") != null }
        screen.type(R.id.et_code, server.smsCode(demoMobile, "4"))
        screen.type(R.id.et_password, "newpass1")
        screen.click(R.id.tv_submit_data)
        waitFor { screen.isFinishing }
        // The server record now holds the new password, so the code and the password both reached
        // it.
        assertEquals("newpass1", server.user(demoMobile).password)
    }

    @Test
    fun changesThePhoneAndAWrongCodeIsRefused() {
        logIn()
        val screen = open(ChangePhoneActivity::class.java)
        screen.type(R.id.et_new_phone, "13900000007")
        screen.click(R.id.tv_send)
        // The phone change sends its code under kind "3" to the new number, not the stored one.
        waitFor { server.smsCode("13900000007", "3") != null }
        val code = server.smsCode("13900000007", "3")
        // The wrong code is chosen to differ from the real one in every case: all ones when the
        // real code is all zeros, otherwise all zeros.
        screen.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        screen.click(R.id.tv_submit)
        waitFor { lastToast() == "验证码错误" }
        assertFalse(screen.isFinishing)
        screen.type(R.id.et_code, code)
        screen.click(R.id.tv_submit)
        waitFor { screen.isFinishing }
        // A user record exists under the new number once the right code is accepted.
        assertNotNull(server.user("13900000007"))
    }

    @Test
    fun sendsFeedbackButNotAnEmptyText() {
        logIn()
        val screen = open(SuggestActivity::class.java)
        screen.click(R.id.ll_submit)
        // The empty check toasts at once, before any request, so no wait is needed.
        assertEquals("输入内容不能为空", lastToast())
        screen.type(R.id.et_text, "希望多上新品")
        screen.click(R.id.ll_submit)
        waitFor { screen.isFinishing }
        assertEquals("提交成功", lastToast())
    }

    @Test
    fun removesOnlyTheTickedFavourites() {
        logIn()
        val screen = open(MyCollectActivity::class.java)
        // Waiting for one favourite means the list has loaded before the others are checked.
        rowShowing(screen.window.decorView, "橙汁")
        assertTrue(listOf("牛肉干", "洗发水").all { screen.listText().contains(it) })
        // Edit mode gives each row the ll_checked child that ticks it.
        screen.click(R.id.tv_edit)
        screen.clickRow("橙汁", R.id.ll_checked)
        screen.click(R.id.ll_delete)
        confirmDialog()
        // The ticked favourite leaves the list once the server's delete answer has come.
        waitFor { !screen.listText().contains("橙汁") }
        // The unticked favourites are still listed, so only the ticked one was removed.
        assertTrue(listOf("牛肉干", "洗发水").all { screen.listText().contains(it) })
        screen.clickRow("洗发水")
        // A remaining favourite still opens its goods detail, here with goods id 107.
        assertEquals("107", assertOpens(GoodDetailActivity::class.java).getStringExtra("id"))
    }

    @Test
    fun unfollowsAStore() {
        logIn()
        val screen = open(AttentionActivity::class.java)
        // the followers the store page counts
        assertEquals("5", rowShowing(screen.window.decorView, "日用百货店").findViewById<TextView>(R.id.tv_follow).text.toString())
        // ll_shop opens the store page with the store's id as an extra.
        screen.clickRow("日用百货店", R.id.ll_shop)
        assertEquals("2", assertOpens(DiscoverShopActivity::class.java).getStringExtra("store_id"))
        screen.clickRow("日用百货店", R.id.tv_cancel)
        confirmDialog()
        // the demo user followed only this store: the list gives way to the empty view
        waitFor { screen.findViewById<View>(R.id.layout_empty).visibility == View.VISIBLE }
        // The server keeps no follow row for user "1", so the unfollow reached the server, not
        // just the list.
        assertTrue(server.userRows("follows", "1").isEmpty())
    }

    @Test
    fun deletesTheTickedHistory() {
        logIn()
        val screen = open(BrowseActivity::class.java)
        rowShowing(screen.window.decorView, "不粘锅")
        // The history groups rows under day headings and shows each goods' review summary.
        assertTrue(listOf("2026-12-16", "2026-12-15", "坚果礼盒", "3条评价丨好评67%").all { screen.listText().contains(it) })
        screen.click(R.id.tv_edit)
        // ticked in two day groups: both go
        screen.clickRow("不粘锅", R.id.ll_shop)
        // Both ticks go to the ll_shop child of their rows.
        screen.clickRow("坚果礼盒", R.id.ll_shop)
        screen.click(R.id.ll_delete)
        confirmDialog()
        waitFor { !screen.listText().contains("不粘锅") && !screen.listText().contains("坚果礼盒") }
        assertTrue(screen.listText().contains("橙汁"))
        // Only goods 104 is left in the server's history for user "1".
        assertEquals(listOf("104"), server.userRows("history", "1").map { it["item_id"].asString })
    }

    @Test
    fun clearingTheCacheEmptiesTheCacheDir() {
        // No login here, so the Mine tab is in its logged-out state.
        val main = mineTab()
        // A 4096-byte file is put in the cache dir so that clearing has something to remove.
        File(main.cacheDir, "old.bin").writeBytes(ByteArray(4096))
        main.click(R.id.ll_clear)
        // The clear confirmation is a platform AlertDialog, so its positive button is pressed
        // rather than the app's tv_confirm.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !File(main.cacheDir, "old.bin").exists() }
        // The size label must equal the size FileUtils reports for the emptied dir, in the same
        // text form.
        assertEquals(FileUtils.getDirSize(main.cacheDir), main.text(R.id.tvCacheSize))
    }

    @Test
    fun showsThePointsLog() {
        logIn()
        // The screen gets "100" as its score extra; the total shown is still checked against the
        // server record.
        val screen = open(MyIntegralActivity::class.java, Intent().putExtra("score", "100"))
        rowShowing(screen.window.decorView, "注册赠送")
        assertEquals(server.user(demoMobile).score, screen.text(R.id.tv_score_sum))
        // The registration gift line shows a +100 entry.
        assertTrue(screen.listText().contains("+100"))
    }

    @Test
    fun showsVouchersTeamAndInvitation() {
        // A new user registers with the demo user's user number as invite code, which adds a
        // friend under the demo user.
        val register = open(RegisterActivity::class.java)
        register.type(R.id.et_mobile, "13900000005")
        register.click(R.id.tv_send)
        // Registration sends its code under kind "1".
        waitFor { server.smsCode("13900000005", "1") != null }
        register.type(R.id.et_password, "abc123")
        register.type(R.id.et_code, server.smsCode("13900000005", "1"))
        register.type(R.id.et_invite_code, "10000001")
        register.click(R.id.tv_register)
        // A successful registration goes on to MainActivity and stores the new user's info.
        assertOpens(MainActivity::class.java)
        assertEquals("10000005", LoginUtils.getUserInfo()!!.user_no)
        // logIn switches to the demo user, and its stored user number is set to the one the invite
        // used.
        logIn()
        LoginUtils.saveUserInfo(LoginUtils.getUserInfo()!!.apply { user_no = "10000001" })
        val screen = open(VoucherActivity::class.java)
        rowShowing(screen.window.decorView, "邀请好友奖励")
        // vouchers ever received, friends registered today, all friends
        assertEquals(listOf("2", "1", "3"), listOf(R.id.tv_allvoucher, R.id.tv_people, R.id.tv_allpeople).map { screen.text(it) })
        // The invitation list shows a date and time stamp of that form.
        assertTrue(Regex("2025-12-1\\d \\d\\d:\\d\\d").containsMatchIn(screen.listText()))
        screen.click(R.id.lin_team)
        val team = open(TeamActivity::class.java, assertOpens(TeamActivity::class.java))
        // The team list shows the newly registered number among the demo user's friends.
        rowShowing(team.window.decorView, "13900000005")
        rowShowing(team.window.decorView, "邀请用户乙")
        // Clicking a friend opens a second team screen for that friend's own invitees, with the
        // friend's name as its title.
        team.clickRow("邀请用户甲")
        val child = open(TeamActivity::class.java, assertOpens(TeamActivity::class.java))
        rowShowing(child.window.decorView, "二级用户丙")
        assertEquals("邀请用户甲", child.text(R.id.tv_title))
        // The voucher screen is still reachable after the team screens, and its invitation entry
        // shows the user number as the code.
        screen.click(R.id.lin_iv)
        val invite = open(MyInvitationActivity::class.java, assertOpens(MyInvitationActivity::class.java))
        assertEquals("10000001", invite.text(R.id.tv_code))
    }

    @Test
    fun editsTheProfileWithAnAvatarTheServerServes() {
        logIn()
        val image = File.createTempFile("avatar", ".png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 13, 10, 26, 10, 1, 2, 3)) }
        // The file's path is handed over through the imageselector.paths system property for the
        // avatar pick. finally clears it so no later test sees it.
        System.setProperty("imageselector.paths", image.path)
        try {
            val screen = open(UserInfoActivity::class.java)
            waitFor { screen.text(R.id.et_username) == "演示用户" }
            screen.click(R.id.lin_head)
            // Idling the main looper runs the work that the pick posted before the nickname is
            // typed.
            shadowOf(Looper.getMainLooper()).idle()
            screen.type(R.id.et_username, "新昵称")
            screen.click(R.id.tv_save)
            // The save is done once the server holds the new nickname.
            waitFor { server.user(demoMobile).nickname == "新昵称" }
        } finally {
            System.clearProperty("imageselector.paths")
        }
        val avatar = server.user(demoMobile).avatar
        // The avatar URL in the server record is downloaded, and its bytes must equal the file's,
        // so the upload kept the image whole.
        val served = OkHttpClient().newCall(Request.Builder().url(avatar).build()).execute().body()!!.bytes()
        assertTrue(image.readBytes().contentEquals(served))
        // A fresh Mine tab reads the new nickname from the server.
        assertEquals("新昵称", mineTab().text(R.id.tv_username))
    }

    @Test
    fun logOutHidesTheBadgesOfTheUserWhoLeft() {
        logIn()
        val main = mineTab()
        // The unread badge and the five order badges.
        val badges = listOf(R.id.rel_num, R.id.tv_all_num, R.id.tv_pay_num, R.id.tv_send_num, R.id.tv_receive_num, R.id.tv_comment_num)
        // At least one badge shows before logout, so the check below is not passing trivially.
        assertTrue(badges.any { main.findViewById<View>(it).visibility == View.VISIBLE })
        main.click(R.id.ll_logout)
        confirmDialog()
        // Every badge must be GONE after logout, not just show zero.
        assertTrue(badges.all { main.findViewById<View>(it).visibility == View.GONE })
    }
}
