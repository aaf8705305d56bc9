/*
 * Defines a contract in which the presenter asks for a cart count at a latitude and longitude, and
 * the view receives the resulting MainBean.
 */
package unnamed

import com.dorromex.juhuishop.base.IBaseView
import com.dorromex.juhuishop.base.IPresenter
import com.dorromex.juhuishop.ui.mine.MainBean

interface MainContract {

    interface Presenter : IPresenter<View> {
        fun getCartCount(lat:String,lng:String)
    }

    interface View : IBaseView {
        fun onCetCartCountSuccess(bean: MainBean?)
    }

}
