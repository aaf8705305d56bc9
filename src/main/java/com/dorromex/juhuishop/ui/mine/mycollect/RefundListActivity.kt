/*
 * Shows the goods of one order as a list from which an item can be sent to the after-sale screen.
 * processLogic reads order_id, store_id and payment_id from the launching Intent and picks the
 * title, and onResume builds a fresh adapter and asks the presenter for commentList(order_id). The
 * presenter answers through onCommentListSuccess, which refills data_list, binds the adapter and
 * wires the per-row refund button. onActivityResult with request code 200 clears the rows and
 * requests the list again.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.RefundListAdapter
import com.dorromex.juhuishop.ui.mine.order.AfterSaleActivity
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
import kotlinx.android.synthetic.main.activity_refund_list.*

/**
 *退款物品列表
 *
 */
class  RefundListActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {



    // Rows currently shown; the click listener reads it by adapter position, so it must stay in
    // the same order as the adapter's data.
    private var data_list=ArrayList<CommentListBean>()
    // Replaced by a new instance on every onResume before the list request, and dereferenced with
    // !! in onCommentListSuccess.
    var adapter:RefundListAdapter?=null
    var type:String=""
    // Set from the Intent in processLogic; order_id drives commentList, while store_id and
    // payment_id are only forwarded to AfterSaleActivity.
    var order_id:String=""
    var store_id:String=""
    var payment_id:String=""
    override fun getContext(): Context {
        return mContext
    }

    // The new presenter gets this activity attached as its view, which is how results reach the
    // callbacks below.
    override fun getMPresenter(): MyOrderContract.Presenter {
        return  MyOrederPresenter().apply {
            attachView(this@RefundListActivity)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_refund_list
    }

    override fun initLogic() {

    }

    // The three extras are required: a missing one makes getStringExtra return null, and assigning
    // that to these non-null fields throws.
    override fun processLogic() {
        order_id=intent.getStringExtra("order_id")
        store_id=intent.getStringExtra("store_id")
        payment_id=intent.getStringExtra("payment_id")
        // Only the presence of "title" is checked, never its value.
        if(intent.hasExtra("title")){

            tv_title.text="售后商品列表"
        }else{
            tv_title.text="退款商品列表"
        }
    }

    // Runs on every return to the screen, so the list is requested again each time, including
    // after coming back from AfterSaleActivity.
    override fun onResume() {
        super.onResume()
        adapter= RefundListAdapter()
        mPresenter.commentList(order_id)
    }

    /**
     * 订单商品列表返回数据
     */
    override fun onCommentListSuccess(list: List<CommentListBean>) {
        // An empty or missing result only hides the list; data_list and the adapter keep whatever
        // they held.
        if(!StringUtils.isEmpty(list)){
            // Clearing before addAll makes each reload replace the rows instead of appending, so
            // repeated onResume calls do not duplicate items.
            if(!StringUtils.isEmpty(data_list)){

                data_list.clear()
            }
            data_list.addAll(list)
            adapter!!.setNewData(data_list)
            // Layout manager and adapter are set on each success, which binds the adapter created
            // in the latest onResume.
            recycler_view.layoutManager=LinearLayoutManager(mContext)
            recycler_view.adapter=adapter
            recycler_view.visibility= View.VISIBLE
            // Taking focus away from the list keeps it from grabbing focus when it becomes
            // visible.
            recycler_view.clearFocus()
            recycler_view.isFocusable=false
            adapter!!.onItemChildClickListener= object : BaseQuickAdapter.OnItemChildClickListener {
                override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                    when(view.id){
                        R.id.tv_refund -> {
                            // Only rows with is_refund equal to 0 open the after-sale screen; for
                            // example a tap on a row whose is_refund is 1 does nothing.
                            if(data_list[position].is_refund==0){

                                var intent= Intent(mContext,AfterSaleActivity::class.java)
                                // Item-level price and item_id travel together with the
                                // order-level payment_id and store_id.
                                intent.putExtra("price",data_list[position].price)
                                intent.putExtra("payment_id",payment_id)
                                intent.putExtra("store_id",store_id)
                                intent.putExtra("item_id",data_list[position].item_id)
                                startActivity(intent)
                            }
                        }

                    }
                }

            }


        }else{
            recycler_view.visibility= View.GONE
        }

    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Clearing and notifying first removes the old rows from view until the new commentList
        // result arrives and refills data_list.
        if(requestCode==200){
            if(!StringUtils.isEmpty(data_list)){

                data_list.clear()

                adapter?.notifyDataSetChanged()
            }
            mPresenter.commentList(order_id)

        }

    }
    override fun setListener() {
        // The back image closes this screen.
        image_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                this@RefundListActivity.finish()
            }
        })
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
    override fun onRemindDeliverySuccess(info: String) {
        TODO("not implemented")
    }

    // An empty result leaves the screen unchanged.
    override fun onEmpty() {
    }


    // An error leaves the screen unchanged.
    override fun onError() {
    }

    /**
     * 确认订单返回数据
     */
    override fun onConfirmSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * 删除订单
     */
    override fun onDelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * 删除退款记录
     */
    override fun onDelRefund(info: String) {
    }

    /**
     * 订单列表返回数据
     */
    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun onRefundSuccess(list: List<RefundBean>) {
        TODO("not implemented")
    }

    override fun onUserOrderInfoSuccess(bean: UserOrderInfoBean) {
        TODO("not implemented")
    }


    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onorderRefundSuccess(info: String) {
        TODO("not implemented")
    }



    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onCancelRefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onExpressListSuccess(list: List<ExpressListBean>) {
        TODO("not implemented")
    }

    override fun onAfterSaleListSuccess(list: List<AfterSaleListBean>) {
        TODO("not implemented")
    }

    override fun onEvaluateSuccess(info: String) {
        TODO("not implemented")
    }
    override fun onDeleteRefund(info: String) {
        TODO("not implemented")
    }



    override fun onUnrefundSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onCancelArbitrationSuccess(info: String) {
        TODO("not implemented")
    }
    /**
     * 物流详情
     */
    override fun onExpressTracesSuccess(bean: ExpressTracesBean) {
        TODO("not implemented")
    }

    override fun onApplyAfterSaleSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onPlatformInSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onReject(info: String) {
        TODO("not implemented")
    }

    override fun onAfterRefundSuccess(info: String) {
        TODO("not implemented")
    }


    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

}
