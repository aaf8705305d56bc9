/*
 * Runs a screen where the user picks a reason from a fixed list, types an explanation and submits
 * both with the "rid" intent extra through the presenter's platformIn call. processLogic reads the
 * "rid" and "price" extras and shows the price. setListener wires the back button, the reason
 * picker and the submit button. The picker callback stores the chosen text in refund_reason, which
 * submit checks before it reads the text field. When the presenter reports success through
 * onPlatformInSuccess, the screen shows the returned message and closes.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.graphics.Color
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.order.AfterSaleListBean
import com.dorromex.juhuishop.ui.mine.order.CommentListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressListBean
import com.dorromex.juhuishop.ui.mine.order.ExpressTracesBean
import com.dorromex.juhuishop.ui.mine.order.HorsePosBean
import com.dorromex.juhuishop.ui.mine.order.MyOrderContract
import com.dorromex.juhuishop.ui.mine.order.MyOrederPresenter
import com.dorromex.juhuishop.ui.mine.order.OrderListBean
import com.dorromex.juhuishop.ui.mine.order.RefundBean
import com.dorromex.juhuishop.ui.mine.order.UserOrderInfoBean
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PickeView
import com.dorromex.juhuishop.widget.PopWindow.ReasonPopWindow

class PlatInterventActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {


    /**
     * Shows the presenter's message, then finishes the activity so the user returns to the
     * previous screen.
     */
    override fun onPlatformInSuccess(info: String) {
        showToast(info)
        finish()
    }

    override fun onApplyAfterSaleSuccess(info: String) {}

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onEmpty() {}

    override fun onError() {}


    var reasonPopWindow: ReasonPopWindow? = null
    /**
     * Only displayed in processLogic; it is not passed to platformIn.
     */
    var price: String = ""
    /**
     * Sent as the first argument of platformIn when the user submits.
     */
    var rid: String = ""
    /**
     * Holds the picked reason's display text, not its index. It keeps its initial value until
     * onOptionPicked assigns it, and the submit handler refuses to send while StringUtils.isEmpty
     * reports it empty.
     */
    var refund_reason: String = ""
    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "平台介入"
    }

    override fun processLogic() {
        // These extras are read here and kept in fields because the submit click handler needs rid
        // later.
        rid = intent.getStringExtra("rid")
        price = intent.getStringExtra("price")
        // Prefixes the raw extra with a currency sign, so an extra of "12.5" shows as "¥12.5".
        findViewById<TextView>(R.id.tv_rmb).text = "¥" + price


    }

    override fun getLayoutRes(): Int = R.layout.activity_plat_intervent

    /**
     * Attaching this activity as the view routes the presenter's callbacks, including
     * onPlatformInSuccess, back to this screen.
     */
    override fun getMPresenter(): MyOrderContract.Presenter = MyOrederPresenter().apply { attachView(this@PlatInterventActivity) }

    override fun useImmersionBar(): Boolean = true

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {}

    override fun getContext(): Context = mContext

    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener { finish() }
        findViewById<RelativeLayout>(R.id.lin_reason).setOnClickListener {
            //选择退款原因
            selectRefund()

        }
        // The reason is checked before the explanation, so with both missing only the "choose a
        // reason" toast appears. trim() turns whitespace-only input into an empty string before
        // the check.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (!StringUtils.isEmpty(refund_reason)) {
                val content =
                    findViewById<EditText>(R.id.et_content).text.toString().trim()
                if (!StringUtils.isEmpty(content)) {
                    mPresenter.platformIn(rid, refund_reason, content)
                } else {
                    showToast("请填写介入说明")
                }
            } else {
                showToast("请选择介入原因")
            }
        }
    }


    /**
     * Builds a new picker over seven fixed options on every tap of the reason row. The list starts
     * at index 0, does not wrap around, and cannot be dismissed by touching outside it. A
     * confirmed choice overwrites any earlier one.
     */
    fun selectRefund() {

        var optionList: MutableList<String> = ArrayList();
        optionList.add("商品无货")
        optionList.add("发货时间问题")
        optionList.add("不想要了")
        optionList.add("商品信息填写错误")
        optionList.add("地址信息填写错误")
        optionList.add("商品降价")
        optionList.add("其他")

        var pickerView: PickeView = PickeView(this@PlatInterventActivity, optionList);
        pickerView.setCanceledOnTouchOutside(false);
        pickerView.setDividerRatio(0f);
        pickerView.setSelectedIndex(0);
        pickerView.setCycleDisable(true);
        pickerView.setTitleText("退款原因");
        pickerView.setTitleTextSize(15);
        pickerView.setTitleTextColor(resources.getColor(R.color.black));
        pickerView.setSubmitText("确定");
        pickerView.setCancelText("取消");
        pickerView.setSubmitTextSize(15);
        pickerView.setCancelTextSize(15);
        pickerView.setSubmitTextColor(resources.getColor(R.color.black));
        pickerView.setCancelTextColor(resources.getColor(R.color.black));
        pickerView.setTextSize(17);
        pickerView.setTextColor(resources.getColor(R.color.black));
        pickerView.setHeight(650);
        pickerView.setBackgroundColor(Color.WHITE);
        pickerView.setDividerVisible(true);
        pickerView.setDividerColor(resources.getColor(R.color.cCCCCCC));
        pickerView.setTopLineColor(resources.getColor(R.color.cD8D8D8));
        pickerView.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            // The index is ignored, and the item text is both stored and shown in tv_reason.
            // Reordering or renaming the options therefore changes what platformIn receives.
            override fun onOptionPicked(index: Int, item: String) {
                refund_reason = item
                findViewById<TextView>(R.id.tv_reason).text = item
            }
        })
        pickerView.show()
    }


    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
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

    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }


}
