/*
 * Sends search-related POST requests through OkGo and hands the parsed results back to the view.
 * Each request is tagged with mView and uses a JsonCallback built from mContext, so mContext must
 * be non-null when any request method is called or the `!!` throws. Lists reach the matching mView
 * callback only when both the response and its data are non-null, and nothing is delivered once
 * mView is null. Store listing and home search share the GetFindStoreBean result type but report
 * through different view callbacks.
 */
package com.dorromex.juhuishop.ui.index.search

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.dorromex.juhuishop.ui.discover.MyShopHomeListBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class SearchPresenter : SearchContract.Presenter() {
    override fun searchItem(keywords: String) {
        TODO("not implemented")
    }

    /**
     * Clears the saved search history for uid; since the body type is Void, the view receives the
     * response's info field rather than any data.
     */
    override fun deleteUserSearch(uid: String) {
        OkGo.post<BaseResponse<Void>>(UrlUtils.deleteUserSearch)
                .tag(mView)
                .params("uid", uid)
                .execute(object :JsonCallback<BaseResponse<Void>>(mContext!!){
                    override fun onSuccess(success: BaseResponse<Void>?) {
                        mView?.apply {
                            onDeleteUserSearchSuccess(success!!.info)
                        }
                    }
                })
    }

    /**
     * Sends no parameters, so the server alone decides which hot search terms come back.
     */
    override fun hotSearch() {
        OkGo.post<BaseResponse<List<HotSearchBean>>>(UrlUtils.hotSearch)
                .tag(mView)
                .execute(object : JsonCallback<BaseResponse<List<HotSearchBean>>>(mContext!!) {
                    override fun onSuccess(success: BaseResponse<List<HotSearchBean>>?) {
                        val data = success?.data
                        data?.let {
                            mView?.onHotSearchSuccess(it)
                        }
                    }
                })
    }

    /**
     * Loads the saved search terms for uid, each parsed into a UserSearchBean.
     */
    override fun userSearchList(uid: String) {
        OkGo.post<BaseResponse<List<UserSearchBean>>>(UrlUtils.userSearchList)
                .tag(mView)
                .params("uid", uid)
                .execute(object : JsonCallback<BaseResponse<List<UserSearchBean>>>(mContext!!) {
                    override fun onSuccess(success: BaseResponse<List<UserSearchBean>>?) {
                        val data = success?.data
                        data?.let {
                            mView?.onUserSearchListSuccess(it)
                        }
                    }
                })
    }

    /**
     * Searches inside one store by keywords, with p selecting the result page.
     */
    override fun getShopHomeList(store_id: String, keywords: String, p: Int) {
        OkGo.post<BaseResponse<List<MyShopHomeListBean>>>(UrlUtils.shopHomeList)
                .tag(mView)
                .params("store_id",store_id)
                .params("keywords",keywords)
                .params("p",p)
                .execute(object : JsonCallback<BaseResponse<List<MyShopHomeListBean>>>(mContext!!) {
                    override fun onSuccess(success: BaseResponse<List<MyShopHomeListBean>>?) {
                        val data = success?.data
                        data?.let {
                            mView?.onShopHomeListSuccess(it)
                        }
                    }
                })
    }

    /**
     * Sends each filter as its own form parameter, passing the sort fields through exactly as the
     * caller gives them.
     */
    override fun getFindStore(store_id: String, p: Int, is_store_recommend: String, sales_count: String, price: String, comment: String, keywords: String) {
        OkGo.post<BaseResponse<List<GetFindStoreBean>>>(UrlUtils.findStore)
                .tag(mView)
                .params("store_id",store_id)
                .params("p",p)
                .params("is_store_recommend",is_store_recommend)
                .params("sales_count",sales_count)
                .params("price",price)
                .params("comment",comment)
                .params("keywords",keywords)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>>>(mContext!!) {
                    override fun onSuccess(success: BaseResponse<List<GetFindStoreBean>>?) {
                        val data = success?.data
                        data?.let {
                            mView?.onGetFindStoreSuccess(it)
                        }
                    }
                })
    }

    /**
     * Collects the parameters in a map first so uid can be added depending on login state before
     * everything is posted in one call.
     */
    override fun getHomeSearch(is_store_recommend: String, sales_count: String, price: String, comment: String, keywords: String) {
        val map = hashMapOf<String, String>().apply {
            put("is_store_recommend", is_store_recommend)
            put("sales_count", sales_count)
            put("price", price)
            put("comment", comment)
            put("keywords", keywords)
        }

        // The uid key is always sent, holding the user's id when logged in; the `!!` requires
        // getUserInfo() to return a user whenever isLogin() is true.
        if (LoginUtils.isLogin()) {
            map["uid"] = LoginUtils.getUserInfo()!!.id
        } else {
            map["uid"] = ""
        }
        map.put("is_store_recommend", is_store_recommend)

        OkGo.post<BaseResponse<List<GetFindStoreBean>>>(UrlUtils.searchItem)
                .tag(mView)
                .params(map)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>>>(mContext!!) {
                    override fun onSuccess(success: BaseResponse<List<GetFindStoreBean>>?) {
                        val data = success?.data
                        data?.let {
                            mView?.onGetHomeSearchSuccess(it)
                        }
                    }
                })
    }
}
