/*
 * Links each presenter request to the view callback that receives its result: userMessages(p)
 * leads to onUserMessagesSuccess and readStatus leads to onReadStatusSuccess.
 */
package com.dorromex.juhuishop.ui.index.message.system

import com.dorromex.juhuishop.base.BasePresent
import com.dorromex.juhuishop.base.BaseView

class SystemContract {
    abstract class Presenter : BasePresent<View>() {
        abstract fun userMessages(p: Int)
        abstract fun readStatus(message_id: String)
    }

    interface View : BaseView {
        fun onUserMessagesSuccess(list: List<SystemBean>)
        fun onReadStatusSuccess(info: String)
    }
}
