/*
 * Runs the daily check-in screen: sign state, score totals, a calendar marking signed days and a
 * paged score log. processLogic asks for the sign list and page 1 of the log. onSignListSuccess
 * fills the header and calendar, and once signed it reloads the log. A tap on ll_sign while
 * unsigned calls sign, and its success reruns signList. The page number p and the list data are
 * shared by the refresh and load-more listeners and onUserScoreLogSuccess.
 */
package com.dorromex.juhuishop.ui.index.sign

import android.content.Context
import android.graphics.Color
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.haibin.calendarview.Calendar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralAdapter
import com.dorromex.juhuishop.ui.mine.myintegral.MyIntegralBean
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.activity_sign.*

class SignActivity : BaseActivity<SignContract.Presenter>(), SignContract.View {

    lateinit var adapter: MyIntegralAdapter
    // Mirrors SignBean.sign, where 0 means not yet signed; setListener only sends a sign request
    // while it is 0.
    var sign = 0
    override fun onUserScoreLogSuccess(bean: MyIntegralBean) {
        // Page 1 replaces the list rather than appending to it, so a refresh does not duplicate
        // rows.
        if(p == 1){
            data.clear()
            refresh_layout.finishRefresh()
        }
        if(bean.list != null){
            // A page shorter than 10 rows counts as the last one; a page of 7 rows stops
            // load-more.
            if(bean.list!!.size < 10){
                refresh_layout.finishLoadMoreWithNoMoreData()
            }
            data.addAll(bean.list!!)
            adapter.setNewData(data)
        }
        // Called on every result, so the load-more spinner stops even after a refresh.
        refresh_layout.finishLoadMore()
        if(data.size > 0){
            recycler_view.visibility = View.VISIBLE
            layout_empty.visibility = View.GONE
        }else{
            recycler_view.visibility = View.GONE
            layout_empty.visibility = View.VISIBLE
        }
    }

    override fun onSignSuccess(info: String) {
        showToast(info)
        // Fetches the sign state again so the button, totals and calendar show the new check-in.
        mPresenter.signList()
    }

    override fun onSignListSuccess(bean: SignBean) {
        tv_score.text = bean.score
        tv_score_sum.text = bean.num
        // An empty or missing max_day shows as 0.
        if(bean.max_day == null || bean.max_day.isEmpty()){
            tv_max_day.text = "0"
        }else{
            tv_max_day.text = bean.max_day
        }
        sign = bean.sign
        if(sign == 0){
            tv_qiandao.text = "立即签到"
            tv_qiandao.setTextColor(Color.parseColor("#DC3D27"))
            ll_sign.setBackgroundResource(R.drawable.bg_btn_sign)
        }else{
            tv_qiandao.text = "已签到"
            tv_qiandao.setTextColor(Color.WHITE)
            ll_sign.setBackgroundResource(R.drawable.bg_btn_sign_2)
            // The score log is loaded here only once signed. After onSignSuccess, signList reruns
            // and reaches this line, so the log is reloaded from page 1 with load-more on again.
            p = 1
            refresh_layout.setNoMoreData(false)
            mPresenter.UserScoreLog(p)
        }
        // Each entry of bean.list must be three hyphen-separated numbers (year, month, day); each
        // one becomes a coloured mark keyed by the Calendar's string form.
        val map = HashMap<String, Calendar>()
        for (s in bean.list){
            val list = s.split("-")
            map[getSchemeCalendar(list[0].toInt(), list[1].toInt(), list[2].toInt()).toString()] = getSchemeCalendar(list[0].toInt(), list[1].toInt(), list[2].toInt())
        }
        calendarView.setSchemeDate(map)
    }

    // The scheme colour set here is what the calendar view draws on a marked day.
    private fun getSchemeCalendar(year: Int, month: Int, day: Int): Calendar {
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.setSchemeColor(ContextCompat.getColor(this, R.color.color_main))//如果单独标记颜色、则会使用这个颜色
        return calendar
    }

    override fun onEmpty() {
    }

    override fun onError() {
    }

    override fun getContext(): Context? {
        return mContext
    }

    override fun initLogic() {
        tv_title.text = "签到赚钱"
        image_back.setOnClickListener {
            finish()
        }
        // Only the month number is shown; the year passed in is ignored.
        calendarView.setOnMonthChangeListener { year, month ->
            tv_date.text = month.toString()
        }
        view_lefe.setOnClickListener {
            calendarView.scrollToPre()
        }
        view_right.setOnClickListener {
            calendarView.scrollToNext()
        }
        calendarView.curYear
        val month: Int = calendarView.curMonth
        tv_date.text = month.toString()

        refresh_layout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            // Requests the next page; onUserScoreLogSuccess appends it to data.
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                p++
                mPresenter.UserScoreLog(p)
            }

            // Resets to page 1, and the result clears data before the new rows are added.
            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.UserScoreLog(p)
            }
        })
        adapter = MyIntegralAdapter()
        adapter.setOnItemClickListener { adapter, view, position ->

        }
        adapter.setOnItemChildClickListener { adapter, view, position ->

        }
        recycler_view.layoutManager = LinearLayoutManager(mContext)
        recycler_view.adapter = adapter
        recycler_view.clearFocus()
        recycler_view.isFocusable = false
    }

    override fun setListener() {
        // Taps do nothing once sign is non-zero.
        ll_sign.setOnClickListener {
            if(sign == 0){
                mPresenter.sign()
            }
        }
    }

    // data keeps the log rows of every page loaded so far; p is the last page requested, counting
    // from 1.
    private var data = ArrayList<MyIntegralBean.ListBean>()
    private var p = 1

    override fun processLogic() {
        mPresenter.signList()
        // The log is requested here whatever the sign state; onSignListSuccess may request page 1
        // again.
        mPresenter.UserScoreLog(p)
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_sign
    }

    // Builds a new presenter and attaches this activity as its view before returning it.
    override fun getMPresenter(): SignContract.Presenter
        {
            val signPresenter = SignPresenter()
            signPresenter.attachView(this)
            return signPresenter
        }
}
