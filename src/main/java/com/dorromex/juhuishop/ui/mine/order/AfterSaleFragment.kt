/*
 * Shows a paged list of after-sale records. The presenter fetches a page and returns it through
 * onAfterSaleListSuccess, which adds it to the list shown in the recycler view. A tap on a row
 * button is routed by the row's refund_status: it opens an activity, opens a confirm dialog, or
 * calls a presenter action. Each action's success callback shows a toast and reloads from page 1.
 * Entering an express number takes a round trip: showInputDialog, then expressList on the
 * presenter, then onExpressListSuccess, then selectExpress. The dialog and the picker share
 * tv_express, expressName and rid through fields.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.AfterSaleAdapter
import com.dorromex.juhuishop.ui.mine.mycollect.PlatInterventActivity
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.PickeView
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_refund.*

class AfterSaleFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {
    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }


    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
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


    override fun onApplyAfterSaleSuccess(info: String) {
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

    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    // Built on the first successful load and kept afterwards; it always holds the same data list.
    private lateinit var adapter: AfterSaleAdapter
    // Points at the carrier text view of the input dialog opened last, so selectExpress can write
    // the picked name into it; stays null until showInputDialog runs.
    var tv_express: TextView? = null

    var o_status: String = ""
    // Set from the tapped row before showInputDialog, and read by that dialog's confirm button
    // when calling after_refund.
    var rid: String = ""
    // Page number, starting at 1; it is set back to 1 on refresh, on resume and after each action
    // succeeds, which tells onAfterSaleListSuccess to clear the old rows.
    var p: Int = 1

    // Rows from every page loaded since the last reset to page 1; click positions index into this
    // list.
    private val data = ArrayList<AfterSaleListBean>()
    // Carrier sent with after_refund; set by showInputDialog, or by the picker in selectExpress.
    var expressName: String = ""

    override fun getLayoutRes(): Int {
        return R.layout.fragment_refund
    }

    override fun processLogic() {

    }

    override fun setListener() {
    }

    override fun initAll() {
    }

    override fun loadData(firstLoad: Boolean) {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    // Runs on every resume, so returning from an activity opened here reloads page 1;
    // setNoMoreData(false) turns load-more back on after an earlier last page.
    override fun onResume() {
        super.onResume()
        p = 1
        refresh_layout.setNoMoreData(false)
        mPresenter.afterSaleList(p)
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.afterSaleList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.afterSaleList(p)
            }

        })
    }

    // Traced example: page 1 returns 10 rows and load-more stays on; page 2 returns 4 rows,
    // load-more is closed, and data then holds 14 rows.
    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 rows, an empty one included, is taken as the last page.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and always gets the whole accumulated list, so
        // position i in a click matches data[i].
        if (!::adapter.isInitialized) adapter = AfterSaleAdapter()

        data.addAll(list)
        // The same data list object is handed over each time, so the adapter shows every page
        // loaded so far, not just the newest one.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // Shows the empty layout in place of the list when there are no rows.
        if (data.size > 0) {
            recycler_v.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_v.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
        // Compares by reference so the layout manager is set and the adapter attached only once,
        // not on every page.
        if (recycler_v.adapter !== adapter) {
            recycler_v.layoutManager= LinearLayoutManager(mContext)
            recycler_v.adapter=adapter
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable=false

        // Set again on each load; the listener reads data at click time, so it sees the current
        // rows.
        adapter.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, i: Int) {

                // tv_right does a different thing for each refund_status value, and a status not
                // listed here does nothing.
                when (view!!.id) {

                    // tv_left acts only for statuses -1 and -3; it sends the first item's price
                    // and the refund id to PlatInterventActivity.
                    R.id.tv_left ->

                        if (data[i].refund_status == "-1" || data[i].refund_status == "-3") {  //申请平台介入
                            val intent = Intent(mContext, PlatInterventActivity::class.java)
                            intent.putExtra("price", data[i].item_list!![0].price)
                            intent.putExtra("rid", data[i].rid)  //退款单id
                            mContext.startActivity(intent)
                        }

                    R.id.tv_right ->
                        if (data[i].refund_status == "0")
                        {  //撤销申请
                            // Opens the dialog only when both the order id and the first item's id
                            // are present; otherwise the tap does nothing.
                            if(data[i].order_id!=null && data[i].item_list!![0]?.item_id != null)
                            cancelApplyDialog(data[i].order_id!!, data[i].item_list!![0].item_id!!)
                        } else if (data[i].refund_status == "-3" || data[i].refund_status == "-1")
                        {  //申请退款
                            // The same statuses on tv_right start a new refund request for the
                            // first item of the row.
                            val intent = Intent(mContext, AfterSaleActivity::class.java)
                            intent.putExtra("price", data[i].item_list!![0].price)
                            intent.putExtra("payment_id", data[i].payment_id)
                            intent.putExtra("store_id", data[i].store_info!!.store_id)
                            intent.putExtra("item_id", data[i].item_list!![0].item_id)
                            startActivity(intent)
                        } else if (data[i].refund_status == "1" || data[i].refund_status == "205" || data[i].refund_status == "-2")
                        {
                            // Statuses 1, 205 and -2 ask the user to confirm removing the refund
                            // record.
                            showClearDialog(data[i].rid!!)
                        } else if (data[i].refund_status == "101" || data[i].refund_status == "302") { //填写快递单号
                            // Kept in a field because the dialog's confirm button reads rid, not
                            // the row.
                            rid = data[i].rid!!
                            showInputDialog(data[i])

                        } else if (data[i].refund_status == "100") //取消仲裁
                        {
                            // A row with a null rid sends no request.
                            data[i].rid?.let { mPresenter.cancelArbitration(it) }
                        }
                }
            }
        }

    }

    // On reject, shows the message and reloads from page 1.
    override fun onReject(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)

    }

    // Makes a new presenter and attaches this fragment as its view.
    override fun getMPresenter(): MyOrderContract.Presenter {
        var presenter = MyOrederPresenter()
        presenter.attachView(this!!)

        return presenter
    }

    override fun getContext() = mContext

    /****
     *  取消申请
     */
    fun cancelApplyDialog(order_id: String, id: String) {
        // Confirm closes the dialog, then calls cancel_refund; the list reloads in
        // onCancelRefundSuccess.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_appay, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_cancel.setOnClickListener { customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {  //取消申请
            customizeDialog.dismiss()
            mPresenter.cancel_refund(order_id!!, id!!)

        }
        customizeDialog.show()

    }

    /****
     *  删除申请
     */
    fun showClearDialog(refund_id: String) {
        // Confirm calls del_refund; the reload happens in onDelRefund.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_cancel.setOnClickListener { customizeDialog.dismiss() }
        tv_confirm.setOnClickListener {
            mPresenter.del_refund(refund_id)
                    customizeDialog.dismiss()

        }
        customizeDialog.show()

    }

    /****
     *  填写快递单号
     */
    fun showInputDialog(bean: AfterSaleListBean) {

        // Stores the dialog's carrier view in tv_express before anything else, so a later
        // selectExpress writes into this dialog.
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_deliver_goods, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        tv_express = view.findViewById<TextView>(R.id.tv_express)
        val rel_select = view.findViewById<RelativeLayout>(R.id.rel_select)
        val et_content = view.findViewById<EditText>(R.id.et_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        val image_more = view.findViewById<ImageView>(R.id.image_more)

        // For is_horse == 1, the carrier name and refund_sn are filled in from the row and locked;
        // rel_select gets no listener, so no picker can open.
        if (bean.is_horse == 1) {
            tv_express?.setText(bean.horsename)
            this.expressName = bean.horsename
            image_more.visibility = View.GONE
            et_content.setText(bean.refund_sn)
            et_content.isEnabled = false
        } else {
            // Otherwise the carrier is cleared, and tapping rel_select asks the presenter for the
            // carrier list; the reply reaches selectExpress.
            this.expressName = ""
            rel_select.setOnClickListener {
                mPresenter.expressList()
            }
            image_more.visibility = View.VISIBLE
            et_content.hint = "请填写快递单号"
        }

        tv_cancel.setOnClickListener { customizeDialog.dismiss() }
        // The dialog closes before the checks run, so a failed check leaves only a toast and the
        // user must open the dialog again.
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            // expressName is reset when the dialog opens, so only a carrier set for this dialog
            // counts as selected.
            if(!StringUtils.isEmpty(expressName)) {
                if (!StringUtils.isEmpty(et_content.text.toString().trim())) {
                    mPresenter.after_refund(rid, expressName, et_content.text.toString().trim())
                } else {
                    // Uses the field's hint text as the toast message.
                    showToast(et_content.hint.toString())
                }
            } else {
                showToast("请选择快递公司")
            }
        }
        customizeDialog.show()

    }

    /****
     *  选择快递公司弹窗
     */
    fun selectExpress(expressList: List<ExpressListBean>) {

        // Names are added in list order, so the picker's index matches expressList; a null name is
        // kept as an entry.
        var list = ArrayList<String?>()

        for (bean in expressList) {
            list.add(bean.name)
        }

        val pickView = PickeView(activity, list)
        pickView.setCanceledOnTouchOutside(false)
        //设置滚轮的显示比例
        pickView.setDividerRatio(0f)
        //设置默认选择的项
        pickView.setSelectedIndex(0)
        //设置循环是否可用
        pickView.setCycleDisable(true)
        pickView.setTitleText("快递公司")
        pickView.setTitleTextSize(15)
        pickView.setTitleTextColor(resources.getColor(R.color.black))
        pickView.setSubmitText("确定")
        pickView.setCancelText("取消")
        pickView.setSubmitTextSize(15)
        pickView.setCancelTextSize(15)
        pickView.setSubmitTextColor(resources.getColor(R.color.black))
        pickView.setCancelTextColor(resources.getColor(R.color.black))
        pickView.setTextSize(17)
        pickView.setTextColor(resources.getColor(R.color.black))
        pickView.setHeight(650)
        pickView.setBackgroundColor(Color.WHITE)
        pickView.setDividerVisible(true)
        pickView.setDividerColor(resources.getColor(R.color.cCCCCCC))
        pickView.setTopLineColor(resources.getColor(R.color.cD8D8D8))
        //设置选择监听
        pickView.setOnOptionPickListener(object : PickeView.OnOptionPickListener {
            // Saves the picked name in expressName and writes it into the current dialog's carrier
            // view.
            override fun onOptionPicked(index: Int, item: String?) {
                expressName = item!!
                tv_express?.setText(expressName)
            }
        })

        pickView.show()
    }

    // Like onDelRefund, onDelOrderSuccess, onCancelArbitrationSuccess and onAfterRefundSuccess:
    // shows the message and goes back to page 1, so the next list result replaces all rows.
    override fun onCancelRefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)
    }

    override fun onDelRefund(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)
    }

    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)

    }

    override fun onCancelArbitrationSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)
    }

    // Opens the picker only when StringUtils.isEmpty reports the list as non-empty; otherwise the
    // tap on rel_select shows nothing.
    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        if(!StringUtils.isEmpty(list)){
            selectExpress(list)
        }

    }

    override fun onAfterRefundSuccess(info: String) {
        showToast(info)
        p = 1
        mPresenter.afterSaleList(p)
    }

    // Applies ImmersionBar's default status bar setup to this fragment.
    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }


}
