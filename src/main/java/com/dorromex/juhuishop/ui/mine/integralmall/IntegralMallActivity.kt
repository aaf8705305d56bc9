/*
 * Shows the points-mall goods as a paged, two-column grid with pull-to-refresh and load-more.
 * initLogic reads the "score" extra for the header, wires the refresh and load-more listeners, and
 * binds the adapter, and processLogic then asks the presenter for the first page. Each refresh or
 * load-more sets the page counter p before calling the presenter. onpointsGoodsListSuccess merges
 * the returned page into newItemBeanList, which both the adapter and the item-click handler read.
 * Tapping a tile opens IntegralMallDelActivity with that item's id.
 */
package com.dorromex.juhuishop.ui.mine.integralmall

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.util.GridSpacingItemDecoration
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_integral_mall.*

/**
 * 积分商城
 */
class IntegralMallActivity : BaseActivity<IntegralMallContract.Presenter>(), IntegralMallContract.View {

    var score = ""
    // Page number, counted from 1; the success callback compares it with 1 to decide whether to
    // replace the list or append to it.
    var p = 1
    override fun onpointsGoodsListSuccess(list: MutableList<IntegralMallBean>) {
        // The first page replaces the old items, so a refresh does not append duplicates onto the
        // previous list.
        if(p==1){
            newItemBeanList.clear()
            refresh_layout.finishRefresh()
        }

        // A page with fewer than 10 items is taken as the last one: 7 items stop load-more, while
        // exactly 10 leave it open even if the next page turns out empty.
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        newItemBeanList.addAll(list)
        // The adapter is always handed the whole accumulated list, so it shows every page loaded
        // so far.
        newItemAdapter.setNewData(newItemBeanList)
        refresh_layout.finishLoadMore()

        // The check uses the accumulated list, not the page, so an empty later page keeps the
        // earlier items on screen.
        if (newItemBeanList.size>0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }

    }

    override fun getContext(): Context  = mContext

    override fun onPointsGoodsInfoSuccess(bean: PointsGoodBean) {
        TODO("not implemented")
    }

    override fun onConvertGoodsSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onConvertOrderListSuccess(list: List<ExchangeRecordsBean>) {
        TODO("not implemented")
    }

    override fun onRemindDeliverSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onTakeOrderSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onUserDeleteOrderSuccess(info: String) {
        TODO("not implemented")
    }

    // Assigned in initLogic; the list callback relies on it being set before any result arrives.
    lateinit var newItemAdapter: IntegralMallAdapter

    // Shared by the adapter and the click listener, so an adapter position indexes straight into
    // it.
    var newItemBeanList = arrayListOf<IntegralMallBean>()

    override fun useImmersionBar(): Boolean  = true

    override fun getLayoutRes(): Int  = R.layout.activity_integral_mall

    override fun initLogic() {
        tv_title.text = "积分商城"

        image_back.setOnClickListener {
            finish()
        }
        // Used only for the header text and never sent to the presenter.
        score = intent.getStringExtra("score")

        tv_integral.text = "您共有积分:"+score

        // Both callbacks change p before the request, so p already names the page being loaded
        // when its result comes back.
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p=1
                mPresenter.pointsGoodsList(p)
            }
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p+=1
                mPresenter.pointsGoodsList(p)
            }

        })

        recycler_view.layoutManager = GridLayoutManager(mContext, 2)

        // The span count of 2 matches the GridLayoutManager above, with 25 as the spacing.
        recycler_view.addItemDecoration(GridSpacingItemDecoration(2, 25, true))

        newItemAdapter = IntegralMallAdapter()

        newItemAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, IntegralMallDelActivity::class.java)
            // position is valid here because the adapter displays this same list.
            intent.putExtra("id",newItemBeanList[position].id)
            startActivity(intent)
        }

        newItemAdapter.bindToRecyclerView(recycler_view)
    }

    override fun setListener() {
        tv_exchange_records.setOnClickListener {
            val intent = Intent(mContext, ExchangeRecordsActivity::class.java)
            startActivity(intent)
        }
    }

    override fun processLogic() {
        // p is still 1 here, so the first response clears the list and ends the refresh.
        mPresenter.pointsGoodsList(p)
    }

    override fun onEmpty() {

    }

    override fun onError() {
    }

    // Attaching this activity as the view routes every presenter result to the callbacks above.
    override fun getMPresenter(): IntegralMallContract.Presenter = IntegralMallPresenter().apply { attachView(this@IntegralMallActivity) }

}
