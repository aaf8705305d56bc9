/*
 * Shows the shopping cart as store groups with their goods, plus a paged grid of recommended goods
 * below it. Every cart action goes through the presenter: store, item or all selection changes,
 * quantity edits and removals. Each success callback clears the list and requests the whole cart
 * again, so the checked flags, the all-select box and the total price are always redrawn from the
 * latest response rather than toggled locally. The quantity dialog is one XDialog reused across
 * items, with its reduce button and input field cached in fields that numDialog and getReduce
 * share. Recommendations are paged through p, and an EventBus "UPDATE_SHOP_CART" event also
 * triggers a cart reload.
 */
package com.dorromex.juhuishop.ui.cart

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.gyf.immersionbar.ImmersionBar
import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseLazyFragment
import com.dorromex.juhuishop.ui.cart.carcuopon.CartCuoponActivity
import com.dorromex.juhuishop.ui.discover.DiscoverShopActivity
import com.dorromex.juhuishop.ui.index.RecommendAdapter
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.ConfirmationOrderActivity
import com.dorromex.juhuishop.ui.index.good.GoodDetailActivity
import com.dorromex.juhuishop.ui.index.message.MessageActivity
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.ui.mine.browse.CartAdapter
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.XDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

import java.util.ArrayList

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

class CartFragment : BaseLazyFragment<CartContract.Present>(), CartContract.View {
    /**
     * Mirrors all_status of the last cart response and decides whether the all-select button asks
     * for "0" or "1".
     */
    var is_all = false //是否全选
    /**
     * Toggled by the edit button; while true the settlement bar is hidden and the delete button is
     * shown.
     */
    var is_edit = false //是否编辑

    /**
     * Reapplies the immersion bar each time the fragment becomes visible to the user.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            setImmersionBar()
        }
    }

    /**
     * Each call builds a new CartPresenter and attaches this view, so every getMPresenter() call
     * in this class works on a fresh presenter instance.
     */
    override fun getMPresenter(): CartContract.Present {
        return CartPresenter().apply { attachView(this@CartFragment) }
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_cart
    }

    override fun initAll() {
    }

    lateinit var recommendAdapter: RecommendAdapter
    /**
     * Page number for the recommendation list: starts at 1, is reset to 1 on refresh and is
     * pre-incremented on load-more.
     */
    var p = 1
    /**
     * Store groups from the last cart response; onShopCartListSuccess replaces the whole list.
     */
    private var data = ArrayList<ShopCartListBean.ListBean>()
    var rec_list = ArrayList<RecommendBean>()
    /**
     * Overwritten with the tapped store's goods on every child click of the cart adapter.
     */
    var good_list = ArrayList<ShopCartListBean.ListBean.GoodsListBean>()
    var adapter: CartAdapter? = null
    /**
     * Resets the all-select box, then starts the first cart load and page 1 of the
     * recommendations, then wires pull-to-refresh and load-more.
     */
    override fun processLogic() {
        //初始化全选按钮
        val check_select = view!!.findViewById<CheckBox>(R.id.check_select)
        check_select.isChecked = false
        //加载购物车列表数据
        getMPresenter().shop_cart_list()

        getMPresenter().indexRecommendItem(p, "2")
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Incremented before the request, so the first load-more after page 1 asks for
                // page 2.
                getMPresenter().indexRecommendItem(++p, "2")
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                p = 1
                getMPresenter().indexRecommendItem(p, "2")
            }
        })
    }

    override fun onError() {
    }

    override fun onEmpty() {
    }

    override fun loadData(isLoad: Boolean) {
    }

    /**
     * Reloads the cart when another screen posts an event tagged "UPDATE_SHOP_CART"; events with
     * other tags are ignored.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {
        if ("UPDATE_SHOP_CART".equals(eventCustom.tag)) {
            //清空数据
            if (!StringUtils.isEmpty(data)) {
                data.clear()
            }
            //加载购物车列表数据
            getMPresenter().shop_cart_list()
        }
    }

    override fun onShopCartListSuccess(bean: ShopCartListBean) {
        // The cast assumes the response list is an ArrayList, because data is declared as one.
        data = bean.list as ArrayList<ShopCartListBean.ListBean>
        // The adapter is created only once; later responses reuse it and bind the new list to it.
        if (adapter == null) {
            adapter = CartAdapter()
        } else {
            adapter!!.notifyDataSetChanged()
        }
        adapter!!.setNewData(data)
        // An empty cart hides the list and the bottom bar and shows the empty layout instead.
        if (!StringUtils.isEmpty(data)) {
            view!!.findViewById<RecyclerView>(R.id.recycler_view).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.GONE
            view!!.findViewById<RelativeLayout>(R.id.rel_bottom).visibility = View.VISIBLE
        } else {
            view!!.findViewById<RecyclerView>(R.id.recycler_view).visibility = View.GONE
            view!!.findViewById<View>(R.id.layout_empty).visibility = View.VISIBLE
            view!!.findViewById<RelativeLayout>(R.id.rel_bottom).visibility = View.GONE
        }
        // Item animations are disabled, so a full reload after each action redraws rows without
        // change animations.
        view!!.findViewById<RecyclerView>(R.id.recycler_view).itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        //清除焦点
        view!!.findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        view!!.findViewById<RecyclerView>(R.id.recycler_view).isFocusable = false
        // String concatenation turns a null total_price into the text "null", so this check
        // catches null and shows only the currency sign.
        if ("null".equals("" + bean.total_price)) {
            view!!.findViewById<TextView>(R.id.tv_price).text = "¥ "
        } else {
            view!!.findViewById<TextView>(R.id.tv_price).text = "¥ ${bean.total_price}"
        }
        // When all_status is 1, every store and every good is marked checked and is_all becomes
        // true; otherwise all are unchecked. The flag, the checkbox and the refresh sit inside the
        // loop, so with an empty cart they keep their previous values.
        if (bean.all_status == 1) {
            for (bean in data) {
                bean.checked = true
                for (good_bean in bean.goods_list) {
                    good_bean.checked = true
                }
                is_all = true
                view!!.findViewById<CheckBox>(R.id.check_select).isChecked = true
                adapter!!.notifyDataSetChanged()
            }
        } else {
            for (bean in data) {
                bean.checked = false
                for (good_bean in bean.goods_list) {
                    good_bean.checked = false
                }
                is_all = false
                view!!.findViewById<CheckBox>(R.id.check_select).isChecked = false
                adapter!!.notifyDataSetChanged()
            }
        }
        // Rebound on every response; position indexes the current data list.
        adapter!!.setOnItemChildClickListener { adapter, view, position ->
            good_list = data[position].goods_list as ArrayList<ShopCartListBean.ListBean.GoodsListBean>
            when (view.id) {
                R.id.im_select -> {//点击店铺选择
                    //修改状态
                    if (data[position].shop_select_status == 1) {
                        getMPresenter().update_status("0", "", "", "" + data[position].store_id)
                    } else {
                        getMPresenter().update_status("1", "", "", "" + data[position].store_id)
                    }
                }
                // The store title, store icon and item image all open the store page for that
                // store_id.
                R.id.cheap_name//店铺标题
                , R.id.im_store //进入店铺
                , R.id.home_good_img -> {
                    val intent = Intent(mContext, DiscoverShopActivity::class.java)
                    intent.putExtra("store_id", data[position].store_id)
                    mContext.startActivity(intent)
                }
                R.id.lin_num -> {//店铺优惠券
                    val intent = Intent(activity, CartCuoponActivity::class.java)
                    intent.putExtra("store_id",data[position].store_id)
                    startActivity(intent)
                }
            }
        }
        // The adapter reports quantity changes, single-item selection changes and taps on the
        // quantity field through these callbacks, which forward to the presenter or to numDialog.
        adapter!!.callback = (object : CartAdapter.CartAdapterrSelection {
            override fun onCallBack(item_id: String, item_code: String, quantity: String) {
                getMPresenter().update(item_id, item_code, quantity)
            }
        })
        adapter!!.callbackStatus = (object : CartAdapter.CartAdapterStatus {
            override fun callbackStatus(status: String, cart_id: String) {
                //改变状态
                getMPresenter().update_status(status, cart_id, "", "")
            }
        })
        adapter!!.callNumStatus = (object : CartAdapter.CallNumStatus {
            override fun callNumStatus(position: Int, num: Int, item_id: String, item_code: String) {
                numDialog(position, num, item_id, item_code)
            }
        })
    }

    /**
     * Builds the quantity dialog on first use and then reuses it. views[2] and views[3] follow the
     * order of the id array, so they are im_reduce and et_num.
     */
    fun numDialog(position: Int, num: Int, item_id: String, item_code: String) {
        if (numDlg == null) {
            numDlg = XDialog(
                    mContext, R.layout.layout_buy_num, intArrayOf(
                    R.id.tv_cancel, R.id.tv_confirm, R.id.im_reduce, R.id.et_num, R.id.tv_add
            ), 0, false, true, Gravity.CENTER
            )
        }
        numDlg!!.show()
        numDlg!!.setCanceledOnTouchOutside(false)
        // Seeds the working count from the tapped item's current quantity before the field and
        // reduce icon are refreshed.
        buy_num = num
        im_reduce = numDlg!!.views[2] as ImageView
        im_reduce!!.setBackgroundResource(R.mipmap.commodity_number_jian1)
        et_num = numDlg!!.views[3] as EditText
        et_num!!.setText("" + buy_num)
        et_num!!.setSelection(buy_num.toString().length)
        getReduce()
        // The click listener is replaced on every show, so item_id and item_code always belong to
        // the item that opened the dialog.
        numDlg!!.setOnDialogItemClickListener { xDialog, view ->
            when (view.id) {
                R.id.tv_cancel -> {//取消
                    numDlg!!.dismiss()
                }
                R.id.im_reduce -> {//减
                    // The count never goes below 1 through this button: from 2 it becomes 1, and
                    // at 1 the tap does nothing.
                    if (buy_num > 1) {
                        buy_num--
                        getReduce()
                    }
                }
                R.id.tv_add -> {//加
                    buy_num++
                    getReduce()
                }
                // Confirm checks the typed text, not buy_num. An empty field, or a typed "0",
                // shows a toast, resets the field to 1 and keeps the dialog open.
                R.id.tv_confirm -> {//确定
                    if (StringUtils.isEmpty(et_num!!.text.toString().trim())) {
                        showToast("至少买一件！")
                        buy_num = 1
                        et_num!!.setText("" + buy_num)
                        return@setOnDialogItemClickListener
                    }
                    val num = et_num!!.text.toString().trim()
                    if (Integer.parseInt(num) < 1) {
                        showToast("至少买一件！")
                        buy_num = 1
                        et_num!!.setText("" + buy_num)
                        return@setOnDialogItemClickListener
                    }
                    numDlg!!.dismiss()
                    // Sends the typed text, so a number entered by hand is used even though
                    // buy_num was never updated from it.
                    getMPresenter().update(item_id, item_code, et_num!!.text.toString().trim())
                }
            }
        }
    }

    /**
     * Writes buy_num into the field, shows the active reduce icon only when the count is above 1,
     * and moves the cursor to the end. For example, 12 puts the cursor at position 2.
     */
    fun getReduce() {
        et_num!!.setText("" + buy_num)
        if (buy_num > 1) {
            im_reduce!!.setBackgroundResource(R.mipmap.commodity_number_jian2)
        } else {
            im_reduce!!.setBackgroundResource(R.mipmap.commodity_number_jian1)
        }
        et_num!!.setSelection(buy_num.toString().length)
    }

    /**
     * After a selection change the cart is reloaded, so the checked state, total price and
     * all_status come from the server's response.
     */
    override fun onUpdateStatusSuccess(info: String) {
        //清空数据
        if (!StringUtils.isEmpty(data)) {
            data.clear()
        }
        //加载购物车列表数据
        getMPresenter().shop_cart_list()
    }

    /**
     * Refreshes the unread-message badge each time the fragment resumes, but only for a logged-in
     * user.
     */
    override fun onResume() {
        super.onResume()
        if (LoginUtils.isLogin()){
            getMPresenter().userInfo()
        }
    }

    override fun onUserInfoSuccess(bean: UserInfoBean) {
        // The badge is hidden when the count is empty or "0"; otherwise it shows the count text as
        // received.
        if (StringUtils.isEmpty(bean.noread_message) or "0".equals(bean.noread_message)) {
            view!!.findViewById<TextView>(R.id.tv_home_num).visibility = View.GONE
        }
        else {
            view!!.findViewById<TextView>(R.id.tv_home_num).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tv_home_num).text = bean.noread_message
        }
    }

    /**
     * After a quantity change the cart is reloaded to pick up the new quantities and total price.
     */
    override fun onUpdateSuccess(info: String) {
        //清空数据
        if (!StringUtils.isEmpty(data)) {
            data.clear()
        }
        //加载购物车列表数据
        getMPresenter().shop_cart_list()
    }

    /**
     * Shared state of the quantity dialog; the views stay null until numDialog first runs.
     */
    var buy_num = 0
    internal var numDlg: XDialog? = null
    var im_reduce: ImageView? = null
    var et_num: EditText? = null

    /**
     * A page-1 result clears the old items and ends the refresh. Fewer than 10 items (for example
     * 7) marks the list as having no more data. A new adapter is bound each time with the
     * accumulated list.
     */
    override fun onIndexRecommendItemSuccess(list: MutableList<RecommendBean>) {
        if (p == 1) {
            rec_list.clear()
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        }
        if (list.size < 10) {
            view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMoreWithNoMoreData()
        }
        recommendAdapter = RecommendAdapter()
        rec_list.addAll(list)
        recommendAdapter.setNewData(rec_list)
        view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore()
        view!!.findViewById<RecyclerView>(R.id.recycler_rec).layoutManager = GridLayoutManager(mContext, 2)
        view!!.findViewById<RecyclerView>(R.id.recycler_rec).adapter = recommendAdapter
        //清除焦点
        view!!.findViewById<RecyclerView>(R.id.recycler_rec).clearFocus()
        view!!.findViewById<RecyclerView>(R.id.recycler_rec).isFocusable = false
        // position indexes rec_list, which holds every page loaded so far.
        recommendAdapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(mContext, GoodDetailActivity::class.java)
            intent.putExtra("id", rec_list[position].id)
            mContext.startActivity(intent)
        }
    }

    override fun setListener() {
        //message
        view!!.findViewById<ImageView>(R.id.tv_message).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(mContext, MessageActivity::class.java)
                startActivity(intent)
            }
        })
        //编辑
        view!!.findViewById<TextView>(R.id.tv_edit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Switches between edit mode, where the delete button replaces the settlement bar,
                // and normal mode.
                if (!is_edit) {
                    is_edit = true
                    view!!.findViewById<TextView>(R.id.tv_edit).text = "完成"
                    view!!.findViewById<RelativeLayout>(R.id.rel_settlement).visibility = View.GONE
                    view!!.findViewById<TextView>(R.id.tv_delete).visibility = View.VISIBLE
                } else {
                    is_edit = false
                    view!!.findViewById<TextView>(R.id.tv_edit).text = "编辑"
                    view!!.findViewById<RelativeLayout>(R.id.rel_settlement).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_delete).visibility = View.GONE
                }
            }

        })
        //全选
        view!!.findViewById<LinearLayout>(R.id.lin_all_select).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Does nothing on an empty cart. Otherwise it requests the opposite of is_all with
                // "1" as the third argument, and the checkbox only updates after the reload.
                if (!StringUtils.isEmpty(data)) {  //不为空
                    if (is_all) {
                        getMPresenter().update_status("0", "", "1", "")
                    } else {
                        getMPresenter().update_status("1", "", "1", "")
                    }
                }
            }
        })
        //删除
        view!!.findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Collects the ids of goods whose status is "1" as a comma-separated list. For
                // example, ids 5 and 9 give "5,9,", and the trailing comma is cut before the list
                // is passed on as "5,9".
                var cart_id = ""
                for (bean in data) {
                    for (good_bean in bean.goods_list) {
                        if (good_bean.status.equals("1")) {
                            cart_id += good_bean.id + ","
                        }
                    }
                }
                if (cart_id.isEmpty()) {
                    showToast("请选择要删除的商品")
                } else {
                    cancelOrderDialog(cart_id.substring(0, cart_id.length - 1))
                }
            }
        })
        //结算
        view!!.findViewById<TextView>(R.id.tv_settlement).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Opens order confirmation once, as soon as any good has status "1"; with no such
                // good the tap does nothing.
                for (bean in data) {
                    for (good_bean in bean.goods_list) {
                        if (good_bean.status.equals("1")) {
                            val intent = Intent(mContext, ConfirmationOrderActivity::class.java)
                            intent.putExtra("type", "购物车结算")
                            mContext.startActivity(intent)
                            return
                        }
                    }
                }
            }
        })
    }

    /**
     * Asks for confirmation before removal; only the confirm button sends the joined cart ids to
     * cart_remove, and cancel just closes the dialog.
     */
    fun cancelOrderDialog(fid: String) {
        val builder = AlertDialog.Builder(mContext)
        val view = LayoutInflater.from(mContext).inflate(R.layout.lay_cancel_order, null)
        builder.setView(view)
        val customizeDialog = builder.create()
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        val tv_cancel = view.findViewById<TextView>(R.id.tv_cancel)
        val tv_confirm = view.findViewById<TextView>(R.id.tv_confirm)
        tv_content.setText("确定删除购物车商品？")
        tv_cancel.setText("取消")
        tv_confirm.setText("确定")
        tv_cancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                customizeDialog.dismiss()
            }
        })
        tv_confirm.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                customizeDialog.dismiss()
                //删除购物车
                getMPresenter().cart_remove(fid)
            }
        })
        customizeDialog.show()
    }

    /**
     * After removal the cart is reloaded and a "CART_NUM" event is posted, so other subscribers
     * can update the cart count.
     */
    override fun onCartRemoveSuccess(info: String) {
        //清空数据
        if (!StringUtils.isEmpty(data)) {
            data.clear()
        }
        showToast(info)
        //加载购物车列表数据
        getMPresenter().shop_cart_list()
        val eventCustom = EventCustom()
        eventCustom.tag = "CART_NUM"
        EventBus.getDefault().post(eventCustom)
    }

    /**
     * Tells the base fragment that this screen uses the immersion bar, which setImmersionBar
     * applies when the fragment becomes visible.
     */
    override fun useImmersionBar(): Boolean {
        return true
    }

    fun setImmersionBar() {
        ImmersionBar.with(this)
                .init()
    }
}
