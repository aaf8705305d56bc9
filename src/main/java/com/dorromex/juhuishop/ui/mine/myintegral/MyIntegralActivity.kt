/*
 * Shows the points balance passed in through the "score" intent extra, plus a paged log of point
 * changes. initLogic wires pull-to-refresh and load-more to the presenter, and processLogic
 * fetches the current page on start. The presenter answers through onUserScoreLogSuccess or
 * onError. Both callbacks share the page counter and the data list, which together decide whether
 * results replace the list or extend it.
 */
package com.dorromex.juhuishop.ui.mine.myintegral

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_integral.*

/**
 * @description 我的积分界面
 */
class MyIntegralActivity : BaseActivity<MyIntegralContract.Presenter>(),MyIntegralContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun onError() {
        // Undo the increment made by onLoadMore so the failed page is requested again; e.g. page 3
        // fails, page drops to 2, and the next load-more asks for 3 again. Page 1 is never
        // lowered.
        if (page > 1) page--
        refresh_layout.finishRefresh()
        refresh_layout.finishLoadMore()
    }

    override fun onEmpty() {
    }

    override fun initLogic() {
        tv_title.text = "我的积分"
        image_back.setOnClickListener({finish()})
        score = intent.getStringExtra("score")
        tv_score.text = score
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Advance before requesting; onError rolls this back if the request fails.
                page++
                getMPresenter().UserScoreLog(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting to 1 makes the success callback clear the old entries before adding
                // the new ones.
                page = 1
                getMPresenter().UserScoreLog(page)
            }
        })
        adapter = MyIntegralAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->
        }
        adapter.setOnItemChildClickListener { adapter, view, position ->
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        //清除焦点并禁止列表获取焦点
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun onUserScoreLogSuccess(bean: MyIntegralBean) {
        tv_score_sum.text = bean.score_sum.toString()
        if (page == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        if (bean.list != null){
            val beans = bean.list!!
            // Fewer than 10 entries counts as the last page, e.g. 7 entries stops further
            // load-more, while exactly 10 allows one more request.
            if (beans.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.list!!)
            adapter.setNewData(data)
        }
        refresh_layout.finishLoadMore()
        // Switch between the list and the empty layout after every successful response, even when
        // the list field is null.
        if (data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun processLogic() {
        getMPresenter().UserScoreLog(page)
    }

    override fun setListener() {
    }

    override fun getMPresenter(): MyIntegralContract.Presenter {
        return MyIntegralPresenter().apply {
            attachView(this@MyIntegralActivity)
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_my_integral
    }

    lateinit var adapter: MyIntegralAdapter
    var score :String = ""
    private val data = ArrayList<MyIntegralBean.ListBean>()
    private var page = 1//分页
}
