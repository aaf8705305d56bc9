/*
 * Shows the members under one team member. It reads a name and id from the launching intent, shows
 * the name as the title and asks TeamPresenter for that member's children. The presenter calls
 * back onChildInfoSuccess, which appends the rows to data and switches between the list and an
 * empty layout.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import kotlinx.android.synthetic.main.activity_team_del.*

class TeamDelActivity: BaseActivity<TeamContract.Presenter>() ,TeamContract.View{

    // Created in initLogic. As a lateinit it must be set before onChildInfoSuccess runs, or
    // reading it throws.
    lateinit var newItemAdapter: TeamDelAdapter
    override fun getContext(): Context {
        return mContext
    }

    override fun onEmpty() {
    }

    override fun initLogic() {
        image_back.setOnClickListener {
            finish()
        }
        newItemAdapter= TeamDelAdapter()
        recycler_view.layoutManager= LinearLayoutManager(mContext)
        recycler_view.adapter=newItemAdapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    // Rows are appended and never cleared, so each success callback adds to the rows already
    // shown.
    var data = arrayListOf<TeamDelBean>()
    var p = 1
    override fun onmyTeamSuccess(list: List<TeamBean>) {
    }

    var id=""
    var name=""
    override fun processLogic() {
        name = intent.getStringExtra("name")
        tv_title.text=name
        id = intent.getStringExtra("id")
        // Starts the request whose result arrives in onChildInfoSuccess.
        mPresenter.childInfo(id)
    }
    override fun onChildInfoSuccess(list: List<TeamBean>) {
        data.addAll(list)
        newItemAdapter.setNewData(data)
        // For example, 3 rows hide layout_empty and show the list, while 0 rows do the reverse.
        if (data.size > 0) {
            layout_empty.visibility = View.GONE
            recycler_view.visibility = View.VISIBLE
        } else {
            layout_empty.visibility = View.VISIBLE
            recycler_view.visibility = View.GONE
        }
        recycler_view.layoutManager= LinearLayoutManager(mContext)
        recycler_view.adapter=newItemAdapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
    }

    override fun getMPresenter(): TeamContract.Presenter {
        val teamPresenter = TeamPresenter()
        teamPresenter.attachView(this)
        return teamPresenter
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_team_del
    }

    override fun onError() {
    }

    override fun useImmersionBar(): Boolean {
        return true
    }
}
