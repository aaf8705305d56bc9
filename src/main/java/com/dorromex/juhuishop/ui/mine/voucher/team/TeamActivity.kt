/*
 * Shows a paged list of team members. Without extras it lists the user's own team; with name, id
 * and jumptype extras it lists the members under one chosen member. Refresh resets the page to 1,
 * and jumptype picks whether myTeam or childInfo is called. The presenter answers through the
 * matching success callback, which replaces the list on page 1 and appends on later pages. Tapping
 * a member who has children opens another instance of this screen for that member.
 */
package com.dorromex.juhuishop.ui.mine.voucher.team

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_team.*

class TeamActivity : BaseActivity<TeamContract.Presenter>(), TeamContract.View {
    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_team
    }

    override fun onEmpty() {}

    override fun onError() {}

    override fun useImmersionBar(): Boolean {

        return true
    }

    override fun initLogic() {
        // A missing jumptype extra reads as 0, so a name without jumptype still sends the own-team
        // request.
        if (intent.getStringExtra("name") == null) {
            tv_title.text = "我的团队"
        } else {
            name = intent.getStringExtra("name")
            tv_title.text = name
            id = intent.getStringExtra("id")
            jumptype = intent.getIntExtra("jumptype", 0)
        }
        image_back.setOnClickListener { finish() }
        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load more advances p. Only myTeam sends it, and childInfo takes the id alone,
                // so it reloads as page 1 to replace the list.
                p += 1
                if (jumptype == 0) {
                    mPresenter.myTeam(p)
                } else {
                    p = 1
                    mPresenter.childInfo(id)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Setting p to 1 before the request makes the success callback clear the old rows.
                p = 1
                if (jumptype == 0) {
                    mPresenter.myTeam(p)
                } else {
                    mPresenter.childInfo(id)
                }
            }
        })

        newItemAdapter = TeamAdapter()
        newItemAdapter.setOnItemClickListener { _, _, position ->
            if (!newItemBeanList[position].child_count.equals("0")){
                val intent = Intent(mContext, TeamActivity::class.java)
                intent.putExtra("name", newItemBeanList[position].nickname)
                intent.putExtra("id", newItemBeanList[position].id)
                intent.putExtra("jumptype", 1)
                mContext.startActivity(intent)
            }
        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = newItemAdapter

        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    // Attaching this activity as the view routes the presenter's callbacks here.
    override fun getMPresenter(): TeamContract.Presenter
        = TeamPresenter().apply {
            attachView(this@TeamActivity)
        }

    lateinit var newItemAdapter: TeamAdapter
    var newItemBeanList = ArrayList<TeamBean>()
    var p = 1
    var name = ""
    var id = ""
    var jumptype = 0 // 0：自己的团队，1：从团队成员点击跳转过来的
    // Chooses the request by jumptype the same way refresh does, using the current p.
    override fun processLogic() {
        if (jumptype == 0) {
            mPresenter.myTeam(p)
        } else {
            mPresenter.childInfo(id)
        }
    }


    override fun setListener() {}

    override fun onmyTeamSuccess(list: List<TeamBean>) {
        // On page 1 the old rows are cleared and the refresh spinner stops; later pages only
        // append.
        if (p==1){
            newItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        // A short page counts as the last: 7 rows stops load-more, while 10 leaves it enabled.
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()
        }

        newItemBeanList.addAll(list)
        newItemAdapter.setNewData(newItemBeanList)
        refresh_layout.finishLoadMore()
        // An empty result hides the list and shows layout_empty instead.
        if (newItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }
    }

    // Runs the same steps as onmyTeamSuccess, and because childInfo always runs with p at 1, each
    // response replaces the list.
    override fun onChildInfoSuccess(list: List<TeamBean>) {
        if (p==1){
            newItemBeanList.clear()
            refresh_layout.finishRefresh()
        }
        if (list.size<10){
            refresh_layout.finishLoadMoreWithNoMoreData()

        }
        newItemBeanList.addAll(list)
        newItemAdapter.setNewData(newItemBeanList)
        refresh_layout.finishLoadMore()
        if (newItemBeanList.size > 0) {
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE

        } else {
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE

        }
    }

}
