/*
 * Checks MainActivity's bottom-tab host under Robolectric against the test server. The tests cover
 * the cart badge and stored location for a logged-in user, which fragment each tab shows,
 * switching tabs by event, and what follows from an unknown token or no login.
 */
package com.dorromex.juhuishop

import android.view.View
import android.widget.TextView
import com.dorromex.juhuishop.ui.MainActivity
import com.dorromex.juhuishop.ui.cart.CartFragment
import com.dorromex.juhuishop.ui.discover.DiscoverFragment
import com.dorromex.juhuishop.ui.index.IndexFragment
import com.dorromex.juhuishop.ui.mine.MineFragment
import com.dorromex.juhuishop.ui.account.login.fastlogin.FastLoginActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.widget.EventCustom
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.simple.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment

class MainActivityTest : ServerTest() {

    @Test
    fun showsTheLoggedInUsersCartCountFromTheServer() {
        logInDemoUser()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val badge = activity.findViewById<TextView>(R.id.tv_cart_num)
        waitFor { badge.visibility == View.VISIBLE }
        // The badge must equal the server's cartCount for "1", and latitude and city2 must be
        // stored in preferences after startup.
        assertEquals(server.cartCount("1").toString(), badge.text.toString())
        assertEquals(true, activity.findViewById<View>(R.id.tab_index).isSelected)
        assertEquals("39.92", PreferencesUtils.getString(activity, "latitude"))
        assertEquals("北京市", PreferencesUtils.getString(activity, "city2"))
    }

    @Test
    fun eachHostedTabShowsItsFragmentWhenClicked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // single fails when zero or several fragments are visible, so each step also proves the
        // previous tab's fragment was hidden.
        val shown = { activity.supportFragmentManager.fragments.single { it.isVisible }.javaClass }
        assertEquals(IndexFragment::class.java, shown())
        for ((tab, fragment) in listOf(R.id.tab_discover to DiscoverFragment::class.java,
                R.id.tab_cart to CartFragment::class.java, R.id.tab_mine to MineFragment::class.java,
                R.id.tab_index to IndexFragment::class.java)) {
            // The list ends on tab_index, so the loop returns to the starting fragment and checks
            // that hiding and showing again both work.
            activity.click(tab)
            waitFor { shown() == fragment }
        }
    }

    @Test
    fun theDisEventSwitchesToTheDiscoverTab() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Posting an EventCustom tagged DIS on the default bus must select the discover tab at
        // once, without waiting, and deselect the index tab.
        EventBus.getDefault().post(EventCustom().apply { tag = "DIS" })
        assertEquals(true, activity.findViewById<View>(R.id.tab_discover).isSelected)
        assertEquals(false, activity.findViewById<View>(R.id.tab_index).isSelected)
    }

    @Test
    fun aTokenTheServerDoesNotKnowOpensFastLogin() {
        // The server does not recognise this saved token, and the next started activity must be
        // FastLoginActivity.
        LoginUtils.saveToken("stale-token")
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        waitFor { app.peekNextStartedActivity() != null }
        assertEquals(FastLoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun aLoggedOutUserSeesNoBadgeAndSendsNothing() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // When logged out, the badge stays GONE and no activity is started.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_cart_num).visibility)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity())
    }
}
