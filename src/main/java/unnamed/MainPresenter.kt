/*
 * Fetches the cart count. It posts the login token, lat and lng to the cart_count URL with OkGo,
 * tags the request with the view and forwards the parsed data to the view. Only onSuccess is
 * overridden, so any other handling is left to JsonCallback. If the response or its data is null,
 * nothing reaches the view.
 */
package unnamed

import android.content.Context

import com.dorromex.juhuishop.base.BaseKPresenter
import com.dorromex.juhuishop.net.BaseResponse
import com.dorromex.juhuishop.net.JsonCallback
import com.dorromex.juhuishop.net.UrlUtils
import com.dorromex.juhuishop.ui.mine.MainBean
import com.dorromex.juhuishop.util.LoginUtils
import com.lzy.okgo.OkGo

class MainPresenter(context: Context) : BaseKPresenter<MainContract.View>(context), MainContract.Presenter {

    override fun getCartCount(lat: String, lng: String) {
        OkGo.post<BaseResponse<MainBean>>(UrlUtils.cart_count)
                .tag(mRootView)
                .params("token", LoginUtils.getToken())
                .params("lat", lat)
                .params("lng", lng)
                .execute(object : JsonCallback<BaseResponse<MainBean>>(mContext, false) {
                    override fun onSuccess(success: BaseResponse<MainBean>?) {
                        // Because of the let, the view is only called with non-null data, even
                        // though its parameter allows null.
                        success?.data?.let { mRootView?.onCetCartCountSuccess(it) }
                    }
                })
    }

}
