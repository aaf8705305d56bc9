/*
 * Screen for topping up a phone number. It loads a grid of recharge amounts and a paged list of
 * recommended goods through the presenter, keeps the chosen amount and price in fields, and passes
 * phone, amount and price to PayActivity. processLogic starts both requests, and the presenter
 * answers through onTelephoneMoneySuccess and onIndexRecommendItemSuccess. The page counter p is
 * shared between the refresh/load-more listener and the recommendation callback, which uses p == 1
 * to decide whether to clear. A contact picked from the contacts app comes back through
 * onActivityResult with request code 0 and fills the phone field.
 */
package com.dorromex.juhuishop.ui.index.prepaidrefill

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.discover.PrepaidRefillContract
import com.dorromex.juhuishop.ui.index.RecommendAdapter
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.good.PayActivity
import com.dorromex.juhuishop.ui.mine.mycollect.PrepaidRefillAdapter
import com.dorromex.juhuishop.util.StringUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

class PrepaidRefillActivity : BaseActivity<PrepaidRefillContract.Presenter>(), PrepaidRefillContract.View {
    /**
     * Builds the presenter and attaches this view before returning it, so the presenter's
     * callbacks reach this activity through mView.
     */
    override fun getMPresenter(): PrepaidRefillContract.Presenter {
        var presenter=PrepaidRefillPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun getLayoutRes(): Int
        = R.layout.activity_prepaid_refill

    override fun useImmersionBar(): Boolean {
        return true
    }


    override fun initLogic() {
    }
    /**
     * Assigned only in onTelephoneMoneySuccess, so reading it before the amount list has loaded
     * throws, since it is lateinit.
     */
    lateinit var adapter:PrepaidRefillAdapter

    /**
     * Amount of the currently checked option; stays empty until the amount list loads and is
     * passed unchanged to PayActivity.
     */
    var money = ""

    var selling_price = ""
    /**
     * Last number taken from the input field or from a picked contact.
     */
    var phone = ""
    /**
     * 1-based page index for recommendations: incremented on load-more and reset to 1 on refresh.
     */
    var p = 1
    override fun onError() {
    }

    override fun onEmpty() {
    }

    lateinit var recommendAdapter: RecommendAdapter
    /**
     * Items gathered across all loaded pages; the recommendation click handler indexes into it by
     * adapter position.
     */
    var data_reclist = ArrayList<RecommendBean>()
    override fun processLogic() {
        findViewById<TextView>(R.id.tv_title).text = "话费充值"
        // Three-column grid for the amount options.
        findViewById<RecyclerView>(R.id.recycler).layoutManager = GridLayoutManager(mContext, 3)
        mPresenter.telephoneMoney()
        // Loads the first page; every request on this screen uses type "1".
        mPresenter.indexRecommendItem(p, "1")


        findViewById<SmartRefreshLayout>(R.id.refresh).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // After page 1 is shown, load-more asks for page 2, and the callback appends
                // instead of clearing because p is no longer 1.
                p++
                mPresenter.indexRecommendItem(p, "1")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                mPresenter.indexRecommendItem(p, "1")
            }

        })
    }

    override fun onTelephoneMoneySuccess(list: List<PhoneMoneyBean>?) {

        // If StringUtils.isEmpty reports the list empty, no grid is bound and money and
        // selling_price keep their earlier values.
        if (!StringUtils.isEmpty(list)) {

            // Kept in a field so the click handler can change the checked flags of every item.
            data = list as ArrayList<PhoneMoneyBean>

            adapter = PrepaidRefillAdapter()

            // Pre-selects the first option so the price label and the values sent to payment are
            // filled as soon as the list loads.
            data[0].isChecked = true
            money = data[0].money
            selling_price = data[0].selling_price
            findViewById<TextView>(R.id.tv_rmb).text = "¥ $selling_price"
            adapter.setNewData(data)
            findViewById<RecyclerView>(R.id.recycler).adapter = adapter
            adapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    // Single selection: every flag is cleared, then the tapped item is set and the
                    // whole grid redrawn.
                    data.forEach {
                        it.isChecked = false
                    }
                    money = data[position].money
                    selling_price = data[position].selling_price
                    findViewById<TextView>(R.id.tv_rmb).text = "¥ $selling_price"
                    data[position].isChecked = true
                    adapter?.notifyDataSetChanged()
                }

            })
        }
    }

    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>?) {
        // Page 1 means a first load or a pull-to-refresh, so old items are dropped and the refresh
        // indicator is stopped.
        if (p == 1) {
            data_reclist.clear()
            findViewById<SmartRefreshLayout>(R.id.refresh).finishRefresh()
        }
        // Fewer than 10 items counts as the last page; for example, 7 items on page 3 turns off
        // further load-more.
        if (list!!.size < 10) {
            findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMoreWithNoMoreData()
        }



        // Each response creates a new adapter, bound to the full gathered list, and attaches it to
        // the grid.
        recommendAdapter = RecommendAdapter()
        data_reclist.addAll(list)
        recommendAdapter.setNewData(data_reclist)

        findViewById<SmartRefreshLayout>(R.id.refresh).finishLoadMore()

        findViewById<RecyclerView>(R.id.recycler_rec).layoutManager = GridLayoutManager(mContext, 2)
        findViewById<RecyclerView>(R.id.recycler_rec).adapter = recommendAdapter
        findViewById<RecyclerView>(R.id.recycler_rec).clearFocus()
        // Clearing focus and making the grid unfocusable stops it from taking focus.
        findViewById<RecyclerView>(R.id.recycler_rec).isFocusable = false
        recommendAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var intent = Intent(this@PrepaidRefillActivity, GoodDetailActivity::class.java)
                // Opens the detail screen for the tapped item, passing its id under the key "id".
                intent.putExtra("id", data_reclist.get(position).id)
                mContext.startActivity(intent)
            }

        })
    }

    override fun setListener() {


        findViewById<ImageView>(R.id.image_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }

        })

        findViewById<ImageView>(R.id.im_mail_list).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Opens the system contacts picker; request code 0 matches the check in
                // onActivityResult.
                var intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, 0)

            }

        })

        findViewById<LinearLayout>(R.id.lin_recharge).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The number is read and trimmed at tap time, so any manual edit after picking a
                // contact is used.
                phone = findViewById<EditText>(R.id.et_phone).text.toString().trim()
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入充值号码")
                    return
                }

                // The payment screen gets the number, the amount and the selling price as
                // "total_price"; the recharge request is not sent from this screen.
                var intent = Intent(mContext, PayActivity::class.java)
                intent.putExtra("phone", phone)
                intent.putExtra("money", money)
                intent.putExtra("total_price", selling_price)
                mContext.startActivity(intent)
            }

        })
    }

    private var data = ArrayList<PhoneMoneyBean>()
    /**
     * Shows the server message and closes the screen.
     */
    override fun onMobileRechargeSuccess(info: String?) {
        showToast(info!!)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Handles only the contacts pick; a null intent leaves the field as it was.
        if (requestCode === 0) {
            if (data == null) {
                return
            }
            // 解析选中的联系人号码,设置给et_phone
            phone = StringUtils.getPhoneContacts(data.data, this)[1]
            // Removes inner spaces, e.g. "123 4567" becomes "1234567".
            phone = phone.replace(" ", "")
            findViewById<EditText>(R.id.et_phone).setText(phone)
        }
        // The superclass still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun getContext(): Context?
        = mContext


}
