/*
 * Shows the user's followed shops in a paged list with pull-to-refresh and load-more, and lets
 * them unfollow one shop or several at once. initLogic asks the presenter for page 1, and the
 * presenter answers through onUserFollowShopListSuccess, onEmpty or onError. The activity owns the
 * page counter p and the data list that the adapter renders. Unfollowing goes through
 * cancelOrderDialog to attenState, and its success resets p to 1 and reloads. An edit mode toggled
 * by tv_edidor shows a checkbox on each row and a submit bar that joins the selected store ids.
 */
package com.dorromex.juhuishop.ui.mine.attention

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.util.StringUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_attention.*

class AttentionActivity : BaseActivity<AttentionContract.Presenter>(), AttentionContract.View {
    lateinit var adapter: AttentionAdapter
    var is_follow=0
    // Current page, starting at 1. Load-more increments it, refresh and unfollow reset it to 1,
    // and onError steps it back.
    private var p = 1
    // Backing list for the adapter. Child clicks index into it by adapter position, so it must
    // keep the same order as the rows.
    private val data = ArrayList<AttentionBean>()

    override fun onUserFollowShopListSuccess(list: MutableList<AttentionBean>) {
        // Page 1 replaces the list instead of appending, as after a refresh or an unfollow.
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one. A full page of 10 leaves
        // load-more enabled.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
            // With no items the edit label is hidden, since there is nothing to select.
            tv_edidor.visibility=View.GONE
        }
    }

    override fun getContext(): Context {
      return    getMContext()
    }

    override fun getMPresenter(): AttentionContract.Presenter {
        val presenter = AttentionPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_attention
    }


    override fun initLogic() {
        tv_title.text = "店铺关注"
        mPresenter.userFollowShopList(p)
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.userFollowShopList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userFollowShopList(p)
            }
        })
        adapter = AttentionAdapter()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position -> }
            adapter.setOnItemChildClickListener { adapter, view, position ->
                when (view!!.id) {
                    R.id.tv_cancel -> {
                        // store_id is nullable in the bean, so a row without one opens no dialog.
                        if (data[position].store_id!=null){
                            cancelOrderDialog(data[position].store_id!!)
                        }
                    }
                    R.id.iv_checked -> {
                        if (data[position].is_selected) {
                            data[position].is_selected = false
                        } else {
                            data[position].is_selected = true
                        }
                        // Redraws every row so the adapter picks the check icon from the new
                        // is_selected.
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            recycler_view.layoutManager = LinearLayoutManager(getMContext())
            recycler_view.adapter = adapter
            recycler_view.clearFocus()
            recycler_view.isFocusable = false

        }
        // Confirm dialog built from lay_cancel_order. Only the confirm button sends attenState
        // with type "2" and the given id string, which is either one id or a comma-joined list
        // from the submit bar.
        fun cancelOrderDialog(store_id: String) {
            val builder = AlertDialog.Builder(getMContext())
            val view = LayoutInflater.from(getMContext()).inflate(R.layout.lay_cancel_order, null)
            builder.setView(view)
            val customizeDialog = builder.create()

            val tv_content=view.findViewById(R.id.tv_content) as TextView
            val tv_cancel=view.findViewById(R.id.tv_cancel) as TextView
            val tv_confirm=view.findViewById(R.id.tv_confirm) as TextView
            tv_content.text="确定取消关注？"
            tv_cancel.text="取消"
            tv_confirm.text="确定"
            tv_cancel!!.setOnClickListener{
                customizeDialog.dismiss()
            }
            tv_confirm.setOnClickListener{
                customizeDialog.dismiss()
                mPresenter.attenState("2",store_id)
            }
            customizeDialog.show()
        }
        // Reloading page 1 makes the unfollowed shops drop out of the list.
        override fun onAttenStateSuccess(info: String) {
            if(!StringUtils.isEmpty(data)){
                data.clear()
            }
            showToast(info)
            p = 1
            mPresenter.userFollowShopList(p)
        }


        override fun processLogic() {
        }

        override fun setListener() {
            // Every bean's is_show is set from the label's current state, which shows or hides its
            // checkbox. The submit bar and label switch with it.
            tv_edidor.setOnClickListener({
                ll_submit.visibility=View.VISIBLE
                // The label reads "完成" while edit mode is on, so a click then turns it off. Any
                // other label text turns it on.
                val show = tv_edidor.text.toString() != "完成"
                data.map {
                    if(!show){
                        it.is_show=false
                        // The visibility and label are set inside the loop. With an empty list the
                        // body never runs, so the submit bar stays visible from the first line of
                        // the click handler.
                        ll_submit.visibility=View.GONE
                        tv_edidor.text="编辑"
                    }else{
                        it.is_show=true
                        ll_submit.visibility=View.VISIBLE
                        tv_edidor.text="完成"
                    }
                }
                adapter.notifyDataSetChanged()
            })
            ll_submit.setOnClickListener(View.OnClickListener {
                // Selected ids are collected as "5,8," and the trailing comma is cut before the
                // dialog. Two selected shops 5 and 8 give "5,8".
                var store_ids=""
                data.map{
                    if (it.is_selected){
                        store_ids+=it.store_id+","
                    }
                }
                // An empty string means no row had is_selected set.
                if (store_ids.isEmpty()){
                    showToast("请选择要取消关注的商品")
                }else{
                    cancelOrderDialog(store_ids.substring(0,store_ids.length-1))
                    ll_submit.visibility=View.GONE
                }

            })

        }

        override fun onError() {
            // Undoes the load-more increment so the next attempt asks for the same page. Page 1
            // stays at 1.
            if (p > 1) p--
            refresh_layout.finishLoadMore()
            refresh_layout.finishRefresh()
        }

        // Empty data is handled like a failure, which also rolls back the page and stops both
        // indicators.
        override fun onEmpty() = onError()

        override fun useImmersionBar(): Boolean {
            return true
        }

    }
