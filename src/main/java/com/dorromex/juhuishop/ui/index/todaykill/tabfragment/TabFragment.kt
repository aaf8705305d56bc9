/*
 * Shows one session's products as a paged, pull-to-refresh list. getInstance stores the session id
 * in the arguments, and initAll reads it back and wires up the refresh layout, the adapter and the
 * buy click. Refresh, load-more and every resume set the shared page counter p before calling the
 * presenter. onDaySekillItemSuccess then uses p to decide whether to replace dataList or append to
 * it.
 */
package com.dorromex.juhuishop.ui.index.todaykill.tabfragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_tab.*

class TabFragment : BaseLazyFragment<TabContract.Present>(), TabContract.View {

    private var mNowTab: Int = 0

    var tab_id = 0

    // Page counter shared by refresh, load-more, resume and the success callback; it is 1 for a
    // fresh load.
    private var p = 1
    // The same list instance is handed to the adapter, so click positions index it directly.
    private var dataList = arrayListOf<TabBean>()

    lateinit var adapter : TabAdapter

    override fun getLayoutRes(): Int
        = R.layout.fragment_tab

    override fun getMPresenter(): TabContract.Present
        = TabPresenter().also { it.attachView(this) }

    override fun loadData(isVisibleToUser: Boolean) {



    }

    override fun onEmpty() {

    }

    override fun onError() {

    }

    override fun processLogic() {


    }

    override fun setListener() {

    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    public fun setImmersionBar() {
        ImmersionBar
                .with(this)
                .init()
    }

    override fun initAll() {

        // Requires the arguments set by getInstance; without them the !! throws.
        mNowTab = arguments!!.getInt("tab")

        tab_id = mNowTab

        refresh_layout.setOnRefreshLoadMoreListener(object: OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {

                // Advances before the request, so the success callback sees p > 1 and appends.
                ++p

                mPresenter.daySekillItem(p, tab_id)

            }

            override fun onRefresh(refreshLayout: RefreshLayout) {

                p = 1

                mPresenter.daySekillItem(p, tab_id)

            }
        })

        adapter = TabAdapter()

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = dataList[position]
            // Only the buy area opens the detail screen, carrying the product's item_id and its
            // session ac_id as strings.
            when(view.id) {
                R.id.ll_go_shop -> {
                    var intent = Intent(activity, GoodDetailActivity::class.java)
                    intent.putExtra("id", bean.item_id)
                    intent.putExtra("seckill_id", bean.ac_id.toString() + "" )
                    startActivity(intent)
                }
            }
        }

        recycler_view.layoutManager = LinearLayoutManager(activity)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false

    }

    override fun getContext(): Context
        = mContext

    override fun onResume() {
        super.onResume()

        // Reloads from page 1 every time the fragment resumes, with load-more on again.
        p = 1
        refresh_layout.setNoMoreData(false)
        mPresenter.daySekillItem(p, tab_id)

    }

    override fun onDaySekillItemSuccess(list: MutableList<TabBean>) {

        // A first page replaces the old rows and ends any pull-to-refresh.
        if (p == 1) {
            dataList.clear()
            refresh_layout.finishRefresh()
        }

        // Fewer than 10 rows marks the last page: with 23 items the pages return 10, 10 and 3, and
        // the 3 stops further load-more.
        if (list.size < 10) {

            refresh_layout.finishLoadMoreWithNoMoreData()

        }

        dataList.addAll(list)
        // Passes the same dataList each time, so the adapter shows the whole accumulated list.
        adapter.setNewData(dataList)

        refresh_layout.finishLoadMore()

        // Shows the empty layout instead of the list when no rows are held.
        if (dataList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }

    }

    companion object {

        //创建静态成员函数进行传值（对外公布的创建实例接口）
        fun getInstance(tab: Int): TabFragment {
            val fragment = TabFragment()
            val bundle = Bundle()
            // Stored under the tab key, which initAll reads back into mNowTab and tab_id.
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }
}
