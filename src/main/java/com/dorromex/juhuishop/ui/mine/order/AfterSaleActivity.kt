/*
 * Collects an after-sale refund request for one order item and sends it through the order
 * presenter. processLogic copies the item's price and ids from the launching intent and shows the
 * price. The click listeners then fill in shared fields: refund_type through two toggle labels,
 * refund_reason through a picker dialog, and the explanation text from et_reason. Submit checks
 * that a reason and an explanation are present before calling applyAfterSale with those fields.
 * The success callback shows the returned message and closes the screen.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.content.Context
import android.graphics.Color
import android.util.Log
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.mycollect.MyCollectBean
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PickeView
import com.dorromex.juhuishop.widget.PopWindow.ReasonPopWindow
import kotlinx.android.synthetic.main.activity_after_sale.*

class AfterSaleActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {

    lateinit var adapter: LogisticsAdapter
    var reasonPopWindow: ReasonPopWindow? = null
    private val data = ArrayList<MyCollectBean>()
    // store_id, price, payment_id and item_id start empty and get their values in processLogic.
    // They are sent unchanged with the request, except item_id, which the refund toggle reloads
    // from the intent.
    var store_id = ""
    var price = ""
    var payment_id = ""
    // Starts as "1", the same value the tv_refund toggle sets, so a user who never taps either
    // toggle submits type "1".
    var refund_type = "1"
    // This stays empty until the picker's pick listener sets it, and submit will not send anything
    // while it is empty.
    var refund_reason = ""  //退货原因
    var item_id = ""


    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): MyOrderContract.Presenter {
        // Builds a MyOrederPresenter and attaches this activity as its view before returning it,
        // so that presenter callbacks such as onApplyAfterSaleSuccess reach this screen.
        return MyOrederPresenter().apply { attachView(this@AfterSaleActivity) }
    }

    override fun getLayoutRes(): Int = R.layout.activity_after_sale
    override fun onEmpty() {
    }

    override fun onError() {

    }

    override fun useImmersionBar(): Boolean = true

    override fun initLogic() {
        tv_title.text = "售后服务"
    }

    override fun processLogic() {
        // The launching intent must carry all four extras. A missing one comes back as null, and
        // Kotlin rejects null when it is stored in these non-null String fields.
        price = intent.getStringExtra("price")
        payment_id = intent.getStringExtra("payment_id")
        store_id = intent.getStringExtra("store_id")
        item_id = intent.getStringExtra("item_id")

        Log.i(">>>id", payment_id + "和" + store_id)
        tv_rmb.text = "¥$price"
    }

    override fun setListener() {
        image_back.setOnClickListener { finish() }
        // The two labels act as one exclusive choice. Each tap gives one label the cffdc3d27 text
        // colour with shape_refund and the other the cff333333 colour with shape_all, then stores
        // its own code in refund_type.
        tv_refund.setOnClickListener {
            tv_refund.setTextColor(resources.getColor(R.color.cffdc3d27))
            tv_all.setTextColor(resources.getColor(R.color.cff333333))
            tv_refund.setBackgroundResource(R.drawable.shape_refund)
            tv_all.setBackgroundResource(R.drawable.shape_all)
            refund_type = "1"
            // Only this toggle reloads item_id from the intent. The tv_all branch leaves item_id
            // at whatever value it already holds.
            item_id = intent.getStringExtra("item_id")
        }
        tv_all.setOnClickListener {
            tv_all.setTextColor(resources.getColor(R.color.cffdc3d27))
            tv_refund.setTextColor(resources.getColor(R.color.cff333333))
            tv_all.setBackgroundResource(R.drawable.shape_refund)
            tv_refund.setBackgroundResource(R.drawable.shape_all)
            refund_type = "2"

        }
        lin_rea.setOnClickListener {
            selectRefund()

        }

        submit.setOnClickListener {
            // The checks run in order: the picked reason first, then the trimmed explanation. For
            // example, with a reason picked and only spaces typed, the trim leaves "", so the user
            // sees the explanation toast and no request is sent.
            if (!StringUtils.isEmpty(refund_reason)) {
                if (!StringUtils.isEmpty(et_reason.text.toString().trim())) {
                    // The argument order here is payment_id, store_id, refund_type, item_id,
                    // reason, explanation, and it must match the presenter's parameter order.
                    mPresenter.applyAfterSale(payment_id, store_id, refund_type, item_id, refund_reason, et_reason.text.toString().trim())
                } else {
                    showToast("请填写退款说明")
                }
            } else {
                showToast("请选择退款原因")
            }

        }
    }

    // Shows the server's message and closes the screen, so a successful submit ends this flow.
    override fun onApplyAfterSaleSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }


    // Builds a new five-entry reason list and picker dialog on every tap of lin_rea. Nothing is
    // cached between taps.
    fun selectRefund() {
        val provinceDatas = ArrayList<String>()
        provinceDatas.add("大小/尺寸与商品不符")
        provinceDatas.add("颜色/图案/款式与商品不符")
        provinceDatas.add("材质面料商品描述不符")
        provinceDatas.add("日期/年份不符")
        provinceDatas.add("做工瑕疵问题")
        val pickeView = PickeView(this, provinceDatas)
        pickeView.setCanceledOnTouchOutside(false)
        pickeView.setDividerRatio(0f)
        // Index 0 is only the dialog's starting position. refund_reason changes only inside the
        // pick listener below.
        pickeView.setSelectedIndex(0)
        pickeView.setCycleDisable(true)
        pickeView.setTitleText("退款原因")
        pickeView.setTitleTextSize(15)
        pickeView.setTitleTextColor(resources.getColor(R.color.black))
        pickeView.setSubmitText("确定")
        pickeView.setCancelText("取消")
        pickeView.setSubmitTextSize(15)
        pickeView.setCancelTextSize(15)
        pickeView.setSubmitTextColor(resources.getColor(R.color.black))
        pickeView.setCancelTextColor(resources.getColor(R.color.black))
        pickeView.setTextSize(17)
        pickeView.setTextColor(resources.getColor(R.color.black))//选择器文字的颜色
        pickeView.setHeight(650) //设置选择器的高度
        pickeView.setBackgroundColor(Color.WHITE)//设置背景颜色

        pickeView.setDividerVisible(true)  //设置分割线是否显示
        pickeView.setDividerColor(resources.getColor(R.color.cCCCCCC))//设置分割块的颜色

        pickeView.setTopLineColor(resources.getColor(R.color.cD8D8D8)) //设置分割线颜色
        // The picked text becomes both the submitted reason and the label in tv_rson. For example,
        // choosing the third entry sends that entry's exact string as refund_reason.
        pickeView.setOnOptionPickListener { options, item ->
            refund_reason = item
            tv_rson.text = item
        }
        pickeView.show()
    }
}
