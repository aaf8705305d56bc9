/*
 * Runs the search screen: it shows the user's search history as tags and hot keywords in a
 * two-column grid, and sends a typed or tapped keyword to SearchResultActivity along with the
 * current store_id. Requests go through SearchContract.Presenter. Results come back through the
 * View callbacks, which refill activityList or hotSearchBeanList and rebind the flow layout or the
 * RecyclerView. processLogic builds the grid adapter and reads store_id and the hint from the
 * intent, and onResume reloads the history (only when logged in) and the hot keywords. Clearing
 * history runs from the dialog to deleteUserSearch, then onDeleteUserSearchSuccess, then a history
 * reload.
 */
package com.dorromex.juhuishop.ui.index.search

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.ui.discover.SpecialDetailActivity
import com.dorromex.juhuishop.ui.index.search.searchresult.SearchResultActivity
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.SoftKeyboardUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : BaseActivity<SearchContract.Presenter>(), SearchContract.View {


    // Assigned in processLogic and used by onHotSearchSuccess, so processLogic must have run
    // before a hot-search result arrives.
    lateinit var searchAdapter:SearchAdapter

    override fun onDeleteUserSearchSuccess(info: String) {
         showToast(info)
        // Reloads the history so the tags reflect the deletion; a logged-out user is sent an empty
        // uid.
        getMPresenter().userSearchList(
                if (LoginUtils.isLogin()) LoginUtils.getUserInfo()!!.id.toString() else ""
        )
    }

    override fun onUserSearchListSuccess(list: List<UserSearchBean>) {
        // Rebuilds the list in place because the tag adapter and the click listener below both
        // read activityList by position.
        activityList.clear()
        for (bean in  list)
            activityList.add(bean.keywords)
        //初始化历史搜索
        val inflater = LayoutInflater.from(mContext)
        // A new adapter is built on every reload; each tag inflates item_index_activity and shows
        // the keyword at its position.
        val mAdapter = object : TagAdapter<String>(activityList) {
            lateinit var tv:TextView

            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                tv = inflater.inflate(R.layout.item_index_activity, flowLayout_activity, false) as TextView
                tv.text = activityList.get(position)
                return tv
            }
        }
        flowLayout_activity.adapter = mAdapter
        // Tapping a tag searches its keyword within the current store_id and returns true to mark
        // the click as handled.
        flowLayout_activity.setOnTagClickListener { view, position, parent ->
            val intent = Intent(mContext, SearchResultActivity::class.java)
            intent.putExtra("store_id",store_id)
            intent.putExtra("keyword",activityList[position])
            intent.putExtra("jumptype","search")
            startActivity(intent)
            true
        }
    }

    override fun onShopHomeListSuccess(list: List<MyShopHomeListBean>) {

    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun getContext(): Context {
        return mContext
    }

    // Creates a fresh SearchPresenter and attaches this view on each call, so every request in
    // this class goes through its own presenter instance.
    override fun getMPresenter(): SearchContract.Presenter {
        val presenter = SearchPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_search
    }

    override fun initLogic() {
        image_back.setOnClickListener { finish() }
        iv_delete.setOnClickListener {
            showClearDialog()
        }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    var p = 1;
    var searchInfo: String = ""
    var store_id: String = ""
    override fun setListener() {
        et_search.setOnKeyListener { v, keyCode, event ->
            if (keyCode == 66) {
                // Only ACTION_UP starts a search, so a single key press, which sends both a down
                // and an up event, opens one result screen.
                val action = event.getAction();
                if (action == KeyEvent.ACTION_UP) {//edittext中回车监听
                    SoftKeyboardUtils.closeInoutDecorView(this)
                    // An empty field opens nothing and shows a toast saying the search text cannot
                    // be empty.
                    if (et_search.text.toString().length > 0) {
                        var intent = Intent(mContext, SearchResultActivity::class.java)
                        intent.putExtra("store_id", store_id)
                        intent.putExtra("jumptype", "search")
                        intent.putExtra("keyword", et_search.text.toString())
                        startActivity(intent)
                    } else {
                        ToastUtils.showShort("搜索内容不能为空")
                    }
                }
            }
            // Returning false leaves the key event unconsumed, so the EditText still gets its
            // default handling.
            return@setOnKeyListener false
        }
    }

    override fun onGetFindStoreSuccess(list: List<GetFindStoreBean>) {
        // Only a non-empty result opens SpecialDetailActivity; none of the list items are passed
        // on, only a blank id and keyword plus the current store_id.
        if (!StringUtils.isEmpty(list) ) {
            val intent = Intent(mContext, SpecialDetailActivity::class.java)
            intent.putExtra("id", "")
            intent.putExtra("keyword", "")
            intent.putExtra("store_id", store_id)
            startActivity(intent)
        }
    }

    override fun onGetHomeSearchSuccess(list: List<GetFindStoreBean>) {
        // Works like onGetFindStoreSuccess but sends a blank store_id; an empty list only writes a
        // log line.
        if (!StringUtils.isEmpty(list)) {
            val intent = Intent(mContext, SpecialDetailActivity::class.java)
            intent.putExtra("id", "")
            intent.putExtra("keyword", "")
            intent.putExtra("store_id", "")
            startActivity(intent)
        }else Log.i(">>>暂无数据", "暂无数据") ;
    }

    override fun onSearchItemSuccess(list: List<SearchItemBean>) {
        TODO("not implemented")
    }

    override fun onHotSearchSuccess(list: List<HotSearchBean>) {
        // Refills the same list the item click handler indexes, so a tapped grid position maps to
        // the bean shown there.
        hotSearchBeanList.clear()
        hotSearchBeanList.addAll(list)
        searchAdapter.setNewData(hotSearchBeanList)
    }

    override fun onResume() {
        super.onResume()
            // The history views are shown and refreshed only for a logged-in user; otherwise all
            // three are hidden and no history request is sent.
            if (LoginUtils.isLogin()) {
                ll_history.setVisibility(View.VISIBLE);
                flowLayout_activity.setVisibility(View.VISIBLE);
                view_history_line.setVisibility(View.VISIBLE);
                getMPresenter().userSearchList((LoginUtils.getUserInfo()!!.id).toString());
          } else {
                ll_history.setVisibility(View.GONE);
                flowLayout_activity.setVisibility(View.GONE);
                view_history_line.setVisibility(View.GONE);
            }


        // Hot keywords are requested on every resume, whether or not a user is logged in.
        getMPresenter().hotSearch();
    }

    override fun processLogic() {
        //配置热门搜索
        recycler_view.layoutManager = GridLayoutManager(mContext,2)
        searchAdapter = SearchAdapter()
        searchAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

            if (!TextUtils.isEmpty(store_id)){
                var intent = Intent(mContext, SearchResultActivity::class.java)
                intent.putExtra("store_id", store_id)
                intent.putExtra("jumptype", "search")
                intent.putExtra("keyword", hotSearchBeanList[position].keyword)
                startActivity(intent)
            }else {
                val intent = Intent(mContext, SearchResultActivity::class.java)
                intent.putExtra("store_id", "")
                intent.putExtra("jumptype", "search")
                intent.putExtra("keyword", hotSearchBeanList[position].keyword)
                startActivity(intent)
            }
        }

        searchAdapter.bindToRecyclerView(recycler_view)

        // The hint text and store_id come from the launching intent; store_id then scopes every
        // search started from this screen.
        searchInfo = intent.getStringExtra("searchInfo")
        store_id = intent.getStringExtra("store_id")

        et_search.setHint(searchInfo)
    }

    // Keywords of the user's search history, in the order onUserSearchListSuccess received them;
    // read by position in the tag adapter and the tag click listener.
    var activityList = ArrayList<String>()
    // Hot-keyword beans, indexed by grid position in the item click handler.
    var hotSearchBeanList =ArrayList<HotSearchBean>()

    //全部清理
    fun showClearDialog() {
        val dialogBuilder = AlertDialog.Builder(mContext)
        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        dialogBuilder.setView(dialogView)

        val customizeDialog = dialogBuilder.create()
        val tv_content: TextView = dialogView.findViewById(R.id.tv_content)
        val tv_cancel: TextView = dialogView.findViewById(R.id.tv_cancel)
        val tv_confirm: TextView = dialogView.findViewById(R.id.tv_confirm)
        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }
        // Confirm asks the presenter to delete the history and closes the dialog; the refresh
        // happens later in onDeleteUserSearchSuccess.
        tv_confirm.setOnClickListener {
            getMPresenter().deleteUserSearch(if ((LoginUtils.isLogin())) LoginUtils.getUserInfo()!!.id.toString() else "")
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }



}
