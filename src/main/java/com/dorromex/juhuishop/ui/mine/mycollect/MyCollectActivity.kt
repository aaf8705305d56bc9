/*
 * Shows the user's favourited goods as a paged list, with pull-to-refresh, load-more, an edit mode
 * for deleting several items at once, and a clear-all action. Requests go to the presenter, and
 * its results come back through the on...Success callbacks. Both removal callbacks reload from
 * page 1. All pages are collected in `data` and passed to the adapter after every change. The
 * adapter draws each row's checkbox from two flags on the bean: `is_checked_show` for whether it
 * is visible and `is_checked` for its state. The activity sets these flags from `isEdit` and from
 * taps.
 */
package com.dorromex.juhuishop.ui.mine.mycollect

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_my_collect.*

class MyCollectActivity : BaseActivity<MyCollectContract.Presenter>(), MyCollectContract.View {

    // Requests the list again from page 1, so the screen reflects the removal.
    override fun onFavItemSuccess(info: String, type: String) {
        showToast(info)
        page = 1
        mPresenter.userFavItemList(page)
    }

    // Clearing every favourite also reloads from page 1, so the empty-state views are shown when
    // the server returns nothing.
    override fun onDeleteAllFavSuccess(info: String) {
        showToast(info)
        page = 1
        mPresenter.userFavItemList(page)
    }

    // All pages loaded so far, in order. It is cleared only when page 1 comes back.
    private var data = arrayListOf<MyCollectBean>()
    // Page number sent with the next list request. Load-more raises it and refresh or removal
    // resets it to 1.
    private var page: Int = 1
    // Edit mode shows a checkbox on every row, hides the clear button and shows the delete bar.
    var isEdit: Boolean = false
    lateinit var adapter: MyCollectAdapter
    // State of the select-all control. It sets the `iv_checked_all` icon and is applied to every
    // bean when toggled.
    var is_checked: Boolean = false

    override fun onUserFavItemListSuccess(list: MutableList<MyCollectBean>) {
        // Page 1 replaces the list rather than appending, and it also ends any pull-to-refresh
        // that is running.
        if (page == 1) {
            data.clear()
            refresh_layout.finishRefresh()
        }
        // A page with fewer than 10 items is taken as the last one. For example, 7 items turns off
        // further load-more.
        if (list.size < 10) {
            refresh_layout.finishLoadMoreWithNoMoreData()
        }
        data.addAll(list)
        //判断是否是编辑模式

        if (isEdit) {
            // Newly appended beans arrive without the edit flag, so the current mode is applied to
            // every row to keep new rows consistent with old ones.
            for (bean in data) {
                bean.is_checked_show = true
            }
            adapter.setNewData(data)
        } else {
            for (bean in data) {
                bean.is_checked_show = false
            }
            adapter.setNewData(data)
        }

        adapter.setNewData(data)
        refresh_layout.finishLoadMore()

        if (data.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
            tv_edit.visibility = View.VISIBLE
            // `tv_edit` stays visible in both modes, while the clear button and the delete bar
            // swap depending on `isEdit`.
            tv_clear.visibility = if (isEdit) View.GONE else View.VISIBLE
            ll_delete_all.visibility = if (isEdit) View.VISIBLE else View.GONE
        } else {
            // An empty result hides the edit and clear controls as well, since there is nothing to
            // act on.
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
            tv_clear.visibility = View.GONE
            tv_edit.visibility = View.GONE
            ll_delete_all.visibility = View.GONE
        }

    }

    override fun getContext(): Context = mContext

    override fun getLayoutRes(): Int = R.layout.activity_my_collect

    override fun initLogic() {
        tv_title.text = "商品收藏"
        image_back.setOnClickListener { finish() }

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page number is raised before the request, so the reply is appended after the
                // rows already loaded.
                page++
                mPresenter.userFavItemList(page)
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.userFavItemList(page)
            }
        })
        adapter = MyCollectAdapter()
        adapter.setOnItemClickListener { ba, v, position ->
        }

        // Receives taps on child views the adapter registered. Here that is only the row checkbox,
        // which toggles that bean's selection.
        adapter.setOnItemChildClickListener { ba, v, pos ->
            val item = data.get(pos)
            when (v.id) {
                R.id.ll_checked -> {
                    if (item.is_checked) {//表示选中状态
                        item.is_checked = false
                    } else {
                        item.is_checked = true
                    }
                }
            }
            // Rebinds the rows so the changed checkbox icon is redrawn.
            ba.setNewData(data)
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
        // Opens the detail screen for the tapped favourite, passing its `fid` under the "id"
        // extra.
        adapter.setOnItemClickListener { ba, v, pos ->
            val bean = data.get(pos)
            val intent = Intent(mContext, GoodDetailActivity::class.java)
            intent.putExtra("id", bean.fid)
            mContext.startActivity(intent)
        }
    }

    override fun setListener() {
        tv_clear.setOnClickListener {
            //清空
            showClearDialog()
        }
        // Switches between edit and normal mode. It changes the button label and the bottom
        // controls, and sets `is_checked_show` on every loaded bean.
        tv_edit.setOnClickListener {
            if (isEdit) {//处于编辑模式
                isEdit = false
                tv_edit.text = "编辑"
                tv_clear.visibility = View.VISIBLE
                ll_delete_all.visibility = View.GONE
                for (bean in data) {
                    bean.is_checked_show = false
                }
                adapter.setNewData(data)
            } else {
                isEdit = true
                tv_edit.text = "完成"
                tv_clear.visibility = View.GONE
                ll_delete_all.visibility = View.VISIBLE
                for (bean in data) {
                    bean.is_checked_show = true
                }
                adapter.setNewData(data)
            }
        }
        ll_checked.setOnClickListener {
            if (is_checked) {//当前是选中状态
                is_checked = false
                iv_checked_all.setImageResource(R.mipmap.butt_unchecked)
                for (bean in data) {
                    bean.is_checked = false
                }
                adapter.setNewData(data)
            } else {
                is_checked = true
                iv_checked_all.setImageResource(R.mipmap.butt_election)
                for (bean in data) {
                    bean.is_checked = true
                }
                adapter.setNewData(data)
            }
        }

        ll_delete.setOnClickListener {
            var fid = ""
            // Joins the `fid` of each checked bean with a trailing comma.
            for (bean in data) {
                if (bean.is_checked) {
                    fid += bean.fid + ","
                }
            }

            if (fid.isEmpty()) {
                showToast("请选择要取消收藏的商品")
            } else {
                // Drops the final comma. For example, "12,15," becomes "12,15".
                fid = fid.substring(0, fid.length - 1)
                showDeleteDialog(fid)
            }

        }

    }

    override fun processLogic() {
        // First load when the screen opens, with `page` still at 1.
        mPresenter.userFavItemList(page)
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    // Builds a new presenter each time it is called and attaches this activity as its view.
    override fun getMPresenter(): MyCollectContract.Presenter {
        return MyCollectPresenter().apply { attachView(this@MyCollectActivity) }
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    // Asks for confirmation before clearing all favourites. The result comes back in
    // `onDeleteAllFavSuccess`.
    fun showClearDialog() {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)

        val customizeDialog = builder.create()

        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_content.text = "您确定清空所有收藏吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"



        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            //清空
            mPresenter.deleteAllFav()
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }


    // Uses the same dialog layout as the clear dialog. On confirm it passes the comma-joined ids
    // and "2" to `favItem`, and the reply comes back in `onFavItemSuccess`.
    fun showDeleteDialog(fid: String) {
        val builder = AlertDialog.Builder(mContext)

        val view = LayoutInflater.from(mContext).inflate(R.layout.xpo_item_delete, null)
        builder.setView(view)

        val customizeDialog = builder.create()

        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)

        tv_content.text = "您确定删除选中的收藏吗？"
        tv_cancel.text = "取消"
        tv_confirm.text = "确定"

        tv_cancel.setOnClickListener {
            customizeDialog.dismiss()
        }

        tv_confirm.setOnClickListener {
            //删除
            mPresenter.favItem(fid, "2")
            customizeDialog.dismiss()
        }

        customizeDialog.show()
    }


}
