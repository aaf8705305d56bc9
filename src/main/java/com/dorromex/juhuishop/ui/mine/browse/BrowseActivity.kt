/*
 * Shows a paged, grouped list of browsing history, with an edit mode for deleting selected items
 * and an action that clears the whole history. The activity asks its presenter for page p.
 * onuserItemReadListSuccess merges each result into data, hands data to BrowseAdapter, and
 * switches between the list, the empty view and the edit controls. Edit mode and select-all work
 * by setting the is_checked_show and is_checked flags on every item in every group, then giving
 * the adapter the data again. Deletion joins the checked item_id values into one comma-separated
 * string, asks for confirmation and calls deleteAllFav; onDeleteAllFavSuccess resets the edit and
 * select-all state and reloads from page 1.
 */
package com.dorromex.juhuishop.ui.mine.browse

import android.app.AlertDialog
import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_browse.*

class BrowseActivity : BaseActivity<BrowseContract.Presenter>(), BrowseContract.View {

    // Current page number. Refresh sets it back to 1 and load-more increments it; a page-1 result
    // replaces data instead of being appended to it.
    private var p = 1
    lateinit var adapter: BrowseAdapter
    private var data: ArrayList<BrowseBean> = ArrayList()
    private var dataItem: ArrayList<BrowseBean.ListBean> = ArrayList()
    // True while item checkboxes are shown. After each load it decides whether the clear button or
    // the delete bar is visible.
    var isEdit: Boolean = false

    // Tracks the select-all toggle, so each tap on ll_checked switches between checking and
    // unchecking every item.
    var is_checked = false


    override fun onuserItemReadListSuccess(list: List<BrowseBean>) {
        if (p == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 entries counts as the last one, so load-more is turned off.
        // For example, 7 entries on page 2 stop any further page requests.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        // The adapter always gets this same data list, so flag changes made to its items show up
        // on the next setNewData.
        adapter.setNewData(data)
        refresh_layout.finishLoadMore()
        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
            tv_edit.visibility = View.VISIBLE
            // Visibility follows isEdit, so a reload during edit mode keeps the delete bar and not
            // the clear button.
            tv_clear.visibility = if (isEdit) View.GONE else View.VISIBLE
            ll_delete_all.visibility = if (isEdit) View.VISIBLE else View.GONE
        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
            tv_clear.visibility = View.GONE
            tv_edit.visibility = View.GONE
            ll_delete_all.visibility = View.GONE
        }
    }

    override fun onDeleteAllFavSuccess(info: String) {
        showToast(info)
        // Leaves edit mode and clears select-all before reloading, so the controls match the fresh
        // page-1 list that replaces data.
        isEdit = false
        tv_edit.text = "编辑"
        tv_clear.visibility = View.VISIBLE
        ll_delete_all.visibility = View.GONE
        is_checked = false
        iv_checked_all.setImageResource(R.mipmap.butt_unchecked)
        p = 1
        mPresenter.userItemReadList(p)
    }


    override fun getLayoutRes(): Int = R.layout.activity_browse

    override fun setListener() {
        tv_clear.setOnClickListener {
            showClearDialog()
        }
        tv_edit.setOnClickListener {
            if (isEdit) {
                isEdit = false
                tv_edit.text = "编辑"
                tv_clear.visibility = View.VISIBLE
                ll_delete_all.visibility = View.GONE
                // Hides the per-item checkbox in every group. The else branch below shows them
                // instead. A group whose list is null throws here because of list!!.
                for (i in data) {
                    for (j in i.list!!) {
                        j.is_checked_show = false
                    }
                }
                adapter.setNewData(data)
            } else {
                isEdit = true
                tv_edit.text = "完成"
                tv_clear.visibility = View.GONE
                ll_delete_all.visibility = View.VISIBLE
                for (i in data) {
                    for (j in i.list!!) {
                        j.is_checked_show = true
                    }
                }
                adapter.setNewData(data)
            }
        }
        // dataItem is replaced by the list of the group whose item was just checked.
        adapter.callback = object : BrowseAdapter.BrowseAdapterSelection {
            override fun onCallBack(position1: Int, position2: Int) {
                // position1 indexes the group and position2 indexes the item in that group. Only
                // checking an item, not unchecking it, updates dataItem and sets type to "1",
                // which the delete dialog later passes to deleteAllFav.
                if (data[position1].list!![position2].is_checked){
                    dataItem = data[position1].list as ArrayList<BrowseBean.ListBean>
                    type = "1"
                }
            }

        }
        ll_checked.setOnClickListener {
            if (is_checked) {
                is_checked = false
                iv_checked_all.setImageResource(R.mipmap.butt_unchecked)
                for (i in data) {
                    for (j in i.list!!) {
                        j.is_checked = false
                    }
                }
                adapter.setNewData(data)
            } else {
                is_checked = true
                iv_checked_all.setImageResource(R.mipmap.butt_election)
                type = "1"
                for (i in data) {
                    // After the loop, dataItem holds the list of the last group.
                    dataItem = i.list as ArrayList<BrowseBean.ListBean>
                    for (j in i.list!!) {
                        j.is_checked = true
                    }
                }
                adapter.setNewData(data)
            }
        }

        ll_delete.setOnClickListener {
            var id: String = ""
            // flatMap walks every item of every group in order and appends each checked item_id
            // plus a comma. For example, checked ids 5 and 9 give "5,9,", which becomes "5,9"
            // after trimming.
            for (i in data.flatMap { it.list!! }) {
                if (i.is_checked) {
                    id += i.item_id + ","
                }
            }
            // An empty id means nothing in any group was checked, so no request is sent.
            if (id.isEmpty()) {
                showToast("请选择要删除的商品")
            } else {
                // drop the trailing comma
                id = id.substring(0,id.length - 1)
                // type is the value last set by the item callback or by select-all.
                showDeleteDialog(id, type)
            }
        }
    }

    // Starts with page p, which is 1 at this point.
    override fun processLogic() {
        mPresenter.userItemReadList(p)
    }

    override fun initLogic() {
        tv_title.text = "浏览记录"
        image_back.setOnClickListener { finish() }


        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Requests the next page; its results are appended because p is no longer 1.
                p++
                mPresenter.userItemReadList(p)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.userItemReadList(p)
            }

        })
        // adapter is lateinit, so any use of it before this assignment throws.
        adapter = BrowseAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->

        }
        adapter.setOnItemChildClickListener { adapter, view, position ->

        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    // Asks for confirmation before clearing all history. Confirm calls deleteAllFav with type "2"
    // and no ids, and the result comes back through onDeleteAllFavSuccess.
    fun showClearDialog() {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(inflate)
        val customizeDialog = builder.create()

        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = "您确定清空所有浏览记录吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"

        tv_cancel!!.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            mPresenter.deleteAllFav("2", "")
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    // Uses the same dialog layout as showClearDialog, but confirm sends the given type and the
    // comma-separated id string.
    fun showDeleteDialog(fid: String, type: String) {
        val builder = AlertDialog.Builder(mContext)
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(inflate)
        val customizeDialog = builder.create()

        val tv_content = inflate.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = inflate.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = inflate.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = "您确定删除选中的商品吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"

        tv_cancel!!.setOnClickListener {
            customizeDialog.dismiss()
        }
        tv_confirm.setOnClickListener {
            mPresenter.deleteAllFav(type, fid)
            customizeDialog.dismiss()
        }
        customizeDialog.show()
    }

    override fun useImmersionBar(): Boolean = true
    // Builds a new presenter and attaches this activity as its view.
    override fun getMPresenter(): BrowseContract.Presenter = BrowsePresenter().apply { attachView(this@BrowseActivity) }
    override fun getContext(): Context = mContext
    override fun onError() {
    }

    override fun onEmpty() {
    }

    var fidStr : String =""

    var type : String = ""
}
