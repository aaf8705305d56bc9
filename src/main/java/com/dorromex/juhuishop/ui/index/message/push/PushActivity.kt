/*
 * Lists push messages page by page in a pull-to-refresh list and opens a tapped message in a web
 * page. Loads are started by processLogic and by the refresh layout's listeners, which set page
 * and call the presenter; the presenter hands each page back through onSystemMessagesListSuccess,
 * which merges it into dataList and gives the whole list to the adapter. page and dataList are the
 * shared state: page 1 replaces the list, higher pages append, and item clicks index into dataList
 * by position.
 */
package com.dorromex.juhuishop.ui.index.message.push

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.other.web.WebActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PushActivity : BaseActivity<PushContract.Presenter>(), PushContract.View {

    lateinit var adapter: PushAdapter
    /**
     * Page number sent with each request; starts at 1, is reset to 1 by refresh and raised by one
     * on load-more.
     */
    var page: Int = 1
    /**
     * Items from every loaded page; the adapter receives this list, so a click position looks up
     * its id here.
     */
    val dataList = ArrayList<PushBean>()

    override fun onSystemMessagesListSuccess(list: MutableList<PushBean>) {
        // Page 1 (first load or refresh) drops earlier items before this page is appended.
        if (page == 1) {
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        // A page of fewer than 10 items is taken as the last; e.g. 7 items turns further load-more
        // off, while exactly 10 leaves it on.
        if (list.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        dataList.addAll(list)
        adapter.setNewData(dataList)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // Chooses between list and empty layout from the merged total, not from this page's size.
        if (dataList.size>0){
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        }else{
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }

    }

    override fun getContext(): Context {
        return mContext
    }

    override fun initLogic() {
        findViewById<TextView>(R.id.tv_title).text = "消息推送"
        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                getMPresenter().systemMessagesList(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                page++
                getMPresenter().systemMessagesList(page)
            }
        })

        // This layout manager reports that it cannot scroll vertically, so the RecyclerView does
        // not scroll itself.
        findViewById<RecyclerView>(R.id.recycler_view).layoutManager = object : LinearLayoutManager(this@PushActivity, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        adapter = PushAdapter()
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var intent = Intent(this@PushActivity, WebActivity::class.java)
                // Detail URL is the messagesInfo prefix followed by the tapped item's id, sent
                // with a fixed title.
                intent.putExtra("url", UrlUtils.messagesInfo+dataList[position].id)
                intent.putExtra("title", "详情")
                startActivity(intent)
            }
        })

    }

    override fun processLogic() {
        getMPresenter().systemMessagesList(page)
    }


    /**
     * Creates a new PushPresenter and attaches this activity as its view each time it is called.
     */
    override fun getMPresenter(): PushContract.Presenter = PushPresenter().apply {
        attachView(this@PushActivity)
    }

    override fun getLayoutRes(): Int = R.layout.activity_message_push

    override fun setListener() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }
}
