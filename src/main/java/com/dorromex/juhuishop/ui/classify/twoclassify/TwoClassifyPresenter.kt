/*
 * Posts the category filters and page number p to the item-list URL and parses the reply as a list
 * of TwoClassifyBean. The list goes to the view on success, and onError goes to the view on
 * failure. The request is tagged with mView.
 */
package com.dorromex.juhuishop.ui.classify.twoclassify

import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response

class TwoClassifyPresenter : TwoClassifyContract.Presenter() {
    //获取商品列表
    override fun getItemList(cat_id: String, is_store_recommend: String, sales_count: String, comment: String, price: String, p: Int) {
        OkGo.post<BaseResponse<MutableList<TwoClassifyBean>>>(UrlUtils.getItemList)
                .tag(mView)
                .params("cat_id", cat_id)
                .params("is_store_recommend", is_store_recommend)
                .params("sales_count", sales_count)
                .params("comment", comment)
                .params("price", price)
                .params("p", p)
                .execute(object : JsonCallback<BaseResponse<MutableList<TwoClassifyBean>>>(mContext!!, true) {
                    override fun onSuccess(success: BaseResponse<MutableList<TwoClassifyBean>>?) {
                        // A null response or null data is dropped, and the view gets no callback
                        // at all.
                        success?.data?.let {
                            mView?.onGetItemListSuccess(it)
                        }
                    }

                    override fun onError(response: Response<BaseResponse<MutableList<TwoClassifyBean>>>) {
                        // Runs JsonCallback's own error handling first, then notifies the view.
                        super.onError(response)
                        mView?.onError()
                    }
                })
    }
}
