/*
 * Sends the search result screen's two product-list queries with OkGo and hands the decoded list
 * to the view. Each method posts its filter values as form params to a UrlUtils address, tags the
 * request with mView and builds a JsonCallback from mContext, so mContext must be non-null when it
 * is called. Both deliver through the same onSearchItemSuccess callback, so the view treats a
 * category listing and a keyword search alike.
 */
package com.dorromex.juhuishop.ui.index.search.searchresult

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.discover.GetFindStoreBean
import com.lzy.okgo.OkGo

class SearchResultPresenter : SearchResultContract.Presenter() {
    override fun storeCategoryItem(store_id: String, store_cid: String, is_store_recommend: String, sales_count: String, comment: String, price: String, p: Int) {
        // Lists items of one store category, where searchItem filters by keywords and uid instead;
        // the sort and recommend flags and page p are sent as given.
        OkGo.post<BaseResponse<List<GetFindStoreBean>>>(UrlUtils.storeCategoryItem)
                .tag(mView)
                .params("store_id", store_id)
                .params("store_cid", store_cid)
                .params("is_store_recommend", is_store_recommend)
                .params("sales_count", sales_count)
                .params("comment", comment)
                .params("price", price)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<GetFindStoreBean>>?) {

                        // A response whose data is null leaves the view uncalled, so no list
                        // update happens.
                        success!!.data?.let {
                            mView?.onSearchItemSuccess(it)
                        }

                    }
                })
    }

    /**
     * Same flow as storeCategoryItem, but the items are chosen by keywords for this uid and store.
     */
    override fun searchItem(uid: String, store_id: String, keywords: String, is_store_recommend: String, sales_count: String, comment: String, price: String, p: Int) {
        OkGo.post<BaseResponse<List<GetFindStoreBean>>>(UrlUtils.searchItem)
                .tag(mView)
                .params("uid", uid)
                .params("store_id", store_id)
                .params("keywords", keywords)
                .params("is_store_recommend", is_store_recommend)
                .params("sales_count", sales_count)
                .params("comment", comment)
                .params("price", price)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<List<GetFindStoreBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<List<GetFindStoreBean>>?) {
                        success!!.data?.let {
                            mView?.onSearchItemSuccess(it)
                        }
                    }
                })
    }

}
