/*
 * Runs the screen that creates a new delivery address or edits an existing one, then submits it
 * through the presenter's addShopAddress or updateReceiver. A bottom dialog picks province, city
 * and district in turn. Each level's list comes from getRegionList and returns through
 * getRegionListSuccess. A reverse geocode of the last saved location fills poiInfos, which the
 * location icon offers as address suggestions. For users whose is_horse is 1, a deposit point is
 * picked through PointListActivity, and a notice dialog must be confirmed before a submit with no
 * point can go through.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.addressedit

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.provider.Settings
import android.support.design.widget.TabLayout
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.core.PoiInfo
import com.baidu.mapapi.search.core.SearchResult
import com.baidu.mapapi.search.geocode.GeoCodeResult
import com.baidu.mapapi.search.geocode.GeoCoder
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListBean
import com.dorromex.juhuishop.ui.mine.addresslist.selectpoint.PointListActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.SizeUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.PopWindow.SelectAdressPopWindow
import com.dorromex.juhuishop.widget.SimpleDividerItemDecoration
import com.dorromex.juhuishop.widget.XDialog

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_address_edit.*
import org.jetbrains.anko.startActivityForResult

/**
 * Serves as the contract's View: presenter results come back through getRegionListSuccess,
 * onAddShopAddressSuccess and onUpdateReceiverSuccess.
 */
class AddressEditActivity : BaseActivity<AddressEditContract.Presenter>(), AddressEditContract.View {
    override fun getContext(): Context {
        return mContext
    }

    /**
     * 地址
     */
    lateinit var addressListBean: AddressListBean
    /**
     * Read from the "is_add" intent extra, defaulting to true when absent; decides whether submit
     * calls addShopAddress or updateReceiver.
     */
    var is_add = false
    /**
     * 省级市级区级code：空则代表未选中
     * */
    var province = ""
    var district = ""
    var city = ""
    lateinit var mSearch:GeoCoder
    /**
     * Kept as the string "0" or "1", flipped by iv_switch and sent to the presenter unchanged.
     */
    var is_default = "0"
    lateinit var locationN: LatLng
    private lateinit var addressAreaAdapter: AddressAreaAdapter
    private lateinit var tabLayout: TabLayout
    private lateinit var addressDialog: Dialog
    var cache_city="小区"
    var latitude="0"
    var longitude="0"
    /**
     * Coordinates of the suggestion last chosen from the popup, sent on submit; they stay empty
     * unless a suggestion was picked.
     */
    var latitudeT=""
    var longitudeT=""
    /**
     * Becomes true after the first suggestion is chosen; from then on any edit of et_address
     * clears latitudeT and longitudeT.
     */
    var flog=false
    /**
     * Replaced only by non-empty reverse geocode POI lists; while empty, the location icon checks
     * location services instead of opening the popup.
     */
    var poiInfos:List<PoiInfo> = ArrayList()
    /**
     * 0 means no deposit point; set from horse_id when editing or from the PointListActivity
     * result.
     */
    var pointId=0
    override fun getLayoutRes(): Int {
        return R.layout.activity_address_edit
    }

    /**
     * tag is the level (0 province, 1 city, 2 district) and also the tab index. An empty list
     * means the chosen parent has no children, so the names picked so far are shown and the dialog
     * closes. For example, a city with no districts gives "province  city  " and no district.
     */
    override fun getRegionListSuccess(list: List<AreaBean>, tag: Int) {
        if (list.isNotEmpty())
        {
            val tab = tabLayout.getTabAt(tag)
            tab?.text = "请选择"
            for (bean in list) {
                // The item click handler reads this type to know which level was tapped.
                bean.type = tag
            }
            addressAreaAdapter.setNewData(list)
        }
        else{
            tv_dis.text=provinceName+"  "+cityName+"  "+districtName
            addressDialog.dismiss()
        }
    }

    override fun onUpdateReceiverSuccess(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    /**
     * Fills the form from the intent, loads the cached location and watches et_address so a manual
     * edit drops coordinates from an earlier suggestion.
     */
    override fun initLogic() {
        iv_switch.setImageResource(R.mipmap.me_address_off)
        image_back.setOnClickListener { finish() }
        is_add = intent.getBooleanExtra("is_add", true)
        if (is_add) {
            tv_title.text = "新增收货地址"
            var userInfo= LoginUtils.getUserInfo()
            // tv_point gets a "select" prompt only for is_horse 1 users; everyone else sees the
            // "none nearby" text.
            if(userInfo!=null&&userInfo!!.is_horse==1)
            {
                tv_point.text="请选择寄存点"
            }
            else{
                tv_point.text="暂无附近寄存点"
            }
        } else {
            tv_title.text = "编辑收货地址"

            // Edit mode needs the "addressListBean" extra; the cast throws if it is missing.
            // provinceName, cityName and districtName stay empty here, so they are submitted empty
            // unless the region is picked again.
            addressListBean = intent.getSerializableExtra("addressListBean") as AddressListBean
            et_name.text = Editable.Factory.getInstance().newEditable(addressListBean.name)
            et_mobile.text = Editable.Factory.getInstance().newEditable(addressListBean.mobile)
            tv_dis.text = Editable.Factory.getInstance().newEditable(addressListBean.province_name+" "+addressListBean.city_name+" "+addressListBean.district_name)

            province = addressListBean.province
            district = addressListBean.district
            city = addressListBean.city
            et_address.text = Editable.Factory.getInstance().newEditable(addressListBean.address)
            is_default = addressListBean.is_default
            if (is_default.equals("1")) {
                iv_switch.setImageResource(R.mipmap.me_address_open)
            } else {
                iv_switch.setImageResource(R.mipmap.me_address_off)
            }
            // Both a "0" and an empty horse_id leave pointId at 0; Integer.parseInt throws on any
            // other non-numeric text.
            if(addressListBean.horse_id!="0")
            {
                if(!TextUtils.isEmpty(addressListBean.horse_id))
                    pointId=Integer.parseInt(addressListBean.horse_id);
            }
            if(TextUtils.isEmpty(addressListBean.horse_name))
            {
                var userInfo= LoginUtils.getUserInfo()
                if(userInfo!=null&&userInfo!!.is_horse==1)
                {
                    tv_point.text="请选择寄存点"
                }
                else{
                    tv_point.text="暂无附近寄存点"
                }
            }
            else{
                tv_point.text=addressListBean.horse_name
            }
        }
        // These are the last fix saved by MyLocationListener. Where none was saved, or reading
        // throws, the defaults stay, so the reverse geocode below runs at latitude 0, longitude 0.
        try{
            cache_city=PreferencesUtils.getString(mContext,"city2")
            latitude=PreferencesUtils.getString(mContext,"latitude",latitude)
            longitude=PreferencesUtils.getString(mContext,"longitude",longitude)
        }
        catch (e:Exception)
        {

        }
        et_address.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            // The popup callback calls setText before assigning latitudeT and longitudeT, so this
            // wipe cannot undo a fresh pick.
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (flog)
                {
                    latitudeT=""
                    longitudeT=""
                }
            }

            override fun afterTextChanged(p0: Editable?) {

            }

        })
    }

    /**
     * Wires submit, the default switch, the region dialog, the POI suggestion popup and, for
     * is_horse 1 users only, the deposit point picker.
     */
    override fun setListener() {

        // Checks run in order: name, mobile, address, then the deposit point. The first failure
        // toasts that field's hint and stops.
        ll_submit.setOnClickListener {
            if (et_name.text.toString().length == 0) {
                ToastUtils.showShort(et_name.hint.toString())
                return@setOnClickListener
            }
            if (et_mobile.text.toString().length == 0) {
                ToastUtils.showShort(et_mobile.hint.toString())
                return@setOnClickListener
            }
            if (et_address.text.toString().length == 0) {
                ToastUtils.showShort(et_address.hint.toString())
                return@setOnClickListener
            }
            var userInfo= LoginUtils.getUserInfo()
            if(userInfo!=null&&userInfo!!.is_horse==1)
            {
                // Blocks the submit until the deposit notice has been confirmed once (isRead) or a
                // point is chosen. After confirming, the next tap goes through with pointId 0.
                if(!isRead&&pointId==0)
                {
                    depositDialog()
                    return@setOnClickListener
                }
            }
            if (is_add) {
                // The region names are joined with no separator, so "A", "B", "C" are sent as
                // "ABC".
                mPresenter.addShopAddress(et_name.text.toString(), et_mobile.text.toString(), province, city, district, et_address.text.toString(), is_default, latitudeT, longitudeT,provinceName+cityName+districtName,pointId.toString())
            } else {
                mPresenter.updateReceiver(et_name.text.toString(), et_mobile.text.toString(), province, city, district, et_address.text.toString(), is_default, addressListBean.id,latitudeT, longitudeT,provinceName+cityName+districtName,pointId.toString())
            }

        }

        iv_switch.setOnClickListener {
            if (is_default.equals("0")) {
                is_default = "1"
                iv_switch.setImageResource(R.mipmap.me_address_open)
            } else {
                is_default = "0"
                iv_switch.setImageResource(R.mipmap.me_address_off)
            }
        }

        ll_settle_province_str.setOnClickListener {
            showAddressDialog()
        }

        iv_location.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // With suggestions, a popup lists them and a pick fills et_address with "name
                // address" and stores its coordinates.
                if (!StringUtils.isEmpty(poiInfos)) {
                    selctAdress = SelectAdressPopWindow(mContext, poiInfos)
                    selctAdress!!.showAtLocation(this@AddressEditActivity.findViewById<View>(R.id.lin_root), Gravity.CENTER, 0, 0)
                    selctAdress?.setCallInterface(object : SelectAdressPopWindow.CommodityCallBack {
                        override fun callInterface(name: String, adress: String,location:LatLng) {
                            et_address!!.setText(name+" "+adress)
                            locationN=location
                            flog=true
                            latitudeT=locationN.latitude.toString()
                            longitudeT=locationN.longitude.toString()

                        }
                    })
                }
                else{
                   // With no suggestions and location services on, the tap does nothing.
                   if(!StringUtils.isLocationEnabled(this@AddressEditActivity))
                    {
                        permissDialog()
                    }
                }
            }
        })
       var userInfo= LoginUtils.getUserInfo()
        if(userInfo!=null&&userInfo!!.is_horse==1)
        {
            // Request code 102 is handled in onActivityResult, which reads the point's "id" and
            // "name".
            ll_select_point.setOnClickListener {
                startActivityForResult<PointListActivity>(102)
            }
        }



    }
    /**
     * Created once and reused; the click listener is set again on each show.
     */
    internal var perissDlg: XDialog?=null
    fun permissDialog()
    {
        if (perissDlg == null) {
            perissDlg = XDialog(this,
                    R.layout.layout_permiss, intArrayOf(R.id.tv_affirm), 0, false, true, Gravity.CENTER)
        }
        perissDlg!!.show()
        perissDlg!!.setCanceledOnTouchOutside(false)

        perissDlg!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener{
            override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                if (view.getId()==R.id.tv_affirm)
                {
                    perissDlg!!.dismiss()
                    val intent = Intent()
                    intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
                    // Request code 1315 restarts location in onActivityResult whatever the result
                    // code, so it also runs if the user changed nothing.
                    startActivityForResult(intent, 1315)
                }
            }
        })
    }

    internal var depositDlg: XDialog?=null
    /**
     * Set only by confirming the deposit dialog and never cleared, so the notice shows at most
     * once per screen.
     */
    var isRead=false
    fun depositDialog()
    {
        if (depositDlg == null) {
            depositDlg = XDialog(this,
                    R.layout.layout_deposit, intArrayOf(R.id.tv_affirm), 0, false, true, Gravity.CENTER)
        }
        depositDlg!!.show()
        depositDlg!!.setCanceledOnTouchOutside(false)
        // Back is consumed, so the dialog can only be closed by tv_affirm.
        depositDlg!!.setOnKeyListener(DialogInterface.OnKeyListener { dialog1, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return@OnKeyListener true// 拦截返回键
            }
            false
        })

        depositDlg!!.setOnDialogItemClickListener(object : XDialog.OnCustomDialogItemClickListener{
            override fun OnCustomDialogItemClick(dialog: XDialog, view: View) {
                if (view.getId()==R.id.tv_affirm)
                {
                    isRead=true
                    depositDlg!!.dismiss()
                }
            }
        })
    }
    var selctAdress: SelectAdressPopWindow? = null
    /**
     * 1315 starts a new location request. 102 applies the chosen point only when data is present,
     * with the id defaulting to 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==1315)
        {
            location()
        }
        else if (requestCode==102)
        {
            if(data!=null)
            {
                pointId=data.getIntExtra("id",0)
                var name=data.getStringExtra("name")
                tv_point.text=name
            }
        }

    }

    override fun onAddShopAddressSuccess(msg: String) {
        ToastUtils.showShort(msg)
        finish()
    }

    /**
     * Builds the region adapter and the geocoder. Tapping a province or city selects the next tab,
     * and that tab's listener loads the next level. Tapping a district closes the dialog.
     */
    override fun processLogic() {
        addressAreaAdapter = AddressAreaAdapter()
        addressAreaAdapter.setOnItemClickListener { adapter, view, position ->
            val bean = adapter.data[position] as AreaBean
            if (bean.type == 0) {
                val tab = tabLayout.getTabAt(0)
                tab?.text = bean.title
                province = bean.id
                provinceName=bean.title
                tv_dis.text = provinceName
                province = province
                // Selecting tab 1 fires onTabSelected, which requests the chosen province's
                // cities.
                tabLayout.getTabAt(1)?.select()

            } else if (bean.type == 1) {
                val tab = tabLayout.getTabAt(1)
                tab?.text = bean.title
                city = bean.id
                cityName=bean.title
                tv_dis.text = provinceName+"  "+cityName
                city = city
                tabLayout.getTabAt(2)?.select()
            } else if (bean.type == 2) {
                val tab = tabLayout.getTabAt(2)
                tab?.text = bean.title
                // cancel runs before district is stored, but the remaining lines still run in this
                // same click.
                addressDialog.cancel()
                district = bean.id
                districtName=bean.title
                tv_dis.text = provinceName+"  "+cityName+"  "+districtName
                district = district
            }
        }

        // 初始化地址解码模块
        mSearch = GeoCoder.newInstance()
        // MyLocationListener later replaces this listener on the same mSearch with the same
        // handling, so mSearch must exist before a location fix arrives.
        mSearch.setOnGetGeoCodeResultListener(object:OnGetGeoCoderResultListener{
            override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未找到相关结果
                }
            }
            override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //未找到相关结果
                } else {
                    if (!StringUtils.isEmpty(result.getPoiList())) {
                        poiInfos = result.getPoiList();
                    }
                }
            }

        })
        mSearch.reverseGeoCode(ReverseGeoCodeOption()
                .location(LatLng(latitude.toDouble(),longitude.toDouble())))


    }

    /**
     * Parent id passed for the top level, so getRegionList(countryId, 0) returns provinces.
     */
    var countryId = "0"
    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }


    var provinceName=""
    var districtName=""
    var cityName=""
    /**
     * Each call creates and attaches a new presenter; showAddressDialog uses this method rather
     * than mPresenter, so its first request goes through a fresh one.
     */
    override fun getMPresenter(): AddressEditContract.Presenter {
        return AddressEditPresenter().apply { attachView(this@AddressEditActivity) }
    }

    /**
     * Builds a new dialog and tabLayout on every open, replacing the fields that
     * getRegionListSuccess and the click handler use. The province request is sent before they are
     * built.
     */
    private fun showAddressDialog() {
        getMPresenter().getRegionList(countryId, 0)
        //创建底部dialog
        addressDialog = Dialog(this, R.style.MyDialog)
        val inflate = LayoutInflater.from(this).inflate(R.layout.dialog_address, null)
        addressDialog.setCancelable(true)
        val window = addressDialog.window
        window?.setGravity(Gravity.BOTTOM)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE && window != null) {
            window.setWindowAnimations(R.style.DialogAnimBottom)
        }
        window?.decorView?.setPadding(0, 0, 0, 0)
        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = lp


        val recyclerView = inflate.findViewById<RecyclerView>(R.id.recyclerView)
        tabLayout = inflate.findViewById<View>(R.id.tabLayout) as TabLayout
        tabLayout.setTabRippleColor(ColorStateList.valueOf(ContextCompat.getColor(this, R.color.transparent)))
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            // Tab 0 clears every code and name and reloads provinces. Tabs 1 and 2 load the
            // children of the chosen province or city, or show an empty list when that parent is
            // still "".
            override fun onTabSelected(p0: TabLayout.Tab?) {
                when (p0?.position) {
                    0 -> {
                        mPresenter.getRegionList(countryId, 0)
                        val tab0 = tabLayout.getTabAt(0)
                        val tab1 = tabLayout.getTabAt(1)
                        val tab2 = tabLayout.getTabAt(2)
                        tab0?.text = "请选择"
                        tab1?.text = ""
                        tab2?.text = ""
                        province = ""
                        provinceName=""
                        city = ""
                        cityName=""
                        district = ""
                        districtName=""
                    }
                    1 -> {
                        if (province == "") {
                            addressAreaAdapter.setNewData(mutableListOf())
                            return
                        }

                        getMPresenter().getRegionList(province, 1)
                    }
                    2 -> {
                        if (city == "") {
                            addressAreaAdapter.setNewData(mutableListOf())
                            return
                        }

                        getMPresenter().getRegionList(city, 2)
                    }
                }
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(SimpleDividerItemDecoration(this, SizeUtils.dp2px(1f)))
        recyclerView.adapter = addressAreaAdapter
        addressDialog.setContentView(inflate)
        addressDialog.show()
    }

    /**
     * Stops any earlier client first so only one listener keeps receiving fixes. It asks for a GPS
     * fix in bd09ll coordinates with address and POI details.
     */
    fun location() {
        //初始化定位
        mLocationClient?.stop()
        mLocationClient = LocationClient(applicationContext)
        mLocationClient!!.registerLocationListener(MyLocationListener())
        val option = LocationClientOption()
        //获取周边POI信息
        option.setIsNeedLocationPoiList(true)
        option.isOpenGps = true
        //可选，设置是否使用gps
        option.setCoorType("bd09ll")
        //可选，设置返回经纬度坐标类型
//bd09ll：百度经纬度坐标；
        option.isNeedAddress = true
        //可选，设置是否需要地址信息
        mLocationClient!!.locOption = option
        mLocationClient!!.start()
    }
    /**
     * Each fix saves the city under "city" and "city2" and the coordinates as strings, which
     * initLogic reads next time. It then reverse geocodes the fix to refresh poiInfos. The client
     * is not stopped after a fix, so this repeats until the next location() call or onDestroy.
     */
    inner class MyLocationListener : BDAbstractLocationListener(){
        override fun onReceiveLocation(location: BDLocation) {
            Log.i(">>>address",location.city ?: "")
            PreferencesUtils.putString(mContext,"city",location.city)
            PreferencesUtils.putString(mContext,"city2",location.city)
            PreferencesUtils.putString(mContext,"latitude",location.latitude.toString())
            PreferencesUtils.putString(mContext,"longitude",location.longitude.toString())
            mSearch.setOnGetGeoCodeResultListener(object:OnGetGeoCoderResultListener{
                override fun onGetGeoCodeResult(result: GeoCodeResult?) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //未找到相关结果
                    }
                }
                override fun onGetReverseGeoCodeResult(result: ReverseGeoCodeResult?) {
                    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                        //未找到相关结果
                    } else {
                        if (!StringUtils.isEmpty(result.getPoiList())) {
                            poiInfos = result.getPoiList()
                        }
                    }
                }

            })
            mSearch.reverseGeoCode(ReverseGeoCodeOption()
                    .location(LatLng(location.latitude,
                            location.longitude)));

        }
    }
    var mLocationClient: LocationClient? = null

    /**
     * Stops the location client so no fix reaches this listener after the activity is destroyed.
     */
    override fun onDestroy() {
        mLocationClient?.stop()
        super.onDestroy()
    }
}
