/*
 * Shows the signed-in user's coupons in four tabs labelled all, unused, used and expired, with
 * paging through pull-to-refresh and load-more. processLogic asks the presenter for page 1 of the
 * all tab and wires the four tab headers. Each header click resets the page, moves the selection
 * flags and highlight, and requests that tab's list. onMyCouponSuccess receives each page, updates
 * the four tab counts, and merges the rows into a shared list shown by TicketAdapter. The page
 * number p, the four is_* flags and data are shared by the click handlers, the refresh callbacks
 * and the success callback.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.index.good.BuyClubBean
import com.dorromex.juhuishop.ui.index.good.BuyGoodsDelBean
import com.dorromex.juhuishop.ui.index.good.CommodityEvaluateBean
import com.dorromex.juhuishop.ui.index.good.CouponCoreBean
import com.dorromex.juhuishop.ui.index.good.GoUseActivity
import com.dorromex.juhuishop.ui.index.good.GoUseSuccessBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailContract
import com.dorromex.juhuishop.ui.index.good.GoodDetailPresenter
import com.dorromex.juhuishop.ui.index.good.JoinItemInfoBean
import com.dorromex.juhuishop.ui.index.good.MyCouponBean
import com.dorromex.juhuishop.ui.index.good.OrderAlertBean
import com.dorromex.juhuishop.ui.index.good.OrderBean
import com.dorromex.juhuishop.ui.index.good.SkillItemInfoBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.browse.TicketAdapter
import com.dorromex.juhuishop.util.LoginUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_plat.*

class PlatformTicketFragment() : BaseLazyFragment<GoodDetailContract.Presenter>(), GoodDetailContract.View,
    Parcelable {
    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onError() {
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {

    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
    }

    override fun onFavItemSuccess(info: String, type: String) {
    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_plat

    }

    override fun initAll() {
    }

    override fun loadData(flag: Boolean) {
    }


    override fun onEmpty() {
    }


    // Builds a new GoodDetailPresenter and attaches this fragment as its view, so presenter
    // results such as onMyCouponSuccess are delivered back to this class.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        return GoodDetailPresenter().apply { attachView(this@PlatformTicketFragment) }
    }

    // Returns mContext, the context supplied by the base fragment.
    override fun getContext(): Context {
        return mContext
    }

    // Created lazily on the first coupon response, not in initAll, so it is checked with
    // isInitialized before use.
    private lateinit var adapter: TicketAdapter

    // Only read and written by the Parcelable code; nothing else in this class uses it.
    var type: String = ""

    // Log.i logs the full login token string.
    override fun processLogic() {
        Log.i(">>>token", LoginUtils.token)
        // The first request uses status code "0", matching the all tab that is_all selects by
        // default. Page numbers are sent as strings.
        mPresenter.my_coupon("0", p.toString(), "0")
        // Each tab handler follows the same order: reset p to 1, set its own flag and clear the
        // other three, restyle the headers, then request. p must be 1 before the request, because
        // onMyCouponSuccess only clears the old rows when p == 1.
        tv_all.setOnClickListener {
            p = 1
            is_all = true
            is_no_use = false
            is_have_use = false
            is_have_overdue = false
            tv_all.setTextSize(16f)
            tv_all.setTextColor(resources.getColor(R.color.color_text))
            tv_no_use.setTextSize(13f)
            tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_use.setTextSize(13f)
            tv_have_use.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_overdue.setTextSize(13f)
            tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))
            // Exactly one underline of v_line_1 to v_line_4 stays visible, marking the selected
            // tab.
            v_line_1.visibility = View.VISIBLE
            v_line_2.visibility = View.GONE
            v_line_3.visibility = View.GONE
            v_line_4.visibility = View.GONE
            mPresenter.my_coupon("0", p.toString(), "0")
        }

        // The unused tab asks for status code "2", not "1". The four codes are mapped as all "0",
        // unused "2", used "1", expired "3", and the refresh listener repeats the same mapping.
        tv_no_use.setOnClickListener {
            p = 1
            is_all = false
            is_no_use = true
            is_have_use = false
            is_have_overdue = false
            tv_no_use.setTextSize(16f)
            tv_no_use.setTextColor(resources.getColor(R.color.color_text))
            tv_all.setTextSize(13f)
            tv_all.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_use.setTextSize(13f)
            tv_have_use.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_overdue.setTextSize(13f)
            tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))
            v_line_1.visibility = View.GONE
            v_line_2.visibility = View.VISIBLE
            v_line_3.visibility = View.GONE
            v_line_4.visibility = View.GONE
            mPresenter.my_coupon("2", p.toString(), "0")
        }

        tv_have_use.setOnClickListener {
            p = 1
            is_all = false
            is_no_use = false
            is_have_use = true
            is_have_overdue = false
            tv_have_use.setTextSize(16f)
            tv_have_use.setTextColor(resources.getColor(R.color.color_text))
            tv_all.setTextSize(13f)
            tv_all.setTextColor(resources.getColor(R.color.cff222222))
            tv_no_use.setTextSize(13f)
            tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_overdue.setTextSize(13f)
            tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))
            v_line_1.visibility = View.GONE
            v_line_2.visibility = View.GONE
            v_line_3.visibility = View.VISIBLE
            v_line_4.visibility = View.GONE
            mPresenter.my_coupon("1", p.toString(), "0")
        }
        // The expired tab uses code "3". Its flag is the last branch the refresh listener checks.
        tv_have_overdue.setOnClickListener {
            p = 1
            is_all = false
            is_no_use = false
            is_have_use = false
            is_have_overdue = true
            tv_have_overdue.setTextSize(16f)
            tv_have_overdue.setTextColor(resources.getColor(R.color.color_text))
            tv_all.setTextSize(13f)
            tv_all.setTextColor(resources.getColor(R.color.cff222222))
            tv_no_use.setTextSize(13f)
            tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
            tv_have_use.setTextSize(13f)
            tv_have_use.setTextColor(resources.getColor(R.color.cff222222))
            v_line_1.visibility = View.GONE
            v_line_2.visibility = View.GONE
            v_line_3.visibility = View.GONE
            v_line_4.visibility = View.VISIBLE
            mPresenter.my_coupon("3", p.toString(), "0")
        }
    }

    // Applies ImmersionBar's default status-bar settings to this fragment.
    fun setImmersionBar() {
        ImmersionBar.with(this).init()
    }


    // Handles every page for every tab. The tab counts are rewritten from each response, so the
    // numbers stay current even while the user is loading later pages.
    override fun onMyCouponSuccess(bean: MyCouponBean) {
        tv_all.text = "全部(" + bean.all_count + ")"
        tv_no_use.text = "未使用(" + bean.unused_count + ")"
        tv_have_use.text = "已使用(" + bean.use_count + ")"
        tv_have_overdue.text = "已过期(" + bean.expire_count + ")"
        // A first page replaces the list and an older page appends to it. For example, on the
        // unused tab a refresh with 10 rows clears data and holds 10. A load-more then sets p = 2,
        // and a response with 4 rows is appended, giving 14.
        if (p == 1) {
            data.clear()
            refresh.finishRefresh()
        }
        // Ten rows per page is the threshold here. A page with fewer than 10 rows turns off
        // further load-more. An empty first page also ends up on the empty layout below.
        if (bean.list!!.size < 10) {
            refresh.finishLoadMoreWithNoMoreData()
        }
        if (!::adapter.isInitialized) {
            adapter = TicketAdapter()
        }
        // The same data list is handed to the adapter on every call, so the adapter always shows
        // the full merged list.
        data.addAll(bean.list!!)
        adapter.setNewData(data)
        refresh.finishLoadMore()
        // Switches between the list and layoutEempty according to the merged total, not the size
        // of the latest page.
        if (data.size > 0) {
            recycler.visibility = View.VISIBLE
            layoutEempty.visibility = View.GONE
        } else {
            recycler.visibility = View.GONE
            layoutEempty.visibility = View.VISIBLE
        }
        // This listener is installed again on every response and replaces the previous one. It
        // reads the flags at the time of the callback, so it follows whichever tab was selected
        // last.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Moves to the next page before requesting it. The flags are checked in the order
                // all, unused, used, expired, and the first one set picks the status code.
                p++
                if (is_all) {
                    mPresenter.my_coupon("0", p.toString(), "0")
                } else if (is_no_use) {
                    mPresenter.my_coupon("2", p.toString(), "0")
                } else if (is_have_use) {
                    mPresenter.my_coupon("1", p.toString(), "0")
                } else if (is_have_overdue) {
                    mPresenter.my_coupon("3", p.toString(), "0")
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                // Resetting p to 1 makes the next onMyCouponSuccess clear data and finish the
                // refresh animation.
                p = 1
                if (is_all) {
                    mPresenter.my_coupon("0", p.toString(), "0")
                } else if (is_no_use) {
                    mPresenter.my_coupon("2", p.toString(), "0")
                } else if (is_have_use) {
                    mPresenter.my_coupon("1", p.toString(), "0")
                } else if (is_have_overdue) {
                    mPresenter.my_coupon("3", p.toString(), "0")
                }
            }
        })

        // The layout manager and adapter are attached only once, when the recycler does not
        // already hold this adapter, so later pages do not rebuild the list.
        if (recycler.adapter !== adapter) {
            recycler.layoutManager = LinearLayoutManager(mContext)
            recycler.adapter = adapter
        }
        // Removes focus from the recycler so it does not take focus when new data arrives.
        recycler.clearFocus()
        recycler.isFocusable = false

        // Child clicks index into data by position. This works because the adapter is always given
        // that same list.
        adapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                position: Int
            ) {
                // Only the tv_user_state child reacts. It opens GoUseActivity with the coupon id,
                // and only for rows whose status equals "0".
                if (view.id == R.id.tv_user_state) {
                    if (data[position].status.equals("0")) {
                        val intent1 = Intent(mContext, GoUseActivity::class.java)
                        intent1.putExtra("coupon_id", data[position].id)
                        mContext.startActivity(intent1)
                    }
                }
            }
        })
    }

    // Current page, starting at 1. The tab handlers and onRefresh reset it, and onLoadMore
    // increments it.
    var p: Int = 1
    // At most one of the four tab flags is true after any handler runs. is_all starts true to
    // match the first request.
    var is_all: Boolean = true
    // Rows merged across pages for the current tab. These rows and the adapter are not written to
    // the parcel.
    private val data = ArrayList<MyCouponBean.ListBean>()
    var is_no_use: Boolean = false
    var is_have_use: Boolean = false
    var is_have_overdue: Boolean = false

    // Reads the fields in exactly the order writeToParcel writes them: type, p, then the four
    // flags as bytes where any non-zero value means true.
    constructor(parcel: Parcel) : this() {
        type = parcel.readString()!!
        p = parcel.readInt()
        is_all = parcel.readByte() != 0.toByte()
        is_no_use = parcel.readByte() != 0.toByte()
        is_have_use = parcel.readByte() != 0.toByte()
        is_have_overdue = parcel.readByte() != 0.toByte()
    }

    // Tells the base fragment that this screen uses ImmersionBar.
    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun setListener() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Writes each flag as 1 or 0. Any change to this order or field set must be matched in the
    // Parcel constructor.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeInt(p)
        parcel.writeByte(if (is_all) 1 else 0)
        parcel.writeByte(if (is_no_use) 1 else 0)
        parcel.writeByte(if (is_have_use) 1 else 0)
        parcel.writeByte(if (is_have_overdue) 1 else 0)
    }

    // The Parcelable creator that rebuilds the fragment through the Parcel constructor. newArray
    // returns an array of nulls of the requested size.
    companion object CREATOR : Parcelable.Creator<PlatformTicketFragment> {
        override fun createFromParcel(parcel: Parcel): PlatformTicketFragment {
            return PlatformTicketFragment(parcel)
        }

        override fun newArray(size: Int): Array<PlatformTicketFragment?> {
            return arrayOfNulls(size)
        }
    }


}
