/*
 * Shows a letter-indexed list of cities fetched through the presenter, searches it by keyword, and
 * when a city is tapped saves its name under "city2" in preferences and finishes with result code
 * SELECTCITYCODE. processLogic registers a Baidu location listener, requests fine-location
 * permission and starts the location service only if it is granted, then asks for the full list
 * with an empty keyword. The listener writes the located city, also under "city2", plus latitude
 * and longitude to preferences, and onStop unregisters it and stops the service. onCityList
 * flattens the response's per-letter groups into the shared list that backs mAdapter.
 */
package com.dorromex.juhuishop.ui.discover.selectcity

import android.Manifest
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.KeyEvent
import android.view.View

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.service.LocationService
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.SoftKeyboardUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_select_city.*

import me.yokeyword.indexablerv.IndexableAdapter

/**
 * 选择城市页面
 *
 */
class SelectCityActivity : BaseActivity<SelectCityContract.Presenter>(),
        SelectCityContract.View {

    /**
     * Passed to setResult as the result code, not a request code, so the caller receives 101 when
     * a city is picked.
     */
    var SELECTCITYCODE: Int = 101
    /**
     * Buffer that onCityList clears and refills on every response before handing it to the
     * adapter.
     */
    internal var list = java.util.ArrayList<CityEntityModel>()

    /**
     * Must be assigned in initLogic before onCityList touches it.
     */
    lateinit var mAdapter: ContactAdapter

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_select_city

    /**
     * The presenter is attached to this view as it is built, so its results reach onCityList.
     */
    override fun getMPresenter(): SelectCityContract.Presenter = SelectCityPresenter().apply { attachView(this@SelectCityActivity) }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun initLogic() {


        tv_title.text = "选择城市"

        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        mAdapter = ContactAdapter(this)
        mAdapter.setOnItemContentClickListener(object : IndexableAdapter.OnItemContentClickListener<CityEntityModel?> {
            override fun onItemClick(v: View?, originalPosition: Int, currentPosition: Int, entity: CityEntityModel?) {

                // The location listener also writes "city2", so whichever value is written last is
                // the one kept.
                PreferencesUtils.putString(mContext, "city2", entity!!.name)
                setResult(SELECTCITYCODE)
                finish()

            }
        })
        indexableLayout.layoutManager = LinearLayoutManager(this)
        indexableLayout.adapter = mAdapter
        indexableLayout.setOverlayStyle_Center()

    }

    override fun setListener() {

        et_search.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

                // The false returned below lets the key event carry on to the text field even
                // after a search has run.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Acting only on ACTION_UP runs one search per Enter press instead of one each
                    // on key down and key up.
                    if (event!!.action == KeyEvent.ACTION_UP) {

                        SoftKeyboardUtils.closeInoutDecorView(this@SelectCityActivity)
                        // The length check does not trim, so input made only of spaces is still
                        // sent as a keyword.
                        if (et_search.text.length > 0) {
                            mPresenter.getCityList(et_search.text.toString())
                        }else{
                            ToastUtils.showShort("搜索内容不能为空")
                        }
                    }
                }
                return false
            }
        })

    }

    override fun processLogic() {
        // Must be set before registerListener and before rxPermission, whose callback calls start.
        locationService = (application as App).locationService
        //注册监听
        locationService.registerListener(mListener)
        rxPermission()

        // An empty keyword asks for the unfiltered city list.
        mPresenter!!.getCityList("")
    }

    override fun onCityList(code: Int, msg: String, bean: CityEntityBean) {

        // Because the list is cleared first, any code other than 1 leaves the adapter showing an
        // empty list.
        list.clear()
        if (code == 1) {

            // Groups are appended in order from a to z, so the flat list keeps its letter
            // grouping; every group must be non-null because of the !! operator.
            addList(bean.a!!, list)
            addList(bean.b!!, list)
            addList(bean.c!!, list)
            addList(bean.d!!, list)
            addList(bean.e!!, list)
            addList(bean.f!!, list)
            addList(bean.g!!, list)
            addList(bean.h!!, list)
            addList(bean.i!!, list)
            addList(bean.j!!, list)
            addList(bean.k!!, list)
            addList(bean.l!!, list)
            addList(bean.m!!, list)
            addList(bean.n!!, list)
            addList(bean.o!!, list)
            addList(bean.p!!, list)
            addList(bean.q!!, list)
            addList(bean.r!!, list)
            addList(bean.s!!, list)
            addList(bean.t!!, list)
            addList(bean.u!!, list)
            addList(bean.v!!, list)
            addList(bean.w!!, list)
            addList(bean.x!!, list)
            addList(bean.y!!, list)
            addList(bean.z!!, list)

        }
        mAdapter.datas = list
        mAdapter.notifyDataSetChanged()

        indexableLayout.setCompareMode(0)
    }

    /**
     * Converts each City in one letter group into a CityEntityModel carrying only its id and
     * region_name, appended to the end of list; an empty group adds nothing.
     */
    fun addList(bean: List<CityEntityBean.City>, list: kotlin.collections.MutableList<com.dorromex.juhuishop.ui.discover.selectcity.CityEntityModel>) {

        for (i in 0 until bean.size) {

            var model = CityEntityModel()

            model.id = bean.get(i).id
            model.name = bean.get(i).region_name


            list.add(model)

        }

    }

    /**
     * The permission result arrives asynchronously; only a grant starts location updates, while a
     * denial just shows a toast and the city list still loads.
     */
    private fun rxPermission() {
        val rxPermission = RxPermissions(this)
        rxPermission
                .request(Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(object : Consumer<Boolean> {
                    override fun accept(granted: Boolean) {
                        if (granted) {
                            locationService.start()
                        } else {
                            ToastUtils.showShort("权限被拒绝，无法使用app")
                        }
                    }
                })
    }

    /**
     * Set in processLogic; onStop relies on it already being set.
     */
    lateinit var locationService: LocationService

    /**
     * Receives location fixes and diagnostics from the location service once it has been
     * registered and started.
     */
    private val mListener = object : BDAbstractLocationListener() {
        /**
         * 定位请求回调函数
         * @param location 定位结果
         */
        override fun onReceiveLocation(location: BDLocation?) {
            // Any exception, including a null location hitting the !! operator, is swallowed, so a
            // null fix leaves preferences untouched.
            try {
                PreferencesUtils.putString(mContext, "city", location!!.city)
                // The located city also overwrites "city2", the key that a tap in the list writes.
                PreferencesUtils.putString(mContext, "city2", location.city)

                PreferencesUtils.putString(mContext, "latitude", location.latitude.toString())
                PreferencesUtils.putString(mContext, "longitude", location.longitude.toString())
            } catch (e: Exception) {
            }
        }

        override fun onConnectHotSpotMessage(message: String?, state: Int) {
            super.onConnectHotSpotMessage(message, state)

        }


        override fun onLocDiagnosticMessage(locType: Int, diagnosticType: Int, diagnosticMessage: String?) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage)

            // Builds a readable diagnosis that is only written to the log.
            var sb = StringBuffer(256)

            sb.append("诊断结果: ")

            // Only the listed locType and diagnosticType pairs add explanatory text; any other
            // pair logs just the prefix.
            if (locType == 161) {

                if (diagnosticType == 1) {

                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好")

                    sb.append("\n" + diagnosticMessage!!)

                } else if (diagnosticType == 2) {

                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好")

                    sb.append("\n" + diagnosticMessage!!)

                }
            } else if (locType == 67) {

                if (diagnosticType == 3) {

                    sb.append("定位失败，请您检查您的网络状态")

                    sb.append("\n" + diagnosticMessage!!)

                }

            } else if (locType == 62) {

                if (diagnosticType == 4) {

                    sb.append("定位失败，无法获取任何有效定位依据")

                    sb.append("\n" + diagnosticMessage!!)

                } else if (diagnosticType == 5) {

                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位")

                    // Unlike the other branches, this one puts no newline before the diagnostic
                    // message.
                    sb.append(diagnosticMessage)

                } else if (diagnosticType == 6) {

                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试")

                    sb.append("\n" + diagnosticMessage!!)

                } else if (diagnosticType == 7) {

                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试")

                    sb.append("\n" + diagnosticMessage!!)

                } else if (diagnosticType == 9) {

                    sb.append("定位失败，无法获取任何有效定位依据")

                    sb.append("\n" + diagnosticMessage!!)
                }
            } else if (locType == 167) {

                if (diagnosticType == 8) {

                    sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限")

                    sb.append("\n" + diagnosticMessage!!)
                }
            }

            // Logged at error level under the tag "123"; nothing is shown to the user.
            Log.e("123", sb.toString())
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


    override fun onStop() {
        // 关闭定位
        locationService.unregisterListener(mListener)
        // Runs each time the activity stops, so location updates end whenever the page is no
        // longer visible.
        locationService.stop()
        super.onStop()
    }

}
