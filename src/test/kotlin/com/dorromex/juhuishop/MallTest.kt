package com.dorromex.juhuishop

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.addresslist.addressedit.AddressEditActivity
import com.dorromex.juhuishop.util.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

class MallTest : MineMallTest() {

    private fun addressList(jumpType: String?): AddressListActivity =
        open(AddressListActivity::class.java, Intent().putExtra("jumpType", jumpType)).also { list -> waitFor { list.dataList.isNotEmpty() } }

    @Test
    fun addsAnAddressThroughTheRegionCascadeAndItLists() {
        logIn()
        addressList("userinfo").click(R.id.ll_add)
        val edit = open(AddressEditActivity::class.java, assertOpens(AddressEditActivity::class.java))
        edit.type(R.id.et_name, "张三")
        edit.type(R.id.et_mobile, "13900000009")
        edit.click(R.id.ll_settle_province_str)
        val regions = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        for (name in listOf("广东省", "深圳市", "南山区")) clickRow(regions, name)
        edit.type(R.id.et_address, "科技路1号")
        edit.click(R.id.ll_submit)
        waitFor { edit.isFinishing }
        val list = addressList("userinfo")
        waitFor { list.dataList.size == 2 }
        val saved = list.dataList.single { it.name == "张三" }
        assertEquals(listOf("440000", "440300", "440305"), listOf(saved.province, saved.city, saved.district))
        assertEquals(listOf("广东省", "深圳市", "南山区"), listOf(saved.province_name, saved.city_name, saved.district_name))
    }

    @Test
    fun anAddressWithoutNameOrMobileIsNotSent() {
        logIn()
        val edit = open(AddressEditActivity::class.java, Intent().putExtra("is_add", true))
        edit.click(R.id.ll_submit)
        assertEquals("请输入收货人姓名", lastToast())
        edit.type(R.id.et_name, "张三")
        edit.click(R.id.ll_submit)
        assertEquals("请输入手机号", lastToast())
        assertFalse(edit.isFinishing)
        val list = addressList("userinfo")
        assertEquals(1, list.dataList.size)
    }
}
