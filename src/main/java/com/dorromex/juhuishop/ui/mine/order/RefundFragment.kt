/*
 * Shows the user's refund records as a paged list, with buttons on each item that act on the
 * record. onResume and the refresh/load-more listener ask the presenter for a page number held in
 * p. The presenter replies through onRefundSuccess, which adds the page to data and hands data to
 * one RefundAdapter. Item button clicks are routed by refund status to a confirm dialog, a new
 * screen or a presenter call. After each action reply, the list reloads from page 1, and onError
 * rolls p back after a failed load.
 */
package com.dorromex.juhuishop.ui.mine.order

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_refund.*

class RefundFragment : BaseLazyFragment<MyOrderContract.Presenter>(), MyOrderContract.View {

    // 1-based number of the page last requested; onRefundSuccess reads it when a reply arrives,
    // not when the request was sent.
    var p = 1
    private lateinit var adapter: RefundAdapter
    var o_status = ""
    // Every page loaded since the last page-1 reply, in order; item click positions index into
    // this list because the adapter is given this same list.
    private val data = ArrayList<RefundBean>()


    override fun getContext(): Context
        {
            return mContext
        }

    // Each call builds a new MyOrederPresenter and attaches this fragment to it, so every request
    // below goes through a freshly attached presenter.
    override fun getMPresenter(): MyOrderContract.Presenter {
        return MyOrederPresenter().apply { attachView(this@RefundFragment) }
    }

    // Every resume requests page 1 again and installs the paging listener. A refresh resets p to
    // 1, while loading more raises p first.
    override fun onResume() {
        super.onResume()
        p = 1
        // Turns load-more back on in case an earlier short page marked the list as finished.
        refresh_layout.setNoMoreData(false)
        getMPresenter().refund(p)
        refresh_layout.setOnRefreshLoadMoreListener(object :OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter().refund(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                getMPresenter().refund(p)
            }

        })
    }

    override fun getLayoutRes(): Int {
       return R.layout.fragment_refund
    }

    override fun initAll() {

    }

    override fun processLogic() {
    }

    override fun loadData(visible: Boolean) {
    }

    override fun setListener() {
    }

    override fun onRefundSuccess(list: List<RefundBean>) {

        // A page-1 reply replaces everything, so earlier pages are dropped before this page is
        // added.
        if(p==1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than 10 is treated as the last one: a page of 7 ends load-more, while a
        // full page of 10 leaves it on until a later short or empty page arrives.
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
         // One adapter is kept and given the whole accumulated list; it is bound to recycler_v
         // only when the list view does not hold it yet.
         if(!::adapter.isInitialized){
             adapter = RefundAdapter()
         }
         // Identity check, so the layout manager is set and the adapter bound only once per list
         // view instance.
         if(recycler_v.adapter !== adapter){
             recycler_v.layoutManager= LinearLayoutManager(mContext)
             recycler_v.adapter=adapter
         }
        data.addAll(list)
        // The adapter gets the whole accumulated list each time, not just the new page.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // When data is empty after this reply, the empty layout is shown in place of the list.
        if(data.size>0){
            recycler_v.visibility= View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_v.visibility= View.GONE
            layout_empty.visibility=View.VISIBLE
        }
        recycler_v.clearFocus()
        recycler_v.isFocusable=false

        // The action of each item button depends on the item's refund status
        adapter.setOnItemChildClickListener { adapter, view, i ->
            if(view.id==R.id.tv_again){
                // The again button only acts on status "405", where it opens ApplyRefundActivity
                // with the refund amount and order id; other statuses ignore it.
                if(data[i].refund_status.equals("405")){
                    var it=Intent(mContext,ApplyRefundActivity::class.java)
                    it.putExtra("price",data[i].refund_amount)
                    it.putExtra("order_id",data[i].order_id)
                    startActivity(it)
                }
            }else if(view.id==R.id.tv_cancel){
                // Statuses "1" and "300" ask to cancel the application, "303" asks to delete the
                // record by rid, and "405" sends a reminder with the payment id and store id;
                // other statuses do nothing.
                if(data[i].refund_status.equals("1") ||data[i].refund_status.equals("300")){
                    cancelApplyDialog(data[i].order_id)
                }else if(data[i].refund_status.equals("303")){
                    showClearDialog(data[i].rid)
                }else if(data[i].refund_status.equals("405")){
                    getMPresenter().remind_delivery(data[i].payment_id,data[i].store_info.store_id)
                }
            }
        }
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }

    // Confirming closes the dialog and calls unrefund with the order id and "1"; the reply arrives
    // in onUnrefundSuccess, which reloads page 1.
    fun cancelApplyDialog(order_id:String){
        var builder = AlertDialog.Builder(mContext)
        var view = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_appay, null)
        builder.setView(view)
        var customizeDialog = builder.create()
        var tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        var tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener(CancelApplyDialogListener(customizeDialog))
        tv_confirm.setOnClickListener {
            customizeDialog.dismiss()
            getMPresenter().unrefund(order_id,"1")
        }

        customizeDialog.show()

    }

    // Used for the dialog's cancel button; it only closes the dialog, so no request is made.
    inner class CancelApplyDialogListener(private val customizeDialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            customizeDialog.dismiss()
        }
    }

    // Confirming sends deleteRefund for this rid and closes the dialog; onDeleteRefund then
    // reloads from page 1.
    fun showClearDialog(rid:String){
        var builder = AlertDialog.Builder(mContext)
        var view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        var customizeDialog = builder.create()
        var tv_content = view.findViewById<TextView>(R.id.tv_content)
        var tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        var tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener(ShowClearDialogListener(customizeDialog))
        tv_confirm.setOnClickListener {
            getMPresenter().deleteRefund(rid)
            customizeDialog.dismiss()
            }

        customizeDialog.show()

    }


    inner class ShowClearDialogListener(private val customizeDialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            customizeDialog.dismiss()
        }
    }

    // Setting p to 1 before reloading makes onRefundSuccess clear data, so the deleted record
    // disappears from the list.
    override fun onDeleteRefund(info: String) {
        showToast(info)
        p = 1
        getMPresenter().refund(p)
    }

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onDelOrderSuccess(info: String) {
        showToast(info)
        p = 1
        getMPresenter().refund(p)
    }

    // Same reload as after a delete, so the cancelled application shows its new status.
    override fun onUnrefundSuccess(info: String) {

        showToast(info)
        p = 1
        getMPresenter().refund(p)
    }

    // Reloads page 1 so the list reflects the reminder.
    override fun onRemindDeliverySuccess(info: String) {

        showToast(info)
        p = 1
        getMPresenter().refund(p)
    }

    // Steps p back after a failed load-more, so the next load asks for the same page again: a
    // failed request for page 3 leaves p at 2. p never drops below 1.
    override fun onError() {
        if(p > 1){
            p--
        }
        // Both spinners are stopped because the failed request may have come from either a refresh
        // or a load-more.
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onEmpty() {

    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    // Applies ImmersionBar's default setup to this fragment.
    fun setImmersionBar(){
        ImmersionBar.with(this).init()
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }
    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onDelRefund(info: String) {
        TODO("not implemented")
    }

    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }
    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }
    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onReject(info: String) {
        TODO("not implemented")
    }
    override fun onCommentListSuccess(list: List<CommentListBean>) {
        TODO("not implemented")
    }
    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }
    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

}
