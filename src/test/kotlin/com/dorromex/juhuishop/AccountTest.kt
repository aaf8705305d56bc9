/*
 * Robolectric tests of the password login, SMS login, WeChat login, phone binding, registration
 * and password reset screens, run against the shop server that ServerTest resets before each test.
 * Each test types into views and clicks them, runs the main looper until the server's reply has
 * been handled, and then checks the next started screen, the last toast, the saved login and what
 * the server stored. requestCode is the shared step wherever a code is needed; the tests look
 * codes up under type 6 for SMS login, 7 for binding, 1 for registration and 2 for password reset.
 */
package com.dorromex.juhuishop

import android.content.Intent
import android.view.KeyEvent
import android.webkit.WebView
import android.widget.TextView
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.account.changepwd.ChangePwdActivity
import com.dorromex.juhuishop.ui.account.login.LoginActivity
import com.dorromex.juhuishop.ui.account.login.WXLoginActivity
import com.dorromex.juhuishop.ui.account.login.fastlogin.FastLoginActivity
import com.dorromex.juhuishop.ui.account.register.RegisterActivity
import com.dorromex.juhuishop.ui.mine.bindMobile.bindMobileActivity
import com.dorromex.juhuishop.ui.other.web.WebActivity
import com.dorromex.juhuishop.util.LoginUtils
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class AccountTest : ServerTest() {
    /**
     * This is the seed's user: its password is 123456, and registering this mobile is refused as
     * taken.
     */
    private val demoMobile = "13800000000"

    /** Asks the screen for a code and waits for the server to have made it. */
    private fun requestCode(activity: android.app.Activity, mobileId: Int, sendId: Int, mobile: String, type: String): String {
        activity.type(mobileId, mobile)
        activity.click(sendId)
        // Waits both for the stored code and for the send button's countdown text, so the screen
        // has handled the reply before the code is typed.
        waitFor { server.smsCode(mobile, type) != null && activity.findViewById<TextView>(sendId).text.contains("秒") }
        return server.smsCode(mobile, type)
    }

    @Test
    fun logsInWithAPassword() {
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_account, demoMobile)
        login.type(R.id.et_password, "123456")
        login.click(R.id.tv_login)
        assertOpens(MainActivity::class.java)
        assertEquals(server.user(demoMobile).token, LoginUtils.getToken())
        assertEquals(demoMobile, LoginUtils.getUserInfo()!!.mobile)
    }

    @Test
    fun passwordLoginRefusesAnEmptyFieldAndAWrongPassword() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_login)
        // No waitFor is needed here because empty fields are refused before any request, so the
        // toast is already shown.
        assertEquals("请输入手机号", lastToast())
        login.type(R.id.et_account, demoMobile)
        login.click(R.id.tv_login)
        assertEquals("请输入密码", lastToast())
        login.type(R.id.et_password, "wrong")
        login.click(R.id.tv_login)
        waitFor { lastToast() == "密码错误" }
        assertTrue(noScreenStarted())
        assertFalse(LoginUtils.isLogin())
    }

    @Test
    fun loginLinksOpenTheOtherAccountScreens() {
        val login = open(LoginActivity::class.java)
        login.click(R.id.tv_forget)
        assertOpens(ChangePwdActivity::class.java)
        // assertOpens takes each started intent off the queue, so each check sees the next start.
        // Robolectric only records these starts, so the login screen stays usable.
        login.click(R.id.tv_register)
        assertOpens(RegisterActivity::class.java)
        login.click(R.id.tv_fast_login)
        assertOpens(FastLoginActivity::class.java)
        // A recorded start creates no activity, so the SMS login screen is built here to test its
        // link back.
        val fast = open(FastLoginActivity::class.java)
        fast.click(R.id.tv_account_login)
        assertOpens(LoginActivity::class.java)
    }

    @Test
    fun logsInWithAnSmsCode() {
        val fast = open(FastLoginActivity::class.java)
        val code = requestCode(fast, R.id.et_mobile, R.id.tv_send, demoMobile, "6")
        fast.type(R.id.et_code, code)
        fast.click(R.id.tv_login)
        assertOpens(MainActivity::class.java)
        assertEquals(server.user(demoMobile).token, LoginUtils.getToken())
    }

    @Test
    fun smsLoginRefusesAWrongCodeAndAResendDuringTheCountdown() {
        val fast = open(FastLoginActivity::class.java)
        val code = requestCode(fast, R.id.et_mobile, R.id.tv_send, demoMobile, "6")
        // A second send during the countdown must not replace the stored code; the next assertion
        // checks this after the looper has run.
        fast.click(R.id.tv_send)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(code, server.smsCode(demoMobile, "6"))
        // Picks a code that is certain to differ from the real one.
        fast.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        fast.click(R.id.tv_login)
        waitFor { lastToast() == "验证码错误" }
        assertTrue(noScreenStarted())
    }

    /** Logs in with the stand-in WeChat account from the WeChat login screen. */
    private fun wechatLogin(): Intent {
        open(WXLoginActivity::class.java).click(R.id.im_wx_login)
        // The returned intent carries the bind screen's extras, so tests can open that screen with
        // it.
        return assertOpens(bindMobileActivity::class.java)
    }

    @Test
    fun wechatLoginOfANewUserAsksForAPhone() {
        val bind = wechatLogin()
        val user = server.user("0")
        assertEquals(user.id, bind.getStringExtra("user_id"))
        // The token is saved before any phone is bound.
        assertEquals(user.token, LoginUtils.getToken())
        // Once this user exists, the iv_wx button on the login screen opens MainActivity rather
        // than the bind screen.
        open(LoginActivity::class.java).click(R.id.iv_wx)
        assertOpens(MainActivity::class.java)
        val wx = open(WXLoginActivity::class.java, Intent().putExtra("jumptype", "main"))
        // With jumptype set to main, leaving the WeChat login screen with the back key opens
        // MainActivity.
        wx.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertOpens(MainActivity::class.java)
    }

    @Test
    fun bindsAPhoneAfterAWechatLogin() {
        val bind = open(bindMobileActivity::class.java, wechatLogin())
        val code = requestCode(bind, R.id.et_bind_phone, R.id.tv_bind_send, "13900000001", "7")
        bind.type(R.id.et_bind_code, code)
        bind.type(R.id.tv_bind_password, "secret1")
        bind.click(R.id.tv_bind_submit)
        assertOpens(MainActivity::class.java)
        assertEquals("手机号绑定成功", lastToast())
        // The password entered while binding becomes the password the server keeps for that
        // mobile.
        assertEquals("secret1", server.user("13900000001").password)
    }

    @Test
    fun leavingTheBindScreenLogsOut() {
        val bind = open(bindMobileActivity::class.java, wechatLogin())
        bind.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertOpens(MainActivity::class.java)
        assertFalse(LoginUtils.isLogin())
    }

    @Test
    fun registersANewUser() {
        val register = open(RegisterActivity::class.java)
        val code = requestCode(register, R.id.et_mobile, R.id.tv_send, "13900000002", "1")
        register.type(R.id.et_password, "abc123")
        register.type(R.id.et_code, code)
        register.click(R.id.tv_register)
        assertOpens(MainActivity::class.java)
        assertEquals("abc123", server.user("13900000002").password)
        assertEquals(server.user("13900000002").token, LoginUtils.getToken())
    }

    @Test
    fun registeringNeedsTheAgreementAFreeMobileAndTheRightCode() {
        val register = open(RegisterActivity::class.java)
        // The agreement starts ticked, so this click unticks it and the next click ticks it again.
        register.click(R.id.iv_selected)
        register.click(R.id.tv_register)
        assertEquals("请同意商城注册协议", lastToast())
        register.click(R.id.iv_selected)
        register.type(R.id.et_mobile, demoMobile)
        register.click(R.id.tv_send)
        waitFor { lastToast() == "该手机号已注册" }
        // requestCode types over the taken mobile with a free one.
        val code = requestCode(register, R.id.et_mobile, R.id.tv_send, "13900000003", "1")
        register.type(R.id.et_password, "abc123")
        register.type(R.id.et_code, if (code == "000000") "111111" else "000000")
        register.click(R.id.tv_register)
        waitFor { lastToast() == "验证码错误" }
        assertNull(server.user("13900000003"))
        assertTrue(noScreenStarted())
    }

    @Test
    fun theAgreementLinkShowsThePageTheServerServes() {
        open(RegisterActivity::class.java).click(R.id.tv_registrationProtocol)
        // The started intent is used to build the web screen, so its title and loaded URL can be
        // checked.
        val web = open(WebActivity::class.java, assertOpens(WebActivity::class.java))
        assertEquals("注册协议", web.findViewById<TextView>(R.id.tv_title).text.toString())
        val webView = web.findViewById<WebView>(R.id.webView)
        assertEquals(UrlUtils.registrationProtocol, shadowOf(webView).lastLoadedUrl)
        // Fetches the agreement URL straight from the server to check that it serves the page.
        val page = OkHttpClient().newCall(Request.Builder().url(UrlUtils.registrationProtocol).build()).execute().body()!!.string()
        assertTrue(page, page.contains("注册协议"))
        // The page's WebViewClient takes over tel: links by returning true, and starts a dial
        // screen instead.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "tel:4000000000"))
        assertEquals(Intent.ACTION_DIAL, waitForStart().action)
    }

    @Test
    fun resetsAForgottenPasswordAndLogsInWithTheNewOne() {
        val change = open(ChangePwdActivity::class.java)
        val code = requestCode(change, R.id.et_mobile, R.id.tv_send, demoMobile, "2")
        change.type(R.id.et_code, code)
        change.type(R.id.et_password, "newpass")
        change.click(R.id.tv_submit)
        // The reset screen closes itself on success.
        waitFor { change.isFinishing }
        assertEquals("密码修改成功", lastToast())
        val login = open(LoginActivity::class.java)
        login.type(R.id.et_account, demoMobile)
        // Logging in with the new password shows that the server changed it.
        login.type(R.id.et_password, "newpass")
        login.click(R.id.tv_login)
        assertOpens(MainActivity::class.java)
    }

    @Test
    fun aForgottenPasswordNeedsAKnownMobile() {
        val change = open(ChangePwdActivity::class.java)
        change.click(R.id.tv_send)
        assertEquals("请输入手机号", lastToast())
        change.type(R.id.et_mobile, "13900000009")
        change.click(R.id.tv_send)
        // An unknown mobile is refused by the server and gets no code.
        waitFor { lastToast() == "该手机号未注册" }
        assertNull(server.smsCode("13900000009", "2"))
    }
}
