/*
 * Shows the user's shop coupons in a paged list split into four tabs: all, unused, used and
 * expired. processLogic makes the first request and wires the tab headers. Each header click sets
 * one of the is_* flags, resets p to 1 and calls the presenter's my_coupon with that tab's status
 * code. The reply arrives in onMyCouponSuccess, which updates the tab counts, replaces or appends
 * rows in data, binds the list and re-arms the pull-to-refresh and load-more handlers. The page
 * number p, the four flags and data are the state shared by these steps.
 */
package com.dorromex.juhuishop.ui.discover

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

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
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import kotlinx.android.synthetic.main.fragment_plat.*

/**
 * 店铺优惠券
 */

class ShopVoucherFragment :BaseLazyFragment<GoodDetailContract.Presenter>() ,GoodDetailContract.View {

    var type = ""
    // The 1-based page number, sent to my_coupon as a string. A tab click or a refresh sets it
    // back to 1, and load-more raises it by one. Any response that arrives while p is 1 replaces
    // the list instead of adding to it.
    var p = 1
    // These are the tab flags. Each tab click leaves exactly one of them true. The refresh and
    // load-more handlers check them in the order all, unused, used, expired, and the first true
    // one picks the status code. The fragment opens on the all tab.
    var is_all = true
    var is_no_use = false
    var is_have_use = false
    var is_have_overdue = false
    private lateinit var adapter: TicketAdapter
    // Holds the rows collected across pages and backs the adapter. Item clicks look up rows here
    // by adapter position, so this must stay the same list that is passed to setNewData.
    private val data = ArrayList<MyCouponBean.ListBean>()


    override fun onMyCouponSuccess(bean: MyCouponBean) {
        // The labels always show the server's totals for every tab, whichever tab is selected. For
        // example, unused_count 3 gives "未使用(3)".
        tv_all.text = "全部(" + bean.all_count + ")"
        tv_no_use.text = "未使用(" + bean.unused_count + ")"
        tv_have_use.text = "已使用(" + bean.use_count + ")"
        tv_have_overdue.text = "已过期(" + bean.expire_count + ")"


        // A first-page reply can come from the initial load, a refresh or a tab switch. It drops
        // the old rows and stops the pull-to-refresh spinner.
        if (p == 1) {
            data.clear()
            refresh.finishRefresh()
        }
        // A page with fewer than 10 items ends paging. For example, 7 items turns load-more off,
        // while exactly 10 leaves it on, so the next page is still requested. A null list throws
        // here.
        if (bean.list!!.size < 10) {
            refresh.finishLoadMoreWithNoMoreData()
        }
        // The adapter is built once and bound below. It holds the whole accumulated `data`, not
        // just this page.
        if (!::adapter.isInitialized) {
            adapter = TicketAdapter()
        }

        data.addAll(bean.list!!)
        // setNewData always gets the same accumulated list. After pages of 10 and 4 items the
        // adapter shows all 14.
        adapter.setNewData(data)
        refresh.finishLoadMore()

        // The empty layout shows only when no rows remain after merging. For example, a first page
        // of 0 expired coupons hides the recycler.
        if (data.size > 0) {
            recycler.visibility = View.VISIBLE
            layoutEempty.visibility = View.GONE
        } else {
            recycler.visibility = View.GONE
            layoutEempty.visibility = View.VISIBLE
        }

        // The listener is installed again on every response. It reads p and the flags when the
        // gesture happens, not when it was set.
        refresh.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                // p is raised before the request. After pages 1 and 2 have loaded, load-more asks
                // for page "3" with the current tab's code.
                p++
                if (is_all) {
                    mPresenter!!.my_coupon("0", "" + p, "1")
                } else if (is_no_use) {
                    mPresenter!!.my_coupon("2", "" + p, "1")
                } else if (is_have_use) {
                    mPresenter!!.my_coupon("1", "" + p, "1")
                } else if (is_have_overdue) {
                    mPresenter!!.my_coupon("3", "" + p, "1")
                }
            }

            override fun onRefresh(refreshlayout: RefreshLayout) {
                // With p back to 1, the reply takes the clearing branch above, so the list is
                // rebuilt from scratch.
                p = 1
                if (is_all) {
                    mPresenter!!.my_coupon("0", "" + p, "1")
                } else if (is_no_use) {
                    mPresenter!!.my_coupon("2", "" + p, "1")
                } else if (is_have_use) {
                    mPresenter!!.my_coupon("1", "" + p, "1")
                } else if (is_have_overdue) {
                    mPresenter!!.my_coupon("3", "" + p, "1")
                }
            }
        })


        // This compares references, so the layout manager and adapter are attached only on the
        // first response. Later pages reuse the same binding.
        if (recycler.adapter !== adapter) {
            recycler.layoutManager = LinearLayoutManager(mContext)
            recycler.adapter = adapter
        }
        recycler.clearFocus()
        recycler.isFocusable = false
        // Only taps on tv_user_state are handled, and only for coupons whose status is "0". Those
        // open GoUseActivity with the coupon's id under "coupon_id". Taps on coupons with any
        // other status do nothing.
        adapter.setOnItemChildClickListener { adapter, view, position ->
            when (view.id) {
                R.id.tv_user_state -> {
                    if (data[position].status == "0") {
                            val intent = Intent(mContext, GoUseActivity::class.java)
                            intent.putExtra("coupon_id", data[position].id)
                            mContext.startActivity(intent)

                    }
                }

            }
        }
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    // Returns the context held by the base fragment as mContext.
    override fun getContext(): Context
        = mContext

    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
        TODO("not implemented")
    }

    // Builds a new GoodDetailPresenter and attaches this fragment as its view on every call.
    override fun getMPresenter(): GoodDetailContract.Presenter {
        val presenter = GoodDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun onCartPayOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
    }

    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        TODO("not implemented")
    }



    override fun getLayoutRes(): Int {
        return R.layout.fragment_plat
    }

    override fun initAll() {
    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun processLogic() {
        // Loads the first page of the all tab with status "0", which matches the default is_all
        // flag.
        mPresenter!!.my_coupon("0", "" + p, "1")


        // The all-tab header sends status "0". Like the other three headers, it makes itself 16sp
        // in color_text, sets the rest to 13sp in cff222222, and shows only its own underline.
        tv_all.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                is_all = true
                is_no_use = false
                is_have_use = false
                is_have_overdue = false
                tv_all.textSize = 16f
                tv_all.setTextColor(resources.getColor(R.color.color_text))
                tv_no_use.textSize = 13f
                tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_use.textSize = 13f
                tv_have_use.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_overdue.textSize = 13f
                tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))


                v_line_1.visibility = View.VISIBLE
                v_line_2.visibility = View.GONE
                v_line_3.visibility = View.GONE
                v_line_4.visibility = View.GONE
                // switching tabs starts again from the first page
                p = 1
                // Because p is now 1, this reply clears the old tab's rows before the new ones are
                // shown.
                mPresenter!!.my_coupon("0","" + p,"1")
            }
        })

        // The unused tab sends status "2", the same code the refresh and load-more handlers use
        // when is_no_use is set.
        tv_no_use.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {

                is_all = false
                is_no_use = true
                is_have_use = false
                is_have_overdue = false
                tv_no_use.textSize = 16f
                tv_no_use.setTextColor(resources.getColor(R.color.color_text))
                tv_all.textSize = 13f
                tv_all.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_use.textSize = 13f
                tv_have_use.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_overdue.textSize = 13f
                tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))

                v_line_1.visibility = View.GONE
                v_line_2.visibility = View.VISIBLE
                v_line_3.visibility = View.GONE
                v_line_4.visibility = View.GONE

                p = 1
                mPresenter!!.my_coupon("2","" + p,"1")

            }
        })

        // The used tab sends status "1" and shows the third underline, v_line_3.
        tv_have_use.setOnClickListener(object : View.OnClickListener {

            override fun onClick(v: View?) {

                is_all = false
                is_no_use = false
                is_have_use = true
                is_have_overdue = false

                tv_have_use.textSize = 16f
                tv_have_use.setTextColor(resources.getColor(R.color.color_text))
                tv_all.textSize = 13f
                tv_all.setTextColor(resources.getColor(R.color.cff222222))
                tv_no_use.textSize = 13f
                tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_overdue.textSize = 13f
                tv_have_overdue.setTextColor(resources.getColor(R.color.cff222222))
                v_line_1.visibility = View.GONE
                v_line_2.visibility = View.GONE
                v_line_3.visibility = View.VISIBLE
                v_line_4.visibility = View.GONE

                p = 1
                mPresenter!!.my_coupon("1","" + p,"1")


            }
        })

        // The expired tab sends status "3" and shows the fourth underline, v_line_4.
        tv_have_overdue.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                is_all = false
                is_no_use = false
                is_have_use = false
                is_have_overdue = true

                tv_have_overdue.textSize = 16f
                tv_have_overdue.setTextColor(resources.getColor(R.color.color_text))
                tv_all.textSize = 13f
                tv_all.setTextColor(resources.getColor(R.color.cff222222))
                tv_no_use.textSize = 13f
                tv_no_use.setTextColor(resources.getColor(R.color.cff222222))
                tv_have_use.textSize = 13f
                tv_have_use.setTextColor(resources.getColor(R.color.cff222222))


                v_line_1.visibility = View.GONE
                v_line_2.visibility = View.GONE
                v_line_3.visibility = View.GONE
                v_line_4.visibility = View.VISIBLE

                p = 1
                mPresenter!!.my_coupon("3","" + p,"1")
            }
        })

    }

    override fun onEmpty() {
    }

    override fun onBuyClubSuccess(bean: BuyClubBean) {
        TODO("not implemented")
    }

    override fun onPlaceOrderSuccess(bean: OrderBean) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }


    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onFavItemSuccess(info: String, type: String) {
    }

    override fun loadData(b: Boolean) {
    }

    override fun setListener() {
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onJoinItemInfoSuccess(bean: JoinItemInfoBean) {
        TODO("not implemented")
    }


    override fun onAddskillOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
        TODO("not implemented")
    }

    override fun onError() {
    }

    override fun onJoinListSuccess(bean: OrderAlertBean) {
        TODO("not implemented")
    }

    override fun onResume() {
        super.onResume()
    }

    // Returns true here, which reports that this fragment uses ImmersionBar.
    override fun useImmersionBar(): Boolean {
        return true
    }

    // Creates an ImmersionBar bound to this fragment and applies it with init().
    fun setImmersionBar() {
        var bar = ImmersionBar.with(this)
        bar.init()
    }

    override fun onSkillItemInfoSuccess(bean: SkillItemInfoBean) {
        TODO("not implemented")
    }


    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {

    }

    override fun onAddclubOrderSuccess(data: String) {
        TODO("not implemented")
    }

    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }
}
