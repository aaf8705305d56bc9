/*
 * Shows the user's shipping addresses in a paged, pull-to-refresh list and lets the user add,
 * edit, delete or pick one. The presenter fetches a page, and onGetReceiverListsSuccess merges it
 * into dataList, which the adapter displays and the row click handlers index by position. page is
 * shared state: refresh, resume and a successful removal reset it to 1, which clears the list when
 * the response arrives, while load-more increments it before requesting. Opened with any jumpType
 * other than "userinfo", tapping a row returns the chosen address to the caller as an activity
 * result.
 */
package com.dorromex.juhuishop.ui.mine.addresslist

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.base.DialogManager
import com.dorromex.juhuishop.ui.mine.addresslist.addressedit.AddressEditActivity
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import java.io.Serializable

class AddressListActivity :
        BaseActivity<AddressListContract.Presenter>(), AddressListContract.View {
    /**
     * Empty by default, so picking mode is on unless the caller passes "userinfo".
     */
    var jumpType: String = ""

    /**
     * The 1-based page last requested; the success handler reads it to decide between replacing
     * and appending.
     */
    var page = 1
    val dataList = arrayListOf<AddressListBean>()
    lateinit var adapter: AddressListAdapter

    override fun getLayoutRes(): Int = R.layout.activity_address_list
    override fun useImmersionBar(): Boolean = true
    override fun getContext(): Context = mContext

    override fun getMPresenter(): AddressListContract.Presenter {
        return AddressListPresenter().apply { this.attachView(this@AddressListActivity) }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }


    override fun processLogic() {
    }

    override fun initLogic() {

        findViewById<TextView>(R.id.tv_title).text = "收货地址"
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }

        // Reading the extra only when present keeps a missing extra from being assigned to this
        // non-null field.
        if (null != intent.getStringExtra("jumpType")) {

            jumpType = intent.getStringExtra("jumpType")
        }

        findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                page = 1
                mPresenter.getReceiverLists(page)
            }

            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the response sees page > 1 and appends rather
                // than clears.
                page++
                mPresenter.getReceiverLists(page)
            }

        })

        findViewById<RecyclerView>(R.id.recycler_view).apply {
            // canScrollVertically returns false, so the RecyclerView does not scroll on its own.
            layoutManager = object : LinearLayoutManager(this@AddressListActivity, LinearLayoutManager.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        }

        adapter = AddressListAdapter()
        adapter.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycler_view))
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {

            // position indexes dataList directly because the adapter is always given dataList
            // itself.
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                when (view.id) {
                    R.id.iv_edit -> {
                        val intent = Intent(this@AddressListActivity, AddressEditActivity::class.java)
                        // Editing passes the existing bean with is_add false; the add button in
                        // setListener passes is_add true and no bean.
                        intent.putExtra("addressListBean", dataList[position])
                        intent.putExtra("is_add", false)
                        startActivity(intent)
                    }
                    R.id.lin -> {


                        // In "userinfo" mode a row tap does nothing; otherwise the id and the
                        // whole bean go back as RESULT_OK and the screen closes.
                        if (!jumpType.equals("userinfo")) {
                            val intent = Intent()
                            intent.putExtra("address_id", dataList[position].id)
                            intent.putExtra("addressListBean", dataList[position] as Serializable)


                            setResult(Activity.RESULT_OK, intent)
                            finish()
                        }
                    }
                    R.id.iv_delete -> {
                        AlertDialog.Builder(mContext)
                                .setMessage("确认要删除吗?")
                                .setPositiveButton("确认", DialogInterface.OnClickListener { di, i ->
                                    DialogManager.showDialog(mContext, "删除...")
                                    DialogManager.dissmiss()
                                    // Deletes by the id of the row at the clicked position; the
                                    // list reloads in onRemoveSuccess.
                                    mPresenter.remove(dataList[position].id)
                                }).setNegativeButton("取消", null).show()

                    }
                }
            }
        })
    }

    override fun onRemoveSuccess(info: String) {
        ToastUtils.showShort(info)
        // Reloads from page 1 so the removed row goes away.
        page = 1
        mPresenter.getReceiverLists(page)
    }

    override fun onGetReceiverListsSuccess(list: List<AddressListBean>) {

        // Page 1 means a fresh load: old rows are dropped and the refresh indicator is stopped.
        if (page == 1) {
            dataList.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        // Fewer than 10 rows is taken as the last page; for example a page of 7 turns off further
        // load-more.
        if (list.size < 10)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()

        dataList.addAll(list)
        // The adapter gets the whole accumulated list, not just the newly fetched page.
        adapter.setNewData(dataList)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()

        // The empty layout depends on the total row count, so a later page of zero rows keeps
        // earlier rows shown.
        if (dataList.size > 0) {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_empty).visibility = View.GONE
        } else {
            findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
        }
    }

    override fun setListener() {
        findViewById<LinearLayout>(R.id.ll_add).setOnClickListener {
            val intent = Intent(this@AddressListActivity, AddressEditActivity::class.java)
            intent.putExtra("is_add", true)
            startActivity(intent)
        }

    }

    /**
     * Reloading page 1 on every resume also picks up changes made in the edit screen after
     * returning from it.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        mPresenter.getReceiverLists(page)
    }
}
