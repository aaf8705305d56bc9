/*
 * Shows the user's points-mall orders as a paged pull-to-refresh list and lets each row act on its
 * order. convertOrderList fetches one page, and onConvertOrderListSuccess merges it into data,
 * updates the adapter and footer, and toggles the empty view. Row buttons call remindDeliver,
 * takeOrder or userDeleteOrder by order status; each success shows the info text, reloads page 1
 * and posts ALL_INTEGRAL. Bus events with the shipped, received or complete tags also reload page
 * 1. The paths share the page counter p and the list data.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.mine.browse.IntegralOrderAdapter
import com.dorromex.juhuishop.widget.EventCustom
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.layout_integral_order.*
import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class IntegralOrderFragment : BaseLazyFragment<IntegralMallContract.Presenter>(), IntegralMallContract.View {
    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
      TODO("not implemented")
    }

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {
        TODO("not implemented")
    }

    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    /**
     * Builds a new presenter on every call and attaches this fragment as its view, so each request
     * in this class runs through its own presenter instance.
     */
    override fun getMPresenter(): IntegralMallContract.Presenter {
        val presenter = IntegralMallPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getContext(): Context? = getMContext()

    override fun getLayoutRes(): Int {
        return R.layout.layout_integral_order
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun initAll() {

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, reloading from page 1. The refresh/load-more
        // listener is also set again each time.
        p = 1
        refresh_layout.setNoMoreData(false)
        getMPresenter().convertOrderList("", p.toString()+ "")
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                getMPresenter().convertOrderList("", p.toString()+ "")

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().convertOrderList("", p.toString()+ "")

            }
        })
    }

    override fun setListener() {

    }

    lateinit var adapter: IntegralOrderAdapter
    override fun onEmpty() {
    }

    override fun processLogic() {
    }

    /**
     * Number of the last requested page, starting at 1. Refresh, resume, bus events and successful
     * order actions set it back to 1, and load-more adds one before asking for the next page.
     */
    private var p = 1
    override fun loadData(refresh: Boolean) {

    }

    /**
     * Rows loaded so far across all pages, in the order received. The click handler indexes it
     * with the adapter position, so it must stay the list the adapter shows.
     */
    private var data = ArrayList<ExchangeRecordsBean>()

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        // A reply while p is 1 replaces the list rather than extending it, and it ends a pending
        // pull-to-refresh.
        if (p == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page shorter than ten rows marks the end. For example, with p = 3 and seven rows
        // returned, the footer switches to no-more-data until onResume calls setNoMoreData(false).
        if (list.size < 10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        // The adapter is built once and given the whole accumulated list; it is attached only
        // when the list view does not hold it yet, and the click listener is set again.
        if (!::adapter.isInitialized) adapter = IntegralOrderAdapter()
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        // The empty layout replaces the list only when no row is loaded at all, so an empty later
        // page leaves the earlier rows shown.
        if (data.size > 0){
            recycler_v.setVisibility(View.VISIBLE)
            layout_empty.setVisibility(View.GONE)
        }else{
            recycler_v.setVisibility(View.GONE)
            layout_empty.setVisibility(View.VISIBLE)
        }

        // The layout manager and adapter are set only when the list view holds a different
        // adapter, so later pages do not replace them.
        if (recycler_v.adapter !== adapter) {
            recycler_v.setLayoutManager(LinearLayoutManager(getMContext()))
            recycler_v.setAdapter(adapter)
        }
        recycler_v.clearFocus()
        recycler_v.setFocusable(false)

        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                when (view.id) {
                    R.id.tv_right -> {

                        // Status 1 calls remindDeliver, status 2 calls takeOrder, and status 3
                        // asks for confirmation before deleting. Any other status does nothing.
                        if (data[i].status.equals("1")){
                            getMPresenter().remindDeliver(data[i].id)
                        }else  if (data[i].status.equals("2")){
                            getMPresenter().takeOrder(data[i].id)
                        }else  if (data[i].status.equals("3")){
                            showClearDialog(data[i].id)
                        }
                    }
                }

            }
        })
    }

    /**
     * Shows a confirmation dialog from xpo_item_delete for order id. Confirm sends userDeleteOrder
     * and closes the dialog, while cancel only closes it. The list changes only after
     * onUserDeleteOrderSuccess reloads page 1.
     */
    fun showClearDialog(id: String) {

        val builder = AlertDialog.Builder(getMContext())
        val view = LayoutInflater.from(getMContext()).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                customizeDialog.dismiss()

            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                getMPresenter().userDeleteOrder(id)
                customizeDialog.dismiss()
            }
        })
        customizeDialog.show()

    }

    /**
     * A bus event with any of the three order tags reloads page 1. Other tags are ignored here,
     * including the ALL_INTEGRAL tag this fragment posts.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("INT_SHIPPED".equals(eventCustom.tag)
                || "INT_RECEIVEED".equals(eventCustom.tag)
                || "INT_COMPLETE".equals(eventCustom.tag)) {
            p = 1
            getMPresenter().convertOrderList("", p.toString()+ "")
        }
    }

    /**
     * After success the list is reloaded from page 1 so the changed order shows. Posting
     * ALL_INTEGRAL lets other subscribers react to the change.
     */
    override fun onRemindDeliverSuccess(info: String) {
        showToast(info)
        p = 1
        getMPresenter().convertOrderList("", p.toString()+ "")
        val custom = EventCustom()
        custom.tag  = "ALL_INTEGRAL"
        EventBus.getDefault().post(custom)
    }

    override fun onTakeOrderSuccess(info: String) {
        showToast(info)
        p = 1
        getMPresenter().convertOrderList("", p.toString()+ "")
        val custom = EventCustom()
        custom.tag  = "ALL_INTEGRAL"
        EventBus.getDefault().post(custom)
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        showToast(info)
        p = 1
        getMPresenter().convertOrderList("", p.toString()+ "")
        val custom = EventCustom()
        custom.tag  = "ALL_INTEGRAL"
        EventBus.getDefault().post(custom)
    }




    override fun onError() {

    }

    /*
设置沉浸式
*/
    fun setImmersionBar() {
        val bar = ImmersionBar.with(this)
        bar.init()
    }



}
