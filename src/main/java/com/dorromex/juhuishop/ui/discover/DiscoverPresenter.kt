/*
 * Fetches data for the discover, shop, search and payment screens with OkGo POST requests and
 * hands each decoded payload to a matching callback on the view. Every method follows one path:
 * build a request to a `UrlUtils` endpoint, tag it with `mView`, attach form fields (often the
 * login token from `LoginUtils`), and execute it with a `JsonCallback` that parses the body into
 * `BaseResponse<T>`. In each success handler that reads `data`, the payload goes to the view only
 * when both the response and its `data` are non-null, so an absent payload produces no view call
 * at all. All methods share the inherited `mView` and `mContext`, and `mContext` must be set
 * before any request is made. The methods are independent of one another and need no particular
 * call order.
 */
package com.dorromex.juhuishop.ui.discover

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.index.RecommendBean
import com.dorromex.juhuishop.ui.index.good.SpikeBean
import com.dorromex.juhuishop.ui.index.good.WxPayBean
import com.dorromex.juhuishop.ui.mine.UserInfoBean
import com.dorromex.juhuishop.util.LoginUtils
import com.dorromex.juhuishop.util.PreferencesUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

import java.util.HashMap

/**
 * Uses `mView` and `mContext` inherited from `DiscoverContract.Presenter`; `mView` is read with
 * `?.` in every callback, so a detached view just drops results.
 */
class DiscoverPresenter : DiscoverContract.Presenter() {



    /**
     * Takes no fields and forwards the `IndexTwoBean` list; an empty list still counts as non-null
     * and reaches the view.
     */
    override fun index_two() {
        OkGo.post<BaseResponse<List<IndexTwoBean>?>>(UrlUtils.index_two)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<IndexTwoBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<IndexTwoBean>?>?) {
                        // `let` runs only when both the response and its `data` are non-null,
                        // which makes the `!!` inside it hold.
                        data?.data?.let {
                           mView?.onGetIndexTwoSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * `cat_id` is nullable here, unlike the other id parameters, and is passed to `params` as
     * given.
     */
    override fun getcatbyone(cat_id:String?) {
        OkGo.post<BaseResponse<CatbyoneBean?>>(UrlUtils.getcatbyone)
                .tag(mView)
                .params("cat_id", cat_id)
                .execute(object : JsonCallback<BaseResponse<CatbyoneBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<CatbyoneBean?>?) {
                        data?.data?.let {
                           mView?.onGetcatbyoneSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Loads the items of a second-level category chosen by `cat_id`.
     */
    override fun getitembytwo(cat_id:String) {
        OkGo.post<BaseResponse<List<BytwoBean>?>>(UrlUtils.getitembytwo)
                .tag(mView)
                .params("cat_id", cat_id)
                .execute(object : JsonCallback<BaseResponse<List<BytwoBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<BytwoBean>?>?) {
                        data?.data?.let {
                            mView?.onGetitembytwoSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Posts to the `index` endpoint and reads the payload as a `ToPhaseListBean`.
     */
    override fun shopToPhaseList() {
        OkGo.post<BaseResponse<ToPhaseListBean?>>(UrlUtils.index)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<ToPhaseListBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<ToPhaseListBean?>?) {
                        data?.data?.let {
                            mView?.onCallbackToPhaseListSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Posts to the same endpoint and sends the same five fields as `mobileRecharge`; the only
     * difference is that the reply is parsed as a `WxPayBean`.
     */
    override fun mobileWxRecharge(mobile:String, money:String , selling_price :String , type :String) {
        OkGo.post<BaseResponse<WxPayBean?>>(UrlUtils.mobileRecharge)
                .tag(mView)
                .params("mobile", mobile)
                .params("money", money)
                .params("selling_price", selling_price)
                .params("type", type)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<WxPayBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<WxPayBean?>?) {
                        data?.data?.let {
                            mView?.onMobileWxRechargeSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Same endpoint and fields as `mobileWxRecharge`, but the payload is parsed as a plain string.
     */
    override fun mobileRecharge(mobile:String, money:String , selling_price :String , type :String) {
        OkGo.post<BaseResponse<String?>>(UrlUtils.mobileRecharge)
                .tag(mView)
                .params("mobile", mobile)
                .params("money", money)
                .params("selling_price", selling_price)
                .params("type", type)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<String?>?) {
                        // Here the response itself is asserted non-null, and only the `data` field
                        // is null-checked.
                        data!!.data?.let {
                            mView?.onMobileRechargeSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * The caller's `unionPayType` is sent under the form key `pay_type`.
     */
    override fun unionPay(payment_id:String, unionPayType:String) {
        OkGo.post<BaseResponse<String?>>(UrlUtils.UnionPay)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("pay_type", unionPayType)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<String?>?) {
                        data!!.data?.let {
                            mView?.onUnionPaySuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Sends `payment_id` with the token and expects WeChat-style pay parameters back.
     */
    override fun wxPayment(payment_id:String) {
        OkGo.post<BaseResponse<WxPayBean?>>(UrlUtils.wxPayment)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<WxPayBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<WxPayBean?>?) {
                        data?.data?.let {
                            mView?.onWxPaymentSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Uses the same fields as `wxPayment` but a different endpoint, and gets a string payload.
     */
    override fun payment(payment_id:String) {
        OkGo.post<BaseResponse<String?>>(UrlUtils.payment)
                .tag(mView)
                .params("payment_id", payment_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<String?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<String?>?) {
                        data?.data?.let {
                            mView?.onPaymentSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * `p` is the page number; `user_id` comes from the cached user info and is null when that info
     * is absent.
     */
    override fun shopList(p:Int, city:String) {
        OkGo.post<BaseResponse<DiscoverBean?>>(UrlUtils.shopList)
                .tag(mView)
                .params("user_id", LoginUtils.getUserInfo()?.id)
                .params("p", p)
                .params("city", city)
                .execute(object : JsonCallback<BaseResponse<DiscoverBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<DiscoverBean?>?) {
                        data?.data?.let {
                            mView?.onCallbackShopListSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * The payload type is `Void`, so no data is read; the view gets the response's `info` text
     * instead.
     */
    override fun attenState(type:String ,store_id:String) {
        OkGo.post<BaseResponse<Void?>>(UrlUtils.attenState)
                .tag(mView)
                .params("type", type)
                .params("store_id", store_id)
                .params("token", LoginUtils.getToken())
                .execute(object : JsonCallback<BaseResponse<Void?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<Void?>?) {
                        // This is the one success handler that does not check `data` before
                        // calling the view.
                        mView?.onAttenStateSuccess(data!!.info)
                    }

                })
    }

    /**
     * Sends the optional user id alongside `store_id`, the same way `shopList` does.
     */
    override fun getShopTopInfo(store_id:String) {
        OkGo.post<BaseResponse<ShopTopInfoBean?>>(UrlUtils.shopTopInfo)
                .tag(mView)
                .params("store_id", store_id)
                .params("user_id", LoginUtils.getUserInfo()?.id)
                .execute(object : JsonCallback<BaseResponse<ShopTopInfoBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<ShopTopInfoBean?>?) {
                        data?.data?.let {
                            mView?.onShopTopInfoSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Pages through a store's home list, filtered by `keywords`; `p` is the page number.
     */
    override fun getShopHomeList(store_id:String,keywords:String ,p:Int) {
        OkGo.post<BaseResponse<List<MyShopHomeListBean>?>>(UrlUtils.shopHomeList)
                .tag(mView)
                .params("store_id", store_id)
                .params("keywords", keywords)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<MyShopHomeListBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<MyShopHomeListBean>?>?) {
                        data?.data?.let {
                            mView?.onShopHomeListSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Sends no fields and forwards the string payload as is.
     */
    override fun indexSearch() {
        OkGo.post<BaseResponse<String?>>(UrlUtils.indexSearch)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<String?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<String?>?) {
                        data?.data?.let {
                            mView?.onIndexSearchSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * `p` pages through the results, and `type` selects the recommendation kind.
     */
    override fun indexRecommendItem(p:Int,type:String) {
        OkGo.post<BaseResponse<List<RecommendBean>?>>(UrlUtils.indexRecommendItem)
                .tag(mView)
                .params("p", p)
                .params("type", type)
                .execute(object : JsonCallback<BaseResponse<List<RecommendBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<RecommendBean>?>?) {
                        data?.data?.let {
                            // The list is copied into a `MutableList` before being handed to the
                            // view.
                            mView?.onIndexRecommendItemSuccess(data.data!!.toMutableList())
                        }

                    }

                })
    }

    /**
     * Sends all seven filter values as separate form fields; the sort fields travel as strings
     * exactly as the caller gives them.
     */
    override fun getFindStore(store_id:String,p:Int,is_store_recommend:String ,sales_count:String ,price:String ,comment:String ,keywords:String) {
        OkGo.post<BaseResponse<List<GetFindStoreBean>?>>(UrlUtils.findStore)
                .tag(mView)
                .params("store_id", store_id)
                .params("p", p)
                .params("is_store_recommend", is_store_recommend)
                .params("sales_count", sales_count)
                .params("price", price)
                .params("comment", comment)
                .params("keywords", keywords)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<GetFindStoreBean>?>?) {
                        data?.data?.let {
                            mView?.onGetFindStoreSuccess(data.data!!)
                        }

                    }

                    // This is the only request in this presenter whose failure reaches the view:
                    // the base handling runs first, then `mView.onError()` is called.
                    override fun onError(response: Response<BaseResponse<List<GetFindStoreBean>?>>) {
                        super.onError(response)
                        mView?.onError()
                    }

                })
    }

    override fun shopClassiCom(p:Int,store_id:String) {
        OkGo.post<BaseResponse<List<ClassiComBean>?>>(UrlUtils.shopClassiCom)
                .tag(mView)
                .params("p", p)
                .params("store_id", store_id)
                .execute(object : JsonCallback<BaseResponse<List<ClassiComBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<ClassiComBean>?>?) {
                        data?.data?.let {
                            mView?.onShopClassiComSuccess(data.data!!)
                        }

                    }

                })
    }

    /**
     * Collects the filters in a `HashMap` and adds them in one `params(map)` call.
     */
    override fun getHomeSearch(is_store_recommend:String,sales_count:String ,price:String ,comment:String ,keywords:String) {
        val map = HashMap<String, String>()
        map.put("is_store_recommend", is_store_recommend)
        map.put("sales_count", sales_count)
        map.put("price", price)
        map.put("comment", comment)
        map.put("keywords", keywords)
        // The login check guards the `!!` on the user info; for example, a logged-in user with id
        // 42 sends `uid` as "42".
        if (LoginUtils.isLogin()) {
            map.put("uid", LoginUtils.getUserInfo()!!.id.toString())
        } else {
            // A logged-out search still sends the `uid` key, with an empty value.
            map.put("uid", "")
        }
        OkGo.post<BaseResponse<List<GetFindStoreBean>?>>(UrlUtils.searchItem)
                .tag(mView)
                .params(map)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<List<GetFindStoreBean>?>?) {
                        data?.data?.let {
                            mView?.onGetHomeSearchSuccess(data.data!!)
                        }

                    }

                })
    }

    override fun userInfo() {
        OkGo.post<BaseResponse<UserInfoBean?>>(UrlUtils.userInfo)
                .tag(mView)
                .params("token", LoginUtils.getToken())
                .params("lat", PreferencesUtils.getString(mContext, "latitude", "39.92"))
                .params("lng", PreferencesUtils.getString(mContext, "longitude", "116.46"))
                .execute(object : JsonCallback<BaseResponse<UserInfoBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<UserInfoBean?>?) {
                        // A null response or payload is skipped quietly, as in most calls here.
                        data?.data?.let {
                            mView?.onUserInfoSuccess(it)
                        }
                    }


                    // Failures are left to `JsonCallback`'s own handling, and the view is not
                    // told.
                    override fun onError(response: Response<BaseResponse<UserInfoBean?>>) {

                        super.onError(response)

                    }


                })


    }

    /**
     * Sends only `item_id` and no token.
     */
    override fun spike(item_id:String) {
        OkGo.post<BaseResponse<SpikeBean?>>(UrlUtils.spike)
                .tag(mView)
                .params("item_id", item_id)
                .execute(object : JsonCallback<BaseResponse<SpikeBean?>>(mContext!!, true) {
                    override fun onSuccess(data: BaseResponse<SpikeBean?>?) {
                        // A null response or payload is skipped, so onSpikeSuccess is only ever
                        // called with a non-null SpikeBean.
                        data?.data?.let {
                            mView?.onSpikeSuccess(it)
                        }
                    }


                })
    }




}
