/*
 * Lets the user pick a reason, write an explanation and send both with the order id through the
 * presenter's orderRefund call. processLogic first reads order_id and price from the launching
 * intent and shows the price. selectRefund's picker fills refund_reason. The submit handler checks
 * the reason first and then the text. On success, onorderRefundSuccess closes this screen together
 * with RefundListActivity.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dorromex.juhuishop.App
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.mycollect.RefundListActivity
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PickeView
import com.dorromex.juhuishop.widget.PopWindow.ReasonPopWindow

class ApplyRefundActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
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

    override fun onApplyAfterSaleSuccess(info: String) {
    }

    var reasonPopWindow: ReasonPopWindow? = null

    /**
     * Set from the intent in processLogic and used only for the price label; it is not sent with
     * the request.
     */
    var price ="" ;
    var order_id ="" ;
    /**
     * Stays empty until an option is picked in selectRefund, and the submit handler refuses to
     * send while it is empty.
     */
    var refund_reason ="" ;

    /**
     * Presenter callback after orderRefund succeeds: shows the returned message, asks App to
     * finish any RefundListActivity, then finishes this activity.
     */
    override fun onorderRefundSuccess(info: String) {
        showToast(info)
        App.instance().finishActivity(RefundListActivity::class.java)
        finish();
    }


    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun getContext(): Context? {
        return mContext
    }

    /**
     * Each call builds a new MyOrederPresenter and attaches this activity as its view, so every
     * submit click sends through a freshly created presenter.
     */
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply { attachView(this@ApplyRefundActivity) }
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "申请退款"

    }

    /**
     * Runs after the intent is available: e.g. a price extra of "25.00" is shown as "¥25.00", and
     * order_id is kept for the request.
     */
    override fun processLogic() {

        order_id = intent.getStringExtra("order_id");
        price = intent.getStringExtra("price");
        Log.i(">>>>price", ""+price);

        findViewById<TextView>(R.id.tv_rmb).text = "¥"+price

    }

    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        //选择原因
        findViewById<RelativeLayout>(R.id.lin_reason).setOnClickListener {
            selectRefund();
        }
        //提交
        findViewById<TextView>(R.id.tv_submit)
                .setOnClickListener {
                   var et_content =  findViewById<EditText>(R.id.et_content)

                    // Trimmed, so a note made only of spaces becomes an empty string before the
                    // check below.
                    var content = et_content.text.toString().trim();

                    // The reason is checked before the text, so when both are missing only the
                    // reason toast appears.
                    if (!StringUtils.isEmpty(refund_reason)) {
                        if(!StringUtils.isEmpty(content)){
                            // Sends the typed explanation and the picked reason text; the result
                            // arrives later in onorderRefundSuccess.
                            getMPresenter().orderRefund(order_id,content,refund_reason)
                        } else {
                            showToast("请填写退款说明")
                        }
                    } else {
                        showToast("请选择退款原因")
                    }
                }
    }

    /**
     * Builds a picker over a fixed list of seven reason labels, starting at the first one, and
     * shows it. The label itself, not its index, becomes the stored reason.
     */
    fun selectRefund() {

        val datas = ArrayList<String>()
        datas.add("商品无货")
        datas.add("发货时间问题")
        datas.add("不想要了")
        datas.add("商品信息填写错误")
        datas.add("地址信息填写错误")
        datas.add("商品降价")
        datas.add("其他")
        val picker = PickeView(this, datas)
        // The picker cannot be dismissed by tapping outside it; it closes only through its own
        // submit or cancel buttons.
        picker.setCanceledOnTouchOutside(false)

        picker.setDividerRatio(0f)
        picker.setSelectedIndex(0)
        picker.isCycleDisable = true
        picker.setTitleText("退款原因")
        picker.setTitleTextSize(15)
        picker.setTitleTextColor(resources.getColor(R.color.black))
        picker.setSubmitText("确定")
        picker.setCancelText("取消")
        picker.setSubmitTextSize(15)
        picker.setCancelTextSize(15)
        picker.setSubmitTextColor(resources.getColor(R.color.black))
        picker.setCancelTextColor(resources.getColor(R.color.black))
        picker.setTextSize(17)
        picker.setTextColor(resources.getColor(R.color.black))
        picker.setHeight(650)
        picker.setBackgroundColor(Color.WHITE)
        picker.setDividerVisible(true)
        picker.setDividerColor(resources.getColor(R.color.cCCCCCC))
        picker.setTopLineColor(resources.getColor(R.color.cD8D8D8))

        picker.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            override fun onOptionPicked(index: Int, item: String) {
                // index is ignored. Picking again overwrites the previous reason, and the label is
                // also copied into tv_reason so the screen shows the current choice.
                refund_reason = item;
                findViewById<TextView>(R.id.tv_reason).text = item;
            }
        })
        picker.show()

    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_apply_refund
    }

    override fun onError() {
    }

    override fun onEmpty() {

    }

    override fun useImmersionBar(): Boolean {
        return true
    }


}
