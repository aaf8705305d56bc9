/*
 * Confirms redemption of one points-mall item and sends the order. initLogic reads the item's id,
 * logo, name and price from the launch intent, and shows the user's stored balances. Whether a
 * "points" extra is present sets the payment type. The address comes back from AddressListActivity
 * under request code 200 and fills address_id. Submitting calls the presenter's convertGoods with
 * id, type and address_id. onConvertGoodsSuccess shows the returned message and closes the screen.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.content.Context
import android.content.Intent
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.PreferencesUtils
import com.dorromex.juhuishop.util.StringUtils
import kotlinx.android.synthetic.main.activity_integral0rder.*

class IntegralOrderActivity : BaseActivity<IntegralMallContract.Presenter>(), IntegralMallContract.View {
    override fun onEmpty() {}

    override fun onError() {}
    // These fields hold the intent data and the chosen address; address_id stays empty until an
    // address returns, and that blocks submission.
    var com_logo: String = ""
    var name: String = ""
    var points: String = ""
    var ticket: String = ""
    var allPoints: String = ""
    var allTicket: String = ""
    var address_id: String = ""
    var id: String = ""
    // Set in initLogic to "1" or "2" and sent unchanged to convertGoods.
    var type: String = ""
    var images: ArrayList<String> = arrayListOf()
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_integral0rder
    }

    override fun getMPresenter(): IntegralMallContract.Presenter {
        // Builds a new presenter and attaches this view before returning it, so the contract's
        // callbacks reach this activity.
        return IntegralMallPresenter().also { it.attachView(this) }
    }



    override fun initLogic() {
        tv_title.text = "确认订单"
        image_back.setOnClickListener {
            finish()
        }
        id=intent.getStringExtra("id")
        com_logo=intent.getStringExtra("com_logo")
        name=intent.getStringExtra("name")
        // Balances are read from preferences under "score" and "convert_ticket" only for display;
        // nothing here compares them with the price.
        allPoints= PreferencesUtils.getString(this,"score")
        allTicket= PreferencesUtils.getString(this,"convert_ticket")
        tv_name.text = name
        ImageLoader.loadImage(this, im_com_logo, com_logo)
        // type "1": paid with points, "2": paid with exchange tickets
        if (intent.hasExtra("points")) {
            type="1"
            points=intent.getStringExtra("points")
            // The price is the raw extra with a unit appended, so "500" shows as "500积分".
            tv_integra.text = points + "积分"
            tv_all.text = "(共有" + allPoints + "积分)"
        }else{
            type="2"
            ticket=intent.getStringExtra("ticket")
            tv_integra.text = ticket + "兑换券"
            tv_all.text = "(共有" + allTicket + "兑换券)"
        }
    }

    override fun setListener() {
        // The empty-state row and the filled address card both open the same list with request
        // code 200, so the address can still be changed after one is chosen.
        ll_add_address.setOnClickListener {
            val intent: Intent = Intent(mContext, AddressListActivity::class.java)
            startActivityForResult(intent, 200)
        }
        rl_add_address.setOnClickListener {
            val intent: Intent = Intent(mContext, AddressListActivity::class.java)
            startActivityForResult(intent, 200)
    }
        tv_submit_order.setOnClickListener {
            // An order is sent only once an address id is set; otherwise the user gets a prompt
            // toast.
            if (!StringUtils.isEmpty(address_id)){
                mPresenter.convertGoods(id,type,address_id)
            }else{
                showToast("请添加收货地址")
            }

        }
    }

    override fun processLogic() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {

    }

    override fun onConvertGoodsSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // With no result data, such as when the list is closed with back, the earlier address and
        // address_id stay as they were.
        if (null == data) return
        if (200 == requestCode) {
            address_id = data.getStringExtra("address_id")
            var addressListBean: AddressListBean = data.getSerializableExtra("addressListBean") as AddressListBean
            if (!addressListBean.equals(null)){
                rl_add_address.visibility= View.VISIBLE
                ll_add_address.visibility= View.GONE
                // The parts are joined without separators, so province, city and district run
                // straight into the street address.
                tv_address.text = addressListBean.province_name+addressListBean.city_name+addressListBean.district_name + addressListBean.address
                tv_user_name.text = addressListBean.getName()
                tv_phone.text = addressListBean.mobile
                // This overwrites the "address_id" extra read above, so the bean's id is what
                // convertGoods receives.
                address_id=addressListBean.id.toString()
                // The default tag shows only when is_default is exactly "1".
                if (addressListBean.is_default.equals("1")){
                    tv_default.visibility= View.VISIBLE
                }else{
                    tv_default.visibility= View.GONE
                }
            }else{
                rl_add_address.visibility= View.GONE
                ll_add_address.visibility= View.VISIBLE
            }
        }
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onTakeOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRemindDeliverSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        TODO("not implemented")
    }

}
