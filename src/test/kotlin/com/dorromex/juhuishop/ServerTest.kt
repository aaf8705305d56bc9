package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.ui.account.login.UserBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shopserver.ShopServer

/** Tests against the stand-in shop server, which each test starts from its seed. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    val server: ShopServer = ShopServer.start()

    @Before
    fun resetServer() = server.reset()

    /** A request still in flight would answer into the next test's set-up. */
    @After
    fun cancelRequests() = OkGo.getInstance().okHttpClient.dispatcher().cancelAll()

    /** Logs the seed's demo user in, as a login would have saved it. */
    fun logInDemoUser() {
        LoginUtils.saveToken("demo-token")
        LoginUtils.saveUserInfo(UserBean().apply { id = "1"; mobile = "13800000000"; token = "demo-token" })
    }

    /** Runs the main looper until the condition holds: OkGo answers on it. */
    fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            Thread.sleep(20)
        }
    }

    fun Activity.type(id: Int, text: String) = findViewById<TextView>(id).setText(text)

    fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        (if (intent == null) Robolectric.buildActivity(type) else Robolectric.buildActivity(type, intent)).setup().get()

    /** Waits for the next screen that the app starts and checks that it is of the type. */
    fun assertOpens(type: Class<*>): Intent = waitForStart().also { assertEquals(type.name, it.component!!.className) }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Waits for the next screen that the app starts. */
    fun waitForStart(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    fun noScreenStarted() = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null
}
