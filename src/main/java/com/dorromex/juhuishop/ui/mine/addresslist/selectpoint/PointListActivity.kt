/*
 * Lists points with their distance so the user can pick one. The picked point's id and name go
 * back to the calling activity as the result. Each time the screen resumes or is pulled to
 * refresh, it asks a new PointListPresenter for the list. onListsSuccess then fills dataList,
 * updates the adapter and switches between the list and the empty layout.
 */
package com.dorromex.juhuishop.ui.mine.addresslist.selectpoint

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_point_list.*

class PointListActivity : BaseActivity<PointListContract.Presenter>(), PointListContract.View {

    lateinit var adapter:PointAdapter
    val dataList= ArrayList<PointBean>()
    // Only page 1 clears dataList and ends the refresh; any other value appends to the list.
    var page=1
    var jumpType=""
    override fun onListsSuccess(list: List<PointBean>) {
        if (page ==1){
            dataList.clear()
            refresh_layout.finishRefresh()
        }
        // A result under 10 items, for example 7, marks that there is no more data.
        if(list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter.setNewData(dataList)
        refresh_layout.finishLoadMore()
        if (dataList.size>0){
            recycler_view.visibility= View.VISIBLE
            layout_empty.visibility=View.GONE
        }else{
            recycler_view.visibility= View.GONE
            layout_empty.visibility=View.VISIBLE
        }
    }

    override fun getContext(): Context
        = mContext

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun getLayoutRes(): Int = R.layout.activity_point_list

    override fun useImmersionBar(): Boolean =true

    override fun initLogic() {
        tv_title.text="寄存点列表"

        image_back.setOnClickListener {
            finish()
        }

        // Load-more is off, so this activity fetches the list on pull-to-refresh and in onResume.
        refresh_layout.setEnableLoadMore(false)
        refresh_layout.setOnRefreshListener {
            getMPresenter().getLists()
        }
        // The list itself never scrolls vertically.
        recycler_view.layoutManager=object :LinearLayoutManager(this@PointListActivity,LinearLayoutManager.VERTICAL,false){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter= PointAdapter()
        adapter.bindToRecyclerView(recycler_view)
        // A tap returns the point's id as an Int extra and its username as "name", then closes the
        // screen.
        adapter.setOnItemClickListener { adapter, _, position ->
            val bean=adapter.data[position] as PointBean
            val intent=Intent()
            intent.putExtra("id",bean.id)
            intent.putExtra("name",bean.username)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }
    }

    override fun processLogic() {

    }

    override fun setListener() {

    }
    override fun onResume() {
        super.onResume()
        getMPresenter().getLists()
    }
    // Every call builds and attaches a fresh presenter, so each fetch goes through a new instance.
    override fun getMPresenter(): PointListContract.Presenter ="".run { PointListPresenter()  }.apply {
        attachView(this@PointListActivity)
    }

}
