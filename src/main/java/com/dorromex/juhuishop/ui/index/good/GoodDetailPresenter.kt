/*
 * Sends product-detail, cart, coupon, order, group-buy, flash-sale and payment actions to the
 * server as OkGo POST requests and returns each parsed result to the view. Every method builds
 * form parameters, most often adding the token from LoginUtils. It tags the request with mView and
 * runs it through a JsonCallback typed on BaseResponse of the expected payload. On success it
 * forwards either the response's info text or its data object to the matching mView callback.
 * mView and mContext come from GoodDetailContract.Presenter, and mContext must be set before any
 * method runs, because each one dereferences it with !!.
 */
package com.dorromex.juhuishop.ui.index.good

import cc.shinichi.library.tool.ui.ToastUtil

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.cart.CartbuyGoodsBean
import com.dorromex.juhuishop.ui.classify.ClassifyBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.PostRequest

/**
 * Declares no fields of its own, so all request state comes from method arguments, LoginUtils and
 * the inherited mView and mContext; results arrive asynchronously and reach the view only through
 * its callbacks.
 */
class GoodDetailPresenter : GoodDetailContract.Presenter() {


    /**
     * 收藏商品
     */
    override fun favItem(fid: String, type: String) {
        // Tagging with mView groups every request from this presenter under one tag, so OkGo can
        // cancel them together by that tag; the same pattern repeats in every method below.
        OkGo.post<BaseResponse<Void>>(UrlUtils.favItem)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("fid", fid)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {

                    override fun onSuccess(t: BaseResponse<Void>?) {
                        // A Void body carries no data, so the server's info message is passed on,
                        // together with the caller's own type argument echoed unchanged so the
                        // view knows which request finished.
                        mView?.onFavItemSuccess(t!!.info, type)
                    }
                })
    }

    /**
     * 商品详情页
     */
    override fun getItemInfo(user_id: String, item_id: String) {
        // A map is used so the token can be left out entirely when empty, where favItem always
        // sends it. For example, with an empty token the body holds only user_id and item_id.
        val map = HashMap<String, String>()
        if (LoginUtils.getToken().isNotEmpty()) {
            map["token"] = LoginUtils.getToken()
        }
        map["user_id"] = user_id
        map["item_id"] = item_id
        // params(map) adds every map entry as a form field in one call, so exactly the keys put
        // above are sent.
        OkGo.post<BaseResponse<GoodDetailBean>>(UrlUtils.getItemInfo)
                .tag(mView)
                .params(map)
                .execute(object : JsonCallback<BaseResponse<GoodDetailBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<GoodDetailBean>?) {
                        // When data is null, no view callback runs at all, and the screen keeps
                        // whatever it showed before.
                        t?.data?.let {
                            mView?.onGetItemInfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * 评论列表
     */
    override fun getDataList(page: Int, item_id: String) {
        // The page argument is sent unchanged under the key p, so page 2 gives p=2; the comment
        // list goes to the view's own getDataList, which shares this method's name.
        OkGo.post<BaseResponse<List<CommodityEvaluateBean>>>(UrlUtils.commentList)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("p", page)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<List<CommodityEvaluateBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<CommodityEvaluateBean>>?) {
                        t?.data?.let {
                            // Each page's list is handed over as received; joining it with earlier
                            // pages is left to the view.
                            mView?.getDataList(it)
                        }
                    }
                })
    }

    /**
     * 加入购物车
     */
    override fun addCartShop(item_id: String, spec_key: String, spec_val: String, thumb: String, quantity: String, ac_id: String) {
        // All six item arguments are Strings and are sent exactly as given, so quantity formatting
        // and the meaning of an empty ac_id are decided by the caller and the server.
        OkGo.post<BaseResponse<Void>>(UrlUtils.addShopCart)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("item_id", item_id)
                .params("spec_key", spec_key)
                .params("spec_val", spec_val)
                .params("thumb", thumb)
                .params("quantity", quantity)
                .params("ac_id", ac_id)
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<Void>?) {
                        mView?.onAddShopCartSuccess(t!!.info)
                    }

                    // super.onError runs first so JsonCallback's own error handling still happens.
                    // A toast with the exception message follows; when response or its exception
                    // is null, the ?. chain yields null and toString() turns it into the text
                    // "null".
                    override fun onError(response: Response<BaseResponse<Void>>?) {
                        super.onError(response)
                        ToastUtil.getInstance()._short(mContext,response?.exception?.message.toString())
                    }
                })
    }

    /**
     * 商品分类顶级目录
     */
    override fun getItemTopCategory() {

        // No token or other parameter is sent, so the request is the same whatever user is logged
        // in.
        OkGo.post<BaseResponse<List<ClassifyBean>>>(UrlUtils.getItemTopCategory)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<ClassifyBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<ClassifyBean>>?) {
                        t?.data?.let {
                            mView?.onGetItemTopCategorySuccess(it)
                        }
                    }
                })

    }

    /**
     * 优惠券列表
     */
    override fun getCouponList(c_id: String, p: Int) {
        // Unlike most methods here, this one identifies the user by the stored user id rather than
        // the token, and takes the page as an Int under p.
        OkGo.post<BaseResponse<List<CouponCoreBean>>>(UrlUtils.coupon_core)
                .tag(mView)
                .params("c_id", c_id)
                .params("p", p)
                .params("user_id", LoginUtils.getUserInfo()?.id)
                .execute(object : JsonCallback<BaseResponse<List<CouponCoreBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<CouponCoreBean>>?) {
                        t?.data?.let {
                            mView?.onGetCouponListSuccess(it)
                        }
                    }
                })
    }

    /**
     * 领取优惠券
     */
    override fun get_coupon(coupon_id: String) {
        // Only the coupon id and token are sent; the view receives the server's info text, since
        // the body has no data.
        OkGo.post<BaseResponse<Void>>(UrlUtils.get_coupon)
                .tag(mView)
                .params("coupon_id", coupon_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<Void>?) {

                        mView?.onGetCouponSuccess(t!!.info)
                    }
                })
    }

    /**
     * 优惠券使用
     */
    override fun my_coupon(status: String, p: String, type: String) {
        // The page arrives here as a String, where getCouponList takes an Int, and both go out
        // under the same key p; status and type are passed through untouched.
        OkGo.post<BaseResponse<MyCouponBean>>(UrlUtils.my_coupon)
                .tag(mView)
                .params("status", status)
                .params("p", p)
                .params("type", type)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<MyCouponBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<MyCouponBean>?) {
                        t?.data?.let {
                            mView?.onMyCouponSuccess(it)
                        }
                    }
                })
    }

    /**
     * 立即购买
     */
    override fun buyGoods(number: String, item_spec: String, spec: String, thumb: String, item_id: String, store_id: String, address_id: String, coupon_amount: String, platform_amount: String, business_type: String) {
        // Posts to buyGoods and yields a BuyGoodsDelBean. subOrder sends similar item fields to
        // submitItemOrder and yields an OrderBean; the two differ in address_id and coupon amounts
        // here versus receiver_id and coupon ids there.
        OkGo.post<BaseResponse<BuyGoodsDelBean>>(UrlUtils.buyGoods)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("number", number)
                .params("item_spec", item_spec)
                .params("spec", spec)
                .params("thumb", thumb)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .params("address_id", "" + address_id)
                .params("coupon_amount", coupon_amount)
                .params("platform_amount", platform_amount)
                .params("business_type", business_type)
                .execute(object : JsonCallback<BaseResponse<BuyGoodsDelBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<BuyGoodsDelBean>?) {
                        t?.data?.let {
                            mView?.onBuyGoodsDelSuccess(it)
                        }
                    }
                })
    }

    /**
     * 提交订单
     */
    override fun subOrder(number: String, item_spec: String, spec: String, thumb: String, item_id: String, store_id: String, receiver_id: String, coupon_id: String, shop_coupon_id: String) {
        // Places a single-item order. Coupon choices go as ids, coupon_id and shop_coupon_id, not
        // as the amounts buyGoods sends.
        OkGo.post<BaseResponse<OrderBean>>(UrlUtils.submitItemOrder)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("number", number)
                .params("item_spec", item_spec)
                .params("spec", spec)
                .params("thumb", thumb)
                .params("item_id", item_id)
                .params("store_id", store_id)
                .params("receiver_id", receiver_id)
                .params("coupon_id", coupon_id)
                .params("shop_coupon_id", shop_coupon_id)
                .execute(object : JsonCallback<BaseResponse<OrderBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<OrderBean>?) {
                        t?.data?.let {
                            mView?.onPlaceOrderSuccess(it)
                        }
                    }

                    // Same error path as addCartShop: the base handling runs first, then the
                    // exception message is toasted.
                    override fun onError(response: Response<BaseResponse<OrderBean>>?) {
                        super.onError(response)
                        ToastUtil.getInstance()._short(mContext,response?.exception?.message.toString())
                    }
                })
    }

    /**
     * 微信支付
     */
    override fun wxPayment(payment_id: String) {
        // Sends the payment id and token, and passes the returned WxPayBean to the view.
        OkGo.post<BaseResponse<WxPayBean>>(UrlUtils.wxPayment)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<WxPayBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<WxPayBean>?) {
                        t?.data?.let {
                            mView?.onWxPaymentSuccess(it)
                        }
                    }
                })
    }

    /**
     * 购物车立即购买或结算
     */
    override fun cartbuyGoods() {
        // Only the token is sent, so the server builds the settlement data from the user's stored
        // cart.
        OkGo.post<BaseResponse<CartbuyGoodsBean>>(UrlUtils.cartbuyGoods)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<CartbuyGoodsBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<CartbuyGoodsBean>?) {
                        t?.data?.let {
                            mView?.onCartbuyGoodsSuccess(it)
                        }
                    }
                })
    }

    /**
     * 优惠券改变接口
     */
    override fun changereduction(address_id: String, shop_coupon: String, platform_coupon: String) {
        // Returns the same CartbuyGoodsBean type as cartbuyGoods, so the view can refresh one
        // checkout screen from either response after the address or a coupon changes.
        OkGo.post<BaseResponse<CartbuyGoodsBean>>(UrlUtils.changereduction)
                .tag(mView)
                .params("address_id", address_id)
                .params("shop_coupon", shop_coupon)
                .params("platform_coupon", platform_coupon)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<CartbuyGoodsBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<CartbuyGoodsBean>?) {
                        t?.data?.let {
                            mView?.onChangereductionSuccess(it)
                        }
                    }
                })
    }

    /**
     * 购物车跳转结算
     */
    override fun cartPayOrder(address_id: String, order_from: String, store_id: String, remark:  String,delivery:String,coupon_id:String,plcoupon_id:String,itemids:String,total_amount: String) {
        // Sends nine checkout fields plus the token. The result is a plain String in data, which
        // is handed to the view as is.
        OkGo.post<BaseResponse<String>>(UrlUtils.cartPayOrder)
                .tag(mView)
                .params("address_id", address_id)
                .params("order_from", order_from)
                .params("remark", remark)
                .params("delivery", delivery)
                .params("store_id", store_id)
                .params("coupon_id", coupon_id)
                .params("plcoupon_id", plcoupon_id)
                .params("itemids", itemids)
                .params("total_amount", total_amount)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t!!.data?.let {
                            mView?.onCartPayOrderSuccess(it)
                        }
                    }

                    // The base handling runs first, then the exception message is toasted, as in
                    // the other order-submitting calls.
                    override fun onError(response: Response<BaseResponse<String>>?) {
                        super.onError(response)
                        ToastUtil.getInstance()._short(mContext,response?.exception?.message.toString())
                    }
                })
    }

    /**
     * 秒杀商品详情页
     */
    override fun getSkillItemInfo(item_id: String, ac_id: String) {
        // Builds the map so that user_id is always present and token only when non-empty. For a
        // logged-out user with an empty token, the body is {item_id, ac_id, user_id: ""}.
        val map = HashMap<String, String>()
        map["item_id"] = item_id
        map["ac_id"] = ac_id
        if (LoginUtils.getToken().isNotEmpty()) {
            map["token"] = LoginUtils.getToken()
        }

        // Login state is checked separately from the token. When isLogin() is true, getUserInfo()
        // must return stored info, because it is dereferenced with !!.
        if (LoginUtils.isLogin()) {
            map["user_id"] = LoginUtils.getUserInfo()!!.id
        } else map["user_id"] = ""

        OkGo.post<BaseResponse<SkillItemInfoBean>>(UrlUtils.getSkillItemInfo)
                .tag(mView)
                .params(map)
                .execute(object : JsonCallback<BaseResponse<SkillItemInfoBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<SkillItemInfoBean>?) {
                        t?.data?.let {
                            mView?.onSkillItemInfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * 拼团商品详情页
     */
    override fun getJoinItemInfo(item_id: String, ac_id: String) {
        // Same parameter rules as getSkillItemInfo: token only when non-empty, and user_id set to
        // the stored id or to "". Only the endpoint and result type differ.
        val map = HashMap<String, String>()
        map["item_id"] = item_id
        map["ac_id"] = ac_id

        if (LoginUtils.getToken().isNotEmpty()) {
            map["token"] = LoginUtils.getToken()
        }

        if (LoginUtils.isLogin()) {
            map["user_id"] = LoginUtils.getUserInfo()!!.id
        } else map["user_id"] = ""

        OkGo.post<BaseResponse<JoinItemInfoBean>>(UrlUtils.getJoinItemInfo)
                .tag(mView)
                .params(map)
                .execute(object : JsonCallback<BaseResponse<JoinItemInfoBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<JoinItemInfoBean>?) {
                        t?.data?.let {
                            mView?.onJoinItemInfoSuccess(it)
                        }
                    }
                })
    }

    /**
     * 拼团列表
     */
    override fun join_list(order_id: String) {
        // Only order_id is sent, without a token, so the result depends on the order id alone.
        OkGo.post<BaseResponse<OrderAlertBean>>(UrlUtils.join_list)
                .tag(mView)
                .params("order_id", order_id)
                .execute(object : JsonCallback<BaseResponse<OrderAlertBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<OrderAlertBean>?) {
                        t?.data?.let {
                            mView?.onJoinListSuccess(it)
                        }
                    }
                })
    }

    /**
     * 立即开团接口
     */
    override fun buyClub(ac_id: String, item_id: String, item_spec: String, spec: String, parent_order_id: String, address_id: String, number: String) {
        // Sends group-buy item details with address_id and parent_order_id and returns a
        // BuyClubBean. addclub_order sends receiver_id and memo instead of address_id and returns
        // a String.
        OkGo.post<BaseResponse<BuyClubBean>>(UrlUtils.buyclub)
                .tag(mView)
                .params("ac_id", ac_id)
                .params("item_id", item_id)
                .params("item_spec", item_spec)
                .params("spec", spec)
                .params("parent_order_id", parent_order_id)
                .params("address_id", address_id)
                .params("number", number)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<BuyClubBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<BuyClubBean>?) {
                        t?.data?.let {
                            mView?.onBuyClubSuccess(it)
                        }
                    }
                })

    }

    /**
     * 立即开团
     */
    override fun addclub_order(ac_id: String, item_id: String, item_spec: String, spec: String, parent_order_id: String, receiver_id: String, number: String, memo: String) {
        // Submits the group-buy order. The String in data is forwarded to the view unchanged.
        OkGo.post<BaseResponse<String>>(UrlUtils.addclub_order)
                .tag(mView)
                .params("ac_id", ac_id)
                .params("item_id", item_id)
                .params("item_spec", item_spec)
                .params("spec", spec)
                .params("parent_order_id", parent_order_id)
                .params("receiver_id", receiver_id)
                .params("number", number)
                .params("memo", memo)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t!!.data?.let {
                            mView?.onAddclubOrderSuccess(it)
                        }
                    }
                })
    }

    /**
     * 秒杀提交订单接口
     */
    override fun addskill_order(ac_id: String, item_id: String, item_spec: String, spec: String, receiver_id: String, number: String, memo: String) {
        // Matches addclub_order except that no parent_order_id is sent, and it adds an error
        // toast.
        OkGo.post<BaseResponse<String>>(UrlUtils.addskill_order)
                .tag(mView)
                .params("ac_id", ac_id)
                .params("item_id", item_id)
                .params("item_spec", item_spec)
                .params("spec", spec)
                .params("receiver_id", receiver_id)
                .params("number", number)
                .params("memo", memo)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<String>?) {
                        t!!.data?.let {
                            mView?.onAddskillOrderSuccess(it)
                        }
                    }

                    // The base handling runs first, then the exception message is shown, so a
                    // failed flash-sale submission is reported on screen.
                    override fun onError(response: Response<BaseResponse<String>>?) {
                        super.onError(response)
                        ToastUtil.getInstance()._short(mContext,response?.exception?.message.toString())
                    }
                })
    }

    /**
     * 平台可使用优惠券
     */
    override fun go_use(p: Int, coupon_id: String) {
        // Sends only the page and coupon_id, without a token, and forwards the returned list of
        // GoUseSuccessBean items.
        OkGo.post<BaseResponse<List<GoUseSuccessBean>>>(UrlUtils.go_use)
                .tag(mView)
                .params("p",p)
                .params("coupon_id",coupon_id)
                .execute(object : JsonCallback<BaseResponse<List<GoUseSuccessBean>>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<List<GoUseSuccessBean>>?) {
                        t?.data?.let {
                            mView?.onGoUseSuccess(it)
                        }
                    }
                })
    }

    /**
     * Posts only item_id, without a token, and returns a SpikeBean.
     */
    override fun spike(item_id: String) {
        OkGo.post<BaseResponse<SpikeBean>>(UrlUtils.spike)
                .tag(mView)
                .params("item_id",item_id)
                .execute(object : JsonCallback<BaseResponse<SpikeBean>>(mContext!!, true) {
                    override fun onSuccess(t: BaseResponse<SpikeBean>?) {
                        // This is the only handler that forwards data without a let block; the
                        // response and its data are both dereferenced with !! before reaching the
                        // view.
                        mView?.onSpikeSuccess(t!!.data!!)
                    }
                })
    
    }

}
