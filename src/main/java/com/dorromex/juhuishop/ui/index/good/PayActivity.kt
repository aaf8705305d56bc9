/*
 * Runs the payment screen. The user picks Alipay, WeChat Pay or UnionPay, the presenter fetches
 * signed payment parameters from the server, and the matching SDK is launched. The row click
 * listeners set the selection flags, and tv_pay reads them to choose which presenter call to make.
 * The presenter replies through the DiscoverContract.View callbacks. Alipay results come back
 * through mHandler, UnifyPayPlugin results through onResult, and UnionPay control results through
 * onActivityResult. The intent picks the flow: a "payment_id" extra means an order payment, and
 * without it the screen does a phone recharge using the "phone" and "money" extras.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import com.alipay.sdk.app.PayTask
import com.chinaums.pppay.unify.UnifyPayListener
import com.chinaums.pppay.unify.UnifyPayPlugin
import com.chinaums.pppay.unify.UnifyPayRequest
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.BytwoBean
import com.dorromex.juhuishop.ui.discover.CatbyoneBean
import com.dorromex.juhuishop.ui.discover.ClassiComBean
import com.dorromex.juhuishop.ui.discover.DiscoverBean
import com.dorromex.juhuishop.ui.discover.DiscoverContract
import com.dorromex.juhuishop.ui.discover.DiscoverPresenter
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.IndexTwoBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.ui.discover.ShopTopInfoBean
import com.dorromex.juhuishop.ui.discover.ToPhaseListBean
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.unionpay.UPPayAssistEx
import kotlinx.android.synthetic.main.activity_pay.*

import org.json.JSONException
import org.json.JSONObject
import org.simple.eventbus.EventBus

/**
 * Implementing UnifyPayListener lets UnifyPayPlugin deliver its result to onResult, but only after
 * processLogic has registered this instance as the listener.
 */
class PayActivity : BaseActivity<DiscoverContract.Presenter>(), DiscoverContract.View ,UnifyPayListener{
    private var id_2: String? = null
    /**
     * Set to true once a request has gone out through UnifyPayPlugin. After that, tapping pay with
     * Alipay selected shows a toast and closes the screen instead of requesting a new payment.
     */
    var is_zfb_sus=false //支付宝 支付成功中间页面
    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }
    /**
     * str is the Alipay order string the presenter returns for a phone recharge. PayTask.pay
     * blocks until Alipay returns, so it runs on a new thread. The raw result goes to mHandler as
     * an SDK_PAY_FLAG message, so it is handled on the handler's thread rather than the worker
     * thread.
     */
    override fun onMobileRechargeSuccess(str: String) {
        try {
            val payRunnable = Runnable {
                val alipay = PayTask(this@PayActivity)
                val result = alipay.pay(str, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the server's WeChat parameters into the properties and builds a PayReq from them.
     * Each !! throws a NullPointerException if the server left that field null, and the request is
     * then never sent. The timestamp is turned into a string because PayReq takes it as text.
     */
    override fun onMobileWxRechargeSuccess(bean: WxPayBean) {
        appid = bean.appid!!
        noncestr = bean.noncestr!!
        wxPackage = bean.packageX!!
        partnerid = bean.partnerid!!
        prepayid = bean.prepayid!!
        timestamp = bean.timestamp.toString() + ""
        sign = bean.sign!!

        //获取IWXAPI实例
        val msgApi =
            WXAPIFactory.createWXAPI(this, appid, true)

        //注册到微信
        msgApi.registerApp(appid)

        //创建支付请求对象
        val req = PayReq()

        //应用id
        req.appId = appid
        //商户号
        req.partnerId = partnerid
        //预支付ID
        req.prepayId = prepayid

        req.packageValue = wxPackage

        //随机字符串
        req.nonceStr = noncestr

        req.timeStamp = timestamp


        //签名
        req.sign = sign

        // This extData marks the request as a phone recharge; order payments in onWxPaymentSuccess
        // send an empty extData instead.
        req.extData = "来自话费充值"

        msgApi.sendReq(req)
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        TODO("Not yet implemented")
    }

    override fun onIndexSearchSuccess(str: String) {

    }

    override fun onAttenStateSuccess(info: String) {
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {
        TODO("not implemented")
    }

    override fun onShopTopInfoSuccess(bean: ShopTopInfoBean) {
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        TODO("not implemented")
    }

    override fun onCallbackToPhaseListSuccess(bean: ToPhaseListBean?) {
        TODO("not implemented")
    }

    /**
     * Builds the same PayReq as onMobileWxRechargeSuccess, but for an order payment, so extData is
     * left empty.
     */
    override fun onWxPaymentSuccess(bean: WxPayBean) {
        appid = bean.appid!!
        noncestr = bean.noncestr!!
        wxPackage = bean.packageX!!
        partnerid = bean.partnerid!!
        prepayid = bean.prepayid!!
        timestamp = bean.timestamp.toString() + ""
        sign = bean.sign!!


        //获取IWXAPI实例
        val msgApi =
            WXAPIFactory.createWXAPI(this, appid, true)

        //注册到微信
        msgApi.registerApp(appid)

        //创建支付请求对象
        val req = PayReq()

        //应用id
        req.appId = appid
        //商户号
        req.partnerId = partnerid
        //预支付ID
        req.prepayId = prepayid

        req.packageValue = wxPackage

        //随机字符串
        req.nonceStr = noncestr

        req.timeStamp = timestamp

        //签名
        req.sign = sign

        req.extData = ""

        msgApi.sendReq(req)
    }

    /**
     * Order-payment counterpart of onMobileRechargeSuccess. It takes the same worker-thread path
     * into mHandler, and the result is read there.
     */
    override fun onPaymentSuccess(str: String) {
        try {
            val payRunnable = Runnable {
                val alipay = PayTask(this@PayActivity)
                val result = alipay.pay(str, true)
                val msg = Message()
                msg.what = SDK_PAY_FLAG
                msg.obj = result
                mHandler.sendMessage(msg)
            }
            // 必须异步调用
            val payThread = Thread(payRunnable)
            payThread.start()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * What happens to the presenter's data depends on which row is selected. With Alipay selected,
     * the data goes to UnifyPayPlugin as payData on channel "02", and the answer arrives in
     * onResult. With UnionPay selected, the data is read as JSON and errCode must equal "SUCCESS"
     * (case ignored). The "tn" value from the nested appPayRequest JSON string then goes to
     * UPPayAssistEx.startPay, whose answer arrives in onActivityResult. Any other errCode shows a
     * toast and closes the screen.
     */
    override fun onUnionPaySuccess(data: String?) {
        Log.i(">>>ceshi", data)
        if (is_onLickZfb) {
            //创建支付请求
            val request = UnifyPayRequest()
            request.payChannel = "02"
            request.payData = data
            UnifyPayPlugin.getInstance(this).sendPayRequest(request)
            // This is set as soon as the request is handed off, before any result comes back.
            is_zfb_sus=true
        } else if (is_onLickUnionPay) {
            val mJson = JSONObject(data);
            if (mJson.getString("errCode").equals("SUCCESS", true)) {
                try {
                    //调用银联
                    val appPayRequest = mJson.getString("appPayRequest")
                    val appPayRequestJson = JSONObject(appPayRequest)
                    val tn = appPayRequestJson.getString("tn")
                    UPPayAssistEx.startPay(this, null, null, tn, "00")
                } catch (e: JSONException) {
                    e.printStackTrace()
                }


            } else {
                showToast("请重新提交订单")
                finish()
            }
        }


    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        TODO("not implemented")
    }

    override fun getContext(): Context {
        return mContext
    }

    /**
     * what code for messages that carry a PayTask result string to mHandler.
     */
    private val SDK_PAY_FLAG = 1
    private val SDK_AUTH_FLAG = 2

    /**
     * The Handler is created while the activity is constructed, so it is bound to that thread's
     * looper. Results posted from the payment worker threads are therefore handled there, and it
     * is safe to call onPayFinish and show toasts.
     */
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                SDK_PAY_FLAG -> {
                    // msg.obj must be the String that PayTask.pay returned, and PayResult splits
                    // it into status and result. Neither of the non-success branches closes the
                    // screen, so the user can tap pay again.
                    val payResult = PayResult(msg.obj as String)
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    val resultInfo = payResult.result// 同步返回需要验证的信息
                    val resultStatus = payResult.resultStatus
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        onPayFinish()

                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            ToastUtils.showLong("支付结果确认中")
                        } else {
                            ToastUtils.showLong("支付失败,请稍后重试")
                        }
                    }
                }
                // This branch expects msg.obj to be a Map, and it counts as success only if both
                // resultStatus and resultCode match. The authCode is shown in the toast on either
                // outcome.
                SDK_AUTH_FLAG -> {
                    @Suppress("UNCHECKED_CAST")
                    val authResult = AuthResult(msg.obj as Map<String, String>, true)
                    val resultStatus = authResult.resultStatus
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(
                            authResult.resultCode,
                            "200"
                        )
                    ) {
                        ToastUtils.showLong(
                            "授权成功\n" + String.format(
                                "authCode:%s",
                                authResult.authCode
                            )
                        )
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showLong(
                            "授权失败" + String.format(
                                "authCode:%s",
                                authResult.authCode
                            )
                        )

                    }
                }
                else -> {
                }
            }
        }
    }

    override fun onGetitembytwoSuccess(blist: List<BytwoBean>) {
        TODO("not implemented")
    }

    override fun onGetcatbyoneSuccess(bean: CatbyoneBean?) {
        TODO("not implemented")
    }

    override fun onShopClassiComSuccess(list: List<ClassiComBean>) {
        TODO("not implemented")
    }

    override fun onGetIndexTwoSuccess(list: List<IndexTwoBean>) {
        TODO("not implemented")
    }

    override fun onCallbackShopListSuccess(bean: DiscoverBean?) {
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    /**
     * Each call builds a new DiscoverPresenter and attaches this activity as its view.
     */
    override fun getMPresenter(): DiscoverContract.Presenter {
        return DiscoverPresenter().apply { attachView(this@PayActivity) }
    }

    /**
     * total_price comes from the intent and is shown as is. appid through sign are overwritten
     * from the WxPayBean before each WeChat request. phone and money are used only in the recharge
     * flow, and payment_id only in the order flow.
     */
    var total_price = ""
    var appid = ""
    var noncestr = ""
    var wxPackage = ""
    var partnerid = ""
    var prepayid = ""
    var timestamp = ""
    var sign = ""
    var phone=""
    var money=""
    var is_onLickWx = false
    var is_onLickZfb = false //支付宝
    var is_onLickUnionPay = false //银联
    var is_fromPay = false
    /**
     * "1" means Alipay and "2" means WeChat. Only the recharge branch of tv_pay reads it.
     */
    var type = "1"
    var payment_id = ""
    /**
     * Registers the UnifyPayPlugin listener first, so onResult can receive results. It then
     * selects Alipay by default and picks the flow from the intent.
     */
    override fun processLogic() {
        UnifyPayPlugin.getInstance(this).setListener(this)
        tv_title.text = "支付"
        is_onLickZfb = true
        total_price = intent.getStringExtra("total_price")
        if (intent.hasExtra("payment_id")) { //商品流程网购
            is_fromPay = false
            payment_id = intent.getStringExtra("payment_id")
            Log.i(">>payment_id", payment_id)
        } else {
            is_fromPay = true
            // Hidden because the recharge branch of tv_pay only handles type "1" and "2".
            rel_unionPay.visibility = View.GONE
            phone=intent.getStringExtra("phone")
            money=intent.getStringExtra("money")
        }
        tv_total_price.text = total_price
    }

    /**
     * Shows the Alipay row as selected and the WeChat row as unselected, matching the defaults set
     * in processLogic.
     */
    override fun initLogic() {
        is_onLickWx = false
        check_zfb.setImageResource(R.mipmap.butt_election)
        check_weixin.setImageResource(R.mipmap.butt_unchecked)
    }

    override fun getLayoutRes(): Int = R.layout.activity_pay

    override fun useImmersionBar(): Boolean = true


    /**
     * When this screen finishes after being opened with the "购物车" extra, the order confirmation
     * screen is closed along with it. A pause while another app is in the foreground keeps it open
     * for the Alipay or UnionPay result; with WeChat Pay, whose result goes to WXPayEntryActivity,
     * any pause still finishes both.
     */
    override fun onPause() {
        super.onPause()
        // isFinishing is true after any finish() call in this class, for example the one in
        // onPayFinish or on the back button.
        if(intent.hasExtra("购物车") && (isFinishing || is_onLickWx))
        {
            App.instance().finishActivity(ConfirmationOrderActivity::class.java)
            finish()
        }
    }
    override fun setListener() {
        image_back.setOnClickListener { finish() }
        // Each row clears the other two flags, so after any row tap exactly one of is_onLickZfb,
        // is_onLickWx and is_onLickUnionPay is true. The UnionPay row leaves type unchanged; this
        // only matters in the recharge flow, where that row is hidden.
        rel_zfb_pay.setOnClickListener {
            type = "1"
            is_onLickZfb = true
            is_onLickWx = false
            is_onLickUnionPay=false
            check_zfb.setImageResource(R.mipmap.butt_election)
            check_weixin.setImageResource(R.mipmap.butt_unchecked)
            check_unionPay.setImageResource(R.mipmap.butt_unchecked)
        }
        rel_wx_pay.setOnClickListener {
            type = "2"
            is_onLickWx = true
            is_onLickZfb = false
            is_onLickUnionPay=false
            check_weixin.setImageResource(R.mipmap.butt_election)
            check_zfb.setImageResource(R.mipmap.butt_unchecked)
            check_unionPay.setImageResource(R.mipmap.butt_unchecked)
        }
        rel_unionPay.setOnClickListener {
            check_unionPay.setImageResource(R.mipmap.butt_election)
            check_zfb.setImageResource(R.mipmap.butt_unchecked)
            check_weixin.setImageResource(R.mipmap.butt_unchecked)
            is_onLickUnionPay=true
            is_onLickWx = false
            is_onLickZfb = false

        }
        // The recharge flow is checked first and dispatches on type. Otherwise the flags are
        // tested in the order WeChat, Alipay, UnionPay. For example, in an order with the WeChat
        // row tapped, the call is wxPayment(payment_id), then onWxPaymentSuccess runs, then
        // sendReq.
        tv_pay.setOnClickListener {
            if (is_fromPay) {   //话费充值
                if ("1".equals(type)) {
                    mPresenter.mobileRecharge(phone, money, total_price, type)
                } else if ("2".equals(type)) {
                    mPresenter.mobileWxRecharge(phone, money, total_price, type)
                }
            } else if (is_onLickWx) {
                mPresenter.wxPayment(payment_id)
            } else if (is_onLickZfb) {
                if(is_zfb_sus)//支付宝中间页面
                {
                    showToast("请重新提交订单")
                    finish()
                }else
                    mPresenter.payment(payment_id)
            } else if (is_onLickUnionPay) {
                mPresenter.unionPay(payment_id, "1")
            }

        }
    }

    /**
     * Receives the UnifyPayPlugin result for the request sent in onUnionPaySuccess. Only "0000"
     * leads to onPayFinish. Any other code, including null, shows a toast and closes the screen.
     */
    override fun onResult(resultCode: String?, resultInfo: String?) {
        Log.d(">>>结果", "onResult resultCode=" + resultCode + ", resultInfo=" + resultInfo)
        if ("0000".equals(resultCode)) {
            // 支付成功，商户需要根据具体情况处理自己的业务。需要注意的是有一部分渠道在成功情况下，没有signData返回，此时建议商户访问自己的业务系统，查询服务器最终的支付状态。
            onPayFinish()
        } else {
            val toast = Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }
    }
    /** 支付完成后的跳转
     */
    fun onPayFinish() {
        if (is_fromPay) {   //话费充值
            finish()
        } else {
            val custom = EventCustom()
            custom.tag = "pay_success"
            EventBus.getDefault().post(custom)
            startActivity(Intent(this, PaySusActivity::class.java))
            finish()
        }
    }

    /**
     * Handles the UnionPay control result without checking requestCode or resultCode. A null data
     * returns early. Otherwise the "pay_result" extra is required, and the !! calls throw if the
     * extras or that value are missing. The values "fail" and "cancel" both close the screen, and
     * any unlisted value does nothing.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }
        val extras = data.getExtras();
        val pay_result = extras!!.getString("pay_result")!!;

        if (pay_result.equals("success", ignoreCase = true)) {
            Log.i(">>>>支付", "云闪付支付成功")
            onPayFinish()
        } else if (pay_result.equals("fail", ignoreCase = true)) {
            Log.i(">>>>支付", "云闪付支付失败！")
            showToast("请重新提交订单")
            finish()
        } else if (pay_result.equals("cancel", ignoreCase = true)) {
            Log.i(">>>>支付", "用户取消了云闪付支付")
            showToast("请重新提交订单")
            finish()
        }
    }
}
