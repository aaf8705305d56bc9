/*
 * Shows the detail screen for one order. It reads a payment id and a store id from the launching
 * intent and asks the presenter for the order on every resume. onUserOrderInfoSuccess fills the
 * address, store, payment, price, freight and item list from the returned bean, keeps the bean in
 * orderBean, and labels the three bottom buttons from its o_status. The click handlers in
 * setListener read that same orderBean when tapped to choose an action. Each action opens another
 * screen, shows a dialog that calls the presenter, or requests payment parameters. Most presenter
 * success callbacks then show a message and close the screen.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.PayActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.MyOrderDelAdapter
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.ApplyRefundActivity
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.EvaluateListActivity
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.meiqia.meiqiasdk.util.MQIntentBuilder

import java.text.DecimalFormat

class MyOrderDelActivity : BaseActivity<MyOrderContract.Presenter>(),MyOrderContract.View{

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return  R.layout.activity_my_order_del
    }

    /**
     * Builds a new presenter and attaches this activity as its view before returning it, so the
     * presenter's callbacks arrive at this instance.
     */
    override fun getMPresenter(): MyOrderContract.Presenter {
        var presenter = MyOrederPresenter()
        presenter.attachView(this)
        return presenter
    }

    override   fun useImmersionBar(): Boolean {
        return true
    }

    /**
     * Sets only the fixed title here. Order data arrives later, through the onResume request and
     * its success callback.
     */
    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的订单"
    }

    var payment_id=""
    var store_id=""
    var total_amount=""
    override fun processLogic() {
        // Reads the order keys from the launching intent. onResume passes both keys to the
        // presenter, so they must be set before the first resume. An empty store_id later makes
        // the header show the placeholder store name and the bundled logo instead of the server's
        // values.
        payment_id = intent.getStringExtra("payment_id")
        store_id = intent.getStringExtra("store_id")
        Log.i(">>参数",payment_id+"和"+store_id)
    }


    lateinit var adapter: MyOrderDelAdapter
    /**
     * Holds the most recently loaded order. It stays null until the first successful load, and
     * every click handler and the payment callback check or dereference it, so taps before the
     * first load do nothing.
     */
    var orderBean:UserOrderInfoBean?=null

    override fun onResume() {
        super.onResume()
        // Reloads the order on every resume, including on return from the pay, refund, review or
        // logistics screens, so the displayed status and buttons follow the server's current
        // state.
        mPresenter.userOrderInfo(payment_id, store_id)
    }

    /**
     * Backing list for the item adapter. It is cleared at the start of each response and refilled
     * from item_list, so repeated loads never duplicate rows. The item click handler indexes into
     * this list by position.
     */
    private var data = ArrayList<UserOrderInfoBean.ItemListBean>()
    /**
     * Fills the whole screen from one response. Views are looked up by id on each call and are not
     * reset first. A view that one status branch hides or shows therefore keeps that visibility
     * until a later response's branch changes it.
     */
    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        data.clear()

        //收货信息
        if(bean.order_ship!=null) {
            // The shipping block is written only when order_ship is present. Otherwise the name,
            // phone and address views keep whatever text they already had.
            val tvName = findViewById<TextView>(R.id.tv_name)
            tvName.text = bean.order_ship.ship_uname
            val tvPhone = findViewById<TextView>(R.id.tv_phone)
            tvPhone.text = bean.order_ship.ship_mobile
            val tvAddress = findViewById<TextView>(R.id.tv_address)
            // Area and street address are joined with no separator between them.
            tvAddress.text = bean.order_ship.ship_area + bean.order_ship.ship_address
        }

        orderBean = bean
        //店铺名字
        if(""==store_id){
            val tvStoreName = findViewById<TextView>(R.id.tv_store_name)
            tvStoreName.text = "示例商店"
            var imLogo = findViewById<ImageView>(R.id.im_logo)
            imLogo.setImageResource(R.mipmap.logo)
        }else {
            val tvStoreName = findViewById<TextView>(R.id.tv_store_name)
            tvStoreName.text = bean.store_name
            var imLogo = findViewById<ImageView>(R.id.im_logo)
            ImageLoader.loadImage(this, imLogo, bean.logo)
        }

        val  tvSn = findViewById<TextView>(R.id.tv_sn)
        tvSn.text = "订单编号： "+bean.order_sn

        val  tvDate = findViewById<TextView>(R.id.tv_date)
        tvDate.text = "下单时间： "+bean.create_time

        // An empty payment_type shows 未支付 (unpaid). A non-empty type other than wechatpay, alipay
        // or unionpay leaves tv_pay untouched.
        if(!StringUtils.isEmpty(bean.payment.payment_type)){
            if(bean.payment.payment_type=="wechatpay"){
                val  tvPay = findViewById<TextView>(R.id.tv_pay)
                tvPay.text = "支付方式： "+"微信"
            }else if(bean.payment.payment_type=="alipay"){
                val  tvPay = findViewById<TextView>(R.id.tv_pay)
                tvPay.text = "支付方式： "+"支付宝"
            }else if(bean.payment.payment_type=="unionpay"){
                val  tvPay = findViewById<TextView>(R.id.tv_pay)
                tvPay.text = "支付方式： "+"云闪付"
            }
        }else{
            val  tvPay = findViewById<TextView>(R.id.tv_pay)
            tvPay.text = "支付方式：  未支付"
        }

        // A payment_time of "0" means no payment yet, so the label is shown with no value after
        // it.
        if("0"==bean.payment_time){
            val  tvPayDate = findViewById<TextView>(R.id.tv_pay_date)
            tvPayDate.text = "支付时间： "
        }else{
            val  tvPayDate = findViewById<TextView>(R.id.tv_pay_date)
            tvPayDate.text = "支付时间： "+bean.payment_time
        }
       // o_status must be an integer string, or parseInt throws NumberFormatException. Values
       // above 200 show delivery_name: "201" parses to 201 and shows the carrier name, while
       // "200", "0" or "-1" show 待配送 (awaiting delivery).
       var status= Integer.parseInt(bean.o_status)
        if(status>200){
            val  tvWay = findViewById<TextView>(R.id.tv_delivery_way)
            tvWay.text = "配送方式： "+bean.delivery_name
        }else{
            val  tvWay = findViewById<TextView>(R.id.tv_delivery_way)
            tvWay.text = "配送方式： "+"待配送"
        }
        //优惠券
        if(bean.o_status=="0"){
            var  coupon= bean.payment.coupon_amount.toDouble()+ bean.payment.platform_coupon.toDouble()
            // With "0.00" the leading zero is kept, so 0 formats as "0.00", 0.5 as "0.50" and 12.5
            // as "12.50".
            val df = DecimalFormat("0.00")
            val  tvCoupon = findViewById<TextView>(R.id.tv_coupon)
            tvCoupon.text = "优惠券：     - ¥ "+df.format(coupon)
            val  tvPrice = findViewById<TextView>(R.id.tv_price)
            tvPrice.text = "¥ "+bean.payment.payment_amount
            val  tvTotalAmount = findViewById<TextView>(R.id.tv_total_amount)
            tvTotalAmount.text = "商品总额： ¥ "+bean.count_amount
        }else{
            // For statuses other than "0", the same sum is taken from bean.coupon_amount and
            // bean.platform_coupon. The price then shows total_amount and the goods total shows
            // total_price, in place of payment_amount and count_amount.
            var  coupon= bean.coupon_amount.toDouble()+ bean.platform_coupon.toDouble()
            val df = DecimalFormat("0.00")
            val  tvCoupon = findViewById<TextView>(R.id.tv_coupon)
            tvCoupon.text = "优惠券：     - ¥ "+df.format(coupon)
            val  tvPrice = findViewById<TextView>(R.id.tv_price)
            tvPrice.text = "¥ "+bean.total_amount
            val  tvTotalAmount = findViewById<TextView>(R.id.tv_total_amount)
            tvTotalAmount.text = "商品总额： ¥ "+bean.total_price
        }

        // Freight follows the same split: payment.delivery_fee for status "0", and
        // bean.delivery_fee for every other status.
        if(bean.o_status=="0"){
            val  tvFreight = findViewById<TextView>(R.id.tv_freight)
            // A delivery_fee whose value is zero, such as "0" or "0.00", counts as free
            // shipping. tv_mail is made visible here and is never hidden again while the screen
            // lives.
            if(bean.payment.delivery_fee.toDoubleOrNull() == 0.0){
                tvFreight.text = "运费：         包邮"
                val  tvMail = findViewById<TextView>(R.id.tv_mail)
                tvMail.visibility= View.VISIBLE
            }else{
                tvFreight.text = "运费：         + ¥ "+bean.payment.delivery_fee
            }
        }else{
            val  tvFreight = findViewById<TextView>(R.id.tv_freight)
            if(bean.delivery_fee.toDoubleOrNull() == 0.0){
                tvFreight.text = "运费：         包邮"
                val  tvMail = findViewById<TextView>(R.id.tv_mail)
                tvMail.visibility= View.VISIBLE
            }else{
                tvFreight.text = "运费：         + ¥ "+bean.delivery_fee
            }
        }
        // A new adapter is built on each response rather than reused, and it is given the freshly
        // refilled data list.
        adapter = MyOrderDelAdapter()
        data.addAll(bean.item_list)
        adapter.setNewData(data)
        // The layout manager and adapter are set again on every response. Focus is cleared and
        // made unavailable, so the list does not take focus within the page.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.recycler).adapter = adapter
        findViewById<RecyclerView>(R.id.recycler).clearFocus()
        findViewById<RecyclerView>(R.id.recycler).isFocusable=false
        // Opens the tapped item's goods detail, reading data[i].item_id at tap time from the
        // shared list.
        adapter.setOnItemClickListener { adapter, view, i ->
            val intent = Intent(mContext, GoodDetailActivity::class.java)
            intent.putExtra("id", data[i].item_id)
            mContext.startActivity(intent)
        }

        // Tapping the store header opens the shop only when the order is not in status "0". In
        // status "0" the tap does nothing.
        findViewById<RelativeLayout>(R.id.rel_shop).setOnClickListener {
            if(bean.o_status!="0"){
                val intent = Intent(mContext, DiscoverShopActivity::class.java)
                intent.putExtra("store_id", bean.store_id)
                mContext.startActivity(intent)
            }

        }
        //下侧
        if(bean.o_status=="0"){
            // Each branch below sets the labels, colours and backgrounds of the three bottom
            // buttons for one o_status. The click handlers in setListener test the same status
            // strings, so a label change here does not change the action: both places must be
            // updated together. A status not listed leaves the buttons as the previous response or
            // the layout set them. Status "0" shows cancel order on the left and pay now on the
            // right.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            // im_arror is hidden only in the status "0" branch. No other branch touches it.
            val  imArror = findViewById<ImageView>(R.id.im_arror)
            imArror.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.text = "取消订单"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="立即支付"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_first))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_get)
        }else if(bean.o_status=="200"){
            // Statuses "200" and "405" produce the same pair of buttons: a shipping reminder on
            // the left and apply for refund on the right.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.text = "提醒发货"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="申请退款"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="201"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            // Makes tv_left visible first, undoing any earlier hide. It stays visible with the
            // logistics label when is_horse is 0. For any other value it is hidden again, although
            // its text is still set.
            tvLeft.visibility= View.VISIBLE
            if(bean.is_horse==0){
                tvLeft.text = "查看物流"
            }else{
                tvLeft.visibility= View.GONE
                tvLeft.text = "配送状态"
            }

            val  tvRight = findViewById<TextView>(R.id.tv_right)
            // Confirm receipt uses the buy-button style with white text, unlike the grey secondary
            // buttons.
            tvRight.text="确认收货"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.white))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.bg_btn_buy)
        }else if(bean.o_status=="202"){
            // Status "202" shows apply for after-sales on the left and review now on the right.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.text = "申请售后"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="立即评价"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_first))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_get)
        }else if(bean.o_status=="205"){
            // Statuses "205", "-1", "-2", "303" and "-4" show only a delete button on the right.
            // "205" uses the highlighted style and the others use grey.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="删除订单"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_first))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_get)
        }else if(bean.o_status=="-1"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="删除订单"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="-2"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="删除订单"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="300"){
            // Status "300" shows only a cancel-application button on the right; its click calls
            // unrefund.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="取消申请"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="203"){
            // Status "203" is the only status that shows tv_start, labelled delete. The left
            // button is after-sales and the right button is buy again.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.VISIBLE
            tvStart.text = "删除订单"
            findViewById<TextView>(R.id.tv_start).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_start).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.text="申请售后"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="再次购买"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="303"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="删除订单"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="304"){
            // Statuses "304", "1" and "2" hide all three bottom buttons.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.visibility=View.GONE

        }else if(bean.o_status=="405"){
            // Status "405" repeats the "200" layout: shipping reminder on the left and refund on
            // the right.
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.text="提醒发货"
            findViewById<TextView>(R.id.tv_left).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_left).setBackgroundResource(R.drawable.shape_have_cancel)
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.text="申请退款"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)
        }else if(bean.o_status=="1"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility= View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.visibility = View.GONE

        }else if(bean.o_status=="-4"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility = View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            // tv_right is made visible explicitly here, because an earlier response's branch, such
            // as "304", may have hidden it.
            tvRight.visibility = View.VISIBLE
            tvRight.text="删除订单"
            findViewById<TextView>(R.id.tv_right).setTextColor(mContext.resources.getColor(R.color.color_999))
            findViewById<TextView>(R.id.tv_right).setBackgroundResource(R.drawable.shape_have_cancel)

        }else if(bean.o_status=="2"){
            val  tvStart = findViewById<TextView>(R.id.tv_start)
            tvStart.visibility= View.GONE
            val  tvLeft = findViewById<TextView>(R.id.tv_left)
            tvLeft.visibility = View.GONE
            val  tvRight = findViewById<TextView>(R.id.tv_right)
            tvRight.visibility = View.GONE

        }
    }

    /**
     * The handlers are attached once. Each one reads orderBean when tapped, so it always acts on
     * the most recently loaded order.
     */
    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        // Customer chat requires login. The client info map carries the nickname, the avatar
        // (UrlUtils.defultHead when the user's avatar is null or empty) and the mobile number, and
        // the user id is passed as the customized id. A null nickname or mobile makes the !!
        // throw.
        findViewById<RelativeLayout>(R.id.rel_customer).setOnClickListener {
            if (LoginUtils.isLogin()) {
                val userInfo = LoginUtils.getUserInfo()
                val map = HashMap<String, String>()
                map.put("name", userInfo?.nickname!!)
                if (!userInfo.avatar.isNullOrEmpty()) {
                    map.put("avatar", userInfo?.avatar!!)
                } else {
                    map.put("avatar", UrlUtils.defultHead)
                }
                map.put("mobile", userInfo?.mobile!!)//用户手机号
                val intent = MQIntentBuilder(mContext)
                        .setClientInfo(map)
                        .setCustomizedId(userInfo?.id).build();
                startActivity(intent)
            } else {
                showToast("当前未登录")
            }
        }
        // tv_start acts only for status "203", where it asks to delete the order.
        findViewById<TextView>(R.id.tv_start).setOnClickListener {
            if(orderBean!=null){
                if(orderBean!!.o_status=="203"){
                    showClearDialog()
                }
            }
        }
        findViewById<TextView>(R.id.tv_left).setOnClickListener {
            if(orderBean!=null){
                // Status "0" asks to confirm cancellation. Statuses "200" and "405" send a
                // shipping reminder, and the presenter's success callback then closes the screen.
                if(orderBean!!.o_status=="0"){
                    var payment_id= orderBean!!.payment_id
                    cancelOrderDialog(payment_id)
                }else if(orderBean!!.o_status=="200"||orderBean!!.o_status=="405"){
                    mPresenter.remind_delivery(orderBean!!.payment_id,orderBean!!.store_id)

                }else if(orderBean!!.o_status=="201"){
                    // An is_horse of 1 opens rider tracking with the order id. Any other value
                    // opens logistics with the store id and payment id.
                    if(1==orderBean!!.is_horse){//骑手
                        val intent = Intent(mContext, RiderTrajectoryActivity::class.java)
                        intent.putExtra("order_id", orderBean!!.id)
                        mContext.startActivity(intent)
                    }else{
                        val intent = Intent(mContext, ViewLogisticsActivity::class.java)
                        intent.putExtra("store_id", orderBean!!.store_id)
                        intent.putExtra("payment_id", orderBean!!.payment_id)
                        mContext.startActivity(intent)
                    }
                }else if(orderBean!!.o_status=="202"||orderBean!!.o_status=="203"){//申请售后
                    // After-sales opens the refund list only when is_after is "1". Otherwise a
                    // toast says the application period has ended.
                    if(orderBean!!.is_after=="1"){
                        val intent = Intent(this, RefundListActivity::class.java)
                        intent.putExtra("order_id", orderBean!!.id)
                        intent.putExtra("store_id", orderBean!!.store_id)
                        intent.putExtra("payment_id", orderBean!!.payment_id)
                        intent.putExtra("title", "")
                        startActivity(intent)
                    }else{
                        showToast("申请期限已截止")
                    }
                }else if(orderBean!!.o_status=="1"){

                    total_amount=orderBean!!.total_amount
                    mPresenter.wxPayment(orderBean!!.payment_id)
                }
            }
        }
        // Status "0" requests payment parameters. "300" cancels the refund using the order's
        // refund_type. "-1", "-2", "-4", "205" and "303" ask to delete the order. "200" and "405"
        // open the refund form with total_amount as the price. "201" asks to confirm receipt,
        // "202" opens reviews, and "203" opens goods detail using item_ids.
        findViewById<TextView>(R.id.tv_right).setOnClickListener {
            if(orderBean!=null){
                if(orderBean!!.o_status=="0"){
                    // total_amount is stored before the request. The pay screen opened later takes
                    // its amount from payment.payment_amount.
                    total_amount=orderBean!!.total_amount
                    mPresenter.wxPayment(orderBean!!.payment_id)
                }else if(orderBean!!.o_status=="300"){
                    mPresenter.unrefund(orderBean!!.id, orderBean!!.refund_type)
                }else if(orderBean!!.o_status=="-1"){
                    showClearDialog()
                }else if(orderBean!!.o_status=="205"||orderBean!!.o_status=="-4"){
                    showClearDialog()
                }else if(orderBean!!.o_status=="303"){
                    showClearDialog()
                }else if(orderBean!!.o_status=="-2"){
                    showClearDialog()
                }else if(orderBean!!.o_status=="200"||orderBean!!.o_status=="405"){
                    //申请退款
                    var intent = Intent(this,ApplyRefundActivity::class.java)
                    intent.putExtra("order_id", orderBean!!.id)
                    intent.putExtra("price", orderBean!!.total_amount)
                    startActivity(intent)
                }else if(orderBean!!.o_status=="201"){
                    showConfirmReceipt(orderBean!!.payment_id,orderBean!!.store_id)
                }else if(orderBean!!.o_status=="202"){
                    val intent = Intent(this, EvaluateListActivity::class.java)
                    intent.putExtra("order_id", orderBean!!.id)
                    intent.putExtra("store_id", orderBean!!.store_id)
                    this@MyOrderDelActivity.startActivity(intent)
                }else if(orderBean!!.o_status=="203"){

                    val intent = Intent(mContext, GoodDetailActivity::class.java)
                    intent.putExtra("id", orderBean!!.item_ids)
                    mContext.startActivity(intent)
                }else if(orderBean!!.o_status=="1"){
                    cancelOrderDialog(orderBean!!.payment_id)
                }
            }

        }
    }

    /**
     * In the receipt dialog, cancel only dismisses. Confirm dismisses and then calls
     * presenter.confirm with the ids passed in; a successful confirm closes this screen.
     */
    fun showConfirmReceipt(payment_id:String,store_id:String) {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.lay_receipt, null)
        builder.setView(inflate);
        val customizeDialog = builder.create();
        val tv_no = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_ok = inflate.findViewById<TextView>(R.id.tv_confirm)
        tv_no.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_ok.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.confirm(payment_id,store_id)
        }
        customizeDialog.show();
    }

    /**
     * Uses the payment id passed in. Confirming calls cancelOrder, and onCancelOrderSuccess then
     * closes the screen.
     */
    fun cancelOrderDialog(payment_id:String) {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_order, null)
        builder.setView(inflate);
        val customizeDialog = builder.create();
        val tv_no = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_ok = inflate.findViewById<TextView>(R.id.tv_confirm)
        tv_no.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_ok.setOnClickListener {
            customizeDialog.dismiss()
            mPresenter.cancelOrder(payment_id)
        }
        customizeDialog.show();
    }

    /**
     * Reads the payment and store ids from orderBean when confirm is tapped, not when the dialog
     * opens. del_order is called before the dialog is dismissed.
     */
    fun showClearDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(inflate);
        val customizeDialog = builder.create();
        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val tv_no = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_ok = inflate.findViewById<TextView>(R.id.tv_confirm)
        tv_no.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_ok.setOnClickListener {
            mPresenter.del_order(orderBean!!.payment_id,orderBean!!.store_id)
            customizeDialog.dismiss()
        }
        customizeDialog.show();
    }

    /**
     * The delete, cancel, remind, unrefund and confirm successes each show the server's message
     * and finish this screen instead of reloading the order.
     */
    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onCancelOrderSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onRemindDeliverySuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onUnrefundSuccess(info: String) {
        showToast(info)
        finish()
    }

    /**
     * Forwards the payment parameters returned by the presenter to PayActivity, adding the amount
     * and payment id from orderBean. The timestamp is converted to text, and the package value
     * comes from packageX. When this screen resumes afterwards, onResume reloads the order.
     */
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        var intent = Intent(mContext,PayActivity::class.java)
        intent.putExtra("total_price", orderBean!!.payment.payment_amount)
        intent.putExtra("appid", bean.appid)
        intent.putExtra("noncestr", bean.noncestr)
        intent.putExtra("package", bean.packageX)
        intent.putExtra("partnerid", bean.partnerid)
        intent.putExtra("prepayid", bean.prepayid)
        intent.putExtra("timestamp", bean.timestamp.toString() + "")
        intent.putExtra("payment_id", orderBean!!.payment_id)
        intent.putExtra("sign", bean.sign)
        startActivity(intent)
    }

    override fun onConfirmSuccess(info: String) {
        showToast(info)
        finish()
    }


    override fun onExpressListSuccess(list: List<ExpressListBean>) {

    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {

    }

    override fun onRefundSuccess(list: List<RefundBean>) {

    }

    override fun onApplyAfterSaleSuccess(info: String) {

    }

    override fun onCancelRefundSuccess(info: String) {

    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {

    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
    }

    override fun onEmpty() {
    }

    override fun onEvaluateSuccess(info: String) {
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
    }

    override fun onError() {
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
    }
}
