package com.dorromex.juhuishop.ui.mine.order

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.EvaluateListAdapter
import com.dorromex.juhuishop.ui.mine.mycollect.OrderEvaluateActivity
import com.dorromex.juhuishop.util.StringUtils

class EvaluateListActivity : BaseActivity<MyOrderContract.Presenter>(), MyOrderContract.View {

    lateinit var adapter: EvaluateListAdapter

    var type = ""

    private var data = arrayListOf<CommentListBean>()

    var order_id = ""

    var store_id = ""

    override fun onGetHorsePosition(bean: HorsePosBean) {
        TODO("not implemented")
    }

    override fun useImmersionBar(): Boolean {
        return true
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

    override fun onCancelOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserOrderListSuccess(list: List<OrderListBean>) {
        TODO("not implemented")
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getMPresenter(): MyOrderContract.Presenter {
        val presenter = MyOrederPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes() = R.layout.activity_evaluate_list

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun initLogic() {

        var tv: TextView = findViewById(R.id.tv_title)
        tv.setText("评价列表")
    }

    override fun setListener() {

        findViewById<ImageView>(R.id.image_back)
                .setOnClickListener {
                    finish()
                }
    }

    override fun processLogic() {
        order_id = getIntent().getStringExtra("order_id")

        store_id = getIntent().getStringExtra("store_id")
    }

    override fun onResume() {
        super.onResume()
        getMPresenter().commentList(order_id)
    }

    override fun onCommentListSuccess(list: List<CommentListBean>) {
        if (!StringUtils.isEmpty(list)) {
            if (!StringUtils.isEmpty(data)) {
                data.clear()
            }
            data.addAll(list)
            adapter = EvaluateListAdapter()
            adapter.setNewData(list)
            findViewById<RecyclerView>(R.id.recycler_view)
                    .layoutManager = LinearLayoutManager(mContext)
            findViewById<RecyclerView>(R.id.recycler_view)
                    .adapter = adapter
            findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
            findViewById<RecyclerView>(R.id.recycler_view).setFocusable(false)
            adapter.setOnItemChildClickListener { adapter, view, i ->
                when (view.id) {
                    R.id.ll_eva -> {
                        var bean = data.get(i)
                        // only items not yet commented open the evaluation screen
                        if (bean.is_comment == 0) {
                            var intent = Intent(this, OrderEvaluateActivity::class.java)
                            intent.putExtra("store_id", store_id)
                            intent.putExtra("item_id", list.get(i).item_id)
                            intent.putExtra("id", order_id)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }


}
