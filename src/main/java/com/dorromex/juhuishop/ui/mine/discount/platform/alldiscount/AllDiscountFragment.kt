/*
 * A lazily loaded page that shows coupon log entries in a vertical RecyclerView backed by
 * AllDiscountAdapter. getInstance packs the tab number into arguments, and initAll reads it back.
 * initAll also creates the adapter, sets its item and child click handlers, and attaches it to
 * rv_data. Results are delivered through UserTicketLog, which AllDiscountPresenter calls after a
 * joinList request succeeds.
 */
package com.dorromex.juhuishop.ui.mine.discount.platform.alldiscount

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.base.BaseView
import kotlinx.android.synthetic.main.fragment_alldiscount.*

class AllDiscountFragment : BaseLazyFragment<AllDiscountContract.Presenter>(), AllDiscountContract.View {
    override fun getContext(): Context {
        return mContext
    }

    private var mNowTab = 0
    var status = "0"
    // lateinit, so any access before initAll assigns it throws.
    private lateinit var adapter: AllDiscountAdapter

    override fun onResume() {
        super.onResume()
    }

    override fun getMPresenter(): AllDiscountContract.Presenter {

        return AllDiscountPresenter().apply { attachView(this@AllDiscountFragment) }
    }

    protected override fun initAll() {
        //设置当前的tab
        mNowTab = arguments!!.getInt("tab")
        if (mNowTab == 0) {
            status = "0"
        }


        // The adapter must exist before rv_data is given it below.
        adapter = AllDiscountAdapter()

        adapter.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: android.view.View?, i: Int ->

            }

        adapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter: BaseQuickAdapter<Any?, BaseViewHolder?>?, view: android.view.View?, i: Int ->

            }
        // LinearLayoutManager lays rows out in a single vertical column by default.
        rv_data.layoutManager = LinearLayoutManager(mContext)
        rv_data.adapter = adapter
        // Clears the list's focus and stops it from taking focus again.
        rv_data.clearFocus()
        rv_data.isFocusable = false
    }

    companion object {
        /**
         * Stores the tab under "tab", which initAll reads with arguments!!.
         */
        fun getInstance(tab: Int): AllDiscountFragment {
            var fragment: AllDiscountFragment = AllDiscountFragment()
            val bundle = Bundle()
            bundle.putInt("tab", tab)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun loadData(isLoadMore: Boolean) {


    }

    // Never assigned here, so it stays null.
    private var fragments: Array<Fragment>? = null

    override fun getLayoutRes() = R.layout.fragment_alldiscount

    override fun onError() {

    }

    override fun onEmpty() {

    }

    protected override fun processLogic() {
    }

    protected override fun setListener() {
    }

    override fun UserTicketLog(list: MutableList<AllDiscountBean>) {


    }

}
