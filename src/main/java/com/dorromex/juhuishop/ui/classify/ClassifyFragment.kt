/*
 * On the first load this screen asks the presenter for the top categories and the search hint. On
 * every load it also asks for user info when logged in. When the top list arrives, it is stored
 * and its first entry is selected, which requests that category's children for the right list.
 * Taps on the left list select another entry the same way. The search bar opens SearchActivity
 * with the current hint, and the message icon opens MessageActivity.
 */
package com.dorromex.juhuishop.ui.classify

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.index.search.SearchActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import kotlinx.android.synthetic.main.fragment_classify.*

/**
 * 分类: the top categories on the left; the chosen one's children on the right, a child opening its goods list.
 */
class ClassifyFragment : BaseLazyFragment<ClassifyContract.Present>(), ClassifyContract.View {

    // Created and attached on first access, which happens through getMPresenter.
    private val presenter by lazy { ClassifyPresenter().apply { attachView(this@ClassifyFragment) } }

    private val classifyAdapter = ClassifyAdapter()

    private val categoryOneAdapter = CategoryOneAdapter()

    // Must stay in the same order as the left adapter's data, because a tapped position indexes
    // it. It is empty until the first response arrives.
    private var topList: List<ClassifyBean> = ArrayList()

    var searchInfo = ""

    override fun getLayoutRes(): Int = R.layout.fragment_classify

    override fun getMPresenter(): ClassifyContract.Present = presenter

    override fun getContext(): Context = this@ClassifyFragment.mContext

    override fun initAll() {
        recycler_left.layoutManager = LinearLayoutManager(mContext)
        classifyAdapter.bindToRecyclerView(recycler_left)
        recycler_right.layoutManager = LinearLayoutManager(mContext)
        categoryOneAdapter.bindToRecyclerView(recycler_right)
    }

    override fun setListener() {
        classifyAdapter.setOnItemClickListener { _, _, position -> selectCategory(position) }
        //搜索
        ll_search.setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra("store_id", "")
            intent.putExtra("searchInfo", searchInfo)
            startActivity(intent)
        }
        //消息
        iv_message.setOnClickListener {
            startActivity(Intent(mContext, MessageActivity::class.java))
        }
    }

    override fun processLogic() {
    }

    override fun loadData(isFirst: Boolean) {
        if (isFirst) {
            mPresenter.getItemTopCategory()
            mPresenter.indexSearch()
        }
        // Runs on every load, so the unread badge is refreshed each time the screen loads while
        // logged in.
        if (LoginUtils.isLogin()) {
            mPresenter.userInfo()
        }
    }

    // Marks the row and redraws the whole left list so the old highlight clears. It then requests
    // the children of topList[position], passing "1".
    private fun selectCategory(position: Int) {
        classifyAdapter.setSelectPos(position)
        classifyAdapter.notifyDataSetChanged()
        mPresenter.getItemAllCategory(topList[position].id, "1")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        topList = list
        classifyAdapter.setNewData(list)
        // An empty list selects nothing, which also avoids reading topList[0].
        if (list.isNotEmpty()) selectCategory(0)
    }

    override fun onGetItemAllCategorySuccess(itemCategoryBean: ItemCategoryBean) {
        // cat_list may be null and is passed on as it is.
        categoryOneAdapter.setNewData(itemCategoryBean.cat_list)
    }

    override fun onIndexSearchSuccess(data: String?) {
        tv_search.text = data
        // A null hint is stored as an empty string, so the search intent never carries null.
        searchInfo = data ?: ""
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        // An empty value or "0" hides the badge. Any other text, for example "5", is shown as it
        // is.
        if (StringUtils.isEmpty(bean.noread_message) || "0" == bean.noread_message) {
            tv_message_num.visibility = View.GONE
        } else {
            tv_message_num.visibility = View.VISIBLE
            tv_message_num.text = bean.noread_message
        }
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }
}
