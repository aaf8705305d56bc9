/*
 * Quotes an order, lets the user change address, quantity and coupons, then submits it and opens
 * the payment screen. The intent's "type" extra selects one of three flows: cart checkout
 * ("购物车结算"), single-item checkout ("普通结算") or group-buy checkout ("拼团结算"). That choice decides
 * which rows initLogic shows, which presenter request fetches the quote and which order call the
 * submit button makes. Each quote callback redraws the page and stores ids and amounts in the
 * activity's fields, and later requests and the submission read them back from there. Quantity
 * taps and a returned address re-request the quote, a successful order starts PayActivity, and a
 * "pay_success" event closes the screen.
 */
package com.dorromex.juhuishop.ui.index.good

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dorromex.juhuishop.R
import com.dorromex.juhuishop.base.BaseActivity
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.cart.MyAdapter
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListActivity
import com.dorromex.juhuishop.ui.mine.addresslist.AddressListBean
import com.dorromex.juhuishop.ui.mine.browse.CartBuyAdapter
import com.dorromex.juhuishop.util.ImageLoader
import com.dorromex.juhuishop.util.StringUtils
import com.dorromex.juhuishop.util.utilcode.ToastUtils
import com.dorromex.juhuishop.widget.EventCustom
import com.dorromex.juhuishop.widget.PopWindow.BuyPlatforPopWindow
import com.dorromex.juhuishop.widget.PopWindow.PlatformPopWindow
import com.dorromex.juhuishop.widget.PopWindow.SelectCouPonPopWindow

import org.simple.eventbus.EventBus
import org.simple.eventbus.Subscriber

/**
 * Acts as the view side of GoodDetailContract; the presenter from getMPresenter answers this
 * screen's requests through the on...Success callbacks below.
 */
class ConfirmationOrderActivity : BaseActivity<GoodDetailContract.Presenter>(), GoodDetailContract.View {
    override fun onCartbuyGoodsSuccess(bean: CartbuyGoodsBean) {
        TODO("not implemented")
    }

    override fun onGoUseSuccess(list: List<GoUseSuccessBean>) {
        TODO("not implemented")
    }

    override fun onSpikeSuccess(bean: SpikeBean) {
        TODO("Not yet implemented")
    }

    override fun onWxPaymentSuccess(bean: WxPayBean) {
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

    override fun onMyCouponSuccess(bean: MyCouponBean) {
        TODO("not implemented")
    }

    override fun onGetCouponSuccess(info: String) {
        TODO("not implemented")
    }

    override fun onGetCouponListSuccess(list: List<CouponCoreBean>) {
        TODO("not implemented")
    }

    override fun onGetItemInfoSuccess(bean: GoodDetailBean) {
        TODO("not implemented")
    }

    override fun onFavItemSuccess(info: String, type: String) {
        TODO("not implemented")
    }

    override fun getDataList(list: List<CommodityEvaluateBean>) {
        TODO("not implemented")
    }


    override fun onAddShopCartSuccess(info: String) {
        TODO("not implemented")
    }


    /**
     * Builds a new GoodDetailPresenter on each call and attaches this activity as its view, so the
     * presenter's results come back to the callbacks in this class.
     */
    override fun getMPresenter(): GoodDetailContract.Presenter {
        var presenter = GoodDetailPresenter()
        presenter.attachView(this)
        return presenter
    }

    override fun useImmersionBar(): Boolean {
        return true
    }

    override fun getLayoutRes(): Int {
        return R.layout.activity_confirmation_order

    }

    /**
     * Created on the first cart quote in onChangereductionSuccess; it stays null in the other two
     * flows.
     */
    var adapter: CartBuyAdapter? = null
    var myAdapter: MyAdapter? = null
    var linearLayoutManager: LinearLayoutManager? = null

    var selectCouponPop: SelectCouPonPopWindow? = null
    var cartBuyCouponPop: CartBuyCouPonPopWindow? = null
    var platformPopWindow: PlatformPopWindow? = null
    var buyPlatforPopWindow: BuyPlatforPopWindow? = null
    /**
     * Becomes true once an address is picked in onActivityResult; from then on the quote callbacks
     * no longer overwrite tv_address with the server's receiver text.
     */
    var isAddress = false
    /**
     * Quantity as text; it starts from the intent extra and is replaced by the server's quantity
     * on each single-item or group-buy quote.
     */
    var number = ""
    var item_spec = ""
    var spec = ""
    var thumb = ""
    var item_id = ""
    var store_id = ""
    /**
     * Amount of the first shop coupon from the last single-item quote; it is sent back with later
     * buyGoods calls.
     */
    var coupon_amount = ""
    /**
     * Platform coupon value that goes back to the presenter with later quotes and with the cart
     * order.
     */
    var platform_amount = ""
    var address = ""
    /**
     * An empty value means no address is known; the submit button refuses to place an order while
     * it stays empty.
     */
    var address_id = ""
    /**
     * Platform coupon id that subOrder sends for the single-item flow.
     */
    var couponId = ""
    var id = ""
    var shop_coupon_id = ""
    /**
     * Comma-joined per-store coupon ids, with "null" entries replaced by "0"; it is rebuilt from
     * the item list before each cart re-quote and each cart submission.
     */
    var shop_coupon = ""
    /**
     * Last quoted grand total; every order-success handler forwards it to PayActivity.
     */
    var total_price = ""
    /**
     * Integer quantity used by the plus and minus buttons; each quote re-parses it from the
     * server's quantity.
     */
    var num: Int = 0
    var type = ""
    var ac_id = ""
    var parent_order_id = ""
    /**
     * Cart total sent as the last argument of cartPayOrder.
     */
    var total_amount = ""
    var allAmount = ""
    var pos: Int = 0
    /**
     * After a cart quote, data and data1 both refer to the same list object as the quote's items,
     * so the submission reads the items the adapter was given.
     */
    var data: ArrayList<CartbuyGoodsBean.ItemsBean> = arrayListOf()
    var data1: ArrayList<CartbuyGoodsBean.ItemsBean> = arrayListOf()
    var isSlection: Boolean = false     //判断是否选中优惠券
    var isPlatform: Boolean = false     //判断是否选中平台券
    /**
     * Per-store delivery entries from the last cart quote; their prices are joined with commas for
     * cartPayOrder.
     */
    var deliveryList:ArrayList<CartbuyGoodsBean.DeliveryBean> = arrayListOf()
    /**
     * Assigned only by the cart and single-item quote callbacks; reading either before its
     * callback has run throws UninitializedPropertyAccessException.
     */
    lateinit var cartbuyGoodsBean: CartbuyGoodsBean
    lateinit var buybean: BuyGoodsDelBean

    /**
     * Filled only when the intent has a "qytg" extra. groupBuyOld then serves as the lowest
     * quantity the minus button allows, and business_type "1" goes to every buyGoods call,
     * otherwise that argument is empty.
     */
    var groupBuy=""
    var groupBuyOld=""
    var business_type=""
    /**
     * Runs each flow's first quote request. address_id is still empty at this point, so that
     * request carries no chosen address, and the receiver in the reply then fills address_id.
     */
    override fun initLogic() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText("确认订单")

        // The value must equal one of the three flow literals exactly; any other value leaves the
        // layout as inflated and sends no quote request.
        type = intent.getStringExtra("type")

        if (intent.hasExtra("qytg")) {
            groupBuy = intent.getStringExtra("qytg")
            groupBuyOld = groupBuy
            business_type="1"
        }

        // Starts with the jian1 image because num is still 0; getReduce switches it to jian2 only
        // when num is above 1.
        findViewById<ImageView>(R.id.im_reduce).setBackgroundResource(R.mipmap.commodity_number_jian1)
        // The cart flow shows the per-store list instead of the single-item block and gets its
        // quote through changereduction.
        if (type.equals("购物车结算")) {
            val linAlone = findViewById<LinearLayout>(R.id.lin_alone)
            linAlone.setVisibility(View.GONE)

            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.setVisibility(View.VISIBLE)


            val relPlatform = findViewById<RelativeLayout>(R.id.rel_platform)
            relPlatform.setVisibility(View.VISIBLE)

            // address_id, shop_coupon and platform_amount still hold their empty defaults on this
            // first call.
            mPresenter.changereduction(address_id, shop_coupon, platform_amount)
        } else if (type.equals("普通结算")) {
            val linAlone = findViewById<LinearLayout>(R.id.lin_alone)
            linAlone.setVisibility(View.VISIBLE)

            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.setVisibility(View.GONE)

            val relPlatform = findViewById<RelativeLayout>(R.id.rel_platform)
            relPlatform.setVisibility(View.VISIBLE)

            // These extras are read only for the single-item and group-buy flows; the cart flow
            // takes its items from the quote instead.
            number = intent.getStringExtra("number")
            item_spec = intent.getStringExtra("item_spec")
            spec = intent.getStringExtra("spec")
            thumb = intent.getStringExtra("thumb")
            item_id = intent.getStringExtra("item_id")
            store_id = intent.getStringExtra("store_id")

            // The address and shop coupon arguments are empty on the first request, and
            // platform_amount is still empty too.
            mPresenter.buyGoods(number, item_spec, spec, thumb, item_id, store_id, "", "", "" + platform_amount,business_type)

        } else if (type.equals("拼团结算")) {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
            recyclerView.setVisibility(View.GONE)

            val relPlatform = findViewById<RelativeLayout>(R.id.rel_coupon)
            relPlatform.setVisibility(View.GONE)

            val view = findViewById<View>(R.id.v_line_1)
            view.setVisibility(View.GONE)

            val mail = findViewById<LinearLayout>(R.id.rel_mail)
            mail.setVisibility(View.GONE)

            val view2 = findViewById<View>(R.id.v_line_2)
            view2.setVisibility(View.GONE)

            val relreduce = findViewById<RelativeLayout>(R.id.rel_reduce)
            relreduce.setVisibility(View.GONE)

            // The ac_id and parent_order_id extras are kept because buyClub, the quantity buttons
            // and addclub_order all send them again.
            ac_id = intent.getStringExtra("ac_id")
            parent_order_id = intent.getStringExtra("parent_order_id")
            number = intent.getStringExtra("number")
            item_spec = intent.getStringExtra("item_spec")
            spec = intent.getStringExtra("spec")
            thumb = intent.getStringExtra("thumb")
            item_id = intent.getStringExtra("item_id")
            store_id = intent.getStringExtra("store_id")

            mPresenter.buyClub(ac_id, item_id, item_spec, spec, parent_order_id, address_id, number)

            Log.i(">>>拼团参数", "" + ac_id + "和" + item_id + "和" + item_spec + "和" + spec + "和" + parent_order_id + "和" + address_id + "和" + number)
        }
    }


    /**
     * Single-item quote handler. It reads only the first entry of items and delivery, so both
     * lists must be non-null and non-empty; otherwise `!!` or the [0] index throws.
     */
    override fun onBuyGoodsDelSuccess(bean: BuyGoodsDelBean) {
        buybean = bean
        if (bean.receiver != null) {
            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.VISIBLE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.GONE)

            // Leaves an address the user picked on screen in place and refreshes only the name,
            // phone and default badge.
            if (!isAddress) {
                findViewById<TextView>(R.id.tv_address).setText(bean.receiver!!.area + bean.receiver!!.address)
            }
            if ("1".equals(bean.receiver!!.is_default)) {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.GONE)
            }
            findViewById<TextView>(R.id.tv_user_name).setText(bean.receiver!!.name)
            findViewById<TextView>(R.id.tv_phone).setText(bean.receiver!!.mobile)
            // Taking the receiver id here means later requests and the submission carry this
            // address without the user picking one.
            address_id = bean.receiver!!.id
        } else {

            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.GONE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.VISIBLE)
        }


        if (bean.items!![0].store_info != null) {
            ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.im_logo), bean.items!![0].store_info!!.logo)
            findViewById<TextView>(R.id.tv_store_name).setText(bean.items!![0].store_info!!.store_name)
        }


        ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.im_com_logo), bean.items!![0].thumb)
        findViewById<TextView>(R.id.tv_com_name).setText(bean.items!![0].name)
        findViewById<TextView>(R.id.tv_com_spec).setText(bean.items!![0].spec)
        findViewById<TextView>(R.id.tv_spec_price).setText(bean.items!![0].price)

        // The server's quantity replaces the local count; parseInt throws NumberFormatException if
        // that text is not a whole number.
        number = bean.items!![0].quantity
        findViewById<TextView>(R.id.tv_num).setText(number)
        num = Integer.parseInt(number)


        // An exact comparison: a price of 0.0 shows "包邮", while 8.0 shows "¥8.0" because the
        // Double is appended with its default string form.
        if (bean.delivery!![0].price == 0.0) {
            findViewById<TextView>(R.id.tv_mail).setText("包邮")
        } else {
            findViewById<TextView>(R.id.tv_mail).setText("¥" + bean.delivery!![0].price)
        }

        // Unless isSlection is set, each quote resets the shop coupon to the first one offered. A
        // coupon with an empty name shows "请选择", but its amount and id are still stored and sent
        // with the next request.
        if (!isSlection) {
            if (bean.shop_coupons != null) {
                if (bean.shop_coupons!!.size > 0) {

                    if (!StringUtils.isEmpty(bean.shop_coupons!![0].name)) {
                        findViewById<TextView>(R.id.tv_select_coupon).setText("¥" + bean.shop_coupons!![0].amount)

                    } else {
                        findViewById<TextView>(R.id.tv_select_coupon).setText("请选择")

                    }
                    coupon_amount = bean.shop_coupons!![0].amount
                    shop_coupon_id = bean.shop_coupons!![0].id
                } else {
                    findViewById<TextView>(R.id.tv_select_coupon).setText("暂无优惠券可用")
                }
            } else {
                findViewById<TextView>(R.id.tv_select_coupon).setText("暂无优惠券可用")
            }

        }

        // Unless isPlatform is set, the first platform coupon's amount is shown and its id and
        // amount are stored; the text "暂无平台券可用" is shown when StringUtils.isEmpty reports the list
        // empty.
        if (!isPlatform) {
            if (!StringUtils.isEmpty(buybean.coupons)) {

                findViewById<TextView>(R.id.tv_platform).setText("¥" + buybean.coupons!![0].amount)
                couponId = buybean.coupons!![0].id
                platform_amount = buybean.coupons!![0].amount

            } else {
                findViewById<TextView>(R.id.tv_platform).setText("暂无平台券可用")
            }

        }
        // Summary rows: item total, coupon deduction, delivery fee and grand total; the grand
        // total is also kept in total_price for the payment screen.
        findViewById<TextView>(R.id.tv_com_price).setText("¥" + bean.items!![0].total_price)
        findViewById<TextView>(R.id.tv_reduce_price).setText("-" + "¥" + bean.coupon_price)
        findViewById<TextView>(R.id.tv_mail_rmb).setText("+" + "¥" + bean.delivery!![0].price)
        findViewById<TextView>(R.id.tv_total).setText("¥" + bean.total_price + "")
        findViewById<TextView>(R.id.tv_settlement_price).setText(bean.total_price.toString() + "")
        total_price = bean.total_price.toString()
    }

    /**
     * Group-buy quote handler. items is a single object here rather than a list, and no coupon
     * values are read or stored.
     */
    override fun onBuyClubSuccess(bean: BuyClubBean) {
        if (bean.receiver != null) {
            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.VISIBLE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.GONE)

            if (!isAddress) {
                findViewById<TextView>(R.id.tv_address).setText(bean.receiver!!.area + bean.receiver!!.address)
            }
            if ("1".equals(bean.receiver!!.is_default)) {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.VISIBLE)

            } else {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.GONE)
            }
            findViewById<TextView>(R.id.tv_user_name).setText(bean.receiver!!.name)
            findViewById<TextView>(R.id.tv_phone).setText(bean.receiver!!.mobile)
            // The receiver id is turned into text so it can be sent back through buyClub and the
            // group-buy order calls.
            address_id = bean.receiver!!.id.toString()

        } else {
            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.GONE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.VISIBLE)
        }

        ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.im_logo), bean.items.logo)
        findViewById<TextView>(R.id.tv_store_name).setText(bean.items.store_name)

        ImageLoader.loadImage(getMContext(), findViewById<ImageView>(R.id.im_com_logo), bean.items.thumb)
        findViewById<TextView>(R.id.tv_com_name).setText(bean.items.name)
        findViewById<TextView>(R.id.tv_com_spec).setText(bean.items.spec)
        findViewById<TextView>(R.id.tv_spec_price).setText(bean.items.price)

        // The Int quantity becomes text for display, then is parsed back into num, so num always
        // matches the server's count after this callback.
        number = bean.items.quantity.toString() + ""
        findViewById<TextView>(R.id.tv_num).setText(number)
        num = Integer.parseInt(number)

        // An integer comparison; with a fee of 0 both delivery rows read "包邮", and with a fee of
        // 12 they read "¥12" and "+¥12".
        if (bean.delivery_fee == 0) {
            findViewById<TextView>(R.id.tv_mail).setText("包邮")
            findViewById<TextView>(R.id.tv_mail_rmb).setText("包邮")
        } else {
            findViewById<TextView>(R.id.tv_mail).setText("¥" + bean.delivery_fee)
            findViewById<TextView>(R.id.tv_mail_rmb).setText("+" + "¥" + bean.delivery_fee)
        }
        findViewById<TextView>(R.id.tv_com_price).setText("¥" + bean.items.total_price)

        findViewById<TextView>(R.id.tv_total).setText("¥" + bean.total_price + "")
        findViewById<TextView>(R.id.tv_settlement_price).setText("" + bean.total_price)
        total_price = bean.total_price.toString()
    }

    /**
     * Cart quote handler. The `as ArrayList` casts here and below throw ClassCastException if the
     * bean's lists are of another List type.
     */
    override fun onChangereductionSuccess(bean: CartbuyGoodsBean) {
        cartbuyGoodsBean = bean
        deliveryList=bean.delivery as ArrayList<CartbuyGoodsBean.DeliveryBean>
        if (adapter == null) {
            adapter = CartBuyAdapter()
        } else {
            adapter!!.notifyDataSetChanged()
        }
        if (bean.receiver != null) {
            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.VISIBLE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.GONE)
            if (!isAddress) {
                findViewById<TextView>(R.id.tv_address).setText(bean.receiver!!.area + bean.receiver!!.address)
            }
            if ("1".equals(bean.receiver!!.is_default)) {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.VISIBLE)
            } else {
                findViewById<TextView>(R.id.tv_default).setVisibility(View.GONE)
            }

            findViewById<TextView>(R.id.tv_user_name).setText(bean.receiver!!.name)
            findViewById<TextView>(R.id.tv_phone).setText(bean.receiver!!.mobile)
            address_id = bean.receiver!!.id.toString()

        } else {
            val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
            rlAddAddress.setVisibility(View.GONE)

            val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
            llAddAddress.setVisibility(View.VISIBLE)
        }
        if (bean.delivery_fee == 0) {

            findViewById<TextView>(R.id.tv_mail_rmb).setText("包邮")
        } else {
            findViewById<TextView>(R.id.tv_mail_rmb).setText("+ ¥" + bean.delivery_fee)
        }

        // bean.price feeds the total row, total_amount for cartPayOrder and total_price for
        // PayActivity.
        findViewById<TextView>(R.id.tv_total).setText("¥" + bean.price + "")

        total_amount = bean.price.toString() + ""
        findViewById<TextView>(R.id.tv_settlement_price).setText(total_amount)

        total_price = bean.price.toString() + ""

        if (!isPlatform) {
            if (!StringUtils.isEmpty(bean.coupons)) {
                findViewById<TextView>(R.id.tv_platform).setText("¥" + bean.coupons!![0].amount)
                couponId = bean.coupons!![0].id
                platform_amount = bean.coupons!![0].id
            } else {
                findViewById<TextView>(R.id.tv_platform).setText("暂无平台券可用")
            }

        }

        // Copies the delivery price and the shop coupon amount and id at index i into store group
        // i. For example, with two stores, items[1] gets delivery[1].price and
        // shop_coupon_array.id[1]. delivery and both coupon arrays need at least items.size
        // entries, or indexing throws. The ids copied here are what the submission joins into
        // shop_coupon.
        for (i in 0 until bean.items.size) {
            bean.items[i]!!.delivery = bean.delivery[i].price.toString()
            bean.items[i]!!.amount = bean.shop_coupon_array!!.amount[i]
            bean.items[i]!!.id = bean.shop_coupon_array!!.id[i]
        }
        findViewById<TextView>(R.id.tv_com_price).setText("¥ " + bean.item_price)
        // The same coupon_amount appears in both the deduction row and the coupon row.
        findViewById<TextView>(R.id.tv_reduce_price).setText("- ¥" + bean.coupon_amount)
        findViewById<TextView>(R.id.tv_select_coupon).setText("- ¥" + bean.coupon_amount)
        // From here data and data1 refer to bean.items itself, so the remarks and ids read at
        // submission come from the same objects the adapter shows.
        data = bean.items as ArrayList<CartbuyGoodsBean.ItemsBean>

        data1 = data
        adapter!!.setNewData(data)

        // The layout manager and adapter are set again on every cart quote, not just on the first
        // one.
        findViewById<RecyclerView>(R.id.recycler_view).setLayoutManager(LinearLayoutManager(getMContext()))

        findViewById<RecyclerView>(R.id.recycler_view).setAdapter(adapter)
        findViewById<RecyclerView>(R.id.recycler_view).clearFocus()
        findViewById<RecyclerView>(R.id.recycler_view).setFocusable(false)
        // Without an item animator, a reloaded list is redrawn without change animations.
        findViewById<RecyclerView>(R.id.recycler_view).setItemAnimator(null)
        //给适配器设置监听器
        adapter!!.setOnItemChildClickListener(ItemCouponClickListener(this))


    }

    /**
     * Shows jian2 when another decrement is possible and jian1 otherwise: num 3 gives jian2, and
     * num 1 gives jian1.
     */
    fun getReduce(){
        if (num > 1) {
            findViewById<ImageView>(R.id.im_reduce).setBackgroundResource(R.mipmap.commodity_number_jian2)

        } else {
            findViewById<ImageView>(R.id.im_reduce).setBackgroundResource(R.mipmap.commodity_number_jian1)

        }
    }

    override fun setListener() {
        findViewById<ImageView>(R.id.image_back).setOnClickListener {
            finish()
        }
        // Both address rows open the address list with request code 200, the code onActivityResult
        // checks for.
        findViewById<LinearLayout>(R.id.ll_add_address).setOnClickListener {
            val intent = Intent(getMContext(), AddressListActivity::class.java)
            startActivityForResult(intent, 200)
        }
        findViewById<RelativeLayout>(R.id.rl_add_address).setOnClickListener {
            val intent = Intent(getMContext(), AddressListActivity::class.java)
            startActivityForResult(intent, 200)
        }

        findViewById<TextView>(R.id.tv_select_coupon).setOnClickListener {
            selectCouponPop?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
        }
        findViewById<TextView>(R.id.tv_select_coupon).setOnClickListener(ShopCouponClickListener(this))


        // Decrements only when num is above 1. With groupBuyOld "5" and num 5, the count drops to
        // 4, is raised back to 5 and a toast names the minimum, and no request is sent. Otherwise
        // the new count goes to the current flow's quote request, and the cart flow sends none.
        findViewById<ImageView>(R.id.im_reduce).setOnClickListener {
            if (num > 1) {
                num--
                Log.i(">>>>num", num.toString() + "")
                // groupBuyOld must hold a whole number whenever it is set; parseInt throws on
                // anything else.
                if (!StringUtils.isEmpty(groupBuyOld)) {

                    if (num < Integer.parseInt(groupBuyOld)) {
                        num++
                        showToast("最低预约数量为"+groupBuyOld+"件")
                        return@setOnClickListener
                    }
                }
                Log.i(">>>>ceshi", "111111"+groupBuyOld)
                findViewById<TextView>(R.id.tv_num).setText(num.toString() + "")
                // The reply from this request resets num and tv_num from the server's quantity.
                if (type.equals("拼团结算")) {
                    mPresenter.buyClub(ac_id, item_id, item_spec, spec, parent_order_id, address_id, num.toString() + "")
                } else if (type.equals("普通结算")) {
                    mPresenter.buyGoods(num.toString() + "", item_spec, spec, thumb, item_id, store_id, address_id, coupon_amount, platform_amount,business_type)
                }
            }
            // Runs whether or not the count changed, so the icon always reflects the current num.
            getReduce()
        }
        findViewById<RelativeLayout>(R.id.rel_platform).setOnClickListener {
            if (type.equals("购物车结算")) {
                platformPopWindow?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
            } else {
                buyPlatforPopWindow?.showAtLocation(it, Gravity.BOTTOM, 0, 0)
            }
        }
        // The group-buy quote has no platform coupons: that row keeps the click above
        if (type != "拼团结算") findViewById<RelativeLayout>(R.id.rel_platform).setOnClickListener(PlatformCouponClickListener(this))

        // No upper limit is applied here; the quote that follows overwrites num with whatever
        // quantity the server returns.
        findViewById<ImageView>(R.id.im_add).setOnClickListener {
            num++

            findViewById<TextView>(R.id.tv_num).setText(num.toString() + "")
            if (type.equals("拼团结算")) {
                mPresenter.buyClub(ac_id, item_id, item_spec, spec, parent_order_id, address_id, num.toString() + "")
            } else if (type.equals("普通结算")) {
                mPresenter.buyGoods(num.toString() + "", item_spec, spec, thumb, item_id, store_id, address_id, coupon_amount, platform_amount,business_type)
            }
            getReduce()
        }


        // Each flow sends its own order call; the success callback for that call then opens
        // PayActivity.
        findViewById<TextView>(R.id.tv_submit).setOnClickListener {
            if (address_id.equals("")) {
                ToastUtils.showShort("请添加收货地址")
                return@setOnClickListener
            }
            // The cart order joins per-store values into delimited strings. data must be
            // non-empty, because each join drops its last character with substring(0, length - 1),
            // and that throws on an empty string.
            if (type.equals("购物车结算")) {
                var storeId = ""
                for (bean in data!!) {
                    storeId += bean.store_id + ","
                }
                // Store ids "3" and "7" become "3,7,", then "3,7".
                storeId = storeId.substring(0, storeId.length - 1)
                var deliveyrPrice = ""
                // Delivery prices are joined only when StringUtils.isEmpty does not report the
                // list empty, so deliveyrPrice may be sent as an empty string.
                if (!StringUtils.isEmpty(deliveryList!!)) {
                    for (bean in deliveryList!!) {
                        deliveyrPrice += bean.price.toString() + ","
                    }
                    deliveyrPrice = deliveyrPrice.substring(0, deliveyrPrice.length - 1)
                }
                // Item ids within a store are comma-separated and stores are separated by "|".
                // Store A with items 11 and 12 and store B with item 21 give "11,12|" then
                // "11,12|21,", and the trailing comma is trimmed to "11,12|21".
                var itemIdSt = ""

                for (i in data!!.indices){
                    if (i == data!!.size - 1) {
                        for (j in 0 until data!![i].item.size){
                            itemIdSt +=  data!![i].item[j].item_id+","
                        }
                    }else{
                        for (j in 0 until data!![i].item.size){
                            if (j == data!![i].item.size-1) {
                                itemIdSt +=  data!![i].item[j].item_id+"|"
                            }else{
                                itemIdSt +=  data!![i].item[j].item_id+","
                            }
                        }
                    }
                }
                if (itemIdSt.endsWith(",")){
                    itemIdSt = itemIdSt.substring(0,itemIdSt.length- 1)
                }

                // Remarks are joined with "|*|". With "a" and "b", this gives "a|*|b|*|", then
                // "a|*|b|*" after the last character is cut, then "a|*|b" after the trailing "|*"
                // is removed. The text "null" from a missing remark is blanked before that check.
                var remarks = ""
                for (bean in data!!) {
                    remarks += bean.remark + "|*|"
                }
                remarks = remarks.substring(0, remarks.length - 1)
                remarks = remarks.replace("null", "")
                if (remarks.endsWith("|*")){
                    remarks = remarks.substring(0, remarks.length - 2)

                }

                // Coupon ids "5" and null become "5,null," then "5,null" and finally "5,0", which
                // is stored in shop_coupon.
                var shopcoupon = ""
                for (bean in data!!) {
                    shopcoupon += bean.id + ","
                }
                shopcoupon = shopcoupon.substring(0, shopcoupon.length - 1)
                shop_coupon = shopcoupon.replace("null", "0")

                Log.i(">>>itemIdSt1",itemIdSt)
                mPresenter.cartPayOrder(""+address_id,"6",storeId,remarks,""+deliveyrPrice,shop_coupon,platform_amount,itemIdSt,total_amount)
            } else if (type.equals("普通结算")) {
                // The single-item order sends num, the platform coupon id and the shop coupon id
                // stored by the last quote.
                mPresenter.subOrder("" + num, item_spec, spec, thumb, item_id, store_id, address_id, "" + couponId, "" + shop_coupon_id)
            } else if (type.equals("拼团结算")) {
                // A "from" extra switches to addskill_order, which takes no parent_order_id; in
                // both cases the typed message is trimmed before sending.
                if (intent.hasExtra("from")) {
                    val num2 = "" + num
                    val message = findViewById<EditText>(R.id.et_message).text.toString()
                    mPresenter.addskill_order(ac_id, item_id, item_spec, spec,address_id, num2,message.trim())

                } else {
                    val num2 = "" + num
                    val message = findViewById<EditText>(R.id.et_message).text.toString()

                    mPresenter.addclub_order(ac_id, item_id, item_spec, spec, parent_order_id, address_id, num2,message.trim())
                }

            }

        }

    }

    /**
     * This screen stays open after starting PayActivity; it closes only when the "pay_success"
     * event arrives.
     */
    override fun onPlaceOrderSuccess(bean: OrderBean) {
        val intent = Intent(getMContext(), PayActivity::class.java)
        intent.putExtra("payment_id", bean.payment_id)
        intent.putExtra("total_price", total_price)
        startActivity(intent)
    }

    /**
     * Besides opening the payment screen, posts an UPDATE_SHOP_CART event on the default EventBus.
     */
    override fun onCartPayOrderSuccess(data: String) {
        val intent = Intent(getMContext(), PayActivity::class.java)
        intent.putExtra("payment_id",data)
        intent.putExtra("total_price", total_price)
        intent.putExtra("购物车", "购物车")
        startActivity(intent)

        var eventCustom=EventCustom()
        eventCustom.tag="UPDATE_SHOP_CART"
        EventBus.getDefault().post(eventCustom)

    }
    override fun onAddclubOrderSuccess(data: String) {
        //提交拼团参数成功
        val intent = Intent(getMContext(), PayActivity::class.java)
        intent.putExtra("payment_id", data)
        intent.putExtra("total_price", total_price)
        startActivity(intent)
    }

    override fun onAddskillOrderSuccess(data: String) {
        val intent = Intent(getMContext(), PayActivity::class.java)
        intent.putExtra("payment_id", data)
        intent.putExtra("total_price", total_price)
        startActivity(intent)
    }

    /**
     * Handles only request code 200 with a non-null result. It shows the picked address, marks
     * isAddress so later quotes keep that text, and then re-quotes the current flow with the new
     * address_id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (200 == requestCode) {
            address_id = data.getStringExtra("address_id")
            isAddress = true
            val bean = data.getSerializableExtra("addressListBean") as AddressListBean
            if (bean != null) {
                val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
                rlAddAddress.setVisibility(View.VISIBLE)

                val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
                llAddAddress.setVisibility(View.GONE)

                findViewById<TextView>(R.id.tv_address).setText(bean.province_name + bean.city_name + bean.district_name + bean.address)

                findViewById<TextView>(R.id.tv_user_name).setText(bean.name)
                findViewById<TextView>(R.id.tv_phone).setText(bean.mobile)

                // Replaces the "address_id" extra read above with the bean's own id.
                address_id = bean.id.toString()
                Log.i(">>>>address_id", address_id)
                if (bean.is_default.equals("1")) {
                    findViewById<TextView>(R.id.tv_default).setVisibility(View.VISIBLE)

                } else {
                    findViewById<TextView>(R.id.tv_default).setVisibility(View.GONE)
                }
            } else {
                val rlAddAddress = findViewById<RelativeLayout>(R.id.rl_add_address)
                rlAddAddress.setVisibility(View.GONE)

                val llAddAddress = findViewById<LinearLayout>(R.id.ll_add_address)
                llAddAddress.setVisibility(View.VISIBLE)
            }

            // The cart flow rebuilds shop_coupon from the ids in data1 before re-quoting, so each
            // store keeps the coupon chosen for it.
            if (type.equals("购物车结算")) {
                if (!StringUtils.isEmpty(data1)){
                    var shopcoupon = ""
                    for (bean in data1!!) {
                        shopcoupon += bean.id + ","
                    }
                    shopcoupon = shopcoupon!!.substring(0, shopcoupon.length - 1)
                    shop_coupon = shopcoupon.replace("null", "0")
                    mPresenter.changereduction(address_id, shop_coupon, "" + platform_amount)
                }
            } else if (type.equals("普通结算")) {

                // Sends the current num together with the stored coupon values, so the new quote
                // keeps the quantity and coupons already chosen.
                mPresenter.buyGoods(num.toString() + "", item_spec, spec, thumb, item_id, store_id, address_id, coupon_amount, platform_amount,business_type)
            } else if (type.equals("拼团结算")) {
                // Unlike the quantity buttons, this call sends number, the last quantity text from
                // the server, rather than num.
                mPresenter.buyClub(ac_id, item_id, item_spec, spec, parent_order_id, address_id, number)
            }

        }
    }

    override fun getContext(): Context {
        return getMContext()
    }


    /**
     * Reacts only to the "pay_success" tag, which closes this screen; any other tag is ignored.
     */
    @Subscriber
    fun onEventMainThread(eventCustom: EventCustom) {

        if ("pay_success".equals(eventCustom.tag)){
            finish()
        }
    }



    override fun processLogic() {
    }

    override fun onEmpty() {
    }


    override fun onError() {
    }


    override fun onGetItemTopCategorySuccess(list: List<ClassifyBean>) {
    }
}
