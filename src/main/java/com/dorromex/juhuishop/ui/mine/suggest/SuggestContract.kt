/*
 * Defines the feedback view callback and the abstract presenter that sends feedback, the only
 * types the activity and presenter share.
 */
package com.dorromex.juhuishop.ui.mine.suggest

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class SuggestContract {
    interface View : BaseView {
        fun onUserFeedBackSuccess(info: String)
    }

    abstract class Presenter : BasePresent<View>(){
        abstract fun userFeedBack(content: String)
    }
}
